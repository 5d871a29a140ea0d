/*
 * Covers the screen with a dimmed popup that shows a loading animation and a QR code image; a tap
 * on its root view dismisses it. The constructor builds and shows the window at once with the
 * given drawable. The owner then calls showQrBitmap when the code is ready, or setLoading to
 * switch between the animation and the image. Both methods do nothing once the popup is no longer
 * showing.
 */
package com.seldarel.xtapp_main.View;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.databinding.QrLoadingBinding;

public class QrCodePopupWindow extends PopupWindow {

    private QrLoadingBinding binding;

    public QrCodePopupWindow(Context context, View view, Drawable drawable) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_qrcode, null, false);
        }

        View contentView = binding.getRoot();
        int iconLoc[] = new int[2];
        view.getLocationOnScreen(iconLoc);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        setHeight(height);
        setFocusable(false);
        setOutsideTouchable(false);
        //动画效果
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // ARGB 0x77000000 is black at alpha 0x77, about 47 percent opacity, which dims what lies
        // behind the popup.
        setBackgroundDrawable(new ColorDrawable(0x77000000));

        // Glide plays the GIF in loadingImage while the given drawable is set as the QR image;
        // which of the two is visible first is up to the layout.
        Glide.with(context).asGif().load(R.drawable.loading_logo).into(binding.loadingImage);
        binding.qrcodeImage.setImageDrawable(drawable);
        bindCloseListener();
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    public void showQrBitmap(Bitmap bitmap) {
        // Ignored after dismissal, so a late result does not touch a closed window; otherwise it
        // ends loading before showing the bitmap.
        if (isShowing()) {
            setLoading(false);
            binding.qrcodeImage.setImageBitmap(bitmap);
        }
    }

    public void setLoading(boolean isLoading) {
        if (isShowing()) {
            // After this call exactly one of the two images is visible.
            if (isLoading) {
                binding.qrcodeImage.setVisibility(View.GONE);
                binding.loadingImage.setVisibility(View.VISIBLE);
            } else {
                binding.qrcodeImage.setVisibility(View.VISIBLE);
                binding.loadingImage.setVisibility(View.GONE);
            }
        }
    }

    private void bindCloseListener() {
        binding.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
