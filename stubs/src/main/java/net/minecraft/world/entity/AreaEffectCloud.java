// Stand-in for the host (Minecraft 1.20.1): a lingering effect cloud; it keeps its effects, radius and times.
package net.minecraft.world.entity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float radius = 3;
    private int duration = 600, waitTime = 20;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(EntityType.AREA_EFFECT_CLOUD, level);
        m_6034_(x, y, z);
    }

    public void m_19716_(MobEffectInstance effect) { effects.add(effect); }
    public void m_19712_(float radius) { this.radius = radius; }
    public void m_19734_(int ticks) { duration = ticks; }
    public void m_19740_(int ticks) { waitTime = ticks; }

    /** After its wait time the cloud gives its effects to the living things inside it, until its time is up. */
    @Override
    public void tick() {
        super.tick();
        if (tickCount > waitTime + duration) {
            m_146870_();
        } else if (tickCount > waitTime) {
            for (LivingEntity e : level.m_45976_(LivingEntity.class, m_20191_().m_82400_(radius))) {
                effects.forEach(fx -> e.m_7292_(new MobEffectInstance(fx.m_19544_(), fx.m_19557_(), fx.m_19564_())));
            }
        }
    }

    @Override
    public String toString() {
        return super.toString() + " radius " + radius + " " + effects;
    }
}
