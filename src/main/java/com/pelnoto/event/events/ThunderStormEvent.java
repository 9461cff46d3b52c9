/*
 * Summons lightning bolts around every online player at a fixed tick cadence while the event runs.
 * Each time it fires, it picks a bolt count between minStrikes and maxStrikes for each player and
 * puts each bolt on the surface near them. The count range and interval are static, shared by all
 * instances, clamped by the setters and restored by resetSettings.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;

public class ThunderStormEvent implements IChaosEvent {

    private final Random random = new Random();
    private static int minStrikes = 1;
    private static int maxStrikes = 1;
    private static int tickInterval = 40;

    @Override public String getId() { return "thunder_storm"; }
    @Override public String getNameKey() { return "pelnoto.event.thunder_storm"; }
    @Override public String getDescKey() { return "pelnoto.event.thunder_storm.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_151041_); }

    @Override
    public void onStart(MinecraftServer server) {}

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // With the default tickInterval of 40, this fires whenever the remaining ticks divide
        // evenly by 40.
        if (ticksRemaining % tickInterval != 0) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();

            int count = minStrikes;
            if (maxStrikes > minStrikes) {
                // Inclusive range min..max. With the defaults 1 and 1 this branch is skipped and
                // exactly one bolt falls per player.
                count = minStrikes + random.nextInt(maxStrikes - minStrikes + 1);
            }

            for (int i = 0; i < count; i++) {
                // nextInt(20) - 10 gives -10..9 blocks from the player's truncated coordinate.
                int x = (int)player.m_20185_() + random.nextInt(20) - 10;
                int z = (int)player.m_20189_() + random.nextInt(20) - 10;
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);

                LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
                // Entity creation can return null; in that case this single strike is dropped and
                // the loop goes on.
                if (bolt != null) {
                    bolt.m_6027_(x, y, z);
                    // nextFloat() > 0.3f passes true for about 70% of strikes and false for the
                    // rest.
                    bolt.m_20874_(random.nextFloat() > 0.3f);
                    level.m_7967_(bolt);
                }
            }
        }
    }

    @Override public void onEnd(MinecraftServer server) {}

    /**
     * setStrikes(3, 1) stores min 3 and max 3, because max is raised to min.
     */
    public static void setStrikes(int min, int max) { minStrikes = Math.max(1, min); maxStrikes = Math.max(minStrikes, max); }
    public static void setInterval(int ticks) { tickInterval = Math.max(1, ticks); }
    public static void resetSettings() { minStrikes = 1; maxStrikes = 1; tickInterval = 40; }
    public static int getMinStrikes() { return minStrikes; }
    public static int getMaxStrikes() { return maxStrikes; }
    public static int getInterval() { return tickInterval; }
}
