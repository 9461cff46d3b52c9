/*
 * Types /pelnoto subcommands as console lines on a fresh two-player host for each test, and checks
 * both the printed reply and the manager state behind it. start clears the startup output, so run
 * returns only what its own line printed. The tests cover starting and stopping events, vote
 * controls, the cycle reset, per-event settings and the failure paths, including a player without
 * permission.
 */
package com.pelnoto.command;

import com.pelnoto.PelnoTo;
import com.pelnoto.TestHost;
import com.pelnoto.data.UsedEventsTracker;
import com.pelnoto.event.events.AnvilRainEvent;
import com.pelnoto.manager.VoteManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/** /pelnoto through the dispatcher that RegisterCommandsEvent handed over, typed at the console. */
class ModCommandsTest {
    @TempDir
    Path world;
    TestHost host;

    @BeforeEach
    void start() {
        host = new TestHost(world, "Steve", "Alex");
        host.takeOutput();
    }

    @AfterEach
    void stop() {
        // One test changes anvil_rain values; resetting them after every test keeps the other
        // tests on the defaults.
        AnvilRainEvent.resetSettings();
        host.close();
    }

    private String run(String line) {
        host.run(line);
        return host.takeOutput();
    }

    @Test
    void eventStartStatusAndStop() {
        assertTrue(run("pelnoto event start anvil_rain").contains("Started event Anvil Rain"));
        assertEquals("anvil_rain", host.events().getCurrentEvent().getId());
        String status = run("pelnoto status");
        assertTrue(status.contains("Current event: Anvil Rain"), status);
        // A forced start does not lower the count: the cycle still shows 113 of 113.
        assertTrue(status.contains("Events left in this cycle: 113 of 113"), status);
        assertTrue(run("pelnoto event stop").contains("Stopped event Anvil Rain"));
        assertFalse(host.events().isEventActive());
        assertTrue(run("pelnoto event list").contains("113 events: gravity_flip, speed_demons"));
    }

    @Test
    void voteControls() {
        VoteManager votes = PelnoTo.getVoteManager();
        run("pelnoto vote start");
        assertTrue(votes.isVotingActive());
        run("pelnoto vote skip");
        assertFalse(votes.isVotingActive());
        assertTrue(run("pelnoto pause").contains("Voting paused"));
        assertTrue(votes.isPaused());
        run("pelnoto cooldown 5");
        assertEquals(5, votes.getSecondsUntilNextVote());
        run("pelnoto timing 30 60");
        assertTrue(votes.isUsingCustomTiming());
        assertArrayEquals(new int[] {30, 60}, votes.getCurrentTiming());
        run("pelnoto timing reset");
        assertFalse(votes.isUsingCustomTiming());
        run("pelnoto minplayers 3");
        assertEquals(3, votes.getMinPlayers());
        run("pelnoto minplayers reset");
        // After reset the value returns to 1, the default that minPlayers(-1) restores in this
        // world.
        assertEquals(1, votes.getMinPlayers());
    }

    @Test
    void resetStartsANewCycle() {
        UsedEventsTracker.get(host.server).markUsed("giants");
        // One id is marked used, so the reply reports 1 cleared and the full 113 available
        // afterwards.
        assertTrue(run("pelnoto reset").contains("1 used events cleared, 113 events available"));
        assertEquals(0, UsedEventsTracker.get(host.server).getUsedCount());
    }

    @Test
    void settingsShowSetAndReset() {
        // The ranged setter receives 2 and 5, and the reply prints them as 2..5.
        assertTrue(run("pelnoto settings anvil_rain count 2 5").contains("Anvil Rain: count set to 2..5"));
        assertEquals(2, AnvilRainEvent.getMinAnvils());
        assertEquals(5, AnvilRainEvent.getMaxAnvils());
        assertTrue(run("pelnoto settings anvil_rain").contains("count 2..5"));
        run("pelnoto settings anvil_rain reset");
        // After the reset, the minimum is no longer the 2 set above.
        assertNotEquals(2, AnvilRainEvent.getMinAnvils());
    }

    @Test
    void failures() {
        assertTrue(run("pelnoto event start nosuch").contains("Unknown event: nosuch"));
        assertFalse(host.events().isEventActive());
        assertTrue(run("pelnoto event stop").contains("No event is running"));
        // a player without permission level 2 does not see the command
        host.server.getCommands().performCommand(host.player("Alex").createCommandSourceStack(), "pelnoto pause");
        // Alex's attempt prints the unknown-command chat line and leaves voting unpaused.
        assertTrue(host.takeOutput().contains("[chat -> Alex] Unknown or incomplete command"));
        assertFalse(PelnoTo.getVoteManager().isPaused());
    }
}
