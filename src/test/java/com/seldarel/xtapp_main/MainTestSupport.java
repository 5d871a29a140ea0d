package com.seldarel.xtapp_main;

import static com.seldarel.xtapp_payment.PayTestSupport.PAY_PWD;
import static com.seldarel.xtapp_payment.PayTestSupport.app;
import static com.seldarel.xtapp_payment.PayTestSupport.call;
import static com.seldarel.xtapp_payment.PayTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.landarel.xtlib_zxing.activity.DLMipcaCaptureActivity;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.XTApiClient;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import backend.BackendServer;
import host.ShadowSceneCamera;

/** Set-up for the home tab and pay code jobs: a logged-in customer, what the pay code shows, a scan. */
final class MainTestSupport {

    private static final Random RANDOM = new Random();

    private MainTestSupport() {
    }

    /** Logs a new customer in as the app's login leaves it (token, pay-code secret, user), e-card balance bal, pay password set. */
    static String customer(String bal) {
        String phone = "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
        JsonObject c = new JsonParser().parse(BackendServer.shared().admin("payCodeCustomer", "phone", phone)).getAsJsonObject();
        XTSharedPrefsUtil.saveToken(c.get("accessToken").getAsString());
        XTSharedPrefsUtil.saveUserSercet(c.get("s").getAsString());
        XTSharedPrefsUtil.saveUserName(phone);
        BackendServer.shared().admin("cardBalance", "phone", phone, "bal", bal);
        call(cb -> XTApiClient.fetchSingleTyped(null, PAY_PWD, XTQueryBean.class, cb));
        XTSharedPrefsUtil.saveUser(app(), null);
        XTAppManager.getInstance().getAppData().getUserData(app(), null);
        waitUntil(() -> XTSharedPrefsUtil.readUser(app()) != null);
        return phone;
    }

    /** What a merchant's scanner reads from the QR image on screen. */
    static String shownCode(ImageView qr) throws Exception {
        Bitmap bm = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = bm.getWidth(), h = bm.getHeight();
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            px[i] = px[i] == 0 ? 0xFFFFFFFF : px[i];
        }
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    /** Runs the scanner the app started (intent) with the camera before a QR code of text; returns the result it sets. */
    static Intent scan(Intent intent, String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File scene = File.createTempFile("scene", ".png");
        scene.deleteOnExit();
        ImageIO.write(img, "png", scene);
        ShadowSceneCamera.showScene(scene);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        Activity scanner = Robolectric.buildActivity(DLMipcaCaptureActivity.class, intent).setup().get();
        SurfaceView preview = scanner.findViewById(com.landarel.xtlib_zxing.R.id.preview_view);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        waitUntil(scanner::isFinishing);
        return shadowOf(scanner).getResultCode() == 161 ? shadowOf(scanner).getResultIntent() : null;
    }
}
