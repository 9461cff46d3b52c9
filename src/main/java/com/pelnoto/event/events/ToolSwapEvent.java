/*
 * Every 80 ticks of the event countdown, swaps the stack in each online player's selected slot
 * with the stack in a randomly chosen inventory slot. No state is kept between firings, and start
 * and end do nothing, so swapped items stay where they landed after the event.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ToolSwapEvent implements IChaosEvent {

    private final Random random = new Random();
    private static final int INTERVAL = 80; // каждые 4 секунды

    @Override public String getId() { return "tool_swap"; }
    @Override public String getNameKey() { return "pelnoto.event.tool_swap"; }
    @Override public String getDescKey() { return "pelnoto.event.tool_swap.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42422_); }

    @Override public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL != 0) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            int handSlot = player.m_150109_().f_35977_;
            // Any index from 0 to m_6643_() - 1 can be drawn, with equal chance.
            int randomSlot = random.nextInt(player.m_150109_().m_6643_());

            // Drawing the selected slot itself would be a no-op swap, so that player is skipped
            // this round.
            if (randomSlot == handSlot) continue;

            // Both stacks are taken before either slot is written, so the second write still
            // carries the selected slot's original item.
            ItemStack hand = player.m_150109_().m_8020_(handSlot).m_41777_();
            ItemStack other = player.m_150109_().m_8020_(randomSlot).m_41777_();

            player.m_150109_().m_6836_(handSlot, other);
            player.m_150109_().m_6836_(randomSlot, hand);
        }
    }

    @Override public void onEnd(MinecraftServer server) {}
}
