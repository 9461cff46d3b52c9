/*
 * While active, places the block from Blocks.f_50033_ at each online player's position every
 * interval ticks, when the player passes m_20096_ and the position passes the level's m_46859_
 * check. The interval is static, so all instances share it, and it keeps its value after onEnd
 * until resetSettings restores 10. onPlayerJoin is an empty override.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class WebFeetEvent implements IChaosEvent {
    /**
     * Static and mutable; setInterval clamps it to at least 1 so the modulo in onTick never
     * divides by zero.
     */
    private static int interval = 10;
    private boolean active = false;

    @Override
    public String getId() {
        return "web_feet";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.web_feet";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.web_feet.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_41863_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        active = true;
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (!active) return;

        // Fires when ticksRemaining is a multiple of interval, e.g. with 10 at 200, 190, 180
        // remaining; the ticks in between do nothing.
        if (ticksRemaining % interval == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                BlockPos pos = player.m_20183_();
                
                // Both checks must pass; otherwise that player is skipped until the next interval
                // tick.
                if (player.m_20096_() && level.m_46859_(pos)) {
                    level.m_46597_(pos, Blocks.f_50033_.m_49966_());
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        active = false;
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) {
    }

    public static void setInterval(int ticks) {
        // Example: 0 or -5 become 1, placing on every tick; 20 stays 20.
        interval = Math.max(1, ticks);
    }

    public static int getInterval() {
        return interval;
    }

    /**
     * Restores the same default the field starts with.
     */
    public static void resetSettings() {
        interval = 10;
    }
}
