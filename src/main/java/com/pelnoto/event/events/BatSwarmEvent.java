/*
 * Spawns mobs of EntityType.f_20549_ around each player, once at start and then every
 * SPAWN_INTERVAL ticks. onStart and onTick both go through spawnBats. spawnBats picks
 * BATS_PER_PLAYER random block positions near each player and spawns one mob at each with
 * MobSpawnType.EVENT. Spawned mobs are not tracked, so onEnd leaves them in the world.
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
 * Bat Swarm - Each 2 sec spawn 5 bats near each player
 */
public class BatSwarmEvent implements IChaosEvent {
    
    private final Random random = new Random();
    
    /**
     * 40 ticks between waves, 5 mobs per player per wave. RADIUS sets the horizontal spread.
     */
    private static final int SPAWN_INTERVAL = 40;
    private static final int BATS_PER_PLAYER = 5;
    private static final int RADIUS = 8;
    
    @Override
    public String getId() {
        return "bat_swarm";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.bat_swarm";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.bat_swarm.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42592_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        // Spawns one wave at once, so players do not wait for the first multiple of 40 in
        // ticksRemaining.
        spawnBats(server);
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % SPAWN_INTERVAL == 0) {
            spawnBats(server);
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        // Ничего не делаем
    }
    
    private void spawnBats(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            
            for (int i = 0; i < BATS_PER_PLAYER; i++) {
                // x and z offsets run from -8 to 7 on the truncated player position. y is 2 to 5
                // blocks above the player.
                int x = (int) player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                int y = (int) player.m_20186_() + 2 + random.nextInt(4);
                int z = (int) player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                
                try {
                    // Called with a null stack, a null player, and the flags true and false. An
                    // exception from one spawn is swallowed, so the rest of the wave still runs.
                    EntityType.f_20549_.m_20592_(level, (ItemStack) null, null, new BlockPos(x, y, z), 
                        MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
