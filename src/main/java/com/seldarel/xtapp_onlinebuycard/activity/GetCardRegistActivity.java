/*
 * Collects a buyer's real name, ID card number, phone number and photos of both sides of the ID
 * card, then submits them for verification. The photo buttons set photoSide before opening a
 * take/pick dialog, and the capture listener reads photoSide to decide which slot receives the
 * image path. The capture result reaches that listener only because onActivityResult forwards it
 * to photoHelper. submitRegist checks every field in turn and hands the filled userInfo to the
 * view model. When the view model's check-user-info data emits a non-null result, the screen opens
 * OnlineBuyCardActivity with that checkUserId and finishes.
 */
package com.seldarel.xtapp_onlinebuycard.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtapp_onlinebuycard.binding.IdCardFormBinding;
import com.seldarel.xtapp_onlinebuycard.viewModel.GetCardRegistViewModel;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.camera.DLCapturePhotoHelper;
import com.seldarel.xtlib_base.view.dialog.DialogHelper;
import com.seldarel.xtlib_net.Bean.XTCheckUserInfoBean;
import com.seldarel.xtlib_net.Model.XTCheckUserInfoModel;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Register info activity
 */
@Route(path = "/buycard/GetCardRegistActivity")
public class GetCardRegistActivity extends XTBaseBindingActivity {

    private IdCardFormBinding binding;
    private GetCardRegistViewModel viewModel;
    /**
     * Created in initData. Photo paths are written here as photos are captured or cleared, and
     * name, ID and phone are copied in only when submission passes validation.
     */
    private XTCheckUserInfoModel userInfo;
    private DLCapturePhotoHelper photoHelper;
    /**
     * Written by pickFrontImage and pickBackImage and read in onCaptured; while it is 0, a
     * captured photo goes into neither slot.
     */
    private int photoSide = 0; // 1: front, 2: back

    @Override
    protected int getContentResId() {
        return R.layout.activity_get_card_regist;
    }

    @Override
    protected void initView() {
        setTitle("购卡登记");

        viewModel = getViewModel(GetCardRegistViewModel.class);
        binding = (IdCardFormBinding) getBindingVM();

        // These five views are the ones onClick tells apart by id.
        bindClick(binding.btnConfirm);
        bindClick(binding.imgCardForward);
        bindClick(binding.imgCardBack);
        bindClick(binding.bgIdcardCloseForward);
        bindClick(binding.bgIdcardCloseBack);
        // Allowed characters are held as one-character strings, so each typed char is compared via
        // String.valueOf.
        final List<String> list = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "x", "X");
        // Digits only; x/X allowed only as the 18th character
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An inserted chunk is accepted or rejected as a whole: one bad character returns
                // "" and drops the entire chunk, while returning null keeps the input as typed.
                for (int i = start; i < end; i++) {
                    if (!list.contains(String.valueOf(source.charAt(i)))) {
                        return "";
                    }
                    // This is the character's position in the resulting text, so x or X is
                    // accepted only as the 18th character.
                    if (dstart + i - start != 17) {
                        // Example: with 17 characters already typed, typing X gives dstart 17 and
                        // i - start 0, so position 17 and it is kept; typing x with dstart 5 gives
                        // position 5 and it is rejected.
                        if ("x".equals(String.valueOf(source.charAt(i))) || "X".equals(String.valueOf(source.charAt(i)))) {
                            return "";
                        }
                    }

                }
                return null;
            }
        };
        // The length filter is listed first and caps the text at 18 characters; the character
        // filter then checks what remains.
        binding.etIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), inputFilter});
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        //确认提交
        if (v.getId() == R.id.btn_confirm) {
            submitRegist();

            //正面照片
        } else if (v.getId() == R.id.img_card_forward) {
            pickFrontImage();

            //反面照片
        } else if (v.getId() == R.id.img_card_back) {
            pickBackImage();

            //关闭正面照
        } else if (v.getId() == R.id.bg_idcard_close_forward) {
            // Clearing the path makes submitRegist stop at the front-photo check until a new photo
            // is captured; the placeholder image returns and the close button hides.
            userInfo.setFrontIdCardStr(null);
            binding.imgCardForward.setImageResource(R.drawable.bg_idcard_forward);
            binding.bgIdcardCloseForward.setVisibility(View.GONE);

            //关闭反面照
        } else if (v.getId() == R.id.bg_idcard_close_back) {
            userInfo.setBackIdCardStr(null);
            binding.imgCardBack.setImageResource(R.drawable.bg_idcard_back);
            binding.bgIdcardCloseBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

        // 初始化数据
        userInfo = new XTCheckUserInfoModel();
        // Capture results from the camera or gallery reach this listener through the
        // onActivityResult forwarding below.
        photoHelper = new DLCapturePhotoHelper(this);
        photoHelper.setCaptureListener(new DLCapturePhotoHelper.OnCaptureListener() {
            @Override
            public void onCapturedWithExtra(Bitmap bitmap, String path, String extra) {

            }

            @Override
            public void onCaptured(Bitmap bitmap, String path) {
                //正面
                if (photoSide == 1) {
                    binding.imgCardForward.setImageBitmap(bitmap);
                    userInfo.setFrontIdCardStr(path);
                    binding.bgIdcardCloseForward.setVisibility(View.VISIBLE);
                    //反面
                } else if (photoSide == 2) {
                    binding.imgCardBack.setImageBitmap(bitmap);
                    userInfo.setBackIdCardStr(path);
                    binding.bgIdcardCloseBack.setVisibility(View.VISIBLE);
                }
            }
        });

        viewModel.getCheckUserInfo().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onUserInfoResult((XTCheckUserInfoBean) o);
            }

            public void onUserInfoResult(@Nullable XTCheckUserInfoBean result) {
                // A non-null result carries the checkUserId for the next step; finishing removes
                // this form from the back stack.
                if (result != null) {
                    Intent intent = new Intent(mContext, OnlineBuyCardActivity.class);
                    intent.putExtra("checkUserId", result.getCheckUserId());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void submitRegist() {
        String name = binding.etRealName.getText().toString();
        String idCard = binding.etIdCard.getText().toString();
        String phone = binding.etPhone.getText().toString();

        // Checks run in order: name, ID present, ID valid, phone present, phone valid, front
        // photo, back photo. The first failure shows a toast and returns, so nothing is sent.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(mContext, "请输入真实姓名");
            return;
        }

        if (StringUtils.isEmpty(idCard)) {
            ToastUtils.show(mContext, "请输入身份证号");
            return;
        }

        if (!CommonUtils.isIdCard(idCard)) {
            ToastUtils.show(mContext, "您输入的身份证号不合法，请重新输入");
            return;
        }

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(mContext, "请输入手机号");
            return;
        }
        if (!StringUtils.isMobileNumber(phone)) {
            ToastUtils.show(mContext, "请输入手机号");
            return;
        }

        if (StringUtils.isEmpty(userInfo.getFrontIdCardStr())) {
            ToastUtils.show("请上传身份证正面照");
            return;
        }

        if (StringUtils.isEmpty(userInfo.getBackIdCardStr())) {
            ToastUtils.show("请上传身份证反面照");
            return;
        }

        showLoading();

        // Text fields are copied into userInfo only after every check passes, next to the photo
        // paths gathered earlier.
        userInfo.setName(name);
        userInfo.setIdCard(idCard);
        userInfo.setPhone(phone);
        viewModel.verifyUserInfo(userInfo);
    }

    private void showLoading() {
        // Only hides the soft keyboard; it is also called before the photo source dialog opens.
        KeyboardUtils.hideKeyboard(mContext);
    }

    /**
     * 选择正面
     */
    private void pickFrontImage() {
        // The side must be set before the dialog, because onCaptured reads it when the photo comes
        // back.
        photoSide = 1;
        showPhotoSourceDialog();
    }

    /**
     * 选择反面
     */
    private void pickBackImage() {
        photoSide = 2;
        showPhotoSourceDialog();
    }

    private void showPhotoSourceDialog() {
        showLoading();
        DialogHelper.getInstance().showPhotoDialog(mContext, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm(Object arg) {
                // The dialog reports "takePhoto" or "pickPhoto"; any other value, or cancelling,
                // does nothing.
                if (arg.equals("takePhoto")) {
                    photoHelper.takePhoto();
                } else if (arg.equals("pickPhoto")) {
                    photoHelper.pickPhoto(DLCapturePhotoHelper.TCaptureType.EPhoto_Image);
                }
            }

            @Override
            public void onCancel(Object arg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper receives the result first so it can call onCaptured; the null check covers
        // results arriving before initData has created it.
        if (photoHelper != null) {
            photoHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
