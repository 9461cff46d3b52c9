// Stand-in for the host (Minecraft 1.20.1): a fireball's base, plain working version.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Fireball extends AbstractHurtingProjectile {
    protected Fireball(EntityType<?> type, Level level, double x, double y, double z, double dx, double dy, double dz) {
        super(type, level, x, y, z, dx, dy, dz);
    }
}
