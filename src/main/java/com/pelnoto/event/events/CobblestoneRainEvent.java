/*
 * Drops falling blocks of Blocks.f_50652_ above each player every 30 ticks while the event runs.
 * For each player, onTick picks five random positions and skips any that fail the level.m_46859_
 * check. It creates a FallingBlockEntity at each remaining position through m_201971_. There is no
 * start or end work, so blocks already falling or landed remain afterward.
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
 * Cobblestone Rain - Cобблстоун дождем с неба
 */
public class CobblestoneRainEvent implements IChaosEvent {
    
    private final Random random = new Random();
    
    @Override
    public String getId() {
        return "cobblestone_rain";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.cobblestone_rain";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.cobblestone_rain.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42594_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        // Ничего не нужно
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Fires only when ticksRemaining is a multiple of 30, so nothing drops until the first
        // such tick after the start.
        if (ticksRemaining % 30 == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                
                for (int i = 0; i < 5; i++) {
                    // x and z offsets run from -10 to 9. y is 20 to 29 blocks above the player's
                    // truncated height.
                    int x = (int) player.m_20185_() + random.nextInt(20) - 10;
                    int z = (int) player.m_20189_() + random.nextInt(20) - 10;
                    int y = (int) player.m_20186_() + 20 + random.nextInt(10);
                    
                    // fall turns the block at the spawn point into air, so a spot that isn't empty is skipped.
                    if (!level.m_46859_(new BlockPos(x, y, z))) continue;
                    try {
                        // The returned entity is not kept because nothing more is set on it. An
                        // exception from one block is swallowed, so the loop continues.
                        FallingBlockEntity.m_201971_(level, new BlockPos(x, y, z), Blocks.f_50652_.m_49966_());
                    } catch (Exception ignored) {}
                }
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {}
}
