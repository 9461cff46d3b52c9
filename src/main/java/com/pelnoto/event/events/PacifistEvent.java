/*
 * Gives every online player one effect at the highest amplifier for an endless duration, and
 * cancels hurt events whose source entity (from m_7639_) is a server player. onStart sets the
 * shared active flag and applies the effect. onEnd clears the flag and removes the effect, and
 * onPlayerLeave strips the effect from a departing player. handleDamage has to be hooked to hurt
 * events from outside this class, and it does nothing while active is false.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class PacifistEvent implements IChaosEvent {

    /**
     * True only between onStart and onEnd; it is the gate handleDamage checks, so cancelling stops
     * once the event is over.
     */
    private boolean active = false;

    @Override
    public String getId() { return "pacifist"; }

    @Override
    public String getNameKey() { return "pelnoto.event.pacifist"; }

    @Override
    public String getDescKey() { return "pelnoto.event.pacifist.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_41940_); }

    @Override
    public void onStart(MinecraftServer server) {
        active = true;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Integer.MAX_VALUE ticks keeps the effect until onEnd removes it, 255 is the top
            // amplifier, and the two false flags make it non-ambient with hidden particles.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, Integer.MAX_VALUE, 255, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {}

    @Override
    public void onEnd(MinecraftServer server) {
        active = false;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19613_);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19613_);
    }

    public void handleDamage(LivingHurtEvent event) {
        // handleDamage runs for every hurt event it is wired to, so this flag check leaves damage
        // untouched outside the event.
        if (!active) return;
        if (event.getSource().m_7639_() instanceof ServerPlayer) {
            event.setCanceled(true);
        }
    }
}
