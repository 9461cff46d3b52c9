/*
 * Carries the two events a player chooses between, plus progress counts, from server to client so
 * that a VotingScreen can be shown. encode writes six strings and two ints, and decode must read
 * them back in exactly that sequence. handle then queues the work through the network context and,
 * only on the client side, hands the packet to ClientHandler. ClientHandler builds a VotingScreen
 * from the fields and installs it through the game instance. The getters expose the same values
 * unchanged.
 */
package com.pelnoto.network.packets;

import com.pelnoto.PelnoTo;
import com.pelnoto.gui.VotingScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet sent from server to client to open the voting screen.
 * Contains info about both events to vote between.
 */
public class OpenVotePacket {

    private final String eventAId;
    private final String eventAName;
    private final String eventADesc;
    private final String eventBId;
    private final String eventBName;
    private final String eventBDesc;
    private final int remainingEvents;
    private final int totalEvents;

    public OpenVotePacket(String eventAId, String eventAName, String eventADesc,
                          String eventBId, String eventBName, String eventBDesc,
                          int remainingEvents, int totalEvents) {
        this.eventAId = eventAId;
        this.eventAName = eventAName;
        this.eventADesc = eventADesc;
        this.eventBId = eventBId;
        this.eventBName = eventBName;
        this.eventBDesc = eventBDesc;
        this.remainingEvents = remainingEvents;
        this.totalEvents = totalEvents;
    }

    /**
     * This write sequence is the wire format. Reordering or adding a field here without the same
     * change in decode misaligns every later read.
     */
    public static void encode(OpenVotePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.eventAId);
        buffer.m_130070_(packet.eventAName);
        buffer.m_130070_(packet.eventADesc);
        buffer.m_130070_(packet.eventBId);
        buffer.m_130070_(packet.eventBName);
        buffer.m_130070_(packet.eventBDesc);
        buffer.writeInt(packet.remainingEvents);
        buffer.writeInt(packet.totalEvents);
    }

    /**
     * Java evaluates constructor arguments left to right, which keeps these reads in step with
     * encode's writes. Ids and names are read with the argument 256 and the two descriptions with
     * 512.
     */
    public static OpenVotePacket decode(FriendlyByteBuf buffer) {
        return new OpenVotePacket(
                buffer.m_130136_(256),
                buffer.m_130136_(256),
                buffer.m_130136_(512),
                buffer.m_130136_(256),
                buffer.m_130136_(256),
                buffer.m_130136_(512),
                buffer.readInt(),
                buffer.readInt()
        );
    }

    public static void handle(OpenVotePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work runs later through enqueueWork rather than on the network thread. The nested
        // supplier keeps ClientHandler from being loaded unless the code is running on the client
        // distribution.
        context.enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientHandler.open(packet);
            });
        });
        // Marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }

    /**
     * Kept in its own nested class so that client-only types such as Minecraft and VotingScreen
     * are referenced only from code that runs on the client.
     */
    private static class ClientHandler {
        static void open(OpenVotePacket packet) {
            // The try block covers only getting the game instance and scheduling the lambda. The
            // screen is built later, when the lambda runs, so exceptions thrown during
            // construction do not reach this catch.
            try {
                Minecraft mc = Minecraft.m_91087_();
                mc.execute(() -> {
                    VotingScreen screen = new VotingScreen(
                            packet.eventAId, packet.eventAName, packet.eventADesc,
                            packet.eventBId, packet.eventBName, packet.eventBDesc,
                            packet.remainingEvents, packet.totalEvents
                    );
                    mc.m_91152_(screen);
                });
            } catch (Exception e) {
                PelnoTo.LOGGER.error("Error opening voting screen: {}", e.getMessage());
            }
        }
    }

    public String getEventAId() {
        return eventAId;
    }

    public String getEventAName() {
        return eventAName;
    }

    public String getEventADesc() {
        return eventADesc;
    }

    public String getEventBId() {
        return eventBId;
    }

    public String getEventBName() {
        return eventBName;
    }

    public String getEventBDesc() {
        return eventBDesc;
    }

    public int getRemainingEvents() {
        return remainingEvents;
    }

    public int getTotalEvents() {
        return totalEvents;
    }
}
