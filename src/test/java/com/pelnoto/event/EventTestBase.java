package com.pelnoto.event;

import com.pelnoto.TestHost;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** What the event tests share: a fresh host with Steve and Alex (both at 0.5 64 0.5) in a temporary world, and the look-ups several of them use. */
abstract class EventTestBase {
    @TempDir
    Path world;
    TestHost host;

    @BeforeEach
    void startHost() { host = new TestHost(world, "Steve", "Alex"); }

    @AfterEach
    void closeHost() { host.close(); }

    ServerPlayer player(String name) { return host.player(name); }

    /** The player's instance of the effect, null when it has none. */
    MobEffectInstance activeEffect(String name, MobEffect effect) { return player(name).m_21124_(effect); }

    /** Every entity in the level of that type (an id without "minecraft:"). */
    List<Entity> entitiesOfType(String type) {
        return host.level().getEntities().stream().filter(e -> e.getType().getId().equals("minecraft:" + type)).toList();
    }

    /** Every one of them stands within the box around the players' spawn: x/z offset up to offset, y from minY to maxY. */
    void assertAroundSpawn(List<Entity> found, int offset, double minY, double maxY) {
        for (Entity e : found) {
            assertTrue(Math.abs(e.m_20185_()) <= offset + 1 && Math.abs(e.m_20189_()) <= offset + 1, e.toString());
            assertTrue(e.m_20186_() >= minY && e.m_20186_() <= maxY, e.toString());
        }
    }

    /** Where the level's changed blocks are that are now of that id (without "minecraft:"). */
    List<BlockPos> changedBlocks(String id) {
        return host.level().getChangedBlocks().entrySet().stream()
                .filter(e -> e.getValue().toString().equals("minecraft:" + id)).map(Map.Entry::getKey).toList();
    }

    /** Another mod's protection: a break at this x is canceled after the mod's handlers have seen it. */
    record Protection(int x) {
        @SubscribeEvent
        public void onBreak(BlockEvent.BreakEvent e) { if (e.getPos().m_123341_() == x) e.setCanceled(true); }
    }

    void protectColumn(int x) { MinecraftForge.EVENT_BUS.register(new Protection(x)); }

    /** A stone roof at height y over x and z from -reach to reach - 1. */
    void roof(int y, int reach) {
        for (int x = -reach; x < reach; x++) {
            for (int z = -reach; z < reach; z++) host.level().m_46597_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_());
        }
    }

    /** A zombie spawned as a natural spawn at x 64 3. */
    LivingEntity spawnZombie(int x) {
        return EntityType.f_20501_.m_20592_(host.level(), (ItemStack) null, null, new BlockPos(x, 64, 3), MobSpawnType.NATURAL, true, false);
    }
}
