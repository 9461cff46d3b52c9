// Stand-in for the host (Minecraft 1.20.1): a flat world (bedrock at y -64, stone up to y 63, air above) with its changed blocks, entities, time and weather.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public abstract class Level implements LevelAccessor {
    public static final int MIN_Y = -64, MAX_Y = 320;
    /**
     * isClientSide is fixed at false here, so code that branches on it only ever takes the server
     * path.
     */
    public final boolean f_46443_ = false;
    public final Random random = new Random();
    protected final Map<BlockPos, BlockState> changedBlocks = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    protected long dayTime;

    public abstract MinecraftServer getServer();

    public DamageSources damageSources() { return damageSources; }

    @Override
    public boolean m_5776_() { return f_46443_; }

    private static BlockState generated(int y) {
        return (y == MIN_Y ? Blocks.f_50752_ : y < 64 && y > MIN_Y ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = changedBlocks.get(pos);
        return state != null ? state : generated(pos.m_123342_());
    }

    /**
     * The flags are ignored here, so no neighbor updates or client sync happen, and the call
     * returns true even when the state is unchanged, unlike Minecraft, which returns false then.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < MIN_Y || pos.m_123342_() >= MAX_Y) {
            return false;
        }
        if (state == generated(pos.m_123342_())) {
            changedBlocks.remove(pos);
        } else {
            changedBlocks.put(pos, state);
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    /**
     * Always leaves air and ignores isMoving, unlike Minecraft, where a waterlogged block leaves
     * its water behind.
     */
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    public Map<BlockPos, BlockState> getChangedBlocks() { return changedBlocks; }

    /** Adds a new entity; refused when it is already here or EntityJoinLevelEvent is canceled. */
    public boolean m_7967_(Entity entity) {
        if (entities.stream().anyMatch(e -> e.m_20148_().equals(entity.m_20148_()))) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> getEntities() { return entities; }

    /** The first free y above the column's top block. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored: every kind stops at the first non-air block, whereas
        // Minecraft's kinds differ, e.g. MOTION_BLOCKING_NO_LEAVES skips leaves.
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_6084_() && e.m_20191_().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** Hurts living things within twice the radius (not the source), breaks blocks within the radius unless NONE, lights fires. */
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // A plain distance rule replaces Minecraft's ray checks, blast resistance and item drops,
        // so only bedrock and obsidian survive inside the radius here.
        System.out.printf("[explosion] at %.1f %.1f %.1f power %.1f%s%n", x, y, z, radius, fire ? " with fire" : "");
        AABB reach = new AABB(x, y, z, x, y, z).m_82400_(radius * 2);
        for (LivingEntity e : m_45976_(LivingEntity.class, reach)) {
            double dist = Math.sqrt(Math.pow(e.m_20185_() - x, 2) + Math.pow(e.m_20186_() - y, 2) + Math.pow(e.m_20189_() - z, 2));
            double impact = 1 - dist / (radius * 2);
            if (e != source && impact > 0) {
                e.m_6469_(damageSources.explosion(source), (float) (impact * radius * 4));
            }
        }
        int r = (int) Math.ceil(radius);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radius * radius) {
                        continue;
                    }
                    BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
                    BlockState state = m_8055_(pos);
                    if (interaction != ExplosionInteraction.NONE && !state.m_60795_()
                            && !state.m_60713_(Blocks.f_50752_) && !state.m_60713_(Blocks.f_50080_)) {
                        m_7471_(pos, false);
                    }
                    if (fire && m_46859_(pos) && !m_46859_(pos.m_7495_()) && random.nextInt(3) == 0) {
                        m_46597_(pos, Blocks.f_50083_.m_49966_());
                    }
                }
            }
        }
        return new Explosion(x, y, z, radius);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound] " + sound + " at " + pos);
    }

    public long m_46468_() { return dayTime; }

    public boolean m_46461_() {
        long t = dayTime % 24000;
        return t < 12500 || t > 23500;
    }

    /** Nothing but air above the block. */
    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_() + 1; y < MAX_Y; y++) {
            if (!m_46859_(new BlockPos(pos.m_123341_(), y, pos.m_123343_()))) {
                return false;
            }
        }
        return true;
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }
}
