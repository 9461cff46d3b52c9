/*
 * Every interval ticks, turns the block under each listed player into Blocks.f_50450_ when it
 * passes the m_60804_ check and is not Blocks.f_50752_. The player is then damaged by damage if
 * that block now matches f_50450_. interval and damage are static, so the setters change every
 * instance and their values last until resetSettings. onStart and onEnd do nothing, so converted
 * blocks remain after the event.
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

public class HotFloorEvent implements IChaosEvent {

    /**
     * Static and shared. setInterval keeps it at least 1, so the modulo in onTick never divides by
     * zero.
     */
    private static int interval = 10;   // tick
    private static int damage = 2;

    @Override
    public String getId() { return "hot_floor"; }

    @Override
    public String getNameKey() { return "pelnoto.event.hot_floor"; }

    @Override
    public String getDescKey() { return "pelnoto.event.hot_floor.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42258_); }

    @Override
    public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % interval != 0) return;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            BlockPos pos = player.m_20183_().m_7495_();

            // Zamień blok w magmę (jeśli solidny i nie-bedrock)
            if (level.m_8055_(pos).m_60804_(level, pos)
                    && !level.m_8055_(pos).m_60713_(Blocks.f_50752_)) {
                level.m_46597_(pos, Blocks.f_50450_.m_49966_());
            }
            // Damage entity on the standing block
            if (level.m_8055_(pos).m_60713_(Blocks.f_50450_)) {
                // With the defaults this deals 2 damage every 10 ticks, which is 4 per second at
                // 20 ticks per second.
                player.m_6469_(player.m_269291_().m_269233_(), damage);
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    /**
     * Values below 1 become 1. For example, setInterval(0) stores 1, and the event then acts on
     * every tick.
     */
    public static void setInterval(int ticks) { interval = Math.max(1, ticks); }
    public static void setDamage(int d) { damage = Math.max(1, d); }
    public static int getInterval() { return interval; }
    public static int getDamage() { return damage; }
    public static void resetSettings() { interval = 10; damage = 2; }
}
