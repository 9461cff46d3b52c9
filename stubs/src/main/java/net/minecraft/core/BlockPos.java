// Stand-in for the host (Minecraft 1.20.1): an immutable block position, plain working version.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** Stand-in: the block that holds the point (floored), as the host's containing(). */
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos m_7495_() { return m_7918_(0, -1, 0); }
    public BlockPos m_7494_() { return m_7918_(0, 1, 0); }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }
}
