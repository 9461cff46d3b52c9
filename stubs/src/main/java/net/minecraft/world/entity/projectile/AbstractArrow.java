// Stand-in for the host (Minecraft 1.20.1): an arrow's base, plain working version.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    /**
     * Starts as ALLOWED here; Minecraft's field starts as DISALLOWED.
     */
    public AbstractArrow.Pickup f_36705_ = Pickup.ALLOWED;
    private double baseDamage = 2;

    protected AbstractArrow(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void m_36781_(double damage) { baseDamage = damage; }
    public double getBaseDamage() { return baseDamage; }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
