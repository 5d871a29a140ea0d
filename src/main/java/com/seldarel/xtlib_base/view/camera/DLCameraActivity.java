/*
 * Hosts the custom camera screen in either photo or video mode, chosen by the boolean "video"
 * extra, with "max_videotime" as the recording limit in seconds, where 0 means no limit. initView
 * finds the views and routes the four buttons to onClick, and initData then sets up the
 * DLCameraContainer and the buttons for the chosen mode using those views. The activity serves as
 * the container's CaptureListener: a finished photo re-enables the shutter, captured media opens
 * DLCameraImageActivity for confirmation, and a confirmed result is passed back to this activity's
 * caller.
 */
package com.seldarel.xtlib_base.view.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.base.XTBaseActivity;

/**
 * 自定义相机页面
 */

public class DLCameraActivity extends XTBaseActivity implements DLCameraContainer.CaptureListener {

    private DLCameraContainer cameraContainer;

    private ImageButton shutterCameraButton;
    private ImageButton shutterRecordButton;
    private ImageView switchCameraButton;
    private ImageView flashModeButton;
    private View headerBar;//header

    private boolean videoMode = false;
    /**
     * Mirrors whether the container accepted startRecording, and decides whether the record button
     * starts or stops a recording.
     */
    private boolean recording = false;
    /**
     * Recording limit in seconds, as the container compares it with elapsed milliseconds divided
     * by 1000; 0 disables the limit.
     */
    private long maxVideoTime = 0;

    private String rootDirName;

    @Override
    protected int getContentResId() {
        return R.layout.activity_dl_camera;
    }

    @Override
    protected void initView() {
        videoMode = getIntent().getBooleanExtra("video", false);
        maxVideoTime = getIntent().getIntExtra("max_videotime", 0);
        headerBar = findViewById(R.id.camera_header_bar);
        cameraContainer = ((DLCameraContainer) findViewById(R.id.container));
        shutterCameraButton = ((ImageButton) findViewById(R.id.btn_shutter_camera));
        shutterRecordButton = ((ImageButton) findViewById(R.id.btn_shutter_record));
        switchCameraButton = ((ImageView) findViewById(R.id.btn_switch_camera));
        flashModeButton = ((ImageView) findViewById(R.id.btn_flash_mode));

        shutterCameraButton.setOnClickListener(this);
        shutterRecordButton.setOnClickListener(this);
        flashModeButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Must be set before the first photo, because the container's picture callback throws when
        // no root path has been given.
        rootDirName = "CameraDir";
        cameraContainer.setRootPath(rootDirName);

        if (videoMode) {
            shutterCameraButton.setVisibility(View.GONE);
            shutterRecordButton.setVisibility(View.VISIBLE);
            headerBar.setVisibility(View.GONE);
            videoMode = true;
            cameraContainer.setMaxvideotime(maxVideoTime);
            // Video mode starts at zoom level 5 with focus on the center of the preview, and the
            // header bar is hidden.
            cameraContainer.zoomAndFocusCenter(5);
        } else {
            shutterCameraButton.setVisibility(View.VISIBLE);
            shutterRecordButton.setVisibility(View.GONE);
            headerBar.setVisibility(View.VISIBLE);
            // The switch button only appears when the container reports more than one camera to
            // switch between.
            if (cameraContainer.getSwitchCameraNumber() > 1) {
                switchCameraButton.setVisibility(View.VISIBLE);
            } else {
                switchCameraButton.setVisibility(View.GONE);
            }
            videoMode = false;
            cameraContainer.zoomAndFocusCenter(0);
            // Resets the recording flag and the record button's background, so photo mode starts
            // in a not-recording state.
            stopRecording();
            cameraContainer.setFlashMode(DLCameraView.FlashMode.AUTO);
            // Flash starts in AUTO with a matching icon, because onClick picks the next mode from
            // the current one.
            flashModeButton.setImageResource(R.drawable.btn_flash_auto);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_shutter_camera) {
            // The shutter stays unclickable until onPhotoTaken, so another tap cannot start a
            // second capture while one is in progress.
            shutterCameraButton.setClickable(false);//take pic
            cameraContainer.takePicture(this);
        } else if (v.getId() == R.id.btn_flash_mode) {
            // Each tap moves one step around the cycle ON, OFF, AUTO, TORCH, then back to ON. For
            // example, from the initial AUTO the next tap gives TORCH and sets the torch icon.
            if (cameraContainer.getFlashMode() == DLCameraView.FlashMode.ON) {
                cameraContainer.setFlashMode(DLCameraView.FlashMode.OFF);
                flashModeButton.setImageResource(R.drawable.btn_flash_off);
            } else if (cameraContainer.getFlashMode() == DLCameraView.FlashMode.OFF) {
                cameraContainer.setFlashMode(DLCameraView.FlashMode.AUTO);
                flashModeButton.setImageResource(R.drawable.btn_flash_auto);
            } else if (cameraContainer.getFlashMode() == DLCameraView.FlashMode.AUTO) {
                cameraContainer.setFlashMode(DLCameraView.FlashMode.TORCH);
                flashModeButton.setImageResource(R.drawable.btn_flash_torch);
            } else if (cameraContainer.getFlashMode() == DLCameraView.FlashMode.TORCH) {
                cameraContainer.setFlashMode(DLCameraView.FlashMode.ON);
                flashModeButton.setImageResource(R.drawable.btn_flash_on);
            }
        } else if (v.getId() == R.id.btn_shutter_record) {
            if (!recording) {
                // startRecording returns false when the camera view could not start; the flag then
                // stays false and the button keeps its idle background.
                recording = cameraContainer.startRecording();
                // In video mode the listener is only registered here, because takePicture, which
                // sets it for photos, is not used on this path.
                cameraContainer.setTPListener(this);
                if (recording) {
                    shutterRecordButton.setBackgroundResource(R.drawable.btn_shutter_recording);
                }
            } else {
                stopRecording();
            }
        } else if (v.getId() == R.id.btn_switch_camera) {
            cameraContainer.switchCamera();
        }
    }

    /**
     * Shared by the manual stop and the timer's automatic stop, so the flag and the button reset
     * the same way in both cases.
     */
    private void stopRecording() {
        cameraContainer.stopRecording();
        recording = false;
        shutterRecordButton.setBackgroundResource(R.drawable.btn_shutter_record);
    }

    @Override
    public void onPhotoTaken(Bitmap bitmap) {
        // Also called when saving failed and the bitmap is null, so the shutter still becomes
        // clickable again.
        shutterCameraButton.setClickable(true);
    }

    @Override
    public void onMediaCaptured(DLCameraModel media) {
        Intent intent = new Intent(mContext, DLCameraImageActivity.class);
        // A new model is built from the captured one's paths and video flag; request code 900
        // links the answer to onActivityResult.
        intent.putExtra("cameramodel", new DLCameraModel(media.getFilePath(), media.getThamnialPath(), media.isVideo()));
        startActivityForResult(intent, 900);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result closes the camera, forwarding the confirmation intent with its
        // model. A cancel leaves the camera open for another try.
        if (requestCode == 900 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Called by the container's timer once the elapsed whole seconds reach maxVideoTime.
     */
    @Override
    public void onRecordStopped() {
// 视频时长超长处理
        stopRecording();
    }
}
