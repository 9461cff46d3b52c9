/*
 * This spawns item entities, each holding one Items.f_42415_, above every online ServerPlayer. It
 * runs once in onStart and again whenever ticksRemaining is a multiple of 100. dropDiamonds uses
 * the shared Random to choose 1 to 3 items per player, scatter them sideways and give them a
 * downward vector.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class DiamondRainEvent implements IChaosEvent {
    private final Random random = new Random();
    private static final int INTERVAL_TICKS = 100; // ~5 sec

    @Override
    public String getId() {
        return "diamond_rain";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.diamond_rain";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.diamond_rain.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42415_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        // Dropping right away means the first batch does not wait for the countdown to reach a
        // multiple of 100.
        dropDiamonds(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL_TICKS == 0) {
            dropDiamonds(server);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    private void dropDiamonds(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            // nextInt(3) returns 0..2, so each player gets 1 to 3 items per batch.
            int count = 1 + random.nextInt(3);
            for (int i = 0; i < count; i++) {
                // nextInt(16) - 8 spans -8..7 blocks on x and z. y is 12 to 19 blocks above the
                // player, since nextInt(8) adds 0..7.
                double x = player.m_20185_() + random.nextInt(16) - 8.0;
                double z = player.m_20189_() + random.nextInt(16) - 8.0;
                double y = player.m_20186_() + 12.0 + random.nextInt(8);
                ItemStack stack = new ItemStack(Items.f_42415_, 1);
                ItemEntity entity = new ItemEntity(level, x, y, z, stack);
                // The vector (0, -0.4, 0) has no sideways part, so each item keeps the scattered x
                // and z it was given.
                entity.m_20334_(0, -0.4, 0);
                level.m_7967_(entity);
            }
        }
    }
}
