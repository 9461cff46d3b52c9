// Stand-in for the host (Minecraft 1.20.1): a small fireball, plain working version.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SmallFireball extends Fireball {
    public SmallFireball(Level level, double x, double y, double z, double dx, double dy, double dz) {
        super(EntityType.SMALL_FIREBALL, level, x, y, z, dx, dy, dz);
    }
}
