// Stand-in for the Umeng analytics SDK's MobclickAgent: keeps what the app reports in memory and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public enum EScenarioType { E_UM_NORMAL }

    private static final List<String> records = new ArrayList<>();
    private static boolean debugMode;
    private static EScenarioType scenarioType;

    /**
     * Only stored; no debug log is printed, unlike the SDK.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onProfileSignIn(String userId) {
        record("signIn:" + userId);
    }

    public static void onProfileSignOff() {
        record("signOff");
    }

    public static void onPageStart(String page) {
        record("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd:" + page);
    }

    /**
     * Adds a record and nothing more. The SDK, by contrast, uses these resume/pause calls to time
     * sessions.
     */
    public static void onResume(Context context) {
        record("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        record("event:" + eventId);
    }

    /** What was reported so far, oldest first, e.g. "event:home_banner", "signIn:42", "signOff". */
    public static List<String> recorded() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    private static void record(String entry) {
        synchronized (records) {
            records.add(entry);
        }
    }
}
