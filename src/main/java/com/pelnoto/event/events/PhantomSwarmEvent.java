/*
 * Spawns phantoms around every online player once when the event starts, and again whenever
 * ticksRemaining is a multiple of SPAWN_INTERVAL. Each batch places COUNT mobs per player at
 * random offsets above that player, and each spawned phantom is handed the player through m_6710_.
 * Nothing is tracked between batches and onEnd does nothing, so phantoms already spawned remain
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
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PhantomSwarmEvent implements IChaosEvent {
    private final Random random = new Random();
    /**
     * At 20 ticks a second, 160 ticks is one batch every 8 seconds, for example at ticksRemaining
     * 320 and 160.
     */
    private static final int SPAWN_INTERVAL = 160;
    private static final int COUNT = 3;

    @Override public String getId() { return "phantom_swarm"; }
    @Override public String getNameKey() { return "pelnoto.event.phantom_swarm"; }
    @Override public String getDescKey() { return "pelnoto.event.phantom_swarm.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42714_); }

    @Override
    public void onStart(MinecraftServer server) { spawn(server); }
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % SPAWN_INTERVAL == 0) spawn(server);
    }
    @Override
    public void onEnd(MinecraftServer server) {}

    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            for (int i = 0; i < COUNT; i++) {
                // nextInt(20) - 10 gives offsets from -10 to 9 blocks on x, and the same on z, so
                // a player at x 50 gets spawns at x 40 to 59.
                int x = (int) player.m_20185_() + random.nextInt(20) - 10;
                int z = (int) player.m_20189_() + random.nextInt(20) - 10;
                // nextInt(15) yields 0 to 14, so each phantom starts 10 to 24 blocks above the
                // player's feet.
                int y = (int) player.m_20186_() + 10 + random.nextInt(15);
                // An exception from one spawn is swallowed, so the remaining spawns for this
                // player and for later players still run.
                try {
                    Phantom phantom =
                        EntityType.f_20509_.m_20592_(level, (ItemStack) null, null,
                            new BlockPos(x, y, z),
                            MobSpawnType.EVENT, true, false);
                    // The spawn call may return null, so the player is only handed to an entity
                    // that was actually created.
                    if (phantom != null) {
                        phantom.m_6710_(player);
                    }
                } catch (Exception e) {}
            }
        }
    }
}
