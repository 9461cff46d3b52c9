// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the attribute constants, plain working version.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    private Attributes() {}

    /** MAX_HEALTH */
    public static final Attribute f_22276_ = new Attribute("minecraft:generic.max_health", 20.0, 1.0, 1024.0);
    /** MOVEMENT_SPEED (players set base 0.1) */
    public static final Attribute f_22279_ = new Attribute("minecraft:generic.movement_speed", 0.7, 0.0, 1024.0);
    /** ATTACK_SPEED */
    public static final Attribute f_22283_ = new Attribute("minecraft:generic.attack_speed", 4.0, 0.0, 1024.0);
}
