// Stand-in for the host (Minecraft 1.20.1): a projectile that flies with a steady acceleration, plain working version.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    protected Vec3 power;

    protected AbstractHurtingProjectile(EntityType<?> type, Level level, double x, double y, double z, double dx, double dy, double dz) {
        super(type, level);
        m_6034_(x, y, z);
        power = new Vec3(dx, dy, dz).m_82541_().m_82490_(0.1);
    }
}
