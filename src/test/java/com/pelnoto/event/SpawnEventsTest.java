/*
 * Checks events that put mobs, falling blocks, TNT, items, arrows, projectiles or clouds around
 * the two players, who share one spawn point. Each test starts an event, ticks the host as needed,
 * then counts the entities of one type and checks their position box. The helpers waves and spawns
 * run start, tick and count in one call, and countAt checks heights only. Counts are per player
 * doubled, and some tests also check what an entity carries (block, target, anger, tags, owner,
 * motion) and what stopCurrentEvent undoes.
 */
package com.pelnoto.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Events that add mobs, falling blocks, TNT, items or clouds around the players (Steve and Alex both stand at 0.5 64 0.5 on the flat world). */
class SpawnEventsTest extends EventTestBase {
    /** One wave at the start of 'perPlayer' for each of the two players, then another within the interval. */
    void waves(String id, String type, int perPlayer, int interval, int r, double y0, double y1) {
        host.start(id);
        // The first wave comes right at the start: two players × perPlayer, e.g. 2 × 5 = 10 bats.
        assertEquals(2 * perPlayer, entitiesOfType(type).size());
        // assertAroundSpawn allows offset r + 1, which covers the players' 0.5 x and z.
        assertAroundSpawn(entitiesOfType(type), r, y0, y1);
        host.tick(interval);
        // After interval ticks a second wave of the same size has come and the first is still
        // there: 4 × 5 = 20 bats.
        assertEquals(4 * perPlayer, entitiesOfType(type).size());
    }

    @Test
    void batSwarm() { waves("bat_swarm", "bat", 5, 40, 8, 66, 69); }

    /**
     * The ground is at y 64, so chickens appear exactly 18 above it (82), skeletons and evokers
     * right on it, and ghasts from 20 to 34 above it.
     */
    @Test
    void chickenStorm() { waves("chicken_storm", "chicken", 5, 60, 10, 82, 82); }

    @Test
    void skeletonArmyStandsOnTheGround() { waves("skeleton_army", "skeleton", 4, 160, 10, 64, 64); }

    @Test
    void evokerChaosStandsOnTheGround() { waves("evoker_chaos", "evoker", 1, 400, 10, 64, 64); }

    @Test
    void ghastInvasionFliesHigh() { waves("ghast_invasion", "ghast", 1, 300, 15, 84, 98); }

    @Test
    void zombieHordeHuntsThePlayers() {
        // 8 per player gives 16 zombies, then 32 after 100 ticks.
        waves("zombie_horde", "zombie", 8, 100, 16, 64, 64);
        for (Entity z : entitiesOfType("zombie")) {
            // Both waves are checked, so even zombies spawned later get a target.
            assertNotNull(((Mob) z).m_5448_());
        }
    }

    @Test
    void glowstoneStormDropsGlowstone() {
        host.start("glowstone_storm");
        // 4 glowstone blocks per player, all at y 84.
        assertEquals(8, entitiesOfType("falling_block").size());
        assertAroundSpawn(entitiesOfType("falling_block"), 12, 84, 84);
        entitiesOfType("falling_block").forEach(e -> assertSame(Blocks.f_50141_, ((FallingBlockEntity) e).m_31980_().m_60734_()));
        host.events().stopCurrentEvent();
        // The roof covers x and z from -12 to 11, which is 24 × 24 = 576 stone blocks at y 84.
        // Restarting then adds no falling blocks; the 8 counted are the ones from the first run.
        roof(84, 12);
        host.start("glowstone_storm");
        assertEquals(8, entitiesOfType("falling_block").size(), "nothing drops out of a roof");
        assertEquals(576, changedBlocks("stone").size());
    }

    @Test
    void anvilRainDropsDamagedAnvils() {
        host.start("anvil_rain");
        // Nothing falls at the start. After 40 ticks there are 1 to 3 anvils per player, so 2 to
        // 6, at y 79, which is 15 above the ground.
        assertTrue(entitiesOfType("falling_block").isEmpty());
        host.tick(40);
        int n = entitiesOfType("falling_block").size();
        assertTrue(n >= 2 && n <= 6, "anvils: " + n);
        assertAroundSpawn(entitiesOfType("falling_block"), 10, 79, 79);
        entitiesOfType("falling_block").forEach(e -> assertSame(Blocks.f_50324_, ((FallingBlockEntity) e).m_31980_().m_60734_()));
    }

    @Test
    void tntRainExplodes() {
        host.start("tnt_rain");
        host.tick(60);
        int n = entitiesOfType("tnt").size();
        assertTrue(n >= 2 && n <= 6, "tnt: " + n);
        assertAroundSpawn(entitiesOfType("tnt"), 10, 79, 79);
        // Clears the output so that only an explosion within the next 80 ticks counts.
        host.takeOutput();
        host.tick(80);
        assertTrue(host.takeOutput().contains("[explosion]"));
    }

    @Test
    void lootRainFallsAsRandomItems() {
        host.start("loot_rain");
        // Ticks up to 100 times, stopping at the first tick on which any item exists, so the count
        // of 10 is taken as soon as the items appear.
        for (int i = 0; i < 100 && entitiesOfType("item").isEmpty(); i++) {
            host.tick(1);
        }
        List<Entity> items = entitiesOfType("item");
        assertEquals(10, items.size());
        for (Entity e : items) {
            var stack = ((ItemEntity) e).getItem();
            assertTrue(stack.m_41613_() >= 1 && stack.m_41613_() <= 3);
            assertNotSame(Items.f_42116_, stack.m_41720_());
        }
        // Keeps the height of one item and checks it is lower 5 ticks later.
        double y = items.get(0).m_20186_();
        host.tick(5);
        assertTrue(items.get(0).m_20186_() < y, "the items fall");
    }

    @Test
    void potionCloudGivesAnEffect() {
        host.start("potion_cloud");
        // After 100 ticks at least two clouds exist. Another 12 ticks are enough for both players
        // to have some effect.
        host.tick(100);
        assertTrue(entitiesOfType("area_effect_cloud").size() >= 2);
        host.tick(12);
        assertFalse(host.player("Steve").getActiveEffects().isEmpty());
        assertFalse(host.player("Alex").getActiveEffects().isEmpty());
    }

    /** Each entity of the type is at a height in [lo, hi]; returns how many there are. */
    int countAt(String type, double lo, double hi) {
        // Fails on the first entity outside [lo, hi]; asks for the entity list twice, once to
        // check and once to count.
        entitiesOfType(type).forEach(e -> assertTrue(e.m_20186_() >= lo && e.m_20186_() <= hi, e.toString()));
        return entitiesOfType(type).size();
    }

    boolean targetsAPlayer(Entity e) {
        // Compares by identity with either player. The cast means it fits only mob types.
        return ((Mob) e).m_5448_() == host.player("Steve") || ((Mob) e).m_5448_() == host.player("Alex");
    }

    @Test
    void beeSwarmSendsAngryBeesAndCalmsThemAtTheEnd() {
        host.start("bee_swarm");
        // 5 bees per player, 3 to 7 blocks above the ground.
        assertEquals(10, countAt("bee", 67, 71));
        for (Entity e : entitiesOfType("bee")) {
            Bee bee = (Bee) e;
            assertTrue(targetsAPlayer(bee));
            // The anger time is Integer.MAX_VALUE, and the anger target is the UUID of the bee's
            // current target. After stop all three are cleared on every bee.
            assertEquals(Integer.MAX_VALUE, bee.getRemainingPersistentAngerTime());
            assertEquals(bee.m_5448_().m_20148_(), bee.getPersistentAngerTarget());
        }
        host.events().stopCurrentEvent();
        entitiesOfType("bee").forEach(e -> assertTrue(((Bee) e).m_5448_() == null && ((Bee) e).getRemainingPersistentAngerTime() == 0
                && ((Bee) e).getPersistentAngerTarget() == null));
    }

    @Test
    void wolfPackSendsAngryWolvesAndCalmsThemAtTheEnd() {
        host.start("wolf_pack");
        // 3 wolves per player, all on the ground. Stopping clears each wolf's target and sets its
        // anger time to 0.
        assertEquals(6, countAt("wolf", 64, 64));
        for (Entity e : entitiesOfType("wolf")) {
            assertTrue(targetsAPlayer(e));
            assertEquals(((Wolf) e).m_5448_().m_20148_(), ((Wolf) e).getPersistentAngerTarget());
        }
        host.events().stopCurrentEvent();
        entitiesOfType("wolf").forEach(e -> assertTrue(((Wolf) e).m_5448_() == null && ((Wolf) e).getRemainingPersistentAngerTime() == 0));
    }

    @Test
    void phantomSwarmSpawnsTargetingPhantomsEvery160Ticks() {
        host.start("phantom_swarm");
        // 3 phantoms per player, 10 to 24 above the ground; 160 ticks later the next wave doubles
        // the count to 12.
        assertEquals(6, countAt("phantom", 74, 88));
        assertTrue(entitiesOfType("phantom").stream().allMatch(this::targetsAPlayer));
        host.tick(160);
        assertEquals(12, entitiesOfType("phantom").size());
    }

    @Test
    void shulkerBoxPutsShulkersOnTheSurface() {
        host.start("shulker_box");
        assertEquals(6, countAt("shulker", 64, 64));
        host.tick(200);
        assertEquals(12, entitiesOfType("shulker").size());
    }

    @Test
    void slimeRainDropsSlimesFrom15Up() {
        host.start("slime_rain");
        // Slimes appear at 79, 15 above the ground at 64; 80 ticks later there are 12.
        assertEquals(6, countAt("slime", 79, 79));
        host.tick(80);
        assertEquals(12, entitiesOfType("slime").size());
    }

    @Test
    void diamondRainDropsFallingDiamonds() {
        host.start("diamond_rain");
        int n = countAt("item", 76, 83);
        assertTrue(n >= 2 && n <= 6, "1-3 per player: " + n);
        for (Entity e : entitiesOfType("item")) {
            assertEquals("1 minecraft:diamond", ((ItemEntity) e).getItem().toString());
            // Each item is a single diamond falling at exactly -0.4.
            assertEquals(-0.4, e.m_20184_().f_82480_);
        }
    }

    @Test
    void meteorShowerDropsTaggedMagmaFrom40Up() {
        host.start("meteor_shower");
        // The meteors appear at 104, 40 above the ground, as magma blocks tagged chaos_meteor. No
        // explosion has happened yet when they appear.
        int n = countAt("falling_block", 104, 104);
        assertTrue(n >= 2 && n <= 6, "1-3 per player: " + n);
        for (Entity e : entitiesOfType("falling_block")) {
            assertEquals("minecraft:magma_block", ((FallingBlockEntity) e).m_31980_().toString());
            assertTrue(e.m_19880_().contains("chaos_meteor"));
        }
        assertFalse(host.takeOutput().contains("[explosion]"));
        Entity meteor = entitiesOfType("falling_block").get(0);
        host.level().removeEntity(meteor); // its chunk unloads, then loads it again, tag and all
        host.level().m_7967_(meteor);
        // Adding the same tagged entity again triggers the blast, power 12 with fire, so the join
        // handler acts on the tag and not only on entities the event spawned.
        assertTrue(host.takeOutput().contains("power 12.0 with fire"));
    }

    @Test
    void cobblestoneRainDropsFiveBlocksPerPlayerEvery30Ticks() {
        host.start("cobblestone_rain");
        host.tick(30);
        // After 30 ticks, 5 cobblestone blocks per player, 20 to 29 above the ground.
        assertEquals(10, countAt("falling_block", 84, 93));
        entitiesOfType("falling_block").forEach(e -> assertEquals("minecraft:cobblestone", ((FallingBlockEntity) e).m_31980_().toString()));
    }

    @Test
    void bombardmentFiresSmallFireballsFromAbove() {
        host.start("bombardment");
        host.tick(20);
        // After 20 ticks there are 3 to 5 small fireballs per player, 25 to 39 above the ground.
        int n = countAt("small_fireball", 89, 103);
        assertTrue(n >= 6 && n <= 10, "3-5 per player: " + n);
    }

    @Test
    void giantsDoubleMobHealthUntilTheEnd() {
        // One zombie from before the start and one spawned after it. After 100 ticks both have max
        // health and health 40, twice the usual 20, and the chaos_giant tag; players keep 20.
        LivingEntity early = spawnZombie(3);
        host.start("giants");
        LivingEntity late = spawnZombie(6);
        host.tick(100);
        for (LivingEntity z : List.of(early, late)) {
            assertEquals(40f, z.m_21233_());
            assertEquals(40f, z.m_21223_());
            assertTrue(z.m_19880_().contains("chaos_giant"));
        }
        assertEquals(20f, host.player("Steve").m_21233_());
        host.events().stopCurrentEvent();
        // Stopping brings the earlier zombie back to 20 max health and removes its tag.
        assertEquals(20f, early.m_21233_());
        assertFalse(early.m_19880_().contains("chaos_giant"));
    }

    @Test
    void arrowRainDropsEightUncollectableArrowsPerPlayer() {
        host.start("arrow_rain");
        host.tick(30);
        List<Entity> arrows = entitiesOfType("arrow");
        // 8 arrows per player. Each has base damage 3, can't be picked up, and falls at -1.5 or
        // faster.
        assertEquals(16, arrows.size());
        assertAroundSpawn(arrows, 12, 84, 93);
        for (Entity e : arrows) {
            Arrow arrow = (Arrow) e;
            assertEquals(3.0, arrow.getBaseDamage());
            assertEquals(AbstractArrow.Pickup.DISALLOWED, arrow.f_36705_);
            assertTrue(arrow.m_20184_().f_82480_ <= -1.5);
        }
    }

    @Test
    void blazeStormSpawnsTwoBlazesPerPlayerAboveThemEveryWave() {
        host.start("blaze_storm");
        // 2 blazes per player, 5 to 14 above the ground; after 120 ticks there are 8.
        assertEquals(4, entitiesOfType("blaze").size());
        assertAroundSpawn(entitiesOfType("blaze"), 8, 69, 78);
        host.tick(120);
        assertEquals(8, entitiesOfType("blaze").size());
    }

    @Test
    void enderPearlRainThrowsPearlsOwnedByPlayersFromAbove() {
        host.start("ender_pearl_rain");
        List<Entity> pearls = entitiesOfType("ender_pearl");
        assertTrue(pearls.size() >= 2 && pearls.size() <= 6, pearls.toString());
        assertAroundSpawn(pearls, 10, 84, 93);
        for (Entity e : pearls) {
            // Every pearl's owner is a server player. Each falls at between -0.8 and -1.1.
            assertInstanceOf(ServerPlayer.class, ((ThrownEnderpearl) e).m_19749_());
            assertTrue(e.m_20184_().f_82480_ <= -0.8 && e.m_20184_().f_82480_ >= -1.1);
        }
        host.tick(80);
        // Each wave gives at least one pearl per player, so after 80 ticks there are at least 2
        // more.
        assertTrue(entitiesOfType("ender_pearl").size() >= pearls.size() + 2);
    }

    @Test
    void horseInvasionPutsFourHorsesPerPlayerOnTheSurface() {
        host.start("horse_invasion");
        assertEquals(8, entitiesOfType("horse").size());
        assertAroundSpawn(entitiesOfType("horse"), 12, 64, 64);
    }

    @Test
    void ironGolemArmySpawnsTwoGolemsPerPlayerEveryTenSeconds() {
        host.start("iron_golem_army");
        // 2 golems per player, within 16 blocks on the ground; after 200 ticks there are 8.
        assertEquals(4, entitiesOfType("iron_golem").size());
        assertAroundSpawn(entitiesOfType("iron_golem"), 16, 64, 64);
        host.tick(200);
        assertEquals(8, entitiesOfType("iron_golem").size());
    }

    @Test
    void mobApocalypseSpawnsThreeHostilesPerPlayerEverySecond() {
        host.start("mob_apocalypse");
        host.tick(20);
        // Counts every entity that is not a player, so any type the event adds counts toward the
        // 6.
        List<Entity> mobs = host.level().getEntities().stream().filter(e -> !(e instanceof ServerPlayer)).toList();
        assertEquals(6, mobs.size());
        assertAroundSpawn(mobs, 16, 64, 64);
        for (Entity e : mobs) {
            assertTrue(List.of("zombie", "skeleton", "spider", "creeper", "enderman", "witch")
                    .contains(e.getType().getId().substring(10)), e.toString());
        }
    }

    @Test
    void piglinRaidSpawnsThreeBrutesPerPlayer() {
        host.start("piglin_raid");
        // 3 brutes per player, within 8 blocks on the ground.
        assertEquals(6, entitiesOfType("piglin_brute").size());
        assertAroundSpawn(entitiesOfType("piglin_brute"), 8, 64, 64);
    }

    @Test
    void obsidianShowerDropsObsidianFromFifteenBlocksUp() {
        host.start("obsidian_shower");
        host.tick(60);
        List<Entity> falling = entitiesOfType("falling_block");
        assertTrue(falling.size() >= 2 && falling.size() <= 6, falling.toString());
        assertAroundSpawn(falling, 10, 79, 79);
        assertTrue(falling.stream().allMatch(e -> e.toString().startsWith("falling minecraft:obsidian")));
        host.events().stopCurrentEvent();
        // The roof spans x and z from -10 to 9, which is 20 × 20 = 400 stone blocks at y 79.
        // Restarting then keeps the falling count equal to the first run's, so nothing new
        // appears.
        roof(79, 10);
        host.start("obsidian_shower");
        host.tick(60);
        assertEquals(falling.size(), entitiesOfType("falling_block").size(), "nothing drops out of a roof");
        assertEquals(400, changedBlocks("stone").size());
    }

    @Test
    void lightningRodStrikesNearThePlayers() {
        host.start("lightning_rod");
        host.tick(600);
        String out = host.takeOutput();
        // The regex needs at least one strike on the ground at y 64.0, at a block centre whose x
        // and z lie within 3.5 of 0.
        assertTrue(out.matches("(?s).*\\[lightning] at -?[0-3]\\.5 64\\.0 -?[0-3]\\.5.*"), out);
    }

    /** After starting (and ticking), there are count mobs of the type, each within reach blocks of the players at y 64. */
    List<Entity> spawns(String id, int ticks, String type, int count, int reach) {
        // Unlike assertAroundSpawn, the reach gets no extra block, and the height must be exactly
        // 64; the host state is printed when the count fails.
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
        // With no ticks, nothing has spawned yet. Starting again and ticking 100 gives one creeper
        // per player at z 2.5, which is the players' 0.5 plus 2.
        spawns("creeper_party", 0, "creeper", 0, 0);
        for (Entity c : spawns("creeper_party", 100, "creeper", 2, 3)) assertEquals(2.5, c.m_20189_(), "2 blocks ahead at yaw 0");
    }

    /**
     * Counts per player: 4 endermites, 2 guardians, 4 snow golems and 2 witches.
     */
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
            // Each baby zombie's target must be one of the server's listed players.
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
            // Both players are listed, and every llama ends up owned by Alex, the second of them.
            assertEquals(host.player("Alex").m_20148_(), llama.getOwnerUUID(), "the last player in the list wins");
        }
    }

    @Test
    void mobSwapTurnsMonstersIntoOthers() {
        // Three starts of the swarm give 3 × 8 = 24 endermites. After mob_swap and 400 ticks fewer
        // endermites remain, yet there are still exactly 24 monsters, so each swap replaces one
        // monster with another.
        for (int i = 0; i < 3; i++) host.start("endermite_swarm");
        host.start("mob_swap");
        host.tick(400);
        assertTrue(entitiesOfType("endermite").size() < 24, host.state());
        assertEquals(24, host.level().getEntities().stream().filter(e -> e instanceof Monster).count());
    }
}
