/*
 * Drops falling block entities above each online player. drop runs once at start and then whenever
 * ticksRemaining is a multiple of INTERVAL. Each run makes COUNT attempts per player at random
 * points HEIGHT blocks above. Attempts whose spot fails the m_46859_ check are skipped, and
 * exceptions during creation or adding are swallowed so the remaining attempts go on.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Glowstone blocks fall from the sky */
public class GlowstoneStormEvent implements IChaosEvent {

    private final Random random = new Random();
    private static final int INTERVAL = 60;
    /**
     * Counts attempts, not drops: skipped spots lower the number actually spawned.
     */
    private static final int COUNT    = 4;
    private static final int RADIUS   = 12;
    private static final int HEIGHT   = 20;

    @Override public String getId()          { return "glowstone_storm"; }
    @Override public String getNameKey()     { return "pelnoto.event.glowstone_storm"; }
    @Override public String getDescKey()     { return "pelnoto.event.glowstone_storm.desc"; }
    @Override public ItemStack getIcon()     { return new ItemStack(Items.f_42054_); }

    @Override
    public void onStart(MinecraftServer server) {
        drop(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) drop(server);
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    private void drop(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            for (int i = 0; i < COUNT; i++) {
                // nextInt(24) - 12 gives an offset of -12..11; for example, a player at x 50.3
                // gives x in 38..61.
                int x = (int)player.m_20185_() + random.nextInt(RADIUS*2) - RADIUS;
                int z = (int)player.m_20189_() + random.nextInt(RADIUS*2) - RADIUS;
                // For example, a player at y 64.9 gives a spawn height of 84.
                int y = (int)player.m_20186_() + HEIGHT;
                // fall turns the block at the spawn point into air, so a spot that isn't empty is skipped.
                if (!level.m_46859_(new BlockPos(x, y, z))) continue;
                try {
                    FallingBlockEntity falling = FallingBlockEntity.m_201971_(level,
                        new BlockPos(x, y, z), Blocks.f_50141_.m_49966_());
                    // Set before m_7967_, so the entity is already configured when it is added to
                    // the level.
                    falling.f_31943_ = true;
                    level.m_7967_(falling);
                } catch (Exception ignored) {}
            }
        }
    }
}
