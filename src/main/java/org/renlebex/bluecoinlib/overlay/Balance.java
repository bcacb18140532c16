/*
 * Draws a coin icon and the local player's balance as a client HUD layer just right of the hotbar.
 * render works out the position from the GUI size, and renderBalance draws the icon with the
 * number beside it. balanceText formats the value read through MoneyCount. The nested
 * DisplayBalance registers one instance above all other GUI layers.
 */
package org.renlebex.bluecoinlib.overlay;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

import org.renlebex.bluecoinlib.BlueCoinLib;
import org.renlebex.bluecoinlib.data.Data;
import org.renlebex.bluecoinlib.logic.MoneyCount;
import org.jetbrains.annotations.NotNull;

public class Balance implements LayeredDraw.Layer {

    /*
        Sprite of the coin
    */
    private static final ResourceLocation ICON = ResourceLocation.fromNamespaceAndPath(BlueCoinLib.MODID, "textures/overlay/blue_coin.png");
    /**
     * These serve as both the drawn size and the texture size passed to blit, so the whole image
     * is drawn at 1:1.
     */
    private static final int ICON_WIDTH = 32, ICON_HEIGHT = 32;

    @Override
    public void render(@NotNull GuiGraphics graphics, @NotNull DeltaTracker deltaTracker)
    {

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // There is no local player until a world is joined, so nothing is drawn then.
        if (player == null) return;

        int screenW = graphics.guiWidth();
        int screenH = graphics.guiHeight();

        int centerX = screenW / 2;

        // 42 px above the bottom of the screen
        int posY = screenH - 42;

        // 91 px is half length of hotbar
        int baseHotbarRightX = centerX + 91;
        // Gap in pixels between the hotbar's right edge and the icon.
        int topHotbarOffset = 5;

        // Example on a 480x270 GUI: centerX 240, balanceX = 240+91+5 = 336, posY = 270-42 = 228.
        int balanceX = baseHotbarRightX + topHotbarOffset;

        renderBalance(graphics, balanceX, posY, mc, player);
    }

    void renderBalance(GuiGraphics graphics, int posX, int posY, Minecraft mc, Player player)
    {
        final int spacing = 4;

        graphics.blit(ICON, posX, posY, 0.0F, 0.0F, ICON_WIDTH, ICON_HEIGHT, ICON_WIDTH, ICON_HEIGHT);

        // want to align the number's text vertically centered with the icon
        int textStartX = posX + ICON_WIDTH + spacing;
        // Uses integer halves: with a line height of 9 this is posY + 16 - 4 = posY + 12.
        int textStartY = posY + (ICON_HEIGHT / 2) - (mc.font.lineHeight / 2);

        graphics.drawString(mc.font, Component.literal(balanceText(player)), textStartX, textStartY, 0xFFFFFF, true);
    }

    String balanceText(Player player)
    {
        // Formats to two decimals in the default locale, so a stored 12.5 shows as 12.50.
        return String.format("%.2f", MoneyCount.playerGetBalance(player));
    }

    @EventBusSubscriber(modid = BlueCoinLib.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    static class DisplayBalance
    {
        @SubscribeEvent
        static void showBalanceScreen(RegisterGuiLayersEvent event)
        {
            // The layer id joins the mod id with Data.balanceScreenPatch.
            event.registerAboveAll(
                    ResourceLocation.fromNamespaceAndPath(BlueCoinLib.MODID, Data.balanceScreenPatch),
                    new Balance()
            );
        }
    }

}
