/*
 * Gives every online player two effects at amplifier 1 when the event starts, with an endless
 * duration and hidden particles. Players who join while the event runs get the same pair. onEnd
 * removes both effects from everyone online, and onPlayerLeave removes them from a player who
 * leaves early. The same pair of calls is repeated in the two applying methods and again in the
 * two removal methods, so a change to the effects has to be made in all four.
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
 * Эффект "управление сломано": всем игрокам на время события
 * выдаются тошнота и замедление, в том числе зашедшим позже.
 */
public class ReverseControlsEvent implements IChaosEvent {

    @Override
    public String getId() {
        return "reverse_controls";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.reverse_controls";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.reverse_controls.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42522_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Amplifier 1 is the second level of each effect, and Integer.MAX_VALUE keeps both on
            // until onEnd or onPlayerLeave removes them.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, Integer.MAX_VALUE, 1, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, Integer.MAX_VALUE, 1, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {}

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19604_);
            player.m_21195_(MobEffects.f_19597_);
        }
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) {
        // onStart only reaches players online at that moment, so late joiners get the pair here.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, Integer.MAX_VALUE, 1, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, Integer.MAX_VALUE, 1, false, false));
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // Removing both on leave means a player who is absent when onEnd runs does not keep the
        // endless effects.
        player.m_21195_(MobEffects.f_19604_);
        player.m_21195_(MobEffects.f_19597_);
    }
}
