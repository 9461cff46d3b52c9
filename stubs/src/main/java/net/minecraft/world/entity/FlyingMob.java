// Stand-in for the host (Minecraft 1.20.1): a flying mob, plain working version.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class FlyingMob extends Mob {
    public FlyingMob(EntityType<?> type, Level level) {
        super(type, level);
    }
}
