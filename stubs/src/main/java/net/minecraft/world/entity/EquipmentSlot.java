// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): equipment slots, plain working version.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(false, 0), OFFHAND(false, 1), FEET(true, 0), LEGS(true, 1), CHEST(true, 2), HEAD(true, 3);

    private final boolean armor;
    private final int index;

    EquipmentSlot(boolean armor, int index) {
        this.armor = armor;
        this.index = index;
    }

    /** Stand-in: true for FEET, LEGS, CHEST, HEAD. */
    public boolean isArmor() { return armor; }

    /** Stand-in: index within its group: hands 0-1, armour feet 0 .. head 3 (inventory slot 36 + index). */
    public int getIndex() { return index; }
}
