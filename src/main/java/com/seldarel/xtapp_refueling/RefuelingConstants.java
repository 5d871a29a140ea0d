/*
 * Holds one shared int constant, VISIBLE_COUNT, equal to 5.
 */
package com.seldarel.xtapp_refueling;

public class RefuelingConstants {

    public static final int VISIBLE_COUNT = 5;
}
