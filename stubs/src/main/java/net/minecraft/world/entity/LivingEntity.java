// Stand-in for the host (Minecraft 1.20.1): a living entity (health, effects, attributes, equipment), plain working version.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        if (old == null) {
            effects.put(effect.m_19544_(), effect);
            return true;
        }
        return old.update(effect);
    }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    protected void removeAllEffects() { effects.clear(); }

    public float m_21223_() { return health; }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }
    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).m_22135_(); }

    /**
     * The host also posts LivingHealEvent, whose listeners can change or cancel the amount; here
     * the amount is added as given.
     */
    public void m_5634_(float amount) {
        if (health > 0) {
            m_21153_(health + amount);
        }
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    /** Stand-in: the attributes this entity has looked up so far. */
    public Collection<AttributeInstance> getAttributes() { return attributes.values(); }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /** Posts LivingHurtEvent; the amount its listeners leave is taken off, unless canceled. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) {
            return false;
        }
        // Only LivingHurtEvent is posted and its amount is taken off whole. The host also posts
        // LivingAttackEvent, applies armour and absorption, and keeps a short invulnerability time
        // after a hit.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        m_21153_(health - event.getAmount());
        if (health <= 0) {
            die(source);
        }
        return true;
    }

    protected void die(DamageSource source) {
        // No LivingDeathEvent is posted and nothing drops; this only prints the death and discards
        // the entity.
        System.out.println("[death] " + m_7755_().getString() + " died (" + source.getMsgId() + ")");
        m_146870_();
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public void m_21166_(EquipmentSlot slot) {
        System.out.println("[item break] " + m_7755_().getString() + " " + slot.name().toLowerCase());
    }

    public boolean m_21255_() { return false; }

    /** Pushes away from the direction (dx, dz), as the host's knockback does. */
    public void m_147240_(double strength, double dx, double dz) {
        if (strength <= 0) {
            return;
        }
        f_19864_ = true;
        double len = Math.sqrt(dx * dx + dz * dz);
        double nx = len == 0 ? 0 : dx / len * strength, nz = len == 0 ? 0 : dz / len * strength;
        var m = m_20184_();
        m_20334_(m.f_82479_ / 2 - nx, m_20096_() ? Math.min(0.4, m.f_82480_ / 2 + strength) : m.f_82480_, m.f_82481_ / 2 - nz);
    }

    /** A jump from the ground, as the host sets it, then LivingJumpEvent. */
    public void jumpFromGround() {
        MobEffectInstance jump = effects.get(net.minecraft.world.effect.MobEffects.f_19603_);
        double power = 0.42 + (jump == null ? 0 : 0.1 * (jump.m_19564_() + 1));
        m_20334_(m_20184_().f_82479_, power, m_20184_().f_82481_);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEvent.LivingJumpEvent(this));
    }

    /** Effects count down and end. */
    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(e -> !e.tick());
    }

}
