/*
 * Persists one record of event timing state: the active event id and two tick counters. get asks
 * the server's data storage for the instance under DATA_NAME, passing load and the no-argument
 * constructor. saveState and clear overwrite all three fields together and then call m_77762_.
 */
package com.pelnoto.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class EventStateTracker extends SavedData {

    /**
     * Storage key for this record; changing it leaves previously stored state under the old name.
     */
    private static final String DATA_NAME = "pelnoto_event_state";

    /**
     * An empty string stands for no active event; saveState and clear store the empty string
     * instead of null.
     */
    private String activeEventId = "";
    private int ticksRemaining = 0;
    private int ticksUntilVote = 0;

    /**
     * Reads the same three keys that m_7176_ writes, so the key names must stay in step between
     * the two methods.
     */
    public static EventStateTracker load(CompoundTag tag) {
        EventStateTracker tracker = new EventStateTracker();
        tracker.activeEventId = tag.m_128461_("activeEventId");
        tracker.ticksRemaining = tag.m_128451_("ticksRemaining");
        tracker.ticksUntilVote = tag.m_128451_("ticksUntilVote");
        return tracker;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128359_("activeEventId", activeEventId);
        tag.m_128405_("ticksRemaining", ticksRemaining);
        tag.m_128405_("ticksUntilVote", ticksUntilVote);
        return tag;
    }

    /**
     * Save current timer state.
     */
    public void saveState(String eventId, int ticks, int voteTicks) {
        this.activeEventId = eventId != null ? eventId : "";
        this.ticksRemaining = ticks;
        this.ticksUntilVote = voteTicks;
        this.m_77762_(); // mark dirty → triggers save to disk
    }

    public String getActiveEventId() {
        return activeEventId;
    }

    public int getTicksRemaining() {
        return ticksRemaining;
    }

    public int getTicksUntilVote() {
        return ticksUntilVote;
    }

    /**
     * Clear all saved state.
     */
    public void clear() {
        this.activeEventId = "";
        this.ticksRemaining = 0;
        this.ticksUntilVote = 0;
        this.m_77762_();
    }

    /**
     * Get or create the EventStateTracker for the overworld.
     */
    public static EventStateTracker get(MinecraftServer server) {
        DimensionDataStorage storage = server.m_129783_().m_8895_();
        return storage.m_164861_(
            EventStateTracker::load,
            EventStateTracker::new,
            DATA_NAME
        );
    }
}
