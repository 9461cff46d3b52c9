/*
 * Keeps a cube around every online player clear of six block types, and gives players an unbounded
 * hidden mob effect for the event's duration. removeTorches scans once on start and again every 40
 * ticks of the countdown, so matching blocks placed in range are cleared within two seconds. The
 * effect is applied on start and on join, and removed on end and on leave.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class TorchOutEvent implements IChaosEvent {

    /**
     * Half-width of the scanned cube: 2 * 16 + 1 = 33 positions per axis, or 35,937 block reads
     * per player per scan.
     */
    private static final int RADIUS = 16;
    private static final int INTERVAL = 40; // каждые 2 секунды

    @Override public String getId() { return "torch_out"; }
    @Override public String getNameKey() { return "pelnoto.event.torch_out"; }
    @Override public String getDescKey() { return "pelnoto.event.torch_out.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42000_); }

    @Override
    public void onStart(MinecraftServer server) {
        removeTorches(server);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Amplifier 0, Integer.MAX_VALUE duration and hidden particles. onEnd and
            // onPlayerLeave remove it.
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, Integer.MAX_VALUE, 0, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // With INTERVAL at 40, a scan runs whenever the remaining ticks divide evenly by 40.
        if (ticksRemaining % INTERVAL == 0) {
            removeTorches(server);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_216964_);
        }
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, Integer.MAX_VALUE, 0, false, false));
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_216964_);
    }

    private void removeTorches(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            // The cube is centred on the player's block position. Players standing close together
            // produce overlapping cubes, and each cube is scanned once per player.
            BlockPos center = player.m_20183_();
            for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        BlockState state = level.m_8055_(pos);
                        if (state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_) ||
                            state.m_60713_(Blocks.f_50139_) || state.m_60713_(Blocks.f_50140_) ||
                            state.m_60713_(Blocks.f_50681_) || state.m_60713_(Blocks.f_50682_)) {
                            // Called with false for every matching position. onEnd puts nothing
                            // back, so cleared blocks stay gone after the event.
                            level.m_7471_(pos, false);
                        }
                    }
                }
            }
        }
    }
}
