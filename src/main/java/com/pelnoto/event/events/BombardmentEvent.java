/*
 * Rains small fireballs around every online player at a fixed tick interval while the event runs.
 * The fireball count, interval, spread radius and spawn height live in static fields, so every
 * instance shares them. Changes made through the setters last until resetSettings restores the
 * defaults. onStart and onEnd do nothing.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class BombardmentEvent implements IChaosEvent {
    
    private final Random random = new Random();
    
    private static int minFireballs = 3;
    private static int maxFireballs = 5;
    private static int tickInterval = 20;
    private static int radius = 20;
    private static int height = 25;
    
    @Override
    public String getId() {
        return "bombardment";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.bombardment";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.bombardment.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42613_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        // Keine Ankündigung
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % tickInterval == 0) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                ServerLevel level = player.m_284548_();
                
                int fireballCount = minFireballs;
                if (maxFireballs > minFireballs) {
                    // setFireballCount keeps max at least min. With 3 and 5, nextInt(3) yields 0
                    // to 2, giving 3 to 5 fireballs per player.
                    fireballCount += random.nextInt(maxFireballs - minFireballs + 1);
                }
                
                for (int i = 0; i < fireballCount; i++) {
                    try {
                        // nextInt(radius * 2) - radius spans -radius to radius - 1, for example
                        // -20 to 19 for radius 20.
                        double offsetX = random.nextInt(radius * 2) - radius;
                        double offsetZ = random.nextInt(radius * 2) - radius;
                        
                        double x = player.m_20185_() + offsetX;
                        double z = player.m_20189_() + offsetZ;
                        // Spawns height to height + 14 blocks above the player, which is 25 to 39
                        // with the defaults.
                        double y = player.m_20186_() + height + random.nextInt(15);
                        
                        double velX = (random.nextDouble() - 0.5) * 0.2;
                        double velZ = (random.nextDouble() - 0.5) * 0.2;
                        // Horizontal drift stays within ±0.1 on each axis, while the downward
                        // speed falls between 0.8 and 1.2.
                        double velY = -0.8 - random.nextDouble() * 0.4;
                        
                        SmallFireball fireball = new SmallFireball(level, x, y, z, velX, velY, velZ);
                        // An exception for one fireball is caught inside the loop, so the
                        // remaining fireballs still spawn.
                        level.m_7967_(fireball);
                    } catch (Exception e) {
                        // Fehler ignorieren
                    }
                }
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        // Keine Ankündigung
    }
    
    // Einstellungs-Methoden
    public static void setFireballCount(int min, int max) {
        // Clamps min to at least 1 and max to at least min, so setFireballCount(0, -2) sets both
        // to 1.
        minFireballs = Math.max(1, min);
        maxFireballs = Math.max(minFireballs, max);
    }
    
    public static void setTickInterval(int ticks) {
        // At least 1, so the modulo in onTick never divides by zero.
        tickInterval = Math.max(1, ticks);
    }
    
    public static void setRadius(int r) {
        // The floor of 5 also keeps radius * 2 positive, as nextInt requires.
        radius = Math.max(5, r);
    }
    
    public static void setHeight(int h) {
        height = Math.max(10, h);
    }
    
    // Getter für aktuelle Werte
    public static int getMinFireballs() { return minFireballs; }
    public static int getMaxFireballs() { return maxFireballs; }
    public static int getTickInterval() { return tickInterval; }
    public static int getRadius() { return radius; }
    public static int getHeight() { return height; }
    
    public static void resetSettings() {
        minFireballs = 3;
        maxFireballs = 5;
        tickInterval = 20;
        radius = 20;
        height = 25;
    }
}
