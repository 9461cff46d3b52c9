// Stand-in for the host (Minecraft 1.20.1): a horse-like animal with a chest, plain working version.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbstractChestedHorse extends AbstractHorse {
    public AbstractChestedHorse(EntityType<?> type, Level level) {
        super(type, level);
    }
}
