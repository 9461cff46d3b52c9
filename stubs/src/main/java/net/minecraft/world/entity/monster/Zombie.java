// Stand-in for the host (Minecraft 1.20.1): a zombie, plain working version.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<?> type, Level level) {
        super(type, level);
    }
}
