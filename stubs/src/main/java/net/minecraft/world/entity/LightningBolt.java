// Stand-in for the host (Minecraft 1.20.1): a lightning bolt: when it joins the level it strikes once (damage and fire unless visual only).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20874_(boolean visualOnly) { this.visualOnly = visualOnly; }

    /** Strikes on its first tick, then goes away. */
    @Override
    public void tick() {
        super.tick();
        if (tickCount == 1) {
            System.out.printf("[lightning] at %.1f %.1f %.1f%s%n", m_20185_(), m_20186_(), m_20189_(), visualOnly ? " (visual)" : "");
            if (!visualOnly) {
                BlockPos pos = m_20183_();
                if (level.m_46859_(pos)) {
                    level.m_46597_(pos, Blocks.f_50083_.m_49966_());
                }
                for (LivingEntity e : level.m_45976_(LivingEntity.class, m_20191_().m_82400_(3))) {
                    e.m_6469_(level.damageSources().lightningBolt(), 5);
                    e.m_20254_(8);
                }
            }
        } else if (tickCount > 20) {
            m_146870_();
        }
    }
}
