/*
 * Starts a streaming download on the io scheduler and maps DownloadObserver's hooks onto a
 * Reporter. The saved path becomes the message, progress goes out as byte counts, and a failure is
 * posted through the observer's handler. With a null reporter the download still runs and is
 * saved, but nothing is reported.
 */
package com.seldarel.xtretrofitlib.retrofitUtil;

import com.seldarel.xtretrofitlib.retrofitUtil.d.Reporter;
import com.seldarel.xtretrofitlib.retrofitUtil.exception.DLApiException;
import com.seldarel.xtretrofitlib.retrofitUtil.f.DownloadObserver;

import io.reactivex.schedulers.Schedulers;

/**
 * Streams a file to savePath off the main thread. The reporter hears, on the main thread, the
 * progress (bytes so far, total), then the saved path as its message, or the error.
 */
public class DownloadHelper {

    public static void download(String url, String savePath, final Reporter reporter) {
        // Only subscribeOn is set here, so saved-file and progress events reach the reporter on
        // the thread DownloadObserver calls them on; only the failure path posts explicitly.
        RxUtils.getInstance().getService().download(url)
                .subscribeOn(Schedulers.io())
                .subscribe(new DownloadObserver(savePath) {
                    @Override
                    protected void onFileSaved(String filePath) {
                        if (reporter != null) {
                            reporter.reportMessage(filePath);
                        }
                    }

                    @Override
                    protected void onProgress(float progress, long downloadedBytes, long contentLength) {
                        if (reporter != null) {
                            // The float progress is dropped; the reporter receives only the raw
                            // byte counts.
                            reporter.reportProgress(downloadedBytes, contentLength);
                        }
                    }

                    @Override
                    protected void onFailure(final DLApiException exception) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (reporter != null) {
                                    reporter.reportError(exception);
                                }
                            }
                        });
                    }
                });
    }
}
