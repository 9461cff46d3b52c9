/*
 * Pulls dropped items toward players on every tick while the event runs. For each ServerPlayer, it
 * builds a box from the player's bounding box and the static range, collects every ItemEntity
 * inside, and gives each one a velocity pointing at the player, scaled by 0.5. onStart and onEnd
 * do nothing, so there is nothing to undo when the event stops. The range is static, so it is
 * shared by all instances until setRange or resetSettings changes it.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MagnetEvent implements IChaosEvent {
    /**
     * Distance handed to the box call on every tick; setRange keeps it at 1 or more and
     * resetSettings puts it back to 20.
     */
    private static int range = 20;
    
    @Override
    public String getId() {
        return "magnet";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.magnet";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.magnet.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42416_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksLeft) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            AABB area = player.m_20191_().m_82400_(range);
            
            // The search is repeated on every tick, so items dropped mid-event are caught on the
            // next tick.
            List<ItemEntity> items = level.m_45976_(ItemEntity.class, area);
            for (ItemEntity item : items) {
                // The direction comes from the player's and the item's positions and is scaled by
                // a fixed 0.5, so the speed given does not depend on how far away the item is.
                Vec3 toPlayer = player.m_20182_().m_82546_(item.m_20182_()).m_82541_();
                item.m_20256_(toPlayer.m_82490_(0.5));
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
    }
    
    /**
     * Values below 1 are raised to 1, so setRange(0) and setRange(-5) both leave range at 1.
     */
    public static void setRange(int value) { range = Math.max(1, value); }
    public static int getRange() { return range; }
    public static void resetSettings() { range = 20; }
}
