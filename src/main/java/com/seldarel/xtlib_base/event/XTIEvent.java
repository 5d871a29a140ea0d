package com.seldarel.xtlib_base.event;

/**
 * 事件总线上传递的事件
 */
public interface XTIEvent {
}
