/*
 * Drives PermissionManager against a Robolectric FragmentActivity and records each answer its
 * listener gets. A permission already held is granted with no dialog. Otherwise the test plays the
 * dialog's answers back through onRequestPermissionsResult. A denial counts as forever when no
 * rationale would be shown.
 */
package com.seldarel.xtpermissionlib.core;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionManagerTest {

    private final List<String> outcomes = new ArrayList<>();
    private final PermissionListener listener = new PermissionListener() {
        public void onGranted(String permission) {
            outcomes.add("granted " + permission);
        }

        public void onDenied(String permission) {
            outcomes.add("denied " + permission);
        }

        public void onDeniedForever(String permission) {
            outcomes.add("forever " + permission);
        }
    };
    /**
     * A field initializer, so each test gets its own freshly set-up activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void heldPermissionIsGrantedWithoutAsking() {
        // Grants READ_CONTACTS to the app before asking, so the manager finds it already held.
        shadowOf(activity.getApplication()).grantPermissions(READ_CONTACTS);

        PermissionManager.getInstance().with(activity).request(listener, READ_CONTACTS);

        assertEquals(Arrays.asList("granted " + READ_CONTACTS), outcomes);
        // No permission dialog was requested at all.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void eachAnswerOfTheDialogIsReported() {
        // A rationale is still to be shown, so a denial of READ_PHONE_STATE is an ordinary one;
        // CAMERA has none, so its denial is forever.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);

        PermissionManager.getInstance().with(activity).request(listener, READ_PHONE_STATE, CAMERA, READ_CONTACTS);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The results line up by position with asked.requestedPermissions: phone state and camera
        // denied, contacts granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_GRANTED});

        // Answers are reported in the order the permissions were passed to request.
        assertEquals(Arrays.asList("denied " + READ_PHONE_STATE, "forever " + CAMERA, "granted " + READ_CONTACTS), outcomes);
    }
}
