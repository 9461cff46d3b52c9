package com.pelnoto.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Group C events that change blocks, weather, motion or inventories (players stand at 0.5 64 0.5). */
class CWorldEventsTest extends EventTestBase {
    @Test
    void cobwebMazePlacesWebsInTheAirAroundPlayers() {
        host.start("cobweb_maze");
        host.tick(80);
        List<BlockPos> webs = changedBlocks("cobweb");
        assertTrue(webs.size() >= 1 && webs.size() <= 16, webs.toString());
        for (BlockPos p : webs) {
            assertTrue(Math.abs(p.m_123341_()) <= 6 && Math.abs(p.m_123343_()) <= 6 && p.m_123342_() >= 64 && p.m_123342_() <= 66, p.toString());
        }
    }

    @Test
    void explodingChestsBlowUpAfterTheirFuseAndPendingOnesGoAtTheEnd() {
        host.start("exploding_chests");
        int t = 0;
        while (changedBlocks("chest").isEmpty() && t++ < 100) {
            host.tick(1);
        }
        int chests = changedBlocks("chest").size();
        assertTrue(chests >= 1, "no chest within 100 ticks");
        host.takeOutput();
        host.tick(60);
        String out = host.takeOutput();
        assertEquals(chests, out.split("power 3\\.0 with fire", -1).length - 1, out);
        assertTrue(changedBlocks("chest").isEmpty());
        assertFalse(changedBlocks("fire").isEmpty());
        host.tick(40);
        assertFalse(changedBlocks("chest").isEmpty());
        host.events().stopCurrentEvent();
        assertTrue(changedBlocks("chest").isEmpty());
    }

    @Test
    void glassFloorTurnsTheGroundUnderPlayersToGlass() {
        host.start("glass_floor");
        host.tick(5);
        List<BlockPos> glass = changedBlocks("glass");
        assertEquals(9, glass.size());
        assertTrue(glass.stream().allMatch(p -> p.m_123342_() == 63 && Math.abs(p.m_123341_()) <= 1 && Math.abs(p.m_123343_()) <= 1));
    }

    @Test
    void gravityWellPullsPlayersEveryThreeSeconds() {
        host.run("tp Alex 20 64 0");
        host.start("gravity_well");
        host.tick(60);
        for (String name : List.of("Steve", "Alex")) {
            ServerPlayer p = host.player(name);
            Vec3 m = p.m_20184_();
            assertEquals(0.8, Math.hypot(m.f_82479_, m.f_82481_), 1e-6, name);
            assertTrue(p.f_19864_);
        }
    }

    @Test
    void rainyDayBringsThunderAndClearsItAtTheEnd() {
        host.start("rainy_day");
        assertTrue(host.state().contains("weather thunder"));
        host.events().stopCurrentEvent();
        host.tick(20);
        assertTrue(host.state().contains("weather clear"));
    }

    @Test
    void webFeetPutsACobwebAtGroundedPlayersFeet() {
        host.run("tp Alex 5 70 5");
        host.start("web_feet");
        host.tick(10);
        assertEquals(List.of(new BlockPos(0, 64, 0)), changedBlocks("cobweb"));
    }

    @Test
    void infiniteArrowsGivesTheKitAndRefillsArrows() {
        host.start("infinite_arrows");
        assertTrue(host.state().contains("inventory: [0:1 minecraft:bow {minecraft:infinity 1, minecraft:power 3}, 1:64 minecraft:arrow]"));
        host.player("Steve").m_150109_().m_6836_(1, ItemStack.f_41583_);
        host.tick(200);
        assertEquals(2, host.state().split("1:64 minecraft:arrow", -1).length - 1, host.state());
    }
}
