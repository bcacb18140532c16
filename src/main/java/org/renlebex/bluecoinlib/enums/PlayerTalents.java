/*
 * Lists seven talent tiers, each pairing a translation key, a kill-reward multiplier and a chance
 * value that doubles as the number stored on the player. PlayerEvents stores that number in the
 * talent tag, getByChance maps it back to a tier, and getPointsMultiplier then scales coin
 * rewards. getChanceByName does the opposite lookup, from a key or its last segment to the stored
 * number.
 */
package org.renlebex.bluecoinlib.enums;

import net.minecraft.network.chat.Component;

public enum PlayerTalents {
    COMMON("bluecoinlib.player.talent.hard_work", 2.5, 100),
    UNCOMMON("bluecoinlib.player.talent.dedicated", 10.75, 1000),
    RARE("bluecoinlib.player.talent.prodigy", 15.55, 10000),
    EPIC("bluecoinlib.player.talent.genius", 25.75, 100000),
    LEGENDARY("bluecoinlib.player.talent.mastermind", 35.5, 1000000),
    MYTHIC("bluecoinlib.player.talent.chosen_one", 55, 10000000),
    DIVINE("bluecoinlib.player.talent.cosmic_entity", 115, 100000000);

    private final String name;
    private final double pointsMultiplier;
    /**
     * Used as the value kept in the player's talent tag; all seven values differ, so getByChance
     * finds at most one tier.
     */
    private final int chance;

    PlayerTalents(String name, double pointsMultiplier, int chance){
        this.name = name;
        this.pointsMultiplier = pointsMultiplier;
        this.chance = chance;
    }

    public Component getName() {
        return Component.translatable(this.name);
    }

    /**
     * Trims and lower-cases the input, then matches either the whole key or its last dotted
     * segment, so "Genius" gives 100000. Null or no match gives 0.
     */
    public static int getChanceByName(String n) {
        if (n == null) return 0;
        String search = n.trim().toLowerCase();
        for (PlayerTalents talent : values()) {
            String talentPath = talent.name;
            if (talentPath == null) continue;

            if (talentPath.toLowerCase().endsWith("." + search) ||
                    talentPath.equalsIgnoreCase(search)) {
                return talent.getChance();
            }
        }
        return 0;
    }

    /**
     * With isName false returns the last key segment unchanged, such as cosmic_entity; with true
     * it camel-cases it, such as cosmic_entity to cosmicEntity. Empty parts from doubled
     * underscores are skipped.
     */
    public String getNameString(boolean isName) {
        if (!isName) {
            return this.name.substring(this.name.lastIndexOf('.') + 1);
        }

        String raw = this.name.substring(this.name.lastIndexOf('.') + 1);

        String[] parts = raw.split("_");
        StringBuilder result = new StringBuilder(parts[0].toLowerCase());

        for (int i = 1; i < parts.length; i++) {
            if (!parts[i].isEmpty()) {
                result.append(Character.toUpperCase(parts[i].charAt(0)))
                        .append(parts[i].substring(1).toLowerCase());
            }
        }

        return result.toString();
    }

    public double getPointsMultiplier() {
        return pointsMultiplier;
    }

    public int getChance() {
        return this.chance;
    }

    /**
     * Returns null for any value no tier holds, including the 0 that PlayerEvents stores for
     * players without a talent; callers then use a multiplier of 1.0.
     */
    public static PlayerTalents getByChance(int chanceValue) {
        for (PlayerTalents talent : PlayerTalents.values()) {
            if (talent.getChance() == chanceValue) {
                return talent;
            }
        }
        return null;
    }
}
