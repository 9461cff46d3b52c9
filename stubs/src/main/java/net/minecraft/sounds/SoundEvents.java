// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the sound events the mod plays, plain working version.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    private SoundEvents() {}

    /** BELL_BLOCK */
    public static final SoundEvent f_11699_ = new SoundEvent("minecraft:block.bell.use");
    /** CHORUS_FRUIT_TELEPORT */
    public static final SoundEvent f_11757_ = new SoundEvent("minecraft:item.chorus_fruit.teleport");
    /** ENDERMAN_TELEPORT */
    public static final SoundEvent f_11852_ = new SoundEvent("minecraft:entity.enderman.teleport");
    /** EXPERIENCE_ORB_PICKUP */
    public static final SoundEvent f_11871_ = new SoundEvent("minecraft:entity.experience_orb.pickup");
    /** MUSIC_DISC_CAT */
    public static final SoundEvent f_12140_ = new SoundEvent("minecraft:music_disc.cat");
    /** NOTE_BLOCK_HARP (a holder) */
    public static final Holder.Reference<SoundEvent> f_12214_ = new Holder.Reference<>(new SoundEvent("minecraft:block.note_block.harp"));
    /** UI_TOAST_CHALLENGE_COMPLETE */
    public static final SoundEvent f_12496_ = new SoundEvent("minecraft:ui.toast.challenge_complete");
}
