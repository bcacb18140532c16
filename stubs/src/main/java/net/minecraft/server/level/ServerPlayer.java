// Stand-in for the game: Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.Scoreboard;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, PlayerAdvancements advancements) {
        // Always named Player in the overworld; the game names it from its profile.
        super(server.overworld(), "Player");
        this.server = server;
        this.advancements = advancements;
        advancements.setPlayer(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public Scoreboard getScoreboard() {
        return server.getScoreboard();
    }
}
