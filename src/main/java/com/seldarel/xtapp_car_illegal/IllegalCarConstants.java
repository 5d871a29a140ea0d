/*
 * Holds DEFAULT_LIMIT, a shared int constant assigned 5 at class load.
 */
package com.seldarel.xtapp_car_illegal;

//常量类
public class IllegalCarConstants {

    public static final int DEFAULT_LIMIT;

    static {
        DEFAULT_LIMIT = 5;
    }
}
