/*
 * Keeps f_19607_ at amplifier 0 and f_19596_ at amplifier 1 on players through apply. apply is
 * called on start, on join, and every 100 ticks for any player who lacks f_19607_. onEnd and
 * onPlayerLeave remove both types. Only f_19607_ is checked, so a player who still has it but has
 * lost f_19596_ does not get f_19596_ back.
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
 * Magma Walker — Players get two lasting effects, reapplied when the first one is missing.
 */
public class MagmaWalkerEvent implements IChaosEvent {

    @Override
    public String getId() {
        return "magma_walker";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.magma_walker";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.magma_walker.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42542_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            apply(player);
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // This check runs every 100 ticks, for example at 600, 500 and 400. A player missing
        // f_19607_ then gets both effects applied again.
        if (ticksRemaining % 100 == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                if (!player.m_21023_(MobEffects.f_19607_)) {
                    apply(player);
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19607_);
            player.m_21195_(MobEffects.f_19596_);
        }
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) {
        apply(player);
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19607_);
        player.m_21195_(MobEffects.f_19596_);
    }

    /**
     * Both effects last Integer.MAX_VALUE ticks with the ambient and particle flags false, so they
     * stay until onEnd or onPlayerLeave removes them.
     */
    private void apply(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));
    }
}
