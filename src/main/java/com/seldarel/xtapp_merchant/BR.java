/*
 * Holds the binding variable id that row adapters bind each item to.
 */
package com.seldarel.xtapp_merchant;

public class BR {

    public static final int item;

    static {
        item = 5;
    }
}
