/*
 * Keeps an effect on all players for the duration of the event. Each player gets a 6000-tick
 * instance at the start, and it is given again every 200 ticks. onEnd removes nothing, so the last
 * instance given runs out on its own time.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class NightVisionEvent implements IChaosEvent {
    @Override
    public String getId() {
        return "night_vision";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.night_vision";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.night_vision.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42728_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // The same arguments are used here and in onTick, so reapplying gives an identical
            // instance.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 6000, 0, true, false));
        }
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksLeft) {
        // 200 ticks is far shorter than 6000, so the effect never runs out while the event lasts.
        // A player who joins mid-event gets it at the next multiple of 200.
        if (ticksLeft % 200 == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 6000, 0, true, false));
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
    }
}
