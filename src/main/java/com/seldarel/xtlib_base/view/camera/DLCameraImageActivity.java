/*
 * Shows a captured photo, or a video's thumbnail, from the "cameramodel" extra and lets the user
 * confirm or discard it. Confirming returns the same model with RESULT_OK, which DLCameraActivity
 * forwards to its own caller. Cancelling deletes the file at the model's file path and finishes
 * without setting a result.
 */
package com.seldarel.xtlib_base.view.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loader.XTILoader;
import com.seldarel.xtlib_utils.utils.FileUtils;

import java.io.File;

//查看预览图片
public class DLCameraImageActivity extends XTBaseActivity {

    private DLCameraModel cameraModel;
    private ImageView imageView, videoIconView;
    private ImageView cancelButton, sureButton;

    @Override
    protected int getContentResId() {
        return R.layout.activity_cameraimage;
    }

    @Override
    protected void initView() {
        // May be null when the extra is missing; both initData and the cancel path check for this.
        cameraModel = (DLCameraModel) getIntent().getSerializableExtra("cameramodel");
        imageView = (ImageView) findViewById(R.id.lv_view);
        videoIconView = (ImageView) findViewById(R.id.videoicon);
        cancelButton = (ImageView) findViewById(R.id.iv_cancel);
        sureButton = (ImageView) findViewById(R.id.iv_sure);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        if (cameraModel != null) {
            // Videos show their thumbnail with a video icon; photos show the saved file itself.
            if (cameraModel.isVideo()) {
                videoIconView.setVisibility(View.VISIBLE);
                if (cameraModel.getThamnialPath() != null) {
                    // The file is both decoded and set here and also handed to the image loader
                    // for the same view.
                    Bitmap thumb = FileUtils.getBitmap(cameraModel.getThamnialPath());
                    if (thumb != null) {
                        imageView.setImageBitmap(thumb);
                    }
                    ImageLoaderHolder.getLoader().displayFile(imageView,new File(cameraModel.getThamnialPath()), XTILoader.Options.defaultOptions());
                }
            } else {
                videoIconView.setVisibility(View.GONE);
                if (cameraModel.getFilePath() != null) {
                    Bitmap bitmap = FileUtils.getBitmap(cameraModel.getFilePath());
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    ImageLoaderHolder.getLoader().displayFile(imageView,new File(cameraModel.getFilePath()), XTILoader.Options.defaultOptions());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.iv_cancel) {
// 取消按钮 删除文件，包括视频
            if (cameraModel != null) {
                CameraPaths.deleteFile(cameraModel.getFilePath(),mContext);
            }
            // Finishing without setResult gives the caller RESULT_CANCELED, so DLCameraActivity
            // stays open.
            finish();
        } else if (v.getId() == R.id.iv_sure) {
//  回到预览页面
            Intent intent = new Intent();
            // The model read from the intent is returned unchanged under the same key.
            intent.putExtra("cameramodel", cameraModel);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
