/*
 * Encrypts a short string with an RSA private key. It checks that RsaUtils reads it back with the
 * matching public key and gives null with a key from another pair.
 */
package com.seldarel.xtlib_utils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RsaUtilsTest {

    @Test
    public void readsWhatThePrivateKeyEncrypted() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // The private key encrypts here, the reverse of the usual direction, because RsaUtils
        // decrypts with the public key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        String secret = Base64.encodeToString(cipher.doFinal("JBFHX9CSUMMI2IFV".getBytes("UTF-8")), Base64.NO_WRAP);
        // The X.509-encoded public key in Base64; NO_WRAP keeps line breaks out of what
        // loadPublicKey parses.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        assertEquals("JBFHX9CSUMMI2IFV", RsaUtils.decryptByPublicKey(secret, RsaUtils.loadPublicKey(publicKey)));
        KeyPair other = generator.generateKeyPair();
        // A mismatched key yields null rather than a thrown exception.
        assertNull(RsaUtils.decryptByPublicKey(secret, other.getPublic()));
    }
}
