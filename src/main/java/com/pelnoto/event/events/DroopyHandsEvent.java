package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Drop held item with a chance every 100 ticks while the event is active.
 */
public class DroopyHandsEvent implements IChaosEvent {

    private final Random random = new Random();

    @Override
    public String getId() {
        return "droopy_hands";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.droopy_hands";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.droopy_hands.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42463_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        // No initial actions needed
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Check every 100 ticks if a player drops something
        if (ticksRemaining % 100 == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                // 50% chance to drop item from hand
                if (random.nextBoolean() && !player.m_21205_().m_41619_()) {
                    // The held stack is dropped first because it is read from the hand, which the
                    // next line overwrites.
                    player.m_7197_(player.m_21205_(), false, true);
                    // Replaces the main-hand stack only after it has been dropped.
                    player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        // No ending actions needed
    }

    /**
     * Joining players get nothing at join time; the drop chance reaches them at the next check.
     */
    @Override
    public void onPlayerJoin(ServerPlayer player) {
        // Nothing to do
    }
}
