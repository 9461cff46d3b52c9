package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** Create chains of small explosions near players */
public class ExplosionChainEvent implements IChaosEvent {

    private final Random random = new Random();
    private static final int INTERVAL = 100;

    @Override public String getId()          { return "explosion_chain"; }
    @Override public String getNameKey()     { return "pelnoto.event.explosion_chain"; }
    @Override public String getDescKey()     { return "pelnoto.event.explosion_chain.desc"; }
    @Override public ItemStack getIcon()     { return new ItemStack(Items.f_42693_); }

    @Override
    public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Every 100 ticks, one chain per online player.
        if (ticksRemaining % INTERVAL == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                // The offset is -8..7 from the player's exact position. These are doubles, so
                // nothing is truncated.
                double x = player.m_20185_() + random.nextInt(16) - 8.0;
                double z = player.m_20189_() + random.nextInt(16) - 8.0;
                // First explosion
                level.m_255391_(null, x, player.m_20186_(), z, 2.5f, false, Level.ExplosionInteraction.BLOCK);
                // Chained explosions
                int chain = 2 + random.nextInt(2);
                // Each link steps -4..3 from the previous link, not from the first blast, so the
                // chain wanders.
                double cx = x, cz = z;
                for (int i = 0; i < chain; i++) {
                    cx += random.nextInt(8) - 4;
                    cz += random.nextInt(8) - 4;
                    // Copies are needed because the lambda can capture only effectively final
                    // locals, and cx and cz keep changing.
                    final double fx = cx, fz = cz;
                    // Stagger by 10 ticks each
                    final int delay = (i + 1) * 10;
                    // Y is read from the player when the task runs, not when it is queued.
                    // Delays of 10, 20 and 30 ticks become 500, 1000 and 1500 ms at 50 ms per
                    // tick, waited off the server thread before the task is handed to it.
                    CompletableFuture.delayedExecutor(delay * 50L, TimeUnit.MILLISECONDS, level.m_7654_()).execute(() -> {
                        level.m_255391_(null, fx, player.m_20186_(), fz, 2.0f, false, Level.ExplosionInteraction.BLOCK);
                    });
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}
}
