/*
 * Turns block breaks into explosions while the event runs. onStart and onEnd switch the active
 * flag, and handleBlockBreak, which receives block break events from outside this class, checks
 * that flag before acting. onTick does nothing.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.BlockEvent;

/** Breaking blocks causes small explosions */
public class ExplosiveMiningEvent implements IChaosEvent {

    /**
     * Only onStart and onEnd change this flag; isActive exposes it to callers.
     */
    private boolean active = false;

    @Override public String getId()          { return "explosive_mining"; }
    @Override public String getNameKey()     { return "pelnoto.event.explosive_mining"; }
    @Override public String getDescKey()     { return "pelnoto.event.explosive_mining.desc"; }
    @Override public ItemStack getIcon()     { return new ItemStack(Items.f_41996_); }

    @Override
    public void onStart(MinecraftServer server) {
        this.active = true;
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Passive; handled by block break event below
    }

    @Override
    public void onEnd(MinecraftServer server) {
        this.active = false;
    }

    public void handleBlockBreak(BlockEvent.BreakEvent event) {
        if (!active) return;
        // Only server-side levels trigger anything. The explosion is centred on the broken block
        // with strength 4, and the breaking player is passed as its first argument.
        if (event.getLevel() instanceof ServerLevel level) {
            level.m_255391_(event.getPlayer(), event.getPos().m_123341_() + 0.5, event.getPos().m_123342_() + 0.5, event.getPos().m_123343_() + 0.5, 4f, false, Level.ExplosionInteraction.BLOCK);
        }
    }

    public boolean isActive() { return active; }
}
