package com.pelnoto.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Group B events that add entities near the players (spawn at 0.5 64 0.5 on the flat world). */
class BSpawnEventsTest extends EventTestBase {
    /** Each entity of the type is at a height in [lo, hi]; returns how many there are. */
    int countAt(String type, double lo, double hi) {
        entitiesOfType(type).forEach(e -> assertTrue(e.m_20186_() >= lo && e.m_20186_() <= hi, e.toString()));
        return entitiesOfType(type).size();
    }

    boolean targetsAPlayer(Entity e) {
        return ((Mob) e).m_5448_() == host.player("Steve") || ((Mob) e).m_5448_() == host.player("Alex");
    }

    @Test
    void beeSwarmSendsAngryBeesAndCalmsThemAtTheEnd() {
        host.start("bee_swarm");
        assertEquals(10, countAt("bee", 67, 71));
        for (Entity e : entitiesOfType("bee")) {
            Bee bee = (Bee) e;
            assertTrue(targetsAPlayer(bee));
            assertEquals(Integer.MAX_VALUE, bee.getRemainingPersistentAngerTime());
            assertEquals(bee.m_5448_().m_20148_(), bee.getPersistentAngerTarget());
        }
        host.events().stopCurrentEvent();
        entitiesOfType("bee").forEach(e -> assertTrue(((Bee) e).m_5448_() == null && ((Bee) e).getRemainingPersistentAngerTime() == 0
                && ((Bee) e).getPersistentAngerTarget() == null));
    }

    @Test
    void wolfPackSendsAngryWolvesAndCalmsThemAtTheEnd() {
        host.start("wolf_pack");
        assertEquals(6, countAt("wolf", 64, 64));
        for (Entity e : entitiesOfType("wolf")) {
            assertTrue(targetsAPlayer(e));
            assertEquals(((Wolf) e).m_5448_().m_20148_(), ((Wolf) e).getPersistentAngerTarget());
        }
        host.events().stopCurrentEvent();
        entitiesOfType("wolf").forEach(e -> assertTrue(((Wolf) e).m_5448_() == null && ((Wolf) e).getRemainingPersistentAngerTime() == 0));
    }

    @Test
    void phantomSwarmSpawnsTargetingPhantomsEvery160Ticks() {
        host.start("phantom_swarm");
        assertEquals(6, countAt("phantom", 74, 88));
        assertTrue(entitiesOfType("phantom").stream().allMatch(this::targetsAPlayer));
        host.tick(160);
        assertEquals(12, entitiesOfType("phantom").size());
    }

    @Test
    void shulkerBoxPutsShulkersOnTheSurface() {
        host.start("shulker_box");
        assertEquals(6, countAt("shulker", 64, 64));
        host.tick(200);
        assertEquals(12, entitiesOfType("shulker").size());
    }

    @Test
    void slimeRainDropsSlimesFrom15Up() {
        host.start("slime_rain");
        assertEquals(6, countAt("slime", 79, 79));
        host.tick(80);
        assertEquals(12, entitiesOfType("slime").size());
    }

    @Test
    void diamondRainDropsFallingDiamonds() {
        host.start("diamond_rain");
        int n = countAt("item", 76, 83);
        assertTrue(n >= 2 && n <= 6, "1-3 per player: " + n);
        for (Entity e : entitiesOfType("item")) {
            assertEquals("1 minecraft:diamond", ((ItemEntity) e).getItem().toString());
            assertEquals(-0.4, e.m_20184_().f_82480_);
        }
    }

    @Test
    void meteorShowerDropsTaggedMagmaFrom40Up() {
        host.start("meteor_shower");
        int n = countAt("falling_block", 104, 104);
        assertTrue(n >= 2 && n <= 6, "1-3 per player: " + n);
        for (Entity e : entitiesOfType("falling_block")) {
            assertEquals("minecraft:magma_block", ((FallingBlockEntity) e).m_31980_().toString());
            assertTrue(e.m_19880_().contains("chaos_meteor"));
        }
        assertFalse(host.takeOutput().contains("[explosion]"));
        Entity meteor = entitiesOfType("falling_block").get(0);
        host.level().removeEntity(meteor); // its chunk unloads, then loads it again, tag and all
        host.level().m_7967_(meteor);
        assertTrue(host.takeOutput().contains("power 12.0 with fire"));
    }

    @Test
    void cobblestoneRainDropsFiveBlocksPerPlayerEvery30Ticks() {
        host.start("cobblestone_rain");
        host.tick(30);
        assertEquals(10, countAt("falling_block", 84, 93));
        entitiesOfType("falling_block").forEach(e -> assertEquals("minecraft:cobblestone", ((FallingBlockEntity) e).m_31980_().toString()));
    }

    @Test
    void bombardmentFiresSmallFireballsFromAbove() {
        host.start("bombardment");
        host.tick(20);
        int n = countAt("small_fireball", 89, 103);
        assertTrue(n >= 6 && n <= 10, "3-5 per player: " + n);
    }

    @Test
    void giantsDoubleMobHealthUntilTheEnd() {
        LivingEntity early = spawnZombie(3);
        host.start("giants");
        LivingEntity late = spawnZombie(6);
        host.tick(100);
        for (LivingEntity z : List.of(early, late)) {
            assertEquals(40f, z.m_21233_());
            assertEquals(40f, z.m_21223_());
            assertTrue(z.m_19880_().contains("chaos_giant"));
        }
        assertEquals(20f, host.player("Steve").m_21233_());
        host.events().stopCurrentEvent();
        assertEquals(20f, early.m_21233_());
        assertFalse(early.m_19880_().contains("chaos_giant"));
    }
}
