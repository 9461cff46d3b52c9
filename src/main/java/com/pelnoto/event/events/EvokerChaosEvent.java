/*
 * Near every online ServerPlayer, this spawns one entity of EntityType.f_20568_, once at start and
 * again whenever ticksRemaining is a multiple of 400. x and z are random offsets of -10..9 from
 * the player's truncated position. y comes from a query for that column using the MOTION_BLOCKING
 * heightmap type, not from the player's own height.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EvokerChaosEvent implements IChaosEvent {
    private final Random random = new Random();

    @Override
    public String getId() { return "evoker_chaos"; }

    @Override
    public String getNameKey() { return "pelnoto.event.evoker_chaos"; }

    @Override
    public String getDescKey() { return "pelnoto.event.evoker_chaos.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42747_); }

    @Override
    public void onStart(MinecraftServer server) { spawn(server); }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % 400 == 0) { // раз в 20 сек
            spawn(server);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    private void spawn(MinecraftServer server) {
        for (net.minecraft.server.level.ServerPlayer player : server.m_6846_().m_11314_()) {
            net.minecraft.server.level.ServerLevel level = player.m_284548_();
            // nextInt(20) - 10 spans -10..9, so the spawn column can be up to 10 blocks away on
            // each axis.
            int x = (int)player.m_20185_() + random.nextInt(20) - 10;
            int z = (int)player.m_20189_() + random.nextInt(20) - 10;
            // Because y is taken from the heightmap for column x, z, a player underground or in
            // the air still gets the spawn at the height that heightmap gives for that column.
            int y = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, x, z);
            // Any spawn failure is swallowed, so the remaining players still get their spawn.
            try {
                net.minecraft.world.entity.EntityType.f_20568_.m_20592_(
                        level,
                        (ItemStack) null, null,
                        new net.minecraft.core.BlockPos(x, y, z),
                        net.minecraft.world.entity.MobSpawnType.EVENT,
                        true, false
                );
            } catch (Exception ignored) {}
        }
    }
}
