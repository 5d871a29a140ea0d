/*
 * Holds an image path and decodes it into a bitmap the first time getBitmap is called.
 */
package com.seldarel.xtlib_base.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 一张本地图片：路径和解码后的位图
 */
public class DLImageModel {
    protected Bitmap imageBitmap;
    protected String imagePath;

    public Bitmap getBitmap() {
        // A decoded bitmap is cached; a failed decode leaves null, so the next call tries again.
        if (imageBitmap == null && imagePath != null) {
            imageBitmap = BitmapFactory.decodeFile(imagePath);
        }
        return imageBitmap;
    }
}
