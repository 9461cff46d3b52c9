/*
 * Gives each listed player a bow and a stack of 64 Items.f_42412_ at start and on join, through
 * m_36054_. The bow carries Enchantments.f_44952_ at level 1 and f_44988_ at level 3. Every 200
 * ticks, any player holding no f_42412_ gets another 64. Nothing is taken back at onEnd.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

public class InfiniteArrowsEvent implements IChaosEvent {

    @Override
    public String getId() { return "infinite_arrows"; }

    @Override
    public String getNameKey() { return "pelnoto.event.infinite_arrows"; }

    @Override
    public String getDescKey() { return "pelnoto.event.infinite_arrows.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42738_); }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) giveKit(player);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // At 20 ticks per second this check runs every 10 s.
        if (ticksRemaining % 200 != 0) return;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            boolean hasArrows = false;
            // Scans the slots up to m_6643_() and stops at the first match, so a single arrow left
            // anywhere blocks the refill.
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                if (player.m_150109_().m_8020_(i).m_150930_(Items.f_42412_)) { hasArrows = true; break; }
            }
            if (!hasArrows) player.m_150109_().m_36054_(new ItemStack(Items.f_42412_, 64));
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    @Override
    public void onPlayerJoin(ServerPlayer player) { giveKit(player); }

    private void giveKit(ServerPlayer player) {
        ItemStack bow = new ItemStack(Items.f_42411_);
        bow.m_41663_(Enchantments.f_44952_, 1);
        bow.m_41663_(Enchantments.f_44988_, 3);
        // Each call adds a new bow without checking whether the player already has one.
        player.m_150109_().m_36054_(bow);
        player.m_150109_().m_36054_(new ItemStack(Items.f_42412_, 64));
    }
}
