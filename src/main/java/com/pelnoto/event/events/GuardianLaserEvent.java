/*
 * Places entities of type EntityType.f_20455_ around each listed ServerPlayer, in that player's
 * level from m_284548_. At 20 ticks per second the repeat comes every 10 s. Each call makes two
 * attempts per player, with x and z offsets from -8 to 7 and y at the player's own truncated
 * height. Nothing is tracked, so onEnd has nothing to undo.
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
 * Spawns entities near each online player at start and again whenever ticksRemaining is a
 * multiple of 200.
 */
public class GuardianLaserEvent implements IChaosEvent {

    /**
     * Shared by all spawn calls for the position offsets.
     */
    private final Random random = new Random();

    @Override
    public String getId() { return "guardian_laser"; }

    @Override
    public String getNameKey() { return "pelnoto.event.guardian_laser"; }

    @Override
    public String getDescKey() { return "pelnoto.event.guardian_laser.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42695_); }

    @Override
    public void onStart(MinecraftServer server) { spawn(server); }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % 200 == 0) spawn(server); // co 10s
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            // Two attempts per player per call, so 3 players give up to 6 attempts.
            for (int i = 0; i < 2; i++) {
                // nextInt(16) - 8 gives -8..7. The (int) cast truncates toward zero, so a player
                // at x = -3.7 starts from -3 before the offset is added.
                int x = (int) player.m_20185_() + random.nextInt(16) - 8;
                int z = (int) player.m_20189_() + random.nextInt(16) - 8;
                int y = (int) player.m_20186_();
                // An exception from one attempt is dropped, so the remaining attempts and players
                // still run.
                try {
                    EntityType.f_20455_.m_20592_(level, (ItemStack) null, null,
                        new BlockPos(x, y, z), MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {}
            }
        }
    }
}
