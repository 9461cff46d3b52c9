// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): an entity's value of one attribute with its modifiers, plain working version.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    /** getModifier */
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    /** addTransientModifier: throws if that UUID is already present. */
    public void m_22118_(AttributeModifier modifier) { add(modifier); }

    /** addPermanentModifier: throws if that UUID is already present. */
    public void m_22125_(AttributeModifier modifier) { add(modifier); }

    private void add(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.m_22209_())) throw new IllegalArgumentException("modifier " + modifier.m_22209_() + " is already there");
        modifiers.put(modifier.m_22209_(), modifier);
    }

    /** removeModifier */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** Stand-in: the modifiers, in the order added. */
    public Collection<AttributeModifier> getModifiers() { return Collections.unmodifiableCollection(new ArrayList<>(modifiers.values())); }

    /** getValue: base + ADDITION, times (1 + sum MULTIPLY_BASE), times each (1 + MULTIPLY_TOTAL); clamped to the range. */
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return attribute.sanitizeValue(value);
    }

    @Override public String toString() { return attribute.getId() + "=" + m_22135_() + " (base " + baseValue + ", " + modifiers.size() + " modifiers)"; }
}
