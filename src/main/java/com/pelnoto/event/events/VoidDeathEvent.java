/*
 * Puts every online player under a void hazard for the event's duration. onStart sends each one a
 * translated warning, onTick checks each player's m_20186_ on every tick, and onEnd removes the
 * effect applied along the way. Between 0 and 32 exclusive a short effect is refreshed, and below
 * 0 the player is hit with Float.MAX_VALUE damage. No state is kept between calls, so players who
 * join mid-event are covered from their next tick.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class VoidDeathEvent implements IChaosEvent {

    @Override
    public String getId() {
        return "void_death";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.void_death";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.void_death.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42584_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_213846_(Component.m_237115_("pelnoto.event.void_death.warning"));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Apply the warning effect near the void
            if (player.m_20186_() < 32 && player.m_20186_() > 0) {
                // 40 ticks at amplifier 0, not ambient and not visible; reapplied each tick in the
                // band, so it fades about two seconds after the player leaves it.
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false));
            }
            // Kill players who drop below Y=0
            if (player.m_20186_() < 0 && player.m_6084_()) {
                // Float.MAX_VALUE exceeds any finite health, and the m_6084_ check above keeps
                // players who fail it from being hit again on every tick.
                player.m_6469_(player.m_269291_().m_269341_(), Float.MAX_VALUE);
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Removes the effect from everyone online, whether or not they were ever in the band.
            player.m_21195_(MobEffects.f_216964_);
        }
    }
}
