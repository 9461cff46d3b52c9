/*
 * Gives each player from the server's player list one mob effect when the event starts and removes
 * it in onEnd, or from a single player in onPlayerLeave.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class SpeedDemonsEvent implements IChaosEvent {

    @Override
    public String getId() {
        return "speed_demons";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.speed_demons";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.speed_demons.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42589_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Integer.MAX_VALUE as duration keeps the effect from running out during the event;
            // amplifier 2 is the third level, and the flags make it non-ambient with visible
            // particles.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 2, false, true));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Effects maintained automatically
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19596_);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // onEnd only clears players in the list when it runs, so this clears the effect from a
        // player who leaves before then.
        player.m_21195_(MobEffects.f_19596_);
    }
}
