/*
 * Checks the server config file that the host writes into the world folder and how the managers
 * read it. A fresh host writes the file with defaults. TestHost.withConfig starts a host on the
 * given lines, and the tests then check vote timing, event duration through the boss bar's
 * seconds, and how out-of-range or swapped bounds are handled.
 */
package com.pelnoto.eventrun;

import com.pelnoto.PelnoTo;
import com.pelnoto.TestHost;
import com.pelnoto.manager.VoteManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

/** <world>/serverconfig/pelnoto-server.toml as the managers read it. */
class ConfigTest {
    /**
     * JUnit gives each test a fresh directory, so every test starts with no config file.
     */
    @TempDir
    Path world;
    TestHost host;

    @AfterEach
    void close() {
        host.close();
    }

    private String file() throws Exception {
        return Files.readString(world.resolve("serverconfig/pelnoto-server.toml"));
    }

    /** The seconds the running event's boss bar shows. */
    private int secondsLeft() {
        // Reads the number before "s left" in the red boss bar title. The test fails if no event
        // bar is shown.
        Matcher left = Pattern.compile("boss red bar \".* - (\\d+)s left\"").matcher(host.state());
        assertTrue(left.find());
        return Integer.parseInt(left.group(1));
    }

    @Test
    void configIsWrittenAndRead() throws Exception {
        host = new TestHost(world, "Steve");
        assertTrue(file().contains("eventDurationMax = 300") && file().contains("\"meteor_shower\"]"), file());
        host.close();
        host = TestHost.withConfig(world, "votingDuration = 10\neventDurationMin = 30\neventDurationMax = 60\ntimeBetweenVotesMin = 120\n"
                + "timeBetweenVotesMax = 120\nminPlayersToStart = 3\nenabledEvents = [\"giants\", \"magnet\"]\n");
        VoteManager votes = PelnoTo.getVoteManager();
        votes.startVoting();
        // A votingDuration of 10 seconds is 200 ticks, after which one of the two enabled events
        // must be running.
        host.tick(200); // votingDuration 10 s
        assertTrue(List.of("giants", "magnet").contains(host.events().getCurrentEvent().getId()));
        int seconds = secondsLeft();
        // The duration is drawn from 30 to 60 seconds. The lower bound is 29 because time has
        // passed since the start.
        assertTrue(seconds >= 29 && seconds <= 60, "seconds " + seconds);
        host.events().stopCurrentEvent();
        host.tick(20); // 2 players, fewer than minPlayersToStart: the countdown holds
        // timeBetweenVotes of 120 seconds is 2400 ticks, and the countdown must not have moved
        // during the 20 ticks.
        assertEquals(2400, votes.getTicksUntilNextVoteRaw());
    }

    @Test
    void outOfRangeValueFallsBackToDefault() throws Exception {
        host = TestHost.withConfig(world, "eventDurationMin = 300\neventDurationMax = 30\n");
        // A maximum of 30 is rejected with a log line, and the value 300 is used instead.
        assertTrue(host.takeOutput().contains("[config] eventDurationMax = 30 is out of range, using 300"));
        assertTrue(file().contains("eventDurationMax = 300"), file());
        host.start("giants");
        host.tick(1);
        // With both bounds at 300, one tick into the event the bar shows 299 seconds.
        assertTrue(host.state().contains("boss red bar \"Giants - 299s left\""));
    }

    @Test
    void minimumAboveMaximumIsReadAsTheRangeBetween() throws Exception {
        host = TestHost.withConfig(world, "eventDurationMin = 200\neventDurationMax = 100\ntimeBetweenVotesMin = 900\ntimeBetweenVotesMax = 300\n");
        int voteTicks = PelnoTo.getVoteManager().getTicksUntilNextVoteRaw();
        // Bounds of 900 and 300 are read as 300 to 900 seconds, that is 6000 to 18000 ticks.
        assertTrue(voteTicks >= 300 * 20 && voteTicks <= 900 * 20, "vote ticks " + voteTicks);
        host.start("giants");
        host.tick(1);
        int seconds = secondsLeft();
        // Likewise the event bounds of 200 and 100 give 100 to 200 seconds, less a second for the
        // tick.
        assertTrue(seconds >= 99 && seconds <= 200, "seconds " + seconds);
    }
}
