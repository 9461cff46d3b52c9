// Stand-in for the host (Minecraft 1.20.1): entity types that create the right entity class, plain working version.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.function.BiFunction;

public class EntityType<T extends Entity> {
    public static final EntityType<FlyingMob> f_20453_ = new EntityType<>("ghast", FlyingMob::new, 4, 4);
    public static final EntityType<Monster> f_20455_ = new EntityType<>("guardian", Monster::new, 0.85, 0.85);
    public static final EntityType<AbstractHorse> f_20457_ = new EntityType<>("horse", AbstractHorse::new, 1.4, 1.6);
    public static final EntityType<PathfinderMob> f_20460_ = new EntityType<>("iron_golem", PathfinderMob::new, 1.4, 2.7);
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>("lightning_bolt", LightningBolt::new, 0, 0);
    public static final EntityType<Llama> f_20466_ = new EntityType<>("llama", Llama::new, 0.9, 1.87);
    public static final EntityType<Monster> f_20479_ = new EntityType<>("spider", Monster::new, 1.4, 0.9);
    public static final EntityType<Monster> f_20493_ = new EntityType<>("vindicator", Monster::new, 0.6, 1.95);
    public static final EntityType<Monster> f_20495_ = new EntityType<>("witch", Monster::new, 0.6, 1.95);
    public static final EntityType<Wolf> f_20499_ = new EntityType<>("wolf", Wolf::new, 0.6, 0.85);
    public static final EntityType<Zombie> f_20501_ = new EntityType<>("zombie", Zombie::new, 0.6, 1.95);
    public static final EntityType<Phantom> f_20509_ = new EntityType<>("phantom", Phantom::new, 0.9, 0.5);
    public static final EntityType<Monster> f_20512_ = new EntityType<>("piglin_brute", Monster::new, 0.6, 1.95);
    public static final EntityType<PrimedTnt> f_20515_ = new EntityType<>("tnt", PrimedTnt::new, 0.98, 0.98);
    public static final EntityType<PathfinderMob> f_20521_ = new EntityType<>("shulker", PathfinderMob::new, 1, 1);
    public static final EntityType<Monster> f_20523_ = new EntityType<>("silverfish", Monster::new, 0.4, 0.3);
    public static final EntityType<Monster> f_20524_ = new EntityType<>("skeleton", Monster::new, 0.6, 1.99);
    public static final EntityType<Mob> f_20526_ = new EntityType<>("slime", Mob::new, 0.52, 0.52);
    public static final EntityType<PathfinderMob> f_20528_ = new EntityType<>("snow_golem", PathfinderMob::new, 0.7, 1.9);
    public static final EntityType<Mob> f_20549_ = new EntityType<>("bat", Mob::new, 0.5, 0.9);
    public static final EntityType<Bee> f_20550_ = new EntityType<>("bee", Bee::new, 0.7, 0.6);
    public static final EntityType<Monster> f_20551_ = new EntityType<>("blaze", Monster::new, 0.6, 1.8);
    public static final EntityType<Monster> f_20554_ = new EntityType<>("cave_spider", Monster::new, 0.7, 0.5);
    public static final EntityType<Animal> f_20555_ = new EntityType<>("chicken", Animal::new, 0.4, 0.7);
    public static final EntityType<Monster> f_20558_ = new EntityType<>("creeper", Monster::new, 0.6, 1.7);
    public static final EntityType<Monster> f_20566_ = new EntityType<>("enderman", Monster::new, 0.6, 2.9);
    public static final EntityType<Monster> f_20567_ = new EntityType<>("endermite", Monster::new, 0.4, 0.3);
    public static final EntityType<Monster> f_20568_ = new EntityType<>("evoker", Monster::new, 0.6, 1.95);
    // Types the host gives the entities that are made with their own constructors.
    public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = new EntityType<>("area_effect_cloud", null, 6, 0.5);
    public static final EntityType<Entity> ITEM = new EntityType<>("item", null, 0.25, 0.25);
    public static final EntityType<Entity> FALLING_BLOCK = new EntityType<>("falling_block", null, 0.98, 0.98);
    public static final EntityType<Entity> ARROW = new EntityType<>("arrow", null, 0.5, 0.5);
    public static final EntityType<Entity> SMALL_FIREBALL = new EntityType<>("small_fireball", null, 0.3125, 0.3125);
    public static final EntityType<Entity> ENDER_PEARL = new EntityType<>("ender_pearl", null, 0.25, 0.25);
    public static final EntityType<Entity> PLAYER = new EntityType<>("player", null, 0.6, 1.8);

    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final double width, height;

    public EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, double width, double height) {
        this.id = "minecraft:" + id;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public String getId() { return id; }
    public double width() { return width; }
    public double height() { return height; }

    /**
     * Capitalises the id's path with underscores turned to spaces, so "cave_spider" gives "Cave
     * spider". The host names types through translation keys instead.
     */
    public String getName() {
        String path = id.substring(id.indexOf(':') + 1).replace('_', ' ');
        return Character.toUpperCase(path.charAt(0)) + path.substring(1);
    }

    /**
     * A type built with a null factory, such as ITEM or PLAYER, throws a NullPointerException
     * here. The host's create gives null for types it cannot make, such as the player.
     */
    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }

    /** Creates the entity at the block's centre (on top of a solid block when asked) and adds it to the level. */
    public T m_20592_(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType reason,
                      boolean shouldOffsetY, boolean shouldOffsetYMore) {
        // The stack, player, reason and shouldOffsetYMore are ignored, and the y offset of one is
        // added only above a block that passes m_60804_. The host also uses the item data and runs
        // spawn setup on the new mob.
        T entity = m_20615_(level);
        double y = pos.m_123342_();
        if (shouldOffsetY && level.m_8055_(pos).m_60804_(level, pos)) {
            y += 1;
        }
        entity.m_6034_(pos.m_123341_() + 0.5, y, pos.m_123343_() + 0.5);
        level.m_7967_(entity);
        return entity;
    }
}
