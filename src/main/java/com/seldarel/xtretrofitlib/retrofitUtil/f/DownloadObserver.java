/*
 * Streams a downloaded ResponseBody into the file at the given path and reports progress and
 * completion on the main thread through a Handler. onNext2 writes the whole body on whatever
 * thread delivers it, posting a progress percentage whenever it crosses the next threshold.
 * onComplete2 then posts onFileSaved unless writing failed. Both terminal paths remove the
 * subscription from RxUtils. The streams, byte count, failure flag and threshold state live in
 * instance fields shared by the write loop, stream cleanup and completion.
 */
package com.seldarel.xtretrofitlib.retrofitUtil.f;

import android.os.Handler;
import android.os.Looper;

import com.seldarel.xtretrofitlib.retrofitUtil.RxUtils;
import com.seldarel.xtretrofitlib.retrofitUtil.exception.DLApiException;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class DownloadObserver extends BaseObserver<ResponseBody> {

    private Disposable disposable;

    @Override
    public void onNext2(ResponseBody value) {
        handleResponse(value);
    }

    /**
     * In a new instance handler is still null, so each observer creates its own Handler bound to
     * the main looper.
     */
    public DownloadObserver(String filePath) {
        this.filePath = filePath;
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
    }
    @Override
    public void onSubscribe2(Disposable d) {
        RxUtils.addDisposable(d);
        this.disposable = d;
    }

    @Override
    public void onError2(DLApiException e) {
        // Unlike progress and completion, this failure is reported on the thread that delivered
        // the error, not through handler.
        onFailure(e);
        RxUtils.removeDisposable(disposable);
    }

    protected Handler handler;

    protected abstract void onFileSaved(String filePath);

    protected void onProgress(final float progress, final long downloadedBytes, final long contentLength) {

    }

    protected void onFailure(DLApiException exception) {

    }

    private String filePath;
    private static String TMP_SUFFIX = ".tmpl";
    FileOutputStream fileStream = null;
    InputStream inputStream = null;
    private long bytesRead = 0;
    /**
     * Read by onComplete2 to decide whether onFileSaved is called.
     */
    private boolean writeFailed = false;

    public void handleResponse(final ResponseBody response) {
        try {
            writeToFile(response);
        } catch (Exception e) {
            e.printStackTrace();
            writeFailed = true;
            onFailure(new DLApiException(e, -100, "file write io exception"));
        }
    }

    @Override
    public void onComplete2() {
        // The Handler queue is first in, first out, so progress posts made earlier run before this
        // callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!writeFailed) {
                    onFileSaved(filePath);
                }
                RxUtils.removeDisposable(disposable);
            }
        });
    }

    private File writeToFile(ResponseBody httpResponse) throws Exception {
        final int bufferSize = 2048;
        final byte[] buffer = new byte[bufferSize];
        try {
            inputStream = httpResponse.byteStream();
            final long contentLength = httpResponse.contentLength();
            // small bodies report progress on every chunk
            if (contentLength < bufferSize) {
                step = 0;
            } else {
                step = 1;
            }

            final File file = new File(filePath);
            final FileOutputStream fos = new FileOutputStream(file);
            fileStream = fos;
            int count = -1;
            while ((count = inputStream.read(buffer)) != -1) {
                // Not reset between calls, so it counts every byte this instance has written.
                bytesRead += count;
                fos.write(buffer, 0, count);
                // Final copies are needed because the posted Runnable runs later, while bytesRead
                // keeps growing.
                final long total = bytesRead;
                // OkHttp reports -1 for an unknown length, and 0 means an empty body; both report
                // 100 to avoid dividing by zero.
                if (contentLength == -1 || contentLength == 0) {
                    progress = 100;
                } else {
                    // Multiplying before dividing keeps integer precision; for example, 5120 of
                    // 10240 bytes gives 512000 / 10240 = 50.
                    progress = (int) ((100 * total) / contentLength);
                }
                // With step 1 the threshold rises by one per post, so a 1,000,000-byte body read
                // in 2048-byte chunks posts at 0%, then again only once total reaches 10240 bytes
                // (1%), and so on.
                if ((nextThreshold == 0) || (progress >= nextThreshold)) {
                    nextThreshold += step;
                    final int percent = progress;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onProgress(percent, total, contentLength);
                        }
                    });
                }
            }
            fos.flush();
            return file;
        } finally {
            // Runs on success and on failure, so both streams are closed before handleResponse's
            // catch reports the error.
            closeStreams();
        }
    }

    /**
     * The nested finally closes the file stream even if closing the input stream throws. A close
     * failure calls onFailure but leaves writeFailed false.
     */
    private void closeStreams() {
        if (inputStream != null) {
            try {
                try {
                    inputStream.close();
                } finally {
                    if (fileStream != null) {
                        fileStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                onFailure(new DLApiException(e, -100, "file write io exception"));
            }
        }
    }

    /**
     * With step 0 this stays 0, so every chunk posts progress.
     */
    private int nextThreshold = 0;
    private int step = 1;
    private int progress = 0;
}
