/*
 * Holds a single shared integer constant, DEFAULT_VALUE, equal to 5.
 */
package com.seldarel.xtapp_mine;

public class MineConstants {
    public static final int DEFAULT_VALUE = 5;
}
