// Stand-in for the host (Minecraft 1.20.1): a level as block events see it.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
    boolean m_5776_();
}
