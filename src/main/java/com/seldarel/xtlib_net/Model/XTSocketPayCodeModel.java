package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_net.Bean.XTRotationPayCode;

/**
 * A pay-code result pushed to the app (JPush link type "3"); the same fields as a polled
 * XTRotationPayCode.
 */
public class XTSocketPayCodeModel extends XTRotationPayCode {

    public void parseJsonString(String json) {
        parseJson(json);
    }
}
