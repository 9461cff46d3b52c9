// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a packet channel, plain working version.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Registers messages by class and by a one-byte id, then delivers each packet inside the same
 * process: the message is encoded into a buffer, its id is read back to find the receiving
 * registration, and it is decoded at once, with no network connection between the sides, unlike
 * Forge's channel.
 */
public class SimpleChannel {
    private record Registration<M>(Class<M> type, int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                                   Function<FriendlyByteBuf, M> decoder,
                                   BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Registration<?>> byType = new HashMap<>();
    private final Map<Integer, Registration<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** Server to client: each target player gets the packet, handled here only if its client is the local one. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            Consumer<NetworkEvent.Context> received = transmit(message, NetworkDirection.PLAY_TO_CLIENT);
            if (received == null) continue;
            if (player.isLocalClient()) {
                received.accept(new NetworkEvent.Context(null));
            } else {
                // A player whose client is not the local one gets only a console line here, while
                // Forge would send the packet over that player's connection.
                System.out.println("[packet -> " + player.getScoreboardName() + "] " + message.getClass().getSimpleName());
            }
        }
    }

    /** Client to server, from the local client's player. */
    public <M> void sendToServer(M message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer local = server == null ? null : server.getLocalPlayer();
        if (local == null) throw new IllegalStateException("sendToServer: the local client is not connected to a server");
        sendToServerFrom(local, message);
    }

    /** Stand-in: a packet from the client of the given player arrives at the server. */
    public void sendToServerFrom(ServerPlayer sender, Object message) {
        Consumer<NetworkEvent.Context> received = transmit(message, NetworkDirection.PLAY_TO_SERVER);
        if (received != null) received.accept(new NetworkEvent.Context(sender));
    }

    /**
     * Writes the id and the message into a buffer, then reads both back as the receiving side does.
     * Returns what runs the handler with a context, or null when the packet is dropped.
     */
    @SuppressWarnings("unchecked")
    private <M> Consumer<NetworkEvent.Context> transmit(M message, NetworkDirection direction) {
        Registration<M> sent = (Registration<M>) byType.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(sent.id());
        sent.encoder().accept(message, buf);

        Registration<?> received = byId.get((int) buf.readUnsignedByte());
        if (received.direction() != direction) {
            System.out.println("[packet] " + received.type().getSimpleName() + " dropped: sent the wrong way (" + direction + ")");
            return null;
        }
        return receive(received, buf);
    }

    private static <M> Consumer<NetworkEvent.Context> receive(Registration<M> registration, FriendlyByteBuf buf) {
        M message = registration.decoder().apply(buf);
        // The handler runs at once on the calling thread, whereas Forge's consumerMainThread
        // queues it onto the receiving side's main thread.
        return context -> {
            registration.handler().accept(message, () -> context);
            context.setPacketHandled(true);
        };
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler; it runs on the receiving side's main thread and the packet is then marked handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || handler == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a handler");
            }
            if (id < 0 || id > 255) throw new IllegalArgumentException("Message id " + id + " is not a byte");
            if (channel.byId.containsKey(id) || channel.byType.containsKey(type)) {
                throw new IllegalArgumentException("Message " + type.getName() + " or id " + id + " is already registered on " + channel.name);
            }
            Registration<M> registration = new Registration<>(type, id, direction, encoder, decoder, handler);
            channel.byId.put(id, registration);
            channel.byType.put(type, registration);
        }
    }
}
