package com.pelnoto.event;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Group B events that act on the players: effects, what they wear and carry, where they stand. */
class BEffectEventsTest extends EventTestBase {
    String fx(String name) { return player(name).getActiveEffects().toString(); }

    /** Starts the event: both players get the effect; stopping it takes it away. */
    void effectUntilEnd(String id, String effect) {
        host.start(id);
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
        host.run("give Steve iron_helmet");
        host.start("pumpkin_curse");
        for (String n : new String[] {"Steve", "Alex"}) {
            assertEquals("1 minecraft:carved_pumpkin {minecraft:binding_curse 1}", player(n).m_6844_(EquipmentSlot.HEAD).toString());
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
        assertEquals(75, player("Steve").m_6844_(EquipmentSlot.HEAD).m_41773_());
        assertTrue(player("Steve").m_6844_(EquipmentSlot.FEET).m_41619_(), "65-durability boots break on the 5th hit");
        assertTrue(host.takeOutput().contains("[item break] Steve feet"));
    }

    @Test
    void droopyHandsDropsTheHeldItem() {
        host.run("give Steve diamond_sword");
        host.start("droopy_hands");
        for (int i = 0; i < 30 && !player("Steve").m_21205_().m_41619_(); i++) {
            host.tick(100);
        }
        assertTrue(player("Steve").m_21205_().m_41619_());
        assertTrue(host.level().getEntities().stream().anyMatch(e -> e.toString().startsWith("item 1 minecraft:diamond_sword")));
    }

    @Test
    void toolSwapMovesTheHeldItemToAnotherSlot() {
        host.run("give Steve diamond_sword");
        host.start("tool_swap");
        for (int i = 0; i < 20 && !player("Steve").m_21205_().m_41619_(); i++) {
            host.tick(80);
        }
        assertTrue(player("Steve").m_21205_().m_41619_());
        assertTrue(host.state().contains(":1 minecraft:diamond_sword"), "the sword is in another slot");
    }
}
