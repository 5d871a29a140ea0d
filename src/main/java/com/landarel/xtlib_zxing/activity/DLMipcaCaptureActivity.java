/*
 * Scans a barcode from the live camera preview and returns its text. onResume opens the camera at
 * once if the preview surface already exists and otherwise waits for surfaceCreated. Either way
 * the camera permission is asked first; then ScannerFrameProvider opens the driver, starts the
 * preview and asks for one frame. Each frame is cut to the scan frame and decoded in a
 * BackgroundTask, and postTask either returns the result or asks for the next frame. The flags
 * resumed, hasSurface and decoding are shared between the lifecycle and camera callbacks, and
 * decoding keeps each frame request waiting until the previous frame's postTask has run.
 */
package com.landarel.xtlib_zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.landarel.xtlib_zxing.R;
import com.landarel.xtlib_zxing.scanner.ScannerFrameProvider;
import com.landarel.xtlib_zxing.view.DLViewfinderView;
import com.landarel.xtlib_zxing.view.ResultPointForwarder;
import com.seldarel.xtlib_utils.utils.BackgroundTask;
import com.seldarel.xtpermissionlib.core.PermissionListener;
import com.seldarel.xtpermissionlib.core.PermissionManager;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 二维码扫描
 * <p>
 * Shows the camera preview under the scan frame and decodes preview frames one at a time with
 * ZXing until one holds a code. The text goes back to the caller as result code 161 with the
 * extra "qr_scan_result"; leaving without a code returns RESULT_CANCELED.
 */
public class DLMipcaCaptureActivity extends FragmentActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final int RESULT_SCAN = 161;
    public static final String EXTRA_RESULT = "qr_scan_result";

    private DLViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    private MultiFormatReader reader;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. onResume uses it to choose between
     * opening the camera now and waiting for the surface.
     */
    private boolean hasSurface;
    /**
     * True only between onResume and onPause. openCamera, requestFrame and onPreviewFrame check
     * it, so a late permission answer or frame does nothing once the activity has paused.
     */
    private boolean resumed;
    /**
     * Set when a frame arrives and cleared in postTask; requestFrame asks for no frame while it is
     * set.
     */
    private boolean decoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dl_mipca_capture);
        ScannerFrameProvider.getInstance().init(this);
        viewfinderView = (DLViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        findViewById(R.id.tv_scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limits decoding to these four formats, so only their readers run on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.CODE_128, BarcodeFormat.EAN_13));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Candidate points are found on the decoding thread; the viewfinder takes them on the main thread.
        final ResultPointForwarder forwarder = new ResultPointForwarder(viewfinderView);
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(final ResultPoint point) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        forwarder.foundPossibleResultPoint(point);
                    }
                });
            }
        });
        reader = new MultiFormatReader();
        // Set once here; decodeWithState reuses these hints for every frame.
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        ScannerFrameProvider.getInstance().closeDriver();
        // With a surface, the callback stays registered so surfaceDestroyed can still clear
        // hasSurface while paused.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(final SurfaceHolder holder) {
        PermissionManager.getInstance().with(this).request(new PermissionListener() {
            @Override
            public void onGranted(String permission) {
                openCamera(holder);
            }

            @Override
            public void onDenied(String permission) {
                cameraUnavailable();
            }

            @Override
            public void onDeniedForever(String permission) {
                cameraUnavailable();
            }
        }, Manifest.permission.CAMERA);
    }

    private void openCamera(SurfaceHolder holder) {
        // The permission answer may come after onPause, and both onResume and surfaceCreated lead
        // here. A paused activity or an already open camera therefore makes this a no-op.
        if (!resumed || ScannerFrameProvider.getInstance().isOpen()) {
            return;
        }
        try {
            ScannerFrameProvider.getInstance().openDriver(holder);
            ScannerFrameProvider.getInstance().startPreview();
            // Starts the frame loop with its first one-shot request.
            decoding = false;
            requestFrame();
        } catch (IOException | RuntimeException e) {
            // Releases whatever part of the camera opened before the failure, then tells the user
            // and finishes.
            ScannerFrameProvider.getInstance().closeDriver();
            cameraUnavailable();
        }
    }

    private void cameraUnavailable() {
        Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void requestFrame() {
        if (resumed && !decoding) {
            // A one-shot callback delivers a single frame, so each later frame needs a fresh
            // request. postTask makes that request after a failed decode.
            ScannerFrameProvider.getInstance().requestPreviewFrame(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!resumed || data == null) {
            return;
        }
        // Set before the background work so no other frame is requested until postTask.
        decoding = true;
        // Built on this thread from the frame bytes. It is null when the scan frame or preview
        // size is unknown; doinBack then leaves result null, so the next frame is asked for.
        final PlanarYUVLuminanceSource source = ScannerFrameProvider.getInstance().buildLuminanceSource(data);
        new BackgroundTask() {
            private Result result;

            @Override
            public void doinBack() {
                if (source == null) {
                    return;
                }
                try {
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException e) {
                    result = null;
                } finally {
                    // Reset after each try, found or not, so state from one frame does not carry
                    // into the next.
                    reader.reset();
                }
            }

            @Override
            public void postTask() {
                // Cleared first so the requestFrame below is not blocked.
                decoding = false;
                if (result != null) {
                    handleDecode(result);
                } else {
                    requestFrame();
                }
            }
        }.execute();
    }

    private void handleDecode(Result result) {
        // A result that arrives once finishing has begun is dropped, so the result is set only
        // once.
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, result.getText());
        setResult(RESULT_SCAN, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guarded so a repeated create does not ask for permission and open the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then registers the callback again and waits for a new surface.
        hasSurface = false;
    }
}
