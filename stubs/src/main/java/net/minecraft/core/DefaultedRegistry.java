// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a registry whose lookups fall back to a default value, plain working version.
package net.minecraft.core;

public class DefaultedRegistry<T> extends MappedRegistry<T> {
    private final String defaultId;

    /** Stand-in constructor: get(unknown id) returns the value registered under defaultId. */
    public DefaultedRegistry(String name, String defaultId, Runnable bootstrap) {
        super(name, bootstrap);
        this.defaultId = defaultId;
    }

    @Override
    public T get(String id) {
        T value = id == null ? null : super.get(id);
        return value != null ? value : super.get(defaultId);
    }
}
