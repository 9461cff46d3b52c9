/*
 * Boots the mod and a two-player server, then sends one packet of each of the four types through
 * the channel. It checks the client screen after the open and close packets, the registry size and
 * the PelnoTo accessors while the server runs. Finally it closes the host and checks that the
 * server and both managers are gone.
 */
package com.pelnoto;

import com.pelnoto.event.EventRegistry;
import com.pelnoto.network.ModNetwork;
import com.pelnoto.gui.VotingScreen;
import com.pelnoto.network.packets.CastVotePacket;
import com.pelnoto.network.packets.CloseVotePacket;
import com.pelnoto.network.packets.OpenVotePacket;
import com.pelnoto.network.packets.SyncVotesPacket;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/** The mod loads as Forge loads it, and the server lifecycle builds and drops its state. */
class ModLoadingTest {
    @TempDir
    Path world;

    @Test
    void loadsStartsAndStops() {
        TestHost host = new TestHost(world, "Steve", "Alex");
        // common setup registered the four packets: each goes through encode, decode and handler
        ModNetwork.sendToPlayer(new OpenVotePacket("giants", "a", "b", "magnet", "c", "d", 5, 113), host.player("Steve"));
        // Opening a vote on Steve leaves the client screen set to a VotingScreen.
        assertInstanceOf(VotingScreen.class, Minecraft.m_91087_().f_91080_);
        ModNetwork.sendToAll(new SyncVotesPacket(1, 0, 20));
        assertDoesNotThrow(() -> ModNetwork.CHANNEL.sendToServerFrom(host.player("Alex"), new CastVotePacket(0)));
        ModNetwork.sendToAll(new CloseVotePacket());
        // The close packet sets the screen back to null.
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(113, EventRegistry.getTotalEventCount());
        assertNotNull(PelnoTo.getVoteManager());
        assertNotNull(PelnoTo.getEventManager());
        assertSame(host.server, PelnoTo.getServer());
        // close() calls Main.stopServer while PelnoTo still reports a server; after that, all
        // three accessors below must return null.
        host.close();
        assertNull(PelnoTo.getServer());
        assertNull(PelnoTo.getVoteManager());
        assertNull(PelnoTo.getEventManager());
    }
}
