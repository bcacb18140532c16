// Stand-in for the game: the integrated server of single player. It loads the mod, lets one
// player join and acts on typed lines (see the README); what the player would see is printed.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreAccess;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    private static final Pattern ADVANCEMENT_FILE = Pattern.compile("data/([^/]+)/advancement/(.+)\\.json");
    private final Scoreboard scoreboard = new Scoreboard();
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Level overworld = new Level(false);
    public ServerPlayer player;
    /** The player's operator level: 4, as the host of a world with cheats on, until `op <level>`. */
    public int permissionLevel = 4;

    public MinecraftServer() throws Exception {
        ModLoader.load();
        // The game's own advancements that the mod names, each with its one criterion.
        addAdvancement(ResourceLocation.withDefaultNamespace("story/mine_diamond"), List.of("diamond"));
        addAdvancement(ResourceLocation.withDefaultNamespace("nether/root"), List.of("entered_nether"));
        addAdvancement(ResourceLocation.withDefaultNamespace("end/root"), List.of("entered_end"));
        for (String file : ModLoader.MOD_FILES) {
            Matcher m = ADVANCEMENT_FILE.matcher(file);
            if (m.matches()) {
                try (InputStreamReader json = new InputStreamReader(getClass().getClassLoader().getResourceAsStream(file))) {
                    addAdvancement(ResourceLocation.fromNamespaceAndPath(m.group(1), m.group(2)),
                            List.copyOf(JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("criteria").keySet()));
                }
            }
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        player = new ServerPlayer(this, new PlayerAdvancements());
        login();
    }

    private void addAdvancement(ResourceLocation id, List<String> criteria) {
        advancements.put(id, new AdvancementHolder(id, criteria));
    }

    public Map<ResourceLocation, AdvancementHolder> getAdvancements() {
        return advancements;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public Level overworld() {
        return overworld;
    }

    public void handle(String line) throws Exception {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "kill" -> kill(new LivingEntity(overworld, words[1], Float.parseFloat(words[2])), words.length > 3);
            case "grant" -> grant(words[1]);
            case "die" -> die();
            case "relog" -> login();
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "sidebar" -> sidebar().forEach(System.out::println);
            case "hud" -> hud().forEach(System.out::println);
            case "op" -> permissionLevel = Integer.parseInt(words[1]);
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                command(line.substring(1));
            }
        }
    }

    public int command(String command) throws CommandSyntaxException {
        return commands.execute(command, new CommandSourceStack(player, permissionLevel));
    }

    /** The mob spawns (from a spawner when fromSpawner), then the player kills it. */
    public void kill(LivingEntity mob, boolean fromSpawner) {
        NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, fromSpawner ? "spawner" : null));
        // The death is posted at once, with no damage dealt or health lost, and the player is
        // always the killer, unlike in the game.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource(player)));
    }

    public void grant(String id) {
        AdvancementHolder advancement = advancements.get(ResourceLocation.parse(id));
        if (advancement == null) throw new IllegalArgumentException("No advancement " + id);
        advancement.criteria().forEach(c -> player.getAdvancements().award(advancement, c));
    }

    /** The game carries no persistent data over to the new player entity. */
    public void die() {
        ServerPlayer original = player;
        player = new ServerPlayer(this, original.getAdvancements());
        Minecraft.getInstance().player = new LocalPlayer();
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, original, true));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public void login() {
        Minecraft.getInstance().player = new LocalPlayer();
        // Relogging reuses this player object, so its persistent data stays without the save and
        // reload the game goes through.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            player.tickCount++;
            // Only the Post event is posted and nothing else ticks; the game also posts
            // PlayerTickEvent.Pre each tick.
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    /** The sidebar's title, then its lines from top to bottom. */
    public List<String> sidebar() {
        Objective objective = scoreboard.getDisplayObjective(DisplaySlot.SIDEBAR);
        if (objective == null) return List.of("No sidebar is shown");
        List<String> lines = new ArrayList<>(List.of(objective.getDisplayName().getString()));
        // Sorted by value alone, so ties keep hash order and no line cap applies; the game breaks
        // ties by holder name and shows at most 15.
        objective.scores.values().stream().sorted(Comparator.comparingInt((ScoreAccess s) -> s.value).reversed())
                .forEach(s -> lines.add(s.display.getString()));
        return lines;
    }

    /** One frame of the GUI layers on a 480x270 GUI. */
    public List<String> hud() {
        GuiGraphics graphics = new GuiGraphics(480, 270);
        Minecraft.getInstance().gui.render(graphics, DeltaTracker.ZERO);
        return graphics.drawn;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Stand-in server: mixins are not applied here.");
        MinecraftServer server = new MinecraftServer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.isBlank()) continue;
            try {
                server.handle(line);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
    }
}
