/*
 * Client-side screen for a two-way vote between event A and event B. Each panel shows the event's
 * icon, translated name, word-wrapped description and vote count. The vote buttons send a
 * CastVotePacket with choice 0 or 1, and abstain sends -1 and then closes the screen. Counts,
 * timer, voted flag and choice are never computed here; updateVotes overwrites them together, and
 * every render pass reads them. Once the pushed state says a vote was cast, rendering relabels and
 * switches off the buttons.
 */
package com.pelnoto.gui;

import com.pelnoto.network.ModNetwork;
import com.pelnoto.network.packets.CastVotePacket;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Event ids, translation keys and the remaining/total counts are fixed at construction, while the
 * vote fields below change only through updateVotes.
 */
public class VotingScreen extends Screen {
    private final String eventAId, eventANameKey, eventADescKey;
    private final String eventBId, eventBNameKey, eventBDescKey;
    private final int remainingEvents, totalEvents;
    /**
     * These defaults (0, 0 and 30) are what the screen shows until the first updateVotes call. The
     * timer is never counted down locally.
     */
    private int votesA = 0, votesB = 0, timeRemaining = 30;
    private boolean hasVoted = false;
    /**
     * Uses the same codes as the packets: 0 for event A, 1 for event B. Any other value, including
     * the initial -1, highlights neither panel.
     */
    private int votedFor = -1;

    /**
     * Kept as fields because the render pass later changes their labels and flags after a vote is
     * reported.
     */
    private Button voteAButton, voteBButton, abstainButton, closeButton;

    /**
     * Box size, centred on the screen. With a screen height of 480, the top edge is 240 - 110 =
     * 130.
     */
    private final int guiWidth = 300;
    private final int guiHeight = 220;

    /**
     * Static map shared by every instance, keyed by the event ids passed to the constructor.
     * Several ids reuse one item constant, for example gravity_flip and low_gravity. Ids not
     * listed here fall back in getIcon.
     */
    private static final Map<String, ItemStack> ICON_MAP = new HashMap<>();

    static {
        // Filled once when the class loads. Every key is distinct, so no entry overwrites another.
        ICON_MAP.put("gravity_flip", new ItemStack(Items.f_42402_));
        ICON_MAP.put("speed_demons", new ItemStack(Items.f_42501_));
        ICON_MAP.put("mob_apocalypse", new ItemStack(Items.f_42007_));
        ICON_MAP.put("loot_rain", new ItemStack(Items.f_42009_));
        ICON_MAP.put("shared_pain", new ItemStack(Items.f_42497_));
        ICON_MAP.put("inventory_shuffle", new ItemStack(Items.f_42108_));
        ICON_MAP.put("sticky_feet", new ItemStack(Items.f_42518_));
        ICON_MAP.put("explosive_mining", new ItemStack(Items.f_41996_));
        ICON_MAP.put("teleport_chaos", new ItemStack(Items.f_42584_));
        ICON_MAP.put("hunger_games", new ItemStack(Items.f_42583_));
        ICON_MAP.put("double_luck", new ItemStack(Items.f_42415_));
        ICON_MAP.put("invisible_threat", new ItemStack(Items.f_42590_));
        ICON_MAP.put("giants", new ItemStack(Items.f_42608_));
        ICON_MAP.put("thunder_storm", new ItemStack(Items.f_151041_));
        ICON_MAP.put("freeze_trail", new ItemStack(Items.f_41980_));
        ICON_MAP.put("blind_rage", new ItemStack(Items.f_42532_));
        ICON_MAP.put("magnet", new ItemStack(Items.f_42416_));
        ICON_MAP.put("bombardment", new ItemStack(Items.f_42613_));
        ICON_MAP.put("random_effects", new ItemStack(Items.f_42718_));
        ICON_MAP.put("body_swap", new ItemStack(Items.f_42678_));
        ICON_MAP.put("one_shot", new ItemStack(Items.f_42678_));
        ICON_MAP.put("anvil_rain", new ItemStack(Items.f_42146_));
        ICON_MAP.put("droopy_hands", new ItemStack(Items.f_42463_));
        ICON_MAP.put("solar_flare", new ItemStack(Items.f_42206_));
        ICON_MAP.put("rise_up", new ItemStack(Items.f_42714_));
        ICON_MAP.put("pacifist", new ItemStack(Items.f_41940_));
        ICON_MAP.put("snail_pace", new ItemStack(Items.f_42049_));
        ICON_MAP.put("hyper_knockback", new ItemStack(Items.f_41869_));
        ICON_MAP.put("vampirism", new ItemStack(Items.f_42586_));
        ICON_MAP.put("super_mining", new ItemStack(Items.f_42432_));
        ICON_MAP.put("no_regen", new ItemStack(Items.f_41951_));
        ICON_MAP.put("creeper_party", new ItemStack(Items.f_42682_));
        ICON_MAP.put("web_feet", new ItemStack(Items.f_41863_));
        ICON_MAP.put("nausea", new ItemStack(Items.f_42529_));
        ICON_MAP.put("glow", new ItemStack(Items.f_151056_));
        ICON_MAP.put("pumpkin_curse", new ItemStack(Items.f_42047_));
        ICON_MAP.put("hot_floor", new ItemStack(Items.f_42258_));
        ICON_MAP.put("low_gravity", new ItemStack(Items.f_42402_));
        ICON_MAP.put("silverfish_swarm", new ItemStack(Items.f_42018_));
        ICON_MAP.put("exploding_arrows", new ItemStack(Items.f_42737_));
        ICON_MAP.put("tnt_rain", new ItemStack(Items.f_41996_));
        ICON_MAP.put("player_invisibility", new ItemStack(Items.f_41904_));
        ICON_MAP.put("no_cooldown", new ItemStack(Items.f_42383_));
        ICON_MAP.put("launch_pad", new ItemStack(Items.f_42204_));
        ICON_MAP.put("teleport_on_hit", new ItemStack(Items.f_42730_));
        ICON_MAP.put("darkness", new ItemStack(Items.f_220195_));
        ICON_MAP.put("wither", new ItemStack(Items.f_42679_));
        ICON_MAP.put("dolphin_grace", new ItemStack(Items.f_42716_));
        ICON_MAP.put("hero", new ItemStack(Items.f_42616_));
        ICON_MAP.put("bad_omen", new ItemStack(Items.f_42717_));
        ICON_MAP.put("fire_trail", new ItemStack(Items.f_42593_));
        ICON_MAP.put("void_death", new ItemStack(Items.f_42545_));
        ICON_MAP.put("instant_mine", new ItemStack(Items.f_42390_));
        ICON_MAP.put("double_drops", new ItemStack(Items.f_41833_));
        ICON_MAP.put("rainy_day", new ItemStack(Items.f_42447_));
        ICON_MAP.put("night_vision", new ItemStack(Items.f_42677_));
        ICON_MAP.put("iron_golem_army", new ItemStack(Items.f_41913_));

        ICON_MAP.put("ender_pearl_rain", new ItemStack(Items.f_42584_));
        ICON_MAP.put("obsidian_shower", new ItemStack(Items.f_41999_));
        ICON_MAP.put("wolf_pack", new ItemStack(Items.f_42500_));
        ICON_MAP.put("snow_golem_squad", new ItemStack(Items.f_42452_));
        ICON_MAP.put("phantom_swarm", new ItemStack(Items.f_42714_));
        ICON_MAP.put("slime_rain", new ItemStack(Items.f_42518_));
        ICON_MAP.put("exploding_chests", new ItemStack(Items.f_42009_));
        ICON_MAP.put("chicken_storm", new ItemStack(Items.f_42521_));
        ICON_MAP.put("bat_swarm", new ItemStack(Items.f_42592_));
        ICON_MAP.put("shulker_box", new ItemStack(Items.f_42265_));
        ICON_MAP.put("lucky_stairs", new ItemStack(Items.f_41963_));
        ICON_MAP.put("diamond_rain", new ItemStack(Items.f_42415_));
        ICON_MAP.put("horse_invasion", new ItemStack(Items.f_42450_));
        ICON_MAP.put("llama_caravan", new ItemStack(Items.f_42130_));
        ICON_MAP.put("glowstone_storm", new ItemStack(Items.f_42054_));
        ICON_MAP.put("note_block_party", new ItemStack(Items.f_41859_));
        ICON_MAP.put("jukebox_chaos", new ItemStack(Items.f_41984_));
        ICON_MAP.put("bookshelf_fortune", new ItemStack(Items.f_41997_));
        ICON_MAP.put("zombie_crawlers", new ItemStack(Items.f_42681_));
        ICON_MAP.put("meteor_shower", new ItemStack(Items.f_42258_));
        ICON_MAP.put("reverse_controls", new ItemStack(Items.f_42522_));
        ICON_MAP.put("tiny_players", new ItemStack(Items.f_42589_));
        ICON_MAP.put("cobblestone_rain", new ItemStack(Items.f_42594_));
        ICON_MAP.put("guardian_laser", new ItemStack(Items.f_42695_));
        ICON_MAP.put("evoker_chaos", new ItemStack(Items.f_42747_));
        ICON_MAP.put("blaze_storm", new ItemStack(Items.f_42585_));
        ICON_MAP.put("witch_curse", new ItemStack(Items.f_42736_));
        ICON_MAP.put("ghast_invasion", new ItemStack(Items.f_42586_));
        ICON_MAP.put("endermite_swarm", new ItemStack(Items.f_42545_));
        ICON_MAP.put("skeleton_army", new ItemStack(Items.f_42411_));
        ICON_MAP.put("piglin_raid", new ItemStack(Items.f_42417_));
        ICON_MAP.put("bee_swarm", new ItemStack(Items.f_42784_));
        ICON_MAP.put("glass_floor", new ItemStack(Items.f_41904_));
        ICON_MAP.put("magma_walker", new ItemStack(Items.f_42542_));
        ICON_MAP.put("arrow_rain", new ItemStack(Items.f_42412_));
        ICON_MAP.put("potion_cloud", new ItemStack(Items.f_42739_));
        ICON_MAP.put("sand_storm", new ItemStack(Items.f_41830_));
        ICON_MAP.put("gravity_well", new ItemStack(Items.f_42151_));
        ICON_MAP.put("torch_out", new ItemStack(Items.f_42000_));
        ICON_MAP.put("lava_rising", new ItemStack(Items.f_42448_));
        ICON_MAP.put("xp_drain", new ItemStack(Items.f_42612_));
        ICON_MAP.put("armor_break", new ItemStack(Items.f_42469_));
        ICON_MAP.put("size_shuffle", new ItemStack(Items.f_42400_));
        ICON_MAP.put("random_tp_mobs", new ItemStack(Items.f_42584_));
        ICON_MAP.put("bouncy_blocks", new ItemStack(Items.f_42204_));
        ICON_MAP.put("tool_swap", new ItemStack(Items.f_42422_));
        ICON_MAP.put("mob_swap", new ItemStack(Items.f_42608_));
        ICON_MAP.put("cobweb_maze", new ItemStack(Items.f_41863_));

        ICON_MAP.put("explosion_chain", new ItemStack(Items.f_42693_));
        ICON_MAP.put("lightning_rod", new ItemStack(Items.f_151041_));
        ICON_MAP.put("food_poisoning", new ItemStack(Items.f_42675_));
        ICON_MAP.put("nether_portal", new ItemStack(Items.f_41999_));
        ICON_MAP.put("healing_aura", new ItemStack(Items.f_42436_));
        ICON_MAP.put("zombie_horde", new ItemStack(Items.f_42681_));
        ICON_MAP.put("total_chaos", new ItemStack(Items.f_42686_));
        ICON_MAP.put("infinite_arrows", new ItemStack(Items.f_42738_));
    }

    /**
     * The name and description keys are stored as translation keys and resolved on each render,
     * not here.
     */
    public VotingScreen(String eventAId, String eventANameKey, String eventADescKey,
                        String eventBId, String eventBNameKey, String eventBDescKey,
                        int remainingEvents, int totalEvents) {
        super(Component.m_237115_("pelnoto.vote.title"));
        this.eventAId = eventAId; this.eventANameKey = eventANameKey; this.eventADescKey = eventADescKey;
        this.eventBId = eventBId; this.eventBNameKey = eventBNameKey; this.eventBDescKey = eventBDescKey;
        this.remainingEvents = remainingEvents; this.totalEvents = totalEvents;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // This origin must match the cx and sy that the render pass computes, so the buttons sit
        // under the panels they belong to. For a width of 400, button A spans x 60 to 140 and
        // button B spans 260 to 340.
        int centerX = this.f_96543_ / 2;
        int startY = (this.f_96544_ / 2) - (guiHeight / 2);

        this.voteAButton = Button.m_253074_(Component.m_237115_("pelnoto.vote.button"), button -> {
            // hasVoted changes only through updateVotes, so this guard reflects the last state
            // pushed to the screen, not the click itself.
            if (!hasVoted) ModNetwork.sendToServer(new CastVotePacket(0));
        }).m_252987_(centerX - 140, startY + 130, 80, 20).m_253136_();

        this.voteBButton = Button.m_253074_(Component.m_237115_("pelnoto.vote.button"), button -> {
            if (!hasVoted) ModNetwork.sendToServer(new CastVotePacket(1));
        }).m_252987_(centerX + 60, startY + 130, 80, 20).m_253136_();

        // Unlike the vote buttons, this one does not check hasVoted. Once a vote is reported, the
        // render pass hides it instead.
        this.abstainButton = Button.m_253074_(Component.m_237115_("pelnoto.vote.abstain"), button -> {
            // The -1 packet is sent before the screen closes, so abstaining always reaches the
            // server even though the screen goes away.
            ModNetwork.sendToServer(new CastVotePacket(-1));
            this.m_7379_();
        }).m_252987_(centerX - 105, startY + 160, 100, 20).m_253136_();

        // Closes without sending any packet, so the player's vote state on the server is left as
        // it was.
        this.closeButton = Button.m_253074_(Component.m_237115_("pelnoto.vote.close"), button -> this.m_7379_())
                .m_252987_(centerX + 5, startY + 160, 100, 20).m_253136_();

        // The four buttons are registered after they are built and positioned; their stored
        // references are the ones the render pass modifies later.
        this.m_142416_(voteAButton);
        this.m_142416_(voteBButton);
        this.m_142416_(abstainButton);
        this.m_142416_(closeButton);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Drawing follows call order: background, then box, text and panels, and the inherited
        // call at the end draws the buttons on top.
        this.m_280273_(g);
        int cx = this.f_96543_ / 2;
        int sy = (this.f_96544_ / 2) - (guiHeight / 2);

        // The fill takes two corners (right edge cx + 150, bottom sy + 220), while the outline
        // takes a position plus width and height. Both cover the same 300 by 220 rectangle.
        g.m_280509_(cx - guiWidth / 2, sy, cx + guiWidth / 2, sy + guiHeight, 0xCC000000);
        g.m_280637_(cx - guiWidth / 2, sy, guiWidth, guiHeight, 0xFFFFD700);

        g.m_280653_(this.f_96547_, Component.m_237115_("pelnoto.vote.title"), cx, sy + 10, 0xFFD700);
        // The timer line formats whatever timeRemaining was last set by updateVotes.
        g.m_280653_(this.f_96547_, Component.m_237110_("pelnoto.vote.timer", timeRemaining), cx, sy + 25, 0xFFFF55);
        g.m_280653_(this.f_96547_, Component.m_237110_("pelnoto.vote.remaining", remainingEvents, totalEvents), cx, sy + 38, 0xAAAAAA);

        // A 2-pixel vertical divider at the centre, from sy + 50 to sy + 150, separating the two
        // panels.
        g.m_280509_(cx - 1, sy + 50, cx + 1, sy + 150, 0xFF808080);
        // Panel A starts 10 pixels inside the left edge and panel B starts 10 pixels right of
        // centre. Each is outlined only when votedFor matches its code.
        renderPanel(g, cx - guiWidth / 2 + 10, sy + 55, eventANameKey, eventADescKey, votesA, getIcon(eventAId), votedFor == 0);
        renderPanel(g, cx + 10, sy + 55, eventBNameKey, eventBDescKey, votesB, getIcon(eventBId), votedFor == 1);

        // Runs on every frame while hasVoted is true. Nothing sets the flags back, so once cleared
        // they stay cleared for the life of this screen.
        if (hasVoted) {
            Component votedText = Component.m_237115_("pelnoto.vote.voted");
            // Only the chosen button is relabelled, but both vote buttons have f_93623_ cleared.
            // If hasVoted is true and votedFor is neither 0 nor 1, only the abstain button
            // changes.
            if (votedFor == 0) { voteAButton.m_93666_(votedText); voteAButton.f_93623_ = false; voteBButton.f_93623_ = false; }
            else if (votedFor == 1) { voteBButton.m_93666_(votedText); voteAButton.f_93623_ = false; voteBButton.f_93623_ = false; }
            abstainButton.f_93624_ = false;
        }

        // Drawn at sy + 190, below the bottom button row, which spans sy + 160 to sy + 180.
        g.m_280653_(this.f_96547_, Component.m_237115_("pelnoto.vote.hint"), cx, sy + 190, 0x888888);
        super.m_88315_(g, mx, my, pt);
    }

    /**
     * Lays out one panel relative to (x, y): icon at x + 50, name at y + 22, description lines
     * from y + 35 every 10 pixels, votes at y + 60, and a 130 by 80 outline starting 5 pixels up
     * and left when selected.
     */
    private void renderPanel(GuiGraphics g, int x, int y, String nameKey, String descKey, int votes, ItemStack icon, boolean selected) {
        g.m_280480_(icon, x + 50, y);
        Component name = Component.m_237115_(nameKey);
        g.m_280430_(this.f_96547_, name, x, y + 22, 0xFFFF55);

        // The translated text is split on single spaces, so a double space yields an empty word,
        // which still adds a space to the line.
        String desc = Component.m_237115_(descKey).getString();
        int width = 130;
        String[] words = desc.split(" ");
        StringBuilder line = new StringBuilder();
        int ly = y + 35;
        // Word-wrap the description to the panel width
        for (String w : words) {
            // Measures the current line, which already ends in a space, plus the next word. For
            // example, with "Mobs spawn " and "faster", the text "Mobs spawn faster" is checked
            // against 130. If it is too wide, the line is drawn trimmed and a new one starts.
            // Words themselves are never split, so one word wider than 130 still overflows.
            if (this.f_96547_.m_92895_(line + w) > width) { g.m_280488_(this.f_96547_, line.toString().trim(), x, ly, 0xAAAAAA); line = new StringBuilder(); ly += 10; }
            line.append(w).append(" ");
        }
        // After the loop the line is non-empty whenever at least one word was appended, because
        // each word adds a trailing space. An empty description therefore draws an empty trimmed
        // string.
        if (!line.isEmpty()) g.m_280488_(this.f_96547_, line.toString().trim(), x, ly, 0xAAAAAA);

        g.m_280430_(this.f_96547_, Component.m_237110_("pelnoto.vote.votes", votes), x, y + 60, 0xFFFFFF);
        // Drawn after the panel's contents so the outline sits over them.
        if (selected) g.m_280637_(x - 5, y - 5, 130, 80, 0xFF00FF00);
    }

    private ItemStack getIcon(String id) {
        // Unknown ids get a new stack on each call, which means once per frame per panel. The
        // fallback uses the same item constant as the total_chaos entry.
        return ICON_MAP.getOrDefault(id, new ItemStack(Items.f_42686_));
    }

    /**
     * The only place the live vote state changes. All five values are replaced together with no
     * checks, and the next render pass picks them up; choice must use 0 or 1 for a panel to be
     * highlighted.
     */
    public void updateVotes(int newVotesA, int newVotesB, int newTime, boolean voted, int choice) {
        this.votesA = newVotesA; this.votesB = newVotesB; this.timeRemaining = newTime;
        this.hasVoted = voted; this.votedFor = choice;
    }

    /**
     * Both overrides return constants and do not depend on the vote state.
     */
    @Override public boolean m_6913_() { return true; }
    @Override public boolean m_7043_() { return false; }
}
