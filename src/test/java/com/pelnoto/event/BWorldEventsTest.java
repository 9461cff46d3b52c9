package com.pelnoto.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Group B events that change blocks, play sounds or move the players. */
class BWorldEventsTest extends EventTestBase {
    /** Changed blocks of that id; each must lie in the y range. */
    long blocks(String id, int lo, int hi) {
        List<BlockPos> found = changedBlocks(id);
        found.forEach(p -> assertTrue(p.m_123342_() >= lo && p.m_123342_() <= hi, p + "=minecraft:" + id));
        return found.size();
    }

    @Test
    void fireTrailSetsFireAtThePlayersFeetOnTopOfTheGround() {
        host.run("tp Alex 10.5 64 0.5");
        host.start("fire_trail");
        host.tick(10);
        assertEquals("minecraft:fire", host.level().m_8055_(new BlockPos(0, 64, 0)).toString());
        assertEquals("minecraft:fire", host.level().m_8055_(new BlockPos(10, 64, 0)).toString());
        assertEquals(2, host.level().getChangedBlocks().size(), "the ground stays");
    }

    @Test
    void lavaRisingTurnsGroundBelowIntoLava() {
        host.start("lava_rising");
        host.tick(60);
        long lava = blocks("lava", 60, 62);
        assertTrue(lava >= 1 && lava <= 6, "3 tries per player: " + lava);
    }

    @Test
    void netherPortalBuildsAFramePerPlayerEvery200Ticks() {
        host.run("tp Alex 1000.5 64 0.5");
        host.start("nether_portal");
        host.tick(200);
        assertEquals(28, blocks("obsidian", 64, 68));
        assertEquals(12, blocks("nether_portal", 65, 67)); // 2 wide, 3 high: the smallest portal that stays
    }

    @Test
    void noteBlockPartyPlaysAHarpAtEachPlayerEverySecond() {
        host.start("note_block_party");
        host.takeOutput();
        host.tick(20);
        assertEquals(2, host.takeOutput().split("\\[sound\\] minecraft:block.note_block.harp at 0 64 0", -1).length - 1);
    }

    @Test
    void teleportChaosMovesPlayers20To50BlocksEvery30s() {
        host.start("teleport_chaos");
        host.tick(600);
        for (ServerPlayer p : new ServerPlayer[] {host.player("Steve"), host.player("Alex")}) {
            double d = Math.hypot(p.m_20185_() - 0.5, p.m_20189_() - 0.5);
            assertTrue(d >= 18 && d <= 52, "moved " + d);
            assertEquals(65.0, p.m_20186_());
        }
        assertTrue(host.takeOutput().contains("[sound -> Alex] minecraft:entity.enderman.teleport"));
    }
}
