/*
 * Places blocks around each online player on a fixed tick schedule and later sets off an explosion
 * at each placed position. onTick does both jobs: on ticks where ticksRemaining is a multiple of
 * PLACE_INTERVAL it records each placed position with a deadline in pendingExplosions and its
 * level in chestLevels, and on every tick it scans pendingExplosions for deadlines that have been
 * reached. The two maps share keys and are cleared together in onStart and onEnd, so entries from
 * an earlier run never leak into a new one. onEnd removes blocks that are still in place without
 * exploding them.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Occasionally place chests near players that explode after a fuse */
public class ExplodingChestsEvent implements IChaosEvent {

    private final Random random = new Random();
    /**
     * Maps each placed position to the ticksRemaining value at or below which it detonates.
     * Because ticksRemaining counts down, the deadline is the placement tick minus FUSE_TICKS. A
     * second placement at the same position overwrites the earlier deadline.
     */
    private final Map<BlockPos, Integer> pendingExplosions = new HashMap<>();
    /** The level each pending chest was placed in. */
    private final Map<BlockPos, ServerLevel> chestLevels = new HashMap<>();

    private static final int PLACE_INTERVAL = 100;
    private static final int FUSE_TICKS     = 60;

    @Override public String getId()          { return "exploding_chests"; }
    @Override public String getNameKey()     { return "pelnoto.event.exploding_chests"; }
    @Override public String getDescKey()     { return "pelnoto.event.exploding_chests.desc"; }
    @Override public ItemStack getIcon()     { return new ItemStack(Items.f_42009_); }

    @Override
    public void onStart(MinecraftServer server) {
        pendingExplosions.clear();
        chestLevels.clear();
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % PLACE_INTERVAL == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                // nextInt(3) gives 0..2, so each player gets two to four placement attempts per
                // round.
                int count = 2 + random.nextInt(3);
                for (int i = 0; i < count; i++) {
                    // random.nextInt(16) - 8 gives an offset of -8..7 from the truncated
                    // coordinate; for example, a player at x 100.7 gives x in 92..107.
                    int x = (int)player.m_20185_() + random.nextInt(16) - 8;
                    int z = (int)player.m_20189_() + random.nextInt(16) - 8;
                    int y = (int)player.m_20186_();
                    // Find an empty spot with air above it
                    for (int dy = -2; dy <= 2; dy++) {
                        BlockPos pos = new BlockPos(x, y + dy, z);
                        if (level.m_46859_(pos) && level.m_46859_(pos.m_7494_())) {
                            level.m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
                            // Example: a block placed at ticksRemaining 1200 gets deadline 1140,
                            // so it detonates 60 ticks later, when the countdown reaches 1140.
                            pendingExplosions.put(pos, ticksRemaining - FUSE_TICKS);
                            chestLevels.put(pos, level);
                            break;
                        }
                    }
                }
            }
        }
        // Detonate placed chests whose fuse has run out
        Iterator<Map.Entry<BlockPos, Integer>> it = pendingExplosions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<BlockPos, Integer> entry = it.next();
            // The check uses <= rather than ==, so a deadline that was passed between calls still
            // fires.
            if (ticksRemaining <= entry.getValue()) {
                BlockPos pos = entry.getKey();
                // With no players online the explosion is skipped, but the entry is still removed
                // from pendingExplosions below. In that case chestLevels keeps the position until
                // onStart or onEnd clears it.
                if (!server.m_6846_().m_11314_().isEmpty()) {
                    ServerLevel level = chestLevels.remove(pos);
                    // The block is removed first only if it is still the placed type. The
                    // explosion then runs at the block centre (+0.5 on each axis) either way.
                    if (level.m_8055_(pos).m_60713_(Blocks.f_50087_)) {
                        level.m_7471_(pos, false);
                    }
                    level.m_255391_(null, pos.m_123341_()+0.5, pos.m_123342_()+0.5, pos.m_123343_()+0.5, 3f, true, Level.ExplosionInteraction.BLOCK);
                }
                // Removing through the iterator keeps the loop valid while entries are dropped
                // mid-iteration.
                it.remove();
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        // Remove any chests we placed, each in the level it was placed in
        for (BlockPos pos : pendingExplosions.keySet()) {
            // Every key in pendingExplosions has a chestLevels entry, because both maps are filled
            // together and chestLevels loses a key only on the detonation path, which drops that
            // key from pendingExplosions too.
            ServerLevel level = chestLevels.get(pos);
            if (level.m_8055_(pos).m_60713_(Blocks.f_50087_)) {
                level.m_7471_(pos, false);
            }
        }
        pendingExplosions.clear();
        chestLevels.clear();
    }
}
