// Stand-in for the host (Minecraft 1.20.1): a projectile with an owner, plain working version.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<?> type, Level level) {
        super(type, level);
    }

    public Entity m_19749_() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }
}
