/*
 * Gives every online player the MobEffects.f_19591_ effect at amplifier 0 for Integer.MAX_VALUE
 * ticks in onStart. onEnd removes that effect type from every player still online. onPlayerLeave
 * removes it from a player who leaves, since onEnd reaches only players still online. onTick does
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
 * Low Gravity — Every online player gets a lasting effect until the event ends.
 */
public class LowGravityEvent implements IChaosEvent {

    @Override
    public String getId() {
        return "low_gravity";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.low_gravity";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.low_gravity.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42402_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Amplifier 0 is effect level I. The false flags make the effect non-ambient with no
            // particles, and Integer.MAX_VALUE ticks keeps it from expiring before onEnd.
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19591_, Integer.MAX_VALUE, 0, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // No per-tick changes needed
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19591_);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19591_);
    }
}
