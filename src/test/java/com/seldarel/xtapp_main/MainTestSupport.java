package com.seldarel.xtapp_main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.landarel.xtlib_zxing.activity.DLMipcaCaptureActivity;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_base.base.XTActivityStack;
import com.seldarel.xtlib_net.Bean.XTCardBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.BackendServer;
import host.ShadowSceneCamera;

/** Set-up for the home tab and pay code jobs: a logged-in customer, what the pay code shows, a scan. */
final class MainTestSupport {

    static final String PAY_PWD = "246810";
    private static final Random RANDOM = new Random();

    private MainTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each test has a new Application (the manifest's, which hands over to the real one); the router and the
     * bootstrap keep the first, the page stack its pages.
     */
    static void freshProcess() throws Exception {
        Field entry = com.taobao.sophix.SophixApplication.class.getDeclaredField("entry");
        entry.setAccessible(true);
        Object[][] keep = {{"com.alibaba.android.arouter.launcher._ARouter", "mContext", app()},
                {"com.seldarel.xtapp_dataengine.bootstrap.AppBootstrap$AppInitializer", "app", entry.get(app())}};
        for (Object[] f : keep) {
            Field field = Class.forName((String) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, f[2]);
        }
        XTActivityStack.getInstance().finishAllActivity();
    }

    /** Runs the main looper, 20 ms of its time a round (timers, posted work, network replies), until the condition holds. */
    static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20_000;
        try {
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            } while (System.currentTimeMillis() < end);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /** The next activity the app started. */
    static Intent next() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    static Activity launch(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        waitUntil(() -> true);
        return a;
    }

    /** Navigates as the app does (ARouter) and opens the screen reached. */
    static Activity route(String path) throws Exception {
        ARouter.getInstance().build(path).navigation();
        return launch(next());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The DialogBuilder dialog on top, once one shows. */
    static Dialog messageDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_content) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String content(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_alert_content)).getText().toString();
    }

    /** Types the digits on the pay-password keypad that shows. */
    static void enterPayPwd(String digits) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button0) != null);
        Dialog keypad = ShadowDialog.getLatestDialog();
        int[] keys = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
                R.id.button7, R.id.button8, R.id.button9};
        for (char c : digits.toCharArray()) {
            keypad.findViewById(keys[c - '0']).performClick();
        }
    }

    /** Sends one API request as the app does and waits for the answer (null after a failure). */
    static <T> T call(java.util.function.Consumer<RequestCallback<T>> request) {
        Object[] answer = new Object[1];
        boolean[] done = {false};
        request.accept(new RequestCallback<T>() {
            @Override
            public void success(T data) {
                answer[0] = data;
                done[0] = true;
            }

            @Override
            public void fail(int code, String msg) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        @SuppressWarnings("unchecked")
        T t = (T) answer[0];
        return t;
    }

    /** The e-card balance as the app reads it. */
    static String balance() {
        return MainTestSupport.<XTCardBean>call(cb -> XTApiClient.getCardInfo(null, XTCardBean.class, cb)).getBal();
    }

    /**
     * Logs a new customer in as the app's login leaves it (token, pay-code secret, user), pay password set, holding
     * the e-card with balance bal (no card for null).
     */
    static String customer(String bal) {
        String phone = "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
        JsonObject c = new JsonParser().parse(BackendServer.shared().admin("payCodeCustomer", "phone", phone,
                "card", bal == null ? "0" : "1")).getAsJsonObject();
        XTSharedPrefsUtil.saveToken(c.get("accessToken").getAsString());
        XTSharedPrefsUtil.saveUserSercet(c.get("s").getAsString());
        XTSharedPrefsUtil.saveUserName(phone);
        if (bal != null) {
            BackendServer.shared().admin("cardBalance", "phone", phone, "bal", bal);
        }
        MainTestSupport.<XTQueryBean>call(cb -> XTApiClient.setPayPwd(null, PAY_PWD, XTQueryBean.class, cb));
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
        // the image on screen is a pure QR code
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * The scanner the activity (or its fragment) started for a result: runs it with the camera before a QR code
     * of text and hands what it returns back to the activity.
     */
    static void scan(Activity from, String text) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the same start, as the app-wide list keeps it
        }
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
        ActivityController<DLMipcaCaptureActivity> controller = Robolectric.buildActivity(DLMipcaCaptureActivity.class, intent).setup();
        Activity scanner = controller.get();
        SurfaceView preview = scanner.findViewById(com.landarel.xtlib_zxing.R.id.preview_view);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        waitUntil(scanner::isFinishing);
        controller.pause().stop().destroy();
        shadowOf(from).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitUntil(() -> true);
    }
}
