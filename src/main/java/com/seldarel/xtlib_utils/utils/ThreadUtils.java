package com.seldarel.xtlib_utils.utils;

/**
 * Thread helpers.
 */
public class ThreadUtils {

    private ThreadUtils() {
    }

    /** Sleeps the calling thread; an interrupt ends the sleep early and stays set. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
