package com.seldarel.xtapp_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.landarel.xtlib_zxing.activity.DLMipcaCaptureActivity;
import com.seldarel.xtapp_dataengine.Data.XTApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import host.ShadowSceneCamera;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class ScratchScanTest {

    @Test
    public void scans() throws Exception {
        BitMatrix m = new QRCodeWriter().encode("https://shop.merchant.example/pay?m=1", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        File f = File.createTempFile("scene", ".png");
        ImageIO.write(img, "png", f);
        ShadowSceneCamera.showScene(f);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<DLMipcaCaptureActivity> c = Robolectric.buildActivity(DLMipcaCaptureActivity.class).setup();
        SurfaceView sv = c.get().findViewById(com.landarel.xtlib_zxing.R.id.preview_view);
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
        final DLMipcaCaptureActivity a = c.get();
        MainTestSupport.waitFor(() -> { org.robolectric.shadows.ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.MILLISECONDS); return a.isFinishing(); });
        ShadowActivity sa = shadowOf(a);
        assertEquals(161, sa.getResultCode());
        assertEquals("https://shop.merchant.example/pay?m=1", sa.getResultIntent().getStringExtra("qr_scan_result"));
    }
}
