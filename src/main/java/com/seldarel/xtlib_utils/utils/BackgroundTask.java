/*
 * Subclasses override doinBack and optionally the two hooks, then call execute. All tasks share
 * one main-thread Handler and one cached pool of worker threads, so the hooks run where views can
 * be touched and doinBack never does.
 */
package com.seldarel.xtlib_utils.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One piece of background work: preTask on the main thread, doinBack on a worker thread, then
 * postTask on the main thread.
 */
public abstract class BackgroundTask {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Threads are daemon threads named BackgroundTask-1, BackgroundTask-2 and so on; the counter
     * is guarded by synchronized.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BackgroundTask-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });

    public void preTask() {
    }

    public abstract void doinBack();

    public void postTask() {
    }

    public void execute() {
        Runnable start = new Runnable() {
            @Override
            public void run() {
                preTask();
                WORKERS.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            doinBack();
                        } catch (RuntimeException e) {
                            LogUtils.logException(e);
                        }
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                postTask();
                            }
                        });
                    }
                });
            }
        };
        // Called on the main thread, preTask runs before execute returns; from any other thread
        // the whole sequence is posted and starts later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            MAIN.post(start);
        }
    }
}
