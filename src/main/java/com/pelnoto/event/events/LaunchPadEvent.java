/*
 * Gives every online player the MobEffects.f_19603_ effect at amplifier 10 for Integer.MAX_VALUE
 * ticks when the event starts. onEnd removes that effect type from every player still online.
 * onPlayerLeave removes it from a departing player, whom onEnd would no longer reach. onTick does
 * nothing, because the effect lasts on its own.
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
 * Launch Pad — Every online player gets a very strong effect until the event ends.
 */
public class LaunchPadEvent implements IChaosEvent {

    @Override
    public String getId() {
        return "launch_pad";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.launch_pad";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.launch_pad.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42204_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Amplifier 10 is effect level 11. The two false flags make the effect non-ambient and
            // hide its particles.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 10, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // No per-tick action needed
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // LuckyStairsEvent also applies and removes f_19603_, so this call clears that effect
            // no matter which of the two events gave it.
            player.m_21195_(MobEffects.f_19603_);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19603_);
    }
}
