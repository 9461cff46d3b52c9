/*
 * Applies three effects with duration Integer.MAX_VALUE to every listed player at start and to
 * each joining player: MobEffects.f_19605_ at amplifier 1, f_19617_ at 2 and f_19606_ at 0. All
 * three are removed at onEnd and when a player leaves. Every 100 ticks, onTick checks only
 * f_19605_ and reapplies the whole set through apply when that effect is missing. The last
 * constructor flag is true for all three effects.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class HealingAuraEvent implements IChaosEvent {

    @Override
    public String getId() { return "healing_aura"; }

    @Override
    public String getNameKey() { return "pelnoto.event.healing_aura"; }

    @Override
    public String getDescKey() { return "pelnoto.event.healing_aura.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42436_); }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) apply(player);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // At 20 ticks per second this runs every 5 s. A player who has lost f_19617_ or f_19606_
        // but still has f_19605_ is not refilled.
        if (ticksRemaining % 100 == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                if (!player.m_21023_(MobEffects.f_19605_)) apply(player);
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19605_);
            player.m_21195_(MobEffects.f_19617_);
            player.m_21195_(MobEffects.f_19606_);
        }
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) { apply(player); }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19605_);
        player.m_21195_(MobEffects.f_19617_);
        player.m_21195_(MobEffects.f_19606_);
    }

    /**
     * The one place that builds the set, used by onStart, onTick and onPlayerJoin. onEnd and
     * onPlayerLeave list the same three effects by hand, so a new effect must be added in all
     * three places.
     */
    private void apply(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, Integer.MAX_VALUE, 1, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, Integer.MAX_VALUE, 2, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 0, false, true));
    }
}
