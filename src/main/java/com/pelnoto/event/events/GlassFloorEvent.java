/*
 * Every 5 ticks, replaces each qualifying block in the 3x3 layer directly under each online player
 * with one fixed block type. A cell qualifies when it passes the m_60804_ test and is neither the
 * placed type nor a second excluded type. onStart and onEnd do nothing, so placed blocks remain
 * after the event ends.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Players walk on glass floor */
public class GlassFloorEvent implements IChaosEvent {

    @Override public String getId()          { return "glass_floor"; }
    @Override public String getNameKey()     { return "pelnoto.event.glass_floor"; }
    @Override public String getDescKey()     { return "pelnoto.event.glass_floor.desc"; }
    @Override public ItemStack getIcon()     { return new ItemStack(Items.f_41904_); }

    @Override
    public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Every 5 ticks, place glass in a 3x3 area below each player
        if (ticksRemaining % 5 == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                // The layer is one block below the player's block position, centred on it.
                BlockPos below = player.m_20183_().m_7495_();
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        BlockPos pos = below.m_7918_(dx, 0, dz);
                        // Each cell is tested on its own, so a player at an edge converts only the
                        // cells that pass. Skipping cells that already hold the placed type avoids
                        // rewriting them every 5 ticks.
                        if (level.m_8055_(pos).m_60804_(level, pos) &&
                            !level.m_8055_(pos).m_60713_(Blocks.f_50752_) &&
                            !level.m_8055_(pos).m_60713_(Blocks.f_50058_)) {
                            level.m_46597_(pos, Blocks.f_50058_.m_49966_());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}
}
