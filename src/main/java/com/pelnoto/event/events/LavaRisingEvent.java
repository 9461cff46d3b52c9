/*
 * Every INTERVAL ticks, makes three tries per online player to replace a block a few blocks below
 * them with the default state of Blocks.f_49991_. onStart does nothing, so the first replacement
 * waits until ticksRemaining reaches a multiple of 60. onEnd does nothing either, so placed blocks
 * stay in the world.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/**
 * Lava Rising — Blocks just below players are turned into lava.
 */
public class LavaRisingEvent implements IChaosEvent {

    private final Random random = new Random();
    private static final int INTERVAL = 60; // 3 seconds
    private static final int RADIUS = 8;

    @Override
    public String getId() {
        return "lava_rising";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.lava_rising";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.lava_rising.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42448_);
    }

    @Override
    public void onStart(MinecraftServer server) {
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                for (int i = 0; i < 3; i++) {
                    // Offsets are nextInt(16) - 8, which is -8 to 7 blocks around the truncated
                    // player x and z.
                    int x = (int) player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                    int z = (int) player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                    // The y is 2 to 4 blocks below the player. For example, at y = 64.9 the cast
                    // gives 64 and nextInt(3) gives 0, 1 or 2, so the block is at 62, 61 or 60.
                    BlockPos pos = new BlockPos(x, (int) player.m_20186_() - 2 - random.nextInt(3), z);
                    // A block is replaced only if its state passes m_60804_ at that spot and is
                    // not Blocks.f_50752_. Any other pick is skipped, so a pass can change fewer
                    // than three blocks.
                    if (level.m_8055_(pos).m_60804_(level, pos) && !level.m_8055_(pos).m_60713_(Blocks.f_50752_)) {
                        level.m_46597_(pos, Blocks.f_49991_.m_49966_());
                    }
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
    }
}
