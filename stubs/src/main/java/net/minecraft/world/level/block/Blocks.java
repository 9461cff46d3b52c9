// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the block constants and an id lookup, plain working version.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the blocks declared below exist here, far fewer than in Minecraft; any other id, e.g.
 * "minecraft:oak_log", has no constant, and byId gives null for it.
 */
public final class Blocks {
    private Blocks() {}

    private static final Map<String, Block> BY_ID = new LinkedHashMap<>();

    // b(path, full opaque cube, item id (null: none), drop id (null: nothing))
    /** AIR */ public static final Block f_50016_ = b("air", false, "minecraft:air", null);
    /** STONE */ public static final Block f_50069_ = b("stone", true, "minecraft:stone", "minecraft:cobblestone");
    /** BEDROCK */ public static final Block f_50752_ = b("bedrock", true, "minecraft:bedrock", null);
    /** DIRT */ public static final Block f_50493_ = b("dirt", true, "minecraft:dirt", "minecraft:dirt");
    /** GRASS_BLOCK */ public static final Block f_50440_ = b("grass_block", true, "minecraft:grass_block", "minecraft:dirt");
    /** WATER */ public static final Block f_49990_ = b("water", false, null, null);
    /** LAVA */ public static final Block f_49991_ = b("lava", false, null, null);
    /** SAND */ public static final Block f_49992_ = b("sand", true, "minecraft:sand", "minecraft:sand");
    /** COBBLESTONE */ public static final Block f_50652_ = b("cobblestone", true, "minecraft:cobblestone", "minecraft:cobblestone");
    /** COAL_ORE */ public static final Block f_49997_ = b("coal_ore", true, "minecraft:coal_ore", "minecraft:coal");
    /** DEEPSLATE_COAL_ORE */ public static final Block f_152469_ = b("deepslate_coal_ore", true, "minecraft:deepslate_coal_ore", "minecraft:coal");
    /** IRON_ORE */ public static final Block f_49996_ = b("iron_ore", true, "minecraft:iron_ore", "minecraft:raw_iron");
    /** DEEPSLATE_IRON_ORE */ public static final Block f_152468_ = b("deepslate_iron_ore", true, "minecraft:deepslate_iron_ore", "minecraft:raw_iron");
    /** GOLD_ORE */ public static final Block f_49995_ = b("gold_ore", true, "minecraft:gold_ore", "minecraft:raw_gold");
    /** DEEPSLATE_GOLD_ORE */ public static final Block f_152467_ = b("deepslate_gold_ore", true, "minecraft:deepslate_gold_ore", "minecraft:raw_gold");
    /** DIAMOND_ORE */ public static final Block f_50089_ = b("diamond_ore", true, "minecraft:diamond_ore", "minecraft:diamond");
    /** DEEPSLATE_DIAMOND_ORE */ public static final Block f_152474_ = b("deepslate_diamond_ore", true, "minecraft:deepslate_diamond_ore", "minecraft:diamond");
    /** EMERALD_ORE */ public static final Block f_50264_ = b("emerald_ore", true, "minecraft:emerald_ore", "minecraft:emerald");
    /** DEEPSLATE_EMERALD_ORE */ public static final Block f_152479_ = b("deepslate_emerald_ore", true, "minecraft:deepslate_emerald_ore", "minecraft:emerald");
    /** LAPIS_ORE */ public static final Block f_50059_ = b("lapis_ore", true, "minecraft:lapis_ore", "minecraft:lapis_lazuli");
    /** DEEPSLATE_LAPIS_ORE */ public static final Block f_152472_ = b("deepslate_lapis_ore", true, "minecraft:deepslate_lapis_ore", "minecraft:lapis_lazuli");
    /** REDSTONE_ORE */ public static final Block f_50173_ = b("redstone_ore", true, "minecraft:redstone_ore", "minecraft:redstone");
    /** DEEPSLATE_REDSTONE_ORE */ public static final Block f_152473_ = b("deepslate_redstone_ore", true, "minecraft:deepslate_redstone_ore", "minecraft:redstone");
    /** COPPER_ORE */ public static final Block f_152505_ = b("copper_ore", true, "minecraft:copper_ore", "minecraft:raw_copper");
    /** DEEPSLATE_COPPER_ORE */ public static final Block f_152506_ = b("deepslate_copper_ore", true, "minecraft:deepslate_copper_ore", "minecraft:raw_copper");
    /** NETHER_GOLD_ORE */ public static final Block f_49998_ = b("nether_gold_ore", true, "minecraft:nether_gold_ore", "minecraft:gold_nugget");
    /** NETHER_QUARTZ_ORE */ public static final Block f_50331_ = b("nether_quartz_ore", true, "minecraft:nether_quartz_ore", "minecraft:quartz");
    /** ANCIENT_DEBRIS */ public static final Block f_50722_ = b("ancient_debris", true, "minecraft:ancient_debris", "minecraft:ancient_debris");
    /** COBWEB */ public static final Block f_50033_ = b("cobweb", false, "minecraft:cobweb", "minecraft:string");
    /** GLASS */ public static final Block f_50058_ = b("glass", false, "minecraft:glass", null);
    /** OBSIDIAN */ public static final Block f_50080_ = b("obsidian", true, "minecraft:obsidian", "minecraft:obsidian");
    /** TORCH */ public static final Block f_50081_ = b("torch", false, "minecraft:torch", "minecraft:torch");
    /** WALL_TORCH */ public static final Block f_50082_ = b("wall_torch", false, "minecraft:torch", "minecraft:torch");
    /** SOUL_TORCH */ public static final Block f_50139_ = b("soul_torch", false, "minecraft:soul_torch", "minecraft:soul_torch");
    /** SOUL_WALL_TORCH */ public static final Block f_50140_ = b("soul_wall_torch", false, "minecraft:soul_torch", "minecraft:soul_torch");
    /** LANTERN */ public static final Block f_50681_ = b("lantern", false, "minecraft:lantern", "minecraft:lantern");
    /** SOUL_LANTERN */ public static final Block f_50682_ = b("soul_lantern", false, "minecraft:soul_lantern", "minecraft:soul_lantern");
    /** FIRE */ public static final Block f_50083_ = b("fire", false, null, null);
    /** CHEST */ public static final Block f_50087_ = b("chest", false, "minecraft:chest", "minecraft:chest");
    /** ICE */ public static final Block f_50126_ = b("ice", false, "minecraft:ice", null);
    /** NETHERRACK */ public static final Block f_50134_ = b("netherrack", true, "minecraft:netherrack", "minecraft:netherrack");
    /** SOUL_SAND */ public static final Block f_50135_ = b("soul_sand", true, "minecraft:soul_sand", "minecraft:soul_sand");
    /** SOUL_SOIL */ public static final Block f_50136_ = b("soul_soil", true, "minecraft:soul_soil", "minecraft:soul_soil");
    /** MAGMA_BLOCK */ public static final Block f_50450_ = b("magma_block", true, "minecraft:magma_block", "minecraft:magma_block");
    /** GLOWSTONE */ public static final Block f_50141_ = b("glowstone", true, "minecraft:glowstone", "minecraft:glowstone_dust");
    /** NETHER_PORTAL */ public static final Block f_50142_ = b("nether_portal", false, null, null);
    /** ANVIL */ public static final Block f_50322_ = b("anvil", false, "minecraft:anvil", "minecraft:anvil");
    /** DAMAGED_ANVIL */ public static final Block f_50324_ = b("damaged_anvil", false, "minecraft:damaged_anvil", "minecraft:damaged_anvil");

    /**
     * Each block gets one fixed drop id, so the tool, Silk Touch and Fortune never change what it
     * drops, unlike Minecraft's loot tables; e.g. stone always gives cobblestone here, even when
     * mined by hand.
     */
    private static Block b(String path, boolean solidRender, String itemId, String dropId) {
        Block block = new Block("minecraft:" + path, solidRender, itemId, dropId);
        BY_ID.put(block.getId(), block);
        return block;
    }

    /** Stand-in: the block with that id (with or without "minecraft:"), or null if there is none. */
    public static Block byId(String id) {
        if (id == null || id.isEmpty()) return null;
        return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }

    /** Stand-in: every block, in declaration order. */
    public static List<Block> all() {
        return Collections.unmodifiableList(new ArrayList<>(BY_ID.values()));
    }
}
