package com.pelnoto.event;

import com.pelnoto.TestHost;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/** Group A events that move players, their inventories, items or mobs. */
class AWorldEventsTest {
    @TempDir
    Path world;
    TestHost host;

    @BeforeEach
    void up() { host = new TestHost(world, "Steve", "Alex"); }

    @AfterEach
    void down() { host.close(); }

    ServerPlayer p(String name) { return host.player(name); }

    double distance(Entity a, Entity b) {
        return Math.sqrt(Math.pow(a.m_20185_() - b.m_20185_(), 2) + Math.pow(a.m_20186_() - b.m_20186_(), 2) + Math.pow(a.m_20189_() - b.m_20189_(), 2));
    }

    @Test
    void bodySwapTradesPlaces() {
        host.run("tp Alex 20 64 -7");
        host.start("body_swap");
        assertEquals("(20.00, 64.00, -7.00)", p("Steve").m_20182_().toString());
        assertEquals("(0.50, 64.00, 0.50)", p("Alex").m_20182_().toString());
        String out = host.takeOutput();
        assertTrue(out.contains("[chat -> Steve] You swapped places with Alex!"));
        assertTrue(out.contains("[sound -> Alex] minecraft:entity.enderman.teleport"));
    }

    @Test
    void inventoryShuffleHandsOverWholeInventories() {
        host.run("give Steve diamond_sword");
        host.run("give Alex dirt 64");
        // With two players the shuffle keeps the order half of the time; each start shuffles again.
        for (int i = 0; i < 40 && !p("Steve").m_150109_().m_8020_(0).toString().contains("dirt"); i++) {
            host.start("inventory_shuffle");
        }
        assertEquals("64 minecraft:dirt", p("Steve").m_150109_().m_8020_(0).toString());
        assertEquals("1 minecraft:diamond_sword", p("Alex").m_150109_().m_8020_(0).toString());
    }

    @Test
    void magnetPullsDroppedItemsToThePlayers() {
        host.run("setblock 15 64 0 stone");
        host.run("break Steve 15 64 0");
        ItemEntity item = (ItemEntity) host.level().getEntities().stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
        host.tick(20);
        assertTrue(distance(item, p("Steve")) > 13, "a dropped item stays put");
        host.start("magnet");
        host.tick(40);
        assertTrue(distance(item, p("Steve")) < 1, "pulled in: " + item);
        assertTrue(host.state().contains("within 10 blocks: {minecraft:item=1}"));
    }

    @Test
    void randomTpMobsBringsMobsNextToThePlayers() {
        host.start("skeleton_army");
        host.run("tp Steve 25 64 0");
        host.run("tp Alex 25 64 0");
        assertTrue(host.level().getEntities().stream().noneMatch(e -> e.getType().getId().equals("minecraft:skeleton") && distance(e, p("Steve")) < 14));
        host.start("random_tp_mobs");
        host.tick(600);
        assertTrue(host.level().getEntities().stream().anyMatch(e -> e.getType().getId().equals("minecraft:skeleton")
                && Math.abs(e.m_20185_() - 25) <= 10 && Math.abs(e.m_20189_()) <= 10 && e.m_20186_() >= 64 && e.m_20186_() < 69));
        assertTrue(host.state().contains("within 10 blocks: {minecraft:skeleton="));
    }
}
