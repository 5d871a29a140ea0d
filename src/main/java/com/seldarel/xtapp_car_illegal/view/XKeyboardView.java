/*
 * Wraps KeyboardView so that key presses reach callers as strings or as delete calls. Both
 * constructors run init. init turns off the key preview popup and installs one action listener,
 * which forwards to whichever IOnKeyboardListener is set at the moment of the press.
 */
package com.seldarel.xtapp_car_illegal.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 车牌号输入键盘：按键的 code 即字符（删除键为 Keyboard.KEYCODE_DELETE），按下后交给 IOnKeyboardListener。
 */
public class XKeyboardView extends KeyboardView {

    private IOnKeyboardListener listener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setPreviewEnabled(false);
        setOnKeyboardActionListener(new OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // With no listener set, presses are dropped.
                if (listener == null) {
                    return;
                }
                // Apart from the delete key, any code at or below zero produces no call.
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    listener.onDelete();
                } else if (primaryCode > 0) {
                    // Character.toChars also covers code points above U+FFFF, giving a two-char
                    // string for those.
                    listener.onInput(new String(Character.toChars(primaryCode)));
                }
            }

            @Override
            public void onText(CharSequence text) {
                // Keys that send a whole text string pass it on unchanged. Null text is skipped.
                if (listener != null && text != null) {
                    listener.onInput(text.toString());
                }
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }

    public interface IOnKeyboardListener {
        void onInput(String s);

        void onDelete();
    }
}
