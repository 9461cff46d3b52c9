/*
 * Applies an effect to every player at a fixed interval while active, and removes that effect from
 * each player in the list when the event ends. Both settings are static values in seconds, shared
 * by all instances, and are converted to ticks by multiplying by 20.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class NauseaEvent implements IChaosEvent {
    /**
     * Seconds between applications. The tick check uses interval * 20, so the default of 20 fires
     * every 400 ticks.
     */
    private static int interval = 20;
    /**
     * Effect length in seconds, passed on as duration * 20 ticks; the default of 10 gives 200
     * ticks.
     */
    private static int duration = 10;
    
    @Override
    public String getId() {
        return "nausea";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.nausea";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.nausea.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42529_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksLeft) {
        // With the default interval, the modulus is 400, so this fires at ticksLeft 1200, 800, 400
        // and so on.
        if (ticksLeft % (interval * 20) == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration * 20, 0));
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19604_);
        }
    }
    
    /**
     * Both setters keep values at 1 or more, so the modulus stays positive and the % check never
     * divides by zero.
     */
    public static void setInterval(int sec) { interval = Math.max(1, sec); }
    public static void setDuration(int sec) { duration = Math.max(1, sec); }
    public static int getInterval() { return interval; }
    public static int getDuration() { return duration; }
    public static void resetSettings() { interval = 20; duration = 10; }
}
