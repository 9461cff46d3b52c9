// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): the built-in registries (items, mob effects), plain working version.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    /** ITEM: every item, AIR included. Items is class-loaded before the first lookup or iteration. */
    public static final DefaultedRegistry<Item> f_257033_ = new DefaultedRegistry<>("item", "minecraft:air", Items::bootstrap);

    /** MOB_EFFECT: every effect. MobEffects is class-loaded before the first lookup or iteration. */
    public static final Registry<MobEffect> f_256974_ = new MappedRegistry<>("mob_effect", MobEffects::bootstrap);
}
