/*
 * Keeps every Monster in every server level under the MobEffects.f_19609_ effect while the event
 * runs, and takes that effect away in onEnd. onStart applies it at once. onTick repeats the same
 * pass every 40 ticks, so monsters that appeared since the last pass get it too. handleEntityJoin
 * applies the same effect to a Monster carried by an EntityJoinLevelEvent, and skips levels whose
 * f_46443_ flag is set.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Invisible Threat — Monsters become invisible.
 */
public class InvisibleThreatEvent implements IChaosEvent {

    @Override
    public String getId() {
        return "invisible_threat";
    }

    @Override
    public String getNameKey() {
        return "pelnoto.event.invisible_threat";
    }

    @Override
    public String getDescKey() {
        return "pelnoto.event.invisible_threat.desc";
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42590_);
    }

    @Override
    public void onStart(MinecraftServer server) {
        applyInvisibility(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Runs only when ticksRemaining is a multiple of 40, for example at 400, 360 and 320.
        if (ticksRemaining % 40 == 0) {
            applyInvisibility(server);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        // The removal covers every loaded Monster, not just those this event touched, so a monster
        // that got f_19609_ some other way loses it as well.
        for (ServerLevel level : server.m_129785_()) {
            level.m_8583_().forEach(entity -> {
                if (entity instanceof Monster monster) {
                    monster.m_21195_(MobEffects.f_19609_);
                }
            });
        }
    }

    public void handleEntityJoin(EntityJoinLevelEvent event) {
        if (!event.getLevel().f_46443_ && event.getEntity() instanceof Monster monster) {
            monster.m_7292_(new MobEffectInstance(
                    MobEffects.f_19609_, Integer.MAX_VALUE, 0, false, false));
        }
    }

    private void applyInvisibility(MinecraftServer server) {
        for (ServerLevel level : server.m_129785_()) {
            level.m_8583_().forEach(entity -> {
                // Monsters that already carry f_19609_ are skipped, so the 40-tick pass does not
                // re-add an effect they still have.
                if (entity instanceof Monster monster && !monster.m_21023_(MobEffects.f_19609_)) {
                    monster.m_7292_(new MobEffectInstance(
                            MobEffects.f_19609_, Integer.MAX_VALUE, 0, false, false));
                }
            });
        }
    }
}
