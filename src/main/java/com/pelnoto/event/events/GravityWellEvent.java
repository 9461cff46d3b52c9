/*
 * Pulls every listed ServerPlayer toward a moving point. onStart sets the point to the mean
 * position of the players listed at that moment. Then, on each tick count divisible by INTERVAL,
 * onTick shifts the point's x and z by up to ±10 and pushes each player toward it. The center
 * fields are the only state shared between the two calls, and onEnd leaves both them and the
 * players untouched.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.List;
import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class GravityWellEvent implements IChaosEvent {

    /**
     * Center of the pull. onStart writes all three, and onTick drifts only centerX and centerZ.
     */
    private double centerX, centerY, centerZ;
    private final Random random = new Random();
    private static final int INTERVAL = 60;
    /**
     * Scale applied to the per-player direction before its y part is cut to 30%.
     */
    private static final double PULL_STRENGTH = 0.8;

    @Override
    public String getId() { return "gravity_well"; }

    @Override
    public String getNameKey() { return "pelnoto.event.gravity_well"; }

    @Override
    public String getDescKey() { return "pelnoto.event.gravity_well.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42151_); }

    @Override
    public void onStart(MinecraftServer server) {
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        // With no players the center keeps its earlier values, which are 0 on a fresh instance.
        // Returning here also means the division below never runs with a size of zero.
        if (players.isEmpty()) return;
        // Centrum — średnia pozycja graczy
        centerX = 0; centerY = 0; centerZ = 0;
        for (ServerPlayer player : players) {
            centerX += player.m_20185_(); centerY += player.m_20186_(); centerZ += player.m_20189_();
        }
        // Example: players at x=10 and x=30 give centerX = 40 / 2 = 20.
        centerX /= players.size(); centerY /= players.size(); centerZ /= players.size();
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Acts only when ticksRemaining is a multiple of 60, which is every 3 s at 20 ticks per
        // second.
        if (ticksRemaining % INTERVAL != 0) return;

        // Przesuń centrum losowo
        centerX += (random.nextDouble() - 0.5) * 20;
        // (nextDouble() - 0.5) * 20 lies in [-10, 10), so each step moves the center at most 10
        // units per horizontal axis.
        centerZ += (random.nextDouble() - 0.5) * 20;

        // Przyciągaj wszystkich graczy do centrum
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            Vec3 dir = new Vec3(centerX - player.m_20185_(), centerY - player.m_20186_(), centerZ - player.m_20189_())
                    .m_82541_().m_82490_(PULL_STRENGTH);
            // The y part is multiplied by 0.3 before it is passed, so the vertical pull is weaker
            // than the horizontal one.
            player.m_5997_(dir.f_82479_, dir.f_82480_ * 0.3, dir.f_82481_);
            player.f_19864_ = true;
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}
}
