/*
 * Shared static helpers for the hotel tests. They reset the process state, log in through a
 * backend admin token, book through the app's API client, and set order states on the server. They
 * also start screens under Robolectric, run the main looper and search views by text. Network
 * callbacks arrive on the main looper, so every wait is a loop that idles it. started() and
 * route() take the next intent the app queued on the shadow application and build that activity.
 */
package com.seldarel.xtapp_hotel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;
import com.seldarel.xtapp_hotel.helper.CalendarHelper;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelCheckinInfoModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.seldarel.xtapp_payment.PayTestSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Test set-up for the hotel jobs: a logged-in customer, started screens, and waiting for network replies. */
final class HotelTestSupport {

    private HotelTestSupport() {
    }

    /**
     * Robolectric gives each test a new Application but keeps the sandbox's statics; the router and the
     * bootstrap keep the first Application they were given, so they are pointed at this test's.
     */
    static void freshProcess() {
        try {
            PayTestSupport.freshProcess();
        } catch (Exception e) {
            // Turns checked exceptions into an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    static void login(String phone) {
        // The backend admin call returns JSON holding a token for the phone. Saving it makes the
        // app's later API calls act as that customer.
        String token = new JsonParser().parse(BackendServer.shared().admin("hotelToken", "phone", phone))
                .getAsJsonObject().get("token").getAsString();
        XTSharedPrefsUtil.saveToken(token);
    }

    /** A stay from today plus `from` days to today plus `to` days, as the date picker hands it on. */
    static XTDatePeriodForHotelModel stay(int from, int to) {
        XTDatePeriodForHotelModel period = new XTDatePeriodForHotelModel();
        period.setStartDay(new CalendarHelper().getDay(from));
        period.setEndDay(new CalendarHelper().getDay(to));
        // Nights are to − from, e.g. stay(7, 8) is 1 night.
        period.setDayBetweenNum(to - from);
        return period;
    }

    /** Books through the app's client as the order form does; returns the order. */
    static XTOrderBean book(String hotelId, String roomTypeId, String ratePlanId, int rooms, XTDatePeriodForHotelModel stay, int pricePerNight) {
        XTHotelCheckinInfoModel model = new XTHotelCheckinInfoModel();
        model.setHotelId(hotelId);
        model.setRoomTypeId(roomTypeId);
        model.setRatePlanId(ratePlanId);
        model.setArrivalDate(stay.getStartDay().dateToString());
        model.setDepartureDate(stay.getEndDay().dateToString());
        model.setMobile("13912345678");
        model.setNumberOfRooms(rooms + "");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rooms; i++) {
            names.add("住客" + i);
        }
        model.setOccupants(names);
        // The total is price × rooms × nights as float text; for example 168 × 2 × 1 gives
        // "336.0".
        model.setTotalCost((float) (pricePerNight * rooms * stay.getDayBetweenNum()) + "");
        // A one-slot array lets the anonymous callback hand back either the order bean or a "code
        // message" string.
        Object[] reply = new Object[1];
        XTApiClient.postHotelCheckin(app(), model, new RequestCallback<XTOrderBean>() {
            @Override
            public void success(XTOrderBean bean) {
                reply[0] = bean;
            }

            @Override
            public void fail(int code, String message) {
                reply[0] = code + " " + message;
            }
        });
        waitFor(() -> reply[0] != null);
        // On failure, the assertion message carries the server's code and message.
        assertTrue(String.valueOf(reply[0]), reply[0] instanceof XTOrderBean);
        return (XTOrderBean) reply[0];
    }

    /** Moves an order on, as the hotel's calendar would. */
    static void orderState(String hotelOrderId, String state) {
        BackendServer.shared().admin("hotelOrderState", "hotelOrderId", hotelOrderId, "state", state);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (network replies land there) until the condition holds, for at most 10 s. */
    static void waitFor(Callable<Boolean> condition) {
        // The 10-second deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                // The timeout AssertionError is an Error, not an Exception, so the catch below
                // lets it pass unchanged.
                assertTrue("timed out", System.currentTimeMillis() < end);
                idle();
                // The pause gives the background network threads time to post their replies.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, created and resumed. */
    static Activity started() {
        Intent[] next = new Intent[1];
        // The lambda stores the intent in the array while polling, so the intent that ended the
        // wait is the one started.
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible before the
            // looper runs what it posted.
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity route(String path, Bundle extras) {
        // Navigation only queues an intent on the shadow application; started() builds the
        // activity from it.
        ARouter.getInstance().build(path).with(extras).navigation();
        return started();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs work posted by the click handler, such as queued activity starts or dialog display.
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static List<TextView> withText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    /** Every TextView under root with exactly this text. */
    static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    /**
     * Depth-first in child order, matching the whole text exactly.
     */
    private static void collect(View v, String text, List<TextView> into) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            into.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, into);
            }
        }
    }
}
