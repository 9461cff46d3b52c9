/*
 * Every DRAIN_INTERVAL ticks, lowers each listed player's food level by one, stopping at zero. No
 * other state is kept and start and end do nothing, so lost food is not given back.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class HungerGamesEvent implements IChaosEvent {

    private static final int DRAIN_INTERVAL = 320; // co ~16s drop 1 foodLevel

    @Override
    public String getId() { return "hunger_games"; }

    @Override
    public String getNameKey() { return "pelnoto.event.hunger_games"; }

    @Override
    public String getDescKey() { return "pelnoto.event.hunger_games.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42583_); }

    @Override
    public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % DRAIN_INTERVAL != 0) return;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            FoodData food = player.m_36324_();
            // Players already at 0 are skipped. A level of 20 reaches 0 after 20 drains, which is
            // 6400 ticks.
            if (food.m_38702_() > 0) {
                food.m_38705_(Math.max(0, food.m_38702_() - 1));
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}
}
