package com.seldarel.xtapp_hotel.model;

/**
 * One key/value row of the hotel order detail page. It is the fill-order row model: the same key,
 * values, colours and sizes, bound the same way.
 */
public class LOrderDetailForHotelItemModel extends LFillOrderItemModel {
}
