/*
 * Checks one by one the rules the job tests rest on, reusing JobsTest's server, balance and
 * percent helpers, and compares the translation keys found in the main sources with the English
 * language file.
 */
package org.renlebex.bluecoinlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.renlebex.bluecoinlib.JobsTest.balance;
import static org.renlebex.bluecoinlib.JobsTest.percent;
import static org.renlebex.bluecoinlib.JobsTest.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;
import org.renlebex.bluecoinlib.enums.PlayerTalents;
import org.renlebex.bluecoinlib.logic.MoneyCount;

/** The rules and branches the jobs rest on. */
class RulesTest {
    @Test
    void rewardTiersGoByMaxHealth() throws Exception {
        // Max health as given to the kill command, mapped to the reward: 10 and 10.5 land in
        // different tiers, so 10 is the top of the lowest, while 20 shares 10.5's tier and 501
        // lies past the 500 tier.
        Map<String, Double> rewards = Map.of("10", 2.25, "10.5", 4.05, "20", 4.05, "50", 8.15, "100", 25.05,
                "200", 50.65, "500", 73.25, "501", 110.15);
        for (Map.Entry<String, Double> tier : rewards.entrySet()) {
            // A fresh server per tier keeps balances from adding up and makes the unspecified
            // order of Map.of harmless; the key labels a failing assertion.
            MinecraftServer server = server();
            server.handle("kill mob " + tier.getKey());
            assertEquals(tier.getValue(), balance(server), 1e-9, tier.getKey());
        }
    }

    @Test
    void negativePercentShrinksReward() throws Exception {
        MinecraftServer server = server();
        server.handle("grant minecraft:nether/root");
        server.handle("kill zombie 20");
        // nether/root sets -20 percent, so the reward is 4.05 × 0.8 = 3.24.
        assertEquals(4.05 * 0.8, balance(server), 1e-9);
    }

    @Test
    void decrementNeverGoesBelowZero() throws Exception {
        MinecraftServer server = server();
        server.command("bclib money give 3");
        // Taking 5 from 3 stops at 0 instead of reaching -2.
        MoneyCount.playerDecrementCoin(server.player, 5);
        assertEquals(0.0, balance(server));
    }

    @Test
    void spawnerMobsStopPayingAfterDiamonds() throws Exception {
        MinecraftServer server = server();
        server.handle("kill zombie 20 spawner");
        assertEquals(4.05, balance(server), 1e-9);
        // Before diamonds a spawner zombie pays the usual 4.05; after, a spawner kill adds nothing
        // while a plain kill still adds 4.05, giving 8.10.
        server.handle("grant minecraft:story/mine_diamond");
        server.handle("kill zombie 20 spawner");
        assertEquals(4.05, balance(server), 1e-9);
        server.handle("kill zombie 20");
        assertEquals(8.10, balance(server), 1e-9);
    }

    @Test
    void dimensionPenaltiesDependOnOrderAndApplyOnce() throws Exception {
        // The end penalty depends on order: nether -20, then end 30 more for -50; end first -15,
        // then nether 10 more for -25.
        MinecraftServer netherFirst = server();
        netherFirst.handle("grant minecraft:nether/root");
        assertEquals(-20, percent(netherFirst));
        netherFirst.handle("grant minecraft:end/root");
        assertEquals(-50, percent(netherFirst));

        MinecraftServer endFirst = server();
        endFirst.handle("grant minecraft:end/root");
        assertEquals(-15, percent(endFirst));
        endFirst.handle("grant minecraft:nether/root");
        assertEquals(-25, percent(endFirst));

        // Earned again without the stage undone: the flag keeps it from applying twice.
        ServerPlayer player = endFirst.player;
        // Revoking the entered_nether criterion lets nether/root be granted again.
        player.getAdvancements().revoke(endFirst.getAdvancements().get(ResourceLocation.withDefaultNamespace("nether/root")), "entered_nether");
        endFirst.handle("grant minecraft:nether/root");
        assertEquals(-25, percent(endFirst));
    }

    @Test
    void talentNames() {
        // Lookup ignores case, surrounding spaces and the bluecoinlib.player.talent. prefix but
        // not a partial name, and gives 0 for an unknown or null name; the constants are named
        // apart from their talents, DIVINE being cosmicEntity and EPIC genius, in camel or snake
        // case by the flag.
        assertEquals(10000, PlayerTalents.getChanceByName("Prodigy"));
        assertEquals(100000, PlayerTalents.getChanceByName(" bluecoinlib.player.talent.GENIUS "));
        assertEquals(0, PlayerTalents.getChanceByName("prodig"));
        assertEquals(0, PlayerTalents.getChanceByName(null));
        assertEquals("cosmicEntity", PlayerTalents.DIVINE.getNameString(true));
        assertEquals("cosmic_entity", PlayerTalents.DIVINE.getNameString(false));
        assertEquals("genius", PlayerTalents.EPIC.getNameString(true));
    }

    @Test
    void cloneThatIsNoDeathKeepsAll() throws Exception {
        MinecraftServer server = server();
        server.command("bclib money set 10");
        ServerPlayer copy = new ServerPlayer(server, server.player.getAdvancements());
        // wasDeath is false, so the copy keeps all 10 rather than the 70 percent a death keeps.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(copy, server.player, false));
        assertEquals(10.0, MoneyCount.playerGetBalance(copy));
    }

    @Test
    void everyKeyTheModSendsHasAText() throws IOException {
        Set<String> keys = new TreeSet<>();
        // Catches a key passed to translatable(...) or to a call whose name ends in an upper-case
        // letter, such as an all-caps enum constant with arguments.
        Pattern literal = Pattern.compile("(?:translatable|[A-Z]+)\\(\"([a-z_]+\\.[A-Za-z_.0-9]+)\"");
        // Catches key(n, "prefix"), which stands for the numbered keys prefix1 to prefixn.
        Pattern page = Pattern.compile("key\\((\\d+), \"([a-z_.]+)\"\\)");
        // The path is relative to the working directory, so the test must run from the project
        // root.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String source = Files.readString(file);
                for (Matcher m = literal.matcher(source); m.find(); ) keys.add(m.group(1));
                for (Matcher m = page.matcher(source); m.find(); ) {
                    // For example key(3, "a.b.") adds a.b.1, a.b.2 and a.b.3.
                    for (int i = 1; i <= Integer.parseInt(m.group(1)); i++) keys.add(m.group(2) + i);
                }
            }
        }
        // A missing language file gives a null stream, and the InputStreamReader constructor then
        // throws NullPointerException.
        try (InputStreamReader lang = new InputStreamReader(getClass().getResourceAsStream("/assets/bluecoinlib/lang/en_us.json"))) {
            // Set equality fails both ways: on a key with no text and on a text no code uses.
            assertEquals(keys, new TreeSet<>(JsonParser.parseReader(lang).getAsJsonObject().keySet()));
        }
    }
}
