/*
 * Keeps MobEffects.f_19598_ at amplifier HASTE_AMPLIFIER on every listed player while the event
 * runs. onStart and onPlayerJoin apply it, and onEnd and onPlayerLeave remove it. Every 100 ticks,
 * onTick reapplies it to any player where it is missing or weaker than HASTE_AMPLIFIER. Each
 * application uses duration Integer.MAX_VALUE with both flags false.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class InstantMineEvent implements IChaosEvent {

    /**
     * Also used as the threshold in onTick, so a player holding the same effect at a lower
     * amplifier, such as 1, is raised to 255.
     */
    private static final int HASTE_AMPLIFIER = 255; // praktycznie instant break

    @Override
    public String getId() {
        return "instant_mine";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.instant_mine";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.instant_mine.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42390_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, Integer.MAX_VALUE, HASTE_AMPLIFIER, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Odnawianie co 5s, jeśli efekt zniknął lub jest słabszy
        if (ticksRemaining % 100 == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                // The || short-circuits, so m_21124_ is only read when the m_21023_ test reports
                // the effect present.
                if (!player.m_21023_(MobEffects.f_19598_) || player.m_21124_(MobEffects.f_19598_).m_19564_() < HASTE_AMPLIFIER) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, Integer.MAX_VALUE, HASTE_AMPLIFIER, false, false));
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19598_);
        }
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) {
        // Nowy gracz dostaje efekt natychmiast
        player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, Integer.MAX_VALUE, HASTE_AMPLIFIER, false, false));
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // The effect is removed here because onEnd only reaches players listed when it runs.
        player.m_21195_(MobEffects.f_19598_);
    }
}
