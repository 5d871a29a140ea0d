package com.seldarel.xtapp_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_main.activity.PayCodeActivity;
import com.seldarel.xtapp_main.databinding.QrCodeBinding;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class ScratchPayTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    static String shownCode(QrCodeBinding b) throws Exception {
        Bitmap bm = ((BitmapDrawable) b.imgQrcode.getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        for (int i = 0; i < px.length; i++) px[i] = px[i] == 0 ? 0xFFFFFFFF : px[i];
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)))).getText();
    }

    @Test
    public void pays() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        MainTestSupport.login(app, "13800000002");
        BackendServer.shared().admin("cardBalance", "phone", "13800000002", "bal", "100");
        final PayCodeActivity a = Robolectric.buildActivity(PayCodeActivity.class).setup().get();
        final QrCodeBinding b = (QrCodeBinding) a.getBindingVM();
        MainTestSupport.waitFor(() -> b.imgQrcode.getDrawable() instanceof BitmapDrawable);
        String code = shownCode(b);
        System.out.println("code " + code + " text " + b.tvBarcode.getText() + " card " + b.tvCardType.getText());
        JsonObject o = new JsonParser().parse(BackendServer.shared().admin("payCodeCharge", "code", code, "amount", "12.50")).getAsJsonObject();
        System.out.println("charge " + o);
        MainTestSupport.waitFor(() -> { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); return a.isFinishing(); });
        System.out.println(BackendServer.shared().admin("cardBalance", "phone", "13800000002", "bal", "0"));
    }
}
