/*
 * Holds the lower and upper bounds that a player's coin balance is clamped to.
 */
package org.renlebex.bluecoinlib.data;

public class Constants {
    public static final double minValetValue = 0.00;
    public static final double maxValetValue = 9999999999.99;
}
