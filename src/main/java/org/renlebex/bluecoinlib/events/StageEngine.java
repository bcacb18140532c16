/*
 * Adjusts the player's kill-reward percent bonus under incKey when advancements are earned. Six
 * mod advancements raise it by 20 or 40, and reaching the vanilla nether and end roots lowers it
 * by an amount that depends on which root came first. Each change is recorded under a
 * per-advancement flag key holding the applied amount, so it applies at most once while the flag
 * remains, and onStageDecrement can undo it exactly. The nether and end flags record which roots
 * were reached, and the penalty handler reads them.
 */
package org.renlebex.bluecoinlib.events;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;

import org.renlebex.bluecoinlib.BlueCoinLib;
import org.renlebex.bluecoinlib.data.Keys;

@EventBusSubscriber
public class StageEngine {
    static final ResourceLocation CONQUEROR_OF_7_SEAS = path("adventure", "conqueror_of_7_seas");
    static final ResourceLocation FISH_FOR_BREAKFAST = path("adventure", "fish_for_breakfast");
    static final ResourceLocation SLAYER_OF_MONSTERS = path("end", "slayer_of_monsters");
    static final ResourceLocation HEROBRINE_DANCE = path("nether", "herobrine_dance");
    static final ResourceLocation WITHER_PARTY = path("nether", "wither_party");
    static final ResourceLocation ARMORED_AND_SCARY = path("story", "armored_and_scary");
    /**
     * Vanilla roots live in the minecraft namespace, unlike the constants above, which path builds
     * in the mod's namespace.
     */
    static final ResourceLocation NETHER_ROOT = ResourceLocation.fromNamespaceAndPath("minecraft", "nether/root");
    static final ResourceLocation END_ROOT = ResourceLocation.fromNamespaceAndPath("minecraft", "end/root");

    @SubscribeEvent
    public static void onStageIncrement(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        AdvancementHolder advancement = event.getAdvancement();
        ResourceLocation id = advancement.id();

        // At most one branch matches. After onStageDecrement removes an advancement's flag,
        // earning it again applies the bonus again.
        if (id.equals(CONQUEROR_OF_7_SEAS)) {
            applyOnce(player, CONQUEROR_OF_7_SEAS, 20);
        } else if (id.equals(FISH_FOR_BREAKFAST)) {
            applyOnce(player, FISH_FOR_BREAKFAST, 40);
        } else if (id.equals(SLAYER_OF_MONSTERS)) {
            applyOnce(player, SLAYER_OF_MONSTERS, 40);
        } else if (id.equals(HEROBRINE_DANCE)) {
            applyOnce(player, HEROBRINE_DANCE, 40);
        } else if (id.equals(WITHER_PARTY)) {
            applyOnce(player, WITHER_PARTY, 20);
        } else if (id.equals(ARMORED_AND_SCARY)) {
            applyOnce(player, ARMORED_AND_SCARY, 20);
        }

        // These flags let onAdvancementGet choose the root penalty when the other root is earned
        // later.
        if (id.equals(NETHER_ROOT)) {
            player.getPersistentData().putBoolean(Keys.netherKey, true);
        }

        if (id.equals(END_ROOT)) {
            player.getPersistentData().putBoolean(Keys.endKey, true);
        }
    }

    private static void applyOnce(Player player, ResourceLocation id, int value) {
        // For example, minecraft:nether/root gives the prefix followed by minecraft_nether_root.
        String flagKey = Keys.INC_APPLIED_PREFIX + id.toString().replace(':', '_').replace('/', '_');
        if (player.getPersistentData().contains(flagKey)) return;

        incIncerementator(value, player);
        // Stores the amount itself, not just a marker, so removeOnce can take back exactly what
        // was added, negative penalties included.
        player.getPersistentData().putInt(flagKey, value);
    }

    private static void removeOnce(Player player, ResourceLocation id) {
        String flagKey = Keys.INC_APPLIED_PREFIX + id.toString().replace(':', '_').replace('/', '_');
        if (!player.getPersistentData().contains(flagKey)) return;

        int appliedValue = player.getPersistentData().getInt(flagKey);
        // Adding the negated amount undoes it; a stored -20 adds 20 back.
        incIncerementator(-appliedValue, player);
        player.getPersistentData().remove(flagKey);
    }

    /**
     * Undoes one advancement's stored change and, for a root, clears its dimension flag so a later
     * earn counts as reaching it afresh.
     */
    public static void onStageDecrement(ServerPlayer player, ResourceLocation id) {
        removeOnce(player, id);

        if (id.equals(NETHER_ROOT)) {
            player.getPersistentData().remove(Keys.netherKey);
        }
        if (id.equals(END_ROOT)) {
            player.getPersistentData().remove(Keys.endKey);
        }
    }

    @SubscribeEvent
    public static void onAdvancementGet(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        AdvancementHolder advancement = event.getAdvancement();
        ResourceLocation id = advancement.id();

        // The penalty depends on which root came first: end first gives -15 and a later nether
        // gives -10, a total of -25; nether first gives -20 and a later end gives -30, a total of
        // -50. Each root has a single flag key, so only one penalty per root applies.
        if (id.equals(END_ROOT) && !player.getPersistentData().getBoolean(Keys.netherKey)) {
            applyOnce(player, END_ROOT, -15);
            player.sendSystemMessage(Component.literal("-15"));
        }
        if (id.equals(NETHER_ROOT) && player.getPersistentData().getBoolean(Keys.endKey)) {
            applyOnce(player, NETHER_ROOT, -10);
            player.sendSystemMessage(Component.literal("-10"));
        }
        if (id.equals(NETHER_ROOT) && !player.getPersistentData().getBoolean(Keys.endKey)) {
            applyOnce(player, NETHER_ROOT, -20);
            player.sendSystemMessage(Component.literal("-20"));
        }
        if (id.equals(END_ROOT) && player.getPersistentData().getBoolean(Keys.netherKey)) {
            applyOnce(player, END_ROOT, -30);
            player.sendSystemMessage(Component.literal("-30"));
        }
    }

    /**
     * Builds an id in the mod's namespace; path("nether", "wither_party") gives that namespace
     * with nether/wither_party.
     */
    public static ResourceLocation path(String path, String name) {
        return ResourceLocation.fromNamespaceAndPath(BlueCoinLib.MODID, path + "/" + name);
    }


    public static void incIncerementator(int value, Player player) {
        // A missing key reads as 0, and the sum has no bound, so penalties can make the percent
        // negative.
        int current = player.getPersistentData().getInt(Keys.incKey);
        player.getPersistentData().putInt(Keys.incKey, current + value);
    }
}
