/*
 * Runs each mod feature end to end in a MinecraftServer built per test: command() issues bclib
 * commands as the player, handle() feeds in events such as kills, grants, death and relog, and
 * each test then checks the server balance, the client copy synced by SyncMoneyPayload, chat, the
 * HUD or the sidebar. RulesTest reuses the static helpers here. Two tests call mixin handlers by
 * reflection with arguments built by hand.
 */
package org.renlebex.bluecoinlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;
import org.renlebex.bluecoinlib._lib_heart.BCLib;
import org.renlebex.bluecoinlib.data.Constants;
import org.renlebex.bluecoinlib.data.Keys;
import org.renlebex.bluecoinlib.logic.MoneyCount;
import org.renlebex.bluecoinlib.mixin.InfestedMobEffectMixin;
import org.renlebex.bluecoinlib.mixin.PlayerAdvancementsMixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** One test for each job in JOBS.md, run in the stand-in server as the game runs the mod. */
class JobsTest {
    /** A server with the mod loaded and one player without a talent. */
    static MinecraftServer server() throws Exception {
        MinecraftServer server = new MinecraftServer();
        // resetTalent leaves the talent at 0, so rewards carry no talent bonus unless a test sets
        // one.
        server.command("bclib resetTalent");
        return server;
    }

    static String lastChat(Player player) {
        // With an empty chat list, get(-1) throws IndexOutOfBoundsException.
        return player.chat.get(player.chat.size() - 1).getString();
    }

    static double balance(MinecraftServer server) {
        return MoneyCount.playerGetBalance(server.player);
    }

    static double clientBalance() {
        // Reads the client player's copy, which SyncMoneyPayload.handleData writes; matching it
        // against balance() shows a change was synced.
        return MoneyCount.playerGetBalance(Minecraft.getInstance().player);
    }

    static int percent(MinecraftServer server) {
        // Reward bonus in whole percent, raised by stages and lowered by dimension penalties; a
        // missing key reads as 0.
        return server.player.getPersistentData().getInt(Keys.incKey);
    }

    @Test
    void loadingRegistersCommandsPayloadAndHudLayer() throws Exception {
        MinecraftServer server = server();
        // A return of 1 means the give ran; the client then reading 1.0 shows the payload is
        // registered, and the two HUD entries, coin and text, show the layer is.
        assertEquals(1, server.command("bclib money give 1"));
        assertEquals(1.0, clientBalance());
        assertEquals(2, server.hud().size());
    }

    @Test
    void balanceApiClampsPostsAndSyncs() throws Exception {
        MinecraftServer server = server();
        BCLib api = new BCLib();
        api.playerIncrementCoin(server.player, 5);
        api.playerDecrementCoin(server.player, 2);
        assertEquals(3.0, api.playerGetBalance(server.player));
        assertEquals(3.0, clientBalance());
        // Set clamps: -4 stores 0, and 1e11 stores Constants.maxValetValue, which the client also
        // receives.
        api.playerSetBalance(server.player, -4);
        assertEquals(0.0, balance(server));
        api.playerSetBalance(server.player, 1e11);
        assertEquals(Constants.maxValetValue, balance(server));
        assertEquals(Constants.maxValetValue, clientBalance());
    }

    @Test
    void moneyCommands() throws Exception {
        MinecraftServer server = server();
        // set replaces the balance and give adds to it: 10 + 2.5 = 12.5.
        server.command("bclib money set 10");
        server.command("bclib money give 2.5");
        assertEquals(12.5, balance(server));
        assertEquals(12.5, clientBalance());
        // The dispatcher rejects a node whose requirement the source fails, so after op 0 the give
        // never runs and 12.5 stays.
        server.handle("op 0");
        assertThrows(CommandSyntaxException.class, () -> server.command("bclib money give 5"));
        assertEquals(12.5, balance(server));
    }

    @Test
    void killRewardUsesTalentAndPercent() throws Exception {
        MinecraftServer server = server();
        server.command("bclib changeTalent hardWork");
        // With hardWork a 20-health zombie pays 10.13, where RulesTest expects 4.05 for the same
        // kill with no talent.
        server.handle("kill zombie 20");
        assertEquals(10.13, balance(server), 1e-9);
        server.handle("grant bluecoinlib:nether/wither_party");
        server.handle("kill zombie 20");
        // The second kill pays 12.156 = 10.13 × 1.2, so wither_party adds 20 percent on top of the
        // talent reward.
        assertEquals(10.13 + 12.156, balance(server), 1e-9);
    }

    @Test
    void debugModeEchoesRewards() throws Exception {
        MinecraftServer server = server();
        // Debug mode is switched off in finally whether or not the echo check passes; the count
        // check below then shows that with it off a kill adds no chat line.
        try {
            server.command("bclib debugMode on");
            server.handle("kill zombie 20");
            // 4.05 is the no-talent reward for a 20-health zombie.
            assertEquals("+4.05 coins for zombie", lastChat(server.player));
        } finally {
            server.command("bclib debugMode off");
        }
        int messages = server.player.chat.size();
        server.handle("kill zombie 20");
        assertEquals(messages, server.player.chat.size());
    }

    @Test
    void talentRolledOnceThenToldAtLogin() throws Exception {
        // Built without the helper so the talent rolled at first login is kept; either opening
        // line is accepted, since the roll may give no talent.
        MinecraftServer server = new MinecraftServer();
        assertTrue(server.player.getPersistentData().contains(Keys.talentPlayersTagKey));
        assertTrue(lastChat(server.player).startsWith("No talent") || lastChat(server.player).startsWith("You rolled"));
        server.command("bclib changeTalent genius");
        // After a relog the stored talent is named rather than rolled again.
        server.handle("relog");
        assertEquals("Your talent: Genius", lastChat(server.player));
    }

    @Test
    void changeTalentCommandsSetEveryTalent() throws Exception {
        MinecraftServer server = server();
        String[] names = {"hardWork", "dedicated", "prodigy", "genius", "mastermind", "chosenOne", "cosmicEntity"};
        // The stored value is 10 to the power of the index plus two: hardWork 100 up to
        // cosmicEntity 100000000, which still fits in an int.
        for (int i = 0; i < names.length; i++) {
            for (String command : List.of("changeTalent ", "changeTalentDebug ")) {
                // Resetting first makes each stored value come from this command alone, for both
                // the plain and the debug form.
                server.command("bclib resetTalent");
                server.command("bclib " + command + names[i]);
                assertEquals((int) Math.pow(10, i + 2), server.player.getPersistentData().getInt(Keys.talentPlayersTagKey));
            }
        }
        // The last command run was changeTalentDebug cosmicEntity, so this is its reply.
        assertTrue(lastChat(server.player).startsWith("Your talent is now: Cosmic Entity"));
        server.command("bclib resetTalent");
        assertEquals(0, server.player.getPersistentData().getInt(Keys.talentPlayersTagKey));
    }

    @Test
    void currentPercentIsTold() throws Exception {
        MinecraftServer server = server();
        server.handle("grant bluecoinlib:adventure/fish_for_breakfast");
        // fish_for_breakfast alone gives 40; the command name and its reply both spell the word
        // Precent.
        server.command("bclib data-result currentPrecent");
        assertEquals("Precent: 40", lastChat(server.player));
    }

    @Test
    void stagesRaisePercentOnceEach() throws Exception {
        MinecraftServer server = server();
        for (String stage : List.of("adventure/conqueror_of_7_seas", "adventure/fish_for_breakfast", "end/slayer_of_monsters",
                "nether/herobrine_dance", "nether/wither_party", "story/armored_and_scary")) {
            server.handle("grant bluecoinlib:" + stage);
        }
        // The six stages sum to 180: fish_for_breakfast and slayer_of_monsters give 40 each and
        // armored_and_scary 20 in other tests here.
        assertEquals(180, percent(server));
        // Mining diamonds lays a curse instead of raising the percent; RulesTest shows spawner
        // mobs then pay nothing.
        server.handle("grant minecraft:story/mine_diamond");
        assertEquals("You mined diamonds: mobs from spawners no longer pay coins.", lastChat(server.player));
    }

    @Test
    void revokingAnAdvancementUndoesItsStage() throws Exception {
        MinecraftServer server = server();
        server.handle("grant bluecoinlib:end/slayer_of_monsters");
        AdvancementHolder stage = server.getAdvancements().get(ResourceLocation.parse("bluecoinlib:end/slayer_of_monsters"));
        assertTrue(server.player.getAdvancements().revoke(stage, "requirement"));

        // What the woven revoke hands the mixin's handler.
        ServerPlayer player = server.player;
        // The handler reads progress through getOrStartProgress and the player through a field, so
        // the subclass answers the first from the real player's advancements and reflection sets
        // the second.
        PlayerAdvancementsMixin mixin = new PlayerAdvancementsMixin() {
            public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
                return player.getAdvancements().getOrStartProgress(advancement);
            }
        };
        Field shadow = PlayerAdvancementsMixin.class.getDeclaredField("player");
        shadow.setAccessible(true);
        shadow.set(mixin, player);
        Method handler = PlayerAdvancementsMixin.class.getDeclaredMethod("onRevokeAdvancement", AdvancementHolder.class, String.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // The callback is named revoke, is not cancellable, and carries the true that revoke
        // returned above.
        handler.invoke(mixin, stage, "requirement", new CallbackInfoReturnable<>("revoke", false, true));

        // Once the stage is undone its 40 is gone, and granting it again adds the 40 anew.
        assertEquals(0, percent(server));
        server.handle("grant bluecoinlib:end/slayer_of_monsters");
        assertEquals(40, percent(server));
    }

    @Test
    void infestedSilverfishPaysNothing() throws Exception {
        MinecraftServer server = server();
        Silverfish silverfish = new Silverfish(server.overworld());
        Method handler = InfestedMobEffectMixin.class.getDeclaredMethod("addTag", Silverfish.class);
        handler.setAccessible(true);
        // addTag hands back the same silverfish it was given.
        assertEquals(silverfish, handler.invoke(new InfestedMobEffectMixin(), silverfish));
        // The silverfish that went through addTag pays nothing; an untouched one pays 2.25, the
        // lowest tier in RulesTest.
        server.kill(silverfish, false);
        assertEquals(0.0, balance(server));
        server.kill(new Silverfish(server.overworld()), false);
        assertEquals(2.25, balance(server));
    }

    @Test
    void sidebarShowsSevenThenNineLinesAndHides() throws Exception {
        MinecraftServer server = server();
        server.command("bclib changeTalent prodigy");
        // The first sidebarInfo shows the sidebar; prodigy gives the talent line a known value.
        server.command("bclib data-result sidebarInfo");
        List<String> sidebar = server.sidebar();
        assertEquals(List.of("[BCLib]", "------------------", "Talent: Prodigy", "------------------", "Reward bonus: 0%",
                "------------------", "Curses:", "------------------"), sidebar);
        server.handle("grant minecraft:story/mine_diamond");
        server.handle("grant bluecoinlib:story/armored_and_scary");
        // Grants alone do not redraw it: after 19 ticks the old lines remain, and the 20th tick
        // brings the 20% bonus and the diamond curse.
        server.tick(19);
        assertEquals(sidebar, server.sidebar());
        server.tick(1);
        assertEquals(List.of("[BCLib]", "------------------", "Talent: Prodigy", "------------------", "Reward bonus: 20%",
                "------------------", "Curses:", "Mobs from spawners", "pay no coins", "------------------"), server.sidebar());
        // A second sidebarInfo hides the sidebar, so the command toggles it.
        server.command("bclib data-result sidebarInfo");
        assertEquals(List.of("No sidebar is shown"), server.sidebar());
    }

    @Test
    void infoPagesSendTheirLines() throws Exception {
        MinecraftServer server = server();
        String[] pages = {"money", "stages", "talents", "moneyFormula", "howToChangeTalent"};
        int[] lines = {20, 22, 12, 11, 2};
        for (int i = 0; i < pages.length; i++) {
            // Chat is cleared first so the count covers this page alone.
            server.player.chat.clear();
            server.command("bclib allInfo " + pages[i]);
            assertEquals(lines[i], server.player.chat.size());
            assertFalse(server.player.chat.stream().map(Component::getString).anyMatch(s -> s.startsWith("infinity_upgrade.")));
        }
    }

    @Test
    void deathKeepsSeventyPercentAndTheRest() throws Exception {
        MinecraftServer server = server();
        server.command("bclib money give 10");
        server.command("bclib changeTalent genius");
        server.handle("grant minecraft:nether/root");
        // Death keeps 70 percent: 10 becomes 7 on both server and client.
        server.handle("die");
        assertEquals(7.0, balance(server), 1e-9);
        assertEquals(7.0, clientBalance(), 1e-9);
        assertEquals("[BCLib]: -30% \u29bf", lastChat(server.player));
        server.handle("grant minecraft:end/root");
        // -50 is the nether-then-end total from RulesTest, so the -20 granted before death
        // survived it.
        assertEquals(-50, percent(server));
        // The talent survives death too.
        server.handle("relog");
        assertEquals("Your talent: Genius", lastChat(server.player));
    }

    @Test
    void loginSendsStoredBalance() throws Exception {
        MinecraftServer server = server();
        // Written straight under the storage key, bypassing MoneyCount, so the client can get 42
        // only from the login sync.
        server.player.getPersistentData().putDouble("players_blue_coins_count", 42);
        server.handle("relog");
        assertEquals(42.0, clientBalance());
    }

    @Test
    void hudDrawsCoinAndBalance() throws Exception {
        MinecraftServer server = server();
        server.command("bclib money give 12.5");
        // 12.5 is drawn with two decimals; each string records one draw, the coin first and the
        // text after it.
        assertEquals(List.of("blit bluecoinlib:textures/overlay/blue_coin.png at (336, 228) 32x32, texture found",
                "text \"12.50\" at (372, 240)"), server.hud());
    }
}
