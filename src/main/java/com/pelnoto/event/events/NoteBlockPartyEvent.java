/*
 * Every 20 ticks, plays a sound at each player's block position in that player's level, in the
 * RECORDS category at volume 1.0 with a fresh random pitch. The only state is the Random, so
 * onStart and onEnd have nothing to do.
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

public class NoteBlockPartyEvent implements IChaosEvent {
    private final Random random = new Random();
    private static final int INTERVAL_TICKS = 20;
    
    @Override
    public String getId() {
        return "note_block_party";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.note_block_party";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.note_block_party.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_41859_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksLeft) {
        if (ticksLeft % INTERVAL_TICKS == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                // nextFloat is in [0, 1), so the pitch falls in [0.5, 2.0); for example, a draw of
                // 0.4 gives 0.5 + 0.6 = 1.1.
                float pitch = 0.5f + random.nextFloat() * 1.5f;
                // Each player gets a separate sound at their own position, so players far apart
                // each hear one near them.
                player.m_284548_().m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_12214_.m_203334_(),
                    SoundSource.RECORDS,
                    1.0f,
                    pitch
                );
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
    }
}
