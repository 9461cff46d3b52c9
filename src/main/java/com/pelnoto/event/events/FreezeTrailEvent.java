/*
 * Every interval ticks, replaces a 3x3 patch of blocks under each online player with one fixed
 * block type. Cells that already hold that type or a second excluded type are skipped. interval is
 * static, so setInterval and resetSettings affect every instance and persist across runs. Nothing
 * here restores the changed blocks when the event ends.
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

/** Blocks freeze in a trail behind players */
public class FreezeTrailEvent implements IChaosEvent {

    /**
     * Shared by all instances. setInterval clamps it to at least 1, so the modulo in onTick never
     * divides by zero.
     */
    private static int interval = 10;

    @Override public String getId()          { return "freeze_trail"; }
    @Override public String getNameKey()     { return "pelnoto.event.freeze_trail"; }
    @Override public String getDescKey()     { return "pelnoto.event.freeze_trail.desc"; }
    @Override public ItemStack getIcon()     { return new ItemStack(Items.f_41980_); }

    @Override
    public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % interval == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                // The block one below the player's block position is the centre of the patch.
                BlockPos pos = player.m_20183_().m_7495_();
                // Freeze 3x3 area below player
                if (!level.m_8055_(pos).m_60804_(level, pos)) continue;
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        BlockPos fp = pos.m_7918_(dx, 0, dz);
                        // The excluded-type checks stop the loop from rewriting cells it already
                        // converted and leave the second excluded type untouched.
                        if (level.m_8055_(fp).m_60804_(level, fp) &&
                            !level.m_8055_(fp).m_60713_(Blocks.f_50126_) &&
                            !level.m_8055_(fp).m_60713_(Blocks.f_50752_)) {
                            level.m_46597_(fp, Blocks.f_50126_.m_49966_());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    public static void setInterval(int ticks) { interval = Math.max(1, ticks); }
    /**
     * Returns the current shared interval, which is at least 1 after any setInterval call.
     */
    public static int getInterval() { return interval; }
    public static void resetSettings() { interval = 10; }
}
