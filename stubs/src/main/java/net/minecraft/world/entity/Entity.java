// Stand-in for the host (Minecraft 1.20.1): the root of all entities (position, motion, tags, fire, persistent data), plain working version.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class Entity {
    protected final EntityType<?> type;
    protected Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.ZERO;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData = new CompoundTag();
    private int fireTicks;
    protected boolean removed;
    public boolean f_19864_;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.getServer(); }
    public UUID m_20148_() { return uuid; }

    public AABB m_20191_() {
        double w = type.width() / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height(), z + w);
    }

    /**
     * This is always a literal built from the type's name; the host returns the custom name when
     * one is set.
     */
    public Component m_7755_() { return Component.m_237113_(type.getName()); }

    /** Only players read chat. */
    public void m_213846_(Component message) {
    }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 v) { motion = v; }
    public void m_20334_(double dx, double dy, double dz) { motion = new Vec3(dx, dy, dz); }
    public void m_5997_(double dx, double dy, double dz) { motion = new Vec3(motion.f_82479_ + dx, motion.f_82480_ + dy, motion.f_82481_ + dz); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** Standing on a block that is not air, or right on its top face. */
    public boolean m_20096_() {
        // This is worked out from the block just below the feet on each call; the host returns a
        // flag that its movement code sets.
        return !level.m_8055_(BlockPos.containing(x, y - 0.01, z)).m_60795_();
    }

    /**
     * Only the block at the feet counts as water here; the host returns a touching-water flag that
     * it updates each tick.
     */
    public boolean m_20069_() { return level.m_8055_(m_20183_()).m_60713_(Blocks.f_49990_); }
    public boolean m_6047_() { return false; }
    public boolean m_6084_() { return !removed; }
    public boolean isRemoved() { return removed; }

    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public int getRemainingFireTicks() { return fireTicks; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public DamageSources m_269291_() { return level.damageSources(); }

    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    public Set<String> m_19880_() { return tags; }
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public boolean m_20137_(String tag) { return tags.remove(tag); }

    public CompoundTag getPersistentData() { return persistentData; }

    protected void setPersistentData(CompoundTag tag) { persistentData = tag; }

    /** One server tick: fire burns down. */
    public void tick() {
        tickCount++;
        if (fireTicks > 0) {
            fireTicks--;
        }
    }

    @Override
    public String toString() {
        return type.getId() + String.format(" at %.1f %.1f %.1f", x, y, z);
    }
}
