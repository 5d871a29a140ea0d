/*
 * Runs the legacy android.hardware.Camera on this view's own surface. The camera is opened in the
 * constructor, previewed once the surface exists, released when the surface is destroyed, and
 * opened again on the next surfaceCreated. Flash, zoom, focus, switching cameras, still capture
 * and MediaRecorder video all go through the single camera field and return early when it is null.
 * Recording unlocks the camera for the recorder, and releaseRecorder locks it back. Videos and
 * their thumbnails are saved under CameraPaths directories.
 */
package com.seldarel.xtlib_base.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机预览：打开摄像头并把预览画到自身，提供闪光、变焦、对焦、前后切换、拍照和录像。
 */
public class DLCameraView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "DLCameraView";
    /**
     * 录像文件放在 DLCameraActivity 使用的同一个根目录下
     */
    private static final String VIDEO_ROOT = "CameraDir";

    public enum FlashMode {
        ON, OFF, AUTO, TORCH
    }

    /**
     * Null after a failed open or after releaseCamera; the methods that touch it check for null
     * first.
     */
    private Camera camera;
    /**
     * The id passed to Camera.open; switchCamera flips it between the two facing constants.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private FlashMode flashMode = FlashMode.AUTO;
    /**
     * The last zoom level applied, kept within 0 to getMaxZoom().
     */
    private int zoom = 0;
    /**
     * Tells whether stopPreview is needed before a release or a restart.
     */
    private boolean previewing = false;

    private MediaRecorder mediaRecorder;
    private boolean recording = false;
    private String recordPath;
    /**
     * Set only after a thumbnail JPEG has been written; null otherwise.
     */
    private String thumbnailPath;

    public DLCameraView(Context context) {
        this(context, null);
    }

    public DLCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        // The camera is opened before the surface exists; surfaceCreated then starts the preview.
        openCamera();
    }

    private void openCamera() {
        try {
            // Camera.open throws RuntimeException when the camera is busy or unavailable; the view
            // then carries on without a camera.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera failed: " + e);
            camera = null;
        }
        if (camera != null) {
            // Applied again on every open, so the chosen flash mode survives a switch or a reopen.
            applyFlashMode();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped and its flag cleared before the camera is released.
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            // A failure here is only logged, and previewing stays false.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            Log.e(TAG, "start preview failed: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Reopens a camera that an earlier surfaceDestroyed released.
        if (camera == null) {
            openCamera();
        }
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped and restarted whenever the surface changes, so the camera draws
        // to the new surface.
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder is still using the camera, so recording is stopped before the camera is
        // released.
        if (recording) {
            stopRecord();
        }
        releaseCamera();
    }

    public FlashMode getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(FlashMode flashMode) {
        this.flashMode = flashMode;
        // The mode is stored even with no camera, and openCamera applies it on the next open.
        applyFlashMode();
    }

    private void applyFlashMode() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        String mode;
        switch (flashMode) {
            case ON:
                mode = Camera.Parameters.FLASH_MODE_ON;
                break;
            case OFF:
                mode = Camera.Parameters.FLASH_MODE_OFF;
                break;
            case TORCH:
                mode = Camera.Parameters.FLASH_MODE_TORCH;
                break;
            default:
                mode = Camera.Parameters.FLASH_MODE_AUTO;
                break;
        }
        // getSupportedFlashModes returns null when the camera has no flash. A mode that is not
        // supported is ignored, and the camera keeps its previous mode.
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * 最大变焦级数，不支持变焦时为 0
     */
    public int getMaxZoom() {
        if (camera == null) {
            return 0;
        }
        Camera.Parameters parameters = camera.getParameters();
        return parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int value) {
        // A max of 0 covers both no camera and no zoom support, so camera is not null past this
        // check.
        int max = getMaxZoom();
        if (max <= 0) {
            return;
        }
        // With a max of 30, a request of 45 becomes 30 and a request of -5 becomes 0.
        zoom = Math.max(0, Math.min(max, value));
        Camera.Parameters parameters = camera.getParameters();
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    /**
     * 对焦到视图上的一点：换算成相机的 -1000..1000 坐标，设置对焦区域后自动对焦
     */
    public void focus(Point point, Camera.AutoFocusCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // The area setup is skipped when focus areas are not supported or the view has no size
            // yet, which also avoids dividing by zero; autofocus still runs.
            if (parameters.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
                // Maps view pixels onto the camera's -1000 to 1000 range: on a 1080x1920 view, the
                // point (540, 480) gives x 0 and y -500.
                int x = point.x * 2000 / getWidth() - 1000;
                int y = point.y * 2000 / getHeight() - 1000;
                int left = Math.max(-1000, x - 100);
                int top = Math.max(-1000, y - 100);
                // The box reaches 200 units right and down from 100 units above and left of the
                // point, so (0, -500) gives (-100, -600, 100, -400). At the right or bottom edge
                // it is clipped: at x 1000 it is only 100 wide.
                Rect area = new Rect(left, top, Math.min(1000, left + 200), Math.min(1000, top + 200));
                List<Camera.Area> areas = new ArrayList<>();
                // Weight 1000 is the largest weight a Camera.Area accepts.
                areas.add(new Camera.Area(area, 1000));
                parameters.setFocusAreas(areas);
                camera.setParameters(parameters);
            }
            // Errors from setParameters or autoFocus are only logged.
            camera.autoFocus(callback);
        } catch (RuntimeException e) {
            Log.e(TAG, "focus failed: " + e);
        }
    }

    public int getSwitchCameraNumber() {
        return Camera.getNumberOfCameras();
    }

    /**
     * 在前后摄像头之间切换并重新预览
     */
    public void switchCamera() {
        // Does nothing on a device with a single camera or while recording, because the recorder
        // holds the camera.
        if (getSwitchCameraNumber() < 2 || recording) {
            return;
        }
        releaseCamera();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // The old zoom level belongs to the previous camera, so zoom starts again at 0 on the new
        // one.
        zoom = 0;
        openCamera();
        // The preview restarts on the existing surface; if the open failed, startPreview returns
        // at once.
        startPreview(getHolder());
    }

    /**
     * 拍照，照片数据交给 jpeg；拍不了时告诉 listener（空图），好让快门恢复可点
     */
    public void takePicture(Camera.PictureCallback jpeg, DLCameraContainer.CaptureListener listener) {
        if (camera != null) {
            try {
                // On success the image arrives later through jpeg, and listener is not called
                // here.
                camera.takePicture(null, null, jpeg);
                return;
            } catch (RuntimeException e) {
                Log.e(TAG, "take picture failed: " + e);
            }
        }
        if (listener != null) {
            listener.onPhotoTaken(null);
        }
    }

    public boolean startRecord() {
        if (camera == null || recording) {
            return false;
        }
        String dir = CameraPaths.getSaveDir(getContext(), CameraPaths.TYPE_PHOTO, VIDEO_ROOT);
        new File(dir).mkdirs();
        // The video goes in the photo folder under CameraDir, with a name stamped with the time
        // and ending in .mp4.
        recordPath = dir + File.separator + CameraPaths.createFileName(".mp4");
        // Cleared so that a thumbnail from an earlier recording is not reported for this one.
        thumbnailPath = null;
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder can use the camera only after unlock(); releaseRecorder locks it again
            // when recording stops or fails.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The profile sets format, encoders and size, so it must come after both sources have
            // been set.
            mediaRecorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            mediaRecorder.setOutputFile(recordPath);
            mediaRecorder.setPreviewDisplay(getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The flag is set only once start succeeds, so any failure leaves recording false.
            recording = true;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "start record failed: " + e);
            releaseRecorder();
            return false;
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        // The recorder is freed before the camera is locked back, because it holds the camera
        // until it is released.
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                Log.e(TAG, "lock camera failed: " + e);
            }
        }
    }

    /**
     * 停止录像并生成缩略图；没有在录或录像失败时返回 null
     */
    public Bitmap stopRecord() {
        if (!recording) {
            return null;
        }
        // Cleared first, so the view leaves the recording state even if stop throws.
        recording = false;
        boolean saved = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop right after start leaves no usable file
            Log.e(TAG, "stop record failed: " + e);
            saved = false;
        }
        releaseRecorder();
        if (!saved) {
            // The unusable file is deleted, but recordPath still points to it.
            new File(recordPath).delete();
            return null;
        }
        // The thumbnail is taken from the saved video and may be null; then no JPEG is written and
        // thumbnailPath stays null.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(recordPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail != null) {
            String dir = CameraPaths.getSaveDir(getContext(), CameraPaths.TYPE_THUMBNAIL, VIDEO_ROOT);
            new File(dir).mkdirs();
            String path = dir + File.separator + CameraPaths.createFileName(".jpg");
            try (FileOutputStream out = new FileOutputStream(path)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
                // Set only after compress returns, so a failed write leaves thumbnailPath null.
                thumbnailPath = path;
            } catch (Exception e) {
                Log.e(TAG, "save thumbnail failed: " + e);
            }
        }
        // The bitmap is returned even when writing its JPEG failed.
        return thumbnail;
    }

    public boolean isRecording() {
        return recording;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
