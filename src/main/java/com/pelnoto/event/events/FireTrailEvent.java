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
                // The write is skipped when the block is already f_50083_, so a player standing
                // still does not cause it to be set again every interval.
                if (!player.m_284548_().m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50083_)) {
                    player.m_284548_().m_7731_(pos.m_7495_(), Blocks.f_50083_.m_49966_(), 3);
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
