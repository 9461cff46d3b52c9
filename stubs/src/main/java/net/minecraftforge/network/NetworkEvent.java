// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the network event and its packet context, plain working version.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        /** Stand-in: sender is the player who sent a packet to the server, null on the client side. */
        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Handlers already run on the receiving side's main thread here, so the work runs inline. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** Nothing waits on it here: the handler has run by the time the channel returns. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
