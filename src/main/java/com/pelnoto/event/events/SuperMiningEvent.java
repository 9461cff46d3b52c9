/*
 * Gives every online player two mob effects when the event starts, and removes the same two when
 * it ends or when a player leaves. Nothing happens per tick. Both effects use Integer.MAX_VALUE
 * duration, so only onEnd or onPlayerLeave takes them away.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class SuperMiningEvent implements IChaosEvent {

    @Override public String getId() { return "super_mining"; }
    @Override public String getNameKey() { return "pelnoto.event.super_mining"; }
    @Override public String getDescKey() { return "pelnoto.event.super_mining.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42432_); }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Duration Integer.MAX_VALUE keeps the effect for the whole event. Amplifier 4 is
            // level 5, and the two false flags make it non-ambient with hidden particles.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, Integer.MAX_VALUE, 4, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, Integer.MAX_VALUE, 0, false, false));
        }
    }

    @Override public void onTick(MinecraftServer server, int ticksRemaining) {}

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Must name the same two effects that onStart applied, since their unbounded duration
            // would otherwise keep them past the event.
            player.m_21195_(MobEffects.f_19598_);
            player.m_21195_(MobEffects.f_19611_);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19598_);
        player.m_21195_(MobEffects.f_19611_);
    }
}
