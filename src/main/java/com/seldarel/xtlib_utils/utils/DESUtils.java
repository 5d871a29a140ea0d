package com.seldarel.xtlib_utils.utils;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES with a given transformation (for example "DES/ECB/PKCS5Padding"). The key's first 8 bytes
 * are the DES key; modes that need an IV use those same 8 bytes.
 */
public class DESUtils {

    private DESUtils() {
    }

    /** The cipher text, or null when the key or transformation is unusable. */
    public static byte[] encrypt(byte[] data, byte[] key, String transformation) {
        return run(Cipher.ENCRYPT_MODE, data, key, transformation);
    }

    /** The plain bytes, or null when the data does not decrypt with this key. */
    public static byte[] decrypt(byte[] data, byte[] key, String transformation) {
        return run(Cipher.DECRYPT_MODE, data, key, transformation);
    }

    private static byte[] run(int mode, byte[] data, byte[] key, String transformation) {
        if (data == null || key == null || key.length < 8) {
            return null;
        }
        try {
            javax.crypto.SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
            Cipher cipher = Cipher.getInstance(transformation);
            if (transformation.contains("/ECB") || !transformation.contains("/")) {
                cipher.init(mode, secretKey);
            } else {
                cipher.init(mode, secretKey, new IvParameterSpec(Arrays.copyOf(key, 8)));
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            LogUtils.logException(e);
            return null;
        }
    }
}
