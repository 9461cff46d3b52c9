// Stand-in for the host (Minecraft 1.20.1): a player: inventory, food, abilities, experience.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    public int f_36078_;
    public int f_36079_;
    private int pointsInLevel;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory m_150109_() { return inventory; }
    public FoodData m_36324_() { return foodData; }
    public Abilities m_150110_() { return abilities; }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Drops the stack in front of the player; the server adds the item to the level. */
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        // This stub ignores dropAround and includeThrowerName, and the item keeps ItemEntity's
        // random motion. Minecraft's Player.drop throws the item along the look direction, or
        // scatters it when dropAround is true, adds a pickup delay, and records the thrower when
        // asked.
        return new ItemEntity(level, m_20185_(), m_20186_() + 1.3, m_20189_(), stack);
    }

    /** Armour and hands map onto the inventory. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return inventory.m_8020_(slotIndex(slot));
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        inventory.m_6836_(slotIndex(slot), stack);
    }

    private int slotIndex(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.f_35977_;
            case OFFHAND -> 40;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
        };
    }

    public void m_6749_(int levels) {
        f_36078_ += levels;
        if (f_36078_ < 0) {
            f_36078_ = 0;
            pointsInLevel = 0;
            f_36079_ = 0;
        }
    }

    /** Points fill the current level; full levels go up, and a negative amount takes levels back. */
    public void m_6756_(int points) {
        f_36079_ = Math.max(0, f_36079_ + points);
        pointsInLevel += points;
        while (pointsInLevel < 0 && f_36078_ > 0) {
            f_36078_--;
            pointsInLevel += xpNeededForNextLevel();
        }
        while (pointsInLevel >= xpNeededForNextLevel()) {
            pointsInLevel -= xpNeededForNextLevel();
            f_36078_++;
        }
        pointsInLevel = Math.max(0, pointsInLevel);
    }

    public int xpNeededForNextLevel() {
        return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }
}
