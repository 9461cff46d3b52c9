/*
 * Keeps a set of event id strings in the server's saved data so the recorded ids outlast a reload.
 * get fetches the single tracker from storage or creates it; load rebuilds it from the string list
 * stored under usedEvents, and m_7176_ writes that same list back. markUsed and reset change the
 * set and then call m_77762_, while isUsed and getUsedCount only read it.
 */
package com.pelnoto.data;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class UsedEventsTracker extends SavedData {
    
    private static final String DATA_NAME = "pelnoto_used_events";
    private final Set<String> usedEventIds = new HashSet<>();
    
    public static UsedEventsTracker load(CompoundTag tag) {
        UsedEventsTracker data = new UsedEventsTracker();
        // 8 = string tag type
        ListTag list = tag.m_128437_("usedEvents", 8);
        for (int i = 0; i < list.size(); i++) {
            // Ids go into a set, so an id that appears twice in the stored list is kept only once.
            data.usedEventIds.add(list.m_128778_(i));
        }
        return data;
    }
    
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (String id : usedEventIds) {
            list.add(StringTag.m_129297_(id));
        }
        tag.m_128365_("usedEvents", list);
        return tag;
    }
    
    public void markUsed(String eventId) {
        usedEventIds.add(eventId);
        m_77762_();
    }
    
    public boolean isUsed(String eventId) {
        return usedEventIds.contains(eventId);
    }
    
    public Set<String> getUsedEventIds() {
        // Returns a copy, so callers can read or change it without touching the tracked ids.
        return new HashSet<>(usedEventIds);
    }
    
    public void reset() {
        usedEventIds.clear();
        m_77762_();
    }
    
    public int getUsedCount() {
        return usedEventIds.size();
    }
    
    public static UsedEventsTracker get(MinecraftServer server) {
        DimensionDataStorage storage = server.m_129783_().m_8895_();
        // The load reference rebuilds stored data, and the no-argument constructor supplies an
        // empty tracker when none exists; both are keyed by DATA_NAME.
        return storage.m_164861_(UsedEventsTracker::load, UsedEventsTracker::new, DATA_NAME);
    }
}
