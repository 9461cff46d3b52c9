// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a block type, plain working version.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final String id;
    private final boolean solidRender;
    private final String itemId;
    private final String dropId;
    private final BlockState defaultState;

    /** Stand-in constructor: a block whose item and drop are the item with its own id. */
    public Block(String id, boolean solidRender) { this(id, solidRender, id, id); }

    /**
     * Stand-in constructor: full id; whether it is a full opaque cube; the id of its item form (null: none, e.g.
     * fire, fluids, portal); the id of the item it drops when broken (null: nothing).
     */
    public Block(String id, boolean solidRender, String itemId, String dropId) {
        this.id = id;
        this.solidRender = solidRender;
        this.itemId = itemId;
        this.dropId = dropId;
        this.defaultState = new BlockState(this);
    }

    /** Stand-in: the full id, e.g. "minecraft:stone". */
    public String getId() { return id; }

    /** Stand-in: whether it is a full opaque cube (BlockState.m_60804_). */
    public boolean isSolidRender() { return solidRender; }

    /** Stand-in: whether this is air. */
    public boolean isAir() { return id.equals("minecraft:air"); }

    /** Stand-in: the id of its item form, or null if it has none. */
    public String getItemId() { return itemId; }

    /** defaultBlockState: always the same instance. */
    public BlockState m_49966_() { return defaultState; }

    /** asItem: its item form, AIR if it has none. */
    @Override
    public Item m_5456_() {
        Item item = itemId == null ? null : Items.byId(itemId);
        return item == null ? Items.f_41852_ : item;
    }

    /** getDrops: one stack of the block's drop (ores give their raw item), or nothing. The tool is not checked. */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        List<ItemStack> drops = new ArrayList<>();
        String drop = state.m_60734_().dropId;
        Item item = drop == null ? null : Items.byId(drop);
        if (item != null && item != Items.f_41852_) drops.add(new ItemStack(item));
        return drops;
    }

    @Override public String toString() { return "Block{" + id + "}"; }
}
