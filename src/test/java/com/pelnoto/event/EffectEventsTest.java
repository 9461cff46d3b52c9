/*
 * Starts one event at a time on the host from EventTestBase and ticks it where the effect repeats.
 * It then checks what the event changed: effects, health, items, attributes, the time or a game
 * rule. Finally it stops the event and checks that the change is undone, or kept in the case of
 * night vision. Four helpers share this start-check-stop pattern but read state differently:
 * endless inspects effect instances, effectUntilEnd compares the effect list's text,
 * givesThenRemoves compares amplifiers through amp, and assertEffectsUntilEnd reads the effects
 * lines of the host's state dump. Several tests add a player with join or respawn to check that
 * late arrivals are covered too.
 */
package com.pelnoto.event;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** Events that give players effects, food, fire or attributes, or change what they wear and carry, the time or a game rule, and take it back at the end. */
class EffectEventsTest extends EventTestBase {
    /** Both players carry the effect at that amplifier for the whole event, and lose it when it ends. */
    void endless(String id, MobEffect effect, int amplifier) {
        // Checked right after start with no tick, so the effect has to be applied by starting the
        // event; five ticks then pass before the stop.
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
        // With the event stopped, the checked motion component reads 0.42. After a fresh start the
        // same jump reads 1.52.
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
        // Notch joins after the start and must get the same three effects at the same amplifiers
        // as the players present from the start.
        host.run("join Notch");
        for (String name : new String[] {"Steve", "Alex", "Notch"}) {
            assertEquals(2, activeEffect(name, MobEffects.f_19596_).m_19564_());
            assertEquals(1, activeEffect(name, MobEffects.f_19613_).m_19564_());
            assertEquals(1, activeEffect(name, MobEffects.f_19603_).m_19564_());
        }
        host.events().stopCurrentEvent();
        // Notch ends with no effects at all, so effects given to a joiner are removed as well.
        assertTrue(player("Notch").getActiveEffects().isEmpty());
    }

    @Test
    void healingAuraAlsoReachesJoiners() {
        host.start("healing_aura");
        // Only Steve and the joiner Notch are checked for the three effects.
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
        // Ticks one at a time, for at most 400 ticks, until Alex has the effect; the test
        // therefore does not depend on the exact first tick.
        for (int i = 0; i < 400 && activeEffect("Alex", MobEffects.f_19604_) == null; i++) {
            host.tick(1);
        }
        MobEffectInstance nausea = activeEffect("Alex", MobEffects.f_19604_);
        assertNotNull(nausea);
        // The found instance must read 200 on this value, and Steve must have the effect at the
        // same tick.
        assertEquals(200, nausea.m_19557_());
        assertNotNull(activeEffect("Steve", MobEffects.f_19604_));
        host.events().stopCurrentEvent();
        assertNull(activeEffect("Alex", MobEffects.f_19604_));
    }

    @Test
    void hungerGamesDrainsOneFoodPoint() {
        host.start("hunger_games");
        // After 320 ticks, both players must read 19 where they started at 20.
        host.tick(320);
        assertEquals(19, player("Steve").m_36324_().m_38702_());
        assertEquals(19, player("Alex").m_36324_().m_38702_());
    }

    @Test
    void noRegenTurnsTheRuleOffUntilTheEnd() {
        // The rule value is fetched before the start and read again after each step; the state
        // dump must also show it as false.
        GameRules.BooleanValue rule = host.server.m_129900_().m_46170_(GameRules.f_46139_);
        host.start("no_regen");
        assertFalse(rule.get());
        assertTrue(host.state().contains("naturalRegeneration=false"));
        host.events().stopCurrentEvent();
        assertTrue(rule.get());
    }

    @Test
    void solarFlareSetsNoonAndBurnsThenGivesTheTimeBack() {
        // The time before the event is saved so the end can be checked against it. During the
        // event the time is 6000, and after 20 ticks Steve has fire ticks left.
        long before = host.level().m_46468_();
        host.start("solar_flare");
        assertEquals(6000, host.level().m_46468_());
        host.tick(20);
        assertTrue(player("Steve").getRemainingFireTicks() > 0);
        assertTrue(host.state().contains("on fire"));
        host.events().stopCurrentEvent();
        assertEquals(before, host.level().m_46468_());
    }

    /**
     * The effect list as text, e.g. "[]" for none. Assertions compare exact substrings of this
     * format.
     */
    String fx(String name) { return player(name).getActiveEffects().toString(); }

    /** Starts the event: both players get the effect; stopping it takes it away. */
    void effectUntilEnd(String id, String effect) {
        host.start(id);
        // One tick passes before checking, unlike endless.
        host.tick(1);
        assertTrue(fx("Steve").contains(effect), fx("Steve"));
        assertTrue(fx("Alex").contains(effect), fx("Alex"));
        host.events().stopCurrentEvent();
        assertEquals("[]", fx("Steve"));
        assertEquals("[]", fx("Alex"));
    }

    @Test
    void heroGivesHeroOfTheVillageV() {
        effectUntilEnd("hero", "minecraft:hero_of_the_village x 5, Duration: infinite, particles: false");
    }

    @Test
    void lowGravityGivesSlowFalling() {
        effectUntilEnd("low_gravity", "minecraft:slow_falling x 1, Duration: infinite, particles: false");
    }

    @Test
    void speedDemonsGivesVisibleSpeedIII() {
        effectUntilEnd("speed_demons", "minecraft:speed x 3, Duration: infinite]");
    }

    @Test
    void reverseControlsReachesJoinersAndRespawns() {
        host.start("reverse_controls");
        // Bob joins and Alex respawns; all three must then hold exactly these two effects in this
        // order.
        host.run("join Bob");
        host.run("respawn Alex");
        for (String n : new String[] {"Steve", "Alex", "Bob"}) {
            assertEquals("[minecraft:nausea x 2, Duration: infinite, particles: false, "
                    + "minecraft:slowness x 2, Duration: infinite, particles: false]", fx(n));
        }
        host.events().stopCurrentEvent();
        assertEquals("[]", fx("Bob"));
    }

    @Test
    void voidDeathDarkensLowPlayersAndKillsBelowZero() {
        host.start("void_death");
        assertTrue(host.takeOutput().contains("[chat -> Alex] Below Y 32 it gets dark; fall below Y 0 and you die!"));
        // Alex at Y 20 is between 0 and 32 and must get darkness with 40 left. Steve at Y -3 is
        // below 0 and must be dead within one tick.
        host.run("tp Alex 0.5 20 0.5");
        host.run("tp Steve 0.5 -3 0.5");
        host.tick(1);
        assertTrue(fx("Alex").contains("minecraft:darkness x 1, Duration: 40"), fx("Alex"));
        assertEquals(0f, player("Steve").m_21223_());
        assertTrue(host.takeOutput().contains("[death] Steve died (outOfWorld)"));
        host.events().stopCurrentEvent();
        assertEquals("[]", fx("Alex"));
    }

    @Test
    void pumpkinCurseSwapsTheHelmetAndGivesItBack() {
        // Only Steve wears a helmet before the start, so the end must give his back and leave
        // Alex's head slot empty.
        host.run("give Steve iron_helmet");
        host.start("pumpkin_curse");
        for (String n : new String[] {"Steve", "Alex"}) {
            assertEquals("1 minecraft:carved_pumpkin {minecraft:binding_curse 1}", player(n).m_6844_(EquipmentSlot.HEAD).toString());
            // While the event runs, every player carries the saved_helmet key in persistent data,
            // Alex included.
            assertTrue(player(n).getPersistentData().m_128441_("pelnoto.saved_helmet"));
        }
        host.events().stopCurrentEvent();
        assertTrue(player("Steve").m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42468_));
        assertTrue(player("Alex").m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertFalse(player("Steve").getPersistentData().m_128441_("pelnoto.saved_helmet"));
    }

    @Test
    void armorBreakWearsArmourEvery100Ticks() {
        host.run("give Steve iron_helmet");
        host.run("give Steve leather_boots");
        host.start("armor_break");
        host.tick(500);
        // 500 ticks give five wear steps at one per 100 ticks, leaving the helmet at 75 damage.
        // The boots break, and the break is printed.
        assertEquals(75, player("Steve").m_6844_(EquipmentSlot.HEAD).m_41773_());
        assertTrue(player("Steve").m_6844_(EquipmentSlot.FEET).m_41619_(), "65-durability boots break on the 5th hit");
        assertTrue(host.takeOutput().contains("[item break] Steve feet"));
    }

    @Test
    void droopyHandsDropsTheHeldItem() {
        host.run("give Steve diamond_sword");
        host.start("droopy_hands");
        // Runs up to 30 rounds of 100 ticks, stopping as soon as the main hand is empty.
        for (int i = 0; i < 30 && !player("Steve").m_21205_().m_41619_(); i++) {
            host.tick(100);
        }
        assertTrue(player("Steve").m_21205_().m_41619_());
        // The sword must remain in the level as an item entity.
        assertTrue(host.level().getEntities().stream().anyMatch(e -> e.toString().startsWith("item 1 minecraft:diamond_sword")));
    }

    @Test
    void toolSwapMovesTheHeldItemToAnotherSlot() {
        host.run("give Steve diamond_sword");
        host.start("tool_swap");
        // Runs up to 20 rounds of 80 ticks, stopping once the main hand is empty.
        for (int i = 0; i < 20 && !player("Steve").m_21205_().m_41619_(); i++) {
            host.tick(80);
        }
        assertTrue(player("Steve").m_21205_().m_41619_());
        assertTrue(host.state().contains(":1 minecraft:diamond_sword"), "the sword is in another slot");
    }

    /** The effects line of each player, one per player. */
    private String effects() {
        // Keeps only the state lines that start with "  effects:" and ends each with a newline, so
        // two players give two lines.
        return host.state().lines().filter(l -> l.startsWith("  effects:")).reduce("", (a, b) -> a + b + "\n");
    }

    private void assertEveryPlayerHas(String... shown) {
        String effects = effects();
        // Every player's line must contain every expected string. An empty dump splits into one
        // empty line, which fails the check.
        for (String line : effects.split("\n")) {
            for (String s : shown) {
                assertTrue(line.contains(s), effects);
            }
        }
    }

    /** Starts the event, checks the effects on both players, stops it and checks they are gone. */
    private void assertEffectsUntilEnd(String id, String... shown) {
        // No tick passes before the check. At the end, the dump must show exactly two empty
        // effects lines, one per player.
        host.start(id);
        assertEveryPlayerHas(shown);
        host.events().stopCurrentEvent();
        assertEquals("  effects: []\n  effects: []\n", effects());
    }

    @Test
    void bookshelfFortuneGivesLuckAndSaturationAlsoToLateJoiners() {
        host.start("bookshelf_fortune");
        host.run("join Herobrine");
        // Herobrine's join brings the dump to three effects lines.
        assertEquals(3, effects().split("\n").length);
        assertEveryPlayerHas("minecraft:luck x 3, Duration: infinite,", "minecraft:saturation x 1, Duration: infinite, particles: false");
        host.events().stopCurrentEvent();
        assertFalse(effects().contains("minecraft:"));
    }

    @Test
    void dolphinGraceGivesDolphinsGraceAndWaterBreathingUntilTheEnd() {
        assertEffectsUntilEnd("dolphin_grace", "minecraft:dolphins_grace x 1, Duration: infinite, particles: false",
                "minecraft:water_breathing x 1, Duration: infinite, particles: false");
    }

    @Test
    void foodPoisoningGivesPoisonAndEndlessHungerTwo() {
        host.start("food_poisoning");
        // Right after the start, the poison shows its full 400.
        assertEveryPlayerHas("minecraft:poison x 1, Duration: 400, particles: false");
        host.tick(400); // given again every 200 ticks, so the 400-tick poison has not run out
        // After 400 ticks the poison's duration is not pinned, only checked for presence, and
        // endless hunger must also be present.
        assertEveryPlayerHas("minecraft:poison x 1, Duration: ", "minecraft:hunger x 2, Duration: infinite, particles: false");
        host.events().stopCurrentEvent();
        assertFalse(effects().contains("minecraft:"));
    }

    @Test
    void luckyStairsGivesLuckSpeedAndJumpUntilTheEnd() {
        assertEffectsUntilEnd("lucky_stairs", "minecraft:luck x 5, Duration: infinite,",
                "minecraft:speed x 2, Duration: infinite, particles: false", "minecraft:jump_boost x 3, Duration: infinite, particles: false");
    }

    @Test
    void nightVisionStaysAfterTheEvent() {
        host.start("night_vision");
        // Right after the start the effect shows 6000. Ten ticks later, with the event stopped, it
        // is still there and reads 5990, so stopping does not remove it.
        assertEveryPlayerHas("minecraft:night_vision x 1, Duration: 6000, ambient, particles: false");
        host.tick(10);
        host.events().stopCurrentEvent();
        assertEveryPlayerHas("minecraft:night_vision x 1, Duration: 5990, ambient");
    }

    @Test
    void riseUpLevitatesUntilTheEnd() {
        assertEffectsUntilEnd("rise_up", "minecraft:levitation x 1, Duration: infinite, particles: false");
    }

    @Test
    void snailPaceGivesSlownessFourUntilTheEnd() {
        assertEffectsUntilEnd("snail_pace", "minecraft:slowness x 4, Duration: infinite, particles: false");
    }

    @Test
    void torchOutRemovesLightsNearPlayersAndGivesDarkness() {
        host.run("setblock 2 64 2 minecraft:torch");
        host.run("setblock -5 70 3 minecraft:soul_lantern");
        host.run("setblock 20 64 0 minecraft:torch");
        assertEffectsUntilEnd("torch_out", "minecraft:darkness x 1, Duration: infinite, particles: false");
        // The changed-blocks map holds only torch=1: of the three lights placed, only one torch
        // was changed.
        assertTrue(host.state().contains("changed blocks: {minecraft:torch=1}"), host.state());
    }

    @Test
    void xpDrainTakesALevelEveryTwoSeconds() {
        host.run("xp Steve 5");
        host.start("xp_drain");
        host.tick(40);
        // Experience of 5 becomes 4 after 40 ticks; the next 160 ticks take the remaining four,
        // one every 40 ticks, down to 0.
        assertTrue(host.state().contains("player Steve at 0.5 64.0 0.5 motion (0.00, 0.00, 0.00) health 20.0/20.0 food 20 xp 4 "), host.state());
        host.tick(160);
        assertTrue(host.state().contains(" xp 0 "));
    }

    /** Amplifier of the effect on the player, -1 when it has none. */
    int amp(String name, MobEffect effect) {
        MobEffectInstance e = activeEffect(name, effect);
        return e == null ? -1 : e.m_19564_();
    }

    /** The event gives both players each effect at its amplifier (pairs), and its end removes them. */
    void givesThenRemoves(String id, Object... effectAndAmp) {
        // Effects come as (effect, amplifier) pairs. Each amplifier is a boxed Integer compared
        // with amp's boxed result.
        host.start(id);
        host.tick(1);
        for (int i = 0; i < effectAndAmp.length; i += 2) {
            for (String p : List.of("Steve", "Alex")) assertEquals(effectAndAmp[i + 1], amp(p, (MobEffect) effectAndAmp[i]), p + " " + effectAndAmp[i]);
        }
        host.events().stopCurrentEvent();
        // Only Steve is checked after the stop; each listed effect must be gone, which amp reports
        // as -1.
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
        // The helper has already stopped the event, so it is started again; 20 ticks must then
        // leave exactly six falling sand entities.
        givesThenRemoves("sand_storm", MobEffects.f_19610_, 0, MobEffects.f_19597_, 0);
        host.start("sand_storm");
        host.tick(20);
        assertEquals(6, host.level().getEntities().stream().filter(e -> e.toString().startsWith("falling minecraft:sand")).count());
    }

    @Test
    void totalChaosBuffsAndRainsThings() {
        host.start("total_chaos");
        // After 400 ticks Alex carries the three listed amplifiers, and at least one entity in the
        // level matches the listed types.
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
        // The event is started again so that Herobrine's join can be checked.
        host.start("magma_walker");
        host.run("join Herobrine");
        assertEquals(1, amp("Herobrine", MobEffects.f_19596_));
    }

    @Test
    void instantMineBackAfterRespawn() {
        givesThenRemoves("instant_mine", MobEffects.f_19598_, 255);
        host.start("instant_mine");
        // After Steve respawns during the event, the amplifier is back at 255.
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
        // Alex is at 1.0 health right after the start; after the stop, Steve is back at 20.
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
        // The attribute reads 104 for the joiner too, and falls back to 4 after the stop.
        assertTrue(host.state().contains("attack_speed=104.0"), host.state());
        assertEquals(104.0, host.player("Herobrine").m_21051_(Attributes.f_22283_).m_22135_());
        host.events().stopCurrentEvent();
        assertEquals(4.0, host.player("Steve").m_21051_(Attributes.f_22283_).m_22135_());
    }

    @Test
    void randomEffectsSameEffectForAll() {
        // The interval is set to 1 through the settings command. It is reset after the ticks and
        // before the assertions, so the default is back for later tests.
        host.run("pelnoto settings random_effects interval 1");
        host.start("random_effects");
        host.tick(20);
        host.run("pelnoto settings random_effects reset");
        MobEffectInstance s = host.player("Steve").getActiveEffects().iterator().next();
        MobEffectInstance a = host.player("Alex").getActiveEffects().iterator().next();
        // Each player's first effect must be the same effect at the same amplifier; the amplifier
        // must be at most 2, and the checked value must be above 0 and at most 400.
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
            // Each player must have at least two effects, all from the five-effect set and each
            // reading 220.
            assertTrue(effects.size() >= 2 && effects.stream().allMatch(e -> five.contains(e.m_19544_()) && e.m_19557_() == 220), effects.toString());
        }
        host.events().stopCurrentEvent();
        assertTrue(host.player("Steve").getActiveEffects().isEmpty());
    }
}
