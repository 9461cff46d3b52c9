/*
 * Checks event effects that act through Forge hooks. Each test starts an event on the host and
 * drives it with host commands such as setblock, break, hurt, jump, shoot and tp. It then asserts
 * on drops, health, motion, effects or captured output. Most tests then call stopCurrentEvent and
 * repeat the command, so the event must be started before the action it changes, and its handlers
 * must no longer act once it is stopped.
 */
package com.pelnoto.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Events that act through EventRegistry's Forge hooks, driven by the host verbs (hurt, jump, break, shoot). */
class HookEventsTest extends EventTestBase {
    float health(String name) { return host.player(name).m_21223_(); }

    /**
     * Counts item entities, not stack sizes, whose stack text ends in " minecraft:" plus the id;
     * the text is "<count> minecraft:<id>", so "1 minecraft:diamond" matches "diamond".
     */
    long items(String id) {
        return host.level().getEntities().stream()
                .filter(e -> e instanceof ItemEntity i && i.getItem().toString().endsWith(" minecraft:" + id)).count();
    }

    /**
     * Every break happens in the row y 64, z 3, so tests use a different x for each break to keep
     * the blocks and their drops apart.
     */
    void breakAt(String block, int x) {
        host.run("setblock " + x + " 64 3 " + block);
        host.run("break Steve " + x + " 64 3");
    }

    @Test
    void doubleLuckGivesOresASecondDrop() {
        host.start("double_luck");
        // One diamond ore yields two diamond items while the event runs; the stone break adds one
        // cobblestone, so blocks that are not ore get no second drop.
        breakAt("diamond_ore", 3);
        assertEquals(2, items("diamond"));
        breakAt("stone", 5);
        assertEquals(1, items("cobblestone"));
        // Column 9 is canceled after the mod's handlers have seen the break, yet the count stays
        // at 2, so a canceled break adds neither drop. After stop, ore at x 7 adds one: 2 + 1 = 3.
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
        // Clears earlier output so the next check sees only this break's lines.
        host.takeOutput();
        breakAt("stone", 30);
        // The blast centre is the centre of the broken block: 30 + 0.5, 64 + 0.5, 3 + 0.5.
        assertTrue(host.takeOutput().contains("[explosion] at 30.5 64.5 3.5 power 4.0"));
        // The block two below the broken one is checked; once the event is stopped, the same check
        // one below x 50 comes out false.
        assertTrue(host.level().m_46859_(new BlockPos(30, 62, 3)));
        host.events().stopCurrentEvent();
        breakAt("stone", 50);
        assertFalse(host.takeOutput().contains("[explosion]"));
        assertFalse(host.level().m_46859_(new BlockPos(50, 63, 3)));
    }

    @Test
    void pacifistStopsPlayerHits() {
        host.start("pacifist");
        // Starting the event gives Steve the effect with level value 255; stopping it removes it
        // again.
        assertEquals(255, activeEffect("Steve", MobEffects.f_19613_).m_19564_());
        host.run("hurt Alex 5 Steve");
        // A 5-point hit from Steve leaves Alex at 20, but a hit with no attacker still lands: 20 -
        // 3 = 17. After stop, Steve's hit goes through: 17 - 5 = 12.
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
        // A 6-point hit on Steve is split in half: each player loses 3, so 20 - 3 = 17 for both.
        // After stop, only Steve takes the full 6: 17 - 6 = 11.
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
        // Steve is hurt first, down to 10, so the heal is not hidden by full health. Alex then
        // takes 7 (20 - 7 = 13), and Steve gains half of it: 10 + 3.5 = 13.5.
        host.run("hurt Steve 10");
        host.start("vampirism");
        host.run("hurt Alex 7 Steve");
        assertEquals(13, health("Alex"));
        assertEquals(13.5f, health("Steve"));
        host.events().stopCurrentEvent();
        host.run("hurt Alex 4 Steve");
        assertEquals(13.5f, health("Steve"));
    }

    /**
     * Returns the vertical motion right after the jump command.
     */
    double jump(String name) {
        host.run("jump " + name);
        return host.player(name).m_20184_().f_82480_;
    }

    @Test
    void gravityFlipGivesJumpBoostVAndDoublesTheJump() {
        host.start("gravity_flip");
        assertEquals("[minecraft:jump_boost x 5, Duration: infinite, particles: false]", host.player("Alex").getActiveEffects().toString());
        // A plain jump gives 0.42. The jump boost at level V adds 0.5, and the event doubles the
        // sum: 2 × 0.92 = 1.84.
        assertEquals(2 * (0.42 + 0.5), jump("Steve"), 1e-9);
        assertTrue(host.player("Steve").f_19864_, "the new motion is sent to the client");
        host.events().stopCurrentEvent();
        assertEquals("[]", host.player("Alex").getActiveEffects().toString());
        assertEquals(0.42, jump("Steve"), 1e-9);
    }

    @Test
    void hyperKnockbackThrowsTheVictimAwayFromTheAttacker() {
        // Alex stands 3 blocks along +x from Steve at 0.5, so knockback away from the attacker
        // points along +x; the hit costs 2 health, 20 - 2 = 18.
        host.run("tp Alex 3.5 64 0.5");
        host.start("hyper_knockback");
        host.run("hurt Alex 2 Steve");
        assertEquals(3.0, host.player("Alex").m_20184_().f_82479_, 1e-9);
        assertEquals(18f, host.player("Alex").m_21223_());
        host.events().stopCurrentEvent();
        host.run("tp Alex 3.5 64 0.5");
        // Motion is zeroed after the teleport, so a leftover push from the first hit can't show up
        // in the second check.
        host.player("Alex").m_20334_(0, 0, 0);
        host.run("hurt Alex 2 Steve");
        assertEquals(0.0, host.player("Alex").m_20184_().f_82479_);
    }

    @Test
    void explodingArrowsBlowUpWhereTheyLand() {
        host.start("exploding_arrows");
        // Steve at 0.5 64 0.5 shoots along +z, and the arrow lands 5 blocks ahead at z 5.5. There
        // it is removed and explodes with power 2, taking the ground block under it.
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
        // One zombie exists before the start and one joins after it. The first has to be covered
        // when the event starts, the second by the join handler; players are never hidden.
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

    @Test
    void silverfishSwarmSpawnsASilverfishWhereABlockIsBroken() {
        host.start("silverfish_swarm");
        // Breaking the ground block at 3 63 3 leaves a silverfish at that block's centre, 3.5 63.0
        // 3.5.
        host.run("break Steve 3 63 3");
        assertTrue(host.level().getEntities().stream().anyMatch(e -> e.toString().equals("minecraft:silverfish at 3.5 63.0 3.5")),
                host.level().getEntities().toString());
    }

    @Test
    void stickyFeetStopsJumpsUntilTheEnd() {
        ServerPlayer steve = host.player("Steve");
        host.start("sticky_feet");
        // The jump boost lasts 60 ticks and is part of the host state only while the event runs.
        assertTrue(host.state().contains("minecraft:jump_boost x 251, Duration: 60, particles: false"));
        host.run("jump Steve");
        assertEquals(0.0, steve.m_20184_().f_82480_);
        // Lifts Steve into the air with an upward push of 0.5. One tick later it is zeroed, so
        // upward motion is cancelled in the air too, not only on a jump.
        host.run("tp Steve 0.5 66 0.5");
        steve.m_20334_(0, 0.5, 0);
        host.tick(1);
        assertEquals(0.0, steve.m_20184_().f_82480_);
        host.events().stopCurrentEvent();
        assertFalse(host.state().contains("jump_boost"));
        host.run("jump Steve");
        assertEquals(0.42, steve.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void teleportOnHitSendsAHurtPlayerToASurfaceSpot() {
        host.start("teleport_on_hit");
        // A 2-point hit (20 - 2 = 18) moves only the hurt player to y 65, one above the ground at
        // 64, within 25 blocks in x and z, and plays the teleport sound to him; Alex stays at x
        // 0.5.
        host.run("hurt Steve 2");
        ServerPlayer steve = host.player("Steve");
        assertTrue(host.takeOutput().contains("[sound -> Steve] minecraft:item.chorus_fruit.teleport"));
        assertEquals(65.0, steve.m_20186_());
        assertTrue(Math.abs(steve.m_20185_()) <= 25 && Math.abs(steve.m_20189_()) <= 25);
        assertEquals(18.0f, steve.m_21223_());
        assertEquals(0.5, host.player("Alex").m_20185_());
    }
}
