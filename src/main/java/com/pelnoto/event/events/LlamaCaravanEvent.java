/*
 * Spawns COUNT entities of type f_20466_ around each online player at start and every INTERVAL
 * ticks, passing that player to m_6710_ on each new llama. Every 40 ticks, aggro passes each
 * player to m_6710_ on every Llama inside the area built from that player's box. aggro is not
 * limited to llamas this event spawned. onEnd searches the same area, clears each llama's target
 * and hands it the player's m_20148_() value. Nothing records which llama belongs to whom, so all
 * three steps rely on distance alone.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Llama Caravan — Spawns llamas around each player every 10 seconds that target the player.
 */
public class LlamaCaravanEvent implements IChaosEvent {

    private final Random random = new Random();
    private static final int INTERVAL = 200; // 10 seconds
    private static final int COUNT = 4;
    private static final int RADIUS = 12;

    @Override
    public String getId() {
        return "llama_caravan";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.llama_caravan";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.llama_caravan.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42130_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        spawn(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Any tick divisible by 200 is also divisible by 40, so on those ticks spawn runs first
        // and aggro then reaches the new llamas as well.
        if (ticksRemaining % INTERVAL == 0) {
            spawn(server);
        }
        if (ticksRemaining % 40 == 0) {
            aggro(server);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        // Nearby llamas drop their target and are handed over to the nearby player
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            // This area matches the one aggro searches, so the llamas handled here are the same
            // ones the 40-tick pass could reach.
            AABB area = player.m_20191_().m_82400_(30);
            List<Llama> llamas = level.m_45976_(Llama.class, area);
            // Players are handled in list order, so a llama within range of two players ends up
            // with the later player's m_20148_() value.
            for (Llama llama : llamas) {
                llama.m_6710_(null);
                llama.m_30651_(true);
                llama.m_30586_(player.m_20148_());
            }
        }
    }

    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();

            for (int i = 0; i < COUNT; i++) {
                // Offsets are nextInt(24) - 12, which is -12 to 11 blocks. The y comes from the
                // MOTION_BLOCKING heightmap at that column, not from the player.
                int x = (int) player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                int z = (int) player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);

                try {
                    Llama llama = EntityType.f_20466_.m_20592_(level, (ItemStack) null, null,
                            new BlockPos(x, y, z),
                            MobSpawnType.EVENT, true, false);

                    // When m_20592_ yields null, no target is set. Any exception is caught, so the
                    // remaining spawns in this pass still run.
                    if (llama != null) {
                        llama.m_6710_(player);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void aggro(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            AABB area = player.m_20191_().m_82400_(30);
            List<Llama> llamas = level.m_45976_(Llama.class, area);
            // When two players' areas overlap, the player later in the list overrides the target
            // an earlier one set for a shared llama.
            for (Llama llama : llamas) {
                // Llamas for which m_30614_() returns true are left alone and keep whatever target
                // they have.
                if (!llama.m_30614_()) {
                    llama.m_6710_(player);
                }
            }
        }
    }
}
