/*
 * Sends a vote choice from client to server as one int; decode rebuilds the packet, and handle
 * passes a non-negative choice with the sending player to the vote manager.
 */
package com.pelnoto.network.packets;

import com.pelnoto.PelnoTo;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class CastVotePacket {
    private final int choice; // 0 para opção A, 1 para B

    public CastVotePacket(int choice) {
        this.choice = choice;
    }

    public static void encode(CastVotePacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.choice);
    }

    public static CastVotePacket decode(FriendlyByteBuf buf) {
        return new CastVotePacket(buf.readInt());
    }

    public static void handle(CastVotePacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Será processado no servidor
            ServerPlayer player = ctx.get().getSender();
            if (player != null && PelnoTo.getVoteManager() != null) {
                // Negative choices are dropped; any value from 0 up, such as 2, reaches castVote
                // unchanged.
                if (packet.choice >= 0) {
                    PelnoTo.getVoteManager().castVote(player, packet.choice);
                }
            }
        });
        // Marked handled at once, before the queued vote runs.
        ctx.get().setPacketHandled(true);
    }
}
