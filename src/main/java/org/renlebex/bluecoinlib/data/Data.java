/*
 * Holds string keys for player data; playersMoneyKey names the persistent-data entry where the
 * coin balance is stored.
 */
package org.renlebex.bluecoinlib.data;

public class Data {
    public static final String playersMoneyKey = "players_blue_coins_count";
    public static final String balanceScreenPatch = "players_blue_coins_balance";
}
