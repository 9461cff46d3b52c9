/*
 * Drops random item stacks from above each online player at a configurable rate. onStart rebuilds
 * lootItems from every entry of BuiltInRegistries.f_257033_ except three excluded items, and
 * onTick draws from that list. onStart must therefore run before the first drop, because an empty
 * list makes nextInt(0) throw. The rate is held in the static interval field, which every instance
 * shares and which setInterval and resetSettings change.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Loot Rain — Items randomly fall from the sky around players constantly.
 */
public class LootRainEvent implements IChaosEvent {

    private final Random random = new Random();
    /**
     * The list is filled only by onStart, and onTick picks from it with equal odds per entry.
     */
    private final List<Item> lootItems = new ArrayList<>();

    @Override
    public String getId() {
        return "loot_rain";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.loot_rain";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.loot_rain.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42009_);
    }

    /**
     * The value is in seconds, and onTick multiplies it by 20 to get ticks.
     */
    private static int interval = 5; // Default 5 seconds

    @Override
    public void onStart(MinecraftServer server) {
        // Clearing first stops a second onStart from adding each item twice.
        lootItems.clear();
        BuiltInRegistries.f_257033_.forEach(item -> {
            if (item != Items.f_41852_ && item != Items.f_42127_ && item != Items.f_42116_) {
                lootItems.add(item);
            }
        });
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // With the default of 5, a drop pass runs every 100 ticks. A value set through setInterval
        // applies on the next tick check without restarting the event.
        if (ticksRemaining % (interval * 20) == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                for (int i = 0; i < 5; i++) {
                    // The x and z offsets run from -10 to 9 blocks. The y is 15 to 24 blocks above
                    // the player, so each stack falls some distance before landing.
                    double x = player.m_20185_() + random.nextInt(20) - 10;
                    double z = player.m_20189_() + random.nextInt(20) - 10;
                    double y = player.m_20186_() + 15 + random.nextInt(10);

                    Item randomItem = lootItems.get(random.nextInt(lootItems.size()));
                    // The stack size is 1, 2 or 3.
                    ItemStack stack = new ItemStack(randomItem, 1 + random.nextInt(3));

                    ItemEntity entity = new ItemEntity(level, x, y, z, stack);
                    entity.m_20334_(0, -0.5, 0);
                    level.m_7967_(entity);
                }
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
    }

    public static void setInterval(int sec) {
        // Values below 1 are raised to 1, so setInterval(0) or setInterval(-3) gives a drop pass
        // every 20 ticks.
        interval = Math.max(1, sec);
    }

    public static int getInterval() {
        return interval;
    }

    public static void resetSettings() {
        interval = 5;
    }
}
