/*
 * Spawns mobs of EntityType.f_20499_ around each online player and turns them against that player,
 * then undoes that when the event ends. A batch of three per player spawns at onStart and whenever
 * ticksRemaining is a multiple of 200. Each wolf gets the player as its m_6710_ target,
 * Integer.MAX_VALUE through m_7870_, and the player's m_20148_ value through m_6925_. onEnd resets
 * those three settings for every Wolf in a box around each online player, not only the wolves
 * spawned here.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class WolfPackEvent implements IChaosEvent {

    private final Random random = new Random();
    /**
     * Compared with ticksRemaining by modulo, so a batch comes at each multiple of 200 remaining.
     */
    private static final int SPAWN_INTERVAL = 200; // 10 seconds
    private static final int WOLVES_PER_PLAYER = 3;
    /**
     * nextInt(20) - 10 gives x and z offsets from -10 to 9.
     */
    private static final int RADIUS = 10;
    /**
     * Wolves outside this box around every online player at onEnd keep the settings from
     * spawnWolves.
     */
    private static final int CALM_RADIUS = 50; // Larger radius for calming

    @Override
    public String getId() {
        return "wolf_pack";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.wolf_pack";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.wolf_pack.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42500_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        spawnWolves(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % SPAWN_INTERVAL == 0) {
            spawnWolves(server);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        // Calm all wolves near players
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            AABB area = player.m_20191_().m_82400_(CALM_RADIUS);
            // Collects every Wolf in the box, including ones this event never spawned; a wolf in
            // two players' boxes is reset twice with the same values.
            List<Wolf> wolves = level.m_45976_(Wolf.class, area);
            
            for (Wolf wolf : wolves) {
                // Mirrors the three settings made in spawnWolves: a null target, 0 for m_7870_ and
                // null for m_6925_.
                wolf.m_6710_(null);
                wolf.m_7870_(0);
                wolf.m_6925_(null);
            }
        }
    }

    private void spawnWolves(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            
            for (int i = 0; i < WOLVES_PER_PLAYER; i++) {
                // Example: a player at x 50.2 truncates to 50 and gets x from 40 to 59.
                int x = (int) player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                int z = (int) player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
                
                try {
                    // The result can be null when no wolf is spawned, which the check below
                    // handles; exceptions fall to the empty catch so the loop continues.
                    Wolf wolf = EntityType.f_20499_.m_20592_(level, (ItemStack) null, null, new BlockPos(x, y, z), 
                            MobSpawnType.EVENT, true, false);
                    
                    if (wolf != null) {
                        // Make them angry at the player
                        wolf.m_6710_(player);
                        // Integer.MAX_VALUE here is matched by the 0 that onEnd sets.
                        wolf.m_7870_(Integer.MAX_VALUE);
                        wolf.m_6925_(player.m_20148_());
                    }
                } catch (Exception e) {
                    // Ignore spawn failures
                }
            }
        }
    }
}
