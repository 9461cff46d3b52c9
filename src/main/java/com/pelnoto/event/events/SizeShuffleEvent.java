/*
 * Once at start, and then every INTERVAL ticks, gives each online player one of four random sets
 * of timed mob effects. shuffle first removes all five effect types it can apply and then rolls a
 * mode for each player separately. Players may end up with different sets, and no one keeps
 * effects from an earlier roll. onEnd removes the same five types. Their limited duration means
 * they would also lapse shortly afterwards on their own.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Size Shuffle
 *
 * Simulates giant/tiny players via movement speed, jump height and other effects.
 * Reshuffles every 10 seconds, giving each player a random size.
 */
public class SizeShuffleEvent implements IChaosEvent {

    private final Random random = new Random();
    private static final int INTERVAL = 200;

    @Override public String getId()       { return "size_shuffle"; }
    @Override public String getNameKey()  { return "pelnoto.event.size_shuffle"; }
    @Override public String getDescKey()  { return "pelnoto.event.size_shuffle.desc"; }
    @Override public ItemStack getIcon()  { return new ItemStack(Items.f_42400_); }

    @Override public void onStart(MinecraftServer server) { shuffle(server); }
    @Override public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) shuffle(server);
    }
    @Override public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19596_);
            player.m_21195_(MobEffects.f_19597_);
            player.m_21195_(MobEffects.f_19603_);
            player.m_21195_(MobEffects.f_19600_);
            player.m_21195_(MobEffects.f_19613_);
        }
    }

    private void shuffle(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Clear previous size effects
            player.m_21195_(MobEffects.f_19596_);
            player.m_21195_(MobEffects.f_19597_);
            player.m_21195_(MobEffects.f_19603_);
            player.m_21195_(MobEffects.f_19600_);
            player.m_21195_(MobEffects.f_19613_);

            // nextInt(4) returns 0..3, one value for each of the four cases, so every roll applies
            // some effects.
            int mode = random.nextInt(4);
            // The duration is 220 ticks, 20 more than INTERVAL, so the effects outlast the gap
            // until the next shuffle rather than expiring just before it. The next shuffle removes
            // them anyway.
            int dur  = INTERVAL + 20;
            switch (mode) {
                case 0 -> { // Slow
                    // The third constructor argument is the amplifier. Here the same effect gets
                    // 2, while case 2 gives it only 1.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, dur, 2, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, dur, 2, false, true));
                }
                case 1 -> { // Fast with jump boost
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, dur, 3, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, dur, 1, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, dur, 2, false, true));
                }
                case 2 -> { // High jump, slowed
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, dur, 5, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, dur, 1, false, true));
                }
                case 3 -> { // Slightly fast
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, dur, 1, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, dur, 1, false, true));
                }
            }
        }
    }
}
