/*
 * Holds one shared integer constant for the hotel module, set to 5.
 */
package com.seldarel.xtapp_hotel;

public class HotelConstants {

    public static final int DEFAULT_COUNT = 5;

}
