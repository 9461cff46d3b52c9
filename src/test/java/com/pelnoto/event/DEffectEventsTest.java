package com.pelnoto.event;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** Group D events that give players effects (or attributes) and take them back at the end. */
class DEffectEventsTest extends EventTestBase {
    /** Amplifier of the effect on the player, -1 when it has none. */
    int amp(String name, MobEffect effect) {
        MobEffectInstance e = activeEffect(name, effect);
        return e == null ? -1 : e.m_19564_();
    }

    /** The event gives both players each effect at its amplifier (pairs), and its end removes them. */
    void givesThenRemoves(String id, Object... effectAndAmp) {
        host.start(id);
        host.tick(1);
        for (int i = 0; i < effectAndAmp.length; i += 2) {
            for (String p : List.of("Steve", "Alex")) assertEquals(effectAndAmp[i + 1], amp(p, (MobEffect) effectAndAmp[i]), p + " " + effectAndAmp[i]);
        }
        host.events().stopCurrentEvent();
        for (int i = 0; i < effectAndAmp.length; i += 2) assertEquals(-1, amp("Steve", (MobEffect) effectAndAmp[i]));
    }

    @Test
    void badOmen() { givesThenRemoves("bad_omen", MobEffects.f_19594_, 0); }

    @Test
    void blindRage() { givesThenRemoves("blind_rage", MobEffects.f_19610_, 0, MobEffects.f_19600_, 1); }

    @Test
    void playerInvisibility() { givesThenRemoves("player_invisibility", MobEffects.f_19609_, 0); }

    @Test
    void superMining() { givesThenRemoves("super_mining", MobEffects.f_19598_, 4, MobEffects.f_19611_, 0); }

    @Test
    void sandStormAlsoDropsSand() {
        givesThenRemoves("sand_storm", MobEffects.f_19610_, 0, MobEffects.f_19597_, 0);
        host.start("sand_storm");
        host.tick(20);
        assertEquals(6, host.level().getEntities().stream().filter(e -> e.toString().startsWith("falling minecraft:sand")).count());
    }

    @Test
    void totalChaosBuffsAndRainsThings() {
        host.start("total_chaos");
        host.tick(400);
        assertEquals(2, amp("Alex", MobEffects.f_19596_));
        assertEquals(2, amp("Alex", MobEffects.f_19603_));
        assertEquals(0, amp("Alex", MobEffects.f_19619_));
        assertTrue(host.level().getEntities().stream().anyMatch(e -> e.getType().getId().matches(
                "minecraft:(small_fireball|falling_block|zombie|skeleton|creeper|spider)")));
        host.events().stopCurrentEvent();
        assertTrue(host.player("Alex").getActiveEffects().isEmpty());
    }

    @Test
    void magmaWalkerAlsoOnJoin() {
        givesThenRemoves("magma_walker", MobEffects.f_19607_, 0, MobEffects.f_19596_, 1);
        host.start("magma_walker");
        host.run("join Herobrine");
        assertEquals(1, amp("Herobrine", MobEffects.f_19596_));
    }

    @Test
    void instantMineBackAfterRespawn() {
        givesThenRemoves("instant_mine", MobEffects.f_19598_, 255);
        host.start("instant_mine");
        host.run("respawn Steve");
        assertEquals(255, amp("Steve", MobEffects.f_19598_));
    }

    @Test
    void glowLightsPlayersAndJoiners() {
        host.start("glow");
        host.run("join Herobrine");
        for (String p : List.of("Steve", "Alex", "Herobrine")) assertEquals(0, amp(p, MobEffects.f_19619_));
        host.tick(80);
        assertEquals(0, amp("Alex", MobEffects.f_19619_), "the 60-tick glow is renewed every 40 ticks");
        host.events().stopCurrentEvent();
        assertEquals(-1, amp("Herobrine", MobEffects.f_19619_));
    }

    @Test
    void oneShotHalfHeartUntilTheEnd() {
        host.start("one_shot");
        assertEquals(1.0f, host.player("Alex").m_21223_());
        assertEquals(254, amp("Alex", MobEffects.f_19600_));
        host.events().stopCurrentEvent();
        assertEquals(20.0f, host.player("Steve").m_21223_());
        assertEquals(-1, amp("Steve", MobEffects.f_19600_));
    }

    @Test
    void noCooldownRaisesAttackSpeed() {
        host.start("no_cooldown");
        host.run("join Herobrine");
        assertTrue(host.state().contains("attack_speed=104.0"), host.state());
        assertEquals(104.0, host.player("Herobrine").m_21051_(Attributes.f_22283_).m_22135_());
        host.events().stopCurrentEvent();
        assertEquals(4.0, host.player("Steve").m_21051_(Attributes.f_22283_).m_22135_());
    }

    @Test
    void randomEffectsSameEffectForAll() {
        host.run("pelnoto settings random_effects interval 1");
        host.start("random_effects");
        host.tick(20);
        host.run("pelnoto settings random_effects reset");
        MobEffectInstance s = host.player("Steve").getActiveEffects().iterator().next();
        MobEffectInstance a = host.player("Alex").getActiveEffects().iterator().next();
        assertSame(s.m_19544_(), a.m_19544_());
        assertEquals(s.m_19564_(), a.m_19564_());
        assertTrue(s.m_19564_() <= 2 && s.m_19572_() && s.m_19557_() > 0 && s.m_19557_() <= 400);
    }

    @Test
    void sizeShuffleGivesAModeThenClears() {
        Set<MobEffect> five = Set.of(MobEffects.f_19596_, MobEffects.f_19597_, MobEffects.f_19603_, MobEffects.f_19600_, MobEffects.f_19613_);
        host.start("size_shuffle");
        for (String p : List.of("Steve", "Alex")) {
            var effects = host.player(p).getActiveEffects();
            assertTrue(effects.size() >= 2 && effects.stream().allMatch(e -> five.contains(e.m_19544_()) && e.m_19557_() == 220), effects.toString());
        }
        host.events().stopCurrentEvent();
        assertTrue(host.player("Steve").getActiveEffects().isEmpty());
    }
}
