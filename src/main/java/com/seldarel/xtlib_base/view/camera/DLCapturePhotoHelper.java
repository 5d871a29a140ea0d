/*
 * Starts either the camera screen or the gallery for a result and turns the reply into a decoded
 * bitmap and a file path for the listener. Camera replies carry a DLCameraModel: a photo decodes
 * filePath, while a video decodes its thumbnail and reports both paths. An image picked from the
 * gallery is first copied into the app's CameraDir photo folder. Every failure, from a cancelled
 * result to a file that will not decode, ends without calling the listener, so setCaptureListener
 * must be called before results arrive.
 */
package com.seldarel.xtlib_base.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 取图：takePhoto 打开 DLCameraActivity 拍照，pickPhoto 从相册选；
 * 页面把 onActivityResult 转给本类，结果交给 OnCaptureListener。
 */
public class DLCapturePhotoHelper {

    private static final String TAG = "DLCapturePhotoHelper";
    /**
     * These codes match only if the host passes the requestCode from its own onActivityResult
     * through unchanged.
     */
    public static final int REQUEST_CAMERA = 901;
    public static final int REQUEST_PICK = 902;
    /**
     * The same root folder name that DLCameraView uses, so copied gallery images sit beside
     * captured media.
     */
    private static final String ROOT = "CameraDir";

    public enum TCaptureType {
        EPhoto_Image
    }

    public interface OnCaptureListener {
        /**
         * 拍到或选到一张照片
         */
        void onCaptured(Bitmap bitmap, String path);

        /**
         * 拍到一段视频：缩略图、视频路径、缩略图路径
         */
        void onCapturedWithExtra(Bitmap bitmap, String path, String extra);
    }

    /**
     * The host that starts both requests and must forward its onActivityResult to this helper.
     */
    private final Activity activity;
    private OnCaptureListener captureListener;

    public DLCapturePhotoHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCaptureListener(OnCaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void takePhoto() {
        Intent intent = new Intent(activity, DLCameraActivity.class);
        // Asks the camera screen for a still image by setting the "video" extra to false.
        intent.putExtra("video", false);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickPhoto(TCaptureType type) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, missing data or no listener ends here, and nothing is reported.
        if (resultCode != Activity.RESULT_OK || data == null || captureListener == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The model is read from the "cameramodel" extra, and a result without it is dropped.
            DLCameraModel model = (DLCameraModel) data.getSerializableExtra("cameramodel");
            if (model == null) {
                return;
            }
            if (model.isVideo()) {
                // For a video, the thumbnail file is decoded rather than the video; if it fails to
                // decode, the listener is not called.
                Bitmap thumbnail = BitmapFactory.decodeFile(model.getThamnialPath());
                if (thumbnail != null) {
                    captureListener.onCapturedWithExtra(thumbnail, model.getFilePath(), model.getThamnialPath());
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(model.getFilePath());
                if (bitmap != null) {
                    captureListener.onCaptured(bitmap, model.getFilePath());
                }
            }
        } else if (requestCode == REQUEST_PICK && data.getData() != null) {
            // The picked content is copied first, so the listener gets a real file path rather
            // than a content Uri.
            String path = copyToFile(data.getData());
            // A failed copy or an image that will not decode leads to no callback.
            Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                captureListener.onCaptured(bitmap, path);
            }
        }
    }

    /**
     * 把相册里的图复制到应用自己的照片目录，返回复制后的路径
     */
    private String copyToFile(Uri uri) {
        String dir = CameraPaths.getSaveDir(activity, CameraPaths.TYPE_PHOTO, ROOT);
        new File(dir).mkdirs();
        // The copy is always named with a .jpg extension, whatever the picked image's actual
        // format.
        String path = dir + File.separator + CameraPaths.createFileName(".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(path)) {
            // openInputStream can return null, and that is treated as a failed copy.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Returning inside the try closes both streams before the caller decodes the file.
            return path;
        } catch (Exception e) {
            Log.e(TAG, "copy picked image failed: " + e);
            // Any I/O or permission error is logged and reported as null.
            return null;
        }
    }
}
