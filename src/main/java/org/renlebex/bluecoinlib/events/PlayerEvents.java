/*
 * Server-side player hooks for the coin economy. Mob kills pay coins sized by the victim's max
 * health, scaled by the player's talent multiplier and then by the percent bonus that StageEngine
 * keeps under incKey, and the sum is added through MoneyCount. Balances and mod-prefixed data are
 * copied across entity clones with a death penalty, and the balance is resent to the client on
 * respawn. A talent is rolled on the first login and stored in persistent data, so later logins
 * only announce it.
 */
package org.renlebex.bluecoinlib.events;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.renlebex.bluecoinlib.BlueCoinLib;
import org.renlebex.bluecoinlib.data.Constants;
import org.renlebex.bluecoinlib.data.Data;
import org.renlebex.bluecoinlib.data.Keys;
import org.renlebex.bluecoinlib.enums.PlayerTalents;
import org.renlebex.bluecoinlib.logic.AchievementCheck;
import org.renlebex.bluecoinlib.logic.MoneyCount;
import org.renlebex.bluecoinlib.network.SyncMoneyPayload;

@EventBusSubscriber
public class PlayerEvents {
    private final static Random random = new Random();
    /**
     * Debug switch set through setDebugMode. While it is true, every kill reward is echoed to the
     * killer in chat.
     */
    static boolean debugMode;

    @SubscribeEvent
    public static void playerKillMobEvent(LivingDeathEvent event){
        // The damage source's entity is the one responsible, so for example a player's arrow also
        // counts as that player's kill.
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        // Both checks limit rewards to the server side.
        if (player.level().isClientSide) return;
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide) return;
        // Spawner mobs pay nothing once the killer passes the diamond-mining check; before that
        // they pay normally.
        if (SpawnOriginTracker.isFromSpawner(target) && player instanceof ServerPlayer serverPlayer && AchievementCheck.hasMinedDiamond(serverPlayer))
            return;
        // Mobs carrying the infested-potion silverfish tag pay nothing.
        if (target.getPersistentData().getBoolean(Keys.silverfishFromInfestedPotion)) return;



        // Base reward by max health, with each upper bound inclusive: 20 HP gives 4.05, 20.5 HP
        // gives 8.15 and anything above 500 gives 110.15.
        float hp = target.getMaxHealth();
        Component type = target.getName();
        if (hp <= 10){
            multiplier(player, 2.25, type);
        }else if (hp <= 20){
            multiplier(player, 4.05, type);
        }else if (hp <= 50){
            multiplier(player, 8.15, type);
        }else if (hp <= 100){
            multiplier(player, 25.05, type);
        }else if (hp <= 200){
            multiplier(player, 50.65, type);
        }else if (hp <= 500){
            multiplier(player, 73.25, type);
        }else{
            multiplier(player, 110.15, type);
        }
    }

    public static void setDebugMode(boolean s){
        debugMode = s;
    }

    static void multiplier(Player player, double coinCount, Component name){
        // A missing tag reads as 0, which matches no tier.
        int talentValue = player.getPersistentData().getInt(Keys.talentPlayersTagKey);

        PlayerTalents talent = PlayerTalents.getByChance(talentValue);
        double multiplier = (talent != null) ? talent.getPointsMultiplier() : 1.0;

        // Rounds the talent-scaled reward half-up to cents before the percent bonus is added; 2.25
        // with UNCOMMON's 10.75 gives 24.1875, which becomes 24.19.
        double finalCoins = BigDecimal.valueOf(coinCount * multiplier)
                .setScale(2, RoundingMode.HALF_UP)
                .doubleValue();

        int precent =  player.getPersistentData().getInt(Keys.incKey);
        // The cast keeps the division fractional, because int 20/100 would be 0. The bonus is not
        // rounded again and can be negative: 24.19 with 20 gives 29.028, and with -20 it gives
        // 19.352.
        double finalValue = finalCoins + (finalCoins * ((double) precent /100));

        if (debugMode){
            player.sendSystemMessage(Component.translatable("change_talent_debug.debug_mode", finalValue, name.getString()));
        }
        MoneyCount.playerIncrementCoin(player, finalValue);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Carries the balance onto the new player entity. After a death 30% is lost, which matches
        // the "-30%" message on respawn. Math.max turns a negative balance into 0. The key is
        // written directly, not through MoneyCount. The talent, the percent and the stage and
        // dimension flags (every "bluecoinlib" key) are carried over unchanged.
        if (event.getEntity() instanceof ServerPlayer newPlayer) {
            CompoundTag oldData = event.getOriginal().getPersistentData();
            for (String key : oldData.getAllKeys()) {
                // Copies each entry whose key starts with the mod id as a copied tag, so the new
                // entity does not share tag objects with the old one.
                if (key.startsWith(BlueCoinLib.MODID)) newPlayer.getPersistentData().put(key, oldData.get(key).copy());
            }
            double oldBalance = MoneyCount.playerGetBalance(event.getOriginal());
            if (event.isWasDeath()) {
                // For example, 1000 becomes 700.
                double newBalance = Math.max(Constants.minValetValue,  (oldBalance * 0.7));
                newPlayer.getPersistentData().putDouble(Data.playersMoneyKey, newBalance);
            } else {
                newPlayer.getPersistentData().putDouble(Data.playersMoneyKey, oldBalance);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // The clone handler has already written the balance by this point, so this sends the
            // carried-over value to the client.
            double currentBalance = MoneyCount.playerGetBalance(serverPlayer);
            PacketDistributor.sendToPlayer(serverPlayer, new SyncMoneyPayload(currentBalance));
            serverPlayer.displayClientMessage(Component.literal("[").withStyle(ChatFormatting.WHITE).append(Component.literal("BC").withStyle(ChatFormatting.BLUE)).append(Component.literal("Lib").withStyle(ChatFormatting.GOLD)).append(Component.literal("]: ").withStyle(ChatFormatting.WHITE)).append(Component.literal("-30% \u29bf").withStyle(ChatFormatting.AQUA)), false);
        }
    }


    @SubscribeEvent
    public static void playerSuperTalents(PlayerEvent.PlayerLoggedInEvent event){
        Player player = event.getEntity();

        // Any player who already has the tag, including one who rolled 0, is only told their
        // talent and is never rolled again; 0 maps to no tier and shows the no-talent text.
        if (player.getPersistentData().contains(Keys.talentPlayersTagKey)){
            int talentValue = player.getPersistentData().getInt(Keys.talentPlayersTagKey);

            PlayerTalents talent = PlayerTalents.getByChance(talentValue);

            Component talentName = (talent != null)
                    ? talent.getName()
                    : Component.translatable("bluecoinlib.player.talent.null.have");

            player.sendSystemMessage(Component.translatable("bluecoinlib.player.talent.notify", talentName));
            return;
        }


        // Tries from the rarest tier to the most common and stops at the first hit; each genNum(n)
        // == 1 has a 1 in n chance, and the value stored is that tier's chance, so getByChance
        // maps it back.
        if (genNum(100000000) == 1) player.getPersistentData().putInt(Keys.talentPlayersTagKey, 100000000);
        else if (genNum(10000000) == 1) player.getPersistentData().putInt(Keys.talentPlayersTagKey, 10000000);
        else if (genNum(1000000) == 1) player.getPersistentData().putInt(Keys.talentPlayersTagKey, 1000000);
        else if (genNum(100000) == 1) player.getPersistentData().putInt(Keys.talentPlayersTagKey, 100000);
        else if (genNum(10000) == 1) player.getPersistentData().putInt(Keys.talentPlayersTagKey, 10000);
        else if (genNum(1000) == 1) player.getPersistentData().putInt(Keys.talentPlayersTagKey, 1000);
        else if (genNum(100) == 1) player.getPersistentData().putInt(Keys.talentPlayersTagKey, 100);
        else player.getPersistentData().putInt(Keys.talentPlayersTagKey, 0);
        
        // Reads back what was just written, so 0 means no tier was hit.
        int talentLevel = player.getPersistentData().getInt(Keys.talentPlayersTagKey);
        if (talentLevel > 0) player.sendSystemMessage(Component.translatable("bluecoinlib.player.talent.rare", talentLevel)); 
        else player.sendSystemMessage(Component.translatable("bluecoinlib.player.talent.null", talentLevel));
    }

    /**
     * Returns a uniform value from 1 to valueFromZeroTo inclusive; zero or negative input returns
     * 1.
     */
    public static int genNum(int valueFromZeroTo) {
        if (valueFromZeroTo <= 0) return 1;
        return random.nextInt(valueFromZeroTo) + 1;
    }
}
