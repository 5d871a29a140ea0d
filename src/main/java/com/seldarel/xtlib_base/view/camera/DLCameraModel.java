/*
 * Serializable result that comes back from the camera screen as an Intent extra.
 * DLCapturePhotoHelper reads it under the "cameramodel" key and checks video to choose which path
 * to decode.
 */
package com.seldarel.xtlib_base.view.camera;

import java.io.Serializable;

/**
 * 一次拍摄的结果：文件路径、缩略图路径、是否视频
 */
public class DLCameraModel implements Serializable {
    private String filePath;
    /**
     * For a video, this is the thumbnail JPEG that the helper decodes instead of filePath.
     */
    private String thamnialPath;
    private boolean video;

    public DLCameraModel() {
    }

    public DLCameraModel(String filePath, String thamnialPath, boolean video) {
        this.filePath = filePath;
        this.thamnialPath = thamnialPath;
        this.video = video;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThamnialPath() {
        return thamnialPath;
    }

    public void setThamnialPath(String thamnialPath) {
        this.thamnialPath = thamnialPath;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
