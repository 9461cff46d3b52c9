// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): an enchantment (by id), plain working version.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final String id;
    private final int maxLevel;

    /** Stand-in constructor: the full id and the highest normal level. */
    public Enchantment(String id, int maxLevel) {
        this.id = id;
        this.maxLevel = maxLevel;
    }

    /** Stand-in: the full id, e.g. "minecraft:power". */
    public String getId() { return id; }

    /** Stand-in: getMaxLevel. */
    public int getMaxLevel() { return maxLevel; }

    @Override public String toString() { return id; }
}
