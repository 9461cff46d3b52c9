/*
 * Keeps one mob effect on players for as long as the event runs. onStart gives each player
 * MobEffects.f_19594_ with an Integer.MAX_VALUE duration, amplifier 0 and two false flags. onTick
 * does nothing. onEnd removes the effect from players still in the list, and onPlayerLeave removes
 * it from anyone who leaves first.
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
 * Bad Omen - Эффект дурного предзнаменования навсегда
 */
public class BadOmenEvent implements IChaosEvent {
    
    @Override
    public String getId() {
        return "bad_omen";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.bad_omen";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.bad_omen.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42717_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // With an Integer.MAX_VALUE duration the effect would outlast the event, so it has to
            // be removed explicitly at the end.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, Integer.MAX_VALUE, 0, false, false));
        }
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Эффект постоянный
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Removal goes by effect type, so it also strips the same effect from a player who had
            // it before the event started.
            player.m_21195_(MobEffects.f_19594_);
        }
    }
    
    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // onEnd only reaches players in the list at that moment, so a leaving player is cleared
        // here instead.
        player.m_21195_(MobEffects.f_19594_);
    }
}
