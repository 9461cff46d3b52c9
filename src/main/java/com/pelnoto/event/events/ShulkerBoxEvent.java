/*
 * Spawns COUNT mobs of one entity type around every online player as soon as the event starts, and
 * again whenever ticksRemaining is a multiple of INTERVAL. Each mob goes to a random column near
 * the player, at that column's heightmap surface. Nothing is tracked between waves, and onEnd
 * leaves the spawned mobs in the world.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Shulker Surprise
 *
 * Spawns Shulkers near players at fixed intervals.
 */
public class ShulkerBoxEvent implements IChaosEvent {

    private final Random random = new Random();
    private static final int INTERVAL = 200;
    private static final int COUNT    = 3;
    private static final int RADIUS   = 15;

    @Override public String getId()       { return "shulker_box"; }
    @Override public String getNameKey()  { return "pelnoto.event.shulker_box"; }
    @Override public String getDescKey()  { return "pelnoto.event.shulker_box.desc"; }
    @Override public ItemStack getIcon()  { return new ItemStack(Items.f_42265_); }

    @Override public void onStart(MinecraftServer server) { spawn(server); }
    @Override public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) spawn(server);
    }
    @Override public void onEnd(MinecraftServer server) {}

    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            for (int i = 0; i < COUNT; i++) {
                // nextInt(RADIUS * 2) - RADIUS gives -15..14, so a player at x = 100.6 gets
                // columns 85 to 114.
                int x = (int)player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                int z = (int)player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                // y comes from the MOTION_BLOCKING heightmap of the chosen column, not from the
                // player's height. The mob therefore lands on the top surface even when the player
                // is far above or below it.
                int y = level.m_6924_(
                    Heightmap.Types.MOTION_BLOCKING, x, z);
                // A spawn that throws is skipped, and the remaining spawns in the wave continue.
                try {
                    EntityType.f_20521_.m_20592_(level, (ItemStack) null, null,
                        new BlockPos(x, y, z), MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {}
            }
        }
    }
}
