/*
 * Names the persistent-data keys kept on players and mobs: the kill-reward percent bonus, the
 * nether and end flags, the per-advancement applied-flag prefix, the rolled talent and the
 * potion-silverfish marker.
 */
package org.renlebex.bluecoinlib.data;

public class Keys {
    public static final String incKey = "bluecoinlib.get_coins_value_incrementator";
    public static final String netherKey = "bluecoinlib.has_nether";
    public static final String endKey = "bluecoinlib.has_end";
    /**
     * Joined with an advancement id whose ':' and '/' are turned into '_', giving one flag key per
     * advancement in StageEngine.
     */
    public static final String INC_APPLIED_PREFIX = "bluecoinlib_stage_applied_";
    public static final String talentPlayersTagKey = "bluecoinlibsuper_talent_tag_key";
    public static final String silverfishFromInfestedPotion = "bluecoinlib_silverfish_from_potion";
}
