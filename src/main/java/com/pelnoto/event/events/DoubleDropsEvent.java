/*
 * While active is true, this spawns an extra set of drops for each block break. onStart and onEnd
 * flip the flag. handleBlockBreak receives a Forge BlockEvent.BreakEvent and queues a task on the
 * server. The task computes the broken block's drops for the player's m_21205_ stack and spawns a
 * copy of each at the block's center. The break itself is not altered, so these items come on top
 * of its own result.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.level.BlockEvent;

public class DoubleDropsEvent implements IChaosEvent {
    /**
     * This is per instance and written only by onStart and onEnd, so handleBlockBreak adds items
     * only when called on the same instance that was started.
     */
    private boolean active = false;

    @Override
    public String getId() {
        return "double_drops";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.double_drops";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.double_drops.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_41833_);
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

    public boolean isActive() {
        return active;
    }

    /**
     * Handle block break event from Forge
     */
    public void handleBlockBreak(BlockEvent.BreakEvent event) {
        // Breaks in any level that is not a ServerLevel are ignored. The pattern binding also
        // supplies level for the queued task.
        if (!active || !(event.getLevel() instanceof ServerLevel level)) return;

        // The task reads state, position and player from the captured event. It uses the state the
        // event carries, so the block's removal from the world does not change which drops are
        // computed.
        level.m_7654_().execute(() -> {
            // The task runs after every handler has seen the event; a break canceled by one of
            // them gets no drops.
            if (event.isCanceled()) return;
            // null is passed as the fourth argument. Whatever list comes back is spawned as is, so
            // an empty list spawns nothing.
            List<ItemStack> drops = net.minecraft.world.level.block.Block.m_49874_(
                event.getState(), level, event.getPos(),
                null, event.getPlayer(), event.getPlayer().m_21205_()
            );

            for (ItemStack drop : drops) {
                // Adding 0.5 to each coordinate centers the item in the broken block; for example,
                // position (10, 64, -3) gives (10.5, 64.5, -2.5).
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
}
