/*
 * Raises one attribute on every non-player living entity loaded in any level and resets a value on
 * each from m_21233_ right after. applyGiantEffect runs at start and every 100 ticks to reach
 * entities loaded later. It marks each handled entity with the tag chaos_giant so later rounds
 * skip it. onEnd strips the modifier by MOD_UUID and removes the tag from every non-player living
 * entity it iterates.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Non-player entities get doubled max health */
public class GiantsEvent implements IChaosEvent {

    // Fixed UUID so the modifier can be found and removed again
    private static final UUID MOD_UUID = UUID.fromString("b1c2d3e4-f5a6-7890-abcd-ef1234567890");
    /**
     * Stored with the modifier for display. Removal in onEnd goes by MOD_UUID only.
     */
    private static final String MOD_NAME = "chaos_giant_health";

    @Override public String getId()          { return "giants"; }
    @Override public String getNameKey()     { return "pelnoto.event.giants"; }
    @Override public String getDescKey()     { return "pelnoto.event.giants.desc"; }
    @Override public ItemStack getIcon()     { return new ItemStack(Items.f_42608_); }

    @Override
    public void onStart(MinecraftServer server) {
        applyGiantEffect(server);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % 100 == 0) applyGiantEffect(server);
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerLevel level : server.m_129785_()) {
            level.m_8583_().forEach(entity -> {
                // The same filter as applyGiantEffect, so only entities that could have received
                // the modifier are touched.
                if (entity instanceof LivingEntity living && !(entity instanceof Player)) {
                    AttributeInstance attr = living.m_21051_(Attributes.f_22276_);
                    if (attr != null) attr.m_22120_(MOD_UUID);
                    living.m_20137_("chaos_giant");
                }
            });
        }
    }

    private void applyGiantEffect(MinecraftServer server) {
        for (ServerLevel level : server.m_129785_()) {
            level.m_8583_().forEach(entity -> {
                // The tag check skips entities already handled in an earlier round. The UUID check
                // below also keeps an untagged entity from getting the modifier a second time.
                if (entity instanceof LivingEntity living && !(entity instanceof Player) &&
                    !living.m_19880_().contains("chaos_giant")) {
                    living.m_20049_("chaos_giant");
                    AttributeInstance attr = living.m_21051_(Attributes.f_22276_);
                    if (attr != null && attr.m_22111_(MOD_UUID) == null) {
                        // MULTIPLY_BASE with amount 1.0 adds the base value once more. For
                        // example, base 20 with no other modifiers becomes 40.
                        attr.m_22125_(new AttributeModifier(MOD_UUID, MOD_NAME, 1.0, AttributeModifier.Operation.MULTIPLY_BASE));
                        living.m_21153_(living.m_21233_());
                    }
                }
            });
        }
    }
}
