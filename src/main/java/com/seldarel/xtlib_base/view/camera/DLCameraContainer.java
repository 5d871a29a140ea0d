/*
 * Combines the camera preview with a focus indicator, a zoom slider, a recording timer, a
 * watermark and a preview overlay, and turns the camera's output into saved files. A photo goes
 * from takePicture to pictureCallback to MediaSaver, which writes a size-limited JPEG and a
 * thumbnail; the result is then shown in the overlay and the CaptureListener is notified. A video
 * goes from startRecording through recordTimerTask to stopRecording. One scheduler posts both the
 * timer ticks, keyed by recordInfoView, and the delayed hiding of the zoom slider, keyed by
 * zoomSeekBar, so each can be cancelled on its own.
 */
package com.seldarel.xtlib_base.view.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_utils.utils.BitmapUtils;
import com.seldarel.xtlib_utils.utils.FileUtils;
import com.seldarel.xtlib_utils.utils.ReleasableHolder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DLCameraContainer extends RelativeLayout {

    private DLCameraView cameraView;
    private DLTempImageView tempImageView;
    private DLFocusImageView focusImageView;
    /**
     * Set by takePicture or setTPListener and may be null; the timer and the picture callback
     * check it before calling it.
     */
    private CaptureListener captureListener;
    private TextView recordInfoView;
    private ImageView waterMarkView;
    /**
     * Created lazily on the first photo, so its directories come from the rootPath set at that
     * moment, and later setRootPath calls do not change them.
     */
    private MediaSaver mediaSaver;
    private String rootPath;

    private ReleasableHolder taskScheduler;
    private SimpleDateFormat timeFormat;
    private SeekBar zoomSeekBar;
    /**
     * Uptime in milliseconds when recording began; the timer measures elapsed time from this
     * value.
     */
    private long recordStartTime;

    /**
     * 最长录制时间
     */
    private long maxVideoTime;

    public long getMaxvideotime() {
        return maxVideoTime;
    }

    /**
     * The value is in seconds, and 0 means recording has no limit.
     */
    public void setMaxvideotime(long maxVideoTime) {
        this.maxVideoTime = maxVideoTime;
    }

    /**
     * First runs one second after recording starts, then every 500 ms while the camera view
     * reports recording. Elapsed time is shown as mm:ss, e.g. 65,000 ms becomes 01:05. Once the
     * whole elapsed seconds reach a nonzero limit (e.g. a 10 s limit at 10,000 ms), it asks the
     * listener to stop and does not reschedule itself. When recording has already ended, it only
     * hides the label.
     */
    Runnable recordTimerTask = new Runnable() {

        @Override
        public void run() {
            if (cameraView.isRecording()) {
                long nowTime = SystemClock.uptimeMillis() - recordStartTime;
                Date nowDate = new Date(nowTime);
                if (nowTime / 1000 >= maxVideoTime && maxVideoTime != 0) {
                    //执行停止
                    if (captureListener != null) {
                        captureListener.onRecordStopped();
                    }

                } else {
                    recordInfoView.setText(timeFormat.format(nowDate));
                    taskScheduler.postAtTime(this, recordInfoView, SystemClock.uptimeMillis() + 500);
                }

            } else {
                recordInfoView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Moving the slider sets the zoom and restarts a 2-second countdown to hide it. Clearing the
     * callbacks keyed by the slider first leaves only the latest hide pending, so the slider stays
     * visible while it keeps changing. This also runs when code calls setProgress, as pinch zoom
     * and zoomAndFocusCenter do.
     */
    private final SeekBar.OnSeekBarChangeListener zoomChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            cameraView.setZoom(progress);
            taskScheduler.removeCallbacksAndMessages(zoomSeekBar);
            taskScheduler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    zoomSeekBar.setVisibility(View.GONE);
                }
            }, zoomSeekBar, SystemClock.uptimeMillis() + 2000);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public DLCameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        taskScheduler = new ReleasableHolder();
        timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // elapsed time is formatted, not a wall-clock time
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The container handles its own touches for tap-to-focus and pinch zoom.
        setOnTouchListener(new ZoomTouchListener());
    }

    private void initViews(Context context) {
        inflate(context, R.layout.dlcameracontainer, this);
        cameraView = (DLCameraView) findViewById(R.id.cameraView);
        tempImageView = (DLTempImageView) findViewById(R.id.tempImageView);
        focusImageView = (DLFocusImageView) findViewById(R.id.focusImageView);
        recordInfoView = (TextView) findViewById(R.id.recordInfo);
        waterMarkView = (ImageView) findViewById(R.id.waterMark);
        zoomSeekBar = (SeekBar) findViewById(R.id.zoomSeekBar);
        // The slider is only given a range and listener when the camera reports a zoom range above
        // 0; otherwise moving it changes nothing.
        int maxZoom = cameraView.getMaxZoom();
        if (maxZoom > 0) {
            zoomSeekBar.setMax(maxZoom);
            zoomSeekBar.setOnSeekBarChangeListener(zoomChangeListener);
        }
    }

    public boolean startRecording() {
        // The start time is taken before the camera starts, and the first tick comes one second
        // later, following the initial 00:00.
        recordStartTime = SystemClock.uptimeMillis();
        recordInfoView.setVisibility(View.VISIBLE);
        recordInfoView.setText("00:00");
        // Returns whether the camera view started; the timer is only scheduled when it did.
        if (cameraView.startRecord()) {
            taskScheduler.postAtTime(recordTimerTask, recordInfoView, SystemClock.uptimeMillis() + 1000);
            return true;
        } else {
            return false;
        }
    }


    public void setTPListener(CaptureListener mTPListener) {
        captureListener = mTPListener;
    }

    /**
     * Returns the camera view's snapshot. When it is non-null, a video model with the recording
     * and thumbnail paths is put into the overlay together with the current listener, and the
     * overlay is animated in.
     */
    public Bitmap stopRecording() {
        recordInfoView.setVisibility(View.GONE);
        Bitmap snapshot = cameraView.stopRecord();
        if (snapshot != null) {
            DLCameraModel media = new DLCameraModel();
            media.setVideo(true);
            media.setFilePath(cameraView.getRecordPath());
            media.setThamnialPath(cameraView.getThumbnailPath());
            tempImageView.setCameraModel(media);
            tempImageView.setListener(captureListener);
            tempImageView.setImageBitmap(snapshot);
            tempImageView.playAnimation(R.anim.tempview_show);
        }
        return snapshot;
    }

    /**
     * Moves the slider and the zoom to the same value and hides the watermark, which makes later
     * photos skip addWatermark's drawing unless the view is shown again.
     */
    public void zoomAndFocusCenter(int value) {
        zoomSeekBar.setProgress(value);
        cameraView.setZoom(value);
        // The center in the container's own pixels, e.g. 1080x1920 gives (540, 960). Posted so
        // it runs after layout, when the size is known.
        post(new Runnable() {
            @Override
            public void run() {
                Point center = new Point(getWidth() / 2, getHeight() / 2);
                cameraView.focus(center, autoFocusCallback);
            }
        });
        waterMarkView.setVisibility(View.GONE);
    }

    public int getSwitchCameraNumber() {
        return cameraView.getSwitchCameraNumber();
    }

    public void switchCamera() {
        cameraView.switchCamera();
    }

    public DLCameraView.FlashMode getFlashMode() {
        return cameraView.getFlashMode();
    }

    public void setFlashMode(DLCameraView.FlashMode flashMode) {
        cameraView.setFlashMode(flashMode);
    }


    /**
     * Passes the focus outcome to the indicator; used by both the centered focus and tap-to-focus.
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                focusImageView.onFocusSuccess();
            } else {
                focusImageView.onFocusFailed();
            }
        }
    };

//  save picture to file

    private final class MediaSaver {

        /**
         * Directories for full-size photos and for thumbnails, both derived from the container's
         * rootPath when the saver is constructed.
         */
        private String photoDir;
        private String thumbnailDir;
        /**
         * Paths of the most recent capture, read by pictureCallback right after saveCapture
         * returns.
         */
        private String filePath;
        private String thumbnailPath;
        /**
         * Size ceiling in KB that compressToLimit lowers JPEG quality to meet.
         */
        private int maxSizeKb = 200;


        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public String getFilePath() {
            return filePath;
        }

        /**
         * Creates both directories when they are missing, so the later file writes have existing
         * parents.
         */
        public MediaSaver() {
            photoDir = CameraPaths.getSaveDir(getContext(), 1, rootPath);
            thumbnailDir = CameraPaths.getSaveDir(getContext(), 2, rootPath);
            File photoFile = new File(photoDir);
            if (!photoFile.exists()) {
                photoFile.mkdirs();
            }
            File thumbnailFile = new File(thumbnailDir);
            if (!thumbnailFile.exists()) {
                thumbnailFile.mkdirs();
            }
        }


        /**
         * Returns the watermarked bitmap, or null with a toast when data is null or writing fails.
         */
        public Bitmap saveCapture(byte[] data) {
            if (data != null) {
                String source = CameraPaths.createFileName(".jpg");
                String path = photoDir + File.separator + source;

                // The raw JPEG is written first only so that readPictureDegree, which takes a file
                // path, can read the orientation. The temporary file is deleted once the bitmap
                // has been rotated.
                FileUtils.saveBytes(data, path);


                Bitmap rotaBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);


                int degress = BitmapUtils.readPictureDegree(path);
                if (degress != 0) {
                    rotaBitmap = BitmapUtils.rotateBitmap(rotaBitmap, degress);
                }

                FileUtils.deleteFile(path);

                // addWatermark may recycle rotaBitmap, so only waterMark is used from here on.
                Bitmap waterMark = addWatermark(rotaBitmap);
                // The thumbnail is cropped and scaled to 213 x 213 pixels (240 - 27).
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(waterMark, 240 - 27, 240 - 27);

                // One new name is used in both directories, so a photo and its thumbnail share a
                // file name.
                String name = CameraPaths.createFileName(".jpg");
                String filePath = photoDir + File.separator + name;
                String thumbnailPath = thumbnailDir + File.separator + name;
                this.filePath = filePath;
                this.thumbnailPath = thumbnailPath;
                File file = new File(filePath);
                File thumbnailFile = new File(thumbnailPath);

                try {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // The main photo is written at whatever quality compressToLimit settled
                        // on; the thumbnail below is saved at quality 50.
                        out.write(((ByteArrayOutputStream) compressToLimit(waterMark)).toByteArray());
                        out.flush();
                    }

                    try (BufferedOutputStream bt = new BufferedOutputStream(new FileOutputStream(thumbnailFile))) {
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, bt);
                        bt.flush();
                    }

                    return waterMark;
                } catch (Exception e) {
                    Log.e("CameraContainer", e.toString());
                    Toast.makeText(getContext(), "解析相机返回流失败", Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(getContext(), "拍照失败，请重试", Toast.LENGTH_SHORT).show();
            }

            return null;

        }


        /**
         * Draws the watermark drawable at the bottom-right of a new ARGB_8888 copy, then recycles
         * both the source and the watermark bitmap, so callers must use only the returned bitmap.
         * When the watermark view is not visible, the source is returned untouched.
         */
        private Bitmap addWatermark(Bitmap source) {
            if (waterMarkView.getVisibility() != View.VISIBLE) {
                return source;
            }
            Bitmap waterMarkBitmap = drawableToBitmap(waterMarkView.getDrawable());
            int srcWidth = source.getWidth();
            int srcHeight = source.getHeight();
            int srcWaterMarkWidth = waterMarkBitmap.getWidth();
            int srcWaterMarkHeight = waterMarkBitmap.getHeight();

            Bitmap result = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(source, 0, 0, null);


            // The +5 offsets place the mark 5 px past the right and bottom edges. For example, a
            // 100x50 mark on a 1000x800 photo is drawn at (905, 755), so its last 5 columns and
            // rows fall outside the image.
            canvas.drawBitmap(waterMarkBitmap, srcWidth - srcWaterMarkWidth + 5, srcHeight - srcWaterMarkHeight + 5, null);

            canvas.save();
            canvas.restore();
            source.recycle();
            waterMarkBitmap.recycle();
            return result;
        }


        @SuppressWarnings("deprecation")
        public Bitmap drawableToBitmap(Drawable drawable) {
            int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
            int height = drawable.getIntrinsicHeight();
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                    Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;         // 取 drawable 的颜色格式

            Bitmap bitmap = Bitmap.createBitmap(width, height, config);        // 建立对应 bitmap
            Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);                      // 把 drawable 内容画到画布中
            return bitmap;
        }

        /**
         * Compresses at quality 100 first. While the size in whole KB exceeds maxSizeKb, it
         * retries at 96, 93, 90 and so on down to 0, then stops even if the result is still too
         * large. Because of the integer division, a 200 KB limit accepts up to 205,823 bytes,
         * since 205,824 / 1024 = 201. The stream holds the bytes of the last attempt.
         */
        public ByteArrayOutputStream compressToLimit(Bitmap bitmap) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 99;
            while (baos.toByteArray().length / 1024 > maxSizeKb) {
                options -= 3;
                if (options < 0) {
                    break;
                }
                Log.i("CameraContainer", "" + baos.toByteArray().length / 1024);
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            return baos;
        }

        public void setMaxSizeKb(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
        }


    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * Stores the listener before starting, so pictureCallback can hand it to the overlay and call
     * onPhotoTaken.
     */
    public void takePicture(CaptureListener captureListener) {
        this.captureListener = captureListener;
        takePicture(pictureCallback, this.captureListener);
    }

    public void takePicture(Camera.PictureCallback jpeg, CaptureListener unjpeg) {
        cameraView.takePicture(jpeg, unjpeg);
    }


    /**
     * Receives the JPEG bytes and throws when rootPath is null, so setRootPath must come first.
     * Preview is restarted after the overlay is set up, because the platform Camera stops its
     * preview after taking a picture.
     */
    private final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (null == rootPath) {
                throw new RuntimeException("mSavePath is null");
            } else {
                if (mediaSaver == null) {
                    mediaSaver = new MediaSaver();
                }

                // The limit is reset to 200 KB on every capture, overriding any earlier
                // setMaxSizeKb call.
                mediaSaver.setMaxSizeKb(200);
                Bitmap snapshot = mediaSaver.saveCapture(data);
                DLCameraModel media = new DLCameraModel();
                media.setVideo(false);
                media.setFilePath(mediaSaver.getFilePath());
                media.setThamnialPath(mediaSaver.getThumbnailPath());
                tempImageView.setCameraModel(media);
                tempImageView.setListener(captureListener);
                tempImageView.setImageBitmap(snapshot);
                tempImageView.playAnimation(R.anim.tempview_show);
                camera.startPreview();
                // Called even when snapshot is null, so the listener can recover from a failed
                // save.
                if (captureListener != null) {
                    captureListener.onPhotoTaken(snapshot);
                }
            }
        }
    };

    /**
     * Tells a tap from a pinch. touchMode is 0 after the first finger goes down and becomes 1 once
     * a second finger joins; it stays 1 until the next first-finger down. A tap focuses where the
     * finger lifts, and a pinch zooms while keeping the slider visible.
     */
    private final class ZoomTouchListener implements OnTouchListener {

        private int touchMode = 0;
        private float lastSpacing;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (zoomSeekBar == null) {
                        break;
                    }
                    taskScheduler.removeCallbacksAndMessages(zoomSeekBar);
                    zoomSeekBar.setVisibility(View.VISIBLE);
                    touchMode = 1;
                    lastSpacing = getFingerSpacing(motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        if (motionEvent.getPointerCount() < 2) {
                            break;
                        }
                        float fingerSpacing = getFingerSpacing(motionEvent);
                        // Each 10 px change in finger distance is one zoom step, truncated toward
                        // zero: 300 to 335 px gives +3, and a 9 px change gives 0. lastSpacing
                        // only moves when a step is applied, so small movements add up until they
                        // reach a full step.
                        int zoomSpacing = (int) ((fingerSpacing - lastSpacing) / 10);
                        if (zoomSpacing >= 1 || zoomSpacing <= -1) {
                            int value = cameraView.getZoom() + zoomSpacing;
                            if (value > cameraView.getMaxZoom()) {
                                value = cameraView.getMaxZoom();
                            }
                            if (value < 0) {
                                value = 0;
                            }
                            cameraView.setZoom(value);
                            zoomSeekBar.setProgress(value);
                            lastSpacing = fingerSpacing;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchMode != 1) {
                        Point center = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                        cameraView.focus(center, autoFocusCallback);
                        focusImageView.startFocus(center);
                    } else {
                        // After a pinch, the slider hides 2 seconds after the last finger lifts,
                        // unless a new pinch cancels the pending hide.
                        taskScheduler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                zoomSeekBar.setVisibility(View.GONE);
                            }
                        }, zoomSeekBar, SystemClock.uptimeMillis() + 2000);
                    }
                    break;
            }
            // Consuming every event keeps the MOVE and UP events of the gesture coming to this
            // listener.
            return true;
        }

        /**
         * Distance between pointers 0 and 1; for example, (100,100) and (400,500) give 500 px.
         * Callers use it only when at least two pointers are down.
         */
        private float getFingerSpacing(MotionEvent motionEvent) {
            float f1 = motionEvent.getX(1) - motionEvent.getX(0);
            float f2 = motionEvent.getY(1) - motionEvent.getY(0);
            return (float) Math.sqrt((f1 * f1) + (f2 * f2));
        }

    }

    public int getMaxZoom() {
        return cameraView.getMaxZoom();
    }

    public int getZoom() {
        return cameraView.getZoom();
    }

    public void setZoom(int value) {
        cameraView.setZoom(value);
    }

    /**
     * onRecordStopped is the timer's request to end a recording at the limit, and onPhotoTaken
     * follows each picture callback with the saved bitmap or null. onMediaCaptured is not called
     * directly in this class; the overlay is given the listener instead.
     */
    public interface CaptureListener {

        void onMediaCaptured(DLCameraModel media);


        void onRecordStopped();

        void onPhotoTaken(Bitmap bitmap);

    }

}
