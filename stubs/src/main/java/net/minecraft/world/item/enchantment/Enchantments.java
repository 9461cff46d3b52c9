// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the enchantment constants the mod uses, plain working version.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Enchantments {
    private Enchantments() {}

    private static final Map<String, Enchantment> BY_ID = new LinkedHashMap<>();

    /** INFINITY_ARROWS */
    public static final Enchantment f_44952_ = e("infinity");
    /** POWER_ARROWS */
    public static final Enchantment f_44988_ = e("power");
    /** BINDING_CURSE */
    public static final Enchantment f_44975_ = e("binding_curse");

    private static Enchantment e(String path) {
        Enchantment ench = new Enchantment("minecraft:" + path);
        BY_ID.put(ench.getId(), ench);
        return ench;
    }

    /** Stand-in: the enchantment with that id (with or without "minecraft:"), or null. */
    public static Enchantment byId(String id) {
        if (id == null) return null;
        return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }
}
