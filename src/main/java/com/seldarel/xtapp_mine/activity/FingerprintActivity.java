/*
 * Screen that runs a fingerprint check and, separately, encrypts a typed password with DES, stores
 * it, and decrypts it back. initData builds the FingerprintIdentify helper and wires three
 * buttons: the fingerprint button checks sensor state before calling authenticate, the encrypt
 * button saves the ciphertext through XTSharedPrefsUtil, and the decrypt button reads that saved
 * value rather than the encryptedPassword field. initData uses button and binding, so initView
 * must have set both first. onPause and onDestroy cancel any identification in progress.
 */
package com.seldarel.xtapp_mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.seldarel.xtapp_mine.R;
import com.seldarel.xtapp_mine.databinding.FingerprintBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.DESUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import java.io.UnsupportedEncodingException;

public class FingerprintActivity extends XTBaseBindingActivity {
    private FingerprintBinding binding;

    private FingerprintIdentify fingerprintIdentify;

    @Override
    protected int getContentResId() {
        return R.layout.activity_fingerprint;
    }
    Button button;
    @Override
    protected void initView() {

        binding =  ((FingerprintBinding) getBindingVM());
        button = (Button) findViewById(R.id.button11);
    }
    String password = null;
    /**
     * DES in ECB mode with PKCS5 padding: output fills whole 8-byte blocks, so a 5-byte password
     * becomes 8 bytes and an 8-byte one becomes 16.
     */
    String cipherTransform = "DES/ECB/PKCS5Padding";
    /**
     * Holds the latest ciphertext from the encrypt button; decryption reads the stored copy
     * instead.
     */
    byte[] encryptedPassword = null;

    @Override
    protected void initData() {
        //拿FingerprintIdentify实例
        fingerprintIdentify = new FingerprintIdentify(getApplicationContext(), new BaseFingerprint.FingerprintIdentifyExceptionListener() {
            @Override
            public void onCatchException(Throwable exception) {
                ToastUtils.show("\n" + "Exception：" + exception.getLocalizedMessage());
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                fingerprintIdentify.isFingerprintEnable();
                fingerprintIdentify.isHardwareEnable();
                fingerprintIdentify.isRegisteredFingerprint();

                // Each failed check shows a toast and returns, so authenticate runs only when
                // fingerprint support, hardware and an enrolled fingerprint are all reported.
                if (!fingerprintIdentify.isFingerprintEnable()){
                    ToastUtils.show("硬件不可以使用");
                    return;
                }
                if (!fingerprintIdentify.isHardwareEnable()){
                    ToastUtils.show("指纹硬件不可以使用");
                    return;
                }
                if (!fingerprintIdentify.isRegisteredFingerprint()){
                    ToastUtils.show("没有录入指纹");
                    return;
                }


                authenticate();
            }
        });

        binding.btnEncrypt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = binding.pwdInput.getText().toString();
                // An empty field does nothing: no encryption, no save, no text change.
                if(!TextUtils.isEmpty(str)) {
                        // str.getBytes() uses the platform default charset and the key is the
                        // bytes of UrlConfig.defaultPassword; decryption must use the same key and
                        // transform to get the text back.
                        encryptedPassword = DESUtils.encrypt(str.getBytes(), UrlConfig.defaultPassword
                                .getBytes(), cipherTransform);
                    XTSharedPrefsUtil.savePwd(FingerprintActivity.this, encryptedPassword);
                    try {
                        // Shows the raw cipher bytes decoded as UTF-8; every Java platform must
                        // support UTF-8, so the catch is not reached in practice.
                        binding.resultText.setText(new String(encryptedPassword, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //以下是解密按钮点击事件
        binding.btnDecrypt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                byte[] savedPwd = XTSharedPrefsUtil.getPwd(FingerprintActivity.this);

                // When getPwd returns null, decryption and the text update are skipped.
                if(savedPwd != null) {

                    byte[] clears = DESUtils.decrypt(savedPwd, UrlConfig.defaultPassword.getBytes(), cipherTransform);
                    try {
                        binding.resultText.setText(new String(clears, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public void authenticate( ) {
        //尝试开始指纹
        fingerprintIdentify.startIdentify(3, new BaseFingerprint.FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                ToastUtils.show("验证通过");
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                ToastUtils.show("开始失败，设备暂时锁定");
            }

            @Override
            public void onNotMatch(int errorCode) {
                ToastUtils.show("指纹不匹配，剩余 "+errorCode+"次机会");
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                ToastUtils.show("验证失败，结束，是设备锁定");
            }
        });

    }

    //在onPause时取消指纹
    @Override protected void onPause() {
        super.onPause();
        // Cancelled on pause so identification does not keep running while the screen is hidden;
        // onDestroy cancels again.
        fingerprintIdentify.cancelIdentify();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        fingerprintIdentify.cancelIdentify();
    }
}
