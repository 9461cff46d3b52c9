package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Всем игрокам на голову надевается вырезанная тыква с проклятием несъёмности.
 * Прежний шлем сохраняется в данных игрока и возвращается в конце события.
 */
public class PumpkinCurseEvent implements IChaosEvent {

    /**
     * The key in the player's persistent data that holds the saved head item; while present,
     * restoreHelmet writes it back and removes it.
     */
    private static final String NBT_KEY = "pelnoto.saved_helmet";

    @Override
    public String getId() {
        return "pumpkin_curse";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.pumpkin_curse";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.pumpkin_curse.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42047_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            applyPumpkin(player);
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Enforce pumpkin even if player takes it off
        if (ticksRemaining % 20 == 0) { // Check once a second
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ItemStack currentHead = player.m_6844_(EquipmentSlot.HEAD);
                // isPumpkin needs the enchantment, so a plain stack of the same item counts as the
                // player's own helmet and is saved and replaced.
                if (!isPumpkin(currentHead)) {
                    // Save the current helmet only if none is saved yet
                    if (!player.getPersistentData().m_128441_(NBT_KEY)) {
                        // Saving only when no key exists keeps the first saved item from being
                        // overwritten on later checks.
                        CompoundTag tag = new CompoundTag();
                        currentHead.m_41739_(tag);
                        player.getPersistentData().m_128365_(NBT_KEY, tag);
                    } else if (!currentHead.m_41619_() && !player.m_150109_().m_36054_(currentHead)) {
                        // With a helmet saved already, another head item goes to the inventory,
                        // or is dropped when that is full, so it is not lost.
                        player.m_7197_(currentHead, false, true);
                    }
                    setPumpkin(player);
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            restoreHelmet(player);
        }
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        restoreHelmet(player);
    }

    private void applyPumpkin(ServerPlayer player) {
        ItemStack currentHead = player.m_6844_(EquipmentSlot.HEAD);
        
        // Save current helmet to persistent data
        CompoundTag tag = new CompoundTag();
        // The tag is stored even for an empty head slot, so the key is always present after this.
        currentHead.m_41739_(tag);
        player.getPersistentData().m_128365_(NBT_KEY, tag);
        
        setPumpkin(player);
    }

    private void setPumpkin(ServerPlayer player) {
        ItemStack pumpkin = new ItemStack(Items.f_42047_);
        // Level 1 of this enchantment is what isPumpkin checks to tell this item from an ordinary
        // one of the same kind.
        pumpkin.m_41663_(Enchantments.f_44975_, 1);
        player.m_8061_(EquipmentSlot.HEAD, pumpkin);
    }

    private void restoreHelmet(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (data.m_128441_(NBT_KEY)) {
            CompoundTag helmetTag = data.m_128469_(NBT_KEY);
            ItemStack savedHelmet = ItemStack.m_41712_(helmetTag);
            player.m_8061_(EquipmentSlot.HEAD, savedHelmet);
            // Removing the key means a second call falls through to the else branch.
            data.m_128473_(NBT_KEY);
        } else {
            // If no saved helmet, but currently wearing pumpkin, remove it
            ItemStack current = player.m_6844_(EquipmentSlot.HEAD);
            // Without a saved tag only the enchanted item from setPumpkin is cleared; anything
            // else on the head stays.
            if (isPumpkin(current)) {
                player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
            }
        }
    }

    private boolean isPumpkin(ItemStack stack) {
        return stack.m_150930_(Items.f_42047_) && stack.getEnchantmentLevel(Enchantments.f_44975_) > 0;
    }
}
