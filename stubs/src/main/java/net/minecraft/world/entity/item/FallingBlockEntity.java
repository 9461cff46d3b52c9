// Stand-in for the host (Minecraft 1.20.1): a falling block; it stays where it is created.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private final BlockState state;
    public boolean f_31943_ = true;

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        super(EntityType.FALLING_BLOCK, level);
        this.state = state;
        m_6034_(x, y, z);
    }

    /** Turns the block at pos into air and adds a falling copy of the state there. */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, state);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    /** It never lands here, so it hurts no one. */
    public void m_149656_(float perBlock, int max) {
    }

    public BlockState m_31980_() { return state; }

    @Override
    public String toString() {
        return "falling " + state + String.format(" at %.1f %.1f %.1f", m_20185_(), m_20186_(), m_20189_());
    }
}
