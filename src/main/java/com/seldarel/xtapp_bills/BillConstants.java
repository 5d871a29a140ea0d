/*
 * Holds one shared integer constant, DEFAULT_VALUE, fixed at 5.
 */
package com.seldarel.xtapp_bills;

public class BillConstants {

    public static final int DEFAULT_VALUE = 5;

}
