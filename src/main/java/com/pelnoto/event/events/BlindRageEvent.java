/*
 * Gives every online player two effects with Integer.MAX_VALUE duration when the event starts.
 * Those effect types are removed from all online players when it ends, or from a single player
 * when that player leaves. onTick does nothing in between, and only players online at the start
 * receive the effects.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class BlindRageEvent implements IChaosEvent {
    
    @Override
    public String getId() {
        return "blind_rage";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.blind_rage";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.blind_rage.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42532_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Blindheit
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, Integer.MAX_VALUE, 0, false, false));
            
            // Stärke
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 1, false, true));
        }
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Keine weitere Logik nötig
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Removes the whole effect type, so the same effects that a player got from any other
            // source are stripped as well.
            player.m_21195_(MobEffects.f_19610_);
            player.m_21195_(MobEffects.f_19600_);
        }
    }
    
    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19610_);
        player.m_21195_(MobEffects.f_19600_);
    }
}
