package com.pelnoto.event;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameRules;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Group A events that give players effects, food or fire, or change the time or a game rule. */
class AEffectEventsTest extends EventTestBase {
    /** Both players carry the effect at that amplifier for the whole event, and lose it when it ends. */
    void endless(String id, MobEffect effect, int amplifier) {
        host.start(id);
        for (String name : new String[] {"Steve", "Alex"}) {
            assertEquals(amplifier, activeEffect(name, effect).m_19564_());
            assertTrue(activeEffect(name, effect).isEndless());
            assertFalse(activeEffect(name, effect).m_19572_());
        }
        host.tick(5);
        host.events().stopCurrentEvent();
        assertNull(activeEffect("Steve", effect));
        assertNull(activeEffect("Alex", effect));
    }

    @Test
    void darkness() { endless("darkness", MobEffects.f_216964_, 0); }

    @Test
    void launchPadJumpsHigherUntilTheEnd() {
        endless("launch_pad", MobEffects.f_19603_, 10);
        host.run("jump Steve");
        assertEquals(0.42, player("Steve").m_20184_().f_82480_, 1e-9);
        host.start("launch_pad");
        host.run("jump Steve");
        assertEquals(1.52, player("Steve").m_20184_().f_82480_, 1e-9);
    }

    @Test
    void wither() { endless("wither", MobEffects.f_19615_, 0); }

    @Test
    void tinyPlayersAlsoReachJoiners() {
        host.start("tiny_players");
        host.run("join Notch");
        for (String name : new String[] {"Steve", "Alex", "Notch"}) {
            assertEquals(2, activeEffect(name, MobEffects.f_19596_).m_19564_());
            assertEquals(1, activeEffect(name, MobEffects.f_19613_).m_19564_());
            assertEquals(1, activeEffect(name, MobEffects.f_19603_).m_19564_());
        }
        host.events().stopCurrentEvent();
        assertTrue(player("Notch").getActiveEffects().isEmpty());
    }

    @Test
    void healingAuraAlsoReachesJoiners() {
        host.start("healing_aura");
        host.run("join Notch");
        for (String name : new String[] {"Steve", "Notch"}) {
            assertEquals(1, activeEffect(name, MobEffects.f_19605_).m_19564_());
            assertEquals(2, activeEffect(name, MobEffects.f_19617_).m_19564_());
            assertEquals(0, activeEffect(name, MobEffects.f_19606_).m_19564_());
            assertTrue(activeEffect(name, MobEffects.f_19605_).m_19572_());
        }
        host.events().stopCurrentEvent();
        assertTrue(player("Steve").getActiveEffects().isEmpty());
        assertTrue(player("Notch").getActiveEffects().isEmpty());
    }

    @Test
    void nauseaComesEveryTwentySeconds() {
        host.start("nausea");
        for (int i = 0; i < 400 && activeEffect("Alex", MobEffects.f_19604_) == null; i++) {
            host.tick(1);
        }
        MobEffectInstance nausea = activeEffect("Alex", MobEffects.f_19604_);
        assertNotNull(nausea);
        assertEquals(200, nausea.m_19557_());
        assertNotNull(activeEffect("Steve", MobEffects.f_19604_));
        host.events().stopCurrentEvent();
        assertNull(activeEffect("Alex", MobEffects.f_19604_));
    }

    @Test
    void hungerGamesDrainsOneFoodPoint() {
        host.start("hunger_games");
        host.tick(320);
        assertEquals(19, player("Steve").m_36324_().m_38702_());
        assertEquals(19, player("Alex").m_36324_().m_38702_());
    }

    @Test
    void noRegenTurnsTheRuleOffUntilTheEnd() {
        GameRules.BooleanValue rule = host.server.m_129900_().m_46170_(GameRules.f_46139_);
        host.start("no_regen");
        assertFalse(rule.get());
        assertTrue(host.state().contains("naturalRegeneration=false"));
        host.events().stopCurrentEvent();
        assertTrue(rule.get());
    }

    @Test
    void solarFlareSetsNoonAndBurnsThenGivesTheTimeBack() {
        long before = host.level().m_46468_();
        host.start("solar_flare");
        assertEquals(6000, host.level().m_46468_());
        host.tick(20);
        assertTrue(player("Steve").getRemainingFireTicks() > 0);
        assertTrue(host.state().contains("on fire"));
        host.events().stopCurrentEvent();
        assertEquals(before, host.level().m_46468_());
    }
}
