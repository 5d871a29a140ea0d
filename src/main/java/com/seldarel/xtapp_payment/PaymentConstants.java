/*
 * Holds one shared int constant, DEFAULT_VALUE, which a static initializer sets to 5.
 */
package com.seldarel.xtapp_payment;

public class PaymentConstants {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 5;
    }
}
