/*
 * Spawns mobs of EntityType.f_20551_ in the air around each player. onStart, and onTick every 120
 * ticks, call spawn. spawn picks two positions per player, with x and z offsets from -8 to 7 and a
 * height 5 to 14 blocks up, and spawns at each with MobSpawnType.EVENT. No state is kept between
 * waves.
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
 * Blaze Storm - Блэйзы появляются в воздухе рядом с игроками
 */
public class BlazeStormEvent implements IChaosEvent {
    
    private final Random random = new Random();
    
    @Override
    public String getId() {
        return "blaze_storm";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.blaze_storm";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.blaze_storm.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42585_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        spawn(server);
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // The first repeat depends on where ticksRemaining starts. If it starts at 121, the next
        // tick is 120 and a second wave follows almost at once after the onStart wave.
        if (ticksRemaining % 120 == 0) {
            spawn(server);
        }
    }
    
    /**
     * Nothing is removed when the event ends, so spawned mobs stay in the world.
     */
    @Override
    public void onEnd(MinecraftServer server) {}
    
    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            
            for (int i = 0; i < 2; i++) {
                int x = (int) player.m_20185_() + random.nextInt(16) - 8;
                int z = (int) player.m_20189_() + random.nextInt(16) - 8;
                // 5 + nextInt(10) puts each spawn 5 to 14 blocks above the player's truncated y.
                int y = (int) player.m_20186_() + 5 + random.nextInt(10);
                
                try {
                    // An exception from one spawn is swallowed, so the other spawn in the pair
                    // still runs.
                    EntityType.f_20551_.m_20592_(level, (ItemStack) null, null, new BlockPos(x, y, z),
                        MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {}
            }
        }
    }
}
