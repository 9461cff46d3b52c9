/*
 * Every INTERVAL ticks, places an area-effect cloud near each online player, carrying one effect
 * picked at random from the whole effect registry. onStart fills the shared effects list that
 * onTick draws from, so no clouds appear until onStart has run. Clouds are not tracked, so any
 * already placed keep running after onEnd.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PotionCloudEvent implements IChaosEvent {
    private final Random random = new Random();
    private final List<MobEffect> effects = new ArrayList<>();
    private static final int INTERVAL = 100; // Spawn cloud every 5 seconds (100 ticks)

    @Override public String getId() { return "potion_cloud"; }
    @Override public String getNameKey() { return "pelnoto.event.potion_cloud"; }
    @Override public String getDescKey() { return "pelnoto.event.potion_cloud.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42739_); }

    @Override
    public void onStart(MinecraftServer server) {
        // Clearing first stops the registry contents from being added a second time when the same
        // instance is started again.
        effects.clear();
        BuiltInRegistries.f_256974_.forEach(effects::add);
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // The isEmpty check also guards the nextInt(effects.size()) call below, which throws for a
        // bound of zero.
        if (ticksRemaining % INTERVAL != 0 || effects.isEmpty()) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            // nextInt(10) - 5 gives offsets from -5 to 4 blocks on x and z, and the cloud sits at
            // the player's own y.
            double x = player.m_20185_() + random.nextInt(10) - 5;
            double z = player.m_20189_() + random.nextInt(10) - 5;
            
            try {
                AreaEffectCloud cloud = new AreaEffectCloud(level, x, player.m_20186_(), z);
                MobEffect effect = effects.get(random.nextInt(effects.size()));
                // The instance is built with 200 ticks and an amplifier of 0 or 1 from nextInt(2);
                // one random draw per player, so nearby players can get different effects.
                cloud.m_19716_(new MobEffectInstance(effect, 200, random.nextInt(2)));
                cloud.m_19712_(3.0F);
                cloud.m_19734_(200);
                cloud.m_19740_(10);
                // The cloud only appears in the world once it is added here; the settings above
                // have to be applied before this call.
                level.m_7967_(cloud);
            } catch (Exception e) {}
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
    }
}
