/*
 * Drives a repeating vote cycle: a cooldown counted in ticks, then a timed vote between two
 * randomly picked events, whose winner is handed to EventManager.startEvent. tick must be called
 * every server tick and switches between the cooldown and voting phases. The cooldown is frozen
 * while EventManager reports an active event or while too few players are online, so a new
 * interval rolled at the end of a vote only starts counting once the event is over. EventManager
 * persists the raw cooldown ticks, and the constructor reads them back, so a restart keeps the
 * remaining wait. Vote state is sent to clients with OpenVotePacket, SyncVotesPacket and
 * CloseVotePacket.
 */
package com.pelnoto.manager;

import com.pelnoto.PelnoTo;
import com.pelnoto.config.ModConfig;
import com.pelnoto.data.EventStateTracker;
import com.pelnoto.event.EventRegistry;
import com.pelnoto.event.IChaosEvent;
import com.pelnoto.network.ModNetwork;
import com.pelnoto.network.packets.CloseVotePacket;
import com.pelnoto.network.packets.OpenVotePacket;
import com.pelnoto.network.packets.SyncVotesPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;

/**
 * Manages the voting system.
 */
public class VoteManager {
    private final MinecraftServer server;

    /**
     * Measured in ticks at 20 per second; every setter here multiplies seconds by 20.
     */
    private int ticksUntilNextVote;
    private boolean votingActive = false;
    private int votingTicksRemaining;
    private boolean paused = false;

    // Custom timing settings (overrides config when set)
    private boolean useCustomTiming = false;
    /**
     * These bounds are only read while useCustomTiming is true; setCustomTiming keeps min no
     * greater than max.
     */
    private int customMinSeconds = 600;
    private int customMaxSeconds = 1200;

    // Custom minimum players to start (overrides config, -1 = use config)
    private int customMinPlayers = -1;

    private IChaosEvent eventA;
    private IChaosEvent eventB;
    /**
     * Maps each voter to the choice they last cast; it is what lets castVote undo a previous vote
     * so votesA and votesB stay consistent.
     */
    private final Map<UUID, Integer> playerVotes = new HashMap<>();
    private int votesA = 0;
    private int votesB = 0;

    private ServerBossEvent votingBossBar;

    public VoteManager(MinecraftServer server) {
        this.server = server;
        
        // Načítaj uložené voteTicks ak existujú
        EventStateTracker tracker = EventStateTracker.get(server);
        int savedVoteTicks = tracker.getTicksUntilVote();
        
        // Zero or a negative value means nothing usable was saved, so a fresh random interval is
        // chosen.
        if (savedVoteTicks > 0) {
            // RESTORUJ z uloženého stavu
            ticksUntilNextVote = savedVoteTicks;
        } else {
            // Prvé spustenie - nastav čas do prvého hlasovania
            ticksUntilNextVote = getRandomTimeBetweenVotes() * 20;
        }
    }
    
    // ===== Custom Minimum Players =====
    
    /**
     * Sets a custom minimum players to start voting.
     * @param count Minimum players (1+), or -1 to use config default
     */
    public void setMinPlayers(int count) {
        this.customMinPlayers = count;
    }
    
    /**
     * Gets the current minimum players to start voting.
     */
    public int getMinPlayers() {
        // Any value of 0 or below falls back to the config, not only -1.
        if (customMinPlayers > 0) {
            return customMinPlayers;
        }
        return ModConfig.MIN_PLAYERS_TO_START.get();
    }

    // ===== Custom Timing Methods =====

    /**
     * Sets custom timing for voting intervals.
     */
    public void setCustomTiming(int min, int max) {
        this.useCustomTiming = true;
        this.customMinSeconds = Math.min(min, max);
        // The timer restarts at once, so a cooldown already in progress is discarded. Example:
        // setCustomTiming(120, 60) stores 60..120 and rolls a wait between 1200 and 2400 ticks.
        this.customMaxSeconds = Math.max(min, max);
        // Reset timer with new timing
        this.ticksUntilNextVote = getRandomTimeBetweenVotes() * 20;
    }

    /**
     * Resets to default config timing.
     */
    public void resetToDefaultTiming() {
        this.useCustomTiming = false;
        this.ticksUntilNextVote = getRandomTimeBetweenVotes() * 20;
    }

    /**
     * Returns whether custom timing is being used.
     */
    public boolean isUsingCustomTiming() {
        return useCustomTiming;
    }

    /**
     * Gets current timing [min, max] in seconds.
     */
    public int[] getCurrentTiming() {
        if (useCustomTiming) {
            return new int[]{customMinSeconds, customMaxSeconds};
        }
        // Config values are returned as stored, even if the minimum is larger than the maximum.
        return new int[]{
                ModConfig.TIME_BETWEEN_VOTES_MIN.get(),
                ModConfig.TIME_BETWEEN_VOTES_MAX.get()
        };
    }

    /**
     * Gets seconds until next vote.
     */
    public int getSecondsUntilNextVote() {
        return ticksUntilNextVote / 20;
    }

    /**
     * Gets raw ticks until next vote (for persistence).
     */
    public int getTicksUntilNextVoteRaw() {
        return ticksUntilNextVote;
    }

    private int getRandomTimeBetweenVotes() {
        int min = useCustomTiming ? customMinSeconds : ModConfig.TIME_BETWEEN_VOTES_MIN.get();
        int max = useCustomTiming ? customMaxSeconds : ModConfig.TIME_BETWEEN_VOTES_MAX.get();
        if (min == max)
            return min;
        // Inclusive range: 600..1200 calls nextInt(601), giving 600..1200 s. A config minimum
        // above the maximum is read as the range max..min, as setCustomTiming swaps it.
        return Math.min(min, max) + new Random().nextInt(Math.abs(max - min) + 1);
    }

    // ===== Admin Control Methods =====

    public void togglePause() {
        // While paused, tick returns before either phase, so both the cooldown and a running vote
        // freeze in place.
        this.paused = !this.paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setCooldown(int seconds) {
        // Example: 30 seconds becomes 600 ticks. Zero or a negative value starts a vote on the
        // next cooldown tick, as long as the event and player checks pass.
        this.ticksUntilNextVote = seconds * 20;
    }

    public void tick() {
        if (paused)
            return;

        if (votingActive) {
            tickVoting();
        } else {
            tickCooldown();
        }
    }

    private void tickCooldown() {
        // Pozastaviť timer pri aktívnom evente
        if (PelnoTo.getEventManager() != null && 
            PelnoTo.getEventManager().isEventActive()) {
            return;
        }

        // The check comes before the decrement, so with too few players the countdown stands still
        // rather than restarting.
        if (server.m_6846_().m_11309_() < getMinPlayers()) {
            return;
        }

        ticksUntilNextVote--;

        if (ticksUntilNextVote <= 0) {
            startVoting();
        }
    }

    private void tickVoting() {
        votingTicksRemaining--;

        if (votingBossBar != null) {
            // The ratio uses the current config duration; if that changes mid-vote, the result is
            // clamped to the range 0..1.
            float progress = (float) votingTicksRemaining
                    / (ModConfig.VOTING_DURATION.get() * 20);
            votingBossBar.m_142711_(Math.max(0.0f, Math.min(1.0f, progress)));
            votingBossBar.m_6456_(Component.m_237110_("pelnoto.bossbar.voting",
                    votingTicksRemaining / 20));
        }

        // A vote starting at 600 ticks syncs at 580, 560 and so on down to 0. It also syncs on the
        // final tick, just before endVoting.
        if (votingTicksRemaining % 20 == 0) {
            syncVotesToAllPlayers();
        }

        if (votingTicksRemaining <= 0) {
            endVoting();
        }
    }

    public void startVoting() {
        if (votingActive) {
            return;
        }

        // When fewer than two unused events remain, the pool is reset so that two can still be
        // picked.
        if (EventRegistry.getRemainingEventCount(server) < 2) {
            EventRegistry.resetAvailableEvents();
        }

        IChaosEvent[] events = EventRegistry.selectTwoRandomEvents(server);
        if (events == null || events[0] == null || events[1] == null) {
            // If selection fails, no vote starts and a full new interval is rolled.
            ticksUntilNextVote = getRandomTimeBetweenVotes() * 20;
            return;
        }

        this.eventA = events[0];
        this.eventB = events[1];
        // Tallies from the previous vote are cleared only here, so they stay in place after
        // endVoting or skipCurrentVote.
        this.playerVotes.clear();
        this.votesA = 0;
        this.votesB = 0;
        this.votingActive = true;
        this.votingTicksRemaining = ModConfig.VOTING_DURATION.get() * 20;

        votingBossBar = new ServerBossEvent(
                Component.m_237110_("pelnoto.bossbar.voting", ModConfig.VOTING_DURATION.get()),
                BossEvent.BossBarColor.YELLOW,
                BossEvent.BossBarOverlay.PROGRESS);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_6330_(SoundEvents.f_11699_, SoundSource.MASTER, 1f, 1f);
            // Fade-in, stay and fade-out times in ticks for the title shown below.
            player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 40, 10));
            player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                    Component.m_237115_("pelnoto.vote.title")));
            player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                    Component.m_237115_("pelnoto.vote.subtitle")));
            votingBossBar.m_6543_(player);

            ModNetwork.sendToPlayer(new OpenVotePacket(
                    eventA.getId(), eventA.getNameKey(), eventA.getDescKey(),
                    eventB.getId(), eventB.getNameKey(), eventB.getDescKey(),
                    EventRegistry.getRemainingEventCount(server),
                    EventRegistry.getTotalEventCount()), player);
        }
    }

    private void endVoting() {
        // Cleared first, so any castVote arriving from here on is ignored.
        votingActive = false;

        if (votingBossBar != null) {
            votingBossBar.m_7706_();
            votingBossBar = null;
        }

        IChaosEvent winner;
        if (votesA > votesB) {
            winner = eventA;
        } else if (votesB > votesA) {
            winner = eventB;
        } else {
            // A tie, including 0 to 0 when nobody voted, is decided by a coin flip.
            winner = new Random().nextBoolean() ? eventA : eventB;
        }

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_6330_(SoundEvents.f_12496_, SoundSource.MASTER, 1f, 1f);
            player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 60, 20));
            player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                    Component.m_237115_(winner.getNameKey())));
            player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                    Component.m_237115_(winner.getDescKey())));
            ModNetwork.sendToPlayer(new CloseVotePacket(), player);
        }

        // The winner is marked as used before it starts, so selectTwoRandomEvents can leave it out
        // next time until the pool is reset.
        EventRegistry.markEventUsed(server, winner);
        PelnoTo.getEventManager().startEvent(winner);
        // This interval does not count down while the new event runs, because tickCooldown returns
        // early for an active event.
        ticksUntilNextVote = getRandomTimeBetweenVotes() * 20;
    }

    public void castVote(ServerPlayer player, int choice) {
        if (!votingActive || choice < 0) {
            return;
        }
        UUID id = player.m_20148_();
        // With revoting disabled, a player's first vote is final.
        if (playerVotes.containsKey(id) && !ModConfig.ALLOW_REVOTE.get()) {
            return;
        }
        // The earlier vote is subtracted first. Example: a player who voted 0 and now votes 1
        // moves the tally from A=1, B=0 to A=0, B=1.
        if (playerVotes.containsKey(id)) {
            if (playerVotes.get(id) == 0)
                votesA--;
            else
                votesB--;
        }
        playerVotes.put(id, choice);
        // Only 0 counts for A; any other non-negative choice counts for B.
        if (choice == 0)
            votesA++;
        else
            votesB++;
        syncVotesToAllPlayers();
    }

    private void syncVotesToAllPlayers() {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            boolean hasVoted = playerVotes.containsKey(player.m_20148_());
            // -1 tells the client that this player has not voted.
            int votedFor = hasVoted ? playerVotes.get(player.m_20148_()) : -1;
            ModNetwork.sendToPlayer(new SyncVotesPacket(votesA, votesB, votingTicksRemaining / 20, hasVoted, votedFor), player);
        }
    }

    public boolean isVotingActive() {
        return votingActive;
    }

    /**
     * Sends the current options again, for example to a player who joined mid-vote; the voting
     * boss bar is not added for them.
     */
    public void openVoteMenuForPlayer(ServerPlayer player) {
        if (!votingActive || eventA == null || eventB == null) {
            return;
        }
        ModNetwork.sendToPlayer(new OpenVotePacket(
                eventA.getId(), eventA.getNameKey(), eventA.getDescKey(),
                eventB.getId(), eventB.getNameKey(), eventB.getDescKey(),
                EventRegistry.getRemainingEventCount(server),
                EventRegistry.getTotalEventCount()), player);
    }

    /**
     * Ends the vote without choosing a winner or starting an event, and rolls a new cooldown.
     */
    public void skipCurrentVote() {
        if (votingActive) {
            votingActive = false;
            if (votingBossBar != null) {
                votingBossBar.m_7706_();
                votingBossBar = null;
            }
            ticksUntilNextVote = getRandomTimeBetweenVotes() * 20;
        }
    }
}
