/*
 * Sends running vote tallies, the time left and the receiving player's own vote status from server
 * to client. encode and decode handle three ints, one boolean and one int in a fixed order. handle
 * queues the update and runs it only on the client, where ClientHandler passes it to an open
 * VotingScreen. A packet that arrives before such a screen is showing has no effect.
 */
package com.pelnoto.network.packets;

import com.pelnoto.gui.VotingScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet sent from server to client to sync vote counts during voting.
 */
public class SyncVotesPacket {

    private final int votesA;
    private final int votesB;
    private final int timeRemaining;
    private final boolean hasVoted;
    private final int votedFor;

    /**
     * Fills in false and -1 for the vote fields, so the client is told no vote has been recorded.
     */
    public SyncVotesPacket(int votesA, int votesB, int timeRemaining) {
        this(votesA, votesB, timeRemaining, false, -1);
    }

    public SyncVotesPacket(int votesA, int votesB, int timeRemaining, boolean hasVoted, int votedFor) {
        this.votesA = votesA;
        this.votesB = votesB;
        this.timeRemaining = timeRemaining;
        this.hasVoted = hasVoted;
        this.votedFor = votedFor;
    }

    /**
     * decode reads these five values in this same sequence, so both methods must change together.
     */
    public static void encode(SyncVotesPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.votesA);
        buffer.writeInt(packet.votesB);
        buffer.writeInt(packet.timeRemaining);
        buffer.writeBoolean(packet.hasVoted);
        buffer.writeInt(packet.votedFor);
    }

    public static SyncVotesPacket decode(FriendlyByteBuf buffer) {
        return new SyncVotesPacket(
                buffer.readInt(),
                buffer.readInt(),
                buffer.readInt(),
                buffer.readBoolean(),
                buffer.readInt()
        );
    }

    public static void handle(SyncVotesPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientHandler.sync(packet);
            });
        });
        // Set at once, so the packet counts as handled even when no voting screen is open.
        context.setPacketHandled(true);
    }

    private static class ClientHandler {
        static void sync(SyncVotesPacket packet) {
            Minecraft mc = Minecraft.m_91087_();
            // The pattern-matching instanceof is false for null or any other screen type, so the
            // update is silently dropped unless a VotingScreen is currently held there.
            if (mc.f_91080_ instanceof VotingScreen votingScreen) {
                votingScreen.updateVotes(packet.votesA, packet.votesB, packet.timeRemaining, packet.hasVoted, packet.votedFor);
            }
        }
    }
}
