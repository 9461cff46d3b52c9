/*
 * Keeps every chaos event in a registry keyed by id, in the order they were registered. It narrows
 * that registry to the ids enabled in config, then picks random pairs from the enabled events that
 * a per-server tracker has not yet marked as used. initialize must run before any selection,
 * because it fills the registry and then builds the enabled list. One static active event is
 * shared by all the subscriber methods, which pass Forge events to the handler that matches the
 * active event's type. The entity-join subscriber also turns a tagged falling block into an
 * explosion and a scorched disc, whether or not an event is active.
 */
package com.pelnoto.event;

import com.pelnoto.PelnoTo;
import com.pelnoto.config.ModConfig;
import com.pelnoto.data.UsedEventsTracker;
import com.pelnoto.event.events.AnvilRainEvent;
import com.pelnoto.event.events.ArmorBreakEvent;
import com.pelnoto.event.events.ArrowRainEvent;
import com.pelnoto.event.events.BadOmenEvent;
import com.pelnoto.event.events.BatSwarmEvent;
import com.pelnoto.event.events.BeeSwarmEvent;
import com.pelnoto.event.events.BlazeStormEvent;
import com.pelnoto.event.events.BlindRageEvent;
import com.pelnoto.event.events.BodySwapEvent;
import com.pelnoto.event.events.BombardmentEvent;
import com.pelnoto.event.events.BookshelfFortuneEvent;
import com.pelnoto.event.events.BouncyBlocksEvent;
import com.pelnoto.event.events.ChickenStormEvent;
import com.pelnoto.event.events.CobblestoneRainEvent;
import com.pelnoto.event.events.CobwebMazeEvent;
import com.pelnoto.event.events.CreeperPartyEvent;
import com.pelnoto.event.events.DarknessEvent;
import com.pelnoto.event.events.DiamondRainEvent;
import com.pelnoto.event.events.DolphinGraceEvent;
import com.pelnoto.event.events.DoubleDropsEvent;
import com.pelnoto.event.events.DoubleLuckEvent;
import com.pelnoto.event.events.DroopyHandsEvent;
import com.pelnoto.event.events.EnderPearlRainEvent;
import com.pelnoto.event.events.EndermiteSwarmEvent;
import com.pelnoto.event.events.EvokerChaosEvent;
import com.pelnoto.event.events.ExplodingArrowsEvent;
import com.pelnoto.event.events.ExplodingChestsEvent;
import com.pelnoto.event.events.ExplosionChainEvent;
import com.pelnoto.event.events.ExplosiveMiningEvent;
import com.pelnoto.event.events.FireTrailEvent;
import com.pelnoto.event.events.FoodPoisoningEvent;
import com.pelnoto.event.events.FreezeTrailEvent;
import com.pelnoto.event.events.GhastInvasionEvent;
import com.pelnoto.event.events.GiantsEvent;
import com.pelnoto.event.events.GlassFloorEvent;
import com.pelnoto.event.events.GlowEvent;
import com.pelnoto.event.events.GlowstoneStormEvent;
import com.pelnoto.event.events.GravityFlipEvent;
import com.pelnoto.event.events.GravityWellEvent;
import com.pelnoto.event.events.GuardianLaserEvent;
import com.pelnoto.event.events.HealingAuraEvent;
import com.pelnoto.event.events.HeroEvent;
import com.pelnoto.event.events.HorseInvasionEvent;
import com.pelnoto.event.events.HotFloorEvent;
import com.pelnoto.event.events.HungerGamesEvent;
import com.pelnoto.event.events.HyperKnockbackEvent;
import com.pelnoto.event.events.InfiniteArrowsEvent;
import com.pelnoto.event.events.InstantMineEvent;
import com.pelnoto.event.events.InventoryShuffleEvent;
import com.pelnoto.event.events.InvisibleThreatEvent;
import com.pelnoto.event.events.IronGolemArmyEvent;
import com.pelnoto.event.events.JukeboxChaosEvent;
import com.pelnoto.event.events.LaunchPadEvent;
import com.pelnoto.event.events.LavaRisingEvent;
import com.pelnoto.event.events.LightningRodEvent;
import com.pelnoto.event.events.LlamaCaravanEvent;
import com.pelnoto.event.events.LootRainEvent;
import com.pelnoto.event.events.LowGravityEvent;
import com.pelnoto.event.events.LuckyStairsEvent;
import com.pelnoto.event.events.MagmaWalkerEvent;
import com.pelnoto.event.events.MagnetEvent;
import com.pelnoto.event.events.MeteorShowerEvent;
import com.pelnoto.event.events.MobApocalypseEvent;
import com.pelnoto.event.events.MobSwapEvent;
import com.pelnoto.event.events.NauseaEvent;
import com.pelnoto.event.events.NetherPortalEvent;
import com.pelnoto.event.events.NightVisionEvent;
import com.pelnoto.event.events.NoCooldownEvent;
import com.pelnoto.event.events.NoRegenEvent;
import com.pelnoto.event.events.NoteBlockPartyEvent;
import com.pelnoto.event.events.ObsidianShowerEvent;
import com.pelnoto.event.events.OneShotEvent;
import com.pelnoto.event.events.PacifistEvent;
import com.pelnoto.event.events.PhantomSwarmEvent;
import com.pelnoto.event.events.PiglinRaidEvent;
import com.pelnoto.event.events.PlayerInvisibilityEvent;
import com.pelnoto.event.events.PotionCloudEvent;
import com.pelnoto.event.events.PumpkinCurseEvent;
import com.pelnoto.event.events.RainyDayEvent;
import com.pelnoto.event.events.RandomEffectsEvent;
import com.pelnoto.event.events.RandomTPMobsEvent;
import com.pelnoto.event.events.ReverseControlsEvent;
import com.pelnoto.event.events.RiseUpEvent;
import com.pelnoto.event.events.SandStormEvent;
import com.pelnoto.event.events.SharedPainEvent;
import com.pelnoto.event.events.ShulkerBoxEvent;
import com.pelnoto.event.events.SilverfishSwarmEvent;
import com.pelnoto.event.events.SizeShuffleEvent;
import com.pelnoto.event.events.SkeletonArmyEvent;
import com.pelnoto.event.events.SlimeRainEvent;
import com.pelnoto.event.events.SnailPaceEvent;
import com.pelnoto.event.events.SnowGolemSquadEvent;
import com.pelnoto.event.events.SolarFlareEvent;
import com.pelnoto.event.events.SpeedDemonsEvent;
import com.pelnoto.event.events.StickyFeetEvent;
import com.pelnoto.event.events.SuperMiningEvent;
import com.pelnoto.event.events.TNTRainEvent;
import com.pelnoto.event.events.TeleportChaosEvent;
import com.pelnoto.event.events.TeleportOnHitEvent;
import com.pelnoto.event.events.ThunderStormEvent;
import com.pelnoto.event.events.TinyPlayersEvent;
import com.pelnoto.event.events.ToolSwapEvent;
import com.pelnoto.event.events.TorchOutEvent;
import com.pelnoto.event.events.TotalChaosEvent;
import com.pelnoto.event.events.VampirismEvent;
import com.pelnoto.event.events.VoidDeathEvent;
import com.pelnoto.event.events.WebFeetEvent;
import com.pelnoto.event.events.WitchCurseEvent;
import com.pelnoto.event.events.WitherEvent;
import com.pelnoto.event.events.WolfPackEvent;
import com.pelnoto.event.events.XPDrainEvent;
import com.pelnoto.event.events.ZombieCrawlersEvent;
import com.pelnoto.event.events.ZombieHordeEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The subscriber methods are instance methods but read only static fields, so every registered
 * instance sees the same active event and registry.
 */
public class EventRegistry {

    /**
     * LinkedHashMap keeps insertion order, so getAllEvents and resetAvailableEvents walk the
     * events in the order initialize registers them; the keys are the events' own ids.
     */
    private static final Map<String, IChaosEvent> ALL_EVENTS = new LinkedHashMap<>();
    /**
     * The events whose ids were enabled in config at the last resetAvailableEvents call, in
     * registry order; it stays empty until initialize reaches its final step.
     */
    private static final List<IChaosEvent> availableEvents = new ArrayList<>();
    /**
     * Null means no event is running; every instanceof check in the subscribers is false for null,
     * so no handler is reached.
     */
    private static IChaosEvent activeEvent = null;
    /**
     * The meteor handler samples this pool uniformly; RAND.nextInt(4) picks an index from 0 to 3,
     * so each of the four states is equally likely per block.
     */
    private static final BlockState[] HELL_BLOCKS = {
            Blocks.f_50134_.m_49966_(),
            Blocks.f_50450_.m_49966_(),
            Blocks.f_50135_.m_49966_(),
            Blocks.f_50136_.m_49966_()
    };
    /**
     * Used only by the meteor disc; selectTwoRandomEvents shuffles with Collections.shuffle's own
     * randomness, not this instance.
     */
    private static final Random RAND = new Random();

    /**
     * The map is cleared and refilled with new instances, while activeEvent is left as it was, so
     * a re-run of initialize does not stop or replace a running event.
     */
    public static void initialize() {
        ALL_EVENTS.clear();

        // The order of these calls sets the order of getAllEvents and the order of the enabled
        // list before it is shuffled.
        registerEvent(new GravityFlipEvent());
        registerEvent(new SpeedDemonsEvent());
        registerEvent(new MobApocalypseEvent());
        registerEvent(new LootRainEvent());
        registerEvent(new SharedPainEvent());
        registerEvent(new InventoryShuffleEvent());
        registerEvent(new StickyFeetEvent());
        registerEvent(new ExplosiveMiningEvent());
        registerEvent(new TeleportChaosEvent());
        registerEvent(new HungerGamesEvent());
        registerEvent(new DoubleLuckEvent());
        registerEvent(new InvisibleThreatEvent());

        registerEvent(new GiantsEvent());
        registerEvent(new ThunderStormEvent());
        registerEvent(new FreezeTrailEvent());
        registerEvent(new BlindRageEvent());
        registerEvent(new MagnetEvent());
        registerEvent(new BombardmentEvent());
        registerEvent(new RandomEffectsEvent());
        registerEvent(new BodySwapEvent());
        registerEvent(new OneShotEvent());
        registerEvent(new AnvilRainEvent());
        registerEvent(new DroopyHandsEvent());
        registerEvent(new SolarFlareEvent());

        registerEvent(new RiseUpEvent());
        registerEvent(new PacifistEvent());
        registerEvent(new SnailPaceEvent());
        registerEvent(new HyperKnockbackEvent());
        registerEvent(new VampirismEvent());
        registerEvent(new SuperMiningEvent());
        registerEvent(new NoRegenEvent());
        registerEvent(new CreeperPartyEvent());
        registerEvent(new WebFeetEvent());
        registerEvent(new NauseaEvent());
        registerEvent(new GlowEvent());
        registerEvent(new PumpkinCurseEvent());

        registerEvent(new HotFloorEvent());
        registerEvent(new LowGravityEvent());
        registerEvent(new SilverfishSwarmEvent());
        registerEvent(new ExplodingArrowsEvent());
        registerEvent(new TNTRainEvent());
        registerEvent(new PlayerInvisibilityEvent());
        registerEvent(new NoCooldownEvent());
        registerEvent(new LaunchPadEvent());
        registerEvent(new TeleportOnHitEvent());
        registerEvent(new DarknessEvent());
        registerEvent(new WitherEvent());
        registerEvent(new DolphinGraceEvent());

        registerEvent(new HeroEvent());
        registerEvent(new BadOmenEvent());
        registerEvent(new FireTrailEvent());
        registerEvent(new VoidDeathEvent());
        registerEvent(new InstantMineEvent());
        registerEvent(new DoubleDropsEvent());
        registerEvent(new RainyDayEvent());
        registerEvent(new NightVisionEvent());

        registerEvent(new IronGolemArmyEvent());
        registerEvent(new EnderPearlRainEvent());
        registerEvent(new ObsidianShowerEvent());
        registerEvent(new WolfPackEvent());
        registerEvent(new SnowGolemSquadEvent());
        registerEvent(new PhantomSwarmEvent());
        registerEvent(new SlimeRainEvent());
        registerEvent(new ExplodingChestsEvent());
        registerEvent(new ChickenStormEvent());
        registerEvent(new BatSwarmEvent());

        registerEvent(new ShulkerBoxEvent());
        registerEvent(new LuckyStairsEvent());
        registerEvent(new DiamondRainEvent());
        registerEvent(new HorseInvasionEvent());
        registerEvent(new LlamaCaravanEvent());
        registerEvent(new GlowstoneStormEvent());
        registerEvent(new NoteBlockPartyEvent());
        registerEvent(new JukeboxChaosEvent());
        registerEvent(new BookshelfFortuneEvent());
        registerEvent(new ZombieCrawlersEvent());

        registerEvent(new MeteorShowerEvent());
        registerEvent(new BeeSwarmEvent());
        registerEvent(new GlassFloorEvent());
        registerEvent(new MagmaWalkerEvent());
        registerEvent(new ArrowRainEvent());
        registerEvent(new PotionCloudEvent());
        registerEvent(new SandStormEvent());
        registerEvent(new GravityWellEvent());
        registerEvent(new TorchOutEvent());
        registerEvent(new LavaRisingEvent());
        registerEvent(new XPDrainEvent());
        registerEvent(new ArmorBreakEvent());

        registerEvent(new SizeShuffleEvent());
        registerEvent(new InfiniteArrowsEvent());
        registerEvent(new RandomTPMobsEvent());
        registerEvent(new BouncyBlocksEvent());
        registerEvent(new ToolSwapEvent());
        registerEvent(new MobSwapEvent());
        registerEvent(new CobwebMazeEvent());
        registerEvent(new ExplosionChainEvent());
        registerEvent(new LightningRodEvent());
        registerEvent(new FoodPoisoningEvent());
        registerEvent(new NetherPortalEvent());
        registerEvent(new HealingAuraEvent());

        registerEvent(new ZombieHordeEvent());
        registerEvent(new TotalChaosEvent());
        registerEvent(new PiglinRaidEvent());
        registerEvent(new SkeletonArmyEvent());
        registerEvent(new EndermiteSwarmEvent());
        registerEvent(new GhastInvasionEvent());
        registerEvent(new WitchCurseEvent());
        registerEvent(new BlazeStormEvent());
        registerEvent(new EvokerChaosEvent());
        registerEvent(new GuardianLaserEvent());
        registerEvent(new CobblestoneRainEvent());
        registerEvent(new TinyPlayersEvent());
        registerEvent(new ReverseControlsEvent());

        // This must follow all registrations, since it filters ALL_EVENTS; without it
        // availableEvents stays empty and no event could be selected.
        resetAvailableEvents();
        // Duplicate ids are dropped, so this count can be lower than the number of registerEvent
        // calls above.
        PelnoTo.LOGGER.info("Registered {} chaos events", ALL_EVENTS.size());
    }

    /**
     * Ids must be unique; a second event with an id already present is logged and discarded, and
     * the first instance stays registered.
     */
    private static void registerEvent(IChaosEvent event) {
        if (ALL_EVENTS.containsKey(event.getId())) {
            PelnoTo.LOGGER.warn("Duplicate event id: {}", event.getId());
            return;
        }
        ALL_EVENTS.put(event.getId(), event);
    }

    /**
     * Returns null for an id that was never registered or was dropped as a duplicate.
     */
    public static IChaosEvent getEvent(String id) {
        return ALL_EVENTS.get(id);
    }

    /**
     * This is the map's live view, not a copy, so a later initialize shows through it.
     */
    public static Collection<IChaosEvent> getAllEvents() {
        return ALL_EVENTS.values();
    }

    public static int getTotalEventCount() {
        return ALL_EVENTS.size();
    }

    /**
     * An event is enabled only when its exact id appears in the config list; config ids with no
     * matching event are ignored, and an empty config list leaves nothing available.
     */
    public static void resetAvailableEvents() {
        availableEvents.clear();
        List<? extends String> enabledIds = ModConfig.ENABLED_EVENTS.get();
        for (IChaosEvent event : ALL_EVENTS.values()) {
            if (enabledIds.contains(event.getId())) {
                availableEvents.add(event);
            }
        }
    }

    /**
     * Returns the enabled events whose ids the tracker has not marked. When all are marked, the
     * tracker is reset and a copy of the full enabled list comes back, starting a new cycle. For
     * example, with A, B and C enabled, used {A} gives [B, C], and used {A, B, C} resets and gives
     * [A, B, C]. The result is always a new list, so callers may reorder it freely.
     */
    public static List<IChaosEvent> getAvailableEvents(MinecraftServer server) {
        UsedEventsTracker tracker = UsedEventsTracker.get(server);
        Set<String> usedIds = tracker.getUsedEventIds();
        List<IChaosEvent> available = new ArrayList<>();
        for (IChaosEvent event : availableEvents) {
            if (!usedIds.contains(event.getId())) {
                available.add(event);
            }
        }

        // This also fires when no events are enabled at all; the tracker is then reset and an
        // empty list is returned.
        if (available.isEmpty()) {
            tracker.reset();
            return new ArrayList<>(availableEvents);
        }

        return available;
    }

    /**
     * Calling this can reset the tracker as a side effect, in the same way as getAvailableEvents.
     */
    public static int getRemainingEventCount(MinecraftServer server) {
        return getAvailableEvents(server).size();
    }

    /**
     * Needs at least two enabled events, since get(1) is read after the refill. The two results
     * are different list elements, so they are two distinct events. Picking does not mark either
     * one as used; markEventUsed must be called for the chosen event to be skipped later.
     */
    public static IChaosEvent[] selectTwoRandomEvents(MinecraftServer server) {
        List<IChaosEvent> available = getAvailableEvents(server);

        // Example: with A, B and C enabled and A, B used, only [C] remains, so the tracker is
        // reset and the refetch gives [A, B, C] to choose from.
        if (available.size() < 2) {
            UsedEventsTracker.get(server).reset();
            available = getAvailableEvents(server);
        }

        // The shuffle works on the fresh list from getAvailableEvents, so the order of
        // availableEvents is left untouched.
        Collections.shuffle(available);
        return new IChaosEvent[] { available.get(0), available.get(1) };
    }

    /**
     * Records the id in the per-server tracker only; it does not change activeEvent.
     */
    public static void markEventUsed(MinecraftServer server, IChaosEvent event) {
        UsedEventsTracker.get(server).markUsed(event.getId());
    }

    /**
     * Only stores the reference, with no call to onStart or onEnd, so those lifecycle calls belong
     * to the caller; the forwarding subscribers react to the new value at once.
     */
    public static void setActiveEvent(IChaosEvent event) { activeEvent = event; }
    public static IChaosEvent getActiveEvent() { return activeEvent; }

    /**
     * Each check stands alone, and the active event reaches the handler of every listed type it is
     * an instance of.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (activeEvent instanceof SharedPainEvent spe) spe.handleDamage(event);
        if (activeEvent instanceof HyperKnockbackEvent hke) hke.handleDamage(event);
        if (activeEvent instanceof VampirismEvent ve) ve.handleDamage(event);
        if (activeEvent instanceof PacifistEvent pe) pe.handleDamage(event);
        if (activeEvent instanceof TeleportOnHitEvent the) the.handleDamage(event);
    }

    /**
     * Jump events reach the active event only when it is one of these two types; for any other
     * type they pass through unchanged.
     */
    @SubscribeEvent
    public void onLivingJump(LivingEvent.LivingJumpEvent event) {
        if (activeEvent instanceof StickyFeetEvent sfe) sfe.handleJump(event);
        if (activeEvent instanceof GravityFlipEvent gfe) gfe.handleJump(event);
    }

    /**
     * Block breaks are forwarded with the same type matching as damage, to the four mining-related
     * handlers listed here.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (activeEvent instanceof ExplosiveMiningEvent eme) eme.handleBlockBreak(event);
        if (activeEvent instanceof DoubleLuckEvent dle) dle.handleBlockBreak(event);
        if (activeEvent instanceof SilverfishSwarmEvent sse) sse.handleBlockBreak(event);
        if (activeEvent instanceof DoubleDropsEvent dde) dde.handleBlockBreak(event);
    }

    /**
     * The forwarding is one line; the rest runs for every joining entity, with or without an
     * active event. It acts only when the falling block carries the tag and holds the matching
     * block state.
     */
    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (activeEvent instanceof InvisibleThreatEvent ite) ite.handleEntityJoin(event);

        // Falling blocks tagged "chaos_meteor" detonate and scorch the ground where they appear
        if (event.getEntity() instanceof FallingBlockEntity fb
                && fb.m_19880_().contains("chaos_meteor")
                && fb.m_31980_().m_60713_(Blocks.f_50450_)) {

            Level level = fb.m_9236_();
            // When this level flag is set, the method returns before clearing, exploding or
            // scorching anything.
            if (level.f_46443_) return;

            // Clear a matching block at the entity's position
            BlockPos pos = fb.m_20183_();
            // A block is removed only if the one at the entity's position is the same type the
            // falling block carries; any other block there is left for the explosion.
            if (level.m_8055_(pos).m_60713_(Blocks.f_50450_)) {
                level.m_7471_(pos, false);
            }

            // Huge explosion — power 12, breaks blocks, lights fire
            level.m_255391_(null,
                    fb.m_20185_(), fb.m_20186_(), fb.m_20189_(),
                    12.0F, true, Level.ExplosionInteraction.BLOCK);

            // Replace non-air blocks in a disc below with random hell materials
            if (level instanceof ServerLevel sl) {
                // With r = 3, the test dx*dx + dz*dz <= 9 keeps 29 columns. For example, (2, 2)
                // gives 8 and is kept, while (3, 1) gives 10 and is skipped. Across the three
                // layers dy = -2..0, at most 87 blocks are changed.
                int r = 3;
                for (int dx = -r; dx <= r; dx++) {
                    for (int dz = -r; dz <= r; dz++) {
                        for (int dy = -2; dy <= 0; dy++) {
                            if (dx*dx + dz*dz > r*r) continue;
                            BlockPos bp = pos.m_7918_(dx, dy, dz);
                            // This runs after the explosion, so it sees the blocks that survived
                            // the blast; empty spots stay empty rather than being filled.
                            if (!sl.m_8055_(bp).m_60795_()) {
                                // A new index is drawn for each block, so the disc mixes the four
                                // states instead of using one.
                                BlockState hell = HELL_BLOCKS[RAND.nextInt(HELL_BLOCKS.length)];
                                sl.m_7731_(bp, hell, 3);
                            }
                        }
                    }
                }
                // Fire on empty spots one block above the disc
                for (int dx = -r; dx <= r; dx++) {
                    for (int dz = -r; dz <= r; dz++) {
                        if (dx*dx + dz*dz > r*r) continue;
                        // The fire layer sits one block above the entity's position and covers the
                        // same 29 columns as the disc.
                        BlockPos firePos = pos.m_7918_(dx, 1, dz);
                        if (sl.m_46859_(firePos)) {
                            sl.m_7731_(firePos, Blocks.f_50083_.m_49966_(), 3);
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onProjectileImpact(ProjectileImpactEvent event) {
        // Impacts are forwarded only while the arrow-related event is active; other projectiles'
        // impacts are left to the handler to sort out.
        if (activeEvent instanceof ExplodingArrowsEvent eae) eae.handleImpact(event);
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // A respawned server player gets the active event's join hook again, so whatever it
        // applies to joining players also reaches one who died; with no active event, nothing
        // happens.
        if (activeEvent != null && event.getEntity() instanceof ServerPlayer player) {
            activeEvent.onPlayerJoin(player);
        }
    }
}
