package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Solar Flare
 *
 * Sets the time to noon (6000) when the event starts and restores the
 * previous time when it ends. Players under open sky during the day are
 * set on fire every second.
 */
public class SolarFlareEvent implements IChaosEvent {

    /**
     * -1 means nothing is saved, so onEnd restores the time only after onStart has stored one.
     */
    private long savedDayTime = -1L;

    @Override public String getId()       { return "solar_flare"; }
    @Override public String getNameKey()  { return "pelnoto.event.solar_flare"; }
    @Override public String getDescKey()  { return "pelnoto.event.solar_flare.desc"; }
    @Override public ItemStack getIcon()  { return new ItemStack(Items.f_42206_); }

    @Override
    public void onStart(MinecraftServer server) {
        // Saved before it is overwritten so onEnd can put it back.
        savedDayTime = server.m_129783_().m_46468_();
        // Force noon
        server.m_129783_().m_8615_(6000L);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // The condition is checked once every 20 ticks, not on every tick.
        if (ticksRemaining % 20 == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                if (player.m_9236_().m_46461_() && player.m_9236_().m_45527_(player.m_20183_()))
                    player.m_20254_(3);
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        if (savedDayTime >= 0L) {
            server.m_129783_().m_8615_(savedDayTime);
            // Reset so a second onEnd does nothing.
            savedDayTime = -1L;
        }
    }
}
