package com.pelnoto.event;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public interface IChaosEvent {
    /**
     * Registry key; must be unique, as a repeated id is dropped.
     */
    String getId();
    String getNameKey();
    String getDescKey();
    ItemStack getIcon();
    void onStart(MinecraftServer server);
    void onTick(MinecraftServer server, int tick);
    void onEnd(MinecraftServer server);
    /**
     * Also called on respawn while active.
     */
    default void onPlayerJoin(ServerPlayer player) {}
    /**
     * Called when a player logs out while active: takes back from that player what onEnd would,
     * so nothing outlasts the event for someone who is offline when it ends.
     */
    default void onPlayerLeave(ServerPlayer player) {}
    default boolean canActivate(MinecraftServer server) { return true; }
}
