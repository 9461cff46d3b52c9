// Stand-in for the host (Minecraft 1.20.1): a mob that walks, plain working version.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends Mob {
    public PathfinderMob(EntityType<?> type, Level level) {
        super(type, level);
    }
}
