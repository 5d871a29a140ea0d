/*
 * Checks the signature RequestBuilder adds to a request. The setup stores a token and a device id
 * where the builder reads them. The test then rebuilds the expected sign from the query and body
 * params of a pay-order request.
 */
package com.seldarel.xtlib_net.api;

import static org.junit.Assert.assertEquals;

import com.seldarel.xtlib_base.base.XTBaseApp;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.request.NetManager;
import com.seldarel.xtlib_utils.app.AppHolder;
import com.seldarel.xtretrofitlib.retrofitUtil.RequestParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTBaseApp.class)
public class RequestBuilderTest {

    @Before
    public void setUp() {
        XTBaseApp app = (XTBaseApp) RuntimeEnvironment.getApplication();
        AppHolder.getInstance().setApplication(app);
        NetManager.getInstance().init(app);
        // Becomes both the Authorization value and the first part of the signed text.
        XTSharedPrefsUtil.saveToken("TOKEN1");
        XTSharedPrefsUtil.saveUUID("DEV1");
    }

    /**
     * Hex MD5 of the UTF-8 bytes; %032x keeps leading zeros, so every digest is 32 characters.
     */
    private static String md5(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, hash));
    }

    /** Common values sorted by key (Authorization first), then the non-empty business values sorted by key. */
    @Test
    public void signsHeaderValuesThenNonEmptyBodyValuesInKeyOrder() throws Exception {
        // The fourth argument is empty and the fifth null; neither appears in the signed body text
        // below.
        RequestParams params = RequestBuilder.payOrderRequest("O1", "123456", "", "C9", null);
        // build, channel and version are read back from the request rather than written out.
        String common = "TOKEN1" + params.queryParams.get("build") + params.queryParams.get("channel") + "DEV1" + "android"
                + params.queryParams.get("version");
        String body = "C9" + "O1" + "123456";
        // The sign is the MD5 of the hex MD5 of all the values joined, with the salt string
        // appended before the second hash.
        assertEquals(md5(md5(common + body) + "SIGN_SALT_PLACEHOLDER"), params.bodyParams.get("sign"));
        assertEquals("TOKEN1", params.queryParams.get("Authorization"));
    }
}
