/*
 * Supplies one shared image loader, created lazily, and a default placeholder resource id that
 * Options.defaultOptions reads.
 */
package com.seldarel.xtlib_base.loader;

public class ImageLoaderHolder {
    private static XTILoader loader;
    private static XTILoader customLoader;
    private static int defaultPlaceholder = -1;         //默认占位图

    public static XTILoader getLoader() {
        // Double-checked locking: the first caller picks customLoader if it is set, otherwise a
        // GlideImageLoader, and later calls return that same object.
        if (loader == null) {
            synchronized (ImageLoaderHolder.class) {
                if (loader == null) {
                    if (customLoader != null) {
                        loader = customLoader;
                    } else {
                        loader = new GlideImageLoader();
                    }
                }
            }
        }
        return loader;
    }

    public static int getDefaultPlaceholder() {
        return defaultPlaceholder;
    }

    public static void setDefaultPlaceholder(int defaultPlaceholder) {
        ImageLoaderHolder.defaultPlaceholder = defaultPlaceholder;
    }
}
