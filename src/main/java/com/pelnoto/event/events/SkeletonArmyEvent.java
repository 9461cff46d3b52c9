/*
 * Spawns four mobs of one entity type around each online player when the event starts, and again
 * whenever ticksRemaining is a multiple of 160. Each mob goes to a random column near the player,
 * at the heightmap surface. Nothing is kept between waves, and onEnd does nothing, so the spawned
 * mobs stay afterwards.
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
 * Skeleton Army
 *
 * Spawns skeletons near players at fixed intervals from all directions.
 */
public class SkeletonArmyEvent implements IChaosEvent {

    private final Random random = new Random();

    @Override public String getId()       { return "skeleton_army"; }
    @Override public String getNameKey()  { return "pelnoto.event.skeleton_army"; }
    @Override public String getDescKey()  { return "pelnoto.event.skeleton_army.desc"; }
    @Override public ItemStack getIcon()  { return new ItemStack(Items.f_42411_); }

    @Override public void onStart(MinecraftServer server) { spawn(server); }
    @Override public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % 160 == 0) spawn(server);
    }
    @Override public void onEnd(MinecraftServer server) {}

    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            for (int i = 0; i < 4; i++) {
                // nextInt(20) - 10 gives -10..9, so each wave covers a 20-block square around the
                // player's truncated position.
                int x = (int)player.m_20185_() + random.nextInt(20) - 10;
                int z = (int)player.m_20189_() + random.nextInt(20) - 10;
                // Using the heightmap puts each mob at the top of its column, whatever the
                // player's own height.
                int y = level.m_6924_(
                    Heightmap.Types.MOTION_BLOCKING, x, z);
                try {
                    // An exception from a single spawn is swallowed, so the rest of the wave still
                    // runs.
                    EntityType.f_20524_.m_20592_(level, (ItemStack) null, null,
                        new BlockPos(x, y, z), MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {}
            }
        }
    }
}
