package com.seldarel.xtapp_bills;

public class BR {

    /**
     * Binding variable id that the bill list rows (adapter_bill) are bound to.
     */
    public static final int default_value;

    static {
        default_value = 5;
    }
}
