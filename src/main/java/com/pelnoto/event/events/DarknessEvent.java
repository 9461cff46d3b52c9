/*
 * At start, every online ServerPlayer gets MobEffects.f_216964_ with duration Integer.MAX_VALUE
 * and amplifier 0. The effect is removed from all online players in onEnd and from a single player
 * in onPlayerLeave. onTick does nothing, because the one application in onStart is meant to last
 * the whole event.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class DarknessEvent implements IChaosEvent {
    @Override
    public String getId() {
        return "darkness";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.darkness";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.darkness.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_220195_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // With a duration of Integer.MAX_VALUE, the effect will not run out during the event,
            // so the removals below are what end it. The two false arguments are the ambient and
            // visible flags of MobEffectInstance.
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_216964_,
                    Integer.MAX_VALUE,
                    0,
                    false,
                    false
            ));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Effect is already applied, no need to reapply each tick
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_216964_);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // A player who leaves is no longer in the list that onEnd walks, so the effect is cleared
        // here instead.
        player.m_21195_(MobEffects.f_216964_);
    }
}
