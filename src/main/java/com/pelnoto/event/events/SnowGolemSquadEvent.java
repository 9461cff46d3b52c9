/*
 * Spawns COUNT mobs of one entity type around each online player when the event starts, and again
 * whenever ticksRemaining is a multiple of SPAWN_INTERVAL. Each mob goes to a random column close
 * to the player, at that column's heightmap surface. The class keeps only its Random, and onEnd
 * does nothing, so the spawned mobs stay after the event.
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
 * Snow Golem Squad
 *
 * Spawns Snow Golems around players periodically.
 */
public class SnowGolemSquadEvent implements IChaosEvent {

    private final Random random = new Random();
    /**
     * Waves come 120 ticks apart. Because onStart spawns as well, a wave arrives at the start and
     * then at every multiple of 120.
     */
    private static final int SPAWN_INTERVAL = 120;
    private static final int COUNT          = 4;
    private static final int RADIUS         = 8;

    @Override public String getId()       { return "snow_golem_squad"; }
    @Override public String getNameKey()  { return "pelnoto.event.snow_golem_squad"; }
    @Override public String getDescKey()  { return "pelnoto.event.snow_golem_squad.desc"; }
    @Override public ItemStack getIcon()  { return new ItemStack(Items.f_42452_); }

    @Override public void onStart(MinecraftServer server) { spawn(server); }
    @Override public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % SPAWN_INTERVAL == 0) spawn(server);
    }
    @Override public void onEnd(MinecraftServer server) {}

    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            for (int i = 0; i < COUNT; i++) {
                // nextInt(RADIUS * 2) - RADIUS gives -8..7, so a player at z = 10.9 gets columns 2
                // to 17.
                int x = (int)player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                int z = (int)player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                // y is the top of the MOTION_BLOCKING heightmap at that column, not the player's
                // own height.
                int y = level.m_6924_(
                    Heightmap.Types.MOTION_BLOCKING, x, z);
                // A failed spawn is swallowed, so the other spawns still happen.
                try {
                    EntityType.f_20528_.m_20592_(level, (ItemStack) null, null,
                        new BlockPos(x, y, z), MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {}
            }
        }
    }
}
