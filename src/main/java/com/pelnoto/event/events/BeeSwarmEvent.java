/*
 * Spawns bees near players and keeps them aimed at those players. onStart, and onTick every 100
 * ticks, call spawn. spawn creates five bees per player and gives each the player as its m_6710_
 * target, Integer.MAX_VALUE through m_7870_, and the player's m_20148_ value. Every 40 ticks,
 * aggroBees applies the same three settings to untargeted bees within 20.0 of a player. onEnd
 * resets bees within 50.0 of each player with null, 0 and null; bees farther out keep their
 * settings.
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
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Bee Swarm - Angry bees spawn near players and attack them
 */
public class BeeSwarmEvent implements IChaosEvent {
    
    private final Random random = new Random();
    
    @Override
    public String getId() {
        return "bee_swarm";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.bee_swarm";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.bee_swarm.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42784_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        spawn(server);
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Both checks can hold on the same tick, as at 200 remaining. spawn runs first, and
        // aggroBees then skips the new bees because they already have a target.
        if (ticksRemaining % 100 == 0) {
            spawn(server);
        }
        
        if (ticksRemaining % 40 == 0) {
            aggroBees(server);
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            
            // The search is wider here (50.0) than in aggroBees (20.0), so bees that chased a
            // player beyond the smaller range are still reset.
            level.m_45976_(Bee.class, player.m_20191_().m_82400_(50.0))
                .forEach(bee -> {
                    // Undoes the three calls made in spawn and aggroBees, using null, 0 and null
                    // in place of the player, Integer.MAX_VALUE and the m_20148_ value.
                    bee.m_6710_(null);
                    bee.m_7870_(0);
                    bee.m_6925_(null);
                });
        }
    }
    
    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            
            for (int i = 0; i < 5; i++) {
                // x and z offsets run from -5 to 4. y is 3 to 7 blocks above the player.
                int x = (int) player.m_20185_() + random.nextInt(10) - 5;
                int z = (int) player.m_20189_() + random.nextInt(10) - 5;
                int y = (int) player.m_20186_() + 3 + random.nextInt(5);
                
                try {
                    Bee bee = EntityType.f_20550_.m_20592_(level, (ItemStack) null, null,
                        new BlockPos(x, y, z), MobSpawnType.EVENT, true, false);
                    
                    // The spawn call can return null, so a bee is set up only when one was
                    // actually created.
                    if (bee != null) {
                        bee.m_6710_(player);
                        bee.m_7870_(Integer.MAX_VALUE);
                        bee.m_6925_(player.m_20148_());
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
    
    private void aggroBees(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            
            level.m_45976_(Bee.class, player.m_20191_().m_82400_(20.0))
                .forEach(bee -> {
                    // Only bees whose m_5448_ returns null are changed, so a bee already chasing
                    // another player keeps that target.
                    if (bee.m_5448_() == null) {
                        bee.m_6710_(player);
                        bee.m_7870_(Integer.MAX_VALUE);
                        bee.m_6925_(player.m_20148_());
                    }
                });
        }
    }
}
