/*
 * Drops falling blocks from above each player, once at the start and again whenever ticksLeft is a
 * multiple of 100. Each drop picks 1 to 3 spots per player, with x and z offsets of -20..19 and a
 * height 40 blocks above the player, and skips any spot that is not empty. Each FallingBlockEntity
 * gets two setup calls and the string "chaos_meteor". Exceptions during one spawn are swallowed,
 * so the loop goes on to the next spot and the next player.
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
import net.minecraft.world.level.block.state.BlockState;

public class MeteorShowerEvent implements IChaosEvent {
    /**
     * One Random per instance, drawn from for both the spot count and the offsets.
     */
    private final Random random = new Random();
    private static final int INTERVAL_TICKS = 100;
    private static final int SPAWN_RADIUS = 20;
    private static final int SPAWN_HEIGHT = 40;
    
    private static final BlockState[] HELL_BLOCKS = {
        Blocks.f_50134_.m_49966_(),
        Blocks.f_50450_.m_49966_(),
        Blocks.f_50135_.m_49966_(),
        Blocks.f_50136_.m_49966_()
    };
    
    @Override
    public String getId() {
        return "meteor_shower";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.meteor_shower";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.meteor_shower.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42258_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        // Calling spawnMeteors here means the first drop comes at once instead of waiting for the
        // first multiple of 100.
        spawnMeteors(server);
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksLeft) {
        // This fires at ticksLeft values such as 300, 200 and 100, so drops come every 100 ticks.
        if (ticksLeft % INTERVAL_TICKS == 0) {
            spawnMeteors(server);
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
    }
    
    private void spawnMeteors(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            // nextInt(3) returns 0..2, so each player gets 1, 2 or 3 attempts per drop.
            int count = 1 + random.nextInt(3);
            for (int i = 0; i < count; i++) {
                // nextInt(40) - 20 gives -20..19, one block wider on the negative side. The (int)
                // cast truncates toward zero before the offset is added.
                int x = (int) player.m_20185_() + random.nextInt(SPAWN_RADIUS * 2) - SPAWN_RADIUS;
                int z = (int) player.m_20189_() + random.nextInt(SPAWN_RADIUS * 2) - SPAWN_RADIUS;
                int y = (int) player.m_20186_() + SPAWN_HEIGHT;
                // fall turns the block at the spawn point into air, so a spot that isn't empty is skipped.
                if (!level.m_46859_(new BlockPos(x, y, z))) continue;
                // Any exception from creating or configuring one block is caught and dropped, so a
                // failed spot does not stop the rest of the drop.
                try {
                    FallingBlockEntity meteor = FallingBlockEntity.m_201971_(
                        level, new BlockPos(x, y, z), Blocks.f_50450_.m_49966_()
                    );
                    meteor.m_149656_(6.0F, 80);
                    meteor.f_31943_ = false;
                    meteor.m_20049_("chaos_meteor");
                } catch (Exception e) {
                }
            }
        }
    }
}
