// Stand-in for the host (Minecraft 1.20.1): a server boss bar shown to the players added to it; live bars are listed for the host's state.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ServerBossEvent extends BossEvent {
    private static final List<ServerBossEvent> ALL = new ArrayList<>();
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
        ALL.add(this);
    }

    public void m_6543_(ServerPlayer player) { players.add(player); }
    public void m_7706_() { players.clear(); }
    public Set<ServerPlayer> getPlayers() { return players; }

    /** The bars that some player sees. */
    public static List<ServerBossEvent> live() {
        ALL.removeIf(b -> b.players.isEmpty());
        return List.copyOf(ALL);
    }
}
