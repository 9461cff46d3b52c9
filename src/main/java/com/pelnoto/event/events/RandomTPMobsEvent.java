/*
 * Every INTERVAL ticks, finds each non-player living entity in a box around every online player
 * and moves roughly 30% of them to random spots near that player. The box is built from the
 * player's bounding box and RADIUS, and each mob gets its own random roll. A mob inside two
 * players' boxes can therefore be moved twice in one pass. No state is kept, and onStart and onEnd
 * do nothing.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.List;
import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

public class RandomTPMobsEvent implements IChaosEvent {
    private final Random random = new Random();
    private static final int INTERVAL = 60; // Every 3 seconds
    private static final int RADIUS = 30;

    @Override public String getId() { return "random_tp_mobs"; }
    @Override public String getNameKey() { return "pelnoto.event.random_tp_mobs"; }
    @Override public String getDescKey() { return "pelnoto.event.random_tp_mobs.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42584_); }

    @Override
    public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL != 0) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            AABB area = player.m_20191_().m_82400_(RADIUS);
            // The filter drops every Player, including the one at the center, so only other living
            // entities are moved.
            List<LivingEntity> mobs = level.m_6443_(LivingEntity.class, area, 
                e -> !(e instanceof Player));

            for (LivingEntity mob : mobs) {
                if (random.nextFloat() < 0.3f) { // 30% chance each check
                    // (nextDouble() - 0.5) * 20 gives an offset from -10 up to but not including
                    // 10 blocks; for example, a roll of 0.8 moves the mob 6 blocks toward +x of
                    // the player.
                    double nx = player.m_20185_() + (random.nextDouble() - 0.5) * 20;
                    double nz = player.m_20189_() + (random.nextDouble() - 0.5) * 20;
                    // nextInt(5) places the mob 0 to 4 whole blocks above the player's feet.
                    double ny = player.m_20186_() + random.nextInt(5);
                    mob.m_6021_(nx, ny, nz);
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}
}
