package com.pelnoto.event.events;

import com.pelnoto.event.IChaosEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Everyone feels every hit.
 *
 * Hooks LivingHurtEvent. When any player takes damage, that damage is
 * split equally among all online players.
 */
public class SharedPainEvent implements IChaosEvent {

    /**
     * volatile so the damage handler reads the flag that onStart and onEnd write.
     */
    private volatile boolean active = false;
    private MinecraftServer serverRef;
    /**
     * Set while one hit is being split. Hurt events that arrive meanwhile are ignored.
     */
    private final AtomicBoolean processing = new AtomicBoolean(false);

    @Override public String getId()      { return "shared_pain"; }
    @Override public String getNameKey() { return "pelnoto.event.shared_pain"; }
    @Override public String getDescKey() { return "pelnoto.event.shared_pain.desc"; }
    @Override public ItemStack getIcon() { return new ItemStack(Items.f_42497_); }

    @Override public void onStart(MinecraftServer server) { active = true; serverRef = server; }
    @Override public void onTick(MinecraftServer server, int ticksRemaining) {}
    @Override public void onEnd(MinecraftServer server)    { active = false; serverRef = null; }
    @Override public void onPlayerJoin(ServerPlayer player) {}

    public void handleDamage(LivingHurtEvent event) {
        if (!active || serverRef == null) return;
        if (!(event.getEntity() instanceof ServerPlayer hurtPlayer)) return;

        // Re-entrancy guard: damage redirects hurt other players, which fires
        // LivingHurtEvent again. Without this, the redirected damage would
        // be split again.
        if (!processing.compareAndSet(false, true)) return;
        try {
            List<ServerPlayer> players = serverRef.m_6846_().m_11314_();
            // With one player or none there is nothing to share, so the hit stays whole. This
            // check also keeps the division below from dividing by zero.
            if (players.size() <= 1) return;

            float totalDamage = event.getAmount();
            // Example: 9 damage with 3 online gives 3 to the hurt player and 3 to each of the
            // other two.
            float sharedDamage = totalDamage / players.size();

            // Reduce the hit on the player who actually took it
            event.setAmount(sharedDamage);

            // Apply the same shared fraction to every other player
            for (ServerPlayer player : players) {
                if (player == hurtPlayer) continue;
                // This hurt call re-enters handleDamage and returns at the guard, so these hits
                // are not split again.
                player.m_6469_(player.m_269291_().m_269425_(), sharedDamage);
            }
        } finally {
            // Cleared in finally so an early return or an exception cannot leave the guard stuck.
            processing.set(false);
        }
    }

    public boolean isActive() { return active; }
}
