/*
 * Reports whether a server-side player has finished the vanilla diamond-mining advancement. It
 * looks the advancement up by its fixed id in the server's list, then checks it in the player's
 * own progress.
 */
package org.renlebex.bluecoinlib.logic;

import java.util.Objects;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class AchievementCheck {

    private AchievementCheck() {}

    private static final ResourceLocation DIAMONDS_ADVANCEMENT = ResourceLocation.withDefaultNamespace("story/mine_diamond");

    public static boolean hasMinedDiamond(ServerPlayer player)
    {
        // Throws NullPointerException if the player has no server. get returns null when no
        // advancement with that id is loaded.
        AdvancementHolder advancement = Objects.requireNonNull(player.getServer()).getAdvancements().get(DIAMONDS_ADVANCEMENT);

        if (advancement == null)
        {
            return false;
        }

        return player.getAdvancements().getOrStartProgress(advancement).isDone();
    }
}
