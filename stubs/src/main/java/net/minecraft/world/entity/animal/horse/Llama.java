// Stand-in for the host (Minecraft 1.20.1): a llama, plain working version.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Llama extends AbstractChestedHorse {
    public Llama(EntityType<?> type, Level level) {
        super(type, level);
    }
}
