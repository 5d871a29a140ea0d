/*
 * Callbacks for check-in, check-out, screen and introduction taps, plus bed, cancellation and
 * breakfast choices with message and refresh flag.
 */
package com.seldarel.xtapp_hotel.activity;

public interface StateView {

    void onCheckOutClick();

    void onScreenClick();

    void onCheckInClick();

    void onBedSelected(String msg,boolean clickRefresh);

    void onCancelSelected(String msg,boolean clickRefresh);

    void onBreakfastSelected(String msg,boolean clickRefresh);

    void onIntroductionClick();

}
