/*
 * Drops mobs of EntityType.f_20555_ from above each player in waves. onStart spawns the first
 * wave, and onTick repeats it every INTERVAL ticks. spawn places COUNT mobs per player at random x
 * and z offsets and a fixed HEIGHT above the player. Spawned mobs are not tracked, so onEnd has
 * nothing to clean up.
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
 * Chicken Storm - Куры дождем с неба
 */
public class ChickenStormEvent implements IChaosEvent {
    
    private final Random random = new Random();
    
    /**
     * 60 ticks between waves, with COUNT mobs per player in each wave.
     */
    private static final int INTERVAL = 60;
    private static final int COUNT = 5;
    /**
     * Offsets come from nextInt(RADIUS * 2) - RADIUS, so they run from -10 to 9 on x and z.
     */
    private static final int RADIUS = 10;
    /**
     * Height above the player's truncated y. It has no random part, so every mob in a wave starts
     * at the same level.
     */
    private static final int HEIGHT = 18;
    
    @Override
    public String getId() {
        return "chicken_storm";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.chicken_storm";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.chicken_storm.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42521_);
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
    public void onEnd(MinecraftServer server) {}
    
    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            
            for (int i = 0; i < COUNT; i++) {
                // The (int) cast truncates toward zero before the offset is added, so a player at
                // x = -3.7 is treated as -3.
                int x = (int) player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                int z = (int) player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                int y = (int) player.m_20186_() + HEIGHT;
                
                try {
                    // An exception from one spawn is swallowed, so the rest of the wave still
                    // spawns.
                    EntityType.f_20555_.m_20592_(level, (ItemStack) null, null, new BlockPos(x, y, z),
                        MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {}
            }
        }
    }
}
