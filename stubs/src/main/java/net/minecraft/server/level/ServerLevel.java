// Stand-in for the host (Minecraft 1.20.1): the overworld on the server: time, weather, saved data, entity ticks.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

import java.util.ArrayList;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private boolean raining, thundering;
    private int weatherTime;

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        this.server = server;
        this.dataStorage = dataStorage;
        this.dayTime = 1000;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public MinecraftServer m_7654_() { return server; }
    public void m_8615_(long time) { dayTime = time; }
    public Iterable<Entity> m_8583_() { return new ArrayList<>(entities); }
    public DimensionDataStorage m_8895_() { return dataStorage; }

    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.weatherTime = raining ? weatherTime : clearTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    public String weather() {
        return thundering ? "thunder" : raining ? "rain" : "clear";
    }

    /** One tick: time, weather countdown, and every entity. */
    public void tick() {
        dayTime++;
        // One countdown ends rain and thunder together, and clear weather never turns to rain,
        // unlike the game, which times rain and thunder apart and starts rain by itself.
        if (weatherTime > 0 && --weatherTime == 0) {
            raining = thundering = false;
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) {
                e.tick();
            }
        }
    }
}
