/*
 * At start, every online ServerPlayer gets two effects, MobEffects.f_19593_ and
 * MobEffects.f_19608_, each with Integer.MAX_VALUE duration and amplifier 0. Both are removed from
 * all online players in onEnd and from a leaving player in onPlayerLeave. The start, end and leave
 * paths must name the same two effects; an effect added in onStart but missing from the removals
 * would outlast the event.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class DolphinGraceEvent implements IChaosEvent {
    @Override
    public String getId() {
        return "dolphin_grace";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.dolphin_grace";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.dolphin_grace.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42556_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // The duration will not run out during the event, so only the removals below end the
            // effect. The ambient and visible flags are both false.
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19593_,
                    Integer.MAX_VALUE,
                    0,
                    false,
                    false
            ));
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19608_,
                    Integer.MAX_VALUE,
                    0,
                    false,
                    false
            ));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Effect is already applied, no need to reapply each tick
    }

    @Override
    public void onEnd(MinecraftServer server) {
        // This reaches only players online right now; onPlayerLeave has already cleared anyone who
        // left earlier.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19593_);
            player.m_21195_(MobEffects.f_19608_);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19593_);
        player.m_21195_(MobEffects.f_19608_);
    }
}
