/*
 * Every 40 ticks, drains each online player: it passes -1 to m_6749_ when f_36078_ is above 0, or
 * otherwise -10 to m_6756_ when f_36079_ is above 0. Players with neither field above 0 are left
 * untouched. No state is kept, so onStart and onEnd are empty.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class XPDrainEvent implements IChaosEvent {
    /**
     * With the modulo check, drains happen at 40, 80, 120 and so on ticks remaining.
     */
    private static final int INTERVAL = 40; // 2 seconds

    @Override
    public String getId() {
        return "xp_drain";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.xp_drain";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.xp_drain.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42612_);
    }

    @Override
    public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                // The checks run in order, so only one of the two is reduced per player per pulse;
                // f_36079_ is touched only once f_36078_ is 0 or below.
                if (player.f_36078_ > 0) {
                    player.m_6749_(-1);
                } else if (player.f_36079_ > 0) {
                    player.m_6756_(-10);
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}
}
