/*
 * Runs a chaos event that only acts in onTick: on ticks where the remaining count is a multiple of
 * 20, it spawns three mobs of randomly picked types near each player. onStart and onEnd do
 * nothing, and one Random instance serves every spawn position and type choice.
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

public class MobApocalypseEvent implements IChaosEvent {

    private final Random random = new Random();
    /**
     * Each spawn picks an entry uniformly by index, so adding or removing entries changes the odds
     * with no other edit.
     */
    private static final EntityType<?>[] HOSTILE_MOBS = {
        EntityType.f_20501_,
        EntityType.f_20524_,
        EntityType.f_20479_,
        EntityType.f_20558_,
        EntityType.f_20566_,
        EntityType.f_20495_
    };

    @Override
    public String getId() {
        return "mob_apocalypse";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.mob_apocalypse";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.mob_apocalypse.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42007_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        // Nothing to initialize
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // ticksRemaining counts down, so 100 and 80 trigger here but 99 does not.
        if (ticksRemaining % 20 == 0) { // Every second
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();

                // Spawn mobs near player
                for (int i = 0; i < 3; i++) {
                    // nextInt(32) - 16 gives offsets from -16 to 15, so spawns fall in a 32-block
                    // square leaning one block to the negative side.
                    int x = (int) player.m_20185_() + random.nextInt(32) - 16;
                    int z = (int) player.m_20189_() + random.nextInt(32) - 16;
                    // Taking y from the MOTION_BLOCKING heightmap puts the spawn on the surface of
                    // that column rather than at the player's height.
                    int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);

                    EntityType<?> mobType = HOSTILE_MOBS[random.nextInt(HOSTILE_MOBS.length)];
                    mobType.m_20592_(level, (ItemStack) null, null, new BlockPos(x, y, z),
                        MobSpawnType.EVENT, true, false);
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
    }
}
