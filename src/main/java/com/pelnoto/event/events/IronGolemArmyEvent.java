/*
 * Spawns entities of type f_20460_ near each online player, GOLEMS_PER_PLAYER at a time. This
 * happens once in onStart and again whenever ticksRemaining is a multiple of SPAWN_INTERVAL. Each
 * spawn picks a random column around the player and uses the level's MOTION_BLOCKING heightmap
 * value there as the spawn height. Nothing is tracked, so onEnd has nothing to undo.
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
 * Iron Golem Army — Spawns iron golems around each player every 10 seconds.
 */
public class IronGolemArmyEvent implements IChaosEvent {

    private final Random random = new Random();
    private static final int SPAWN_INTERVAL = 200; // 10 seconds
    private static final int GOLEMS_PER_PLAYER = 2;
    /**
     * This is the half-width of the spawn square: offsets come from nextInt(32) - 16, so they
     * range from -16 to 15 blocks.
     */
    private static final int RADIUS = 16;

    @Override
    public String getId() {
        return "iron_golem_army";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.iron_golem_army";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.iron_golem_army.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_41913_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        spawnGolems(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % SPAWN_INTERVAL == 0) {
            spawnGolems(server);
        }
    }

    private void spawnGolems(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            for (int i = 0; i < GOLEMS_PER_PLAYER; i++) {
                // The int cast truncates toward zero. A player at x = 100.7 gives a base of 100
                // and a column between 84 and 115, while a player at x = -3.5 gives a base of -3.
                int x = (int) player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                int z = (int) player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                // The height comes from the chosen column rather than the player, so a golem
                // spawned beside a cliff can end up well above or below the player.
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);

                // An exception from a single spawn is caught, so the remaining golems and players
                // in this pass are still handled.
                try {
                    EntityType.f_20460_.m_20592_(level, (ItemStack) null, null,
                            new BlockPos(x, y, z),
                            MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        // Spawned golems are left in the world
    }
}
