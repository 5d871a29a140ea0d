/*
 * Collects a licence plate, engine number and VIN, then asks the view model for a
 * traffic-violation lookup. The plate is typed on a custom on-screen keyboard, and updateKeyboard
 * switches its layout as the plate grows. The text fields use the system keyboard, and touch
 * listeners keep only one cursor visible at a time. initData registers observers before calling
 * querySurplus. The remaining-query count is shown on screen, and an empty quota opens a dialog
 * that closes the screen. A successful lookup opens LPeccancyResultActivity.
 */
package com.seldarel.xtapp_car_illegal.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_car_illegal.a.CarNumInputBinding;
import com.seldarel.xtapp_car_illegal.view.XKeyboardView;
import com.seldarel.xtapp_car_illegal.viewModel.LPeccancyAddCarViewModel;
import com.seldarel.xtapp_dataengine.view.PeccancyPopupWindow;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyQuerySurplusBean;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

public class LPeccancyAddCarActivity extends XTBaseBindingActivity {
    /**
     * Starts empty so the length checks work before any input. It is the custom keyboard's input
     * buffer, and after confirm it holds the trimmed label text that is sent to the query and
     * passed to the result screen.
     */
    private String carNo = "";
    private String engineNo;
    private String vin;

    private CarNumInputBinding binding;
    private LPeccancyAddCarViewModel viewModel;
    /**
     * Keeps the latest popup so that one still showing can be dismissed before a new one replaces
     * it.
     */
    private PeccancyPopupWindow popWindow;

    @Override
    protected int getContentResId() {
        return R.layout.activity_add_car;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        setTitle("添加车辆");
        viewModel = getViewModel(LPeccancyAddCarViewModel.class);
        binding = (CarNumInputBinding) getBindingVM();
        bindClick(binding.carNumLabel);
        bindClick(binding.vinInput);
        bindClick(binding.engineNumberInput);
        bindClick(binding.confirmButton);
        bindClick(binding.vinImage);
        bindClick(binding.engineImage);

        // The first layout is the province one, matching what updateKeyboard picks for an empty
        // plate.
        binding.keyboardView.setKeyboard(new Keyboard(this, R.xml.provice));
        binding.keyboardView.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInput(String s) {
                // The plate is capped at 8 characters, so a key pressed at length 8 is ignored.
                // The keyboard is still refreshed, and at length 8 that hides it.
                if (carNo.length() < 8) {
                    carNo += s;
                    binding.carNumLabel.setText(carNo);
                }
                updateKeyboard();
            }

            @Override
            public void onDelete() {
                // Deleting from an empty buffer changes nothing. The label and layout are still
                // refreshed, so going from 2 characters to 1 switches back to the english layout.
                if (carNo.length() > 0)
                    carNo = carNo.substring(0, carNo.length() - 1);
                binding.carNumLabel.setText(carNo);
                updateKeyboard();
            }
        });

        binding.engineNumberInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touch-down toggles the cursors. Returning false leaves the touch to the
                // EditText, so it still takes focus and input.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.engineNumberInput.setCursorVisible(true);
                    binding.vinInput.setCursorVisible(false);
                }
                return false;
            }
        });
        binding.vinInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.vinInput.setCursorVisible(true);
                    binding.engineNumberInput.setCursorVisible(false);
                }
                return false;
            }
        });
    }

    // Picks the keyboard layout for the next plate character: province, then letter, then alphanumerics
    private void updateKeyboard() {
        // Trace by length: 0 gives the provice layout, 1 gives english, 2 to 6 give
        // qwerty_without_chinese, 7 gives qwerty, and 8 hides the keyboard.
        if (carNo.length() == 0) {
            binding.keyboardView.setKeyboard(new Keyboard(this, R.xml.provice));
            binding.keyboardView.setVisibility(View.VISIBLE);
        } else if (carNo.length() < 2) {
            binding.keyboardView.setKeyboard(new Keyboard(this, R.xml.english));
            binding.keyboardView.setVisibility(View.VISIBLE);
        } else if (carNo.length() < 7) {
            binding.keyboardView.setKeyboard(new Keyboard(this, R.xml.qwerty_without_chinese));
            binding.keyboardView.setVisibility(View.VISIBLE);
        } else if (carNo.length() < 8) {
            binding.keyboardView.setKeyboard(new Keyboard(this, R.xml.qwerty));
            binding.keyboardView.setVisibility(View.VISIBLE);
        } else {
            binding.keyboardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_confirm) {
            // The plate is re-read from the label rather than taken from the buffer. Both soft
            // keyboards and the custom keyboard are hidden whatever the validation outcome.
            carNo = binding.carNumLabel.getText().toString().trim();
            engineNo = binding.engineNumberInput.getText().toString().trim();
            vin = binding.vinInput.getText().toString().trim();
            KeyboardUtils.hideKeyboard(binding.engineNumberInput, this);
            KeyboardUtils.hideKeyboard(binding.vinInput, this);
            binding.keyboardView.setVisibility(View.GONE);
            // Checks run in order, and the first failure shows a toast and stops. The plate only
            // needs to be non-empty, but the engine number and VIN need at least 6 characters
            // after trimming, so "12345" fails.
            if (TextUtils.isEmpty(carNo)) {
                ToastUtils.show("请输入正确的车牌号");
            } else if (TextUtils.isEmpty(engineNo)) {
                ToastUtils.show("请输入完整的发动机号");
            } else if (engineNo.length() < 6) {
                ToastUtils.show("请输入完整的发动机号");
            } else if (TextUtils.isEmpty(vin)) {
                ToastUtils.show("请输入完整的车架号");
            } else if (vin.length() < 6) {
                ToastUtils.show("请输入完整的车架号");
            } else {
                submit();
            }
        } else if (v.getId() == R.id.img_vin) {
            showPopWindow();
        } else if (v.getId() == R.id.img_engine) {
            showPopWindow();
        } else if (v.getId() == R.id.tv_carNum) {
            KeyboardUtils.hideKeyboard(binding.engineNumberInput, this);
            KeyboardUtils.hideKeyboard(binding.vinInput, this);
            binding.engineNumberInput.setCursorVisible(false);
            binding.vinInput.setCursorVisible(false);
            updateKeyboard();
            // At length 7, updateKeyboard has already picked qwerty. At length 8 it hid the
            // keyboard, so this shows qwerty again and the user can delete characters.
            if (carNo.length() >= 7) {
                binding.keyboardView.setKeyboard(new Keyboard(this, R.xml.qwerty));
                binding.keyboardView.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.et_vin) {
            binding.keyboardView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.et_engine_number) {
            binding.keyboardView.setVisibility(View.GONE);
        }
    }

    public void showPopWindow() {
        // A popup that is still showing is dismissed before a new one is built from the
        // R.id.popwindow view.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        }
        popWindow = new PeccancyPopupWindow(this, findView(R.id.popwindow));
    }

    private void submit() {
        // The reply arrives through the getPeccancyInfo observer registered in initData.
        viewModel.queryPeccancy(carNo, engineNo, vin);
    }

    @Override
    protected void initData() {
        // Both observers are registered before querySurplus at the end of this method, so its
        // reply reaches handleSurplus.
        viewModel.getPeccancyInfo().observe(this, new Observer<XTPeccancyInfoBean>() {
            @Override
            public void onChanged(@Nullable XTPeccancyInfoBean xtPeccancyInfoBean) {
                handleResult(xtPeccancyInfoBean);
            }

            public void handleResult(@Nullable XTPeccancyInfoBean result) {
                // A null result is ignored. The result screen gets carNo as it was read at
                // confirm.
                if (result != null) {
                    Intent intent = new Intent(mContext, LPeccancyResultActivity.class);
                    intent.putExtra("key_carno", carNo);
                    intent.putExtra("data", result);
                    startActivity(intent);

                }
            }
        });
        viewModel.getSurplusInfo().observe(this, new Observer<XTPeccancyQuerySurplusBean>() {
            @Override
            public void onChanged(@Nullable XTPeccancyQuerySurplusBean xtPeccancyQuerySurplusBean) {
                handleSurplus(xtPeccancyQuerySurplusBean);
            }

            @SuppressLint("SetTextI18n")
            public void handleSurplus(@Nullable XTPeccancyQuerySurplusBean result) {
                // Trace: code 0 with surplus 3 shows "3次". Code 0 with surplus 0, code 0 with a
                // null surplus, or any other code opens the exhausted dialog. A null result does
                // nothing.
                if (result != null) {
                    if (result.getCode() == 0) {
                        if (result.getSurplus() != null) {
                            int surplus = result.getSurplus();
                            binding.countText.setText(surplus + "次");
                            if (surplus == 0) {
                                showQuotaExhausted();
                            }
                        } else {
                            showQuotaExhausted();
                        }
                    } else {
                        showQuotaExhausted();
                    }
                }
            }
        });
        viewModel.querySurplus();
    }

    private void showQuotaExhausted() {
        // The dialog has no left button, and its right button finishes this screen.
        new DialogBuilder(mContext).show().setContent("您本月查询次数剩余0，请下个月重试").setShowLeftButton(false).setRightText("确定").setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).applyStyle();
    }
}
