/*
 * Checks that every translation key the mod uses resolves to text: a fixed list of vote, boss bar
 * and event message keys, plus the name and description key of each registered event. A host is
 * opened so the event keys can be collected from the registry. A key counts as missing when its
 * resolved string equals the key itself.
 */
package com.pelnoto;

import com.pelnoto.event.EventRegistry;
import com.pelnoto.event.IChaosEvent;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Every key the code translates has English text in en_us.json. */
class LangKeysTest {
    @TempDir
    Path world;

    @Test
    void everyKeyResolves() {
        // The fifteen keys used outside the per-event name and description keys.
        List<String> keys = new ArrayList<>(List.of("pelnoto.vote.title", "pelnoto.vote.subtitle",
                "pelnoto.vote.button", "pelnoto.vote.abstain", "pelnoto.vote.close", "pelnoto.vote.hint",
                "pelnoto.vote.voted", "pelnoto.vote.timer", "pelnoto.vote.remaining", "pelnoto.vote.votes",
                "pelnoto.bossbar.voting", "pelnoto.bossbar.event", "pelnoto.event.ended",
                "pelnoto.event.body_swap.swapped", "pelnoto.event.void_death.warning"));
        try (TestHost host = new TestHost(world, "Steve", "Alex")) {
            for (IChaosEvent event : EventRegistry.getAllEvents()) {
                keys.add(event.getNameKey());
                keys.add(event.getDescKey());
            }
        }
        // Expects 15 fixed keys plus a name and a description for each of 113 registered events.
        // Adding a key or an event fails this count before any text is checked.
        assertEquals(15 + 2 * 113, keys.size());
        for (String key : keys) {
            assertNotEquals(key, Component.m_237115_(key).getString(), key);
        }
    }
}
