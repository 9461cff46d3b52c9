package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Silverfish Swarm
 *
 * Every time a player breaks any block, a silverfish spawns at that spot.
 * No cave required — the swarm follows you everywhere you dig.
 */
public class SilverfishSwarmEvent implements IChaosEvent {

    /**
     * Gate for handleBlockBreak, which is called from outside whether or not the event is running.
     */
    private boolean active = false;

    @Override public String getId()       { return "silverfish_swarm"; }
    @Override public String getNameKey()  { return "pelnoto.event.silverfish_swarm"; }
    @Override public String getDescKey()  { return "pelnoto.event.silverfish_swarm.desc"; }
    @Override public ItemStack getIcon()  { return new ItemStack(Items.f_42018_); }

    @Override public void onStart(MinecraftServer server) { active = true; }
    @Override public void onTick(MinecraftServer server, int ticksRemaining) {}
    @Override public void onEnd(MinecraftServer server)    { active = false; }

    public void handleBlockBreak(BlockEvent.BreakEvent event) {
        if (!active) return;
        if (event.getLevel().m_5776_()) return;
        // The spawn call needs a ServerLevel, so other level types are skipped.
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        BlockPos pos = event.getPos();
        // Spawn 1 silverfish at the broken block, deferred to the server's task queue
        level.m_7654_().execute(() -> {
            try {
                // One silverfish per broken block, placed at the block's own position.
                EntityType.f_20523_.m_20592_(level, (ItemStack) null, null, pos,
                    MobSpawnType.EVENT, false, false);
            } catch (Exception ignored) {}
        });
    }
}
