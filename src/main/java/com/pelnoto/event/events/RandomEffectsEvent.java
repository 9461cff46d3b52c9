/*
 * Every interval seconds, picks one random effect from the whole effect registry and a random
 * amplifier, and gives that same effect to every online player for duration seconds. onStart fills
 * the effects list that onTick draws from, so onStart has to run first. interval and duration are
 * static, so the setters and resetSettings change the timing for every instance, not just one.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RandomEffectsEvent implements IChaosEvent {
    private final Random random = new Random();
    private final List<MobEffect> effects = new ArrayList<>();
    /**
     * Kept in seconds; onTick multiplies it by 20 to compare against ticks.
     */
    private static int interval = 20; // Default 20 seconds
    private static int duration = 20; // Default 20 seconds (length of each effect)

    @Override public String getId() { return "random_effects"; }
    @Override public String getNameKey() { return "pelnoto.event.random_effects"; }
    @Override public String getDescKey() { return "pelnoto.event.random_effects.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42718_); }

    @Override
    public void onStart(MinecraftServer server) {
        effects.clear();
        BuiltInRegistries.f_256974_.forEach(effects::add);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // With the default 20 the divisor is 400 ticks, so effects fire at ticksRemaining 800, 400
        // and so on. setInterval keeps interval at least 1, so the divisor is never zero.
        if (ticksRemaining % (interval * 20) == 0) {
            MobEffect randomEffect = effects.get(random.nextInt(effects.size()));
            int amplifier = random.nextInt(3); // 0, 1, or 2
            
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                // duration * 20 converts seconds to ticks, for example 20 seconds to 400 ticks.
                // Unlike the endless effects in other events, the final true leaves the particles
                // visible.
                player.m_7292_(new MobEffectInstance(randomEffect, duration * 20, amplifier, false, true));
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    /**
     * Math.max clamps zero or negative input to 1 second; setDuration does the same for duration.
     */
    public static void setInterval(int sec) { interval = Math.max(1, sec); }
    public static void setDuration(int sec) { duration = Math.max(1, sec); }

    public static int getInterval() { return interval; }
    public static int getDuration() { return duration; }

    public static void resetSettings() {
        interval = 20;
        duration = 20;
    }
}
