/*
 * Adds extra knockback to damaged entities while the event runs. onStart and onEnd only flip
 * active. handleDamage must be fed LivingHurtEvents from outside and acts only while active is
 * true.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class HyperKnockbackEvent implements IChaosEvent {

    private boolean active = false;

    @Override
    public String getId() { return "hyper_knockback"; }

    @Override
    public String getNameKey() { return "pelnoto.event.hyper_knockback"; }

    @Override
    public String getDescKey() { return "pelnoto.event.hyper_knockback.desc"; }

    @Override
    public ItemStack getIcon() { return new ItemStack(Items.f_41869_); }

    @Override
    public void onStart(MinecraftServer server) { active = true; }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {}

    @Override
    public void onEnd(MinecraftServer server) { active = false; }

    public void handleDamage(LivingHurtEvent event) {
        if (!active) return;
        // A damage source whose m_7639_() is null gets no extra push.
        if (event.getSource().m_7639_() != null) {
            // Called with strength 3.0 and offsets measured as source minus target. Example: a
            // source at x=5 and a hurt entity at x=2 give a first offset of 3.
            event.getEntity().m_147240_(3.0,
                event.getSource().m_7639_().m_20185_() - event.getEntity().m_20185_(),
                event.getSource().m_7639_().m_20189_() - event.getEntity().m_20189_());
        }
    }
}
