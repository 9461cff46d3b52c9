// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the item constants and an id lookup, plain working version.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * This stub has far fewer items than Minecraft's Items, and it builds every one as a plain Item. A
 * lookup of a Minecraft item that is not listed here or in the static block therefore finds
 * nothing.
 */
public final class Items {
    private Items() {}

    /** AIR */ public static final Item f_41852_ = item("air");
    /** SAND */ public static final Item f_41830_ = item("sand");
    /** GOLD_ORE */ public static final Item f_41833_ = item("gold_ore");
    /** NOTE_BLOCK */ public static final Item f_41859_ = item("note_block");
    /** COBWEB */ public static final Item f_41863_ = item("cobweb");
    /** PISTON */ public static final Item f_41869_ = item("piston");
    /** GLASS */ public static final Item f_41904_ = item("glass");
    /** IRON_BLOCK */ public static final Item f_41913_ = item("iron_block");
    /** POPPY */ public static final Item f_41940_ = item("poppy");
    /** WITHER_ROSE */ public static final Item f_41951_ = item("wither_rose");
    /** LADDER */ public static final Item f_41963_ = item("ladder");
    /** ICE */ public static final Item f_41980_ = item("ice");
    /** JUKEBOX */ public static final Item f_41984_ = item("jukebox");
    /** TNT */ public static final Item f_41996_ = item("tnt");
    /** BOOKSHELF */ public static final Item f_41997_ = item("bookshelf");
    /** OBSIDIAN */ public static final Item f_41999_ = item("obsidian");
    /** TORCH */ public static final Item f_42000_ = item("torch");
    /** SPAWNER */ public static final Item f_42007_ = item("spawner");
    /** CHEST */ public static final Item f_42009_ = item("chest");
    /** STONE_BRICKS */ public static final Item f_42018_ = item("stone_bricks");
    /** CARVED_PUMPKIN */ public static final Item f_42047_ = gear("carved_pumpkin", EquipmentSlot.HEAD, 0);
    /** SOUL_SAND */ public static final Item f_42049_ = item("soul_sand");
    /** GLOWSTONE */ public static final Item f_42054_ = item("glowstone");
    /** ENDER_CHEST */ public static final Item f_42108_ = item("ender_chest");
    /** COMMAND_BLOCK */ public static final Item f_42116_ = item("command_block");
    /** BARRIER */ public static final Item f_42127_ = item("barrier");
    /** WHITE_CARPET */ public static final Item f_42130_ = item("white_carpet");
    /** ANVIL */ public static final Item f_42146_ = item("anvil");
    /** HEAVY_WEIGHTED_PRESSURE_PLATE */ public static final Item f_42151_ = item("heavy_weighted_pressure_plate");
    /** SLIME_BLOCK */ public static final Item f_42204_ = item("slime_block");
    /** SUNFLOWER */ public static final Item f_42206_ = item("sunflower");
    /** MAGMA_BLOCK */ public static final Item f_42258_ = item("magma_block");
    /** SHULKER_BOX */ public static final Item f_42265_ = item("shulker_box", 1);
    /** IRON_SWORD */ public static final Item f_42383_ = gear("iron_sword", null, 250);
    /** DIAMOND_SWORD */ public static final Item f_42388_ = gear("diamond_sword", null, 1561);
    /** DIAMOND_PICKAXE */ public static final Item f_42390_ = gear("diamond_pickaxe", null, 1561);
    /** MUSHROOM_STEW */ public static final Item f_42400_ = item("mushroom_stew", 1);
    /** FEATHER */ public static final Item f_42402_ = item("feather");
    /** BOW */ public static final Item f_42411_ = gear("bow", null, 384);
    /** ARROW */ public static final Item f_42412_ = item("arrow");
    /** DIAMOND */ public static final Item f_42415_ = item("diamond");
    /** IRON_INGOT */ public static final Item f_42416_ = item("iron_ingot");
    /** GOLD_INGOT */ public static final Item f_42417_ = item("gold_ingot");
    /** WOODEN_PICKAXE */ public static final Item f_42422_ = gear("wooden_pickaxe", null, 59);
    /** GOLDEN_PICKAXE */ public static final Item f_42432_ = gear("golden_pickaxe", null, 32);
    /** GOLDEN_APPLE */ public static final Item f_42436_ = item("golden_apple");
    /** WATER_BUCKET */ public static final Item f_42447_ = item("water_bucket", 1);
    /** LAVA_BUCKET */ public static final Item f_42448_ = item("lava_bucket", 1);
    /** SADDLE */ public static final Item f_42450_ = item("saddle", 1);
    /** SNOWBALL */ public static final Item f_42452_ = item("snowball", 16);
    /** LEATHER_BOOTS */ public static final Item f_42463_ = gear("leather_boots", EquipmentSlot.FEET, 65);
    /** IRON_HELMET */ public static final Item f_42468_ = gear("iron_helmet", EquipmentSlot.HEAD, 165);
    /** IRON_CHESTPLATE */ public static final Item f_42469_ = gear("iron_chestplate", EquipmentSlot.CHEST, 240);
    /** IRON_LEGGINGS */ public static final Item f_42470_ = gear("iron_leggings", EquipmentSlot.LEGS, 225);
    /** IRON_BOOTS */ public static final Item f_42471_ = gear("iron_boots", EquipmentSlot.FEET, 195);
    /** RED_DYE */ public static final Item f_42497_ = item("red_dye");
    /** BONE */ public static final Item f_42500_ = item("bone");
    /** SUGAR */ public static final Item f_42501_ = item("sugar");
    /** SLIME_BALL */ public static final Item f_42518_ = item("slime_ball");
    /** EGG */ public static final Item f_42521_ = item("egg", 16);
    /** COMPASS */ public static final Item f_42522_ = item("compass");
    /** PUFFERFISH */ public static final Item f_42529_ = item("pufferfish");
    /** INK_SAC */ public static final Item f_42532_ = item("ink_sac");
    /** MAGMA_CREAM */ public static final Item f_42542_ = item("magma_cream");
    /** ENDER_EYE */ public static final Item f_42545_ = item("ender_eye");
    /** DOLPHIN_SPAWN_EGG */ public static final Item f_42556_ = item("dolphin_spawn_egg");
    /** ROTTEN_FLESH */ public static final Item f_42583_ = item("rotten_flesh");
    /** ENDER_PEARL */ public static final Item f_42584_ = item("ender_pearl", 16);
    /** BLAZE_ROD */ public static final Item f_42585_ = item("blaze_rod");
    /** GHAST_TEAR */ public static final Item f_42586_ = item("ghast_tear");
    /** POTION */ public static final Item f_42589_ = item("potion", 1);
    /** GLASS_BOTTLE */ public static final Item f_42590_ = item("glass_bottle");
    /** FERMENTED_SPIDER_EYE */ public static final Item f_42592_ = item("fermented_spider_eye");
    /** BLAZE_POWDER */ public static final Item f_42593_ = item("blaze_powder");
    /** COBBLESTONE */ public static final Item f_42594_ = item("cobblestone");
    /** ZOMBIE_SPAWN_EGG */ public static final Item f_42608_ = item("zombie_spawn_egg");
    /** EXPERIENCE_BOTTLE */ public static final Item f_42612_ = item("experience_bottle");
    /** FIRE_CHARGE */ public static final Item f_42613_ = item("fire_charge");
    /** EMERALD */ public static final Item f_42616_ = item("emerald");
    /** POISONOUS_POTATO */ public static final Item f_42675_ = item("poisonous_potato");
    /** GOLDEN_CARROT */ public static final Item f_42677_ = item("golden_carrot");
    /** SKELETON_SKULL */ public static final Item f_42678_ = gear("skeleton_skull", EquipmentSlot.HEAD, 0);
    /** WITHER_SKELETON_SKULL */ public static final Item f_42679_ = gear("wither_skeleton_skull", EquipmentSlot.HEAD, 0);
    /** ZOMBIE_HEAD */ public static final Item f_42681_ = gear("zombie_head", EquipmentSlot.HEAD, 0);
    /** CREEPER_HEAD */ public static final Item f_42682_ = gear("creeper_head", EquipmentSlot.HEAD, 0);
    /** NETHER_STAR */ public static final Item f_42686_ = item("nether_star");
    /** TNT_MINECART */ public static final Item f_42693_ = item("tnt_minecart", 1);
    /** PRISMARINE_SHARD */ public static final Item f_42695_ = item("prismarine_shard");
    /** PHANTOM_MEMBRANE */ public static final Item f_42714_ = item("phantom_membrane");
    /** HEART_OF_THE_SEA */ public static final Item f_42716_ = item("heart_of_the_sea");
    /** CROSSBOW */ public static final Item f_42717_ = gear("crossbow", null, 465);
    /** SUSPICIOUS_STEW */ public static final Item f_42718_ = item("suspicious_stew", 1);
    /** BLACK_BANNER */ public static final Item f_42728_ = item("black_banner", 16);
    /** CHORUS_FRUIT */ public static final Item f_42730_ = item("chorus_fruit");
    /** SPLASH_POTION */ public static final Item f_42736_ = item("splash_potion", 1);
    /** SPECTRAL_ARROW */ public static final Item f_42737_ = item("spectral_arrow");
    /** TIPPED_ARROW */ public static final Item f_42738_ = item("tipped_arrow");
    /** LINGERING_POTION */ public static final Item f_42739_ = item("lingering_potion", 1);
    /** TOTEM_OF_UNDYING */ public static final Item f_42747_ = item("totem_of_undying", 1);
    /** HONEYCOMB */ public static final Item f_42784_ = item("honeycomb");
    /** LIGHTNING_ROD */ public static final Item f_151041_ = item("lightning_rod");
    /** GLOW_INK_SAC */ public static final Item f_151056_ = item("glow_ink_sac");
    /** SCULK_SHRIEKER */ public static final Item f_220195_ = item("sculk_shrieker");

    static {
        // Items the mod does not name as constants: block drops, and a shovel to dig with.
        item("coal");
        item("raw_iron");
        item("raw_gold");
        item("raw_copper");
        item("lapis_lazuli");
        item("redstone");
        item("gold_nugget");
        item("quartz");
        item("glowstone_dust");
        item("string");
        gear("iron_shovel", null, 250);
        // The item form of every stand-in block that has one and is not a constant above.
        for (Block block : Blocks.all()) {
            // Block items here are plain Item objects. In Minecraft they are BlockItem instances,
            // which place their block when used.
            String id = block.getItemId();
            if (id != null && !BuiltInRegistries.f_257033_.containsKey(id)) new Item(id);
        }
    }

    private static Item item(String path) { return new Item("minecraft:" + path); }

    private static Item item(String path, int maxStackSize) { return new Item("minecraft:" + path, null, 0, maxStackSize); }

    private static Item gear(String path, EquipmentSlot slot, int maxDamage) { return new Item("minecraft:" + path, slot, maxDamage, 64); }

    /** Stand-in: the item with that id (with or without "minecraft:"), or null if there is none. */
    public static Item byId(String id) {
        // A lookup in Minecraft's item registry falls back to air for an unknown id. This stub
        // gives null instead, and also for an empty id.
        if (id == null || id.isEmpty()) return null;
        String key = id.contains(":") ? id : "minecraft:" + id;
        return BuiltInRegistries.f_257033_.containsKey(key) ? BuiltInRegistries.f_257033_.get(key) : null;
    }

    /** Stand-in: class-loads the constants (the item registry calls it before its first use). */
    public static void bootstrap() {}
}
