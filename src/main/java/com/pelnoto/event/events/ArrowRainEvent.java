/*
 * Rains arrows onto the area around each player. Every INTERVAL ticks, onTick builds ARROWS arrows
 * per player at random points 20 to 29 blocks above them. Each arrow gets a mostly downward
 * velocity, the m_36781_ setting and a pickup rule, and is then added to the player's level.
 * Nothing is tracked between ticks, so onStart and onEnd are empty and arrows already in flight
 * remain after the event.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Arrow Rain - Стрелы дождем падают с неба
 */
public class ArrowRainEvent implements IChaosEvent {
    
    private final Random random = new Random();
    
    /**
     * 30 ticks between volleys. Each volley sends 8 arrows per player, spread over x and z offsets
     * from -12 to 11.
     */
    private static final int INTERVAL = 30;
    private static final int ARROWS = 8;
    private static final int RADIUS = 12;
    
    @Override
    public String getId() {
        return "arrow_rain";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.arrow_rain";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.arrow_rain.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42412_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        // Ничего не делаем
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % INTERVAL == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                
                for (int i = 0; i < ARROWS; i++) {
                    double x = player.m_20185_() + random.nextInt(RADIUS * 2) - RADIUS;
                    double z = player.m_20189_() + random.nextInt(RADIUS * 2) - RADIUS;
                    // 20 plus nextInt(10), so each arrow starts 20 to 29 blocks above the player.
                    double y = player.m_20186_() + 20 + random.nextInt(10);
                    
                    // A failure while building or adding one arrow is swallowed, and the loop
                    // moves on to the next arrow.
                    try {
                        Arrow arrow = new Arrow(level, x, y, z);
                        // Horizontal speed stays within ±0.05, while vertical speed falls between
                        // -1.5 and -2.5, so the arrows drop almost straight down.
                        arrow.m_20334_(
                            (random.nextDouble() - 0.5) * 0.1,
                            -1.5 - random.nextDouble(),
                            (random.nextDouble() - 0.5) * 0.1
                        );
                        arrow.m_36781_(3.0);
                        // DISALLOWED means the arrows cannot be collected, so the rain adds
                        // nothing to anyone's inventory.
                        arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
                        level.m_7967_(arrow);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        // Ничего не делаем
    }
}
