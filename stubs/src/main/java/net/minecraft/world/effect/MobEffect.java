// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a mob effect (by id), plain working version.
package net.minecraft.world.effect;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffect {
    private final String id;

    /** Stand-in constructor: the full id; the effect registers itself into BuiltInRegistries.f_256974_. */
    public MobEffect(String id) {
        this.id = id;
        ((MappedRegistry<MobEffect>) BuiltInRegistries.f_256974_).register(id, this);
    }

    /** Stand-in: the full id, e.g. "minecraft:speed". */
    public String getId() { return id; }

    @Override public String toString() { return id; }
}
