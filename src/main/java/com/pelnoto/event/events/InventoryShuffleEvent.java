/*
 * Swaps whole inventories between players. shuffleInventories takes each listed player's slots as
 * a per-player list and shuffles the order of those lists. It then clears each inventory and
 * writes back the list now at that player's index. It runs once from onStart, then from onTick
 * whenever the remaining ticks are a positive multiple of interval * 20. interval is static and
 * counted in seconds, shared by all instances, and setInterval keeps it at least 10.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class InventoryShuffleEvent implements IChaosEvent {

    /**
     * Counted in seconds; onTick multiplies it by 20, so the default 30 fires every 600 ticks.
     */
    private static int interval = 30; // sekundy

    @Override
    public String getId() { return "inventory_shuffle"; }

    @Override
    public String getNameKey() { return "pelnoto.event.inventory_shuffle"; }

    @Override
    public String getDescKey() { return "pelnoto.event.inventory_shuffle.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_42108_); }

    @Override
    public void onStart(MinecraftServer server) {
        shuffleInventories(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // ticksRemaining > 0 skips the count of 0, which would otherwise match every interval.
        if (ticksRemaining % (interval * 20) == 0 && ticksRemaining > 0) {
            shuffleInventories(server);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {}

    private void shuffleInventories(MinecraftServer server) {
        List<ServerPlayer> players = new ArrayList<>(server.m_6846_().m_11314_());
        // With fewer than 2 players there is no one to swap with, so inventories are left as they
        // are.
        if (players.size() < 2) return; // trzeba 2+ graczy

        // Zbierz wszystkie itemy
        List<List<ItemStack>> inventories = new ArrayList<>();
        for (ServerPlayer player : players) {
            List<ItemStack> inv = new ArrayList<>();
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                inv.add(player.m_150109_().m_8020_(i).m_41777_());
            }
            inventories.add(inv);
        }

        // Shuffle
        Collections.shuffle(inventories);

        // Rozdaj z powrotem
        for (int p = 0; p < players.size(); p++) {
            ServerPlayer player = players.get(p);
            List<ItemStack> newInv = inventories.get(p);
            // The inventory is cleared before writing, then slot i of the taken list goes back
            // into slot i.
            player.m_150109_().m_6211_();
            for (int i = 0; i < newInv.size(); i++) {
                player.m_150109_().m_6836_(i, newInv.get(i));
            }
        }
    }

    /**
     * Values below 10 become 10. For example, setInterval(5) stores 10, giving a 200-tick period.
     */
    public static void setInterval(int sec) { interval = Math.max(10, sec); }
    public static int getInterval() { return interval; }
    public static void resetSettings() { interval = 30; }
}
