/*
 * Around each online ServerPlayer, this spawns four entities of EntityType.f_20567_, once at start
 * and again whenever ticksRemaining is a multiple of 80. Positions are random sideways offsets at
 * the player's own height. Each spawn call is wrapped separately, so a failure skips only that one
 * entity.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EndermiteSwarmEvent implements IChaosEvent {
    private final Random random = new Random();

    @Override
    public String getId() { return "endermite_swarm"; }

    @Override
    public String getNameKey() { return "pelnoto.event.endermite_swarm"; }

    @Override
    public String getDescKey() { return "pelnoto.event.endermite_swarm.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42545_); }

    @Override
    public void onStart(MinecraftServer server) {
        spawn(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % 80 == 0) { // каждые ~4 сек
            spawn(server);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    private void spawn(MinecraftServer server) {
        for (net.minecraft.server.level.ServerPlayer player : server.m_6846_().m_11314_()) {
            net.minecraft.server.level.ServerLevel level = player.m_284548_();
            // спавним 4 эндермайта рядом с игроком
            for (int i = 0; i < 4; i++) {
                // The player's x is truncated first, and nextInt(8) - 4 then adds -4..3.
                // Truncation is toward zero, so for example -10.6 becomes -10 before the offset is
                // added.
                int x = (int)player.m_20185_() + random.nextInt(8) - 4;
                int z = (int)player.m_20189_() + random.nextInt(8) - 4;
                // There is no search for ground; y is the player's height truncated to an int,
                // whatever the block at the offset column.
                int y = (int)player.m_20186_();
                try {
                    // Swallowing the exception lets the rest of the four spawns and the other
                    // players proceed.
                    net.minecraft.world.entity.EntityType.f_20567_.m_20592_(
                            level,
                            (ItemStack) null, null,
                            new net.minecraft.core.BlockPos(x, y, z),
                            net.minecraft.world.entity.MobSpawnType.EVENT,
                            true, false
                    );
                } catch (Exception ignored) {}
            }
        }
    }
}
