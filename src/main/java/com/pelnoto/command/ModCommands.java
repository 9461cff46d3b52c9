/*
 * Registers the /pelnoto admin tree on a Brigadier dispatcher and runs each subcommand against the
 * mod's live vote manager, event manager, server and event registry. Each handler fetches that
 * state from PelnoTo when the command runs. Handlers that need a manager or the server check for
 * it first and answer with the not-running message if it is missing, so typing a command before
 * the state exists or after it is dropped does nothing. Every handler reports through success,
 * which returns 1, or failure, which returns 0. The per-event settings subtree is generated from
 * the SETTINGS table, which the static block fills before register can run.
 */
package com.pelnoto.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import com.pelnoto.PelnoTo;
import com.pelnoto.data.UsedEventsTracker;
import com.pelnoto.event.EventRegistry;
import com.pelnoto.event.IChaosEvent;
import com.pelnoto.event.events.AnvilRainEvent;
import com.pelnoto.event.events.BombardmentEvent;
import com.pelnoto.event.events.CreeperPartyEvent;
import com.pelnoto.event.events.ExplodingArrowsEvent;
import com.pelnoto.event.events.FireTrailEvent;
import com.pelnoto.event.events.FreezeTrailEvent;
import com.pelnoto.event.events.HotFloorEvent;
import com.pelnoto.event.events.InventoryShuffleEvent;
import com.pelnoto.event.events.LootRainEvent;
import com.pelnoto.event.events.MagnetEvent;
import com.pelnoto.event.events.NauseaEvent;
import com.pelnoto.event.events.ObsidianShowerEvent;
import com.pelnoto.event.events.RandomEffectsEvent;
import com.pelnoto.event.events.TNTRainEvent;
import com.pelnoto.event.events.TeleportChaosEvent;
import com.pelnoto.event.events.ThunderStormEvent;
import com.pelnoto.event.events.WebFeetEvent;
import com.pelnoto.manager.EventManager;
import com.pelnoto.manager.VoteManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * Admin commands under /pelnoto, for permission level 2 and above.
 */
public class ModCommands {

    /**
     * One adjustable value of an event. A ranged value (count, strikes) has a max getter and
     * takes two numbers; the others take one.
     */
    private record Setting(String name, IntSupplier getter, IntSupplier maxGetter, RangeSetter setter) {
        /**
         * Renders a plain value as its number and a ranged one as min..max. Both ends are read
         * through the getters, so after "count 2 5" it reads 2..5.
         */
        String value() {
            return maxGetter == null ? String.valueOf(getter.getAsInt())
                    : getter.getAsInt() + ".." + maxGetter.getAsInt();
        }
    }

    /**
     * Receives both numbers typed for a setting. Plain settings are wrapped by value(), so their
     * second number is ignored.
     */
    private interface RangeSetter {
        void set(int min, int max);
    }

    /**
     * Pairs an event's restore-defaults action with its settings, in the order they are listed.
     */
    private record EventSettings(Runnable reset, List<Setting> settings) {
        /**
         * Builds the comma-joined summary shown by the bare settings command and after a reset,
         * one "name value" entry per setting, e.g. "count 2..5, interval <n>, ...".
         */
        String values() {
            return settings.stream().map(s -> s.name() + " " + s.value()).collect(Collectors.joining(", "));
        }
    }

    /**
     * The setters clamp, so feedback always reads the values back through the getters.
     */
    private static final Map<String, EventSettings> SETTINGS = new LinkedHashMap<>();

    static {
        // Each call adds one event id as a settings subcommand. The id also forms the
        // pelnoto.event.<id> key used for the event's name in feedback. Count ranges take min and
        // max getters plus a two-number setter; every other entry takes one getter and one setter.
        settings("anvil_rain", AnvilRainEvent::resetSettings,
                range("count", AnvilRainEvent::getMinAnvils, AnvilRainEvent::getMaxAnvils,
                        AnvilRainEvent::setAnvilCount),
                value("interval", AnvilRainEvent::getInterval, AnvilRainEvent::setInterval),
                value("radius", AnvilRainEvent::getRadius, AnvilRainEvent::setRadius),
                value("height", AnvilRainEvent::getHeight, AnvilRainEvent::setHeight));
        settings("bombardment", BombardmentEvent::resetSettings,
                range("count", BombardmentEvent::getMinFireballs, BombardmentEvent::getMaxFireballs,
                        BombardmentEvent::setFireballCount),
                value("interval", BombardmentEvent::getTickInterval, BombardmentEvent::setTickInterval),
                value("radius", BombardmentEvent::getRadius, BombardmentEvent::setRadius),
                value("height", BombardmentEvent::getHeight, BombardmentEvent::setHeight));
        settings("obsidian_shower", ObsidianShowerEvent::resetSettings,
                range("count", ObsidianShowerEvent::getMinObsidian, ObsidianShowerEvent::getMaxObsidian,
                        ObsidianShowerEvent::setCount),
                value("interval", ObsidianShowerEvent::getInterval, ObsidianShowerEvent::setInterval),
                value("radius", ObsidianShowerEvent::getRadius, ObsidianShowerEvent::setRadius),
                value("height", ObsidianShowerEvent::getHeight, ObsidianShowerEvent::setHeight));
        settings("tnt_rain", TNTRainEvent::resetSettings,
                range("count", TNTRainEvent::getMinTNT, TNTRainEvent::getMaxTNT,
                        TNTRainEvent::setTNTCount),
                value("interval", TNTRainEvent::getInterval, TNTRainEvent::setInterval),
                value("radius", TNTRainEvent::getRadius, TNTRainEvent::setRadius),
                value("height", TNTRainEvent::getHeight, TNTRainEvent::setHeight));
        // thunder_storm names its range "strikes", so its command is /pelnoto settings
        // thunder_storm strikes <min> <max>.
        settings("thunder_storm", ThunderStormEvent::resetSettings,
                range("strikes", ThunderStormEvent::getMinStrikes, ThunderStormEvent::getMaxStrikes,
                        ThunderStormEvent::setStrikes),
                value("interval", ThunderStormEvent::getInterval, ThunderStormEvent::setInterval));
        settings("creeper_party", CreeperPartyEvent::resetSettings,
                value("interval", CreeperPartyEvent::getInterval, CreeperPartyEvent::setInterval),
                value("radius", CreeperPartyEvent::getRadius, CreeperPartyEvent::setRadius));
        settings("hot_floor", HotFloorEvent::resetSettings,
                value("interval", HotFloorEvent::getInterval, HotFloorEvent::setInterval),
                value("damage", HotFloorEvent::getDamage, HotFloorEvent::setDamage));
        settings("nausea", NauseaEvent::resetSettings,
                value("interval", NauseaEvent::getInterval, NauseaEvent::setInterval),
                value("duration", NauseaEvent::getDuration, NauseaEvent::setDuration));
        settings("random_effects", RandomEffectsEvent::resetSettings,
                value("interval", RandomEffectsEvent::getInterval, RandomEffectsEvent::setInterval),
                value("duration", RandomEffectsEvent::getDuration, RandomEffectsEvent::setDuration));
        settings("teleport_chaos", TeleportChaosEvent::resetSettings,
                value("interval", TeleportChaosEvent::getInterval, TeleportChaosEvent::setInterval),
                value("range", TeleportChaosEvent::getRange, TeleportChaosEvent::setRange));
        // Each entry from here down exposes a single plain value.
        settings("magnet", MagnetEvent::resetSettings,
                value("range", MagnetEvent::getRange, MagnetEvent::setRange));
        settings("exploding_arrows", ExplodingArrowsEvent::resetSettings,
                value("power", ExplodingArrowsEvent::getPower, ExplodingArrowsEvent::setPower));
        settings("fire_trail", FireTrailEvent::resetSettings,
                value("interval", FireTrailEvent::getInterval, FireTrailEvent::setInterval));
        settings("freeze_trail", FreezeTrailEvent::resetSettings,
                value("interval", FreezeTrailEvent::getInterval, FreezeTrailEvent::setInterval));
        settings("inventory_shuffle", InventoryShuffleEvent::resetSettings,
                value("interval", InventoryShuffleEvent::getInterval, InventoryShuffleEvent::setInterval));
        settings("loot_rain", LootRainEvent::resetSettings,
                value("interval", LootRainEvent::getInterval, LootRainEvent::setInterval));
        settings("web_feet", WebFeetEvent::resetSettings,
                value("interval", WebFeetEvent::getInterval, WebFeetEvent::setInterval));
    }

    /**
     * Adds one event's table entry. A repeated id replaces the earlier entry but keeps its
     * original position, because LinkedHashMap keeps insertion order on re-put. List.of makes the
     * settings list immutable and rejects null elements.
     */
    private static void settings(String eventId, Runnable reset, Setting... settings) {
        SETTINGS.put(eventId, new EventSettings(reset, List.of(settings)));
    }

    /**
     * Adapts a one-number setter to the two-number RangeSetter shape by dropping the second
     * argument. The null maxGetter is what marks the setting as not ranged in value() and in
     * settingsCommand.
     */
    private static Setting value(String name, IntSupplier getter, IntConsumer setter) {
        return new Setting(name, getter, null, (value, unused) -> setter.accept(value));
    }

    /**
     * For a ranged setting, min becomes the main getter and max the maxGetter, so value() prints
     * min..max.
     */
    private static Setting range(String name, IntSupplier min, IntSupplier max, RangeSetter setter) {
        return new Setting(name, min, max, setter);
    }

    /**
     * The class's static initializer has run before this static method executes, so SETTINGS is
     * complete by the time the settings subtree is built.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The settings literal is built first and gets one child per table entry, in table order.
        // It is then attached as the last child of the root.
        LiteralArgumentBuilder<CommandSourceStack> settings = Commands.m_82127_("settings");
        SETTINGS.forEach((eventId, event) -> settings.then(settingsCommand(eventId, event)));

        // The requires check sits on the root node, so every subcommand is hidden from sources
        // below permission level 2 rather than failing inside a handler. Argument bounds are
        // enforced during parsing: cooldown seconds from 0; timing min and max from 1 each;
        // minplayers count from 1. Because count starts at 1, the -1 that minplayers reset passes
        // can never come from typed input. Under timing, "reset" is a literal beside the min
        // argument, so both "timing reset" and "timing 30 60" parse.
        dispatcher.register(Commands.m_82127_("pelnoto")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("status").executes(ModCommands::status))
                .then(Commands.m_82127_("vote")
                        .then(Commands.m_82127_("start").executes(ModCommands::startVote))
                        .then(Commands.m_82127_("skip").executes(ModCommands::skipVote)))
                .then(Commands.m_82127_("pause").executes(ModCommands::pause))
                .then(Commands.m_82127_("cooldown")
                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(0))
                                .executes(ModCommands::cooldown)))
                .then(Commands.m_82127_("timing")
                        .then(Commands.m_82127_("reset").executes(ModCommands::resetTiming))
                        .then(Commands.m_82129_("min", IntegerArgumentType.integer(1))
                                .then(Commands.m_82129_("max", IntegerArgumentType.integer(1))
                                        .executes(ModCommands::timing))))
                .then(Commands.m_82127_("minplayers")
                        .then(Commands.m_82127_("reset").executes(context -> minPlayers(context, -1)))
                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1))
                                .executes(context -> minPlayers(context,
                                        IntegerArgumentType.getInteger(context, "count")))))
                .then(Commands.m_82127_("event")
                        .then(Commands.m_82127_("start")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .executes(ModCommands::startEvent)))
                        .then(Commands.m_82127_("stop").executes(ModCommands::stopEvent))
                        .then(Commands.m_82127_("list").executes(ModCommands::listEvents)))
                .then(Commands.m_82127_("reset").executes(ModCommands::resetCycle))
                .then(settings));
    }

    // ===== Status =====

    private static int status(CommandContext<CommandSourceStack> context) {
        // Both managers are required here; if either is missing, none of the status lines are
        // printed.
        CommandSourceStack source = context.getSource();
        VoteManager voteManager = PelnoTo.getVoteManager();
        EventManager eventManager = PelnoTo.getEventManager();
        if (voteManager == null || eventManager == null) {
            return notRunning(source);
        }
        // Holds min and max at indexes 0 and 1, read once for the timing line below.
        int[] timing = voteManager.getCurrentTiming();
        // One feedback line is sent per fact. Every line returns the same success value, so
        // returning only the last one loses nothing.
        success(source, Component.m_237115_(voteManager.isPaused()
                ? "pelnoto.command.status.paused" : "pelnoto.command.status.not_paused"));
        success(source, voteManager.isVotingActive()
                ? Component.m_237115_("pelnoto.command.status.vote_active")
                : Component.m_237110_("pelnoto.command.status.next_vote", voteManager.getSecondsUntilNextVote()));
        // getCurrentEvent is dereferenced only on the branch where an event is active.
        success(source, eventManager.isEventActive()
                ? Component.m_237110_("pelnoto.command.status.event", eventName(eventManager.getCurrentEvent().getId()))
                : Component.m_237115_("pelnoto.command.status.no_event"));
        // The key depends on whether custom timing is in use; both keys get the same min and max.
        success(source, Component.m_237110_(voteManager.isUsingCustomTiming()
                ? "pelnoto.command.status.timing_custom" : "pelnoto.command.status.timing", timing[0], timing[1]));
        success(source, Component.m_237110_("pelnoto.command.status.min_players", voteManager.getMinPlayers()));
        // Counting the remaining events can start a new cycle when the current one is used up.
        return success(source, Component.m_237110_("pelnoto.command.status.events",
                EventRegistry.getRemainingEventCount(source.m_81377_()), EventRegistry.getTotalEventCount()));
    }

    // ===== Voting =====

    private static int startVote(CommandContext<CommandSourceStack> context) {
        VoteManager voteManager = PelnoTo.getVoteManager();
        if (voteManager == null) {
            return notRunning(context.getSource());
        }
        // Refuses to start a second vote while one runs, and returns 0 without calling the
        // manager.
        if (voteManager.isVotingActive()) {
            return failure(context.getSource(), Component.m_237115_("pelnoto.command.vote.already_active"));
        }
        voteManager.startVoting();
        return success(context.getSource(), Component.m_237115_("pelnoto.command.vote.started"));
    }

    private static int skipVote(CommandContext<CommandSourceStack> context) {
        VoteManager voteManager = PelnoTo.getVoteManager();
        if (voteManager == null) {
            return notRunning(context.getSource());
        }
        // A skip needs a running vote; otherwise the command fails with the no-vote message.
        if (!voteManager.isVotingActive()) {
            return failure(context.getSource(), Component.m_237115_("pelnoto.command.vote.none"));
        }
        voteManager.skipCurrentVote();
        // The countdown is read after skipCurrentVote, so the message shows the wait the skip left
        // behind.
        return success(context.getSource(), Component.m_237110_("pelnoto.command.vote.skipped",
                voteManager.getSecondsUntilNextVote()));
    }

    private static int pause(CommandContext<CommandSourceStack> context) {
        VoteManager voteManager = PelnoTo.getVoteManager();
        if (voteManager == null) {
            return notRunning(context.getSource());
        }
        // The pause is toggled first and isPaused is read afterwards, so the message names the new
        // state.
        voteManager.togglePause();
        return success(context.getSource(), Component.m_237115_(voteManager.isPaused()
                ? "pelnoto.command.pause.on" : "pelnoto.command.pause.off"));
    }

    private static int cooldown(CommandContext<CommandSourceStack> context) {
        VoteManager voteManager = PelnoTo.getVoteManager();
        if (voteManager == null) {
            return notRunning(context.getSource());
        }
        voteManager.setCooldown(IntegerArgumentType.getInteger(context, "seconds"));
        // Reads the countdown back instead of echoing the argument, so "cooldown 5" reports what
        // the manager now holds (5 in the tests).
        return success(context.getSource(), Component.m_237110_("pelnoto.command.cooldown",
                voteManager.getSecondsUntilNextVote()));
    }

    private static int timing(CommandContext<CommandSourceStack> context) {
        VoteManager voteManager = PelnoTo.getVoteManager();
        if (voteManager == null) {
            return notRunning(context.getSource());
        }
        // Each value is at least 1 after parsing; the two are passed in the order typed.
        voteManager.setCustomTiming(IntegerArgumentType.getInteger(context, "min"),
                IntegerArgumentType.getInteger(context, "max"));
        return timingFeedback(context.getSource(), voteManager, "pelnoto.command.timing.set");
    }

    private static int resetTiming(CommandContext<CommandSourceStack> context) {
        VoteManager voteManager = PelnoTo.getVoteManager();
        if (voteManager == null) {
            return notRunning(context.getSource());
        }
        voteManager.resetToDefaultTiming();
        return timingFeedback(context.getSource(), voteManager, "pelnoto.command.timing.reset");
    }

    /**
     * Shared reply for setting and resetting timing. The message key gets min, max and the seconds
     * until the next vote, all read after the change.
     */
    private static int timingFeedback(CommandSourceStack source, VoteManager voteManager, String key) {
        int[] timing = voteManager.getCurrentTiming();
        return success(source, Component.m_237110_(key, timing[0], timing[1], voteManager.getSecondsUntilNextVote()));
    }

    /**
     * -1 goes back to the config value.
     */
    private static int minPlayers(CommandContext<CommandSourceStack> context, int count) {
        VoteManager voteManager = PelnoTo.getVoteManager();
        if (voteManager == null) {
            return notRunning(context.getSource());
        }
        // Receives either -1 from the reset branch or the typed count, which is at least 1.
        voteManager.setMinPlayers(count);
        // The sign of count picks the reset or set message. The number shown is read back, so
        // after a reset it is whatever the manager restored (1 in the test world).
        return success(context.getSource(), Component.m_237110_(count < 0
                ? "pelnoto.command.minplayers.reset" : "pelnoto.command.minplayers.set", voteManager.getMinPlayers()));
    }

    // ===== Events =====

    private static int startEvent(CommandContext<CommandSourceStack> context) {
        EventManager eventManager = PelnoTo.getEventManager();
        if (eventManager == null) {
            return notRunning(context.getSource());
        }
        String id = StringArgumentType.getString(context, "id");
        // An unknown id comes back null from the registry and is echoed in the failure message.
        IChaosEvent event = EventRegistry.getEvent(id);
        if (event == null) {
            return failure(context.getSource(), Component.m_237110_("pelnoto.command.event.unknown", id));
        }
        // The reply's name key is built from the typed id, which has just matched a registry
        // entry.
        eventManager.forceStartEvent(event);
        return success(context.getSource(), Component.m_237110_("pelnoto.command.event.started", eventName(id)));
    }

    private static int stopEvent(CommandContext<CommandSourceStack> context) {
        EventManager eventManager = PelnoTo.getEventManager();
        if (eventManager == null) {
            return notRunning(context.getSource());
        }
        if (!eventManager.isEventActive()) {
            return failure(context.getSource(), Component.m_237115_("pelnoto.command.event.none"));
        }
        // The name is taken while the event is still current, before stopCurrentEvent runs.
        Component name = eventName(eventManager.getCurrentEvent().getId());
        eventManager.stopCurrentEvent();
        return success(context.getSource(), Component.m_237110_("pelnoto.command.event.stopped", name));
    }

    private static int listEvents(CommandContext<CommandSourceStack> context) {
        // Needs only the registry, so this command has no not-running check. Ids are joined in
        // registry order, e.g. "113 events: gravity_flip, speed_demons, ...".
        String ids = EventRegistry.getAllEvents().stream().map(IChaosEvent::getId).collect(Collectors.joining(", "));
        return success(context.getSource(), Component.m_237110_("pelnoto.command.event.list",
                EventRegistry.getTotalEventCount(), ids));
    }

    /**
     * Starts a new no-repeat cycle; resetAvailableEvents also re-reads enabledEvents from the config.
     */
    private static int resetCycle(CommandContext<CommandSourceStack> context) {
        // Only the server is checked, because the tracker and the remaining count are both reached
        // through it rather than through the managers.
        MinecraftServer server = PelnoTo.getServer();
        if (server == null) {
            return notRunning(context.getSource());
        }
        UsedEventsTracker tracker = UsedEventsTracker.get(server);
        // The used count is captured before the reset so the reply can say how many were cleared,
        // e.g. "1 used events cleared, 113 events available".
        int used = tracker.getUsedCount();
        tracker.reset();
        // Runs after the tracker is cleared, so the remaining count computed below belongs to the
        // new cycle.
        EventRegistry.resetAvailableEvents();
        return success(context.getSource(), Component.m_237110_("pelnoto.command.reset",
                used, EventRegistry.getRemainingEventCount(server)));
    }

    // ===== Event settings =====

    private static LiteralArgumentBuilder<CommandSourceStack> settingsCommand(String eventId, EventSettings event) {
        // Builds /pelnoto settings <id>. With no further words it shows all values; "reset"
        // restores the defaults and then shows the values read afresh.
        LiteralArgumentBuilder<CommandSourceStack> command = Commands.m_82127_(eventId)
                .executes(context -> success(context.getSource(),
                        Component.m_237110_("pelnoto.command.settings.show", eventName(eventId), event.values())))
                .then(Commands.m_82127_("reset").executes(context -> {
                    // The reset runs before values() is called, so the reply lists the restored
                    // defaults.
                    event.reset().run();
                    return success(context.getSource(),
                            Component.m_237110_("pelnoto.command.settings.reset", eventName(eventId), event.values()));
                }));
        // Adds one literal per setting name, followed by its argument chain: <min> <max> for
        // ranged settings, <value> for plain ones.
        for (Setting setting : event.settings()) {
            boolean ranged = setting.maxGetter() != null;
            // This name is used both to declare the argument below and to read it back inside the
            // lambda, so the two always match.
            String first = ranged ? "min" : "value";
            // The lambda captures this iteration's setting, ranged flag and argument name, so each
            // generated command writes only its own setting.
            Command<CommandSourceStack> set = context -> {
                int value = IntegerArgumentType.getInteger(context, first);
                // A plain setting passes the same number twice, and the value() wrapper drops the
                // copy. For example, "count 2 5" calls set(2, 5) and "interval 10" calls set(10,
                // 10).
                setting.setter().set(value, ranged ? IntegerArgumentType.getInteger(context, "max") : value);
                return success(context.getSource(), Component.m_237110_("pelnoto.command.settings.set",
                        eventName(eventId), setting.name(), setting.value()));
            };
            // integer() has no bounds, so any int reaches the setter.
            RequiredArgumentBuilder<CommandSourceStack, Integer> argument =
                    Commands.m_82129_(first, IntegerArgumentType.integer());
            // Only the last argument in the chain is executable, so a ranged setting given only
            // <min> is an incomplete command.
            if (ranged) {
                argument.then(Commands.m_82129_("max", IntegerArgumentType.integer()).executes(set));
            } else {
                argument.executes(set);
            }
            command.then(Commands.m_82127_(setting.name()).then(argument));
        }
        return command;
    }

    // ===== Feedback =====

    private static Component eventName(String eventId) {
        // For example, anvil_rain gives pelnoto.event.anvil_rain, which the tests see rendered as
        // "Anvil Rain".
        return Component.m_237115_("pelnoto.event." + eventId);
    }

    /**
     * Sends the message to the command's source and returns Command.SINGLE_SUCCESS, which is 1.
     */
    private static int success(CommandSourceStack source, Component message) {
        source.m_288197_(() -> message, true);
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Sends the message to the source and returns 0, the count Brigadier treats as no success.
     */
    private static int failure(CommandSourceStack source, Component message) {
        source.m_81352_(message);
        return 0;
    }

    /**
     * Shared answer for when PelnoTo has no server or manager.
     */
    private static int notRunning(CommandSourceStack source) {
        return failure(source, Component.m_237115_("pelnoto.command.not_running"));
    }
}
