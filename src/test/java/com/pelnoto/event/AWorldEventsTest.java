package com.pelnoto.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Group A events that move players, their inventories, items or mobs. */
class AWorldEventsTest extends EventTestBase {
    double distance(Entity a, Entity b) {
        return Math.sqrt(Math.pow(a.m_20185_() - b.m_20185_(), 2) + Math.pow(a.m_20186_() - b.m_20186_(), 2) + Math.pow(a.m_20189_() - b.m_20189_(), 2));
    }

    @Test
    void bodySwapTradesPlaces() {
        host.run("tp Alex 20 64 -7");
        host.start("body_swap");
        assertEquals("(20.00, 64.00, -7.00)", player("Steve").m_20182_().toString());
        assertEquals("(0.50, 64.00, 0.50)", player("Alex").m_20182_().toString());
        String out = host.takeOutput();
        assertTrue(out.contains("[chat -> Steve] You swapped places with Alex!"));
        assertTrue(out.contains("[sound -> Alex] minecraft:entity.enderman.teleport"));
    }

    @Test
    void inventoryShuffleHandsOverWholeInventories() {
        host.run("give Steve diamond_sword");
        host.run("give Alex dirt 64");
        // With two players the shuffle keeps the order half of the time; each start shuffles again.
        for (int i = 0; i < 40 && !player("Steve").m_150109_().m_8020_(0).toString().contains("dirt"); i++) {
            host.start("inventory_shuffle");
        }
        assertEquals("64 minecraft:dirt", player("Steve").m_150109_().m_8020_(0).toString());
        assertEquals("1 minecraft:diamond_sword", player("Alex").m_150109_().m_8020_(0).toString());
    }

    @Test
    void magnetPullsDroppedItemsToThePlayers() {
        host.run("setblock 15 64 0 stone");
        host.run("break Steve 15 64 0");
        ItemEntity item = (ItemEntity) host.level().getEntities().stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
        host.tick(20);
        assertTrue(distance(item, player("Steve")) > 13, "a dropped item stays put");
        host.start("magnet");
        host.tick(40);
        assertTrue(distance(item, player("Steve")) < 1, "pulled in: " + item);
        assertTrue(host.state().contains("within 10 blocks: {minecraft:item=1}"));
    }

    @Test
    void randomTpMobsBringsMobsNextToThePlayers() {
        host.start("skeleton_army");
        host.run("tp Steve 25 64 0");
        host.run("tp Alex 25 64 0");
        assertTrue(host.level().getEntities().stream().noneMatch(e -> e.getType().getId().equals("minecraft:skeleton") && distance(e, player("Steve")) < 14));
        host.start("random_tp_mobs");
        host.tick(600);
        assertTrue(host.level().getEntities().stream().anyMatch(e -> e.getType().getId().equals("minecraft:skeleton")
                && Math.abs(e.m_20185_() - 25) <= 10 && Math.abs(e.m_20189_()) <= 10 && e.m_20186_() >= 64 && e.m_20186_() < 69));
        assertTrue(host.state().contains("within 10 blocks: {minecraft:skeleton="));
    }
}
