/*
 * Pins players down in three ways while active is true. A short, high-amplifier mob effect is
 * reapplied to everyone every 20 ticks. onTick zeroes positive vertical velocity for any player
 * not covered by its exemptions. handleJump, fed the Forge jump event, zeroes vertical velocity on
 * each jump. onStart sets the flag and onEnd clears it. handleJump reads the flag, so jumps pass
 * untouched before start and after end.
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

/**
 * Sticky Feet
 *
 * Players rapidly lose upward velocity using a short no-jump effect
 * that is refreshed every second. Gravity keeps them moving downward,
 * creating a glue-like effect that pins players to the ground.
 */
public class StickyFeetEvent implements IChaosEvent {

    private boolean active = false;

    @Override public String getId()       { return "sticky_feet"; }
    @Override public String getNameKey()  { return "pelnoto.event.sticky_feet"; }
    @Override public String getDescKey()  { return "pelnoto.event.sticky_feet.desc"; }
    @Override public ItemStack getIcon()  { return new ItemStack(Items.f_42518_); }

    @Override public void onStart(MinecraftServer server) {
        active = true;
        // The effect is applied right away rather than waiting for the first tick that is a
        // multiple of 20.
        applyNoJumpEffect(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Re-apply no-jump effect every 20 ticks to prevent it expiring
        if (ticksRemaining % 20 == 0) applyNoJumpEffect(server);
        // Kill any upward velocity that somehow gets through
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Velocity is changed only when all four exemption checks are false and the vertical
            // component is positive. A player matching any exemption keeps their upward motion.
            if (!player.m_20096_() && !player.m_20069_()
                    && !player.m_21255_()
                    && !player.m_150110_().f_35935_
                    && player.m_20184_().f_82480_ > 0.0) {
                // The first and third components are multiplied by 1 and the vertical one by 0, so
                // horizontal movement is kept.
                player.m_20256_(player.m_20184_().m_82542_(1.0, 0.0, 1.0));
                player.f_19864_ = true;
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        active = false;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            MobEffectInstance effect = player.m_21124_(MobEffects.f_19603_);
            // The effect is removed only if m_19564_() on the current instance is above 100. An
            // instance of that effect with 100 or less is left on the player.
            if (effect != null && effect.m_19564_() > 100) {
                player.m_21195_(MobEffects.f_19603_);
            }
        }
    }

    public void handleJump(LivingEvent.LivingJumpEvent event) {
        // Outside the active window jumps are left untouched.
        if (!active) return;
        if (event.getEntity() instanceof ServerPlayer player) {
            // The horizontal components are kept and only the vertical one is set to 0.
            player.m_20334_(player.m_20184_().f_82479_, 0.0, player.m_20184_().f_82481_);
            player.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        }
    }

    private void applyNoJumpEffect(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // 60-tick duration with amplifier 250. The three false flags are passed to the
            // six-argument MobEffectInstance constructor.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 60, 250, false, false, false));
        }
    }

    /**
     * Reports the flag that onStart sets and onEnd clears.
     */
    public boolean isActive() { return active; }
}
