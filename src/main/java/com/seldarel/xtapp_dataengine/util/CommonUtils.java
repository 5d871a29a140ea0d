/*
 * Static helpers shared across screens, with no state kept between calls. They cover reading
 * screen width and foreground status, and masking or validating phone numbers, ID numbers and
 * passwords. Others format timestamps, build and parse URL query strings, open a phone call or an
 * in-app web page, and style text spans. The rest encode bitmaps and swap fragments into a
 * container. The password checks return true when the input is rejected and show a toast with the
 * reason, so callers stop on true.
 */
package com.seldarel.xtapp_dataengine.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtlib_base.base.XTBaseFragment;
import com.seldarel.xtlib_base.view.dialog.DialogHelper;
import com.seldarel.xtlib_utils.utils.EncodeUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.StringValidator;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonUtils {

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display of the window service.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 应用是否在后台运行
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Only the entry whose process name equals the package name decides the result; if none
        // matches, the loop ends and false is returned.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    public static String maskPhoneNumber(String phone) {
        if (StringUtils.isNotEmpty(phone) && phone.length() == 11) {
            // Only an exact 11-character value is masked, e.g. 13812345678 becomes 138****5678;
            // any other length, or null, comes back unchanged.
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    public static String removeCountryCode(String phone) {
        // Removes every occurrence of +86, not only a leading one.
        return phone.replace("+86", "");
    }

    /**
     * 校验身份证号: 18 characters whose last is the ISO 7064 check character (0-9 or X) of the
     * first 17 digits, or the old 15-digit form.
     */
    public static boolean isIdCard(String idCard) {
        if (StringUtils.isEmpty(idCard)) {
            return false;
        }
        // A 15-digit value passes on digits alone, with no check character computed.
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        // The weighted sum modulo 11 picks the expected last character from the table, e.g. a
        // remainder of 2 gives X; a lowercase x is upper-cased before the comparison.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    public static boolean isIdCardNumber(String str) {
        if (str == null) {
            return false;
        }
        StringValidator validator = new StringValidator(str);
        // Passes only when the validator's result code is 0.
        return validator.validate() == 0;
    }

    public static String formatTimestamp(int timestamp, String format) {
        // Seconds are turned into milliseconds as a long, e.g. 1 becomes 1000; the string round
        // trip only widens the int, so the multiply cannot overflow.
        Long second = Long.parseLong(timestamp + "") * 1000;
        Date date = new Date(second);
        // The pattern is formatted in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 校验登录密码格式
     */
    public static boolean checkLoginPassword(String pwd) {
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入密码");
            return true;
        }
        // Accepts lengths 6 to 16 inclusive; the empty branch means pass, and the else branch
        // rejects.
        if (pwd.length() >= 6 && pwd.length() <= 16) {
        } else {
            ToastUtils.show("字母、数字、符号，6-16位、区分大小写");
            return true;
        }
        return false;
    }

    /**
     * 校验支付密码格式
     */
    public static boolean checkPayPassword(String pwd) {
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入支付密码");
            return true;
        }
        // This test reduces to a length of exactly 6.
        if (pwd.length() >= 6 && pwd.length() <= 6) {

        } else {
            ToastUtils.show("支付密码为6位纯数字");
            return true;
        }
        // The checks run in order: empty, length, digits only, then repeated or sequential digits.
        // The first one that fails shows its toast and returns true.
        if (!StringUtils.isNumeric(pwd)) {
            ToastUtils.show("支付密码为6位纯数字");
            return true;
        }
        if (StringUtils.isRepeatOrSequential(pwd)) {
            ToastUtils.show("支付密码不能是重复或连续的数字");
            return true;
        }
        return false;
    }

    /**
     * 展示呼叫对话框
     */
    public static void showCallDialog(final Context context, final String phone) {
        // With an empty phone nothing is shown; confirming dials the number and cancelling does
        // nothing.
        if (StringUtils.isNotEmpty(phone)) {
            DialogHelper.getInstance().showConfirmTextDialog(context, null, phone, "取消", "呼叫",
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm(Object object) {
                            dialPhone(context, phone);
                        }

                        @Override
                        public void onCancel(Object object) {

                        }
                    });
        }
    }

    public static void dialPhone(Context context, String phone) {
        // ACTION_CALL starts the call at once instead of opening the dialer, which requires the
        // CALL_PHONE permission.
        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
        //启动
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(phoneIntent);
    }

    public static void openWebPage(Context context, String url, String title) {
        // Both short overloads fetch the page title and hide the close button; this one also turns
        // caching on.
        CommonUtils.openWebPage(context, url, title, true, false, true);
    }

    public static void openWebPage(Context context, String url, String title, boolean cache) {
        CommonUtils.openWebPage(context, url, title, true, false, cache);
    }

    public static void openWebPage(Context context, String url, String title,
                                   boolean getWebTitle, boolean showClose, boolean cache) {
        // All options travel as extras on the routed page, and websign is always sent as false.
        ARouter.getInstance().build("/webh5/LBaseH5Activity")
                .withString("weburl", url)
                .withString("title", title)
                .withBoolean("showclose", showClose)
                .withBoolean("getwebtitle", getWebTitle)
                .withBoolean("cache", cache)
                .withBoolean("websign", false)
                .navigation();

    }

    /**
     * 解析H5过来的参数
     */
    public static HashMap<String, String> parseUrlParams(String url) {
        // Returns null for an empty string or for text that StringUtils.isUrl rejects; otherwise
        // returns a map, empty when there is no '?'.
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        if (StringUtils.isUrl(url)) {
            int index = url.indexOf("?");

            if (index != -1) {
                String queryStr = url.substring(index + 1);
                int idx = queryStr.indexOf("&");
                // Each piece before an '&' is split at its first '='; pieces without '=' are
                // skipped. Only values are URL-decoded, and a repeated key keeps its last value.
                while (idx != -1) {
                    String params = queryStr.substring(0, idx);
                    int i = params.indexOf("=");
                    if (i != -1) {
                        String key = params.substring(0, i);
                        String value = EncodeUtils.urlDecode(params.substring(i + 1));
                        paramsMap.put(key, value);
                    }
                    queryStr = queryStr.substring(idx + 1);
                    idx = queryStr.indexOf("&");
                }

                // The last piece has no trailing '&', so it is handled after the loop. For
                // ?a=1&flag&b=2 the result is a=1 and b=2, and flag is dropped.
                idx = queryStr.indexOf("=");
                if (idx != -1) {
                    String key = queryStr.substring(0, idx);
                    String value = EncodeUtils.urlDecode(queryStr.substring(idx + 1));
                    paramsMap.put(key, value);
                }
            }
        } else {
            return null;
        }

        return paramsMap;
    }

    public static String buildQueryString(Map<String, Object> params, String enc) {
        if (params == null || params.size() <= 0) {
            return null;
        }

        StringBuilder query = new StringBuilder();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            // Entries with a null key or value are left out; if every entry is skipped, the empty
            // string is returned rather than null.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            Object value = entry.getValue();
            query.append(entry.getKey())
                    .append("=");
            // Values must be Strings, since the cast throws for any other type; keys are appended
            // without encoding.
            query.append(EncodeUtils.urlEncode((String) value));
            query.append("&");
        }
        String q = query.toString();
        if (q.isEmpty()) {
            return q;
        }
        // Drops the trailing '&', e.g. a=1&b=2& becomes a=1&b=2; pair order follows the map's
        // iteration order.
        return q.substring(0, q.length() - 1);
    }

    public static void highlightText(String fullText, TextView textView, int start, int end, int color, int textSize) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);
        // start and end must lie within fullText. INCLUSIVE_INCLUSIVE also extends the span to
        // text inserted at either edge.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The true flag makes textSize a dip value rather than pixels.
        spannable.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//字号
        textView.setText(spannable);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the bytes are already in the
        // stream before the optional recycle, which leaves the caller's bitmap unusable.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] imageBytes = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageBytes;

    }

    public static String nonNullString(String value) {
        // Both null and empty input give the empty string.
        return StringUtils.isNotEmpty(value) ? value : "";
    }

    public static Map<String, String> getQueryParams(String url) {
        // Unlike parseUrlParams, this never returns null and leaves values undecoded; pairs
        // without '=' are skipped.
        Map<String, String> params = new HashMap<String, String>();

        String query = extractQuery(url);
        if (query == null) {
            return params;
        }
        // For x?a=1&b the result holds only a=1.
        String[] pairPiePiece = query.split("[&]");
        for (int i = 0; i < pairPiePiece.length; i++) {
            String pair = pairPiePiece[i];
            int delimIndex = pair.indexOf("=");
            if (delimIndex != -1) {
                String key = pair.substring(0, delimIndex);
                String value = pair.substring(delimIndex + 1, pair.length());
                params.put(key, value);
            }
        }
        return params;
    }

    private static String extractQuery(String url) {
        String query = null;
        // A null url throws here. Only the text between the first and second '?' is kept; for a?
        // the split drops the trailing empty piece, so no query is found.
        url = url.trim();
        String[] urlPieces = url.split("[?]");
        if (url.length() > 1 && urlPieces.length > 1 && urlPieces[1] != null) {
            query = urlPieces[1];
        }
        return query;
    }

    public static Fragment addFragment(Context context, java.lang.Class<? extends XTBaseFragment> clazz,
                                 @IdRes int replaceViewId, Bundle bundle) {
        // Instantiation goes through the class name, so the fragment needs a public no-argument
        // constructor.
        Fragment fragment = Fragment.instantiate(context, clazz.getName());
        fragment.setArguments(bundle);

        return replaceFragment(context, fragment, replaceViewId);
    }

    public static Fragment addFragment(Context context, java.lang.Class<? extends XTBaseFragment> clazz,
                                 @IdRes int replaceViewId) {
        Fragment fragment = Fragment.instantiate(context, clazz.getName());

        return replaceFragment(context, fragment, replaceViewId);
    }

    public static Fragment replaceFragment(Context context, Fragment fragment, @IdRes int replaceViewId){
        // context must be a FragmentActivity, or the cast throws.
        FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
        FragmentTransaction fc = fm.beginTransaction();
        fc.replace(replaceViewId, fragment);
        // This commit still goes through after the activity has saved its state, though the change
        // can then be lost on restore. It runs asynchronously, so the returned fragment may not be
        // attached yet.
        fc.commitAllowingStateLoss();
        return fragment;
    }
}
