/*
 * Applies three unbounded effects to every player for the event. Every 20 ticks of the countdown,
 * it rolls a random action for each online player. A roll of 0–99 picks one branch: 0–9 lightning,
 * 10–19 a SmallFireball from above, 20–29 a falling block, 30–34 a mob spawn, 35–39 a small
 * explosion, 40–44 a five-second effect, and 45–99 nothing. onEnd removes the three start effects
 * plus the four short ones; join and leave deal only with the three start effects.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * Тотальный Хаос — максимальная рандомность.
 * Раз в 20 тиков для каждого игрока выбирается случайное действие.
 */
public class TotalChaosEvent implements IChaosEvent {

    /**
     * A single generator per instance drives every roll, offset and choice below.
     */
    private final Random random = new Random();

    @Override public String getId() { return "total_chaos"; }
    @Override public String getNameKey() { return "pelnoto.event.total_chaos"; }
    @Override public String getDescKey() { return "pelnoto.event.total_chaos.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42686_); }

    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Amplifier 2 (level 3) with visible particles, unlike the third effect, whose
            // particles are hidden.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 2, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 2, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, Integer.MAX_VALUE, 0, false, false));
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            // The roll is drawn on every tick for each player, even on ticks the next check skips.
            // Only values drawn on multiples of 20 take effect.
            int roll = random.nextInt(100);

            if (ticksRemaining % 20 != 0) continue;

            // Each branch takes a slice of the 100 values, so its chance equals the width of its
            // range: 10% here.
            if (roll < 10) {
                // Молния
                LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
                if (bolt != null) {
                    // Offsets of -5..4 blocks around the player, at the player's own height rather
                    // than snapped to the surface.
                    bolt.m_6027_(player.m_20185_() + random.nextInt(10) - 5, player.m_20186_(), player.m_20189_() + random.nextInt(10) - 5);
                    // On average, half of the bolts pass true and half pass false.
                    bolt.m_20874_(random.nextBoolean());
                    level.m_7967_(bolt);
                }
            } else if (roll < 20) {
                // Маленькие файерболы вниз
                double x = player.m_20185_() + random.nextInt(16) - 8;
                double z = player.m_20189_() + random.nextInt(16) - 8;
                // 20 blocks above a point up to -8..7 blocks off on each axis. The direction (0,
                // -1, 0) points straight down.
                double y = player.m_20186_() + 20;
                try {
                    SmallFireball fb = new SmallFireball(level, x, y, z, 0, -1, 0);
                    level.m_7967_(fb);
                } catch (Exception ignored) {}
            } else if (roll < 30) {
                // Падающие блоки
                int x = (int)player.m_20185_() + random.nextInt(12) - 6;
                int z = (int)player.m_20189_() + random.nextInt(12) - 6;
                // 18 blocks above the truncated player height, within -6..5 blocks on each
                // horizontal axis.
                int y = (int)player.m_20186_() + 18;
                try {
                    // fall turns the block at the spawn point into air, so a spot that isn't empty is skipped.
                    if (level.m_46859_(new BlockPos(x, y, z)))
                        FallingBlockEntity.m_201971_(level, new BlockPos(x, y, z), Blocks.f_50322_.m_49966_());
                } catch (Exception ignored) {}
            } else if (roll < 35) {
                // Призываем случайного моба
                EntityType<?>[] mobs = {EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20558_, EntityType.f_20479_};
                // One of the four types in the array is chosen uniformly and spawned at the
                // player's height within -5..4 blocks; failures are swallowed.
                int x = (int)player.m_20185_() + random.nextInt(10) - 5;
                int z = (int)player.m_20189_() + random.nextInt(10) - 5;
                try {
                    mobs[random.nextInt(mobs.length)].m_20592_(level, (ItemStack) null, null,
                        new BlockPos(x, (int)player.m_20186_(), z), MobSpawnType.EVENT, true, false);
                } catch (Exception ignored) {}
            } else if (roll < 40) {
                // Краткий взрыв
                double x = player.m_20185_() + random.nextInt(10) - 5;
                double z = player.m_20189_() + random.nextInt(10) - 5;
                // Power 1.5 with fire off. ExplosionInteraction.NONE means the explosion does not
                // break blocks.
                level.m_255391_(null, x, player.m_20186_(), z, 1.5f, false, Level.ExplosionInteraction.NONE);
            } else if (roll < 45) {
                // Дебафф
                MobEffect[] effects = {MobEffects.f_19610_, MobEffects.f_19604_, MobEffects.f_19599_, MobEffects.f_19620_};
                // 100 ticks (five seconds) of one of four effects, chosen uniformly, at amplifier
                // 0 with particles shown.
                MobEffectInstance eff = new MobEffectInstance(
                    effects[random.nextInt(effects.length)], 100, 0, false, true);
                player.m_7292_(eff);
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Removes the three start effects plus the four from the short-effect branch, in case
            // one of them is still running.
            player.m_21195_(MobEffects.f_19596_);
            player.m_21195_(MobEffects.f_19603_);
            player.m_21195_(MobEffects.f_19619_);
            player.m_21195_(MobEffects.f_19610_);
            player.m_21195_(MobEffects.f_19604_);
            player.m_21195_(MobEffects.f_19599_);
            player.m_21195_(MobEffects.f_19620_);
        }
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) {
        // Same three effects and levels as onStart; keep both lists matching.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 2, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 2, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, Integer.MAX_VALUE, 0, false, false));
    }

    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // Removes the three effects that onStart and onPlayerJoin apply.
        player.m_21195_(MobEffects.f_19596_);
        player.m_21195_(MobEffects.f_19603_);
        player.m_21195_(MobEffects.f_19619_);
    }
}
