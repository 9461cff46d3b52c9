// Stand-in for the host (Minecraft 1.20.1): the integrated server: one overworld, its players, the command dispatcher, ticks and a task queue.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final GameRules gameRules = new GameRules();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread serverThread = Thread.currentThread();
    private final Map<String, ServerPlayer> loggedOut = new HashMap<>();
    private boolean inTask;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this, new DimensionDataStorage(worldDir.resolve("data")));
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public Path getWorldPath() { return worldDir; }
    public PlayerList m_6846_() { return playerList; }
    public ServerLevel m_129783_() { return overworld; }
    public Iterable<ServerLevel> m_129785_() { return List.of(overworld); }
    public GameRules m_129900_() { return gameRules; }
    public Commands getCommands() { return commands; }
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return commands.getDispatcher(); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, 4, c -> System.out.println(c.getString()));
    }

    public ServerPlayer getPlayerByName(String name) {
        return playerList.m_11314_().stream().filter(p -> p.getScoreboardName().equals(name)).findFirst().orElse(null);
    }

    public ServerPlayer getLocalPlayer() {
        return playerList.m_11314_().stream().filter(ServerPlayer::isLocalClient).findFirst().orElse(null);
    }

    /** A player joins at the world spawn, or as they left, and PlayerLoggedInEvent is posted. */
    public ServerPlayer logIn(String name, boolean localClient) {
        ServerPlayer player = loggedOut.remove(name);
        if (player == null) {
            player = new ServerPlayer(overworld, name, localClient);
            player.m_6034_(0.5, overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        }
        playerList.m_11314_().add(player);
        overworld.m_7967_(player);
        System.out.println("[join] " + name);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** PlayerLoggedOutEvent is posted while the player is still listed; their data is kept for the next login. */
    public void logOut(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.m_11314_().remove(player);
        overworld.removeEntity(player);
        loggedOut.put(player.getScoreboardName(), player);
        System.out.println("[leave] " + player.getScoreboardName());
    }

    /** Runs inline on the server thread outside a task; queued from inside a task or from another thread. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread && !inTask) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** Runs queued tasks (console lines, packets) one after another; what they queue runs after them. */
    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            inTask = true;
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                inTask = false;
            }
        }
    }

    /** Queues a task to run as the host runs a packet or a console line. */
    public void submit(Runnable task) {
        tasks.add(task);
    }

    /** One tick: START, the level, END, then the queued tasks. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        runAllTasks();
    }

    public void saveAll() {
        overworld.m_8895_().save();
    }
}
