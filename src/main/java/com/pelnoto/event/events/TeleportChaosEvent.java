/*
 * Moves every online player to a random surface spot around them each time the configured number
 * of seconds elapses on the event countdown. onTick converts seconds to ticks and calls
 * teleportRandom for each player. interval and range are static, shared by all instances, and
 * changed only through the clamping setters or resetSettings.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;

public class TeleportChaosEvent implements IChaosEvent {

    private final Random random = new Random();
    private static int interval = 30;  // секунд
    private static int range = 50;

    @Override public String getId() { return "teleport_chaos"; }
    @Override public String getNameKey() { return "pelnoto.event.teleport_chaos"; }
    @Override public String getDescKey() { return "pelnoto.event.teleport_chaos.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42584_); }

    @Override
    public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // interval is in seconds; at 20 ticks per second the default 30 becomes 600 ticks between
        // teleports.
        int intervalTicks = interval * 20;
        if (ticksRemaining % intervalTicks != 0) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            teleportRandom(player);
        }
    }

    @Override public void onEnd(MinecraftServer server) {}

    private void teleportRandom(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        double angle = random.nextDouble() * Math.PI * 2;
        // Distance lies in [0.4 * range, range): with range 50, players land 20 to 50 blocks away
        // in a random direction, never closer than 20.
        double distance = range * 0.4 + random.nextDouble() * range * 0.6;
        int newX = (int)(player.m_20185_() + Math.cos(angle) * distance);
        int newZ = (int)(player.m_20189_() + Math.sin(angle) * distance);
        // Y comes from the MOTION_BLOCKING heightmap at the target column. The player is then
        // placed one block above that value, at the centre of the block (+0.5 on x and z).
        int newY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, newX, newZ);
        player.m_6021_(newX + 0.5, newY + 1, newZ + 0.5);
        player.m_6330_(SoundEvents.f_11852_, SoundSource.PLAYERS, 1f, 1f);
    }

    public static void setInterval(int sec) { interval = Math.max(1, sec); }
    /**
     * Any range below 10 is raised to 10, which keeps the shortest jump at 4 blocks or more.
     */
    public static void setRange(int r) { range = Math.max(10, r); }
    public static int getInterval() { return interval; }
    public static int getRange() { return range; }
    public static void resetSettings() { interval = 30; range = 50; }
}
