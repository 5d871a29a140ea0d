/*
 * A two-button message dialog assembled through its nested Builder, which writes title, message,
 * button texts, listeners and button visibility straight into one private dialog instance.
 * onCreate inflates the layout and looks up the views, and show applies the stored content after
 * the superclass has shown the window. Either button cancels the dialog unless a listener is set
 * for it.
 */
package com.seldarel.xtlib_base.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seldarel.xtlib_base.R;

public class MessageDialog extends Dialog {
    private String titleText;
    private String messageText;
    private String leftText;
    private String rightText;
    private boolean showButtons = true;
    private TextView dialog, messageView, leftButton, rightButton;
    private View dividerView;

    /**
     * Both button listeners start as this cancel action; a builder call replaces one, and the
     * replacement must then dismiss the dialog itself if that is wanted.
     */
    private View.OnClickListener
            defaultCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageDialog.this.cancel();
        }
    }, leftListener = defaultCancelListener, rightListener = defaultCancelListener;

    private MessageDialog(Context context) {
        super(context, R.style.VBaseDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtvbase_dialog);
        dialog = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_message);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightButton = (TextView) findViewById(R.id.tv_right);
        dividerView = findViewById(R.id.tv_line);
    }

    @Override
    public void show() {
        super.show();
        // Content is applied after super.show() because onCreate, which finds the views, runs
        // during the first show; before that the view fields are still null.
        applyContent(this);
    }

    private void applyContent(MessageDialog dialog) {
        // Empty or null texts leave whatever the layout defines in place.
        if (!TextUtils.isEmpty(dialog.titleText)) {
            dialog.dialog.setText(dialog.titleText);
        }
        if (!TextUtils.isEmpty(dialog.messageText))
            dialog.messageView.setText(dialog.messageText);
        dialog.rightButton.setOnClickListener(dialog.rightListener);
        if (!TextUtils.isEmpty(dialog.rightText))
            dialog.rightButton.setText(dialog.rightText);
        dialog.leftButton.setOnClickListener(dialog.leftListener);
        if (!TextUtils.isEmpty(dialog.leftText))
            dialog.leftButton.setText(dialog.leftText);
        // Hiding buttons removes only the divider and the right button; the left button always
        // stays visible.
        dialog.dividerView.setVisibility(dialog.showButtons ? View.VISIBLE : View.GONE);
        dialog.rightButton.setVisibility(dialog.showButtons ? View.VISIBLE : View.GONE);
    }

    public static class Builder {
        private MessageDialog dialog;

        /**
         * The dialog is constructed at once, so every setter writes into the same instance and
         * create returns it; calling create twice gives the same dialog.
         */
        public Builder(Context context) {
            dialog = new MessageDialog(context);
        }

        public Builder setTitle(String dialog) {
            this.dialog.titleText = dialog;
            return this;
        }

        public Builder setMessage(String message) {
            this.dialog.messageText = message;
            return this;
        }

        public Builder setLeftButton(String text, View.OnClickListener listener) {
            this.dialog.leftText = text;
            this.dialog.leftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            this.dialog.rightText = text;
            this.dialog.rightListener = listener;
            return this;
        }

        public Builder setShowButtons(boolean showButtons) {
            this.dialog.showButtons = showButtons;
            return this;
        }
        public Builder setCancelable(boolean cancelable) {
            this.dialog.setCancelable(cancelable);
            return this;
        }

        public MessageDialog create() {
            return this.dialog;
        }
    }

}
