/*
 * Spawns one entity of a fixed type above each online player, once at start and again every 300
 * ticks. spawn picks a random point around the player and calls the entity type's spawn method
 * with MobSpawnType.EVENT. Any exception from that call is swallowed, so one failed spawn does not
 * stop the loop for the remaining players.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Ghasts continuously spawn near players */
public class GhastInvasionEvent implements IChaosEvent {

    private final Random random = new Random();

    @Override public String getId()          { return "ghast_invasion"; }
    @Override public String getNameKey()     { return "pelnoto.event.ghast_invasion"; }
    @Override public String getDescKey()     { return "pelnoto.event.ghast_invasion.desc"; }
    @Override public ItemStack getIcon()     { return new ItemStack(Items.f_42586_); }

    @Override
    public void onStart(MinecraftServer server) {
        spawn(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Rounds fire on ticks where ticksRemaining is a multiple of 300, so they are 300 ticks
        // apart.
        if (ticksRemaining % 300 == 0) spawn(server);
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            // The horizontal offset is -15..14. The y below puts the spawn 20..34 blocks above the
            // player's truncated Y.
            int x = (int)player.m_20185_() + random.nextInt(30) - 15;
            int z = (int)player.m_20189_() + random.nextInt(30) - 15;
            int y = (int)player.m_20186_() + 20 + random.nextInt(15);
            try {
                // The (ItemStack) cast picks the overload that takes an ItemStack, which a bare
                // null would leave ambiguous.
                EntityType.f_20453_.m_20592_(level, (ItemStack) null, null,
                    new BlockPos(x, y, z),
                    MobSpawnType.EVENT, true, false);
            } catch (Exception ignored) {}
        }
    }
}
