// Host part of the run command (README "Run"): Robolectric stands in for the device. It starts the backend
// replacement, starts the app as Android would (the manifest's Application, the launcher intent), follows the
// screens the app opens, prints each one and saves a screenshot of the main screen to <build dir>/main-screen.png.
// Not a test: surefire runs it only when named (-Dtest=RunApp).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    /** Before the Application is created: the app reads the backend's address once, when it starts. */
    @BeforeClass
    public static void backend() {
        System.out.println("backend: " + BackendServer.start());
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The user allows what the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
                app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Follows the screens the app opens by itself (splash, then the guide or main), a few at most.
        for (int i = 0; i < 5 && intent != null; i++) {
            android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
                System.out.println("outside the app: " + intent);
                intent = shadowOf(app).getNextStartedActivity();
                continue;
            }
            Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("screen: " + type.getName());
            intent = null;
            for (long end = System.currentTimeMillis() + 10_000; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                intent = shadowOf(app).getNextStartedActivity();
            }
            // The guide of a first launch waits for the user: skip it as a user would.
            View skip = screen.findViewById(app.getResources().getIdentifier("bt_skip", "id", app.getPackageName()));
            if (intent == null && skip != null) {
                System.out.println("tap: skip");
                skip.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = screen.getWindow().getDecorView();
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File(System.getProperty("run.screenshot", "main-screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot of " + screen.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
