package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/** A fire trail behind players */
public class FireTrailEvent implements IChaosEvent {

    /**
     * Static, so every instance shares it and it keeps its value between runs until resetSettings
     * puts it back to 10.
     */
    private static int tickInterval = 10;

    @Override public String getId()          { return "fire_trail"; }
    @Override public String getNameKey()     { return "pelnoto.event.fire_trail"; }
    @Override public String getDescKey()     { return "pelnoto.event.fire_trail.desc"; }
    @Override public ItemStack getIcon()     { return new ItemStack(Blocks.f_50083_); }

    @Override
    public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % tickInterval == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                BlockPos pos = player.m_20183_();
                // Fire goes only into the empty block at the player's feet, on top of the ground,
                // so no block is replaced and a player standing still does not set it again.
                if (player.m_284548_().m_46859_(pos)) {
                    player.m_284548_().m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    /**
     * Clamped to at least 1 so the modulo in onTick never divides by zero. Zero and negative
     * values become 1.
     */
    public static void setInterval(int ticks) { tickInterval = Math.max(1, ticks); }
    public static int getInterval() { return tickInterval; }
    public static void resetSettings() { tickInterval = 10; }
}
