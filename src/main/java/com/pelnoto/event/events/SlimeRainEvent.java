/*
 * Spawns COUNT mobs above each online player when the event starts, and again whenever
 * ticksRemaining is a multiple of INTERVAL. Height is set relative to the player instead of the
 * heightmap, so the mobs appear in the air and fall. No state is kept between waves.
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

/**
 * Slime Rain
 *
 * Slimes fall from the sky above players at fixed intervals.
 */
public class SlimeRainEvent implements IChaosEvent {

    private final Random random = new Random();
    private static final int INTERVAL = 80;
    private static final int COUNT    = 3;
    private static final int RADIUS   = 12;
    private static final int HEIGHT   = 15;

    @Override public String getId()       { return "slime_rain"; }
    @Override public String getNameKey()  { return "pelnoto.event.slime_rain"; }
    @Override public String getDescKey()  { return "pelnoto.event.slime_rain.desc"; }
    @Override public ItemStack getIcon()  { return new ItemStack(Items.f_42518_); }

    @Override public void onStart(MinecraftServer server) { spawn(server); }
    @Override public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) spawn(server);
    }
    @Override public void onEnd(MinecraftServer server) {}

    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            for (int i = 0; i < COUNT; i++) {
                // The offsets run from -12 to 11 on each axis, so a player at x = 40.2 gets
                // columns 28 to 51.
                int x = (int)player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                int z = (int)player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                // HEIGHT is added to the player's truncated y. Unlike SandStormEvent, nothing
                // checks that the spot is empty first.
                int y = (int)player.m_20186_() + HEIGHT;
                // A spawn that throws is skipped, and the remaining spawns continue.
                try {
                    EntityType.f_20526_.m_20592_(
                        level, (ItemStack) null, null,
                        new BlockPos(x, y, z),
                        MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {}
            }
        }
    }
}
