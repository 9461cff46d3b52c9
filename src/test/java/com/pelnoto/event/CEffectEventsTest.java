package com.pelnoto.event;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Group C events that give players effects, read from the host's state as the host example prints it. */
class CEffectEventsTest extends EventTestBase {
    /** The effects line of each player, one per player. */
    private String effects() {
        return host.state().lines().filter(l -> l.startsWith("  effects:")).reduce("", (a, b) -> a + b + "\n");
    }

    private void assertEveryPlayerHas(String... shown) {
        String effects = effects();
        for (String line : effects.split("\n")) {
            for (String s : shown) {
                assertTrue(line.contains(s), effects);
            }
        }
    }

    /** Starts the event, checks the effects on both players, stops it and checks they are gone. */
    private void assertEffectsUntilEnd(String id, String... shown) {
        host.start(id);
        assertEveryPlayerHas(shown);
        host.events().stopCurrentEvent();
        assertEquals("  effects: []\n  effects: []\n", effects());
    }

    @Test
    void bookshelfFortuneGivesLuckAndSaturationAlsoToLateJoiners() {
        host.start("bookshelf_fortune");
        host.run("join Herobrine");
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
        assertEveryPlayerHas("minecraft:poison x 1, Duration: 400, particles: false");
        host.tick(400); // given again every 200 ticks, so the 400-tick poison has not run out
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
        assertTrue(host.state().contains("changed blocks: {minecraft:torch=1}"), host.state());
    }

    @Test
    void xpDrainTakesALevelEveryTwoSeconds() {
        host.run("xp Steve 5");
        host.start("xp_drain");
        host.tick(40);
        assertTrue(host.state().contains("player Steve at 0.5 64.0 0.5 motion (0.00, 0.00, 0.00) health 20.0/20.0 food 20 xp 4 "), host.state());
        host.tick(160);
        assertTrue(host.state().contains(" xp 0 "));
    }
}
