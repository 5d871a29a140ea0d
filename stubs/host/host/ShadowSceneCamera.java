// Host stand-in for the device's camera (android.hardware.Camera): its preview frames and the pictures it takes show
// a scene, an image file a test names (showScene) or the JVM system property "xt.camera.image" names; with neither it
// sees a blank wall.
package host;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Robolectric's camera opens and previews but never delivers a frame. This one answers each preview-callback
 * request, while previewing, with one NV21 frame of the preview size, about a frame time (33 ms) later on the main
 * looper. The sensor is mounted landscape, as on a phone: the scene stands upright on a portrait screen once the
 * frame is turned a quarter clockwise. The scene fills half the shorter side of the picture, centred, on white.
 */
@Implements(Camera.class)
public class ShadowSceneCamera extends ShadowCamera {

    public static final String SCENE_PROPERTY = "xt.camera.image";
    private static final long FRAME_MS = 33;

    private static File scene;

    @RealObject
    private Camera camera;

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Points the camera at an image file (null: back to the setting). */
    public static void showScene(File image) {
        scene = image;
    }

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(final Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        if (callback != null && isPreviewing()) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPreviewing() && !isReleased()) {
                        Camera.Size size = camera.getParameters().getPreviewSize();
                        callback.onPreviewFrame(frame(size.width, size.height), camera);
                    }
                }
            }, FRAME_MS);
        }
    }

    /**
     * A picture is taken at once: the shutter, no raw data, then a JPEG of the picture size (the preview size when
     * none is set) standing upright, the scene filling half its shorter side, centred, on white.
     */
    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (raw != null) {
            raw.onPictureTaken(null, camera);
        }
        if (jpeg != null) {
            Camera.Size size = camera.getParameters().getPictureSize();
            if (size == null) {
                size = camera.getParameters().getPreviewSize();
            }
            jpeg.onPictureTaken(picture(size.height, size.width), camera);
        }
    }

    private static byte[] picture(int width, int height) {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = out.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, width, height);
        BufferedImage image = sceneImage();
        if (image != null) {
            int side = Math.min(width, height) / 2;
            g.drawImage(image, (width - side) / 2, (height - side) / 2, side, side, null);
        }
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(out, "jpg", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static byte[] frame(int width, int height) {
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, 0, width * height, (byte) 0xFF);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        BufferedImage image = sceneImage();
        if (image != null) {
            // upright picture: height wide, width tall; sensor pixel (x, y) shows upright (height - 1 - y, x)
            int side = Math.min(width, height) / 2;
            int left = (height - side) / 2;
            int top = (width - side) / 2;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int ux = height - 1 - y - left;
                    int uy = x - top;
                    if (ux >= 0 && ux < side && uy >= 0 && uy < side) {
                        int rgb = image.getRGB(ux * image.getWidth() / side, uy * image.getHeight() / side);
                        int lum = (((rgb >> 16) & 0xFF) * 299 + ((rgb >> 8) & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000;
                        nv21[y * width + x] = (byte) lum;
                    }
                }
            }
        }
        return nv21;
    }

    private static BufferedImage sceneImage() {
        File file = scene;
        if (file == null) {
            String setting = System.getProperty(SCENE_PROPERTY);
            file = setting == null || setting.isEmpty() ? null : new File(setting);
        }
        if (file == null) {
            return null;
        }
        try {
            return ImageIO.read(file);
        } catch (IOException e) {
            return null;
        }
    }
}
