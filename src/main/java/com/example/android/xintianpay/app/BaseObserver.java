/*
 * Base for push-message observers. _handle keeps the context in a weak reference and then calls
 * handle, which by default passes the message to an optional MsgListener. Subclasses override
 * handle and can check isContextAlive before they use getContext.
 */
package com.example.android.xintianpay.app;

import android.content.Context;

import com.seldarel.xtlib_net.Bean.JpushMessage;

import java.lang.ref.WeakReference;

public abstract class BaseObserver<T extends JpushMessage> {

    private MsgListener<T> msgListener;

    public void setMsgListener(MsgListener<T> msgListener) {
        this.msgListener = null;
        this.msgListener = msgListener;
    }

    public interface MsgListener<T> {
        void MsgReceive(T bean);
    }

    /**
     * 上下文环境
     */
    protected WeakReference<Context> ctxWr;

    /**
     * 判断上下文是否存在
     */
    protected boolean isContextAlive() {

        // The weak reference lets the context be collected, so callers check this first;
        // getContext also needs ctxWr to have been set by _handle.
        return ctxWr != null && ctxWr.get() != null;

    }

    /**
     * 获取 上下文环境
     */
    protected Context getContext() {

        return ctxWr.get();

    }

    /**
     * 处理事件
     */
    public final void _handle(Context context, T message) {

        ctxWr = new WeakReference<>(context);

        handle(message);

    }

    /**
     * 需要重写
     *
     * @param T
     */
    public void handle(T T) {
        if(msgListener!=null){
            msgListener.MsgReceive(T);
        }
    }

}
