/*
 * Applies one effect at amplifier 0 to every online player at start, with an endless duration and
 * hidden particles. onEnd removes it from everyone online at the end, and onPlayerLeave removes it
 * from anyone who leaves in between. onTick does nothing, so the effect lasts only until one of
 * those removals.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RiseUpEvent implements IChaosEvent {

    @Override
    public String getId() {
        return "rise_up";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.rise_up";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.rise_up.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42714_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Integer.MAX_VALUE ticks means the effect never runs out by itself.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, Integer.MAX_VALUE, 0, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {}

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19620_);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // A player who leaves mid-event would otherwise keep the endless effect, because onEnd
        // only reaches players online at that moment.
        player.m_21195_(MobEffects.f_19620_);
    }
}
