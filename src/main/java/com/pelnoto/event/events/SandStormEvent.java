/*
 * Gives every online player two mob effects of unlimited length when the event starts, and gives
 * them to anyone who joins while it runs. The same two effects are removed on end and when a
 * player leaves. While the event runs, onTick tries to drop three falling blocks above each player
 * every 20 ticks and re-applies the effects every 100 ticks. The only shared state is the Random,
 * so nothing is tracked per player.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/**
 * Sand Storm
 *
 * Applies Blindness and Slowness to all players for the event duration.
 * Every 20 ticks falling sand blocks spawn above each player,
 * simulating an actual sandstorm.
 */
public class SandStormEvent implements IChaosEvent {

    /**
     * One generator serves every player and tick; it only picks spawn offsets.
     */
    private final Random random = new Random();

    @Override public String getId()       { return "sand_storm"; }
    @Override public String getNameKey()  { return "pelnoto.event.sand_storm"; }
    @Override public String getDescKey()  { return "pelnoto.event.sand_storm.desc"; }
    @Override public ItemStack getIcon()  { return new ItemStack(Items.f_41830_); }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_())
            applyEffects(player);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Every second: spawn falling sand near each player
        if (ticksRemaining % 20 == 0) {
            // A multiple of 100 is also a multiple of 20, so on those ticks the sand spawns first
            // and the effects are refreshed after it.
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                for (int i = 0; i < 3; i++) {
                    // nextInt(16) - 8 gives -8..7, so the columns cover a 16-block square around
                    // the player. The cast truncates toward zero, so x = -3.7 becomes -3 before
                    // the offset is added.
                    int x = (int)player.m_20185_() + random.nextInt(16) - 8;
                    int z = (int)player.m_20189_() + random.nextInt(16) - 8;
                    // The height is 15 to 24 blocks above the player's truncated y. Each of the
                    // three attempts rolls its own spot.
                    int y = (int)player.m_20186_() + 15 + random.nextInt(10);
                    // fall turns the block at the spawn point into air, so a spot that isn't empty is skipped.
                    if (!level.m_46859_(new BlockPos(x, y, z))) continue;
                    // A failed spawn is swallowed, so the remaining attempts and the other players
                    // still run.
                    try {
                        FallingBlockEntity.m_201971_(level, new BlockPos(x, y, z),
                            Blocks.f_49992_.m_49966_());
                    } catch (Exception ignored) {}
                }
            }
        }
        // Re-apply effects periodically (in case they were cleared)
        if (ticksRemaining % 100 == 0)
            for (ServerPlayer player : server.m_6846_().m_11314_())
                applyEffects(player);
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19610_);
            player.m_21195_(MobEffects.f_19597_);
        }
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) { applyEffects(player); }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19610_);
        player.m_21195_(MobEffects.f_19597_);
    }

    private void applyEffects(ServerPlayer player) {
        // With Integer.MAX_VALUE as the duration the effect never lapses during the event. It goes
        // only when onEnd or onPlayerLeave removes it, and the 100-tick refresh restores it if it
        // is cleared some other way.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, Integer.MAX_VALUE, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, Integer.MAX_VALUE, 0, false, false));
    }
}
