/*
 * For each ServerPlayer, picks a base corner with x and z offsets of -10..9 at the player's
 * truncated height. It then walks a 4 by 5 grid row by row. Border cells get the block f_50080_ in
 * every position except one that holds f_50752_. Inner cells get f_50142_, but only where the
 * position is empty. Existing blocks inside the grid are left as they are.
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
 * Every 200 ticks, builds a 4-wide, 5-tall frame in the x-y plane near each player.
 */
public class NetherPortalEvent implements IChaosEvent {
    /**
     * One Random per instance, used only for the x and z offsets.
     */
    private final Random random = new Random();
    private static final int INTERVAL_TICKS = 200;
    
    @Override
    public String getId() {
        return "nether_portal";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.nether_portal";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.nether_portal.desc";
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
        if (ticksLeft % INTERVAL_TICKS == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                // nextInt(20) - 10 gives -10..9, so the base corner is within about ten blocks of
                // the player on x and z.
                int x = (int) player.m_20185_() + random.nextInt(20) - 10;
                int z = (int) player.m_20189_() + random.nextInt(20) - 10;
                // Row 0 sits at the player's own truncated y, so the bottom of the grid is at foot
                // level.
                int y = (int) player.m_20186_();
                for (int dy = 0; dy < 5; dy++) {
                    for (int dx = 0; dx < 4; dx++) {
                        BlockPos pos = new BlockPos(x + dx, y + dy, z);
                        // Frame cells are rows 0 and 4 plus columns 0 and 3. That leaves dx 1..2
                        // with dy 1..3, the smallest interior a portal keeps: 2 wide, 3 high.
                        if (dy == 0 || dy == 4 || dx == 0 || dx == 3) {
                            // Frame: replaces anything except bedrock
                            if (level.m_46859_(pos) || 
                                !level.m_8055_(pos).m_60713_(Blocks.f_50752_)) {
                                // The test passes for any position that does not hold f_50752_,
                                // since an empty position passes the first half, so that block is
                                // the only one left in place.
                                level.m_46597_(pos, Blocks.f_50080_.m_49966_());
                            }
                        } else {
                            // Inner cells are filled only where the position is empty, so a solid
                            // block inside the grid stays and the inner area can be partly filled.
                            if (level.m_46859_(pos)) {
                                level.m_46597_(pos, Blocks.f_50142_.m_49966_());
                            }
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
    }
}
