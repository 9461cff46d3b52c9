/*
 * Applies three unbounded, particle-free mob effects to players for the length of the event, and
 * removes those same three on end or when a player leaves. onPlayerJoin reuses onStart, so onStart
 * is the one place that defines the effects and levels given at start and on join.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class TinyPlayersEvent implements IChaosEvent {

    @Override public String getId() { return "tiny_players"; }
    @Override public String getNameKey() { return "pelnoto.event.tiny_players"; }
    @Override public String getDescKey() { return "pelnoto.event.tiny_players.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42589_); }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Amplifiers 2, 1 and 1 give levels 3, 2 and 2. Integer.MAX_VALUE duration means only
            // onEnd or onPlayerLeave ends them.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 2, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, Integer.MAX_VALUE, 1, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 1, false, false));
        }
    }

    @Override public void onTick(MinecraftServer server, int ticksRemaining) {}

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19596_);
            player.m_21195_(MobEffects.f_19613_);
            player.m_21195_(MobEffects.f_19603_);
        }
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) {
        // onStart loops over every online player, so a join reapplies the effects to everyone
        // already on the server, not only to the newcomer.
        onStart(player.m_20194_());
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // Same three effects as onStart; keep both lists in step when changing either one.
        player.m_21195_(MobEffects.f_19596_);
        player.m_21195_(MobEffects.f_19613_);
        player.m_21195_(MobEffects.f_19603_);
    }
}
