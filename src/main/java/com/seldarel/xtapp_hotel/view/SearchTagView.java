/*
 * Shows a titled block of clickable text tags in a flow layout, with a clean button that can be
 * hidden and a separator line that can be shown. setList stores the strings and builds an adapter
 * that inflates one text view per tag. setTagListenter maps a tapped position back to that stored
 * list, so setList must run before any tag is tapped.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.CityScreenBinding;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchTagView extends LinearLayout {
    public interface TagListener {
        void onTagClick(String tag);
    }

    private Context context;
    private CityScreenBinding binding;
    /**
     * The same list reference given to the adapter. Tag clicks are resolved by index into it, so
     * it must stay in step with what the adapter displays.
     */
    private List<String> tags;

    public SearchTagView(Context context) {
        super(context);
        initView(context);
    }

    public SearchTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_select_hot_or_history_for_hotel, this, true);
    }

    public void setSearchTitleText(CharSequence text) {
        binding.titleTv.setText(text);
    }

    public void hideCleanButton() {
        binding.cleanIconTv.setVisibility(GONE);
    }

    public void setOnCleanListenter(OnClickListener listener) {
        binding.cleanIconTv.setOnClickListener(listener);
    }

    public void setList(List<String> tags) {
        this.tags = tags;
        binding.cityScreenView.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated with attachToRoot false because the flow layout adds the
                // returned view itself.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_tag_flow_item_for_hotel, parent, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    public void setTagListenter(final TagListener listener) {
        binding.cityScreenView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Returning false leaves the click unconsumed for the flow layout's own handling.
                // The listener must be non-null once tags can be tapped.
                listener.onTagClick(tags.get(position));
                return false;
            }
        });
    }

    /**
     * This only shows the separator line; nothing in this view hides it again.
     */
    public void showHistoryLabel() {
        binding.searchLine.setVisibility(View.VISIBLE);
    }
}
