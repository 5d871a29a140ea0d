/*
 * Event pairing a string type tag, drawn from the constants below, with an optional
 * support-library Fragment; both setters return this for chaining, and the fragment stays null
 * unless setFragment is called.
 */
package com.seldarel.xtapp_dataengine.Event;

import android.support.v4.app.Fragment;

import com.seldarel.xtlib_base.event.XTIEvent;

public class LNewLoginActivityEvent implements XTIEvent {

    /**
     * Tag values for type; setType stores any string without checking it against these.
     */
    public static final String EVENT_TOREG = "toreg";
    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_REG = "reg";

    public static final String EVENT_FORGETLOGINPWD_PHONE = "forgetloginpwd_phone";
    public static final String EVENT_FORGETLOGINPWD_RESET = "forgetloginpwd_reset";

    public static final String EVENT_LOGINCODE = "logincode";
    public static final String EVENT_BINDPHONE = "bindphone";

    /**
     * Null until setType runs; comparing through a constant's equals avoids a NullPointerException
     * on an event whose type was never set.
     */
    private String type = null;
    private Fragment fragment;

    public String getType() {
        return type;
    }

    public LNewLoginActivityEvent setType(String type) {
        this.type = type;
        return this;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public LNewLoginActivityEvent setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }
}
