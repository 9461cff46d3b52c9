/*
 * Gives a short effect to every living entity inside a box built from each online player's
 * bounding box and RADIUS, at start and then every 40 ticks. The 60-tick duration outlasts the
 * 40-tick gap by 20 ticks, so the effect stays continuous while an entity is in range. The player
 * is in their own box, so players get it too. onEnd removes the effect only from entities in the
 * same boxes at that moment; entities outside them keep it until it runs out, at most 60 ticks.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

/** Living entities near players get the Glowing effect */
public class GlowEvent implements IChaosEvent {

    /**
     * Used for both applying and removing, so the two passes cover the same area around each
     * player.
     */
    private static final int RADIUS = 64;

    @Override public String getId()          { return "glow"; }
    @Override public String getNameKey()     { return "pelnoto.event.glow"; }
    @Override public String getDescKey()     { return "pelnoto.event.glow.desc"; }
    @Override public ItemStack getIcon()     { return new ItemStack(Items.f_151056_); }

    @Override
    public void onStart(MinecraftServer server) {
        applyGlow(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Between rounds, entities that enter the area wait up to 40 ticks for the effect.
        if (ticksRemaining % 40 == 0) applyGlow(server);
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            AABB area = player.m_20191_().m_82400_(RADIUS);
            List<LivingEntity> entities = level.m_45976_(LivingEntity.class, area);
            for (LivingEntity entity : entities) {
                entity.m_21195_(MobEffects.f_19619_);
            }
        }
    }

    private void applyGlow(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            AABB area = player.m_20191_().m_82400_(RADIUS);
            List<LivingEntity> entities = level.m_45976_(LivingEntity.class, area);
            for (LivingEntity entity : entities) {
                // The false, false arguments make the effect non-ambient and hide its particles.
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false));
            }
        }
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) {
        // Only the joining player gets the effect here; entities near them are reached at the next
        // 40-tick round.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false));
    }
}
