// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): an effect on an entity (duration, amplifier, flags), plain working version.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    /** Stand-in: a copy. */
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    /** getEffect */
    public MobEffect m_19544_() { return effect; }

    /** getDuration (Integer.MAX_VALUE: endless) */
    public int m_19557_() { return duration; }

    /** getAmplifier */
    public int m_19564_() { return amplifier; }

    /** isVisible (particles) */
    public boolean m_19572_() { return visible; }

    /** Stand-in: whether the duration never runs out. */
    public boolean isEndless() { return duration == Integer.MAX_VALUE; }

    /**
     * Stand-in (the host's update): merges another instance of the same effect into this one. A higher
     * amplifier wins; with the same amplifier a longer duration wins. The flags follow the other instance.
     * Returns whether anything changed.
     */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        if ((!other.ambient && ambient) || changed) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) {
            visible = other.visible;
            changed = true;
        }
        if (other.showIcon != showIcon) {
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    /** Stand-in (the host's tick): counts the duration down by one tick; returns whether it is still active. */
    public boolean tick() {
        if (isEndless()) return true;
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override
    public String toString() {
        return effect.getId() + " x " + (amplifier + 1) + ", Duration: " + (isEndless() ? "infinite" : Integer.toString(duration))
                + (ambient ? ", ambient" : "") + (visible ? "" : ", particles: false");
    }
}
