/*
 * Keeps two effects on every online player for the event's duration. apply adds both at start,
 * every 200 ticks, and when a player joins, while onEnd and onPlayerLeave remove the same two. The
 * first effect lasts 400 ticks and is renewed every 200, so it does not lapse between rounds. The
 * second is given Integer.MAX_VALUE duration, so it relies on removal at the end or when the
 * player leaves.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Players are repeatedly given harmful food-related effects */
public class FoodPoisoningEvent implements IChaosEvent {

    @Override public String getId()          { return "food_poisoning"; }
    @Override public String getNameKey()     { return "pelnoto.event.food_poisoning"; }
    @Override public String getDescKey()     { return "pelnoto.event.food_poisoning.desc"; }
    @Override public ItemStack getIcon()     { return new ItemStack(Items.f_42675_); }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            apply(player);
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // A 200-tick period with a 400-tick effect leaves 200 ticks of overlap before each
        // renewal.
        if (ticksRemaining % 200 == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                apply(player);
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19614_);
            player.m_21195_(MobEffects.f_19612_);
        }
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) {
        apply(player);
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // Removing the effects on leave matters because onEnd reaches only players who are still
        // online, and the second effect would otherwise last indefinitely.
        player.m_21195_(MobEffects.f_19614_);
        player.m_21195_(MobEffects.f_19612_);
    }

    private void apply(ServerPlayer player) {
        // The last two false arguments mark the effect as not ambient and without visible
        // particles.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400, 0, false, false));
        // Amplifier 1 is the second level of the effect.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, Integer.MAX_VALUE, 1, false, false));
    }
}
