/*
 * Turns a server-wide game rule off at the start and on at the end. onEnd always writes true
 * rather than the value read before the event, so a rule that was already off ends the event on.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;

public class NoRegenEvent implements IChaosEvent {
    @Override
    public String getId() {
        return "no_regen";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.no_regen";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.no_regen.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_41951_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        // The rule belongs to the server as a whole, so one call covers every player and level,
        // and there is no join or leave handling.
        server.m_129900_().m_46170_(GameRules.f_46139_).m_46246_(false, server);
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksLeft) {
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        // Writes true regardless of the value the rule held before onStart.
        server.m_129900_().m_46170_(GameRules.f_46139_).m_46246_(true, server);
    }
}
