// Stand-in for the host (Minecraft 1.20.1): a horse-like animal that can be tamed and owned, plain working version.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

import java.util.UUID;

public class AbstractHorse extends Animal {
    private boolean tamed;
    private UUID owner;

    public AbstractHorse(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean m_30614_() { return tamed; }
    public void m_30651_(boolean tamed) { this.tamed = tamed; }
    public void m_30586_(UUID owner) { this.owner = owner; }
    public UUID getOwnerUUID() { return owner; }
}
