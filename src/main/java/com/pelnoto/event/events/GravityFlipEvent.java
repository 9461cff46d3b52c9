/*
 * Keeps an active flag that gates handleJump, and gives every listed ServerPlayer a
 * MobEffects.f_19603_ instance lasting Integer.MAX_VALUE ticks at amplifier 4 with both trailing
 * flags false. onEnd clears the flag and removes that effect from the players listed at that
 * moment, and onPlayerLeave removes it from a single departing player. handleJump has to be called
 * from outside with a LivingJumpEvent, and it does nothing until onStart has run.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingEvent;

public class GravityFlipEvent implements IChaosEvent {

    /**
     * Read by handleJump; true only between onStart and onEnd.
     */
    private boolean active = false;

    @Override
    public String getId() { return "gravity_flip"; }

    @Override
    public String getNameKey() { return "pelnoto.event.gravity_flip"; }

    @Override
    public String getDescKey() { return "pelnoto.event.gravity_flip.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42402_); }

    @Override
    public void onStart(MinecraftServer server) {
        active = true;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 4, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
    }

    @Override
    public void onEnd(MinecraftServer server) {
        active = false;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19603_);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // A player who leaves while the event runs has the effect removed here, because onEnd only
        // reaches players listed when it runs.
        player.m_21195_(MobEffects.f_19603_);
    }

    public void handleJump(LivingEvent.LivingJumpEvent event) {
        if (!active) return;
        // Only ServerPlayer entities are changed. m_82542_(1, 2, 1) scales each axis separately,
        // so a velocity of (0.1, 0.42, 0) becomes (0.1, 0.84, 0).
        if (event.getEntity() instanceof ServerPlayer player) {
            // Podwój pionową prędkość skoku
            player.m_20256_(player.m_20184_().m_82542_(1, 2, 1));
            player.f_19864_ = true;
        }
    }

    public boolean isActive() { return active; }
}
