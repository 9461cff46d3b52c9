// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a block state (one per block: properties are not modelled), plain working version.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    /** Stand-in constructor; Block makes the one state of each block. */
    public BlockState(Block block) { this.block = block; }

    /** getBlock: the same instance as the Blocks constant. */
    public Block m_60734_() { return block; }

    /** is(Block) */
    public boolean m_60713_(Block other) { return block == other; }

    /** isAir */
    public boolean m_60795_() { return block.isAir(); }

    /** isSolidRender: a full opaque cube. */
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return block.isSolidRender(); }

    /** The block id, e.g. "minecraft:stone". */
    @Override public String toString() { return block.getId(); }
}
