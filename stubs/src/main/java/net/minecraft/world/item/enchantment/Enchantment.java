// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): an enchantment (by id), plain working version.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final String id;

    /** Stand-in constructor: the full id. */
    public Enchantment(String id) {
        this.id = id;
    }

    /** Stand-in: the full id, e.g. "minecraft:power". */
    public String getId() { return id; }

    @Override public String toString() { return id; }
}
