/*
 * Tests voting from two sides. On the server, vote commands from clients are counted, checked and
 * synced to the players. On the local client, the VotingScreen's fields and buttons are read by
 * reflection and clicked at screen coordinates. Players who join during a vote or during an event
 * are covered too. Most tests first call open, which sets the countdown to one second and ticks
 * until the vote opens.
 */
package com.pelnoto.gui;

import com.pelnoto.TestHost;
import com.pelnoto.event.EventRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/** Votes from the clients, the local client's voting screen, and players who log in late. */
class VoteScreenTest {
    @TempDir
    Path world;
    TestHost host;

    @AfterEach
    void stop() {
        host.close();
    }

    /** Starts the host with these config lines, opens a vote by the countdown and clears the output. */
    private void open(String config) throws Exception {
        host = TestHost.withConfig(world, config);
        host.run("pelnoto cooldown 1");
        host.tick(20);
        host.takeOutput();
    }

    /** What the local client's screen holds. */
    private Object shown(String field) throws Exception {
        var f = VotingScreen.class.getDeclaredField(field);
        f.setAccessible(true);
        // Reads the field from the screen currently shown. A screen that is not a VotingScreen
        // makes the reflective read fail.
        return f.get(Minecraft.m_91087_().f_91080_);
    }

    private String run(String line) {
        host.run(line);
        return host.takeOutput();
    }

    @Test
    void votesFromClientsAreCountedOncePerPlayerAndSynced() throws Exception {
        open("");
        assertTrue(run("vote Alex 1").contains("[packet -> Alex] SyncVotesPacket"));
        assertEquals(1, shown("votesB"));
        // Alex's second vote prints nothing because a revote is not allowed here. Steve's vote for
        // option -1 is refused the same way.
        assertEquals("", run("vote Alex 0"));
        assertEquals("", run("vote Steve -1"));
        assertEquals(0, shown("votesA"));
        // Steve, the local client, has not voted, so the screen still shows no vote of its own.
        assertEquals(false, shown("hasVoted"));
        host.tick(20);
        assertTrue(host.takeOutput().contains("[packet -> Alex] SyncVotesPacket"));
        // A second later the counts are synced again and the remaining time shown has fallen to
        // 29.
        assertEquals(29, shown("timeRemaining"));
    }

    @Test
    void revoteMovesTheVoteWhenAllowed() throws Exception {
        open("allowRevote = true");
        run("vote Alex 1");
        run("vote Alex 0");
        // With allowRevote the vote moves from option 1 to option 0.
        assertEquals(1, shown("votesA"));
        assertEquals(0, shown("votesB"));
    }

    @Test
    void screenShowsBothEventsAndItsButtonsVoteAndClose() throws Exception {
        open("");
        String a = (String) shown("eventAId");
        assertEquals(EventRegistry.getEvent(a).getNameKey(), shown("eventANameKey"));
        assertEquals(EventRegistry.getEvent(a).getDescKey(), shown("eventADescKey"));
        // Both counts are 113, so no event is excluded from the draw.
        assertEquals(113, shown("remainingEvents"));
        assertEquals(113, shown("totalEvents"));
        // The click at 313 150 hits the second event's button, which counts as option 1 and adds
        // to votesB.
        assertTrue(run("click 313 150").contains("pressed"));
        assertEquals(1, shown("votedFor"));
        assertEquals(1, shown("votesB"));
        assertTrue(run("click 100 150").contains("nothing there"));
        // Once a vote is cast, 150 180 is empty, though before voting it is the abstain button
        // pressed in the next test.
        assertTrue(run("click 150 180").contains("nothing there"));
        assertTrue(run("click 260 180").contains("pressed"));
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void abstainSendsNoVoteAndCloses() throws Exception {
        open("");
        // The only output is the click, with no vote packet, and the screen closes.
        assertEquals("[click] pressed\n", run("click 150 180"));
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void lateJoinersGetTheMenuOrTheEvent() {
        host = new TestHost(world, "Steve", "Alex");
        host.run("pelnoto vote start");
        // Bob joins during the vote and is sent the vote menu.
        assertTrue(run("join Bob").contains("[packet -> Bob] OpenVotePacket"));
        host.run("pelnoto vote skip");
        host.run("pelnoto event start glow");
        host.run("join Carl");
        // Carl joins after the event started and is added to its boss bar, and he gets the effect
        // checked below.
        assertTrue(host.state().contains("boss red bar \"Glow\" 100% for [Steve, Alex, Bob, Carl]"), host.state());
        assertTrue(host.player("Carl").m_21023_(MobEffects.f_19619_));
    }
}
