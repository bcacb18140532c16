/*
 * Sends a server player a red translated chat warning when they earn the vanilla diamond-mining
 * advancement. This pairs with PlayerEvents, which stops paying for spawner mobs once
 * AchievementCheck.hasMinedDiamond holds for the killer.
 */
package org.renlebex.bluecoinlib.events;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;

@EventBusSubscriber
public class DiamondsAdvCheck {

    // Константа для advancement
    private static final ResourceLocation DIAMONDS_ADVANCEMENT =
            ResourceLocation.withDefaultNamespace("story/mine_diamond");

    @SubscribeEvent
    public static void say(AdvancementEvent.AdvancementEarnEvent event){
        // Only server players are handled, so the message is sent from the server side.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Получаем advancement через сам event
        AdvancementHolder advancement = event.getAdvancement();
        ResourceLocation id = advancement.id();

        // withDefaultNamespace puts the id in the minecraft namespace, so only
        // minecraft:story/mine_diamond matches.
        if (id.equals(DIAMONDS_ADVANCEMENT)) {
            player.sendSystemMessage(Component.translatable("bclib.curse_activated").withStyle(ChatFormatting.RED));
        }
    }
}
