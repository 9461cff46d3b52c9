// Stand-in for the host (Minecraft 1.20.1): an animal that can be tamed, plain working version.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Animal {
    public TamableAnimal(EntityType<?> type, Level level) {
        super(type, level);
    }
}
