/*
 * Gives every listed ServerPlayer MobEffects.f_19595_ at amplifier 4 for Integer.MAX_VALUE ticks
 * when the event starts, with both trailing flags false. The effect is removed from the players
 * listed at onEnd, or from a single player in onPlayerLeave. onTick does nothing.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class HeroEvent implements IChaosEvent {

    @Override
    public String getId() { return "hero"; }

    @Override
    public String getNameKey() { return "pelnoto.event.hero"; }

    @Override
    public String getDescKey() { return "pelnoto.event.hero.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42616_); }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Efekt poziomu 5
            player.m_7292_(new MobEffectInstance(MobEffects.f_19595_,
                Integer.MAX_VALUE, 4, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {}

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19595_);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // The effect is removed here because onEnd only reaches players listed when it runs.
        player.m_21195_(MobEffects.f_19595_);
    }
}
