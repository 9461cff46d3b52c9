/*
 * Checks the rules behind saving and restoring an event: which saved entries are restored, how
 * often the remaining ticks are saved, and what a player who was offline when an event ended
 * keeps. restartWithSaved writes a saved state straight into the tracker and restarts the host on
 * the same world with two players.
 */
package com.pelnoto.eventrun;

import com.pelnoto.TestHost;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import static com.pelnoto.eventrun.EventRunTest.saved;
import static org.junit.jupiter.api.Assertions.*;

/** The rules saving and restoring rest on. */
class EventRunRulesTest {
    @TempDir
    Path world;
    TestHost host;

    @AfterEach
    void close() {
        host.close();
    }

    private void restartWithSaved(String id, int ticks) {
        // The saved entry is written before close, so the new host finds it when it loads the same
        // world.
        saved(host).saveState(id, ticks, 0);
        host.close();
        host = new TestHost(world, "Steve", "Alex");
    }

    @Test
    void restoreSkipsUnknownIdAndZeroTicks() {
        host = new TestHost(world, "Steve");
        restartWithSaved("no_such_event", 400);
        assertFalse(host.events().isEventActive());
        // A known id with 0 ticks left must not be restored either.
        restartWithSaved("giants", 0);
        assertFalse(host.events().isEventActive());
    }

    @Test
    void autoSaveEvery200Ticks() {
        host = new TestHost(world, "Steve");
        host.start("giants");
        int total = saved(host).getTicksRemaining();
        host.tick(199);
        // The saved value holds still for 199 ticks and drops by the full 200 on tick 200.
        assertEquals(total, saved(host).getTicksRemaining());
        host.tick(1);
        assertEquals(total - 200, saved(host).getTicksRemaining());
    }

    @Test
    void aPlayerOfflineWhenTheEventEndsKeepsNothingOfIt() {
        host = new TestHost(world, "Steve", "Alex");
        host.run("give Alex iron_helmet");
        for (String id : List.of("no_cooldown", "one_shot", "pumpkin_curse", "super_mining", "food_poisoning", "pacifist", "reverse_controls")) {
            host.start(id);
            host.run("leave Alex");
            host.events().stopCurrentEvent();
            host.run("join Alex");
            // Cuts Alex's section out of the state dump, from his player header to the following
            // "within" line.
            String alex = host.state().split("player Alex")[1].split("\n  within")[0];
            // After each event Alex must be back to full health, with no effects or attribute
            // lines, and the helmet from before must still be in armour slot 39.
            assertTrue(alex.contains("health 20.0/20.0") && alex.contains("effects: []") && !alex.contains("attributes:")
                    && alex.contains("armour: [39:1 minecraft:iron_helmet]"), id + ": " + alex);
        }
    }
}
