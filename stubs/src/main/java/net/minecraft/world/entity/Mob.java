// Stand-in for the host (Minecraft 1.20.1): a mob with a target and a baby flag, plain working version.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private LivingEntity target;
    private boolean baby;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void m_6710_(LivingEntity target) { this.target = target; }
    public LivingEntity m_5448_() { return target; }
    public void m_6863_(boolean baby) { this.baby = baby; }
    public boolean isBaby() { return baby; }
}
