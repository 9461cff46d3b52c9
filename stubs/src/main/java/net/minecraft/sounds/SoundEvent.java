// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a sound event (by id), plain working version.
package net.minecraft.sounds;

public class SoundEvent {
    private final String id;

    /** Stand-in constructor: the full id, e.g. "minecraft:block.bell.use". */
    public SoundEvent(String id) { this.id = id; }

    /** Stand-in: the full id. */
    public String getId() { return id; }

    @Override public String toString() { return id; }
}
