// Stand-in for the host (Minecraft 1.20.1): a dropped item stack, plain working version.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.ITEM, level);
        this.stack = stack;
        m_6034_(x, y, z);
        m_20334_(level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1);
    }

    public ItemStack getItem() { return stack; }

    @Override
    public String toString() {
        return "item " + stack + String.format(" at %.1f %.1f %.1f", m_20185_(), m_20186_(), m_20189_());
    }
}
