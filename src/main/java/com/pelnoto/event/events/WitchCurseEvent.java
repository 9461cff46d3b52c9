/*
 * Spawns mobs of EntityType.f_20495_ around each online player, with one batch at onStart and
 * another whenever ticksRemaining is a multiple of 200. Each batch places two per player at random
 * offsets, on the MOTION_BLOCKING height of that column. Spawned mobs are not tracked, so onEnd
 * leaves them in the world.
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

public class WitchCurseEvent implements IChaosEvent {

    /**
     * One generator per instance, reused by every batch.
     */
    private final Random random = new Random();

    @Override
    public String getId() {
        return "witch_curse";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.witch_curse";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.witch_curse.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42736_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        spawn(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Every 10 seconds, spawn 2 more witches
        if (ticksRemaining % 200 == 0) {
            spawn(server);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
    }

    /**
     * Runs the inner loop once per online player, so n players give 2n spawn attempts per batch.
     */
    private void spawn(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            for (int i = 0; i < 2; i++) {
                // nextInt(16) - 8 gives an offset from -8 to 7; e.g. a player at x 100.6 truncates
                // to 100 and gets 92 to 107.
                int x = (int) player.m_20185_() + random.nextInt(16) - 8;
                int z = (int) player.m_20189_() + random.nextInt(16) - 8;
                // The MOTION_BLOCKING heightmap gives the surface height of that column, so the
                // spawn lands on top of terrain rather than inside it.
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
                
                try {
                    // Passes null for both the stack and the player, the EVENT spawn type, and the
                    // flags true, false; any exception is swallowed so one failed spawn does not
                    // stop the rest of the batch.
                    EntityType.f_20495_.m_20592_(level, (ItemStack) null, null, new BlockPos(x, y, z), 
                            MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {}
            }
        }
    }
}
