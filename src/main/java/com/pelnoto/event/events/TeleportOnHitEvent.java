/*
 * Teleports a player a short random distance each time they take damage while the event is active.
 * onStart and onEnd only flip the active flag. The teleport itself happens in handleDamage, which
 * a separate damage listener has to call for each LivingHurtEvent.
 */
package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class TeleportOnHitEvent implements IChaosEvent {

    /**
     * Per instance, so handleDamage acts only between this instance's own onStart and onEnd calls.
     */
    private boolean active = false;
    private final Random random = new Random();

    @Override public String getId() { return "teleport_on_hit"; }
    @Override public String getNameKey() { return "pelnoto.event.teleport_on_hit"; }
    @Override public String getDescKey() { return "pelnoto.event.teleport_on_hit.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42730_); }

    @Override
    public void onStart(MinecraftServer server) { active = true; }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {}

    @Override
    public void onEnd(MinecraftServer server) { active = false; }

    // Вызывается из события повреждения
    public void handleDamage(LivingHurtEvent event) {
        if (!active) return;
        // Damage to any entity that is not a ServerPlayer is ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Телепортируем в случайное место вокруг
        ServerLevel level = player.m_284548_();
        int range = 24;
        // (nextDouble() - 0.5) * 48 gives an offset in [-24, 24) blocks on each axis, set by the
        // local range of 24.
        int newX = (int)(player.m_20185_() + (random.nextDouble() - 0.5) * range * 2);
        int newZ = (int)(player.m_20189_() + (random.nextDouble() - 0.5) * range * 2);
        // The NO_LEAVES heightmap does not count leaves, so the target height is found beneath
        // tree canopies rather than on top of them.
        int newY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, newX, newZ);

        player.m_6021_(newX + 0.5, newY + 1, newZ + 0.5);
        player.m_6330_(SoundEvents.f_11757_, SoundSource.PLAYERS, 1f, 1f);
    }
}
