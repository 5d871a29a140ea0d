package com.seldarel.xtapp_payment;

public class BR {

    /**
     * Binding variable id that the card rows (item_pay_card) are bound to.
     */
    public static final int item;

    static {
        item = 5;
    }
}
