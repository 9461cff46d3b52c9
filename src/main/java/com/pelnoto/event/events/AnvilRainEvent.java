/*
 * Drops falling-block entities around each player the server's player list yields, on a fixed tick
 * cadence while the event runs. Once per tickInterval ticks, onTick picks how many blocks each
 * player gets and where, then spawns each block through FallingBlockEntity.m_201971_ at a random
 * offset above that player. The spawn settings are static fields shared by every instance. They
 * change only through the clamped static setters, so a new value applies from the next firing
 * tick. onStart and onEnd do nothing.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/**
 * Anvil Rain - Замечательно смертельное
 */
public class AnvilRainEvent implements IChaosEvent {
    
    /**
     * Owned by the instance and unseeded, so each firing picks new counts and offsets, and runs
     * are not reproducible.
     */
    private final Random random = new Random();
    
    /**
     * Static, so every AnvilRainEvent instance sees the same bounds. setAnvilCount keeps minAnvils
     * at least 1 and maxAnvils at least minAnvils.
     */
    private static int minAnvils = 1;
    private static int maxAnvils = 3;
    /**
     * onTick fires when ticksRemaining is a multiple of this value. setInterval keeps it at least
     * 1 so the modulo never divides by zero.
     */
    private static int tickInterval = 40;
    /**
     * Half-width of the square drop area. Offsets come from nextInt(radius * 2) - radius, so with
     * 10 they run from -10 to 9.
     */
    private static int radius = 10;
    /**
     * Blocks above the player's y where each drop starts. setHeight keeps it at least 5.
     */
    private static int height = 15;
    
    @Override
    public String getId() {
        return "anvil_rain";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.anvil_rain";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.anvil_rain.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42146_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        // Ничего не нужно
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % tickInterval == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                
                // count covers minAnvils..maxAnvils inclusive. With 1 and 3, nextInt(3) gives 0 to
                // 2, so 1 to 3 blocks. When the bounds are equal, the guard skips nextInt and
                // count stays at minAnvils.
                int count = minAnvils;
                if (maxAnvils > minAnvils) {
                    count = minAnvils + random.nextInt(maxAnvils - minAnvils + 1);
                }
                
                for (int i = 0; i < count; i++) {
                    // The integer offset is added to the player's double coordinate. The (int)
                    // casts below then truncate toward zero, so a sum of -4.6 becomes -4.
                    double x = player.m_20185_() + random.nextInt(radius * 2) - radius;
                    double z = player.m_20189_() + random.nextInt(radius * 2) - radius;
                    double y = player.m_20186_() + height;
                    
                    // fall turns the block at the spawn point into air, so a spot that isn't empty is skipped.
                    if (!level.m_46859_(new BlockPos((int) x, (int) y, (int) z))) continue;
                    // Any exception from one spawn is swallowed, so only that block is skipped and
                    // the loop carries on.
                    try {
                        FallingBlockEntity anvil = FallingBlockEntity.m_201971_(
                            level,
                            new BlockPos((int) x, (int) y, (int) z),
                            Blocks.f_50324_.m_49966_()
                        );
                        // Наковальня наносит урон сущностям при падении
                        anvil.m_149656_(2.0f, 40);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        // Ничего не нужно
    }
    
    /**
     * Clamps min first, then clamps max against the clamped min. setAnvilCount(0, -5) gives 1 and
     * 1, and setAnvilCount(4, 2) gives 4 and 4.
     */
    public static void setAnvilCount(int min, int max) {
        minAnvils = Math.max(1, min);
        maxAnvils = Math.max(minAnvils, max);
    }
    
    public static void setInterval(int ticks) {
        tickInterval = Math.max(1, ticks);
    }
    
    public static void setRadius(int r) {
        radius = Math.max(1, r);
    }
    
    public static void setHeight(int h) {
        height = Math.max(5, h);
    }
    
    /**
     * Restores the same values as the field initializers, so a changed default must be edited in
     * both places.
     */
    public static void resetSettings() {
        minAnvils = 1;
        maxAnvils = 3;
        tickInterval = 40;
        radius = 10;
        height = 15;
    }
    
    public static int getMinAnvils() {
        return minAnvils;
    }
    
    public static int getMaxAnvils() {
        return maxAnvils;
    }
    
    public static int getInterval() {
        return tickInterval;
    }
    
    public static int getRadius() {
        return radius;
    }
    
    public static int getHeight() {
        return height;
    }
}
