/*
 * Shared constant for the recharge module; readers decide what LIMIT caps.
 */
package com.seldarel.xtapp_recharge;

public class RechargeConstants {
    final public static int LIMIT = 5;
}
