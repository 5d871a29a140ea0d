/*
 * Keeps an ordered list of observers and hands each message, with its context, to every one of
 * them through _handle in the order they registered. Duplicates are allowed, so an observer
 * registered twice handles each message twice.
 */
package com.example.android.xintianpay.app;

import android.content.Context;

import com.seldarel.xtlib_net.Bean.JpushMessage;

import java.util.ArrayList;

public final class MsgService<T extends JpushMessage> {

    /**
     * 这个是包含了所有被观察者所维护的观察者
     */
    private ArrayList<BaseObserver<T>> list = new ArrayList<>();

    /**
     * 发送事件
     * @param context
     * @param message
     */
    public void sendMsg(Context context, T message) {
        if (isListInit()) {//判断list集合是否初始化

            for (BaseObserver<T> BaseObserver : list) {//轮询调用观察者的业务方法
                BaseObserver._handle(context, message);
            }

        }
    }

    /**
     * 注册
     *
     * @param BaseObserver
     */
    public void register(BaseObserver<T> BaseObserver) {
        if (isListInit()) {//判断list集合是否初始化
            list.add(BaseObserver);
        }
    }


    /**
     * 解除
     *
     * @param BaseObserver
     */
    public void unRegister(BaseObserver<T> BaseObserver) {
        if (isHaveItems()) {//判断是否有观察者
            // Removes only the first matching entry; with nothing registered the call does
            // nothing.
            list.remove(BaseObserver);
        }
    }

    /**
     * 清空所有观察者
     */
    public void clear() {
        list.clear();
    }

    /**
     * 判断list集合是否初始化
     * @return
     */
    private boolean isListInit() {
        return list != null;
    }

    /**
     * 是否有观察者
     * @return
     */
    private boolean isHaveItems() {
        return isListInit() && list.size() > 0;
    }

}
