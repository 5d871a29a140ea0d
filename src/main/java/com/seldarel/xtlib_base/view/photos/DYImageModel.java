/*
 * Image model that decodes its bitmap from imagePath on the first getBitmap call and caches it. A
 * read error is printed and null is returned, so a later call tries again.
 */
package com.seldarel.xtlib_base.view.photos;

import android.graphics.Bitmap;

import com.seldarel.xtlib_base.model.DLImageModel;

import java.io.IOException;

public class DYImageModel extends DLImageModel {
    public DYImageModel() {
    }

    @Override
    public Bitmap getBitmap() {
        if (imageBitmap == null) {
            try {
                imageBitmap = SampledBitmapLoader.decodeSampledBitmap(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageBitmap;
    }
}
