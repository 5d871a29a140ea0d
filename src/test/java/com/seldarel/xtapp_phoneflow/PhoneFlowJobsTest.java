/*
 * Drives the data-pack screen through its route under Robolectric, against the backend that is
 * started once per class, with a content provider of fixed rows standing in as the phone's
 * contacts. Each test starts from reset support state and opens the screen with open(), which
 * waits until the goods list is loaded. One test picks a contact and checks the number, the
 * carrier line and the pack grid that reloads after the pick. The other buys a pack through the
 * cashier, then checks the result extras, the balance, the backend's credit record and the number
 * history popup.
 */
package com.seldarel.xtapp_phoneflow;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.next;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.payInCashier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_ticket.ServiceTestSupport;
import com.seldarel.xtlib_net.Model.XTFlowGoodItemModel;
import com.seldarel.xtlib_net.Model.XTFlowsItemModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** Data packs, from their route (the home grid's 充流量 and app://flow open it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class PhoneFlowJobsTest {

    /** The phone's contacts: one, 李四, with one mobile number. */
    public static class Contacts extends ContentProvider {
        /**
         * Answers every query from the URI alone and ignores projection, selection and order. Any
         * URI under the phone-data content URI gets one number row. Every other URI, such as the
         * picked contact's, gets one id-and-name row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                c.addRow(new Object[]{"+86 186-0024-1234"});
                return c;
            }
            // The id 7 matches the contact URI that the first test returns from the pick.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            c.addRow(new Object[]{"7", "李四"});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        ServiceTestSupport.fresh();
    }

    /**
     * Opens the screen by route with an empty bundle and blocks until the goods list holds three
     * items, so callers never act on an adapter that is still empty.
     */
    private static Activity open() {
        Activity a = route("/flow/PhoneFlowActivity", new Bundle());
        ListView list = a.findViewById(R.id.lv_listview);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        return a;
    }

    @Test
    public void theNumbersPacksShowWithTheFirstPacksGoodsAndAContactsNumberIsLookedUp() {
        customer("0", false);
        Activity a = open();
        GridView packs = a.findViewById(R.id.gv_flows);
        // Five packs load for the signed-in number. The goods at list position 2 carry the first
        // pack's id as a prefix, so the list shows the first pack's goods.
        assertEquals(5, packs.getCount());
        assertEquals("CM-F0", ((XTFlowsItemModel) packs.getItemAtPosition(0)).getId());
        ListView list = a.findViewById(R.id.lv_listview);
        assertEquals("CM-F0-P", ((XTFlowGoodItemModel) list.getItemAtPosition(2)).getId());

        // The permission is granted and the provider is registered under the contacts authority
        // before the tap, so the lookup that follows the pick can query it.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        a.findViewById(R.id.iv_mail_list).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back the pick as a successful result whose data is contact 7's URI. The screen
        // then reads the name from it and the number from the phone-data URI.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        waitUntil(() -> text(a, R.id.tv_phone_info).startsWith("李四(") && text(a, R.id.tv_phone_info).endsWith("联通)"));
        // The number field holds the provider's number with the country code, spaces and dashes
        // removed: +86 186-0024-1234 becomes 18600241234.
        assertEquals("18600241234", text(a, R.id.etv_phone));
        // The pack grid reloads for the picked number's carrier, so the first pack's id prefix
        // changes from CM to CU.
        waitUntil(() -> "CU-F0".equals(((XTFlowsItemModel) packs.getItemAtPosition(0)).getId()));
    }

    @Test
    public void aBoughtPackIsPaidInTheCashierAndTheNumberIsOfferedFromTheHistory() {
        // customer returns the signed-in phone number, which is checked later against the backend
        // record and the history popup.
        String phone = customer("100", false);
        Activity a = open();
        GridView packs = a.findViewById(R.id.gv_flows);
        // Tapping the pack at position 3 reloads the goods list. The wait ends when the item at
        // position 1 belongs to that pack.
        packs.performItemClick(packs.getAdapter().getView(3, null, packs), 3, 3);
        ListView list = a.findViewById(R.id.lv_listview);
        waitUntil(() -> "CM-F3-N".equals(((XTFlowGoodItemModel) list.getItemAtPosition(1)).getId()));
        // The buy button sits on the row view, so the row at position 2 is inflated from the
        // adapter and its button is clicked directly.
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.tv_buy).performClick();
        payInCashier();
        Intent result = next();
        assertEquals(7, result.getIntExtra("type", 0));
        assertEquals("[流量包1G]", result.getSerializableExtra("list_info").toString());
        // The balance falls from 100 to 60.00, so the pack costs 40. The backend then holds 1024
        // MB of data for the signed-in number.
        assertEquals("60.00", balance());
        assertTrue(BackendServer.shared().admin("phoneCredit", "phone", phone).contains("\"dataMb\":1024"));

        // Clicking the number field opens a popup whose history list holds exactly one entry, the
        // number that was just topped up.
        a.findViewById(R.id.etv_phone).performClick();
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        ListView history = popup.findViewById(R.id.listview_history);
        assertEquals(1, history.getAdapter().getCount());
        View entry = history.getAdapter().getView(0, null, history);
        assertEquals(phone, ((TextView) entry.findViewById(R.id.tv_phone)).getText().toString());
    }
}
