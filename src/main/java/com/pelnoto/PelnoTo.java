/*
 * Wires the mod into Forge. The constructor registers the server config, a setup hook for network
 * registration, and two listener objects on the Forge bus. The server lifecycle handlers below
 * create and discard the shared VoteManager and EventManager. The server and both managers live in
 * static fields, so other code reaches them through the static getters, which return null before a
 * server start and after a stop. Each server tick drives the vote manager and then the event
 * manager, and the login and logout hooks bring players into any vote or event already running.
 */
package com.pelnoto;

import com.pelnoto.command.ModCommands;
import com.pelnoto.event.EventRegistry;
import com.pelnoto.manager.EventManager;
import com.pelnoto.manager.VoteManager;
import com.pelnoto.network.ModNetwork;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(PelnoTo.MODID)
public class PelnoTo {
    
    public static final String MODID = "pelnoto";
    public static final Logger LOGGER = LogManager.getLogger();
    
    private static MinecraftServer server;
    private static VoteManager voteManager;
    private static EventManager eventManager;
    
    public PelnoTo() {
        // Further down, the project's own config class is written with its full name because the
        // imported Forge ModConfig takes the simple name in this file.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // commonSetup listens on the mod bus, not the Forge bus, and passes its work to
        // enqueueWork so that ModNetwork.register runs in Forge's deferred work queue.
        modEventBus.addListener(this::commonSetup);
        
        // Register config
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, com.pelnoto.config.ModConfig.SPEC);
        
        // Register forge event handlers
        MinecraftForge.EVENT_BUS.register(this);
        // Every @SubscribeEvent method here is an instance method, so registering this instance is
        // what makes them fire; the new EventRegistry is registered the same way.
        MinecraftForge.EVENT_BUS.register(new EventRegistry());
    }
    
    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            ModNetwork.register();
            LOGGER.info("PelnoTo network registered");
        });
    }
    
    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        server = event.getServer();

        // Initialize event registry
        EventRegistry.initialize();
        
        // Initialize managers
        voteManager = new VoteManager(server);
        // The managers are rebuilt on each server start and receive the server just stored in the
        // static field; EventRegistry.initialize runs before either is constructed.
        eventManager = new EventManager(server);
        
        LOGGER.info("PelnoTo initialized on server");
    }
    
    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        // The null check covers a stop with no completed start. The running event is stopped while
        // its manager still exists, and the fields are cleared only afterwards, so the getters and
        // the tick and login handlers see null until the next start.
        if (eventManager != null) {
            // Stop whatever event is still running
            eventManager.stopCurrentEvent();
        }
        server = null;
        voteManager = null;
        eventManager = null;
    }
    
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        ModCommands.register(event.getDispatcher());
    }
    
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is used, so the managers advance once per server tick rather than
        // twice, and the vote manager always ticks before the event manager.
        if (event.phase == TickEvent.Phase.END && server != null) {
            if (voteManager != null) {
                voteManager.tick();
            }
            if (eventManager != null) {
                eventManager.tick();
            }
        }
    }
    
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Opening the menu is queued with server.execute, so it runs as a later task on the
            // server thread rather than inside the login event itself.
            if (voteManager != null && voteManager.isVotingActive()) {
                // Open vote menu for late-joining players
                server.execute(() -> {
                    voteManager.openVoteMenuForPlayer(player);
                });
            }
            // The player is added to the event's boss bar before the current event's own join hook
            // runs.
            if (eventManager != null && eventManager.isEventActive()) {
                // Add to boss bar and call event-specific join hook
                eventManager.addPlayerToBossBar(player);
                eventManager.getCurrentEvent().onPlayerJoin(player);
            }
        }
    }
    
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && eventManager != null && eventManager.isEventActive()) {
            eventManager.getCurrentEvent().onPlayerLeave(player);
        }
    }
    
    public static MinecraftServer getServer() {
        return server;
    }
    
    public static VoteManager getVoteManager() {
        return voteManager;
    }
    
    public static EventManager getEventManager() {
        return eventManager;
    }
}
