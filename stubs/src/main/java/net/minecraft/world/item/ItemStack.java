// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a stack of items with damage and enchantments, plain working version.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private int damage;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        Item it = item == null ? null : item.m_5456_();
        this.item = it == null ? Items.f_41852_ : it;
        this.count = count;
    }

    /** Stand-in: getItem (AIR for an empty stack). */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    /** Stand-in: getCount (0 for an empty stack). */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** setCount */
    public void m_41764_(int count) { if (this != f_41583_) this.count = count; }

    /** grow */
    public void m_41769_(int amount) { m_41764_(count + amount); }

    /** shrink */
    public void m_41774_(int amount) { m_41769_(-amount); }

    /** Stand-in: the largest stack of this item. */
    public int getMaxStackSize() { return m_41720_().getMaxStackSize(); }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == Items.f_41852_ || count <= 0; }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    /** is(Item) */
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    /** isDamageableItem */
    public boolean m_41763_() { return !m_41619_() && item.getMaxDamage() > 0; }

    /** Stand-in: getDamageValue. */
    public int m_41773_() { return damage; }

    /** getMaxDamage (0: not damageable) */
    public int m_41776_() { return m_41720_().getMaxDamage(); }

    /**
     * hurtAndBreak: adds the damage; when it reaches the durability the consumer is called with the
     * entity, the stack shrinks by one and its damage resets.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41763_() || amount <= 0) return;
        damage += amount;
        if (damage >= item.getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    /** enchant */
    public void m_41663_(Enchantment enchantment, int level) {
        if (this != f_41583_) enchantments.put(enchantment, level);
    }

    /** Forge getEnchantmentLevel: 0 if absent. */
    public int getEnchantmentLevel(Enchantment enchantment) {
        Integer level = enchantments.get(enchantment);
        return level == null ? 0 : level;
    }

    /** save: {id, Count, tag:{Damage, Enchantments:[{id, lvl}]}} into the tag given. */
    public CompoundTag m_41739_(CompoundTag tag) {
        tag.m_128359_("id", m_41720_().getId());
        tag.m_128405_("Count", m_41613_());
        if (damage != 0 || !enchantments.isEmpty()) {
            CompoundTag extra = new CompoundTag();
            if (damage != 0) extra.m_128405_("Damage", damage);
            if (!enchantments.isEmpty()) {
                ListTag list = new ListTag();
                enchantments.forEach((e, lvl) -> {
                    CompoundTag t = new CompoundTag();
                    t.m_128359_("id", e.getId());
                    t.m_128405_("lvl", lvl);
                    list.add(t);
                });
                extra.m_128365_("Enchantments", list);
            }
            tag.m_128365_("tag", extra);
        }
        return tag;
    }

    /** of: loads a stack written by save; EMPTY if the id is missing or unknown. */
    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = Items.byId(tag.m_128461_("id"));
        if (item == null || item == Items.f_41852_) return f_41583_;
        ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
        CompoundTag extra = tag.m_128469_("tag");
        stack.damage = Math.max(0, extra.m_128451_("Damage"));
        ListTag list = extra.m_128437_("Enchantments", Tag.TAG_COMPOUND);
        for (Tag t : list) {
            CompoundTag e = (CompoundTag) t;
            Enchantment ench = Enchantments.byId(e.m_128461_("id"));
            if (ench != null) stack.enchantments.put(ench, e.m_128451_("lvl"));
        }
        return stack.m_41619_() ? f_41583_ : stack;
    }

    /** e.g. "2 minecraft:diamond", then " (damage 15/165)" and " {minecraft:binding_curse 1}" when present. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append(m_41613_()).append(' ').append(m_41720_().getId());
        if (damage != 0) sb.append(" (damage ").append(damage).append('/').append(m_41776_()).append(')');
        if (!enchantments.isEmpty()) {
            sb.append(" {");
            enchantments.forEach((e, lvl) -> sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ", ").append(e.getId()).append(' ').append(lvl));
            sb.append('}');
        }
        return sb.toString();
    }
}
