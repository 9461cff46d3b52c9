/*
 * Holds every player at 1.0 health with an effect at amplifier 254 for the duration of the event,
 * then undoes both. applyToAll runs at the start and every 20 ticks; it sets health to 1.0 and
 * applies the effect with Integer.MAX_VALUE duration where it is missing or below 254.
 * onPlayerJoin does the same for players who arrive mid-event. onPlayerLeave and onEnd remove the
 * effect and set health to the value returned by m_21233_.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class OneShotEvent implements IChaosEvent {
    private static final int AMPLIFIER_STRENGTH = 254;
    private static final float ONE_HP = 1.0F;
    
    @Override
    public String getId() {
        return "one_shot";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.one_shot";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.one_shot.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42678_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        applyToAll(server);
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksLeft) {
        // Every 20 ticks, health that has risen above 1.0 is pulled back down before applyToAll
        // runs.
        if (ticksLeft % 20 == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                if (player.m_21223_() > ONE_HP) {
                    player.m_21153_(ONE_HP);
                }
            }
            applyToAll(server);
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        // Only players in the list at the end are cleaned up; onPlayerLeave cleaned up the rest.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19600_);
            // Health is set to the value from m_21233_, not to what the player had before the
            // event.
            player.m_21153_(player.m_21233_());
        }
    }
    
    @Override
    public void onPlayerJoin(ServerPlayer player) {
        player.m_21153_(ONE_HP);
        // Integer.MAX_VALUE keeps the effect from running out on its own, so only onPlayerLeave or
        // onEnd takes it away.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, AMPLIFIER_STRENGTH, false, false));
    }
    
    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19600_);
        player.m_21153_(player.m_21233_());
    }
    
    private void applyToAll(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21153_(ONE_HP);
            // The effect is applied again only when the player lacks it or has it below 254. A
            // player who already has it at 254 is left alone, and a weaker instance from elsewhere
            // gets replaced.
            if (!player.m_21023_(MobEffects.f_19600_) || player.m_21124_(MobEffects.f_19600_).m_19564_() < AMPLIFIER_STRENGTH) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, AMPLIFIER_STRENGTH, false, false));
            }
        }
    }
}
