/*
 * Drops falling blocks of f_50080_ around each player whenever ticksLeft is a multiple of
 * interval. On each firing, every player gets between minObsidian and maxObsidian attempts, with x
 * and z offsets within radius and a height of height blocks above the player. Positions that are
 * not empty are skipped, and exceptions from a single spawn are ignored. All five settings are
 * static, shared by every instance, and stay until the setters or resetSettings change them.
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

public class ObsidianShowerEvent implements IChaosEvent {
    /**
     * Lower and upper bounds, both inclusive, on attempts per player per firing; setCount keeps 1
     * <= min <= max.
     */
    private static int minObsidian = 1;
    private static int maxObsidian = 3;
    /**
     * Measured directly in ticks, unlike NauseaEvent's seconds, so the default of 60 fires every
     * 60 ticks.
     */
    private static int interval = 60;
    /**
     * Offsets run from -radius to radius - 1 on x and z.
     */
    private static int radius = 10;
    private static int height = 15;
    private final Random random = new Random();
    
    @Override
    public String getId() {
        return "obsidian_shower";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.obsidian_shower";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.obsidian_shower.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_41999_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksLeft) {
        // setInterval keeps interval at 1 or more, so this modulus never divides by zero.
        if (ticksLeft % interval == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                // With the defaults 1 and 3, nextInt(3) returns 0..2, so the count is 1..3. When
                // max equals min, the random part is 0 and the count is exactly min.
                int count = minObsidian + (maxObsidian > minObsidian ? random.nextInt(maxObsidian - minObsidian + 1) : 0);
                for (int i = 0; i < count; i++) {
                    // With radius 10, nextInt(20) - 10 gives -10..9. setRadius keeps radius at 1
                    // or more, so radius * 2 stays positive for nextInt.
                    int x = (int) player.m_20185_() + random.nextInt(radius * 2) - radius;
                    int z = (int) player.m_20189_() + random.nextInt(radius * 2) - radius;
                    int y = (int) player.m_20186_() + height;
                    // fall turns the block at the spawn point into air, so a spot that isn't empty is skipped.
                    if (!level.m_46859_(new BlockPos(x, y, z))) continue;
                    // Any exception from creating or configuring one block is dropped, so the
                    // remaining attempts still run.
                    try {
                        FallingBlockEntity falling = FallingBlockEntity.m_201971_(level, new BlockPos(x, y, z), Blocks.f_50080_.m_49966_());
                        falling.m_149656_(3.0F, 40);
                        falling.f_31943_ = false;
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
    }
    
    /**
     * min is raised to at least 1, then max to at least the raised min. setCount(0, -4) gives 1
     * and 1; setCount(5, 2) gives 5 and 5.
     */
    public static void setCount(int min, int max) { minObsidian = Math.max(1, min); maxObsidian = Math.max(minObsidian, max); }
    public static void setInterval(int ticks) { interval = Math.max(1, ticks); }
    public static void setRadius(int value) { radius = Math.max(1, value); }
    /**
     * Keeps the spawn point at least 5 blocks above the player.
     */
    public static void setHeight(int value) { height = Math.max(5, value); }
    public static int getMinObsidian() { return minObsidian; }
    public static int getMaxObsidian() { return maxObsidian; }
    public static int getInterval() { return interval; }
    public static int getRadius() { return radius; }
    public static int getHeight() { return height; }
    public static void resetSettings() { minObsidian = 1; maxObsidian = 3; interval = 60; radius = 10; height = 15; }
}
