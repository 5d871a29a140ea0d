/*
 * Shows a full-screen popup that loads a protocol page from a URL into a WebView and offers one
 * button to accept it. mustAgree chooses which of the two buttons is visible. Both buttons behave
 * the same: they call onAgree, then dismiss. The constructor does not show the popup, so the
 * caller must show it.
 */
package com.seldarel.xtapp_dataengine.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.R;

public class ProtocolPopupWindow extends PopupWindow {
    private View contentView;
    Context context;
    /**
     * Chooses the visible button: the Button when true, the ImageView when false. Exactly one of
     * the two is ever visible.
     */
    private boolean mustAgree = false;

    public interface OnProtocolListener {
        void onAgree();
    }

    public ProtocolPopupWindow(Context c, String url, final OnProtocolListener listener, boolean mustAgree) {
        super(c);
        this.context = c;
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_l_regprotocol, null);
        this.mustAgree = mustAgree;
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        WebView webView = (WebView) contentView.findViewById(R.id.wv_webview);
        webView.loadUrl(url);
        // Tapped links load inside this same WebView, not in another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        ImageView sure = (ImageView) contentView.findViewById(R.id.tv_sure);
        Button agree = (Button) contentView.findViewById(R.id.tv_tongyi);
        sure.setVisibility(mustAgree ? View.GONE : View.VISIBLE);
        agree.setVisibility(mustAgree ? View.VISIBLE : View.GONE);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is optional. With null, the click only dismisses the popup.
                    listener.onAgree();
                }
                dismiss();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Reports the flag given to the constructor, so callers can tell which acceptance mode the
     * popup was built in.
     */
    public boolean isMustAgree() {
        return mustAgree;
    }
}
