// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): something that has an item form, plain working version.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    /** asItem */
    Item m_5456_();
}
