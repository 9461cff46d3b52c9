// Stand-in for the host (Minecraft 1.20.1): a phantom (a flying mob, not a Monster), plain working version.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.level.Level;

public class Phantom extends FlyingMob {
    public Phantom(EntityType<?> type, Level level) {
        super(type, level);
    }
}
