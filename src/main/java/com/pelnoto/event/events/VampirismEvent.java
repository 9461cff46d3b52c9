/*
 * Heals a player for half of any hurt amount they cause, but only while the event is running. The
 * active flag, set in onStart and cleared in onEnd, gates handleDamage, so calls outside that
 * window do nothing. onTick is empty because the effect is purely reactive.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class VampirismEvent implements IChaosEvent {
    /**
     * Starts false, so damage handled before onStart or after onEnd heals nobody.
     */
    private boolean active = false;

    @Override
    public String getId() {
        return "vampirism";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.vampirism";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.vampirism.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42586_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        active = true;
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
    }

    @Override
    public void onEnd(MinecraftServer server) {
        active = false;
    }

    /**
     * Heal player by half of the damage they deal.
     */
    public void handleDamage(LivingHurtEvent event) {
        if (!active) return;
        // The pattern match binds the m_7639_ result only when it is a ServerPlayer; any other
        // result, including null, skips healing.
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            // Example: a hurt amount of 7.0 passes 3.5 to m_5634_. The amount is read as it stands
            // when handleDamage runs.
            player.m_5634_(event.getAmount() * 0.5f);
        }
    }
}
