/*
 * Event carrying a single has-card flag, false unless set; setHasCard returns the same event for
 * chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;

public class GHomeFragmentEvent implements XTIEvent {

    private boolean hasCard;

    public boolean isHasCard() {
        return hasCard;
    }

    public GHomeFragmentEvent setHasCard(boolean hasCard) {
        this.hasCard = hasCard;
        return this;
    }
}
