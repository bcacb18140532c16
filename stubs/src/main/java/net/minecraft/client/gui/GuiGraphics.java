// Stand-in for the game: Minecraft's GuiGraphics. Nothing is rendered: each draw is written down as text,
// and blit says whether the texture exists on the classpath.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final int width;
    private final int height;
    public final List<String> drawn = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean found = GuiGraphics.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
        drawn.add("blit " + texture + " at (" + x + ", " + y + ") " + width + "x" + height + (found ? ", texture found" : ", texture missing"));
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawn.add("text \"" + text.getString() + "\" at (" + x + ", " + y + ")");
    }
}
