// Stand-in for the host (Minecraft 1.20.1): lit TNT: it explodes with power 4 when its 80-tick fuse runs out.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse = 80;

    public PrimedTnt(EntityType<PrimedTnt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0) {
            m_146870_();
            level.m_255391_(this, m_20185_(), m_20186_(), m_20189_(), 4.0F, false, Level.ExplosionInteraction.TNT);
        }
    }
}
