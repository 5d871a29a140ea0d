package com.seldarel.xtlib_base.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * 图片加载接口
 */
public interface XTILoader {
    /**
     * Glide初始化
     */
    void init(Context context);

    /**
     * 本地文件加载
     */
    void displayFile(ImageView imageView, File file, Options options);

    /**
     * 图片URl加载
     */
    void displayUrl(ImageView imageView, String url);

    /**
     * 图片URl加载(可定制基础样式)
     */
    void displayUrlWithOptions(ImageView imageView, String url, XTILoader.Options options);

    /**
     * Display settings for one request. A placeholderRes or errorRes of -1 means none is set. A
     * null scaleType or imageType leaves that setting out.
     */
    class Options {
        /**
         * ScaleType
         */
        public enum TScaleType {
            /**
             * source will be shrunk down so that at least one dimension matches the size and that the image is completely contained in the view
             */
            EFitCenter,
            /**
             * source will be resized so that at least one dimension matches the size and that the image is centered on the view
             */
            ECenterCrop,
        }

        /**
         * ImageType
         */
        public enum TImageType {
            /**
             * Defaults
             */
            EDefaultType,
            /**
             * Round Corner Type
             */
            ERoundType,
            /**
             * Circle Type
             */
            ECircleType,
        }

        /**
         * Placeholder just displayed during load
         */
        public int placeholderRes;

        /**
         * error will display when load failed
         */
        public int errorRes;

        /**
         * ScaleType for the Image
         */
        public TScaleType scaleType;

        /**
         * the type of Image
         */
        public TImageType imageType;

        /**
         * RoundCorner ,just valid for ERoundType
         */
        public int roundRadius = 4;

        /**
         * roundRadius stays at 4 dp and is converted with the system density, so 4 dp at density
         * 2.0 gives 8 px corners. Only ERoundType uses it.
         */
        public Options(int placeholder, int error, TImageType type, TScaleType scale) {
            this.placeholderRes = placeholder;
            this.errorRes = error;
            this.imageType = type;
            this.scaleType = scale;
        }

        /**
         * Uses the holder's default placeholder for both the loading image and the error image.
         * While that default is still -1, neither is set.
         */
        public static Options defaultOptions() {
            return new Options(ImageLoaderHolder.getDefaultPlaceholder(), ImageLoaderHolder.getDefaultPlaceholder(), TImageType.EDefaultType, TScaleType.EFitCenter);
        }

        public Options setImageType(TImageType t) {
            this.imageType = t;
            return this;
        }

        public Options setScaleType(TScaleType t) {
            this.scaleType = t;
            return this;
        }

        public Options setPlaceholderRes(int r) {
            this.placeholderRes = r;
            return this;
        }

        public Options setErrorRes(int r) {
            this.errorRes = r;
            return this;
        }
    }
}
