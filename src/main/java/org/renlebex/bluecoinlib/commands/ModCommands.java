/*
 * Registers the /bclib command tree on the Brigadier dispatcher when the command registration
 * event fires, and routes each leaf to a private static handler. Every handler acts only on the
 * executing entity when it is a ServerPlayer and then returns 1; for any other source, such as the
 * server console, it returns 0 and changes nothing. Talent handlers write a value from
 * PlayerTalents into the player's persistent data under Keys.talentPlayersTagKey. Money handlers
 * delegate to MoneyCount. The sidebar and debug leaves call SidebarManager and PlayerEvents. The
 * info leaves send numbered translation keys built by key and sent by sendListMessage.
 */
package org.renlebex.bluecoinlib.commands;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.renlebex.bluecoinlib.data.Keys;
import org.renlebex.bluecoinlib.enums.PlayerTalents;
import org.renlebex.bluecoinlib.events.PlayerEvents;
import org.renlebex.bluecoinlib.logic.MoneyCount;
import org.renlebex.bluecoinlib.overlay.SidebarManager;

@EventBusSubscriber
public class ModCommands {
    /**
     * Builds the whole tree in one register call. Only the money branch carries a requires check,
     * and it needs permission level 2. The changeTalent and changeTalentDebug literals are
     * computed by getName when this runs, so their spelling follows PlayerTalents at registration
     * time.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
         event.getDispatcher().register(
            Commands.literal("bclib")
                .then(Commands.literal("data-result")
                    .then(Commands.literal("sidebarInfo").executes(ctx -> {
                        // getEntity is null for a non-entity source, and instanceof then fails, so
                        // this falls through to return 0.
                        Entity entity = ctx.getSource().getEntity();
                        if (entity instanceof ServerPlayer player) {
                            SidebarManager.toggleSidebar(player);
                            return 1;
                        }
                        return 0;
                    }))
                    .then(Commands.literal("currentPrecent").executes(ModCommands::getPrecent))
                )
                .then(Commands.literal("debugMode")
                    .then(Commands.literal("on").executes(ctx -> debugMode(ctx, true)))
                    .then(Commands.literal("off").executes(ctx -> debugMode(ctx, false)))
                )
                .then(Commands.literal("resetTalent").executes(ModCommands::resetTalent))
                .then(Commands.literal("changeTalent")
                    .then(Commands.literal(getName(1, true)).executes(ctx -> changeTalent(ctx, getName(1, false))))
                    .then(Commands.literal(getName(2, true)).executes(ctx -> changeTalent(ctx, getName(2, false))))
                    .then(Commands.literal(getName(3, true)).executes(ctx -> changeTalent(ctx, getName(3, false))))
                    .then(Commands.literal(getName(4, true)).executes(ctx -> changeTalent(ctx, getName(4, false))))
                    .then(Commands.literal(getName(5, true)).executes(ctx -> changeTalent(ctx, getName(5, false))))
                    .then(Commands.literal(getName(6, true)).executes(ctx -> changeTalent(ctx, getName(6, false))))
                    .then(Commands.literal(getName(7, true)).executes(ctx -> changeTalent(ctx, getName(7, false))))
                )
                .then(Commands.literal("changeTalentDebug")
                    .then(Commands.literal(getName(1, true)).executes(ctx -> changeTalentDebug(ctx, getName(1, false))))
                    .then(Commands.literal(getName(2, true)).executes(ctx -> changeTalentDebug(ctx, getName(2, false))))
                    .then(Commands.literal(getName(3, true)).executes(ctx -> changeTalentDebug(ctx, getName(3, false))))
                    .then(Commands.literal(getName(4, true)).executes(ctx -> changeTalentDebug(ctx, getName(4, false))))
                    .then(Commands.literal(getName(5, true)).executes(ctx -> changeTalentDebug(ctx, getName(5, false))))
                    .then(Commands.literal(getName(6, true)).executes(ctx -> changeTalentDebug(ctx, getName(6, false))))
                    .then(Commands.literal(getName(7, true)).executes(ctx -> changeTalentDebug(ctx, getName(7, false))))
                )
                .then(Commands.literal("allInfo")
                    .then(Commands.literal("money").executes(ModCommands::sayAllInfo))
                    .then(Commands.literal("stages").executes(ModCommands::stages))
                    .then(Commands.literal("talents").executes(ModCommands::talents))
                    .then(Commands.literal("moneyFormula").executes(ModCommands::moneyFormula))
                    .then(Commands.literal("howToChangeTalent").executes(ModCommands::howToChangeTalent))
                )
                .then(Commands.literal("money").requires(source -> source.hasPermission(2))
                    .then(Commands.literal("set").then(Commands.argument("setAmount", DoubleArgumentType.doubleArg()).executes(ModCommands::executeMoneySet)))
                    .then(Commands.literal("give").then(Commands.argument("giveAmount", DoubleArgumentType.doubleArg()).executes(ModCommands::executeMoneyGive)))
                )
        );
    }

    /**
     * Shows the int stored under Keys.incKey in the player's persistent data; CompoundTag.getInt
     * yields 0 when the key is absent.
     */
    private static int getPrecent(CommandContext<CommandSourceStack> ctx){
        if(ctx.getSource().getEntity() instanceof ServerPlayer player){
            player.sendSystemMessage(Component.literal("Precent: " + player.getPersistentData().getInt(Keys.incKey)));
            return 1;
        }
        return 0;
    }

    /**
     * Maps a 1-based id to the talent at index id - 1 in PlayerTalents.values(), so the tree's ids
     * 1 to 7 follow the enum's declaration order. isName selects which string form getNameString
     * returns. One form is used as the command literal and the other is passed to the handler.
     */
    private static String getName(int id, boolean isName){
        PlayerTalents[] talents = PlayerTalents.values();
        if (id >= 1 && id <= talents.length) {
            return talents[id - 1].getNameString(isName); // Вызов метода объекта
        }
        // Out-of-range ids give an empty string, for example id 0, or id 7 when the enum has fewer
        // than seven values.
        return "";
    }

    /**
     * Both branches return 1; only a player source can switch the mode through
     * PlayerEvents.setDebugMode.
     */
    private static int debugMode(CommandContext<CommandSourceStack> ctx, boolean changeDebugMode) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            if (changeDebugMode) {
                PlayerEvents.setDebugMode(true);
                return 1;
            }
            PlayerEvents.setDebugMode(false);
            return 1;
        }
        return 0;
    }
    private static int sayAllInfo(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            // key(20, ...) expands to 20 keys suffixed 1 through 20, and each one is sent as its
            // own chat line.
            sendListMessage(player, key(20, "infinity_upgrade.info.money_info_"));
            return 1;
        }
        return 0;
    }
    private static int stages(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            sendListMessage(player, key(22, "infinity_upgrade.info.stage_info_"));
            return 1;
        }
        return 0;
    }
    private static int talents(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            sendListMessage(player, key(12, "infinity_upgrade.info.talents_info_"));
            return 1;
        }
        return 0;
    }
    private static int howToChangeTalent(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            sendListMessage(player, key(2, "infinity_upgrade.info.change_talent_info_"));
            return 1;
        }
        return 0;
    }
    /**
     * Writes 0 under Keys.talentPlayersTagKey, which overwrites any stored talent value.
     */
    private static int resetTalent(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            player.getPersistentData().putInt(Keys.talentPlayersTagKey, 0);
            return 1;
        }
        return 0;
    }
    /**
     * talentName comes from getName(id, false) at registration time. The value written is whatever
     * PlayerTalents.getChanceByName returns for that name.
     */
    private static int changeTalent(CommandContext<CommandSourceStack> ctx, String talentName) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            player.getPersistentData().putInt(Keys.talentPlayersTagKey, PlayerTalents.getChanceByName(talentName));
            // Reads the value back from persistent data and resolves it with getByChance. The
            // confirmation therefore reflects what was actually stored, not the name that was
            // requested.
            int talentValue = player.getPersistentData().getInt(Keys.talentPlayersTagKey);
            PlayerTalents talent = PlayerTalents.getByChance(talentValue);
            // If getByChance returns null for the stored value, the message falls back to the
            // translation key for having no talent.
            Component talentNam = (talent != null) ? talent.getName() : Component.translatable("bluecoinlib.player.talent.null.have");
            player.sendSystemMessage(Component.translatable("bluecoinlib.player.talent.change", talentNam));
            return 1;
        }
        return 0;
    }
    /**
     * Does the same store as changeTalent. Before that, it sends the requested name, the tag key
     * and the looked-up chance, so each step can be checked in chat.
     */
    private static int changeTalentDebug(CommandContext<CommandSourceStack> ctx, String talentName) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            player.sendSystemMessage(Component.translatable("change_talent_debug.talent_name", talentName));
            player.sendSystemMessage(Component.translatable("change_talent_debug.player_tag_key", Keys.talentPlayersTagKey));
            player.sendSystemMessage(Component.translatable("change_talent_debug.returned_chance", PlayerTalents.getChanceByName(talentName)));
            // Calls getChanceByName a second time with the same name, so the stored value matches
            // the one just displayed as long as that lookup is deterministic.
            player.getPersistentData().putInt(Keys.talentPlayersTagKey, PlayerTalents.getChanceByName(talentName));
            int talentValue = player.getPersistentData().getInt(Keys.talentPlayersTagKey);
            PlayerTalents talent = PlayerTalents.getByChance(talentValue);
            Component talentNam = (talent != null) ? talent.getName() : Component.translatable("bluecoinlib.player.talent.null.have");
            player.sendSystemMessage(Component.translatable("bluecoinlib.player.talent.change", talentNam));
            return 1;
        }
        return 0;
    }
    private static int moneyFormula(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            sendListMessage(player, key(11, "infinity_upgrade.info.formula_info_"));
            return 1;
        }
        return 0;
    }
    /**
     * Builds prefix keys numbered from 1 to max inclusive. For example, max 2 with prefix "a_"
     * gives ["a_1", "a_2"]. A max below 1 gives an empty list, and then nothing is sent.
     */
    private static List<String> key(int max, String key){
        List<String> l = new ArrayList<String>();
        for(int i =1; i<=max;i++){
            l.add(key+i);
        }
        return l;
    }
    /**
     * Sends one system message per key in list order. Each key is resolved as a translatable
     * component on the client.
     */
    private static void sendListMessage(Player player, List<String> l){
        for(String translationKey:l){
            player.sendSystemMessage(Component.translatable(translationKey));
        }
    }


    /**
     * The amount is read before the source check. DoubleArgumentType.doubleArg has no bounds, so
     * negative amounts reach MoneyCount.playerIncrementCoin as well. The target is always the
     * executing player.
     */
    private static int executeMoneyGive(CommandContext<CommandSourceStack> ctx) {
        double amount = DoubleArgumentType.getDouble(ctx, "giveAmount");
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            MoneyCount.playerIncrementCoin(player, amount);
            return 1;
        }
        return 0;
    }
    /**
     * Sets the executing player's balance to the parsed double via MoneyCount.playerSetBalance.
     * This branch is reachable only with permission level 2.
     */
    private static int executeMoneySet(CommandContext<CommandSourceStack> ctx) {
        double amount = DoubleArgumentType.getDouble(ctx, "setAmount");
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            MoneyCount.playerSetBalance(player,amount);
            return 1;
        }
        return 0;
    }
}
