package com.pelnoto.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Group D events that change blocks, move players, make noise or act through the block-break hook. */
class DWorldEventsTest extends EventTestBase {
    long changed(Block block) {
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
            assertTrue(dy >= 0.6 && dy < 0.9, p + " " + dy);
        }
    }

    @Test
    void explosionChainCratersNearPlayers() throws InterruptedException {
        host.start("explosion_chain");
        host.takeOutput();
        long started = System.nanoTime();
        host.tick(100);
        assertTrue(System.nanoTime() - started < 400_000_000L, "the server thread does not wait for the chain");
        Thread.sleep(1700);
        host.tick(1);
        String out = host.takeOutput();
        assertEquals(2, lines(out, "power 2.5"), out);
        assertTrue(lines(out, "power 2.0") >= 4, out);
        assertTrue(changed(Blocks.f_50016_) > 0);
    }

    @Test
    void freezeTrailIcesTheFloor() {
        host.start("freeze_trail");
        host.tick(10);
        assertEquals(9, changed(Blocks.f_50126_));
        assertTrue(host.level().m_8055_(new BlockPos(-1, 63, 1)).m_60713_(Blocks.f_50126_));
    }

    @Test
    void hotFloorTurnsToMagmaAndBurns() {
        host.start("hot_floor");
        host.tick(10);
        assertTrue(host.level().m_8055_(new BlockPos(0, 63, 0)).m_60713_(Blocks.f_50450_));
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
        assertEquals(2, lines(host.takeOutput(), "[lightning]"));
    }

    @Test
    void doubleDropsDropsTwice() {
        host.start("double_drops");
        host.run("setblock 3 64 0 minecraft:dirt");
        host.run("give Steve minecraft:iron_shovel");
        host.run("break Steve 3 64 0");
        List<ItemEntity> drops = host.level().getEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
        assertEquals(2, drops.size());
        for (ItemEntity d : drops) assertTrue(d.getItem().toString().contains("minecraft:dirt") && d.m_20185_() == 3.5 && d.m_20186_() == 64.5);
        protectColumn(6);
        host.run("setblock 6 64 0 minecraft:dirt");
        host.run("break Steve 6 64 0");
        assertEquals(2, host.level().getEntities().stream().filter(e -> e instanceof ItemEntity).count());
    }
}
