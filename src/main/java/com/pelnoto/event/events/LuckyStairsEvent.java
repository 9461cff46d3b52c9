/*
 * Applies three effects to players for Integer.MAX_VALUE ticks: f_19621_ at amplifier 4 with
 * particles shown, and f_19596_ at amplifier 1 and f_19603_ at amplifier 2 with particles hidden.
 * onStart covers players online at start, and onPlayerJoin covers those who arrive later. onEnd
 * and onPlayerLeave remove the same three types. Both the apply list and the remove list appear
 * twice and must stay matched, or a player keeps or misses an effect.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Lucky Stairs — Players get three strong lasting effects, also when joining mid-event.
 */
public class LuckyStairsEvent implements IChaosEvent {

    @Override
    public String getId() {
        return "lucky_stairs";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.lucky_stairs";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.lucky_stairs.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_41963_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // The final true is the visible flag, so only this effect shows particles. Amplifier 4
            // is effect level V.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, Integer.MAX_VALUE, 4, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 2, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19621_);
            player.m_21195_(MobEffects.f_19596_);
            // MagmaWalkerEvent uses f_19596_ and LaunchPadEvent uses f_19603_, so these removals
            // clear those effects no matter which event added them.
            player.m_21195_(MobEffects.f_19603_);
        }
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, Integer.MAX_VALUE, 4, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));
        // This list must mirror onStart, so that late joiners get the same amplifiers and flags as
        // players who were online at start.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 2, false, false));
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19621_);
        player.m_21195_(MobEffects.f_19596_);
        player.m_21195_(MobEffects.f_19603_);
    }
}
