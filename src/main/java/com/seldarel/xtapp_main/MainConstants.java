/*
 * Holds one shared integer constant, DEFAULT_COUNT, set to five.
 */
package com.seldarel.xtapp_main;

public class MainConstants {

    public static final int DEFAULT_COUNT = 5;

}
