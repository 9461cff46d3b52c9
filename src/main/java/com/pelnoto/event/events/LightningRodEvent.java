/*
 * Spawns entities of type f_20465_, held as LightningBolt, near online players. Every INTERVAL
 * ticks, each player has a separate 40% chance of getting one bolt a few blocks away at their own
 * height. onStart and onEnd do nothing, so bolts appear only from onTick.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Lightning Rod — Lightning randomly strikes near players.
 */
public class LightningRodEvent implements IChaosEvent {

    private final Random random = new Random();
    private static final int INTERVAL = 60; // 3 seconds

    @Override
    public String getId() {
        return "lightning_rod";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.lightning_rod";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.lightning_rod.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_151041_);
    }

    @Override
    public void onStart(MinecraftServer server) {
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                // Since nextFloat() is uniform in [0, 1), this check passes 40% of the time. With
                // 5 players online, that averages about 2 bolts per 60-tick pass.
                if (random.nextFloat() < 0.4f) {
                    ServerLevel level = player.m_284548_();
                    // The factory call may return null, in which case this player gets no bolt in
                    // this pass.
                    LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
                    if (bolt != null) {
                        // nextInt(6) - 3 yields -3 to 2, so the bolt lands at most 3 blocks off on
                        // each horizontal axis.
                        double x = player.m_20185_() + random.nextInt(6) - 3;
                        double z = player.m_20189_() + random.nextInt(6) - 3;
                        bolt.m_6027_(x, player.m_20186_(), z);
                        // The flag passed to m_20874_ is drawn separately for each bolt and is
                        // true about half the time.
                        bolt.m_20874_(random.nextFloat() > 0.5f); // Sometimes just visual
                        level.m_7967_(bolt);
                    }
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
    }
}
