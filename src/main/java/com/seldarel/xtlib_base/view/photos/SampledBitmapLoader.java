/*
 * Decodes an image file at a power-of-two sample size so both sides fit within 1000 pixels. The
 * file is read twice: once for bounds only, then again for pixels.
 */
package com.seldarel.xtlib_base.view.photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SampledBitmapLoader {
    public static int sampleSize;
    public static ArrayList<DYImageModel>	loadedImages;

    static
    {
        loadedImages = new ArrayList<>();
    }


    /**
     * 按2的幂缩小图片，使宽高都不超过1000像素
     */
    public static Bitmap decodeSampledBitmap(String pathName)
            throws IOException
    {
        BufferedInputStream in =  new BufferedInputStream(new FileInputStream(new File(pathName)));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, opts);
        int shift = 0;
        in.close();
        // Halves the dimensions until both fit, e.g. 4000x3000 needs shift 2 for 1000x750; sizes
        // already within 1000 stop at shift 0.
        while (true) {
            if (opts.outWidth >> shift <= 1000
                    && opts.outHeight >> shift <= 1000) {
                break;
            }
            shift += 1;
        }
        in = new BufferedInputStream(new FileInputStream(new File(pathName)));
        // Shift 2 gives inSampleSize 4, a quarter of the width and height.
        opts.inSampleSize = (int)Math.pow(2.0D, shift);
        opts.inJustDecodeBounds = false;
        Bitmap bm;
        try {
            bm = BitmapFactory.decodeStream(in, null, opts);
        } finally {
            // The stream is closed even when decoding throws.
            in.close();
        }
        return bm;
    }

}
