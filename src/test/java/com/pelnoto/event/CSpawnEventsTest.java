package com.pelnoto.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Group C events that add entities around the players (Steve and Alex both stand at 0.5 64 0.5). */
class CSpawnEventsTest extends EventTestBase {
    @Test
    void arrowRainDropsEightUncollectableArrowsPerPlayer() {
        host.start("arrow_rain");
        host.tick(30);
        List<Entity> arrows = entitiesOfType("arrow");
        assertEquals(16, arrows.size());
        assertAroundSpawn(arrows, 12, 84, 93);
        for (Entity e : arrows) {
            Arrow arrow = (Arrow) e;
            assertEquals(3.0, arrow.getBaseDamage());
            assertEquals(AbstractArrow.Pickup.DISALLOWED, arrow.f_36705_);
            assertTrue(arrow.m_20184_().f_82480_ <= -1.5);
        }
    }

    @Test
    void blazeStormSpawnsTwoBlazesPerPlayerAboveThemEveryWave() {
        host.start("blaze_storm");
        assertEquals(4, entitiesOfType("blaze").size());
        assertAroundSpawn(entitiesOfType("blaze"), 8, 69, 78);
        host.tick(120);
        assertEquals(8, entitiesOfType("blaze").size());
    }

    @Test
    void enderPearlRainThrowsPearlsOwnedByPlayersFromAbove() {
        host.start("ender_pearl_rain");
        List<Entity> pearls = entitiesOfType("ender_pearl");
        assertTrue(pearls.size() >= 2 && pearls.size() <= 6, pearls.toString());
        assertAroundSpawn(pearls, 10, 84, 93);
        for (Entity e : pearls) {
            assertInstanceOf(ServerPlayer.class, ((ThrownEnderpearl) e).m_19749_());
            assertTrue(e.m_20184_().f_82480_ <= -0.8 && e.m_20184_().f_82480_ >= -1.1);
        }
        host.tick(80);
        assertTrue(entitiesOfType("ender_pearl").size() >= pearls.size() + 2);
    }

    @Test
    void horseInvasionPutsFourHorsesPerPlayerOnTheSurface() {
        host.start("horse_invasion");
        assertEquals(8, entitiesOfType("horse").size());
        assertAroundSpawn(entitiesOfType("horse"), 12, 64, 64);
    }

    @Test
    void ironGolemArmySpawnsTwoGolemsPerPlayerEveryTenSeconds() {
        host.start("iron_golem_army");
        assertEquals(4, entitiesOfType("iron_golem").size());
        assertAroundSpawn(entitiesOfType("iron_golem"), 16, 64, 64);
        host.tick(200);
        assertEquals(8, entitiesOfType("iron_golem").size());
    }

    @Test
    void mobApocalypseSpawnsThreeHostilesPerPlayerEverySecond() {
        host.start("mob_apocalypse");
        host.tick(20);
        List<Entity> mobs = host.level().getEntities().stream().filter(e -> !(e instanceof ServerPlayer)).toList();
        assertEquals(6, mobs.size());
        assertAroundSpawn(mobs, 16, 64, 64);
        for (Entity e : mobs) {
            assertTrue(List.of("zombie", "skeleton", "spider", "creeper", "enderman", "witch")
                    .contains(e.getType().getId().substring(10)), e.toString());
        }
    }

    @Test
    void piglinRaidSpawnsThreeBrutesPerPlayer() {
        host.start("piglin_raid");
        assertEquals(6, entitiesOfType("piglin_brute").size());
        assertAroundSpawn(entitiesOfType("piglin_brute"), 8, 64, 64);
    }

    @Test
    void obsidianShowerDropsObsidianFromFifteenBlocksUp() {
        host.start("obsidian_shower");
        host.tick(60);
        List<Entity> falling = entitiesOfType("falling_block");
        assertTrue(falling.size() >= 2 && falling.size() <= 6, falling.toString());
        assertAroundSpawn(falling, 10, 79, 79);
        assertTrue(falling.stream().allMatch(e -> e.toString().startsWith("falling minecraft:obsidian")));
        host.events().stopCurrentEvent();
        roof(79, 10);
        host.start("obsidian_shower");
        host.tick(60);
        assertEquals(falling.size(), entitiesOfType("falling_block").size(), "nothing drops out of a roof");
        assertEquals(400, changedBlocks("stone").size());
    }

    @Test
    void lightningRodStrikesNearThePlayers() {
        host.start("lightning_rod");
        host.tick(600);
        String out = host.takeOutput();
        assertTrue(out.matches("(?s).*\\[lightning] at -?[0-3]\\.5 64\\.0 -?[0-3]\\.5.*"), out);
    }
}
