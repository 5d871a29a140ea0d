/*
 * Holds one shared integer constant, DEFAULT_VALUE, equal to five.
 */
package com.seldarel.xtapp_onlinebuycard;

public class OnlineBuyConstants {

    public static final int    DEFAULT_VALUE = 5;


}
