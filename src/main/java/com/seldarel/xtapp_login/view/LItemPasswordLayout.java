/*
 * Builds a six-digit entry from two stacked children of the relative layout. Underneath is a row
 * of LPasswordFrameView cells of equal width. On top is a full-size number EditText whose text,
 * background and cursor are hidden, so it takes the taps and keys. After every text change, a
 * watcher sets each cell's expanded state from the current text length. getStrPassword reads the
 * typed digits, and setEditTextBack swaps the row's background.
 */
package com.seldarel.xtapp_login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldarel.xtapp_login.R;

/**
 * Six-digit pay password field: a row of LPasswordFrameView cells, one dot per digit typed, under
 * a transparent number field that takes the input.
 */
public class LItemPasswordLayout extends RelativeLayout {

    /**
     * Sets the cell count, the array size and the input length cap, so the three stay in step.
     */
    private static final int LENGTH = 6;

    private final LinearLayout frames;
    private final LPasswordFrameView[] cells = new LPasswordFrameView[LENGTH];
    private final EditText editText;

    public LItemPasswordLayout(Context context) {
        this(context, null);
    }

    public LItemPasswordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LItemPasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frames = new LinearLayout(context);
        frames.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            cells[i] = new LPasswordFrameView(context);
            // Width 0 with weight 1 splits the row evenly among the six cells.
            frames.addView(cells[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(frames, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the text at LENGTH, so the watcher never sees more characters than there are cells.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setGravity(Gravity.CENTER);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every cell is set on every change. With 4 digits, cells 0 to 3 are true and 4
                // and 5 false; deleting one turns cell 3 false.
                for (int i = 0; i < LENGTH; i++) {
                    cells[i].setExpanded(i < s.length());
                }
            }
        });
        // Added after the cell row, so it is drawn above it and receives touches.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts with the inactive l_background_edit_n frame.
        setEditTextBack(false);
    }

    public String getStrPassword() {
        // May hold fewer than six digits, or none.
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Frames the cells as the active field while the keyboard is up.
     */
    public void setEditTextBack(boolean active) {
        frames.setBackgroundResource(active ? R.drawable.l_background_edit_f : R.drawable.l_background_edit_n);
    }
}
