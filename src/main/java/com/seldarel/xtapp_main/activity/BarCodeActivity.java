/*
 * Shows a barcode bitmap and its digits in landscape, first from the launching intent's extras and
 * then from each BarCodeEvent, switching between the barcode and an animated loading image as
 * events arrive.
 */
package com.seldarel.xtapp_main.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.bumptech.glide.Glide;
import com.seldarel.xtapp_dataengine.Event.BarCodeCloseEvent;
import com.seldarel.xtapp_dataengine.Event.BarCodeEvent;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.databinding.BarcodeLayoutBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTBarModel;

import org.greenrobot.eventbus.Subscribe;

/**
 * The pay code's barcode, enlarged across the screen. PayCodeActivity keeps making codes while
 * this is open and hands each new one over in a BarCodeEvent; a BarCodeCloseEvent shows the
 * loading image (close false: a new code is on its way) or closes this screen (close true).
 * A tap anywhere closes it.
 */
public class BarCodeActivity extends XTBaseBindingActivity {

    private BarcodeLayoutBinding binding;

    @Override
    protected int getContentResId() {
        return R.layout.activity_bar_code;
    }

    @Override
    protected int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void initView() {
        binding = (BarcodeLayoutBinding) getBindingVM();
        bindClick(binding.rootView);
        // The loading GIF is loaded once here; showBarCode hides it and a BarCodeCloseEvent with
        // close false shows it again.
        Glide.with(this).asGif().load(R.drawable.loading_logo).into(binding.barLoading);
    }

    @Override
    protected void initData() {
        // Either extra may be absent: a null image keeps whatever bitmap the view already has, and
        // a null code is still passed to setText.
        showBarCode(getIntent().getByteArrayExtra("bar_image"), getIntent().getStringExtra("bar_code"));
    }

    private void showBarCode(byte[] image, String code) {
        if (image != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            binding.imgBarcode.setImageBitmap(bitmap);
        }
        binding.tvBarcode.setText(code);
        // Always hides the loading image and shows the barcode, which undoes the loading state set
        // by a close event with close false.
        binding.barLoading.setVisibility(View.GONE);
        binding.imgBarcode.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rootView) {
            finish();
        }
    }

    /**
     * Receives every XTIEvent but acts only on the two barcode event types. A BarCodeEvent whose
     * model is null changes nothing, so the loading image stays up.
     */
    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event instanceof BarCodeEvent) {
            XTBarModel model = ((BarCodeEvent) event).getXTBarModel();
            if (model != null) {
                showBarCode(model.getBar_images(), model.getCode());
            }
        } else if (event instanceof BarCodeCloseEvent) {
            if (((BarCodeCloseEvent) event).isClose()) {
                finish();
            } else {
                // INVISIBLE rather than GONE keeps the barcode's space in the layout while the
                // loading image is shown.
                binding.imgBarcode.setVisibility(View.INVISIBLE);
                binding.barLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }
}
