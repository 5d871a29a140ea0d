/*
 * Holds one process-wide set of frame animations for the refresh header, the footer and the pull
 * indicator. Callers get the shared object through getInstance, store drawables with the setters
 * and read them back with the getters. Each getter returns null until its matching setter has run.
 */
package com.seldarel.xtlib_materialrefreshlayout.util;

import android.graphics.drawable.AnimationDrawable;

public class AnimationCache {
    private static volatile AnimationCache instance;
    private AnimationDrawable headerDrawable;
    private AnimationDrawable footerDrawable;
    private AnimationDrawable pullDrawable;

    private static AnimationCache createInstance() {
        return new AnimationCache();
    }

    /**
     * This is double-checked locking. The volatile field lets the first check, which runs without
     * the lock, see a fully built object, and the lock ensures only one instance is created when
     * threads race on first use.
     */
    public static AnimationCache getInstance() {
        if (null == instance) {
            synchronized (AnimationCache.class) {
                if (null == instance) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }

    private AnimationCache() {
    }

    public AnimationDrawable getHeaderDrawable() {
        return headerDrawable;
    }

    public AnimationDrawable getFooterDrawable() {
        return footerDrawable;
    }

    /**
     * The header and footer get separate AnimationDrawable objects built from the same frames and
     * durations, so starting or stopping one does not affect the other. A null argument throws on
     * getNumberOfFrames.
     */
    public void setHeaderFooterDrawable(AnimationDrawable animationDrawable) {
        headerDrawable = new AnimationDrawable();
        footerDrawable = new AnimationDrawable();
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            headerDrawable.addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i));
            footerDrawable.addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i));
        }
    }

    public AnimationDrawable getPullDrawable() {
        return pullDrawable;
    }

    public void setPullDrawable(AnimationDrawable animationDrawable) {
        this.pullDrawable = new AnimationDrawable();
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            this.pullDrawable.addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i));
        }
    }
}
