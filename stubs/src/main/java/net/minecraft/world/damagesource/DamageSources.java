// Stand-in for the host (Minecraft 1.20.1): the level's damage source factory.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * Sources here hold only a message id, not a host damage type.
 */
public class DamageSources {
    public DamageSource m_269233_() { return new DamageSource("lava", null); }
    public DamageSource m_269341_() { return new DamageSource("outOfWorld", null); }
    public DamageSource m_269425_() { return new DamageSource("magic", null); }
    public DamageSource lightningBolt() { return new DamageSource("lightningBolt", null); }
    public DamageSource explosion(Entity source) { return new DamageSource("explosion", source); }
    public DamageSource attack(Entity attacker) { return new DamageSource(attacker == null ? "generic" : "attack", attacker); }
}
