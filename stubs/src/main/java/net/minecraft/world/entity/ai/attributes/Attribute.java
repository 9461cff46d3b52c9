// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): an entity attribute (id, default, range), plain working version.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String id;
    private final double defaultValue;
    private final double min;
    private final double max;

    /** Stand-in constructor: full id, default value and the allowed range. */
    public Attribute(String id, double defaultValue, double min, double max) {
        this.id = id;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    /** Stand-in: the full id, e.g. "minecraft:generic.max_health". */
    public String getId() { return id; }

    /** Stand-in: the default base value. */
    public double getDefaultValue() { return defaultValue; }

    /** Stand-in: clamps a value into the attribute's range (NaN gives the minimum). */
    public double sanitizeValue(double value) {
        return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
    }

    @Override public String toString() { return id; }
}
