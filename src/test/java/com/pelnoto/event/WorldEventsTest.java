/*
 * Tests for world events, each run on a shared two-player host from EventTestBase where Steve and
 * Alex start on the same block. Each test starts an event by id through host.start, advances the
 * server with host.tick and then checks block changes, entity positions, motion, inventories,
 * printed output lines or the host's state dump. The helpers distance, blocks, changed and lines
 * turn that raw data into counts and distances for the assertions. Output is consumed by
 * takeOutput, so a test clears it before the window it measures.
 */
package com.pelnoto.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Events that change blocks, weather, motion or inventories, move the players, items or mobs, or make noise. */
class WorldEventsTest extends EventTestBase {
    /**
     * Straight-line distance from the three coordinate differences between the two entities; the
     * magnet and mob teleport tests measure with it.
     */
    double distance(Entity a, Entity b) {
        return Math.sqrt(Math.pow(a.m_20185_() - b.m_20185_(), 2) + Math.pow(a.m_20186_() - b.m_20186_(), 2) + Math.pow(a.m_20189_() - b.m_20189_(), 2));
    }

    @Test
    void bodySwapTradesPlaces() {
        // Moves Alex away from the shared spawn first, so the swap is visible in both positions.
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
        // The same ItemEntity object is kept, so the later checks follow its movement across
        // ticks.
        ItemEntity item = (ItemEntity) host.level().getEntities().stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
        host.tick(20);
        // The block was broken at 15 64 0 while Steve stands near 0.5 64 0.5, so an item that
        // stays put is still about 15 blocks away.
        assertTrue(distance(item, player("Steve")) > 13, "a dropped item stays put");
        host.start("magnet");
        host.tick(40);
        assertTrue(distance(item, player("Steve")) < 1, "pulled in: " + item);
        // The state dump counts entities near a player, and the pulled item must now be the only
        // one.
        assertTrue(host.state().contains("within 10 blocks: {minecraft:item=1}"));
    }

    @Test
    void randomTpMobsBringsMobsNextToThePlayers() {
        // The skeletons spawn around the players at the origin. The players are then moved 25
        // blocks away, so no skeleton starts within 14 blocks of them.
        host.start("skeleton_army");
        host.run("tp Steve 25 64 0");
        host.run("tp Alex 25 64 0");
        assertTrue(host.level().getEntities().stream().noneMatch(e -> e.getType().getId().equals("minecraft:skeleton") && distance(e, player("Steve")) < 14));
        // Starting a second event ends the first one, but its skeletons stay in the world for the
        // teleport to move.
        host.start("random_tp_mobs");
        host.tick(600);
        // A skeleton must now be within 10 blocks of x 25, z 0 and at a height from 64 up to 68.
        assertTrue(host.level().getEntities().stream().anyMatch(e -> e.getType().getId().equals("minecraft:skeleton")
                && Math.abs(e.m_20185_() - 25) <= 10 && Math.abs(e.m_20189_()) <= 10 && e.m_20186_() >= 64 && e.m_20186_() < 69));
        assertTrue(host.state().contains("within 10 blocks: {minecraft:skeleton="));
    }

    /** Changed blocks of that id; each must lie in the y range. */
    long blocks(String id, int lo, int hi) {
        // Each position is asserted against the range before the count is returned, so a block
        // outside [lo, hi] fails the test rather than being skipped.
        List<BlockPos> found = changedBlocks(id);
        found.forEach(p -> assertTrue(p.m_123342_() >= lo && p.m_123342_() <= hi, p + "=minecraft:" + id));
        return found.size();
    }

    @Test
    void fireTrailSetsFireAtThePlayersFeetOnTopOfTheGround() {
        host.run("tp Alex 10.5 64 0.5");
        host.start("fire_trail");
        host.tick(10);
        // Both players are grounded at height 64, one at x 0 and Alex at x 10, so each gets fire
        // on its own block.
        assertEquals("minecraft:fire", host.level().m_8055_(new BlockPos(0, 64, 0)).toString());
        assertEquals("minecraft:fire", host.level().m_8055_(new BlockPos(10, 64, 0)).toString());
        // Exactly two changed blocks means only the fire was placed and nothing under it was
        // altered.
        assertEquals(2, host.level().getChangedBlocks().size(), "the ground stays");
    }

    @Test
    void lavaRisingTurnsGroundBelowIntoLava() {
        host.start("lava_rising");
        host.tick(60);
        long lava = blocks("lava", 60, 62);
        // Two players with at most 3 tries each give at most 6 lava blocks, and at least one try
        // must land.
        assertTrue(lava >= 1 && lava <= 6, "3 tries per player: " + lava);
    }

    @Test
    void netherPortalBuildsAFramePerPlayerEvery200Ticks() {
        host.run("tp Alex 1000.5 64 0.5");
        host.start("nether_portal");
        host.tick(200);
        // Two frames of 14 obsidian each make 28. Alex is moved 1000 blocks away so the two frames
        // cannot overlap.
        assertEquals(28, blocks("obsidian", 64, 68));
        // Likewise 12 portal blocks are 6 per frame.
        assertEquals(12, blocks("nether_portal", 65, 67)); // 2 wide, 3 high: the smallest portal that stays
    }

    @Test
    void noteBlockPartyPlaysAHarpAtEachPlayerEverySecond() {
        host.start("note_block_party");
        host.takeOutput();
        host.tick(20);
        // The limit of -1 keeps trailing empty parts, so the number of pieces minus one is the
        // number of matches. For example, two harp lines split into three pieces, giving 2. Both
        // players stand on block 0 64 0, so both sounds name it.
        assertEquals(2, host.takeOutput().split("\\[sound\\] minecraft:block.note_block.harp at 0 64 0", -1).length - 1);
    }

    @Test
    void teleportChaosMovesPlayers20To50BlocksEvery30s() {
        host.start("teleport_chaos");
        host.tick(600);
        for (ServerPlayer p : new ServerPlayer[] {host.player("Steve"), host.player("Alex")}) {
            // The distance is measured horizontally from the start at 0.5, 0.5. The 18 to 52
            // bounds leave a margin around the 20 to 50 block jump.
            double d = Math.hypot(p.m_20185_() - 0.5, p.m_20189_() - 0.5);
            assertTrue(d >= 18 && d <= 52, "moved " + d);
            assertEquals(65.0, p.m_20186_());
        }
        assertTrue(host.takeOutput().contains("[sound -> Alex] minecraft:entity.enderman.teleport"));
    }

    @Test
    void cobwebMazePlacesWebsInTheAirAroundPlayers() {
        host.start("cobweb_maze");
        host.tick(80);
        List<BlockPos> webs = changedBlocks("cobweb");
        // From 1 up to 16 webs, each within 6 blocks of the origin and no higher than 66.
        assertTrue(webs.size() >= 1 && webs.size() <= 16, webs.toString());
        for (BlockPos p : webs) {
            assertTrue(Math.abs(p.m_123341_()) <= 6 && Math.abs(p.m_123343_()) <= 6 && p.m_123342_() >= 64 && p.m_123342_() <= 66, p.toString());
        }
    }

    @Test
    void explodingChestsBlowUpAfterTheirFuseAndPendingOnesGoAtTheEnd() {
        host.start("exploding_chests");
        int t = 0;
        // Ticks one at a time for at most 100 ticks until the first chest shows up. This way the
        // fuse check below starts right after placement.
        while (changedBlocks("chest").isEmpty() && t++ < 100) {
            host.tick(1);
        }
        int chests = changedBlocks("chest").size();
        assertTrue(chests >= 1, "no chest within 100 ticks");
        host.takeOutput();
        host.tick(60);
        String out = host.takeOutput();
        // Each chest counted must produce exactly one explosion line at power 3.0 with fire within
        // the next 60 ticks.
        assertEquals(chests, out.split("power 3\\.0 with fire", -1).length - 1, out);
        assertTrue(changedBlocks("chest").isEmpty());
        assertFalse(changedBlocks("fire").isEmpty());
        host.tick(40);
        // After 40 more ticks new chests are pending again. Stopping the event must then leave no
        // chest block behind.
        assertFalse(changedBlocks("chest").isEmpty());
        host.events().stopCurrentEvent();
        assertTrue(changedBlocks("chest").isEmpty());
    }

    @Test
    void glassFloorTurnsTheGroundUnderPlayersToGlass() {
        host.start("glass_floor");
        host.tick(5);
        List<BlockPos> glass = changedBlocks("glass");
        // Both players stand on the same block, so their 3 by 3 patches at height 63 coincide in 9
        // glass blocks.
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
            // After 60 ticks, three seconds, each player's horizontal motion must be exactly 0.8.
            // This holds for Alex 20 blocks away as well as for Steve at the centre.
            assertEquals(0.8, Math.hypot(m.f_82479_, m.f_82481_), 1e-6, name);
            assertTrue(p.f_19864_);
        }
    }

    @Test
    void rainyDayBringsThunderAndClearsItAtTheEnd() {
        host.start("rainy_day");
        assertTrue(host.state().contains("weather thunder"));
        host.events().stopCurrentEvent();
        // Twenty ticks are given after the stop before the weather is checked for clear.
        host.tick(20);
        assertTrue(host.state().contains("weather clear"));
    }

    @Test
    void webFeetPutsACobwebAtGroundedPlayersFeet() {
        // Alex hovers at height 70, so only Steve on the ground gets a web, at 0 64 0.
        host.run("tp Alex 5 70 5");
        host.start("web_feet");
        host.tick(10);
        assertEquals(List.of(new BlockPos(0, 64, 0)), changedBlocks("cobweb"));
    }

    @Test
    void infiniteArrowsGivesTheKitAndRefillsArrows() {
        host.start("infinite_arrows");
        // The kit is a bow with infinity 1 and power 3 in slot 0 and 64 arrows in slot 1.
        assertTrue(host.state().contains("inventory: [0:1 minecraft:bow {minecraft:infinity 1, minecraft:power 3}, 1:64 minecraft:arrow]"));
        // Steve's arrow slot is overwritten here. Within 200 ticks the refill must bring it back,
        // making two players with 64 arrows, which is two matches in the state.
        host.player("Steve").m_150109_().m_6836_(1, ItemStack.f_41583_);
        host.tick(200);
        assertEquals(2, host.state().split("1:64 minecraft:arrow", -1).length - 1, host.state());
    }

    long changed(Block block) {
        // Counts changed blocks whose state is of the given block, across all changed positions.
        return host.level().getChangedBlocks().values().stream().filter(s -> s.m_60713_(block)).count();
    }

    /** Printed lines containing the text. */
    long lines(String output, String text) {
        return output.lines().filter(l -> l.contains(text)).count();
    }

    @Test
    void bouncyBlocksLaunchPlayers() {
        host.start("bouncy_blocks");
        host.tick(1);
        for (String p : List.of("Steve", "Alex")) {
            double dy = host.player(p).m_20184_().f_82480_;
            // One tick after the start, the motion component read for each player must lie between
            // 0.6 inclusive and 0.9 exclusive.
            assertTrue(dy >= 0.6 && dy < 0.9, p + " " + dy);
        }
    }

    @Test
    void explosionChainCratersNearPlayers() throws InterruptedException {
        host.start("explosion_chain");
        host.takeOutput();
        long started = System.nanoTime();
        host.tick(100);
        // A hundred ticks must finish in under 0.4 s of wall time, so the chain's delays cannot
        // run on the ticking thread.
        assertTrue(System.nanoTime() - started < 400_000_000L, "the server thread does not wait for the chain");
        // Waits 1.7 s of real time for the chain, then ticks once so its results reach the output.
        Thread.sleep(1700);
        host.tick(1);
        String out = host.takeOutput();
        // Two first blasts at power 2.5, one per player, followed by at least four blasts at power
        // 2.0.
        assertEquals(2, lines(out, "power 2.5"), out);
        assertTrue(lines(out, "power 2.0") >= 4, out);
        assertTrue(changed(Blocks.f_50016_) > 0);
    }

    @Test
    void freezeTrailIcesTheFloor() {
        host.start("freeze_trail");
        host.tick(10);
        // A 3 by 3 patch under the shared spawn gives 9 blocks, and a corner at -1 63 1 is checked
        // directly.
        assertEquals(9, changed(Blocks.f_50126_));
        assertTrue(host.level().m_8055_(new BlockPos(-1, 63, 1)).m_60713_(Blocks.f_50126_));
    }

    @Test
    void hotFloorTurnsToMagmaAndBurns() {
        host.start("hot_floor");
        host.tick(10);
        assertTrue(host.level().m_8055_(new BlockPos(0, 63, 0)).m_60713_(Blocks.f_50450_));
        // Ten ticks must bring Alex's value read down to 18.0 exactly.
        assertEquals(18.0f, host.player("Alex").m_21223_());
    }

    @Test
    void jukeboxChaosPlaysCat() {
        host.takeOutput();
        host.start("jukebox_chaos");
        host.tick(100);
        assertEquals(4, lines(host.takeOutput(), "[sound] minecraft:music_disc.cat at 0 64 0"));
    }

    @Test
    void thunderStormStrikesNearEachPlayer() {
        host.takeOutput();
        host.start("thunder_storm");
        host.tick(41);
        // Forty-one ticks must give exactly one strike per player.
        assertEquals(2, lines(host.takeOutput(), "[lightning]"));
    }

    @Test
    void doubleDropsDropsTwice() {
        host.start("double_drops");
        host.run("setblock 3 64 0 minecraft:dirt");
        host.run("give Steve minecraft:iron_shovel");
        host.run("break Steve 3 64 0");
        List<ItemEntity> drops = host.level().getEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
        // Breaking dirt with a shovel must leave two item entities, both of dirt and both at the
        // block's centre 3.5 64.5.
        assertEquals(2, drops.size());
        for (ItemEntity d : drops) assertTrue(d.getItem().toString().contains("minecraft:dirt") && d.m_20185_() == 3.5 && d.m_20186_() == 64.5);
        protectColumn(6);
        host.run("setblock 6 64 0 minecraft:dirt");
        host.run("break Steve 6 64 0");
        // After protectColumn(6), breaking the dirt at x 6 must add no items, so the count stays
        // at the two from before.
        assertEquals(2, host.level().getEntities().stream().filter(e -> e instanceof ItemEntity).count());
    }
}
