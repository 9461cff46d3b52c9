/*
 * Changes the weather on every server level through m_8606_, once at start and once at end. At
 * start it passes 0 and 19999980 with both flags true, and at end it passes 120000 and 0 with both
 * flags false. No state is kept between the two calls, and onTick does nothing.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RainyDayEvent implements IChaosEvent {

    @Override
    public String getId() { return "rainy_day"; }

    @Override
    public String getNameKey() { return "pelnoto.event.rainy_day"; }

    @Override
    public String getDescKey() { return "pelnoto.event.rainy_day.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42447_); }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerLevel level : server.m_129785_()) {
            level.m_8606_(0, 19999980, true, true);
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {}

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerLevel level : server.m_129785_()) {
            // 120000 ticks is 100 minutes at 20 ticks a second.
            level.m_8606_(120000, 0, false, false);
        }
    }
}
