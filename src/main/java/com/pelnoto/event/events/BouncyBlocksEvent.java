package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * Bouncy Blocks - Игроки постоянно отскакивают при приземлении
 * (Каждый раз при приземлении игрок подпрыгивает вверх)
 */
public class BouncyBlocksEvent implements IChaosEvent {
    
    @Override
    public String getId() {
        return "bouncy_blocks";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.bouncy_blocks";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.bouncy_blocks.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_42204_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        // Ничего не нужно
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Runs every tick with no interval, so a player bounces again on every landing.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Если игрок на земле и не приседает
            if (player.m_20096_() && !player.m_6047_()) {
                // Horizontal motion is kept and only vertical speed is replaced, with a value from
                // 0.6 up to just under 0.9. A player falling faster than 0.1 does not bounce.
                Vec3 motion = player.m_20184_();
                
                // Если вертикальная скорость не ниже -0.1
                if (motion.f_82480_ >= -0.1) {
                    // Делаем отскок вверх
                    player.m_20334_(motion.f_82479_, 0.6 + Math.random() * 0.3, motion.f_82481_);
                    player.f_19864_ = true;
                }
            }
        }
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        // Ничего не нужно
    }
}
