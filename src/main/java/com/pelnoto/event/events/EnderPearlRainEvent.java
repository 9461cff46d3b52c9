/*
 * On start, and whenever ticksRemaining is a multiple of 80, drop spawns ThrownEnderpearl
 * projectiles high above online players. The outer loop runs once per online player and fires 1 to
 * 3 pearls each time. Each pearl picks its owner at random from the whole list, then spawns in
 * that owner's level above that owner. As a result, one player can receive pearls from several
 * rounds while another receives none.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnderPearlRainEvent implements IChaosEvent {
    private final Random random = new Random();
    private static final int INTERVAL = 80; // каждые ~4 секунды

    @Override
    public String getId() { return "ender_pearl_rain"; }

    @Override
    public String getNameKey() { return "pelnoto.event.ender_pearl_rain"; }

    @Override
    public String getDescKey() { return "pelnoto.event.ender_pearl_rain.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42584_); }

    @Override
    public void onStart(MinecraftServer server) { drop(server); }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) {
            drop(server);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    private void drop(MinecraftServer server) {
        java.util.List<net.minecraft.server.level.ServerPlayer> players = server.m_6846_().m_11314_();
        // Besides skipping the work, this return is needed because random.nextInt(0) would throw
        // IllegalArgumentException when choosing an owner.
        if (players.isEmpty()) return;
        // thrower only sets how many rounds run, one per player; the pearls themselves go to the
        // randomly chosen owner.
        for (net.minecraft.server.level.ServerPlayer thrower : players) {
            int count = 1 + random.nextInt(3);
            for (int i = 0; i < count; i++) {
                // The choice is uniform, so with 3 players each pearl lands above any given player
                // with a chance of 1/3.
                net.minecraft.server.level.ServerPlayer owner = players.get(random.nextInt(players.size()));
                net.minecraft.server.level.ServerLevel ownerLevel = owner.m_284548_();
                // (nextDouble() - 0.5) * 20 gives an offset in [-10, 10) on x and z. y is 20 to 29
                // blocks above the owner.
                double x = owner.m_20185_() + (random.nextDouble() - 0.5) * 20.0;
                double z = owner.m_20189_() + (random.nextDouble() - 0.5) * 20.0;
                double y = owner.m_20186_() + 20.0 + random.nextInt(10);
                // An exception while building or adding one pearl skips only that pearl.
                try {
                    net.minecraft.world.entity.projectile.ThrownEnderpearl pearl =
                        new net.minecraft.world.entity.projectile.ThrownEnderpearl(ownerLevel, owner);
                    pearl.m_6034_(x, y, z);
                    // The sideways parts of the vector fall within ±0.05, and the vertical part
                    // falls between -0.8 and -1.1, so each pearl heads almost straight down.
                    pearl.m_20256_(new net.minecraft.world.phys.Vec3(
                        (random.nextDouble() - 0.5) * 0.1,
                        -0.8 - random.nextDouble() * 0.3,
                        (random.nextDouble() - 0.5) * 0.1
                    ));
                    ownerLevel.m_7967_(pearl);
                } catch (Exception ignored) {}
            }
        }
    }
}
