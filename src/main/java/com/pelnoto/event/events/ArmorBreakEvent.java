/*
 * Wears down the armor each player has on, at a fixed cadence, through item damage rather than
 * player damage. Every INTERVAL ticks, onTick walks the four ARMOR_SLOTS of each player and
 * applies DAMAGE_PER_INTERVAL to each stack through m_41622_. The lambda passed to that call
 * receives the slot. The class keeps no state, so onStart and onEnd have nothing to set up or
 * undo.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Armor Break - All armor slowly takes damage (15 dmg every 5 sec)
 */
public class ArmorBreakEvent implements IChaosEvent {
    
    /**
     * 100 ticks between wear passes, which is 5 seconds at the standard 20 ticks per second. Each
     * pass applies 15 damage to each qualifying stack.
     */
    private static final int INTERVAL = 100;
    private static final int DAMAGE_PER_INTERVAL = 15;
    private static final EquipmentSlot[] ARMOR_SLOTS = {
        EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };
    
    @Override
    public String getId() {
        return "armor_break";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.armor_break";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.armor_break.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42469_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        // Ничего не делаем
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                for (EquipmentSlot slot : ARMOR_SLOTS) {
                    ItemStack armor = player.m_6844_(slot);
                    // Both checks on the stack must pass before damage is applied. Any other slot
                    // is left untouched for this pass.
                    if (!armor.m_41619_() && armor.m_41763_()) {
                        // Урон по броне, игрок не урон
                        armor.m_41622_(DAMAGE_PER_INTERVAL, player, e -> e.m_21166_(slot));
                    }
                }
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        // Ничего не делаем
    }
}
