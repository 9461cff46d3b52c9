/*
 * Applies one effect at amplifier 0 to every online player when the event starts, and removes it
 * at the end or when a player leaves. onStart and onEnd each walk the current player list, so only
 * players online at start get the effect. onPlayerLeave clears it from anyone who leaves before
 * onEnd runs.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PlayerInvisibilityEvent implements IChaosEvent {

    @Override
    public String getId() {
        return "player_invisibility";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.player_invisibility";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.player_invisibility.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_41904_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Integer.MAX_VALUE ticks keeps the effect on until it is removed here; the false
            // flags make it non-ambient and hide its particles.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, Integer.MAX_VALUE, 0, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {}

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19609_);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // Without this, a player who left mid-event would keep the endless effect, because onEnd
        // only reaches players still online.
        player.m_21195_(MobEffects.f_19609_);
    }
}
