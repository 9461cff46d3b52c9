/*
 * Follows one event through EventManager. It starts with a boss bar, counts down, ends with chat
 * and a sound, and is replaced when another event starts. It is saved in EventStateTracker,
 * restored after the host restarts on the same world, and ended when the server stops. The saved
 * helper is shared with EventRunRulesTest.
 */
package com.pelnoto.eventrun;

import com.pelnoto.PelnoTo;
import com.pelnoto.TestHost;
import com.pelnoto.data.EventStateTracker;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/** An event's run through EventManager, its save and restore across a restart, and server stop. */
class EventRunTest {
    @TempDir
    Path world;
    TestHost host;

    @AfterEach
    void close() {
        host.close();
    }

    static EventStateTracker saved(TestHost host) {
        return EventStateTracker.get(host.server);
    }

    @Test
    void eventRunsItsTimeAndEnds() throws Exception {
        // Fixing both duration bounds to 60 seconds makes the event last exactly 1200 ticks, so
        // the bar texts are predictable.
        host = TestHost.withConfig(world, "eventDurationMin = 60\neventDurationMax = 60\n");
        host.start("glow");
        assertTrue(host.state().contains("boss red bar \"Glow\" 100% for [Steve, Alex]"));
        host.tick(100); // onStart's 60-tick glow expired; onTick renewed it
        String state = host.state();
        // 1100 of 1200 ticks remain: 55 seconds, and 1100/1200 rounds to 92%.
        assertTrue(state.contains("boss red bar \"Glow - 55s left\" 92%"), state);
        assertTrue(state.contains("minecraft:glowing"), state);
        host.takeOutput();
        // Another 1100 ticks make 1200 in total, so the event has ended before the output is read.
        host.tick(1100);
        String out = host.takeOutput();
        assertTrue(out.contains("[sound -> Alex] minecraft:entity.experience_orb.pickup"), out);
        assertTrue(out.contains("[chat -> Steve] Event ended: Glow") && out.contains("[chat -> Alex] Event ended: Glow"), out);
        state = host.state();
        assertFalse(state.contains("boss ") || state.contains("glowing"), state);
        // Once the event has ended, the saved id is empty.
        assertEquals("", saved(host).getActiveEventId());
        host.start("glow");
        host.start("giants"); // ends the first
        assertTrue(host.takeOutput().contains("[chat -> Steve] Event ended: Glow"));
        assertTrue(host.state().contains("boss red bar \"Giants\" 100% for [Steve, Alex]"));
    }

    @Test
    void restartRestoresEventAndVoteCountdown() throws Exception {
        host = TestHost.withConfig(world, "eventDurationMin = 60\neventDurationMax = 60\n");
        host.start("giants");
        // The state is saved at tick 200, so 1200 - 200 = 1000 ticks are stored, not the 950
        // actually left.
        host.tick(250); // saved at start and at tick 200: 1000 ticks left
        int voteTicks = PelnoTo.getVoteManager().getTicksUntilNextVoteRaw();
        host.close();
        host = new TestHost(world, "Steve", "Alex");
        assertEquals("giants", host.events().getCurrentEvent().getId());
        assertTrue(host.state().contains("boss red bar \"Giants\" 100% for [Steve, Alex]"));
        host.tick(20);
        // The restored 1000 ticks become the new full bar. Twenty ticks later 980 remain, which is
        // 49 seconds and 98%.
        assertTrue(host.state().contains("boss red bar \"Giants - 49s left\" 98%"));
        assertEquals(voteTicks, PelnoTo.getVoteManager().getTicksUntilNextVoteRaw());
    }

    @Test
    void serverStopEndsEventAndKeepsSavedData() throws Exception {
        host = TestHost.withConfig(world, "");
        host.start("glow");
        host.takeOutput();
        host.close();
        String out = host.takeOutput();
        assertTrue(out.contains("[chat -> Steve] Event ended: Glow"), out);
        assertTrue(host.player("Steve").getActiveEffects().isEmpty()); // onEnd took the glow away
        assertNull(PelnoTo.getEventManager());
        // Reads the save file as ISO-8859-1, one character per byte, so the event id can be
        // searched as text in the binary data.
        String data = new String(Files.readAllBytes(world.resolve("data/pelnoto_event_state.dat")), StandardCharsets.ISO_8859_1);
        assertTrue(data.contains("glow"), data);
    }
}
