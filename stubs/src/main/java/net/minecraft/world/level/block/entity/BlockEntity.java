// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a block entity (a parameter type only), plain working version.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
