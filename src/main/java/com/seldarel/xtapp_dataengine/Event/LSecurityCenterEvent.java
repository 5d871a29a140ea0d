/*
 * Event with no fields, so a receiver can tell it apart only by its type.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;

/**
 * Describe: 安全中心回调类
 */
public class LSecurityCenterEvent implements XTIEvent {

    public LSecurityCenterEvent(){}

}
