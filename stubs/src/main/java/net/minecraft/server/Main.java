// Stand-in for the host (Minecraft 1.20.1 / Forge 47): the host example. It loads the mod as Forge does, starts the
// server with the players named on the command line (the first is the local client), ticks 20 times a second
// and reads console lines: host verbs, or commands for the dispatcher.
package net.minecraft.server;

import com.pelnoto.PelnoTo;
import com.pelnoto.network.ModNetwork;
import com.pelnoto.network.packets.CastVotePacket;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Main {
    private static boolean modLoaded;

    public static void main(String[] args) throws Exception {
        Path world = Path.of("run", "world");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--world")) {
                world = Path.of(args[++i]);
            } else {
                names.add(args[i]);
            }
        }
        if (names.size() < 2) {
            System.out.println("usage: --world DIR NAME NAME [NAME...] (the first player is the local client)");
            return;
        }
        loadMod();
        MinecraftServer server = startServer(world, names);
        AtomicBoolean running = new AtomicBoolean(true);
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                String line;
                while (running.get() && (line = in.readLine()) != null) {
                    String command = line.trim();
                    if (!command.isEmpty()) {
                        server.submit(() -> runLine(server, command, running));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            server.submit(() -> running.set(false));
        });
        console.setDaemon(true);
        console.start();
        while (running.get()) {
            long start = System.nanoTime();
            server.tickServer();
            // The loop sleeps out whatever is left of a 50 ms tick and never makes up a slow one,
            // unlike the game's server loop, which runs late ticks back to back to catch up.
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
        stopServer(server);
        System.exit(0);
    }

    /** As Forge loads a mod: the config is recorded, the @Mod class built, common setup posted and its work run. */
    public static void loadMod() {
        if (modLoaded) {
            return;
        }
        modLoaded = true;
        ModLoadingContext.get().setActiveMod(PelnoTo.class.getAnnotation(Mod.class).value());
        new PelnoTo();
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(setup);
        setup.runQueuedWork();
    }

    /** Server start: the server config, the commands, ServerStartedEvent, then the players log in. */
    public static MinecraftServer startServer(Path world, List<String> players) {
        MinecraftServer server = new MinecraftServer(world);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, world.resolve("serverconfig"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        Minecraft.m_91087_().m_91152_(null);
        for (int i = 0; i < players.size(); i++) {
            server.logIn(players.get(i), i == 0);
        }
        server.runAllTasks();
        return server;
    }

    /** As Forge: the world (saved data included) is saved while stopping, ServerStoppedEvent comes after. */
    public static void stopServer(MinecraftServer server) {
        server.saveAll();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        ServerBossEvent.live().forEach(ServerBossEvent::m_7706_); // the players leave: no bar stays shown
        ServerLifecycleHooks.setCurrentServer(null);
        System.out.println("[host] stopped, saved " + server.getWorldPath());
    }

    /** One console line, run on the server thread. */
    public static void runLine(MinecraftServer server, String line, AtomicBoolean running) {
        String[] a = line.split("\\s+");
        ServerLevel level = server.m_129783_();
        ServerPlayer p = a.length > 1 ? server.getPlayerByName(a[1]) : null;
        try {
            switch (a[0]) {
                case "join" -> server.logIn(a[1], false);
                case "leave" -> server.logOut(p);
                case "jump" -> p.jumpFromGround();
                case "hurt" -> {
                    Player attacker = a.length > 3 ? server.getPlayerByName(a[3]) : null;
                    DamageSource source = level.damageSources().attack(attacker);
                    System.out.println("[hurt] " + a[1] + (p.m_6469_(source, Float.parseFloat(a[2])) ? " took the hit" : " took no damage"));
                }
                case "break" -> breakBlock(p, pos(a, 2));
                case "setblock" -> {
                    Block block = Blocks.byId(a[4]);
                    level.m_46597_(pos(a, 1), block.m_49966_());
                }
                case "give" -> give(p, Items.byId(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1);
                case "xp" -> p.m_6749_(Integer.parseInt(a[2]));
                case "tp" -> p.m_6021_(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                case "shoot" -> shoot(p);
                case "respawn" -> {
                    // The same player object is reset in place and no PlayerEvent.Clone is posted,
                    // unlike Forge, where respawning builds a new player, posts Clone so mods can
                    // copy data across, and only then posts PlayerRespawnEvent.
                    p.respawn();
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p));
                }
                case "vote" -> ModNetwork.CHANNEL.sendToServerFrom(p, new CastVotePacket(Integer.parseInt(a[2])));
                case "click" -> System.out.println("[click] " + (Minecraft.m_91087_().click(Integer.parseInt(a[1]), Integer.parseInt(a[2])) ? "pressed" : "nothing there"));
                case "screenshot" -> {
                    Minecraft.m_91087_().screenshot(Path.of(a[1]));
                    System.out.println("[screenshot] " + a[1]);
                }
                case "state" -> System.out.print(state(server));
                case "stop" -> running.set(false);
                default -> server.getCommands().performCommand(server.createCommandSourceStack(), line);
            }
        } catch (RuntimeException e) {
            System.out.println("[host] cannot run '" + line + "': " + e);
        }
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    /** Armour goes on when its slot is empty; everything else into the inventory. */
    private static void give(ServerPlayer p, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        EquipmentSlot slot = item.getArmorSlot();
        // Armour is worn straight away and a stack that does not fit is lost, unlike the game's
        // give command, which puts everything into the inventory and drops what does not fit at
        // the player's feet.
        if (slot != null && p.m_6844_(slot).m_41619_()) {
            p.m_8061_(slot, stack);
        } else if (!p.m_150109_().m_36054_(stack)) {
            System.out.println("[host] inventory full");
        }
    }

    /** A player breaks a block: BreakEvent, then air and the drops unless it was canceled. */
    private static void breakBlock(ServerPlayer p, BlockPos pos) {
        ServerLevel level = p.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, p))) {
            System.out.println("[break] canceled");
            return;
        }
        level.m_7471_(pos, false);
        // Each drop appears at the block's exact centre and no experience is dropped, unlike the
        // game, which scatters drops within the block and pops the experience the break event
        // carries.
        for (ItemStack drop : Block.m_49874_(state, level, pos, null, p, p.m_21205_())) {
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop));
        }
        System.out.println("[break] " + state + " at " + pos);
    }

    /** An arrow from the player lands 5 blocks ahead of it. */
    private static void shoot(ServerPlayer p) {
        double yaw = Math.toRadians(p.m_146908_());
        double x = p.m_20185_() - Math.sin(yaw) * 5, z = p.m_20189_() + Math.cos(yaw) * 5;
        Arrow arrow = new Arrow(p.m_284548_(), p.m_20185_(), p.m_20186_() + 1.5, p.m_20189_());
        arrow.setOwner(p);
        p.m_284548_().m_7967_(arrow);
        // The arrow is moved straight onto the ground ahead and the impact event is posted by
        // hand, unlike the game, where an arrow flies under gravity and Forge posts
        // ProjectileImpactEvent only when it hits something.
        arrow.m_6034_(x, p.m_284548_().m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)), z);
        System.out.printf("[arrow] lands at %.1f %.1f %.1f%n", arrow.m_20185_(), arrow.m_20186_(), arrow.m_20189_());
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow));
    }

    /** What a non-player entity carries beyond its type (block, item, tags, changed max health, effects, target); empty if nothing. */
    /** How many of each, sorted. */
    private static Map<String, Long> count(Stream<String> names) {
        return new TreeMap<>(names.collect(Collectors.groupingBy(n -> n, Collectors.counting())));
    }

    private static String details(Entity e) {
        String d = (e instanceof FallingBlockEntity f ? " of " + f.m_31980_() : "") + (e instanceof ItemEntity i ? " of " + i.getItem() : "")
                + (e.m_19880_().isEmpty() ? "" : " tags " + new TreeSet<>(e.m_19880_()));
        if (e instanceof LivingEntity l) {
            d += (l.m_21051_(Attributes.f_22276_).getModifiers().isEmpty() ? "" : String.format(" health %.1f/%.1f", l.m_21223_(), l.m_21233_()))
                    + (l.getActiveEffects().isEmpty() ? "" : " effects " + l.getActiveEffects())
                    + (e instanceof Mob m && m.m_5448_() != null ? " target " + m.m_5448_().m_7755_().getString() : "");
        }
        return d.isEmpty() ? "" : e.getType().getId() + d;
    }

    public static String state(MinecraftServer server) {
        StringBuilder out = new StringBuilder();
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            out.append(String.format("player %s at %.1f %.1f %.1f motion %s health %.1f/%.1f food %d xp %d (%d points)%s%n",
                    p.getScoreboardName(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_20184_(), p.m_21223_(), p.m_21233_(),
                    p.m_36324_().m_38702_(), p.f_36078_, p.f_36079_, p.getRemainingFireTicks() > 0 ? " on fire" : ""));
            out.append("  effects: ").append(p.getActiveEffects()).append('\n');
            List<?> modified = p.getAttributes().stream().filter(a -> !a.getModifiers().isEmpty()).toList();
            if (!modified.isEmpty()) out.append("  attributes: ").append(modified).append('\n');
            List<String> armour = new ArrayList<>(), inventory = new ArrayList<>();
            for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
                ItemStack s = p.m_150109_().m_8020_(i);
                if (!s.m_41619_()) {
                    (i >= 36 && i < 40 ? armour : inventory).add(i + ":" + s);
                }
            }
            out.append("  armour: ").append(armour).append("  inventory: ").append(inventory).append('\n');
            out.append("  within 10 blocks: ").append(count(p.m_284548_().m_45976_(Entity.class, p.m_20191_().m_82400_(10)).stream()
                    .filter(e -> !(e instanceof Player)).map(e -> e.getType().getId()))).append('\n');
        }
        ServerLevel level = server.m_129783_();
        out.append(String.format("level: time %d, weather %s, game rules changed: [%s]%n", level.m_46468_(), level.weather(), server.m_129900_().changed()));
        out.append("  entities: ").append(count(level.getEntities().stream().filter(e -> !(e instanceof ServerPlayer))
                .map(e -> e.getType().getId()))).append('\n');
        Map<String, Long> details = count(level.getEntities().stream().filter(e -> !(e instanceof ServerPlayer))
                .map(Main::details).filter(d -> !d.isEmpty()));
        if (!details.isEmpty()) {
            out.append("  entity details: ").append(details).append('\n');
        }
        out.append("  changed blocks: ").append(count(level.getChangedBlocks().values().stream().map(Object::toString))).append('\n');
        for (ServerBossEvent bar : ServerBossEvent.live()) {
            out.append("boss ").append(bar).append(" for ").append(bar.getPlayers()).append('\n');
        }
        return out.toString();
    }
}
