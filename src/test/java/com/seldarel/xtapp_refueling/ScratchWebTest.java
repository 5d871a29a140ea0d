package com.seldarel.xtapp_refueling;

import static com.seldarel.xtapp_payment.PayTestSupport.*;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.seldarel.xtapp_dataengine.Data.XTApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class ScratchWebTest {
    static void dump(View v, String ind) {
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " tag=" + v.getTag() + " vis=" + v.getVisibility() + " h=" + v.getHeight());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void scratch() throws Exception {
        BackendServer.start();
        freshProcess();
        BackendServer.shared().setting("log", "true");
        Object[] r = new Object[1];
        com.seldarel.xtlib_net.api.XTApiClient.getOiarGoods(new com.seldarel.xtlib_net.api.RequestCallback<Object>() {
            public void success(Object o) { r[0] = o; System.out.println("DUMP ok " + ((com.seldarel.xtlib_net.Bean.XTOiarGoodsBean) o).getNotfirstlist().size()); }
            public void fail(int c, String m) { r[0] = m; System.out.println("DUMP fail " + c + m); }
        });
        waitUntil(() -> r[0] != null);
        Activity a = route("/refueling/RefuelingNewActivity", new Bundle());
        for (int i = 0; i < 100; i++) { idle(); Thread.sleep(20); }
        dump(a.findViewById(R.id.hcv_view), "");
    }
}
