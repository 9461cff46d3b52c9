// Stand-in for the host (Minecraft 1.20.1): a connected player; chat, sounds and packets to it are printed.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    private final String name;
    private final boolean localClient;
    public final ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(ServerLevel level, String name, boolean localClient) {
        super(level);
        this.name = name;
        this.localClient = localClient;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public String getScoreboardName() { return name; }
    public boolean isLocalClient() { return localClient; }

    public ServerLevel m_284548_() { return (ServerLevel) level; }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != this.level) {
            this.level.removeEntity(this);
            this.level = level;
            level.m_7967_(this);
        }
        m_6021_(x, y, z);
        setRot(yRot, xRot);
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public void m_213846_(Component message) {
        System.out.println("[chat -> " + name + "] " + message.getString());
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound -> " + name + "] " + sound);
    }

    @Override
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        ItemEntity item = super.m_7197_(stack, dropAround, includeThrowerName);
        if (item != null) {
            level.m_7967_(item);
        }
        return item;
    }

    /** A dead player stays in the list until respawn. */
    @Override
    protected void die(DamageSource source) {
        // Only a line is printed: no death message goes to the other players and nothing is
        // dropped, unlike the game, which broadcasts the death and drops the inventory unless
        // keepInventory is on.
        System.out.println("[death] " + name + " died (" + source.getMsgId() + ")");
    }

    /** Back at spawn with full health and food and no effects; Forge keeps only the PlayerPersisted data. */
    public void respawn() {
        m_21153_(m_21233_());
        m_36324_().m_38705_(20);
        removeAllEffects();
        CompoundTag kept = new CompoundTag();
        if (getPersistentData().m_128441_("PlayerPersisted")) {
            kept.m_128365_("PlayerPersisted", getPersistentData().m_128469_("PlayerPersisted"));
        }
        setPersistentData(kept);
        m_6021_(0.5, level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
    }

    /** Players here are not operators: permission level 0. */
    public CommandSourceStack createCommandSourceStack() {
        // Unlike the game, which gives a player's command source that player's operator level.
        return new CommandSourceStack(m_284548_().m_7654_(), 0, this::m_213846_);
    }

    @Override
    public String toString() {
        return name;
    }
}
