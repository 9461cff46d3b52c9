package com.pelnoto.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Group A events that add mobs, falling blocks, TNT, items or clouds around the players (both at 0.5 64 0.5). */
class ASpawnEventsTest extends EventTestBase {
    /** One wave at the start of 'perPlayer' for each of the two players, then another within the interval. */
    void waves(String id, String type, int perPlayer, int interval, int r, double y0, double y1) {
        host.start(id);
        assertEquals(2 * perPlayer, entitiesOfType(type).size());
        assertAroundSpawn(entitiesOfType(type), r, y0, y1);
        host.tick(interval);
        assertEquals(4 * perPlayer, entitiesOfType(type).size());
    }

    @Test
    void batSwarm() { waves("bat_swarm", "bat", 5, 40, 8, 66, 69); }

    @Test
    void chickenStorm() { waves("chicken_storm", "chicken", 5, 60, 10, 82, 82); }

    @Test
    void skeletonArmyStandsOnTheGround() { waves("skeleton_army", "skeleton", 4, 160, 10, 64, 64); }

    @Test
    void evokerChaosStandsOnTheGround() { waves("evoker_chaos", "evoker", 1, 400, 10, 64, 64); }

    @Test
    void ghastInvasionFliesHigh() { waves("ghast_invasion", "ghast", 1, 300, 15, 84, 98); }

    @Test
    void zombieHordeHuntsThePlayers() {
        waves("zombie_horde", "zombie", 8, 100, 16, 64, 64);
        for (Entity z : entitiesOfType("zombie")) {
            assertNotNull(((Mob) z).m_5448_());
        }
    }

    @Test
    void glowstoneStormDropsGlowstone() {
        host.start("glowstone_storm");
        assertEquals(8, entitiesOfType("falling_block").size());
        assertAroundSpawn(entitiesOfType("falling_block"), 12, 84, 84);
        entitiesOfType("falling_block").forEach(e -> assertSame(Blocks.f_50141_, ((FallingBlockEntity) e).m_31980_().m_60734_()));
        host.events().stopCurrentEvent();
        roof(84, 12);
        host.start("glowstone_storm");
        assertEquals(8, entitiesOfType("falling_block").size(), "nothing drops out of a roof");
        assertEquals(576, changedBlocks("stone").size());
    }

    @Test
    void anvilRainDropsDamagedAnvils() {
        host.start("anvil_rain");
        assertTrue(entitiesOfType("falling_block").isEmpty());
        host.tick(40);
        int n = entitiesOfType("falling_block").size();
        assertTrue(n >= 2 && n <= 6, "anvils: " + n);
        assertAroundSpawn(entitiesOfType("falling_block"), 10, 79, 79);
        entitiesOfType("falling_block").forEach(e -> assertSame(Blocks.f_50324_, ((FallingBlockEntity) e).m_31980_().m_60734_()));
    }

    @Test
    void tntRainExplodes() {
        host.start("tnt_rain");
        host.tick(60);
        int n = entitiesOfType("tnt").size();
        assertTrue(n >= 2 && n <= 6, "tnt: " + n);
        assertAroundSpawn(entitiesOfType("tnt"), 10, 79, 79);
        host.takeOutput();
        host.tick(80);
        assertTrue(host.takeOutput().contains("[explosion]"));
    }

    @Test
    void lootRainFallsAsRandomItems() {
        host.start("loot_rain");
        for (int i = 0; i < 100 && entitiesOfType("item").isEmpty(); i++) {
            host.tick(1);
        }
        List<Entity> items = entitiesOfType("item");
        assertEquals(10, items.size());
        for (Entity e : items) {
            var stack = ((ItemEntity) e).getItem();
            assertTrue(stack.m_41613_() >= 1 && stack.m_41613_() <= 3);
            assertNotSame(Items.f_42116_, stack.m_41720_());
        }
        double y = items.get(0).m_20186_();
        host.tick(5);
        assertTrue(items.get(0).m_20186_() < y, "the items fall");
    }

    @Test
    void potionCloudGivesAnEffect() {
        host.start("potion_cloud");
        host.tick(100);
        assertTrue(entitiesOfType("area_effect_cloud").size() >= 2);
        host.tick(12);
        assertFalse(host.player("Steve").getActiveEffects().isEmpty());
        assertFalse(host.player("Alex").getActiveEffects().isEmpty());
    }
}
