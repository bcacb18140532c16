/*
 * Shows a per-player sidebar built from a dummy scoreboard objective, listing talent, percent
 * multiplier and, once diamonds are mined, a curse notice. Whether the sidebar is open is decided
 * by whether the sidebar slot holds the objective with this name. showSidebar creates the
 * objective on first use, rebuilds the lines and puts it in the slot. Each line is a score on a
 * fake holder named after its score, so every rebuild overwrites the same entries. The Refresher
 * rebuilds the lines once a second while the sidebar is open.
 */
package org.renlebex.bluecoinlib.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.BlankFormat;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreAccess;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.renlebex.bluecoinlib.data.Keys;
import org.renlebex.bluecoinlib.enums.PlayerTalents;
import org.renlebex.bluecoinlib.logic.AchievementCheck;

public class SidebarManager {

    /**
     * This name is how the code tells its own sidebar apart from any other objective in the slot.
     */
    private static final String OBJECTIVE_NAME = "bclib_sidebar";

    public static void toggleSidebar(ServerPlayer player) {
        Scoreboard scoreboard = player.getScoreboard();

        Objective current = scoreboard.getDisplayObjective(DisplaySlot.SIDEBAR);

        // Any other objective in the sidebar, or none, leads to showing this one, which replaces
        // it.
        if (current != null && current.getName().equals(OBJECTIVE_NAME)) {
            hideSidebar(player);
        } else {
            showSidebar(player);
        }
    }

    public static boolean isSidebarOpen(ServerPlayer player) {
        Scoreboard scoreboard = player.getScoreboard();
        Objective current = scoreboard.getDisplayObjective(DisplaySlot.SIDEBAR);

        return current != null && current.getName().equals(OBJECTIVE_NAME);
    }

    public static void updateIfOpen(ServerPlayer player) {
        if (isSidebarOpen(player)) {
            showSidebar(player);
        }
    }

    @EventBusSubscriber
    public static class Refresher {
        @SubscribeEvent
        public static void onPlayerTick(PlayerTickEvent.Post event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // The modulo limits refreshes to every 20th tick, one second at the normal tick
                // rate. Only server players reach this point, so client ticks are ignored.
                if (player.tickCount % 20 == 0) {
                    updateIfOpen(player);
                }
            }
        }
    }

    public static void showSidebar(ServerPlayer player) {
        Scoreboard scoreboard = player.getScoreboard();

        Objective objective = scoreboard.getObjective(OBJECTIVE_NAME);
        if (objective == null) {
            // The objective is created once and found by name afterwards. Dummy criteria means
            // only code sets its scores, and BlankFormat hides the numbers for the whole
            // objective.
            objective = scoreboard.addObjective(
                    OBJECTIVE_NAME,
                    ObjectiveCriteria.DUMMY,
                    Component.literal("[").withStyle(ChatFormatting.WHITE)
                            .append(Component.literal("BC").withStyle(ChatFormatting.BLUE))
                            .append(Component.literal("Lib").withStyle(ChatFormatting.GOLD))
                            .append(Component.literal("]").withStyle(ChatFormatting.WHITE)),
                    ObjectiveCriteria.RenderType.INTEGER,
                    true,
                    BlankFormat.INSTANCE
            );
        }

        // A missing tag reads as 0. A null talent from getByChance falls back to the translated
        // placeholder.
        int talentValue = player.getPersistentData().getInt(Keys.talentPlayersTagKey);
        PlayerTalents talent = PlayerTalents.getByChance(talentValue);
        Component talentName = (talent != null)
                ? talent.getName()
                : Component.translatable("bluecoinlib.player.talent.null.have");

        Component separator = Component.literal("------------------").withStyle(ChatFormatting.DARK_GRAY);

        List<Component> lines = new ArrayList<>();

        lines.add(separator);
        lines.add(Component.translatable("bclib.talent", talentName));
        lines.add(separator);
        lines.add(Component.translatable("bclib.precent_multiplier",
                player.getPersistentData().getInt(Keys.incKey)));
        lines.add(separator);
        lines.add(Component.translatable("bclib.curse_list").withStyle(ChatFormatting.RED));

        // The two curse lines appear only once the diamond advancement is done, giving 9 lines in
        // all, or 7 without them.
        if (AchievementCheck.hasMinedDiamond(player)) {
            lines.add(Component.translatable("bclib.curse.mobFromSpawners.1").withStyle(ChatFormatting.DARK_RED));
            lines.add(Component.translatable("bclib.curse.mobFromSpawners.2").withStyle(ChatFormatting.DARK_RED));
        }

        lines.add(separator);

        setLines(scoreboard, objective, lines);

        scoreboard.setDisplayObjective(DisplaySlot.SIDEBAR, objective);
    }

    public static void hideSidebar(ServerPlayer player) {
        Scoreboard scoreboard = player.getScoreboard();
        // Only the slot is cleared; the objective and its scores stay, so the next show reuses
        // them.
        scoreboard.setDisplayObjective(DisplaySlot.SIDEBAR, null);
    }

    public static void setLine(Scoreboard scoreboard, Objective objective, int scoreValue, Component text) {
        // The holder name line_N ties each row to its score, so writing score N again replaces
        // that row's text.
        ScoreAccess score = scoreboard.getOrCreatePlayerScore(ScoreHolder.forNameOnly("line_" + scoreValue), objective);
        score.set(scoreValue);
        // display shows this text in place of the holder name, and the per-score BlankFormat keeps
        // the number hidden.
        score.display(text);
        score.numberFormatOverride(BlankFormat.INSTANCE);
    }

    public static void setLines(Scoreboard scoreboard, Objective objective, List<Component> lines) {
        int total = lines.size();
        for (int i = 0; i < total; i++) {
            // The first line gets the highest score because the sidebar lists scores from high to
            // low. With 9 lines, index 0 gets 9 and the last line gets 1.
            int score = total - i;
            setLine(scoreboard, objective, score, lines.get(i));
        }

        // clear leftover lines from a previously longer list
        for (int oldScore = total + 1; oldScore <= 15; oldScore++) {
            // For example, going from 9 lines to 7 removes line_8 and line_9. The loop stops at
            // 15, the most rows the sidebar shows.
            removeLine(scoreboard, objective, oldScore);
        }
    }

    private static void removeLine(Scoreboard scoreboard, Objective objective, int scoreValue) {
        // Resets this holder's score for this objective only.
        scoreboard.resetSinglePlayerScore(ScoreHolder.forNameOnly("line_" + scoreValue), objective);
    }
}
