package com.pelnoto.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.monster.Monster;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Group D events that spawn mobs around the players (Steve and Alex at 0.5 64 0.5 on a flat world). */
class DSpawnEventsTest extends EventTestBase {
    /** After starting (and ticking), there are count mobs of the type, each within reach blocks of the players at y 64. */
    List<Entity> spawns(String id, int ticks, String type, int count, int reach) {
        host.start(id);
        host.tick(ticks);
        List<Entity> found = entitiesOfType(type);
        assertEquals(count, found.size(), host.state());
        for (Entity e : found) {
            assertTrue(Math.abs(e.m_20185_()) <= reach && Math.abs(e.m_20189_()) <= reach && e.m_20186_() == 64, e.toString());
        }
        return found;
    }

    @Test
    void creeperParty() {
        spawns("creeper_party", 0, "creeper", 0, 0);
        for (Entity c : spawns("creeper_party", 100, "creeper", 2, 3)) assertEquals(2.5, c.m_20189_(), "2 blocks ahead at yaw 0");
    }

    @Test
    void endermiteSwarm() { spawns("endermite_swarm", 0, "endermite", 8, 4); }

    @Test
    void guardianLaser() { spawns("guardian_laser", 0, "guardian", 4, 8); }

    @Test
    void snowGolemSquad() { spawns("snow_golem_squad", 0, "snow_golem", 8, 8); }

    @Test
    void witchCurse() { spawns("witch_curse", 0, "witch", 4, 8); }

    @Test
    void zombieCrawlersAreBabiesChasingAPlayer() {
        for (Entity z : spawns("zombie_crawlers", 0, "zombie", 6, 12)) {
            assertTrue(((Mob) z).isBaby());
            assertTrue(host.server.m_6846_().m_11314_().contains(((Mob) z).m_5448_()));
        }
    }

    @Test
    void llamaCaravanTargetsThenTamed() {
        List<Entity> llamas = spawns("llama_caravan", 0, "llama", 8, 12);
        assertTrue(llamas.stream().allMatch(l -> ((Mob) l).m_5448_() != null));
        host.events().stopCurrentEvent();
        for (Entity l : llamas) {
            Llama llama = (Llama) l;
            assertTrue(llama.m_30614_() && llama.m_5448_() == null);
            assertEquals(host.player("Alex").m_20148_(), llama.getOwnerUUID(), "the last player in the list wins");
        }
    }

    @Test
    void mobSwapTurnsMonstersIntoOthers() {
        for (int i = 0; i < 3; i++) host.start("endermite_swarm");
        host.start("mob_swap");
        host.tick(400);
        assertTrue(entitiesOfType("endermite").size() < 24, host.state());
        assertEquals(24, host.level().getEntities().stream().filter(e -> e instanceof Monster).count());
    }
}
