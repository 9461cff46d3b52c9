// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a registry of values by id, plain working version.
package net.minecraft.core;

public interface Registry<T> extends Iterable<T> {
    /** Stand-in: the value with that full id ("minecraft:diamond"), or null (the default, for a defaulted registry). */
    T get(String id);

    /** Stand-in: the full id of a registered value, or null. */
    String getKey(T value);

    /** Stand-in: whether the id is registered. */
    boolean containsKey(String id);

    /** Stand-in: number of registered values. */
    int size();
}
