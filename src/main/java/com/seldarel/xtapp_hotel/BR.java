package com.seldarel.xtapp_hotel;

public class BR {

    /**
     * Binding variable id that the hotel list rows (layout_for_hotel_item_view) are bound to.
     */
    public static final int DEFAULT_COUNT;

    static {
        DEFAULT_COUNT = 5;
    }
}
