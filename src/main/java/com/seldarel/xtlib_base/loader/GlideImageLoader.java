/*
 * Loads images from URLs or files into ImageView instances with Glide, translating the library's
 * Options into Glide RequestOptions. displayUrl falls back to default Options, and
 * displayUrlWithOptions formats the URL with StringUtils. Both the URL and file paths build a
 * request from Glide.with on the view's context, then loadInto applies the options and starts the
 * load. Two private BitmapTransformation classes draw the result as a circle or as a rounded
 * rectangle. They define equality and disk cache keys so Glide can tell cached transformed results
 * apart.
 */
package com.seldarel.xtlib_base.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.io.File;
import java.security.MessageDigest;

public class GlideImageLoader implements XTILoader {

    @Override
    public void init(Context context) {
        try {
            // Only checks that the Glide class is on the classpath; the context is unused, and a
            // missing dependency becomes an IllegalStateException at setup time.
            Class.forName("com.bumptech.glide.Glide");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Must be dependencies Glide!");
        }
    }

    @Override
    public void displayUrl(ImageView imageView, String url) {
        this.displayUrlWithOptions(imageView, url, Options.defaultOptions());
    }

    @Override
    public void displayUrlWithOptions(ImageView imageView, String url, Options options) {
        loadInto(requestManager(imageView.getContext()).load(StringUtils.formatUrl(url)), imageView, options);
    }

    @Override
    public void displayFile(ImageView imageView, File file, Options options) {
        loadInto(requestManager(imageView.getContext()).load(file), imageView, options);
    }

    private RequestManager requestManager(Context context) {
        return Glide.with(context);
    }

    private void applyOptions(RequestOptions requestOptions, Options options) {
        // A null Options behaves like defaultOptions, whose placeholder and error ids both come
        // from ImageLoaderHolder's default placeholder.
        options = options == null ? Options.defaultOptions() : options;
        // -1 means no resource: with the holder's default of -1, neither a placeholder nor an
        // error image is set.
        if (options.placeholderRes != -1) {
            requestOptions.placeholder(options.placeholderRes);
        }

        if (options.errorRes != -1) {
            requestOptions.error(options.errorRes);
        }

        // Any other scale type, including null, adds no scaling step here.
        if (options.scaleType == Options.TScaleType.ECenterCrop) {
            requestOptions.centerCrop();
        } else if (options.scaleType == Options.TScaleType.EFitCenter) {
            requestOptions.fitCenter();
        }

        // roundRadius is in dp and is read only for ERoundType; EDefaultType adds no shape
        // transform.
        if (options.imageType == Options.TImageType.ERoundType) {
            requestOptions.transform(new GlideRoundedTransform(options.roundRadius));
        } else if (options.imageType == Options.TImageType.ECircleType) {
            requestOptions.transform(new GlideCircleTransform());
        }
    }

    /**
     * loadInto Image
     */
    private void loadInto(RequestBuilder<Drawable> requestBuilder, ImageView imageView, Options options) {
        // A new RequestOptions for each load, so settings from one image never carry over to the
        // next. dontAnimate() runs before the Options are applied.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        applyOptions(requestOptions, options);
        requestBuilder.apply(requestOptions).into(imageView);
    }

    /**
     * GlideCircleTransform
     */
    private class GlideCircleTransform extends BitmapTransformation {

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored: the circle's diameter comes from the source's
            // shorter side.
            return circleBitmap(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Every circle transform writes the same key, matching equals, which treats all
            // instances as equal.
            messageDigest.update(getClass().getName().getBytes());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof GlideCircleTransform;
        }

        @Override
        public int hashCode() {
            return getClass().getName().hashCode();
        }

        /**
         * 获取圆形图片
         */
        private Bitmap circleBitmap(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            //取最短边做边长
            int size = Math.min(source.getWidth(), source.getHeight());
            // The offsets centre the square crop; e.g. a 300x200 source gives size 200, x 50, y 0.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            //裁剪
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // The result comes from Glide's BitmapPool rather than a fresh allocation, and
            // ARGB_8888 keeps an alpha channel so the area outside the circle can stay
            // transparent.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            //生成圆形图片
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The circle is centred at (r, r) with radius r, so it touches all four edges of the
            // size-by-size square.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }
    }

    /**
     * GlideRoundedTransform
     */
    private class GlideRoundedTransform extends BitmapTransformation {
        private float radius = 0f;

        private GlideRoundedTransform(int dp) {
            super();
            // Converts the dp argument to pixels using the system display density; e.g. the
            // default roundRadius of 4 at density 3.0 gives a 12 px radius.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Corners are rounded on the bitmap that TransformationUtils.centerCrop returns for the
            // requested output size, so the radius applies at that size.
            return roundBitmap(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The radius is part of the cache key, hash and equality, so transforms with different
            // radii are cached and compared separately.
            messageDigest.update((getClass().getName() + radius).getBytes());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof GlideRoundedTransform && ((GlideRoundedTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return (getClass().getName() + radius).hashCode();
        }

        private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The rounded rectangle covers the whole centre-cropped bitmap, so only its corners
            // are cut.
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }
    }
}
