/*
 * Adds a flat 100.0 ADDITION attribute modifier to each player while the event runs and removes it
 * at the end. A fixed UUID lets both sides find the modifier. applyModifier adds it only when no
 * modifier with that UUID is present, so calls from onStart and onPlayerJoin for the same player
 * never stack. Players who join during the event get the modifier through onPlayerJoin, and
 * players who leave lose it through onPlayerLeave.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class NoCooldownEvent implements IChaosEvent {
    /**
     * The fixed UUID is the only key removeModifier uses. Changing it would leave modifiers added
     * under the old value unmatched.
     */
    private static final UUID MODIFIER_UUID = UUID.fromString("a5c4a07a-8f3b-4c2e-9d1a-0f3b6c7e8d9f");
    private static final String MODIFIER_NAME = "chaos_no_cooldown";
    /**
     * Added to the attribute as a flat amount because the modifier uses Operation.ADDITION.
     */
    private static final double SPEED_BONUS = 100.0;
    
    @Override
    public String getId() {
        return "no_cooldown";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.no_cooldown";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.no_cooldown.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42383_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            applyModifier(player);
        }
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksLeft) {
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        // Only players in the list at the end lose the modifier; onPlayerLeave took it from the rest.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            removeModifier(player);
        }
    }
    
    @Override
    public void onPlayerJoin(ServerPlayer player) {
        applyModifier(player);
    }
    
    @Override
    public void onPlayerLeave(ServerPlayer player) {
        removeModifier(player);
    }
    
    private void applyModifier(ServerPlayer player) {
        AttributeInstance attr = player.m_21051_(Attributes.f_22283_);
        // Skips players that have no such attribute. The UUID check keeps one modifier per player
        // even when more than one path reaches the same player.
        if (attr != null && attr.m_22111_(MODIFIER_UUID) == null) {
            attr.m_22118_(new AttributeModifier(MODIFIER_UUID, MODIFIER_NAME, SPEED_BONUS, AttributeModifier.Operation.ADDITION));
        }
    }
    
    private void removeModifier(ServerPlayer player) {
        AttributeInstance attr = player.m_21051_(Attributes.f_22283_);
        if (attr != null) {
            // Removal goes by UUID, so it matches whatever applyModifier added, whatever its name
            // or amount.
            attr.m_22120_(MODIFIER_UUID);
        }
    }
}
