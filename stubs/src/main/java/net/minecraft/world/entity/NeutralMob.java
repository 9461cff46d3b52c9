// Stand-in for the host (Minecraft 1.20.1): a mob that can be angered, plain working version.
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    void m_7870_(int ticks);

    void m_6925_(UUID target);
}
