// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a registry backed by a LinkedHashMap by id, plain working version.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MappedRegistry<T> implements Registry<T> {
    private final String name;
    private final Map<String, T> byId = new LinkedHashMap<>();
    private final Map<T, String> keys = new IdentityHashMap<>();
    private final Runnable bootstrap;
    private volatile boolean bootstrapped;
    private boolean bootstrapping;

    /** Stand-in: bootstrap is run once, before the first lookup or iteration, to class-load the values. */
    public MappedRegistry(String name, Runnable bootstrap) {
        this.name = name;
        this.bootstrap = bootstrap;
    }

    private void ensureBootstrapped() {
        if (!bootstrapped) {
            synchronized (this) {
                // bootstrapping: a lookup made while the values class-load (same thread) sees what is there so far
                if (!bootstrapped && !bootstrapping) {
                    bootstrapping = true;
                    try {
                        if (bootstrap != null) bootstrap.run();
                    } finally {
                        bootstrapped = true;
                    }
                }
            }
        }
    }

    /** Stand-in: registers a value under a full id; ids and values are unique. */
    public synchronized T register(String id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + name);
        if (keys.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + name);
        byId.put(id, value);
        keys.put(value, id);
        return value;
    }

    @Override public T get(String id) { ensureBootstrapped(); return byId.get(id); }
    @Override public String getKey(T value) { ensureBootstrapped(); return keys.get(value); }
    @Override public boolean containsKey(String id) { ensureBootstrapped(); return byId.containsKey(id); }
    @Override public int size() { ensureBootstrapped(); return byId.size(); }

    @Override
    public Iterator<T> iterator() {
        ensureBootstrapped();
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }

    @Override public String toString() { return "Registry[" + name + "]"; }
}
