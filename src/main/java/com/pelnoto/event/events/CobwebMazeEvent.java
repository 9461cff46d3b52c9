/*
 * Every INTERVAL ticks of the countdown, this picks eight random offsets around each online
 * ServerPlayer. At each offset that passes the level's m_46859_ check, it writes the default state
 * of Blocks.f_50033_. onStart and onEnd are empty, so all work happens in onTick.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CobwebMazeEvent implements IChaosEvent {
    private final Random random = new Random();
    /**
     * ticksRemaining is compared with this value using modulo, so the action fires only when the
     * countdown is an exact multiple of 80, for example at 160 and at 80.
     */
    private static final int INTERVAL = 80; // ~4 sec

    @Override
    public String getId() { return "cobweb_maze"; }

    @Override
    public String getNameKey() { return "pelnoto.event.cobweb_maze"; }

    @Override
    public String getDescKey() { return "pelnoto.event.cobweb_maze.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_41863_); }

    @Override
    public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                net.minecraft.server.level.ServerLevel level = player.m_284548_();
                // 8 паутин вокруг игрока в радиусе 6 блоков
                for (int i = 0; i < 8; i++) {
                    // nextInt(12) yields 0..11, so dx and dz each span -6..5. dy, from nextInt(4)
                    // - 1, spans -1..2 relative to the player's block position.
                    int dx = random.nextInt(12) - 6;
                    int dz = random.nextInt(12) - 6;
                    int dy = random.nextInt(4) - 1;
                    BlockPos pos = player.m_20183_().m_7918_(dx, dy, dz);
                    // A position that fails this check is skipped, not retried, so a player may
                    // get fewer than eight blocks on a given tick.
                    if (level.m_46859_(pos)) {
                        level.m_46597_(pos, net.minecraft.world.level.block.Blocks.f_50033_.m_49966_());
                    }
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}
}
