/*
 * Wraps a single-line search box with a cancel button and reports searches submitted from the
 * keyboard. initView forces plain text input and a search action key. setSearchListenter turns
 * that key into an onSearch call carrying the typed text. The other helpers expose the EditText,
 * its hint and text watchers, and a way to clear it.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.CitySearchBinding;

public class SearchForHotelView extends LinearLayout {
    public interface SearchListener {
        void onSearch(String key);
    }

    private Context context;
    private CitySearchBinding binding;

    public SearchForHotelView(Context context) {
        super(context);
        initView(context);
    }

    public SearchForHotelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchForHotelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchForHotelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_search_view_for_hotel, this, true);

        // The plain text input class plus the search IME action make the keyboard show a search
        // key, and that key's action is the actionId checked in setSearchListenter.
        binding.cityEt.setInputType(InputType.TYPE_CLASS_TEXT);
        binding.cityEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    public void setEditHint(String hintText) {
        binding.cityEt.setHint(hintText);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        binding.cityEt.addTextChangedListener(textWatcher);
    }

    public EditText getEditText() {
        return binding.cityEt;
    }

    public void setCancelListenter(OnClickListener listener) {
        binding.cancelTv.setOnClickListener(listener);
    }

    public void clearText() {
        // Setting empty text also fires any watchers added through addTextWatcher.
        binding.cityEt.setText("");
    }

    public void setSearchListenter(final SearchListener listener) {
        binding.cityEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and empty input is dropped. The listener must
                // be non-null by the time a non-empty search is submitted, since it is called
                // without a check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = binding.cityEt.getText().toString();
                    if (!TextUtils.isEmpty(text))
                        listener.onSearch(text);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after onSearch.
                return false;
            }
        });
    }
}
