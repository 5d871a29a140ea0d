/*
 * Event carrying one has-card flag, explicitly initialised to false; setHasCard returns the same
 * instance for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;

public class MineFragmentEvent implements XTIEvent {

    private boolean hasCard = false;

    public boolean isHasCard() {
        return hasCard;
    }

    public MineFragmentEvent setHasCard(boolean hasCard) {
        this.hasCard = hasCard;
        return this;
    }
}
