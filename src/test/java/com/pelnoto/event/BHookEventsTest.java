package com.pelnoto.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Group B events that act through EventRegistry's Forge hooks, driven by the host verbs. */
class BHookEventsTest extends EventTestBase {
    double jump(String name) {
        host.run("jump " + name);
        return host.player(name).m_20184_().f_82480_;
    }

    @Test
    void gravityFlipGivesJumpBoostVAndDoublesTheJump() {
        host.start("gravity_flip");
        assertEquals("[minecraft:jump_boost x 5, Duration: infinite, particles: false]", host.player("Alex").getActiveEffects().toString());
        assertEquals(2 * (0.42 + 0.5), jump("Steve"), 1e-9);
        assertTrue(host.player("Steve").f_19864_, "the new motion is sent to the client");
        host.events().stopCurrentEvent();
        assertEquals("[]", host.player("Alex").getActiveEffects().toString());
        assertEquals(0.42, jump("Steve"), 1e-9);
    }

    @Test
    void hyperKnockbackThrowsTheVictimAwayFromTheAttacker() {
        host.run("tp Alex 3.5 64 0.5");
        host.start("hyper_knockback");
        host.run("hurt Alex 2 Steve");
        assertEquals(3.0, host.player("Alex").m_20184_().f_82479_, 1e-9);
        assertEquals(18f, host.player("Alex").m_21223_());
        host.events().stopCurrentEvent();
        host.run("tp Alex 3.5 64 0.5");
        host.player("Alex").m_20334_(0, 0, 0);
        host.run("hurt Alex 2 Steve");
        assertEquals(0.0, host.player("Alex").m_20184_().f_82479_);
    }

    @Test
    void explodingArrowsBlowUpWhereTheyLand() {
        host.start("exploding_arrows");
        host.run("shoot Steve");
        assertTrue(host.takeOutput().contains("[explosion] at 0.5 64.0 5.5 power 2.0"));
        assertTrue(host.level().getEntities().stream().noneMatch(e -> e.getType().getId().equals("minecraft:arrow")));
        assertTrue(host.level().m_8055_(new BlockPos(0, 63, 5)).m_60795_(), "the ground under the arrow is blown away");
        host.events().stopCurrentEvent();
        host.run("shoot Steve");
        assertFalse(host.takeOutput().contains("[explosion]"));
    }

    @Test
    void invisibleThreatHidesMonstersAlreadyThereAndJoining() {
        LivingEntity before = spawnZombie(3);
        host.start("invisible_threat");
        LivingEntity joined = spawnZombie(6);
        assertTrue(before.m_21023_(MobEffects.f_19609_));
        assertTrue(joined.m_21023_(MobEffects.f_19609_), "handleEntityJoin, before any sweep");
        assertFalse(host.player("Steve").m_21023_(MobEffects.f_19609_));
        host.events().stopCurrentEvent();
        assertFalse(before.m_21023_(MobEffects.f_19609_));
        assertFalse(joined.m_21023_(MobEffects.f_19609_));
    }
}
