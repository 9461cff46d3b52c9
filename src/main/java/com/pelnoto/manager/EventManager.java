/*
 * Runs at most one chaos event at a time for the server, counting its duration down in ticks and
 * showing a red boss bar with the event name and remaining seconds. A caller starts an event with
 * startEvent, and tick must then be called every server tick to drive it. Each tick forwards the
 * remaining ticks to the event's onTick, and the event ends through stopCurrentEvent once the
 * count reaches zero. The active event id and remaining ticks, together with the VoteManager's
 * cooldown, are written to EventStateTracker. The constructor reads that state back, so an event
 * that was running when the server stopped resumes with the ticks it had left.
 */
package com.pelnoto.manager;

import com.pelnoto.PelnoTo;
import com.pelnoto.config.ModConfig;
import com.pelnoto.data.EventStateTracker;
import com.pelnoto.event.EventRegistry;
import com.pelnoto.event.IChaosEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;

/**
 * Manages chaos event execution.
 */
public class EventManager {
    private final MinecraftServer server;

    /**
     * Null means no event is running, and tick then does nothing; only startEvent,
     * startEventWithTicks and stopCurrentEvent change it.
     */
    private IChaosEvent currentEvent;
    /**
     * Counted in ticks at 20 per second; it is also the value persisted by saveState.
     */
    private int eventTicksRemaining;
    /**
     * Denominator for the boss bar ratio; a restored event sets it equal to the remaining ticks,
     * so its bar starts full.
     */
    private int eventTotalTicks;
    private ServerBossEvent eventBossBar;

    // Auto-save counter
    private int saveCounter = 0;

    public EventManager(MinecraftServer server) {
        this.server = server;

        // RESTORACE stavu (loaded from SavedData)
        restoreState();
    }

    /**
     * Called every tick.
     */
    public void tick() {
        if (currentEvent == null) {
            return;
        }

        // Decrement ticks
        eventTicksRemaining--;

        // Update boss bar progress
        if (eventBossBar != null) {
            // Example: 600 total ticks with 450 left gives 0.75, and the title shows 450 / 20 = 22
            // seconds because integer division drops the remainder.
            float progress = (float) eventTicksRemaining / eventTotalTicks;
            eventBossBar.m_142711_(Math.max(0.0f, Math.min(1.0f, progress)));
            eventBossBar.m_6456_(Component.m_237110_("pelnoto.bossbar.event",
                    Component.m_237115_(currentEvent.getNameKey()),
                    eventTicksRemaining / 20));
        }

        // Call event onTick
        currentEvent.onTick(server, eventTicksRemaining);

        // AUTO-SAVE každých 10 sekúnd
        saveCounter++;
        // The counter only advances while an event runs, so at 20 ticks per second this saves
        // every 10 seconds of event time. A restart therefore loses at most 199 ticks of progress.
        if (saveCounter % 200 == 0) {
            saveState();
        }

        // Check if event should end
        if (eventTicksRemaining <= 0) {
            // onTick has already run with the final value (0 or below) before the event is ended
            // here.
            stopCurrentEvent();
        }
    }

    /**
     * Starts an event.
     */
    public void startEvent(IChaosEvent event) {
        // Stopping first runs the old event's onEnd and removes its boss bar, so two events never
        // overlap.
        if (currentEvent != null) {
            stopCurrentEvent();
        }

        currentEvent = event;
        // The configured duration is in seconds; for example, 30 seconds becomes 600 ticks.
        eventTotalTicks = ModConfig.getRandomEventDuration() * 20;
        eventTicksRemaining = eventTotalTicks;
        
        // Nastaviť aktívny event v registry
        EventRegistry.setActiveEvent(event);

        // Create boss bar
        eventBossBar = new ServerBossEvent(
                Component.m_237115_(event.getNameKey()),
                BossEvent.BossBarColor.RED,
                BossEvent.BossBarOverlay.PROGRESS);

        // Only players online right now are added; players who join later need addPlayerToBossBar.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            eventBossBar.m_6543_(player);
        }

        // Call event onStart
        event.onStart(server);

        // ULOŽIŤ STAV
        saveState();

        PelnoTo.LOGGER.info("Event started: {}", event.getId());
    }

    /**
     * Starts an event with custom ticks remaining (for restoration).
     */
    public void startEventWithTicks(IChaosEvent event, int ticks) {
        if (currentEvent != null) {
            stopCurrentEvent();
        }

        currentEvent = event;
        eventTotalTicks = ticks;  // Použiť uložené ticks
        eventTicksRemaining = ticks;
        
        // Nastaviť aktívny event v registry
        EventRegistry.setActiveEvent(event);

        // Create boss bar
        eventBossBar = new ServerBossEvent(
                Component.m_237115_(event.getNameKey()),
                BossEvent.BossBarColor.RED,
                BossEvent.BossBarOverlay.PROGRESS);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            eventBossBar.m_6543_(player);
        }

        // Call event onStart
        event.onStart(server);

        // No saveState here: this runs during restoration from the saved state, and the next save
        // comes from tick's 200-tick counter.
        PelnoTo.LOGGER.info("Event restored: {} with {} ticks", event.getId(), ticks);
    }

    /**
     * Stops the current event.
     */
    public void stopCurrentEvent() {
        if (currentEvent == null) {
            return;
        }

        // onEnd runs before anything is cleared, so the event can still act on the server.
        currentEvent.onEnd(server);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_6330_(SoundEvents.f_11871_, SoundSource.MASTER, 1f, 0.5f);
            player.m_213846_(Component.m_237110_("pelnoto.event.ended",
                    Component.m_237115_(currentEvent.getNameKey())));
        }

        if (eventBossBar != null) {
            eventBossBar.m_7706_();
            eventBossBar = null;
        }

        
        // Vynulovať aktívny event v registry
        EventRegistry.setActiveEvent(null);
        
        // The log line and the chat message above both read currentEvent, so they must come before
        // it is set to null.
        PelnoTo.LOGGER.info("Event ended: {}", currentEvent.getId());
        currentEvent = null;

        // VYČISTIŤ STAV (clear SavedData)
        EventStateTracker.get(server).clear();
    }

    /**
     * Saves current state to SavedData.
     */
    public void saveState() {
        // With no event running nothing is written; stopCurrentEvent clears the tracker instead.
        if (currentEvent != null) {
            VoteManager vm = PelnoTo.getVoteManager();
            // If the VoteManager does not exist yet, 0 is stored; the VoteManager constructor
            // treats 0 as "no saved cooldown" and rolls a fresh random interval.
            int voteTicks = vm != null ? vm.getTicksUntilNextVoteRaw() : 0;
            EventStateTracker.get(server).saveState(
                    currentEvent.getId(), 
                    eventTicksRemaining,
                    voteTicks
            );
        }
    }

    /**
     * Restores state from SavedData on server start.
     */
    private void restoreState() {
        EventStateTracker tracker = EventStateTracker.get(server);

        String eventId = tracker.getActiveEventId();
        int ticks = tracker.getTicksRemaining();

        // A blank id or zero ticks means nothing to resume. An id that EventRegistry no longer
        // knows is skipped without a log line.
        if (!eventId.isEmpty() && ticks > 0) {
            IChaosEvent event = EventRegistry.getEvent(eventId);
            if (event != null) {
                PelnoTo.LOGGER.info("Restoring event: {} with {} ticks", eventId, ticks);
                startEventWithTicks(event, ticks);
            }
        }
    }

    public boolean isEventActive() {
        return currentEvent != null;
    }

    public IChaosEvent getCurrentEvent() {
        return currentEvent;
    }

    /**
     * This only delegates to startEvent, so the event is not marked as used in EventRegistry the
     * way a voted winner is.
     */
    public void forceStartEvent(IChaosEvent event) {
        startEvent(event);
    }

    public void addPlayerToBossBar(ServerPlayer player) {
        if (eventBossBar != null) {
            eventBossBar.m_6543_(player);
        }
    }
}
