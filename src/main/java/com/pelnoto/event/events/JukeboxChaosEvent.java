/*
 * Plays SoundEvents.f_12140_ in the RECORDS category at each online player's position. It plays
 * once in onStart and then whenever ticksRemaining is a multiple of INTERVAL. Each player gets a
 * separately drawn pitch. Nothing persists, so onEnd has nothing to undo.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Jukebox Chaos — A music disc sound plays around each player at a random pitch.
 */
public class JukeboxChaosEvent implements IChaosEvent {

    private final Random random = new Random();
    private static final int INTERVAL = 100; // 5 seconds

    @Override
    public String getId() {
        return "jukebox_chaos";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.jukebox_chaos";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.jukebox_chaos.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_41984_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        play(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) {
            play(server);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        // No cleanup needed
    }

    private void play(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // nextFloat() returns a value in [0, 1), so the pitch falls in [0.8, 1.2). For
            // example, a draw of 0.5 gives 0.8 + 0.2 = 1.0, which is the normal pitch.
            float pitch = 0.8f + random.nextFloat() * 0.4f; // 0.8 - 1.2
            // Volume 1.0 in the RECORDS category means each listener hears the sound scaled by
            // their own volume setting for that category.
            player.m_284548_().m_5594_(
                    null, player.m_20183_(),
                    SoundEvents.f_12140_,
                    SoundSource.RECORDS,
                    1.0f, pitch);
        }
    }
}
