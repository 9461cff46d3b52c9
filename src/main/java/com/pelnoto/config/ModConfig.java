/*
 * Builds the server config spec in a static initializer. Every value sits under one "Voting
 * Settings" section and is defined with a key, a default and, for integers, an allowed range; SPEC
 * is built from the builder only after all of them. Callers read values with get(), and the two
 * helpers draw a random integer between a configured minimum and maximum. The enabled-events list
 * holds event ids as strings.
 */
package com.pelnoto.config;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Server-side config. PelnoTo registers SPEC, and the values are read live through get() each
 * time they are needed.
 */
public class ModConfig {
    
    /**
     * BUILDER is used only while the class initializes; SPEC is built from it once, at the end of
     * the static block.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    
    // Voting Settings
    public static final ForgeConfigSpec.IntValue VOTING_DURATION;
    public static final ForgeConfigSpec.IntValue EVENT_DURATION_MIN;
    public static final ForgeConfigSpec.IntValue EVENT_DURATION_MAX;
    public static final ForgeConfigSpec.IntValue TIME_BETWEEN_VOTES_MIN;
    public static final ForgeConfigSpec.IntValue TIME_BETWEEN_VOTES_MAX;
    public static final ForgeConfigSpec.IntValue MIN_PLAYERS_TO_START;
    public static final ForgeConfigSpec.BooleanValue ALLOW_REVOTE;
    
    // Event List
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ENABLED_EVENTS;
    
    static {
        // push opens the section that every value defined until the matching pop belongs to, so
        // push and pop must stay paired.
        BUILDER.push("Voting Settings");
        
        // defineInRange takes key, default, lower bound and upper bound, so votingDuration
        // defaults to 30 and is kept between 10 and 120.
        VOTING_DURATION = BUILDER
            .defineInRange("votingDuration", 30, 10, 120);
            
        EVENT_DURATION_MIN = BUILDER
            .defineInRange("eventDurationMin", 120, 30, 600);
            
        // The allowed ranges overlap, so a config may set eventDurationMin above eventDurationMax,
        // for example 600 and 300; getRandomEventDuration handles that case instead of rejecting
        // it.
        EVENT_DURATION_MAX = BUILDER
            .defineInRange("eventDurationMax", 300, 60, 900);
            
        TIME_BETWEEN_VOTES_MIN = BUILDER
            .defineInRange("timeBetweenVotesMin", 600, 60, 3600);
            
        // As with event durations, timeBetweenVotesMin may go up to 3600 while timeBetweenVotesMax
        // may go as low as 120, so the pair can be reversed.
        TIME_BETWEEN_VOTES_MAX = BUILDER
            .defineInRange("timeBetweenVotesMax", 1200, 120, 7200);
            
        MIN_PLAYERS_TO_START = BUILDER
            .defineInRange("minPlayersToStart", 1, 1, 50);
            
        ALLOW_REVOTE = BUILDER
            .define("allowRevote", false);
        
        // The predicate accepts an entry only if it is a String; the defaults are the ids listed
        // here, one per event.
        ENABLED_EVENTS = BUILDER
            .defineList("enabledEvents", Arrays.asList(
                "gravity_flip", "speed_demons", "mob_apocalypse", "loot_rain",
                "shared_pain", "inventory_shuffle", "sticky_feet", "explosive_mining",
                "teleport_chaos", "hunger_games", "double_luck", "invisible_threat",
                "giants", "thunder_storm", "freeze_trail", "blind_rage",
                "magnet", "bombardment", "random_effects", "body_swap",
                "one_shot", "anvil_rain", "droopy_hands", "solar_flare",
                "rise_up", "pacifist", "snail_pace",
                "hyper_knockback", "vampirism", "super_mining", "no_regen",
                "creeper_party", "web_feet", "nausea", "glow",
                "pumpkin_curse", "hot_floor", "low_gravity",
                "silverfish_swarm", "exploding_arrows", "tnt_rain",
                "player_invisibility", "no_cooldown", "launch_pad", "teleport_on_hit",
                "darkness", "wither", "dolphin_grace", "hero",
                "bad_omen", "fire_trail", "void_death",
                "instant_mine", "double_drops", "rainy_day",
                "night_vision", "iron_golem_army", "ender_pearl_rain", "obsidian_shower",
                "wolf_pack", "snow_golem_squad", "phantom_swarm",
                "slime_rain", "exploding_chests", "chicken_storm", "bat_swarm",
                "shulker_box", "lucky_stairs", "diamond_rain",
                "horse_invasion", "llama_caravan",
                "glowstone_storm", "note_block_party", "jukebox_chaos", "bookshelf_fortune",
                "zombie_crawlers", "bee_swarm",
                "infinite_arrows", "total_chaos",
                "zombie_horde", "healing_aura",
                "nether_portal", "food_poisoning",
                "lightning_rod", "explosion_chain", "cobweb_maze",
                "mob_swap", "tool_swap", "bouncy_blocks",
                "random_tp_mobs", "size_shuffle", "armor_break", "xp_drain",
                "lava_rising", "torch_out", "gravity_well",
                "sand_storm", "potion_cloud", "arrow_rain",
                "magma_walker", "glass_floor", "piglin_raid",
                "skeleton_army", "endermite_swarm", "ghast_invasion", "witch_curse",
                "blaze_storm", "evoker_chaos", "guardian_laser",
                "cobblestone_rain", "tiny_players", "reverse_controls",
                "meteor_shower"
            ), entry -> entry instanceof String);
        
        BUILDER.pop();
        
        // SPEC must be built after pop and after every define call, because a value defined later
        // would not be part of it.
        SPEC = BUILDER.build();
    }
    
    /**
     * Picks uniformly from min to max inclusive. For example, min 600 and max 1200 gives 600 +
     * nextInt(601), so 600 to 1200. When min equals max, min is returned without calling nextInt;
     * a min above max is read as the range max..min.
     */
    public static int getRandomTimeBetweenVotes() {
        int min = TIME_BETWEEN_VOTES_MIN.get();
        int max = TIME_BETWEEN_VOTES_MAX.get();
        // When min differs from max, abs(max - min) is at least 1, so nextInt always gets a bound
        // of 2 or more, and the configured bounds keep the sum far from overflow.
        return min == max ? min : Math.min(min, max) + random.nextInt(Math.abs(max - min) + 1);
    }
    
    /**
     * Same scheme as getRandomTimeBetweenVotes: the defaults 120 and 300 give 120 + nextInt(181),
     * so 120 to 300, and a reversed pair such as 600 and 300 gives 300 + nextInt(301).
     */
    public static int getRandomEventDuration() {
        int min = EVENT_DURATION_MIN.get();
        int max = EVENT_DURATION_MAX.get();
        return min == max ? min : Math.min(min, max) + random.nextInt(Math.abs(max - min) + 1);
    }
    
    /**
     * This field is declared after the static block, so it is assigned only after that block has
     * run and the block must not use it; both helpers run later and see it set.
     */
    private static final Random random = new Random();
}
