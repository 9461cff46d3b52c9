/*
 * Spawns mobs of EntityType.f_20501_ near each online player, three per player per batch, each
 * with m_6863_(true) and the player as its m_6710_ target. Batches come at onStart and whenever
 * ticksRemaining is a multiple of 120. Offsets fall within 12 blocks on x and z, and y comes from
 * the MOTION_BLOCKING heightmap. Spawned mobs are not tracked, so onEnd leaves them in place.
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

public class ZombieCrawlersEvent implements IChaosEvent {

    private final Random random = new Random();
    /**
     * Compared by modulo, so a batch lands at every multiple of 120 ticks remaining.
     */
    private static final int INTERVAL = 120; // 6 seconds
    private static final int COUNT = 3;
    /**
     * nextInt(24) - 12 gives offsets from -12 to 11.
     */
    private static final int RADIUS = 12;

    @Override
    public String getId() {
        return "zombie_crawlers";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.zombie_crawlers";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.zombie_crawlers.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42608_);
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
                // Example: a player at x 10.9 truncates to 10 and gets x from -2 to 21; casting
                // truncates toward zero, so -3.7 becomes -3.
                int x = (int) player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                int z = (int) player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
                
                try {
                    // Null stack and player, the EVENT spawn type and flags true, false; the
                    // result is null-checked before use, and exceptions are swallowed so the loop
                    // moves on to the next attempt.
                    Zombie zombie = EntityType.f_20501_.m_20592_(level, (ItemStack) null, null, new BlockPos(x, y, z), 
                            MobSpawnType.EVENT, true, false);
                    
                    if (zombie != null) {
                        // Unlike ZombieHordeEvent, every spawn here gets m_6863_(true), with no
                        // random roll.
                        zombie.m_6863_(true);
                        // Targets the player the batch was centred on, not whichever player is
                        // nearest.
                        zombie.m_6710_(player);
                    }
                } catch (Exception ignored) {}
            }
        }
    }
}
