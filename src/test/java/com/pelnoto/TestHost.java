package com.pelnoto;

import com.pelnoto.event.EventRegistry;
import com.pelnoto.manager.EventManager;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts the mod and the stand-in server the way the host example does, and drives it the way a
 * user does: ticks, console lines (host verbs and commands), and what was printed.
 */
public final class TestHost implements AutoCloseable {
    public final MinecraftServer server;
    private final PrintStream originalOut = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public TestHost(Path world, String... players) {
        System.setOut(new PrintStream(printed, true));
        Main.loadMod();
        server = Main.startServer(world, List.of(players));
    }

    /** A host on a world whose server config holds these lines in its "Voting Settings" section. */
    public static TestHost withConfig(Path world, String votingSettings) throws IOException {
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/pelnoto-server.toml"), "[\"Voting Settings\"]\n" + votingSettings + "\n");
        return new TestHost(world, "Steve", "Alex");
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /** A console line, run as a task on the server thread like the host example runs it. */
    public void run(String line) {
        server.submit(() -> Main.runLine(server, line, new AtomicBoolean(true)));
        server.runAllTasks();
    }

    /** Starts the event through the mod's own EventManager, as a won vote does. */
    public void start(String eventId) {
        events().startEvent(EventRegistry.getEvent(eventId));
    }

    public EventManager events() {
        return PelnoTo.getEventManager();
    }

    public ServerPlayer player(String name) {
        return server.getPlayerByName(name);
    }

    public ServerLevel level() {
        return server.m_129783_();
    }

    /** Everything printed since the host started, and clears it. */
    public String takeOutput() {
        String text = printed.toString();
        printed.reset();
        return text;
    }

    public String state() {
        return Main.state(server);
    }

    @Override
    public void close() {
        if (PelnoTo.getServer() != null) {
            Main.stopServer(server);
        }
        System.setOut(originalOut);
    }
}
