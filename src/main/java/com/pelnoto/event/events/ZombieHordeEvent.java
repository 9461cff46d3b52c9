/*
 * Spawns eight mobs of EntityType.f_20501_ around each online player per batch, at onStart and
 * whenever ticksRemaining is a multiple of 100, each targeting the player it spawned near. About
 * one in five also gets m_6863_(true). The mobs are not tracked, so they stay after onEnd. This is
 * the same spawn path as ZombieCrawlersEvent, with a larger count and radius.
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
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;

public class ZombieHordeEvent implements IChaosEvent {

    /**
     * Shared by the position offsets and the 20% roll, so each attempt draws two values, plus a
     * third for a non-null spawn.
     */
    private final Random random = new Random();
    private static final int INTERVAL = 100; // 5 seconds
    /**
     * With n players online, a batch makes up to 8n spawn attempts; e.g. 4 players give 32.
     */
    private static final int COUNT = 8;
    /**
     * nextInt(32) - 16 gives x and z offsets from -16 to 15.
     */
    private static final int RADIUS = 16;

    @Override
    public String getId() {
        return "zombie_horde";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.zombie_horde";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.zombie_horde.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42681_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        spawn(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) {
            spawn(server);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
    }

    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            
            for (int i = 0; i < COUNT; i++) {
                // Example: a player at x 0.0 gets x from -16 to 15.
                int x = (int) player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                int z = (int) player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
                
                try {
                    // A null result skips the setup below, and exceptions are swallowed so the
                    // rest of the batch still spawns.
                    Zombie zombie = EntityType.f_20501_.m_20592_(level, (ItemStack) null, null, new BlockPos(x, y, z), 
                            MobSpawnType.EVENT, true, false);
                    
                    if (zombie != null) {
                        // The target is set before the roll, and the roll happens only for
                        // non-null spawns.
                        zombie.m_6710_(player);
                        // 20% chance for each zombie to be a baby
                        if (random.nextFloat() < 0.2f) {
                            // nextFloat is in [0, 1), so a value below 0.2 gives a 20% chance;
                            // e.g. 0.15 applies the change and 0.2 does not.
                            zombie.m_6863_(true);
                        }
                    }
                } catch (Exception ignored) {}
            }
        }
    }
}
