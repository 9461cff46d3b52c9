package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Snail Pace
 *
 * Reduces all players to a crawl using a strong slowness effect.
 * They can still walk (not freeze) so the event is annoying but playable.
 */
public class SnailPaceEvent implements IChaosEvent {

    @Override public String getId()       { return "snail_pace"; }
    @Override public String getNameKey()  { return "pelnoto.event.snail_pace"; }
    @Override public String getDescKey()  { return "pelnoto.event.snail_pace.desc"; }
    @Override public ItemStack getIcon()  { return new ItemStack(Items.f_42049_); }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Amplifier 3 (level IV) with an Integer.MAX_VALUE duration, so it lasts until onEnd.
            // Nothing needs re-applying, which is why onTick is empty.
            player.m_7292_(new MobEffectInstance(
                MobEffects.f_19597_, Integer.MAX_VALUE, 3, false, false));
        }
    }

    @Override public void onTick(MinecraftServer server, int ticksRemaining) {
        // Effect handles it — no tick logic needed
    }

    @Override
    public void onEnd(MinecraftServer server) {
        // Removes the effect entirely, including any copy from another source.
        for (ServerPlayer player : server.m_6846_().m_11314_())
            player.m_21195_(MobEffects.f_19597_);
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19597_);
    }
}
