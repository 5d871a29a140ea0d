package com.landarel.xtlib_zxing.scanner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理
 * <p>
 * Opens the camera, runs its preview on the scanner's surface, hands out single preview frames,
 * and knows the scan frame: a centred square on screen (getFramingRect) and the same square in
 * the preview's pixels, where the decoder looks for a code.
 */
public final class ScannerFrameProvider {

    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_PREVIEW_WIDTH = 1280;

    private static ScannerFrameProvider instance;

    private Camera camera;
    private Point screenResolution;
    private Point previewSize;
    private boolean portrait;
    private boolean previewing;
    private Rect framingRect;

    private ScannerFrameProvider() {
    }

    public static synchronized ScannerFrameProvider getInstance() {
        if (instance == null) {
            instance = new ScannerFrameProvider();
        }
        return instance;
    }

    /**
     * Takes the screen size the scan frame is laid out on. Called by the scanner screen before it
     * draws.
     */
    public void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        framingRect = null;
    }

    public boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the back camera and shows its preview on the holder's surface.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
        }
        Camera.Size chosen = camera.getParameters().getPreviewSize();
        previewSize = new Point(chosen.width, chosen.height);
        // The sensor is mounted landscape; a portrait screen turns the picture a quarter.
        camera.setDisplayOrientation(portrait ? 90 : 0);
        camera.setPreviewDisplay(holder);
    }

    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                if (s.width <= MAX_PREVIEW_WIDTH && (best == null || s.width * s.height > best.width * best.height)) {
                    best = s;
                }
            }
        }
        return best;
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the callback once (NV21 bytes of the preview size).
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /**
     * The scan frame on screen: a centred square, 5/8 of the screen's shorter side.
     */
    public Rect getFramingRect() {
        if (screenResolution == null) {
            return null;
        }
        if (framingRect == null) {
            int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
            side = Math.max(side, Math.min(MIN_FRAME_SIZE, Math.min(screenResolution.x, screenResolution.y)));
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The luminance of the scan frame's part of a preview frame, turned upright for a portrait
     * screen.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data) {
        Rect frame = getFramingRect();
        if (frame == null || previewSize == null) {
            return null;
        }
        int width = previewSize.x;
        int height = previewSize.y;
        if (portrait) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            width = previewSize.y;
            height = previewSize.x;
        }
        int left = frame.left * width / screenResolution.x;
        int right = frame.right * width / screenResolution.x;
        int top = frame.top * height / screenResolution.y;
        int bottom = frame.bottom * height / screenResolution.y;
        return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top, false);
    }
}
