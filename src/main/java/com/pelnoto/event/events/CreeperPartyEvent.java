/*
 * On each tick where ticksRemaining is a multiple of the shared interval, this spawns one entity
 * of EntityType.f_20558_ per online ServerPlayer, radius blocks away along a direction derived
 * from the player's yaw. interval and radius are static, so every instance shares them. The
 * setters clamp both values to at least 1, and resetSettings restores 100 and 2.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CreeperPartyEvent implements IChaosEvent {
    /**
     * This is read on every tick, so a call to setInterval takes effect on the next tick. The
     * clamp to at least 1 in setInterval also keeps the modulo from dividing by zero.
     */
    private static int interval = 100; // How often creepers spawn (in ticks)
    private static int radius = 2; // Spawn radius

    @Override
    public String getId() {
        return "creeper_party";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.creeper_party";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.creeper_party.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42682_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        // Nothing to spawn at start
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % interval == 0) {
            for (net.minecraft.server.level.ServerPlayer player : server.m_6846_().m_11314_()) {
                try {
                    float yaw = player.m_146908_();
                    // x uses minus sine and z uses plus cosine of the yaw. At yaw 0, sin is 0 and
                    // cos is 1, so the point is radius blocks along +z. At yaw 90, the point is
                    // radius blocks along -x.
                    double x = player.m_20185_() - Math.sin(Math.toRadians(yaw)) * radius;
                    double z = player.m_20189_() + Math.cos(Math.toRadians(yaw)) * radius;
                    // The (int) casts truncate toward zero, so -2.7 becomes -2, which can shift
                    // the spot by up to one block. Any exception is swallowed, so one player's
                    // failed spawn does not stop the loop over the rest.
                    net.minecraft.world.entity.EntityType.f_20558_.m_20592_(
                            player.m_284548_(),
                            (ItemStack) null, null,
                            new net.minecraft.core.BlockPos((int)x, (int)player.m_20186_(), (int)z),
                            net.minecraft.world.entity.MobSpawnType.EVENT,
                            true, false
                    );
                } catch (Exception ignored) {}
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        // Nothing to clean up
    }

    public static void setInterval(int ticks) {
        // For example, setInterval(0) or a negative value stores 1, which makes the spawn run on
        // every tick.
        interval = Math.max(1, ticks); // Minimum 1 tick
    }

    public static void setRadius(int newRadius) {
        radius = Math.max(1, newRadius); // Minimum 1 block
    }

    public static int getInterval() {
        return interval;
    }

    public static int getRadius() {
        return radius;
    }

    public static void resetSettings() {
        interval = 100;
        radius = 2;
    }
}
