// Stand-in for the host (Minecraft 1.20.1): the game rules (boolean ones, as the code uses).
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> f_46139_ = new Key<>("naturalRegeneration", true);
    private final Map<Key<?>, BooleanValue> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) values.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue));
    }

    /** The rules whose value is not the default, as "name=value". */
    public String changed() {
        StringBuilder out = new StringBuilder();
        values.forEach((k, v) -> {
            if (v.value != k.defaultValue) {
                out.append(k.name).append('=').append(v.value).append(' ');
            }
        });
        return out.toString().trim();
    }

    public static final class Key<T extends Value<T>> {
        private final String name;
        private final boolean defaultValue;

        Key(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() { return value; }

        /**
         * The server argument is ignored here, so no rule-change listener runs, unlike Minecraft,
         * where setting a value also notifies that rule's change callback.
         */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; }
    }
}
