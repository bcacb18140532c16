package org.renlebex.bluecoinlib.events;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;

import org.renlebex.bluecoinlib.data.Keys;

@EventBusSubscriber
public class StageEngine {
    /**
     * Advancements in this mod's namespace that raise the kill-reward percent.
     */
    static final ResourceLocation a1 = path("adventure", "conqueror_of_7_seas");
    static final ResourceLocation a2 = path("adventure", "fish_for_breakfast");
    static final ResourceLocation e1 = path("end", "slayer_of_monsters");
    static final ResourceLocation n1 = path("nether", "herobrine_dance");
    static final ResourceLocation n2 = path("nether", "wither_party");
    static final ResourceLocation s1 = path("story", "armored_and_scary");
    /**
     * Vanilla root advancements for the Nether and the End. They record which dimension the player
     * has visited.
     */
    static final ResourceLocation b1 = ResourceLocation.fromNamespaceAndPath("minecraft", "nether/root");
    static final ResourceLocation b2 = ResourceLocation.fromNamespaceAndPath("minecraft", "end/root");

    @SubscribeEvent
    public static void onStageIncrement(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        AdvancementHolder advancement = event.getAdvancement();
        ResourceLocation id = advancement.id();

        // At most one bonus applies per advancement, and applyOnce gives it to each player only
        // once.
        if (id.equals(a1)) {
            applyOnce(player, a1, 20);
        } else if (id.equals(a2)) {
            applyOnce(player, a2, 40);
        } else if (id.equals(e1)) {
            applyOnce(player, e1, 40);
        } else if (id.equals(n1)) {
            applyOnce(player, n1, 40);
        } else if (id.equals(n2)) {
            applyOnce(player, n2, 20);
        } else if (id.equals(s1)) {
            applyOnce(player, s1, 20);
        }

        if (id.equals(b1)) {
            player.getPersistentData().putBoolean(Keys.netherKey, true);
        }

        if (id.equals(b2)) {
            player.getPersistentData().putBoolean(Keys.endKey, true);
        }
    }

    /**
     * Example flag key: "bluecoinlib:adventure/fish_for_breakfast" becomes
     * "bluecoinlib_stage_applied_bluecoinlib_adventure_fish_for_breakfast". The stored value is
     * what removeOnce subtracts later.
     */
    private static void applyOnce(Player player, ResourceLocation id, int value) {
        String flagKey = Keys.INC_APPLIED_PREFIX + id.toString().replace(':', '_').replace('/', '_');
        if (player.getPersistentData().contains(flagKey)) return;

        incIncerementator(value, player);
        player.getPersistentData().putInt(flagKey, value);
    }

    /**
     * Subtracts exactly the stored amount, then clears the flag so the bonus can be applied again.
     */
    private static void removeOnce(Player player, ResourceLocation id) {
        String flagKey = Keys.INC_APPLIED_PREFIX + id.toString().replace(':', '_').replace('/', '_');
        if (!player.getPersistentData().contains(flagKey)) return;

        int appliedValue = player.getPersistentData().getInt(flagKey);
        incIncerementator(-appliedValue, player);
        player.getPersistentData().remove(flagKey);
    }

    /**
     * Undoes one stage and clears the matching dimension flag.
     */
    public static void onStageDecrement(ServerPlayer player, ResourceLocation id) {
        removeOnce(player, id);

        if (id.equals(b1)) {
            player.getPersistentData().remove(Keys.netherKey);
        }
        if (id.equals(b2)) {
            player.getPersistentData().remove(Keys.endKey);
        }
    }

    @SubscribeEvent
    public static void onAdvancementGet(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        AdvancementHolder advancement = event.getAdvancement();
        ResourceLocation id = advancement.id();

        if (id.equals(b2) && !player.getPersistentData().getBoolean(Keys.netherKey)) {
            applyOnce(player, b2, -15);
            player.sendSystemMessage(Component.literal("-15"));
        }
        if (id.equals(b1) && player.getPersistentData().getBoolean(Keys.endKey)) {
            applyOnce(player, b1, -10);
            player.sendSystemMessage(Component.literal("-10"));
        }
        if (id.equals(b1) && !player.getPersistentData().getBoolean(Keys.endKey)) {
            applyOnce(player, b1, -20);
            player.sendSystemMessage(Component.literal("-20"));
        }
        if (id.equals(b2) && player.getPersistentData().getBoolean(Keys.netherKey)) {
            applyOnce(player, b2, -30);
            player.sendSystemMessage(Component.literal("-30"));
        }
    }

    public static ResourceLocation path(String path, String name) {
        return ResourceLocation.fromNamespaceAndPath("bluecoinlib", path + "/" + name);
    }


    /**
     * Adds to the stored percent with no limit, so the total can go negative.
     */
    public static void incIncerementator(int value, Player player) {
        int current = player.getPersistentData().getInt(Keys.incKey);
        player.getPersistentData().putInt(Keys.incKey, current + value);
    }
}
