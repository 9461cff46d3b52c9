/*
 * Swaps the positions, view rotations and levels of two randomly chosen online players. This
 * happens once when the event starts and again at fixed points of its countdown, followed by a
 * sound and a message to each player naming the other. Nothing is restored when the event ends, so
 * players stay where the last swap left them.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class BodySwapEvent implements IChaosEvent {
    
    private final Random random = new Random();
    
    @Override
    public String getId() {
        return "body_swap";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.body_swap";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.body_swap.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42678_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        // Initiale Positionstauschung
        swapRandomPlayers(server);
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Alle 60 Sekunden Positionen tauschen
        if (ticksRemaining % 1200 == 0 && ticksRemaining > 0) {
            swapRandomPlayers(server);
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        // Nichts zu tun
    }
    
    private void swapRandomPlayers(MinecraftServer server) {
        List<ServerPlayer> players = new ArrayList<>(server.m_6846_().m_11314_());
        // With fewer than two players online there is nobody to swap with, so the call does
        // nothing.
        if (players.size() < 2) return;
        
        // Zwei zufällige Spieler auswählen
        Collections.shuffle(players, random);
        ServerPlayer player1 = players.get(0);
        ServerPlayer player2 = players.get(1);
        
        // Positionen speichern
        Vec3 pos1 = player1.m_20182_();
        Vec3 pos2 = player2.m_20182_();
        
        // All positions, rotations and levels are read before either teleport, because the first
        // teleport would otherwise change player1's values before player2 takes them.
        float yRot1 = player1.m_146908_();
        float xRot1 = player1.m_146909_();
        float yRot2 = player2.m_146908_();
        float xRot2 = player2.m_146909_();
        
        ServerLevel level1 = player1.m_284548_();
        ServerLevel level2 = player2.m_284548_();
        
        // Tauschen
        player1.m_8999_(level2, pos2.f_82479_, pos2.f_82480_, pos2.f_82481_, yRot2, xRot2);
        player2.m_8999_(level1, pos1.f_82479_, pos1.f_82480_, pos1.f_82481_, yRot1, xRot1);
        
        // Kurzer Sound-Effekt
        player1.m_6330_(SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 0.5f);
        player2.m_6330_(SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 0.5f);
        
        // The other player's display name fills the argument of the translation key.
        player1.m_213846_(Component.m_237110_("pelnoto.event.body_swap.swapped", player2.m_7755_().getString()));
        player2.m_213846_(Component.m_237110_("pelnoto.event.body_swap.swapped", player1.m_7755_().getString()));
    }
}
