/*
 * Spawns entities of EntityType.f_20515_ above each online player at a fixed tick cadence while
 * the event runs, all from onTick. Timing, count, spread and height are static fields, so every
 * instance shares them. The static setters clamp the values they store, and resetSettings restores
 * the defaults.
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

public class TNTRainEvent implements IChaosEvent {

    private final Random random = new Random();

    private static int minTNT = 1;
    private static int maxTNT = 3;
    private static int tickInterval = 60;
    private static int radius = 10;
    private static int height = 15;

    @Override public String getId() { return "tnt_rain"; }
    @Override public String getNameKey() { return "pelnoto.event.tnt_rain"; }
    @Override public String getDescKey() { return "pelnoto.event.tnt_rain.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_41996_); }

    @Override
    public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Fires only when the remaining tick count is a multiple of tickInterval. With the default
        // 60, that is every 60th tick of the event countdown.
        if (ticksRemaining % tickInterval != 0) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();

            int count = minTNT;
            if (maxTNT > minTNT) {
                // nextInt(max - min + 1) spans min..max inclusive: with the defaults 1 and 3,
                // count is 1, 2 or 3.
                count = minTNT + random.nextInt(maxTNT - minTNT + 1);
            }

            for (int i = 0; i < count; i++) {
                // nextInt(radius * 2) - radius gives an offset from -radius to radius - 1, so
                // radius 10 yields -10..9 blocks on each horizontal axis.
                double x = player.m_20185_() + random.nextInt(radius * 2) - radius;
                double z = player.m_20189_() + random.nextInt(radius * 2) - radius;
                double y = player.m_20186_() + height;

                try {
                    // A failed spawn is swallowed, so one bad position does not stop the remaining
                    // spawns or the loop over other players.
                    EntityType.f_20515_.m_20592_(level, (ItemStack) null, null, new BlockPos((int)x, (int)y, (int)z), MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {}
            }
        }
    }

    @Override public void onEnd(MinecraftServer server) {}

    /**
     * Clamped so that min is at least 1 and max is never below min: setTNTCount(0, -2) stores 1
     * and 1.
     */
    public static void setTNTCount(int min, int max) { minTNT = Math.max(1, min); maxTNT = Math.max(minTNT, max); }
    public static void setInterval(int ticks) { tickInterval = Math.max(1, ticks); }
    public static void setRadius(int r) { radius = Math.max(1, r); }
    public static void setHeight(int h) { height = Math.max(5, h); }
    public static void resetSettings() { minTNT = 1; maxTNT = 3; tickInterval = 60; radius = 10; height = 15; }
    public static int getMinTNT() { return minTNT; }
    public static int getMaxTNT() { return maxTNT; }
    public static int getInterval() { return tickInterval; }
    public static int getRadius() { return radius; }
    public static int getHeight() { return height; }
}
