/*
 * Drives the automatic voting cycle end to end through a TestHost: each test starts a host over a
 * temporary world with a config snippet, runs console commands, advances server ticks, and checks
 * the captured output, the host's state text and the VoteManager. Helpers read the open
 * VotingScreen's private event id fields by reflection, cut the state text down to its boss bar
 * part, and fetch the running event's id. The pause, player-count and running-event tests show the
 * countdown holding until its condition clears. The last test restarts a host over the same world
 * to check that used events persist.
 */
package com.pelnoto.manager;

import com.pelnoto.PelnoTo;
import com.pelnoto.TestHost;
import com.pelnoto.data.UsedEventsTracker;
import com.pelnoto.gui.VotingScreen;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** The automatic vote: countdown, opening, result, and the no-repeat cycle, driven from the console. */
class VoteCycleTest {
    /**
     * JUnit gives each test a fresh directory to use as the world folder; the restart test reopens
     * it so saved data carries over.
     */
    @TempDir
    Path world;
    TestHost host;

    @AfterEach
    void stop() {
        host.close();
    }

    /** Starts the host with these lines in the server config's section. */
    private void start(String config) throws Exception {
        host = TestHost.withConfig(world, config);
        // Drains start-up output so that later takeOutput calls see only what the test itself
        // caused.
        host.takeOutput();
    }

    private VoteManager votes() {
        return PelnoTo.getVoteManager();
    }

    /**
     * Field.get throws unless a VotingScreen is the screen open on the client at the time of the
     * call.
     */
    private String id(String field) throws Exception {
        var f = VotingScreen.class.getDeclaredField(field);
        f.setAccessible(true);
        return (String) f.get(Minecraft.m_91087_().f_91080_);
    }

    private String bars() {
        String state = host.state();
        // indexOf gives -1 when no boss line exists, and substring(-1) throws, so callers need a
        // bar to be present.
        return state.substring(state.indexOf("boss"));
    }

    private String current() {
        return host.events().getCurrentEvent().getId();
    }

    @Test
    void countdownOpensTheVoteForEveryone() throws Exception {
        start("");
        host.run("pelnoto cooldown 1");
        // cooldown 1 means 20 ticks, so after 19 ticks the vote is still closed and the 20th tick
        // opens it.
        host.tick(19);
        assertFalse(votes().isVotingActive());
        host.tick(1);
        String out = host.takeOutput();
        for (String p : new String[] {"Steve", "Alex"}) {
            assertTrue(out.contains("[sound -> " + p + "] minecraft:block.bell.use"), out);
            assertTrue(out.contains("[title Vote for the next event! -> " + p + "]"), out);
            assertTrue(out.contains("[subtitle Pick one of two chaos events -> " + p + "]"), out);
        }
        assertTrue(out.contains("[packet -> Alex] OpenVotePacket"), out);
        // The default vote lasts 30 seconds and is shown as a full yellow bar to both players.
        assertTrue(host.state().contains("boss yellow bar \"Voting ends in 30s\" 100% for [Steve, Alex]"));
        assertNotEquals(id("eventAId"), id("eventBId"));
    }

    @Test
    void majorityWinsClosesTheMenuAndStartsTheWinner() throws Exception {
        start("");
        host.run("pelnoto cooldown 1");
        host.tick(20);
        String b = id("eventBId");
        // The test expects B to win, so this click on the local screen must count for option B
        // together with Alex's vote 1.
        host.run("click 313 150");
        host.run("vote Alex 1");
        // 600 ticks cover the whole 30-second vote.
        host.tick(600);
        assertEquals(b, current());
        String out = host.takeOutput();
        String name = host.events().getCurrentEvent().getNameKey();
        assertTrue(out.contains("[title " + net.minecraft.network.chat.Component.m_237115_(name).getString() + " -> Alex]"), out);
        assertTrue(out.contains("[packet -> Alex] CloseVotePacket"), out);
        assertNull(Minecraft.m_91087_().f_91080_);
        assertTrue(host.state().contains("boss red bar"));
        assertTrue(UsedEventsTracker.get(host.server).isUsed(b));
        // The next countdown must be between 600 and 1200 seconds, both bounds included.
        assertTrue(votes().getSecondsUntilNextVote() >= 600 && votes().getSecondsUntilNextVote() <= 1200);
    }

    @Test
    void tiePicksOneOfTheTwo() throws Exception {
        start("");
        host.run("pelnoto cooldown 1");
        host.tick(20);
        Set<String> pair = Set.of(id("eventAId"), id("eventBId"));
        host.run("vote Steve 0");
        host.run("vote Alex 1");
        host.tick(600);
        // One vote each is a tie, and either event may win, so the test only checks that the
        // winner is one of the pair.
        assertTrue(pair.contains(current()), current());
    }

    @Test
    void pauseFreezesBothCountdowns() throws Exception {
        start("");
        host.run("pelnoto cooldown 2");
        host.run("pelnoto pause");
        host.tick(100);
        // cooldown 2 is 40 ticks, and 100 paused ticks leave that value unchanged.
        assertEquals(40, votes().getTicksUntilNextVoteRaw());
        host.run("pelnoto pause");
        // Of these 60 unpaused ticks, 40 open the vote and 20 use up one second of it, so the bar
        // reads 29s once paused again.
        host.tick(60);
        host.run("pelnoto pause");
        String bar = bars();
        // 700 paused ticks, longer than the whole vote, must leave the bar text as it was.
        host.tick(700);
        assertEquals(bar, bars());
        assertTrue(bar.contains("\"Voting ends in 29s\""), bar);
        host.run("pelnoto pause");
        // 580 ticks are the remaining 29 seconds, after which the winning event is running.
        host.tick(580);
        assertTrue(host.events().isEventActive());
    }

    @Test
    void tooFewPlayersHoldTheCountdown() throws Exception {
        start("minPlayersToStart = 3");
        host.run("pelnoto cooldown 1");
        host.tick(100);
        // Two players are fewer than the minimum of three, so the countdown stays at 20 ticks.
        assertEquals(20, votes().getTicksUntilNextVoteRaw());
        host.run("join Bob");
        host.tick(20);
        assertTrue(votes().isVotingActive());
    }

    @Test
    void countdownHoldsWhileAnEventRuns() throws Exception {
        start("");
        host.run("pelnoto event start glow");
        host.run("pelnoto cooldown 1");
        // While an event runs, the countdown does not advance. After the event stops, the
        // remaining 20 ticks open the vote.
        host.tick(100);
        assertFalse(votes().isVotingActive());
        host.run("pelnoto event stop");
        host.tick(20);
        assertTrue(votes().isVotingActive());
    }

    @Test
    void usedEventsWaitUntilTheCycleIsDoneAcrossRestarts() throws Exception {
        start("votingDuration = 10\nenabledEvents = [\"glow\", \"magnet\", \"nausea\", \"hero\"]");
        Set<String> winners = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            host.run("pelnoto cooldown 1");
            // With 10-second votes, each round is 20 countdown ticks plus 200 voting ticks, 220 in
            // all.
            host.tick(220);
            winners.add(current());
            host.run("pelnoto event stop");
        }
        // Three distinct winners show that an event that has already won is not offered again.
        assertEquals(3, winners.size(), winners.toString());
        host.close();
        // Reopening the same world checks that the used-event record is reloaded rather than
        // reset.
        host = new TestHost(world, "Steve", "Alex");
        host.run("pelnoto status");
        assertTrue(host.takeOutput().contains("Events left in this cycle: 1 of 113"));
        assertEquals(winners, UsedEventsTracker.get(host.server).getUsedEventIds());
    }
}
