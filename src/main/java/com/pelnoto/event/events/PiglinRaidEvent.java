/*
 * Spawns three mobs of one entity type near every online player at start, and again whenever
 * ticksRemaining is a multiple of 200 (every 10 seconds at 20 ticks a second). Each mob gets a
 * random x and z within a 16-block square around the player, and its y is the motion-blocking
 * heightmap height for that column. No state is kept and onEnd does nothing, so spawned mobs stay
 * after the event.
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

public class PiglinRaidEvent implements IChaosEvent {
    private final Random random = new Random();

    @Override public String getId() { return "piglin_raid"; }
    @Override public String getNameKey() { return "pelnoto.event.piglin_raid"; }
    @Override public String getDescKey() { return "pelnoto.event.piglin_raid.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42417_); }

    @Override
    public void onStart(MinecraftServer server) { spawn(server); }
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % 200 == 0) spawn(server);
    }
    @Override
    public void onEnd(MinecraftServer server) {}

    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            for (int i = 0; i < 3; i++) {
                // nextInt(16) - 8 yields -8 to 7, so a player at x 100 gets spawns at x 92 to 107.
                int x = (int)player.m_20185_() + random.nextInt(16) - 8;
                int z = (int)player.m_20189_() + random.nextInt(16) - 8;
                // The height comes from the heightmap column, not from the player's own y, so the
                // spawn lands on the surface even when the player is underground or in the air.
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
                // A failed spawn is swallowed so the other spawns in the batch still happen.
                try {
                    EntityType.f_20512_.m_20592_(level, (ItemStack) null, null,
                        new BlockPos(x, y, z),
                        MobSpawnType.EVENT, true, false);
                } catch (Exception e) {}
            }
        }
    }
}
