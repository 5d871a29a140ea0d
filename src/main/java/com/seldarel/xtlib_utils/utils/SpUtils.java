package com.seldarel.xtlib_utils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.seldarel.xtlib_utils.app.AppHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's settings, in the shared preferences file "Setting". Objects are stored Java-serialised
 * as Base64 text, so they must be Serializable. The forms without a Context use the Application
 * held by AppHolder.
 */
public class SpUtils {

    /** The same file XTSharedPrefsUtil.clearData empties. */
    private static final String FILE_NAME = "Setting";

    private SpUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The stored text, "" when there is none. */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /** Stores the object under the key; null removes the key. */
    public static void saveObject(Context context, Object object, String key) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (object == null) {
            editor.remove(key).apply();
            return;
        }
        if (!(object instanceof Serializable)) {
            throw new IllegalArgumentException(object.getClass().getName() + " is not Serializable");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            LogUtils.logException(e);
            throw new IllegalArgumentException(object.getClass().getName() + " could not be serialised", e);
        }
    }

    /** The object stored under the key, or null when there is none or it no longer reads. */
    public static Object readObject(Context context, String key) {
        String text = getSharedPreferences(context).getString(key, null);
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            LogUtils.logException(e);
            return null;
        }
    }

    private static SharedPreferences prefs() {
        return getSharedPreferences(AppHolder.getInstance().getApplication());
    }
}
