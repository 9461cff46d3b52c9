package com.pelnoto.network;

import com.pelnoto.PelnoTo;
import com.pelnoto.network.packets.CastVotePacket;
import com.pelnoto.network.packets.CloseVotePacket;
import com.pelnoto.network.packets.OpenVotePacket;
import com.pelnoto.network.packets.SyncVotesPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Gerencia registro e envio de pacotes de rede
 */
public class ModNetwork {
    /**
     * The client and server must both report this exact string, because both equals checks reject
     * a peer whose version differs. Change it whenever any packet's wire layout changes.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(PelnoTo.MODID, "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    /**
     * Each packet's id comes from registration order. Client and server must run register() once
     * and in the same order, since reordering or inserting a packet shifts every later id.
     */
    private static int packetId = 0;

    /**
     * Registra todos os pacotes de rede
     */
    public static void register() {
        // Servidor → Cliente: Abrir tela de votação
        CHANNEL.messageBuilder(OpenVotePacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenVotePacket::encode)
                .decoder(OpenVotePacket::decode)
                .consumerMainThread(OpenVotePacket::handle)
                .add();

        // Cliente → Servidor: Enviar voto
        CHANNEL.messageBuilder(CastVotePacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(CastVotePacket::encode)
                .decoder(CastVotePacket::decode)
                .consumerMainThread(CastVotePacket::handle)
                .add();

        // Servidor → Cliente: Sincronizar contadores de votos
        CHANNEL.messageBuilder(SyncVotesPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncVotesPacket::encode)
                .decoder(SyncVotesPacket::decode)
                .consumerMainThread(SyncVotesPacket::handle)
                .add();

        // Servidor → Cliente: Fechar tela de votação
        CHANNEL.messageBuilder(CloseVotePacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CloseVotePacket::encode)
                .decoder(CloseVotePacket::decode)
                .consumerMainThread(CloseVotePacket::handle)
                .add();
    }
    /**
     * Envia pacote para um jogador específico
     */
    public static void sendToPlayer(Object packet, ServerPlayer player) {
        // This is for server-side use only, with a player who is still connected.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * Envia pacote para o servidor (apenas do cliente)
     */
    public static void sendToServer(Object packet) {
        // This is client-side only, because there is no server connection to send on from the
        // server itself.
        CHANNEL.sendToServer(packet);
    }

    /**
     * Envia pacote para todos os jogadores
     */
    public static void sendToAll(Object packet) {
        // Chamado do servidor - envia para todos
        CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }

}
