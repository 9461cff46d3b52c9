/*
 * Carries no data; on receipt it queues work that, only on the client, passes null to m_91152_
 * when f_91080_ holds a VotingScreen.
 */
package com.pelnoto.network.packets;

import com.pelnoto.gui.VotingScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class CloseVotePacket {

    /**
     * There are no fields, so nothing is written here and decode reads nothing back.
     */
    public static void encode(CloseVotePacket pkt, FriendlyByteBuf buf) {}

    public static CloseVotePacket decode(FriendlyByteBuf buf) {
        return new CloseVotePacket();
    }

    public static void handle(CloseVotePacket pkt, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // The work runs later on the main thread, and on a server dist the inner supplier is never
        // called.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
            Dist.CLIENT, () -> ClientHandler::close));
        ctx.setPacketHandled(true);
    }

    // Client-only code, kept separate so the server never loads client classes
    private static class ClientHandler {
        static void close() {
            Minecraft mc = Minecraft.m_91087_();
            // Any other value of f_91080_, null included, is left as it is.
            if (mc.f_91080_ instanceof VotingScreen) {
                mc.m_91152_(null);
            }
        }
    }
}
