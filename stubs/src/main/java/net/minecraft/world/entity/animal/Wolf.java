// Stand-in for the host (Minecraft 1.20.1): a wolf that can be angered, plain working version.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

import java.util.UUID;

public class Wolf extends TamableAnimal implements NeutralMob {
    private int angerTime;
    private UUID angerTarget;

    public Wolf(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_7870_(int ticks) { angerTime = ticks; }

    @Override
    public void m_6925_(UUID target) { angerTarget = target; }

    public int getRemainingPersistentAngerTime() { return angerTime; }
    public UUID getPersistentAngerTarget() { return angerTarget; }
}
