/*
 * Holds one shared constant, DEFAULT_LIMIT, set to 25.
 */
package com.seldarel.xtlib_net;

public class NetConstants {

    public static final int DEFAULT_LIMIT = 25;

}
