/*
 * Every 200 ticks, replaces some monsters near each player with an entity of a random type from
 * SWAP_TYPES. For each ServerPlayer, it collects the LivingEntity instances in a box built from
 * the player's bounding box and 40.0 that are Monster and not Player. Each one then has a 20%
 * chance to be swapped: its block position is read, m_146870_ is called on it, and a random listed
 * type is given that position with MobSpawnType.EVENT. Exceptions from that last call are ignored.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

public class MobSwapEvent implements IChaosEvent {
    private final Random random = new Random();
    private static final int INTERVAL_TICKS = 200;
    /**
     * Nine entries, each picked with equal chance through nextInt(SWAP_TYPES.length).
     */
    private static final EntityType<?>[] SWAP_TYPES = {
        EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20558_,
        EntityType.f_20479_, EntityType.f_20566_, EntityType.f_20495_,
        EntityType.f_20551_, EntityType.f_20554_, EntityType.f_20493_
    };
    
    @Override
    public String getId() {
        return "mob_swap";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.mob_swap";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.mob_swap.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42608_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksLeft) {
        if (ticksLeft % INTERVAL_TICKS == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                AABB area = player.m_20191_().m_82400_(40.0);
                // The filter runs inside the query, so the list holds only candidates, and nothing
                // else near the player is touched.
                List<LivingEntity> mobs = level.m_6443_(LivingEntity.class, area,
                    e -> e instanceof Monster && !(e instanceof Player));
                
                for (LivingEntity mob : mobs) {
                    // nextFloat is in [0, 1), so this is a 20% chance per monster per pass; with
                    // 10 monsters nearby, about 2 are swapped on average.
                    if (random.nextFloat() < 0.2f) {
                        // The position is read before m_146870_ runs on the mob, so the new entity
                        // goes where the old one stood.
                        BlockPos pos = mob.m_20183_();
                        mob.m_146870_();
                        EntityType<?> newType = SWAP_TYPES[random.nextInt(SWAP_TYPES.length)];
                        try {
                            // If this throws, the exception is dropped and that mob gets no
                            // replacement, because m_146870_ has already run on it.
                            newType.m_20592_(level, (ItemStack) null, null, pos, MobSpawnType.EVENT, true, false);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
    }
}
