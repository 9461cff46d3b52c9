package com.pelnoto.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Group A events that act through EventRegistry's hooks, driven with the host verbs hurt and break. */
class AHookEventsTest extends EventTestBase {
    float health(String name) { return host.player(name).m_21223_(); }

    long items(String id) {
        return host.level().getEntities().stream()
                .filter(e -> e instanceof ItemEntity i && i.getItem().toString().endsWith(" minecraft:" + id)).count();
    }

    void breakAt(String block, int x) {
        host.run("setblock " + x + " 64 3 " + block);
        host.run("break Steve " + x + " 64 3");
    }

    @Test
    void doubleLuckGivesOresASecondDrop() {
        host.start("double_luck");
        breakAt("diamond_ore", 3);
        assertEquals(2, items("diamond"));
        breakAt("stone", 5);
        assertEquals(1, items("cobblestone"));
        protectColumn(9);
        breakAt("diamond_ore", 9);
        assertEquals(2, items("diamond"));
        host.events().stopCurrentEvent();
        breakAt("diamond_ore", 7);
        assertEquals(3, items("diamond"));
    }

    @Test
    void explosiveMiningBlowsUpTheBrokenBlock() {
        host.start("explosive_mining");
        host.takeOutput();
        breakAt("stone", 30);
        assertTrue(host.takeOutput().contains("[explosion] at 30.5 64.5 3.5 power 4.0"));
        assertTrue(host.level().m_46859_(new BlockPos(30, 62, 3)));
        host.events().stopCurrentEvent();
        breakAt("stone", 50);
        assertFalse(host.takeOutput().contains("[explosion]"));
        assertFalse(host.level().m_46859_(new BlockPos(50, 63, 3)));
    }

    @Test
    void pacifistStopsPlayerHits() {
        host.start("pacifist");
        assertEquals(255, activeEffect("Steve", MobEffects.f_19613_).m_19564_());
        host.run("hurt Alex 5 Steve");
        assertEquals(20, health("Alex"));
        host.run("hurt Alex 3");
        assertEquals(17, health("Alex"));
        host.events().stopCurrentEvent();
        assertNull(activeEffect("Steve", MobEffects.f_19613_));
        host.run("hurt Alex 5 Steve");
        assertEquals(12, health("Alex"));
    }

    @Test
    void sharedPainSplitsAHitBetweenThePlayers() {
        host.start("shared_pain");
        host.run("hurt Steve 6");
        assertEquals(17, health("Steve"));
        assertEquals(17, health("Alex"));
        host.events().stopCurrentEvent();
        host.run("hurt Steve 6");
        assertEquals(11, health("Steve"));
        assertEquals(17, health("Alex"));
    }

    @Test
    void vampirismHealsTheAttackerByHalfTheHit() {
        host.run("hurt Steve 10");
        host.start("vampirism");
        host.run("hurt Alex 7 Steve");
        assertEquals(13, health("Alex"));
        assertEquals(13.5f, health("Steve"));
        host.events().stopCurrentEvent();
        host.run("hurt Alex 4 Steve");
        assertEquals(13.5f, health("Steve"));
    }
}
