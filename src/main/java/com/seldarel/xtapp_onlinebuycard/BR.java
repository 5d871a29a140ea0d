package com.seldarel.xtapp_onlinebuycard;

public class BR {

    /**
     * Binding variable id that the pay channel rows (adapter_l_online_rechargetype) are bound to.
     */
    public static final int item;

    static {
        item = 5;
    }
}
