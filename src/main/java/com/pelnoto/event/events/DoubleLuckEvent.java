/*
 * While active, this spawns an extra set of drops only for blocks in the fixed set checked by
 * isOre. onStart and onEnd set the flag. handleBlockBreak filters by the broken state's block,
 * requires a ServerLevel, then queues a server task. The task computes the drops for the player's
 * held stack and spawns a copy of each at the block's center.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.level.BlockEvent;

public class DoubleLuckEvent implements IChaosEvent {
    /**
     * handleBlockBreak returns early while this is false, so breaks outside the event window get
     * no extra items.
     */
    private boolean active = false;

    @Override
    public String getId() {
        return "double_luck";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.double_luck";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.double_luck.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42415_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        active = true;
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Nothing to do every tick
    }

    @Override
    public void onEnd(MinecraftServer server) {
        active = false;
    }

    /**
     * Handle block break event for ore duplication
     */
    public void handleBlockBreak(BlockEvent.BreakEvent event) {
        if (!active) return;

        // The block comes from the state stored in the event, so the filter judges the block that
        // was broken, not whatever occupies the position later.
        Block block = event.getState().m_60734_();
        if (!isOre(block)) return;

        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // The queued task calls event.getPlayer().m_21205_() only when it runs, so the drops use
        // the player's held stack at that time, which may differ from the stack at the moment of
        // the break.
        level.m_7654_().execute(() -> {
            // A break that a later handler canceled gets no extra drops.
            if (event.isCanceled()) return;
            // null is passed as the fourth argument. An empty result list spawns nothing.
            List<ItemStack> drops = Block.m_49874_(
                event.getState(), level, event.getPos(),
                null, event.getPlayer(), event.getPlayer().m_21205_()
            );

            // Double all drops
            for (ItemStack drop : drops) {
                // Adding 0.5 centers each item in the block; for example, position (-4, 12, 7)
                // gives (-3.5, 12.5, 7.5).
                ItemEntity entity = new ItemEntity(
                        level,
                        event.getPos().m_123341_() + 0.5,
                        event.getPos().m_123342_() + 0.5,
                        event.getPos().m_123343_() + 0.5,
                        drop.m_41777_()
                );
                level.m_7967_(entity);
            }
        });
    }

    /**
     * This makes 19 identity comparisons against Blocks fields. Any block not listed returns
     * false, including blocks added by other mods.
     */
    private boolean isOre(Block block) {
        return block == Blocks.f_49997_ || block == Blocks.f_152469_ ||
                block == Blocks.f_49996_ || block == Blocks.f_152468_ ||
                block == Blocks.f_49995_ || block == Blocks.f_152467_ ||
                block == Blocks.f_50089_ || block == Blocks.f_152474_ ||
                block == Blocks.f_50264_ || block == Blocks.f_152479_ ||
                block == Blocks.f_50059_ || block == Blocks.f_152472_ ||
                block == Blocks.f_50173_ || block == Blocks.f_152473_ ||
                block == Blocks.f_152505_ || block == Blocks.f_152506_ ||
                block == Blocks.f_49998_ || block == Blocks.f_50331_ ||
                block == Blocks.f_50722_;
    }

    /**
     * Other code can read the flag here without reaching into the break handler.
     */
    public boolean isActive() {
        return active;
    }
}
