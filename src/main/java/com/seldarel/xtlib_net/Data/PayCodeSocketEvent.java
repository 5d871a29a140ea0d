/*
 * Event wrapper that carries a single pay-code model to whatever handles XTIEvent instances.
 */
package com.seldarel.xtlib_net.Data;

import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTSocketPayCodeModel;

public class PayCodeSocketEvent implements XTIEvent
{
    private XTSocketPayCodeModel payCodeModel;

    public XTSocketPayCodeModel getPayCodeModel() {
        return payCodeModel;
    }

    /**
     * Returns this, so creating and filling the event chain in one expression.
     */
    public PayCodeSocketEvent setPayCodeModel(XTSocketPayCodeModel payCodeModel) {
        this.payCodeModel = payCodeModel;
        return this;
    }


}
