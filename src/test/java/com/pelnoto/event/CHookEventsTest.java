package com.pelnoto.event;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Group C events that act through EventRegistry's Forge hooks, driven by host verbs. */
class CHookEventsTest extends EventTestBase {
    @Test
    void silverfishSwarmSpawnsASilverfishWhereABlockIsBroken() {
        host.start("silverfish_swarm");
        host.run("break Steve 3 63 3");
        assertTrue(host.level().getEntities().stream().anyMatch(e -> e.toString().equals("minecraft:silverfish at 3.5 63.0 3.5")),
                host.level().getEntities().toString());
    }

    @Test
    void stickyFeetStopsJumpsUntilTheEnd() {
        ServerPlayer steve = host.player("Steve");
        host.start("sticky_feet");
        assertTrue(host.state().contains("minecraft:jump_boost x 251, Duration: 60, particles: false"));
        host.run("jump Steve");
        assertEquals(0.0, steve.m_20184_().f_82480_);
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
        host.run("hurt Steve 2");
        ServerPlayer steve = host.player("Steve");
        assertTrue(host.takeOutput().contains("[sound -> Steve] minecraft:item.chorus_fruit.teleport"));
        assertEquals(65.0, steve.m_20186_());
        assertTrue(Math.abs(steve.m_20185_()) <= 25 && Math.abs(steve.m_20189_()) <= 25);
        assertEquals(18.0f, steve.m_21223_());
        assertEquals(0.5, host.player("Alex").m_20185_());
    }
}
