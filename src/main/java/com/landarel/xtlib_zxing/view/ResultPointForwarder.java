/*
 * Implements ZXing's ResultPointCallback by handing each candidate point the decoder finds to the
 * viewfinder view, which draws it on its next frame.
 */
package com.landarel.xtlib_zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * ZXing转发器
 * <p>
 * 把ZXing找到的可能结果点转发给扫描窗view
 *
 */
public final class ResultPointForwarder implements ResultPointCallback {

    private final DLViewfinderView viewfinder;

    /**
     * 构造方法
     *
     * @param viewfinder 接收结果点的扫描窗view
     */
    public ResultPointForwarder(DLViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }

}
