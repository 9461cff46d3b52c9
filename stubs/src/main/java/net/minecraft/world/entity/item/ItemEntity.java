// Stand-in for the host (Minecraft 1.20.1): a dropped item stack, plain working version.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.ITEM, level);
        this.stack = stack;
        m_6034_(x, y, z);
        m_20334_(level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1);
    }

    public ItemStack getItem() { return stack; }

    /** Moves by its motion, falling 0.04 a tick, and comes to rest on top of the block it lands on. */
    @Override
    public void tick() {
        super.tick();
        Vec3 m = m_20184_();
        double x = m_20185_() + m.f_82479_, y = m_20186_() + m.f_82480_ - 0.04, z = m_20189_() + m.f_82481_;
        boolean landed = !level.m_46859_(BlockPos.containing(x, y, z));
        m_6034_(x, landed ? Math.floor(y) + 1 : y, z);
        m_20334_(landed ? 0 : m.f_82479_, landed ? 0 : m.f_82480_ - 0.04, landed ? 0 : m.f_82481_);
    }

    @Override
    public String toString() {
        return "item " + stack + String.format(" at %.1f %.1f %.1f", m_20185_(), m_20186_(), m_20189_());
    }
}
