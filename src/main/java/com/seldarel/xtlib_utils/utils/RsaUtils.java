package com.seldarel.xtlib_utils.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a public key: reads data that the holder of the private key encrypted
 * (RSA/ECB/PKCS1Padding, Base64 text, one key-sized block after another).
 */
public class RsaUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RsaUtils() {
    }

    /** The public key from Base64 X.509 (SubjectPublicKeyInfo) text, or null when it is no key. */
    public static PublicKey loadPublicKey(String base64) {
        try {
            byte[] encoded = Base64.decode(base64, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /** The UTF-8 plain text, or null when the data does not decrypt with this key. */
    public static String decryptByPublicKey(String base64Data, PublicKey key) {
        if (base64Data == null || key == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
            int block = ((RSAPublicKey) key).getModulus().bitLength() / 8;
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                byte[] plain = cipher.doFinal(data, offset, Math.min(block, data.length - offset));
                out.write(plain, 0, plain.length);
            }
            return new String(out.toByteArray(), Charset.forName("UTF-8"));
        } catch (GeneralSecurityException | IllegalArgumentException | ClassCastException e) {
            LogUtils.logException(e);
            return null;
        }
    }
}
