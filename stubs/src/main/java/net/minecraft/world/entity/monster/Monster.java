// Stand-in for the host (Minecraft 1.20.1): a hostile mob, plain working version.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Monster extends PathfinderMob {
    public Monster(EntityType<?> type, Level level) {
        super(type, level);
    }
}
