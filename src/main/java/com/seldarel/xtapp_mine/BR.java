package com.seldarel.xtapp_mine;

public class BR {

    /**
     * Binding variable id that the message list rows (adapter_messageitem) are bound to.
     */
    public static final int item;

    static {
        item = 5;
    }
}
