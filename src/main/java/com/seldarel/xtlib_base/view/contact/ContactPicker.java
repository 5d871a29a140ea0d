/*
 * Lets a screen pick a phone contact and get back the contact's name and one mobile number through
 * PhoneCallback. pickContact stores the activity and callback in the shared singleton, asks for
 * READ_CONTACTS and, once it is granted, starts the system contact picker. The host activity must
 * forward its onActivityResult here, which posts the chosen contact URI as a message; the holder's
 * callback then runs handleContactUri. That method reads the contact's numbers, strips them to
 * digits, and either reports a single mobile number directly or shows a picker dialog when the
 * contact has several phone rows.
 */
package com.seldarel.xtlib_base.view.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_base.view.dialog.DialogHelper;
import com.seldarel.xtlib_base.view.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_base.view.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_utils.utils.ReleasableHolder;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.seldarel.xtpermissionlib.core.PermissionListener;
import com.seldarel.xtpermissionlib.core.PermissionManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactPicker {

    public interface PhoneCallback {
        void onPhoneSelected(String name, String phone);
    }

    /**
     * Volatile so that the double-checked lock in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile ContactPicker instance;
    /**
     * Set on each pickContact call and read later by the message callback, so only one pick is
     * pending at a time; a second call replaces the first call's activity and callback.
     */
    private XTBaseActivity activity;
    private PhoneCallback callback;

    /**
     * The callback acts only on the what value set in onActivityResult and only when a URI is
     * attached, since data.getData() can return null.
     */
    private ReleasableHolder handler = new ReleasableHolder(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 809 && msg.obj != null) {
                Uri contactUri = (Uri) msg.obj;
                handleContactUri(contactUri, activity);
            }
            return false;
        }
    });

    private static ContactPicker createInstance() {
        return new ContactPicker();
    }

    public static ContactPicker getInstance() {
        if (instance == null) {
            synchronized (ContactPicker.class) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }

    private ContactPicker() {
    }

    /**
     * Must run before a result arrives, because it sets the activity and callback that
     * handleContactUri uses. The listener reacts only to READ_CONTACTS, the one permission
     * requested.
     */
    public void pickContact(final XTBaseActivity activity, final PhoneCallback callback) {
        this.activity = activity;
        this.callback = callback;
        PermissionManager.getInstance().with(activity).request(new PermissionListener() {
            @Override
            public void onGranted(String mPermission) {
                if (mPermission.equals(Manifest.permission.READ_CONTACTS)) {
                    Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
                    Intent contactIntent = new Intent(Intent.ACTION_PICK,contactUri);
                    // This request code must match the one checked in onActivityResult.
                    activity.startActivityForResult(contactIntent, 9990);
                }
            }

            @Override
            public void onDenied(String mPermission) {
                if (mPermission.equals(Manifest.permission.READ_CONTACTS)) {
                    ToastUtils.show(R.string.help_content);
                }
            }

            @Override
            public void onDeniedForever(String mPermission) {
                if (mPermission.equals(Manifest.permission.READ_CONTACTS)) {
                    ToastUtils.show(R.string.help_content);
                }
            }
        },Manifest.permission.READ_CONTACTS);
    }

    /**
     * Call this from the host activity's onActivityResult. Other request codes are ignored, and a
     * null intent ends here without any callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9990) {
            if (data == null) {
                return;
            }
            Uri contactUri = data.getData();
            // The URI is sent as a message instead of being handled inline, so the lookup runs
            // from the holder's callback.
            Message msg = handler.obtainMessage();
            msg.what = 809;
            msg.obj = contactUri;
            handler.sendMessage(msg);
        }
    }

    /**
     * Reads DISPLAY_NAME and _ID from the picked row, then queries the phone rows for that contact
     * id. Each number is normalized and kept only if StringUtils.isMobileNumber accepts it.
     * Several rows open a picker, or show a toast when none qualify; one row calls back directly;
     * zero rows show a toast, and a null phone cursor does nothing. Any exception, such as a
     * missing column, ends in a toast.
     */
    private void handleContactUri(Uri contactUri, XTBaseActivity activity) {
        try{

            final DLPickerDataSource dataSource = new DLPickerDataSource();
            // One picker column, because only a flat list of numbers is shown.
            dataSource.setPickComponentsCount(1);

            ContentResolver resolver = activity.getContentResolver();
            Cursor contactCursor = activity.managedQuery(contactUri, null, null, null, null);
            contactCursor.moveToFirst();
            final String contactName = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String idx = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));

            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + idx, null, null);

            if(phoneCursor != null){
                if(phoneCursor != null && phoneCursor.getCount() > 1){
                    // The cursor starts before the first row, so moveToNext visits every row,
                    // starting with the first.
                    while (phoneCursor.moveToNext()) {
                        String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phoneNumber = normalizePhone(phoneNumber);
                        if(StringUtils.isMobileNumber(phoneNumber)){
                            DLPickerItemModel modelObj = new DLPickerItemModel();
                            // The normalized number serves as both id and label, and every item
                            // gets index "0".
                            modelObj.setPickId(phoneNumber);
                            modelObj.setPickName(phoneNumber);
                            modelObj.setPickIndex(0+"");
                            dataSource.getFirstArray().add(modelObj);
                        }

                    }
                    if(dataSource.getFirstArray().size() > 0){
                        DialogHelper.getInstance().showPickerDialog(activity, "选择手机号码", dataSource, new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm(Object obj) {
                                DLPickerDataSource data = (DLPickerDataSource) obj;
                                // The number is read back from this dataSource's first result and
                                // normalized again before the callback. Cancelling the picker
                                // reports nothing.
                                if(data != null && dataSource.getFirstResult() != null && callback != null){
                                    callback.onPhoneSelected(contactName, normalizePhone(dataSource.getFirstResult().getPickName()));
                                }
                            }

                            @Override
                            public void onCancel(Object obj) {

                            }
                        });
                    }else{
                        ToastUtils.show("该联系人没有添加手机号码");
                    }

                } else if(phoneCursor != null && phoneCursor.getCount() == 1){//一个手机号码
                    phoneCursor.moveToFirst();
                    String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phoneNumber = normalizePhone(phoneNumber);
                    if(StringUtils.isMobileNumber(phoneNumber)){

                        if (callback != null) {
                            callback.onPhoneSelected(contactName, phoneNumber);
                        }

                    }else{
                        ToastUtils.show("该联系人没有添加手机号码");
                    }
                }else{
                    ToastUtils.show("该联系人没有添加手机号码");
                }

            }
        }catch (Exception e){
            ToastUtils.show("请打开读取联系人信息权限");
        }
    }

    /**
     * Removes every non-digit, then drops one leading 86. For example, "+86 138-0013-8000" becomes
     * "8613800138000" and then "13800138000". Digits that do not start with 86 are returned as
     * they are, and a null source throws from the matcher.
     */
    private String normalizePhone(String source) {
        Matcher m = Pattern.compile("[^0-9]").matcher(source);
        String result = m.replaceAll("");
        if (result.indexOf("86") == 0) {
            result = result.substring(2);
        }
        return result;
    }
}
