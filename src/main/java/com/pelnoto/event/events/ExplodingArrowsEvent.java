/*
 * While active, handleImpact turns every impact of an AbstractArrow into a call to level.m_255391_
 * at the arrow's position, using the shared static power, and then calls m_146870_ on the arrow.
 * active belongs to each instance and is set by onStart and onEnd. power is static; setPower
 * clamps it to at least 1, and resetSettings restores 2.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class ExplodingArrowsEvent implements IChaosEvent {
    private boolean active = false;
    /**
     * Being static, this is shared by all instances and persists after onEnd; only setPower and
     * resetSettings change it.
     */
    private static int power = 2;

    @Override
    public String getId() {
        return "exploding_arrows";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.exploding_arrows";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.exploding_arrows.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42412_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        active = true;
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Nothing to do - handled via impact event
    }

    @Override
    public void onEnd(MinecraftServer server) {
        active = false;
    }

    /**
     * Handle projectile impact event from Forge
     */
    public void handleImpact(ProjectileImpactEvent event) {
        // Impacts of other projectile types pass through untouched.
        if (!active || !(event.getEntity() instanceof AbstractArrow arrow)) return;

        Level level = arrow.m_9236_();
        if (!level.f_46443_) {
            // power is read at impact time, so a setPower call affects the next arrow that lands.
            // The interaction mode passed is Level.ExplosionInteraction.BLOCK.
            level.m_255391_(
                    arrow.m_19749_(),
                    arrow.m_20185_(),
                    arrow.m_20186_(),
                    arrow.m_20189_(),
                    power,
                    false,
                    Level.ExplosionInteraction.BLOCK
            );
            // This call comes after the arrow's coordinates have been read for the explosion
            // above.
            arrow.m_146870_();
        }
    }

    public static void setPower(int newPower) {
        // For example, setPower(0) or a negative value stores 1.
        power = Math.max(1, newPower); // Minimum power 1
    }

    public static int getPower() {
        return power;
    }

    public static void resetSettings() {
        power = 2;
    }
}
