// Stand-in for the host (Minecraft 1.20.1): a player's 41 slots: 0-8 hotbar, 9-35 main, 36-39 armour (feet to head), 40 offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] items = new ItemStack[41];
    public int f_35977_;

    public Inventory() {
        m_6211_();
    }

    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
    public void m_6211_() { Arrays.fill(items, ItemStack.f_41583_); }

    /** Into a stack of the same item with room, else the first free slot (hotbar first). */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack s = items[i];
            if (!s.m_41619_() && s.m_41720_() == stack.m_41720_() && s.m_41613_() < 64 && !s.m_41763_()) {
                int moved = Math.min(64 - s.m_41613_(), stack.m_41613_());
                s.m_41764_(s.m_41613_() + moved);
                stack.m_41764_(stack.m_41613_() - moved);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                items[i] = stack.m_41777_();
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }
}
