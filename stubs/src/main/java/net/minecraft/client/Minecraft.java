// Stand-in for the game: Minecraft's client. No window is opened; its GUI layers are drawn on request.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public final LayeredDraw gui = new LayeredDraw();
    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
