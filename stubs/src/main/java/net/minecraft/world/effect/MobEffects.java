// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the mob effect constants, plain working version.
package net.minecraft.world.effect;

public final class MobEffects {
    private MobEffects() {}

    // In the host's registry order (numeric ids), leaving out the effects the mod does not name.
    /** MOVEMENT_SPEED */ public static final MobEffect f_19596_ = e("speed");
    /** MOVEMENT_SLOWDOWN */ public static final MobEffect f_19597_ = e("slowness");
    /** DIG_SPEED */ public static final MobEffect f_19598_ = e("haste");
    /** DIG_SLOWDOWN */ public static final MobEffect f_19599_ = e("mining_fatigue");
    /** DAMAGE_BOOST */ public static final MobEffect f_19600_ = e("strength");
    /** JUMP */ public static final MobEffect f_19603_ = e("jump_boost");
    /** CONFUSION */ public static final MobEffect f_19604_ = e("nausea");
    /** REGENERATION */ public static final MobEffect f_19605_ = e("regeneration");
    /** DAMAGE_RESISTANCE */ public static final MobEffect f_19606_ = e("resistance");
    /** FIRE_RESISTANCE */ public static final MobEffect f_19607_ = e("fire_resistance");
    /** WATER_BREATHING */ public static final MobEffect f_19608_ = e("water_breathing");
    /** INVISIBILITY */ public static final MobEffect f_19609_ = e("invisibility");
    /** BLINDNESS */ public static final MobEffect f_19610_ = e("blindness");
    /** NIGHT_VISION */ public static final MobEffect f_19611_ = e("night_vision");
    /** HUNGER */ public static final MobEffect f_19612_ = e("hunger");
    /** WEAKNESS */ public static final MobEffect f_19613_ = e("weakness");
    /** POISON */ public static final MobEffect f_19614_ = e("poison");
    /** WITHER */ public static final MobEffect f_19615_ = e("wither");
    /** ABSORPTION */ public static final MobEffect f_19617_ = e("absorption");
    /** SATURATION */ public static final MobEffect f_19618_ = e("saturation");
    /** GLOWING */ public static final MobEffect f_19619_ = e("glowing");
    /** LEVITATION */ public static final MobEffect f_19620_ = e("levitation");
    /** LUCK */ public static final MobEffect f_19621_ = e("luck");
    /** SLOW_FALLING */ public static final MobEffect f_19591_ = e("slow_falling");
    /** DOLPHINS_GRACE */ public static final MobEffect f_19593_ = e("dolphins_grace");
    /** BAD_OMEN */ public static final MobEffect f_19594_ = e("bad_omen");
    /** HERO_OF_THE_VILLAGE */ public static final MobEffect f_19595_ = e("hero_of_the_village");
    /** DARKNESS */ public static final MobEffect f_216964_ = e("darkness");

    private static MobEffect e(String path) { return new MobEffect("minecraft:" + path); }

    /** Stand-in: class-loads the constants (the registry calls it before its first use). */
    public static void bootstrap() {}
}
