/*
 * Activity base that holds a ReleasableHolder and releases it in onDestroy before the superclass
 * teardown. Each instance also builds an empty map of soft-referenced bitmaps and records its
 * runtime class's simple name.
 */
package com.seldarel.xtlib_base.view.photos;

import android.app.Activity;
import android.graphics.Bitmap;

import com.seldarel.xtlib_utils.utils.ReleasableHolder;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/***
 * 所有使用bitmap的类都要继承这个类
 */
public class DYBitmapCache extends Activity {
    public ReleasableHolder cacheHolder = new ReleasableHolder();
    private HashMap<String, SoftReference<Bitmap>> softBitmapCache;
    public final String simpleName;
    {
        softBitmapCache = new HashMap<>();
        simpleName = getClass().getSimpleName();
    }


    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        cacheHolder.release(null);
        super.onDestroy();
    }
}
