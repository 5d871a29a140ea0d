/*
 * Holds a single shared integer constant, DEFAULT_VALUE, equal to 5.
 */
package com.seldarel.xtapp_order;

public class OrderConstants {
    public static final int DEFAULT_VALUE = 5;
}
