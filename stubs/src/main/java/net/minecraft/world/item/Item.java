// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): an item type, plain working version.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final String id;
    private final EquipmentSlot armorSlot;
    private final int maxDamage;
    private final int maxStackSize;

    /** Stand-in constructor: a plain item (stacks to 64, not damageable, not worn). */
    public Item(String id) { this(id, null, 0, 64); }

    /**
     * Stand-in constructor: full id, the slot it is worn in (null if none), the durability (0: not damageable)
     * and the stack size (1 for damageable items). The item registers itself into BuiltInRegistries.f_257033_.
     */
    public Item(String id, EquipmentSlot armorSlot, int maxDamage, int maxStackSize) {
        this.id = id;
        this.armorSlot = armorSlot;
        this.maxDamage = maxDamage;
        this.maxStackSize = maxDamage > 0 ? 1 : maxStackSize;
        BuiltInRegistries.f_257033_.register(id, this);
    }

    /** Stand-in: the full id, e.g. "minecraft:diamond". */
    public String getId() { return id; }

    /** Stand-in: the armour slot it is worn in (helmets, carved pumpkin and heads: HEAD), or null. */
    public EquipmentSlot getArmorSlot() { return armorSlot; }

    /** Stand-in: durability; 0 means not damageable. */
    public int getMaxDamage() { return maxDamage; }

    /** Stand-in: the largest stack. */
    public int getMaxStackSize() { return maxStackSize; }

    /** asItem */
    @Override public Item m_5456_() { return this; }

    @Override public String toString() { return id.substring(id.indexOf(':') + 1); }
}
