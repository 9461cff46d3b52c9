/*
 * Gives every online player the effect MobEffects.f_19615_ once at onStart, with a duration of
 * Integer.MAX_VALUE. It is then removed from everyone online at onEnd and from any player who
 * leaves in between. onTick does nothing because that duration outlasts the event. Players who
 * join after onStart receive nothing here.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class WitherEvent implements IChaosEvent {

    @Override
    public String getId() {
        return "wither";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.wither";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.wither.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42679_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Amplifier 0, not ambient and not visible; Integer.MAX_VALUE ticks keeps it from
            // expiring on its own.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, Integer.MAX_VALUE, 0, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Wither effect is applied once and lasts until event ends
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19615_);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // A player who has left is no longer in the online list that onEnd walks, so the effect is
        // removed here as they go.
        player.m_21195_(MobEffects.f_19615_);
    }
}
