/*
 * Keeps one process-wide manager that follows the front activity through application lifecycle
 * callbacks registered on first use. A request checks each permission, reports the ones already
 * held as granted at once, and hands the rest to a retained headless fragment. That fragment asks
 * the system, reports each answer and removes itself. Each request gets its own fragment tag from
 * a counter, so requests in flight together do not share a tag.
 */
package com.seldarel.xtpermissionlib.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.seldarel.xtlib_utils.app.AppHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for Android runtime permissions and reports each one as granted, denied or denied forever.
 * Permissions already held are reported granted at once; the others are asked for through a
 * headless fragment added to the activity, which receives the system's answer itself. Without an
 * activity (request(..) on the manager) the activity in front is used.
 */
public class PermissionManager {

    private static final String FRAGMENT_TAG = "xtpermissionlib.request.";
    private static final int REQUEST_CODE = 0x7A01;

    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile PermissionManager instance;

    /**
     * Weak so a destroyed activity kept here can still be collected; get() then returns null.
     */
    private WeakReference<Activity> frontActivity = new WeakReference<>(null);
    private Application trackedApplication;
    private int requestCount;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        // Runs on every call, but track registers the lifecycle callbacks only the first time it
        // is given a non-null application.
        instance.track(AppHolder.getInstance().getApplication());
        return instance;
    }

    /** A request made from the given activity. */
    public PermissionRequest with(Activity activity) {
        if (activity != null) {
            track(activity.getApplication());
            // Fills only an empty slot; a front activity already set by the lifecycle callbacks is
            // kept.
            if (frontActivity.get() == null) {
                frontActivity = new WeakReference<>(activity);
            }
        }
        return new PermissionRequest(activity);
    }

    /** Requests from the activity in front. */
    public void request(PermissionListener listener, String... permissions) {
        // The activity is read when this is called, so it is whichever one the lifecycle callbacks
        // last saw created or resumed, or null.
        new PermissionRequest(frontActivity.get()).request(listener, permissions);
    }

    public class PermissionRequest {

        private final Activity activity;

        PermissionRequest(Activity activity) {
            this.activity = activity;
        }

        public void request(PermissionListener listener, String... permissions) {
            if (listener == null || permissions == null || permissions.length == 0) {
                return;
            }
            // Without an activity, the application context still answers the permission check;
            // with neither, every permission counts as missing.
            Context context = activity != null ? activity : AppHolder.getInstance().getApplication();
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (context != null && ContextCompat.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED) {
                    listener.onGranted(permission);
                } else {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return;
            }
            // The system dialog is asked for through a support fragment, so a null activity, a
            // plain Activity or one that is finishing has every missing permission reported as
            // denied.
            if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
                // Nobody to show the system dialog: nothing can be granted now.
                for (String permission : missing) {
                    listener.onDenied(permission);
                }
                return;
            }
            PermissionFragment fragment = new PermissionFragment();
            fragment.permissions = missing.toArray(new String[0]);
            fragment.listener = listener;
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            // Committed now and allowing state loss, so the fragment is attached during this call
            // and not at some later point, even after the activity has saved its state.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG + (++requestCount)).commitNowAllowingStateLoss();
        }
    }

    /**
     * Headless fragment that asks once, hands each answer to the listener and removes itself.
     */
    public static class PermissionFragment extends Fragment {

        String[] permissions;
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained so the listener and the permission list survive a configuration change
            // while the system dialog is open.
            setRetainInstance(true);
            if (permissions == null || listener == null) {
                // Re-created by the system without its request: nothing to ask.
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            // Walks the requested list rather than the system's arrays and matches each entry by
            // name, so every requested permission gets exactly one callback even when the result
            // arrays are empty or in another order, as after an interrupted dialog.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int index = indexOf(asked, permission);
                if (index >= 0 && index < grantResults.length
                        && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    listener.onGranted(permission);
                } else if (index >= 0 && index < grantResults.length
                        && !shouldShowRequestPermissionRationale(permission)) {
                    listener.onDeniedForever(permission);
                } else {
                    listener.onDenied(permission);
                }
            }
            // Cleared so a second delivery of the result reports nothing.
            listener = null;
            remove();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        private static int indexOf(String[] values, String value) {
            if (values != null) {
                for (int i = 0; i < values.length; i++) {
                    if (value.equals(values[i])) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    /**
     * Synchronized so concurrent first calls register only one set of callbacks; once one
     * application is tracked, later ones are ignored.
     */
    private synchronized void track(Application application) {
        if (application == null || trackedApplication != null) {
            return;
        }
        trackedApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Creation and resume both make the activity the front one; destruction clears the
                // slot only while it still points at that activity.
                frontActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                frontActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (frontActivity.get() == activity) {
                    frontActivity = new WeakReference<>(null);
                }
            }
        });
    }
}
