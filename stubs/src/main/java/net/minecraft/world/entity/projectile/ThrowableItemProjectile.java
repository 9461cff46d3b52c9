// Stand-in for the host (Minecraft 1.20.1): a thrown item's base, plain working version.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends Projectile {
    protected ThrowableItemProjectile(EntityType<?> type, Level level, LivingEntity owner) {
        super(type, level);
        setOwner(owner);
        m_6034_(owner.m_20185_(), owner.m_20186_() + owner.getType().height() * 0.85 - 0.1, owner.m_20189_());
    }
}
