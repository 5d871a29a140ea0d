/*
 * Web page activity whose `loadUrlInView` parses mailto links and returns true for them. For every
 * other URL it returns false.
 */
package com.seldarel.xtapp_ticket.activity;

import android.net.MailTo;
import android.webkit.WebView;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/webh5/WorldCupH5Activiy")
public class WorldCupH5Activiy extends LBaseH5Activity {

    @Override
    public boolean loadUrlInView(WebView webView, String weburl) {
        if (MailTo.isMailTo(weburl)){
            MailTo.parse(weburl);
            return true;
        }else{
            return false;
        }
    }
}
