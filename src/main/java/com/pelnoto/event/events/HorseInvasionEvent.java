/*
 * Places COUNT entities of type EntityType.f_20457_ around each listed ServerPlayer when the event
 * starts, and again each time onTick sees a count divisible by INTERVAL. Positions are random x
 * and z offsets within RADIUS of the player. The y value comes from the level's MOTION_BLOCKING
 * heightmap for that column. Nothing placed is recorded, so onEnd does nothing.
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
import net.minecraft.world.level.levelgen.Heightmap;

public class HorseInvasionEvent implements IChaosEvent {

    private final Random random = new Random();
    private static final int INTERVAL = 200; // co 10s
    /**
     * Attempts per player per call, so 3 players give 12 attempts.
     */
    private static final int COUNT = 4;
    private static final int RADIUS = 12;

    @Override
    public String getId() { return "horse_invasion"; }

    @Override
    public String getNameKey() { return "pelnoto.event.horse_invasion"; }

    @Override
    public String getDescKey() { return "pelnoto.event.horse_invasion.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42450_); }

    @Override
    public void onStart(MinecraftServer server) { spawn(server); }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) spawn(server);
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            for (int i = 0; i < COUNT; i++) {
                // nextInt(24) - 12 gives offsets from -12 to 11, so the range reaches one block
                // further on the negative side.
                int x = (int) player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                int z = (int) player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                // y is looked up per chosen column rather than taken from the player.
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);

                // A failing attempt is dropped and the loop moves on to the next one.
                try {
                    EntityType.f_20457_.m_20592_(level, (ItemStack) null, null,
                        new BlockPos(x, y, z),
                        MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {}
            }
        }
    }
}
