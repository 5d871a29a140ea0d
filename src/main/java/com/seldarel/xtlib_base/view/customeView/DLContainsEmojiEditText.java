/*
 * Removes emoji from everything typed or pasted by adding an InputFilter. The filter walks the
 * inserted text one code point at a time and rebuilds it without the code points that isEmoji
 * matches.
 */
package com.seldarel.xtlib_base.view.customeView;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不接受表情符号的输入框：输入或粘贴的表情被丢掉，其余文字照常输入
 */
public class DLContainsEmojiEditText extends EditText {

    public DLContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public DLContainsEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DLContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The filter is appended to the existing filters rather than replacing them, so filters
        // such as a maxLength limit from XML keep working.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // 表情、符号、交通、国旗等
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // 变体选择符
                || codePoint == 0x200D                          // 零宽连接符
                || codePoint == 0x20E3;                         // 组合键帽
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                // codePointAt joins a surrogate pair into one code point, and charCount returns 2
                // for it, so i always lands on the start of the next code point.
                int codePoint = Character.codePointAt(source, i);
                int length = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (kept == null) {
                        // The builder is created only at the first emoji and starts with the text
                        // before it. For "a", U+1F600, "b": at i=0 the builder stays null, at i=1
                        // it starts with "a", and at i=3 "b" is appended, giving "ab".
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, i + length);
                }
                i += length;
            }
            // null keeps the input unchanged
            return kept;
        }
    }
}
