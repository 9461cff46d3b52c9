/*
 * Grants two long-lasting mob effects to players while the event runs. onStart, and onPlayerJoin
 * for late arrivals, give f_19621_ at amplifier 2 and f_19618_ at amplifier 0, both with an
 * Integer.MAX_VALUE duration. onEnd and onPlayerLeave remove both effects. onTick has nothing to
 * refresh because that duration does not run out during an event.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Bookshelf Fortune - Удача III и насыщение
 */
public class BookshelfFortuneEvent implements IChaosEvent {
    
    @Override
    public String getId() {
        return "bookshelf_fortune";
    }
    
    @Override
    public String getNameKey() {
        return "pelnoto.event.bookshelf_fortune";
    }
    
    @Override
    public String getDescKey() {
        return "pelnoto.event.bookshelf_fortune.desc";
    }
    
    @Override
    public ItemStack getIcon() {
        return new ItemStack(Items.f_41997_);
    }
    
    @Override
    public void onStart(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Amplifiers count from 0, so 2 is level III. Only the first effect passes true as its
            // last flag; the second passes false.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, Integer.MAX_VALUE, 2, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, Integer.MAX_VALUE, 0, false, false));
        }
    }
    
    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // Эффекты бесконечные
    }
    
    @Override
    public void onEnd(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_21195_(MobEffects.f_19621_);
            player.m_21195_(MobEffects.f_19618_);
        }
    }
    
    @Override
    public void onPlayerJoin(ServerPlayer player) {
        // Grants the same two effects as onStart, so players joining mid-event match those already
        // online. The two call sites must be kept in step.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, Integer.MAX_VALUE, 2, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, Integer.MAX_VALUE, 0, false, false));
    }
    
    @Override
    public void onPlayerLeave(ServerPlayer player) {
        // Removal goes by effect type, so a leaving player loses both effects even if they came
        // from another source.
        player.m_21195_(MobEffects.f_19621_);
        player.m_21195_(MobEffects.f_19618_);
    }
}
