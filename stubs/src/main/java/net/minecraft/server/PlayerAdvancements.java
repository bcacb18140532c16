// Stand-in for the game: Minecraft's PlayerAdvancements. award posts NeoForge's AdvancementEarnEvent when it
// completes the advancement, as NeoForge does.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;

public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();
    private ServerPlayer player;

    public void setPlayer(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.criteria()));
    }

    /**
     * Unlike the game, completing an advancement here gives no rewards and makes no chat
     * announcement.
     */
    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress advancementProgress = getOrStartProgress(advancement);
        boolean wasDone = advancementProgress.isDone();
        if (!advancementProgress.grantProgress(criterion)) return false;
        if (!wasDone && advancementProgress.isDone()) {
            NeoForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(player, advancement));
        }
        return true;
    }

    public boolean revoke(AdvancementHolder advancement, String criterion) {
        return getOrStartProgress(advancement).revokeProgress(criterion);
    }
}
