/*
 * A header view that shows a grid of merchant categories above a caption line. init inflates the
 * layout and lays out the grid with setGridLayout(2, 5). It then installs an adapter that binds
 * each item into the type layout, and forwards grid taps to whatever OnItemClickListener
 * setListener stored. Callers fill the grid with setTypeList, which hides the grid when it is
 * empty, and can resize it with setGridSize. getTypeList reads the items back out of the adapter.
 * The caption shows either a merchant count message or a fixed default title.
 */
package com.seldarel.xtapp_merchant.View;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seldarel.xtapp_merchant.BR;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.databinding.PageListBinding;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;
import com.seldarel.xtlib_utils.utils.DensityUtils;

import java.util.List;

public class LMerchantHeaderView extends LinearLayout {

    private PageListBinding binding;
    private Context context;
    private OnItemClickListener listener;

    public LMerchantHeaderView(Context context) {
        super(context);
        init(context);
    }

    public LMerchantHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LMerchantHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with attachToRoot false and then added through addView, so the inflated root
        // becomes a child of this layout.
        this.binding = (PageListBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_merchant_header, this, false);
        addView(binding.getRoot());
        binding.prvView.setGridLayout(2, 5).setRefreshing(false)
                .setAdapter(new HeaderFooterAdapter(context) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.adapter_type;
                    }

                    @Override
                    public int getItemBindingId(int position) {
                        return BR.item;
                    }

                    @Override
                    public int getBindingMode() {
                        return 0;
                    }

                    // Rows need no extra per-item code; each item reaches its row through the
                    // BR.item variable in the type layout.
                    @Override
                    public void bindItem(HeaderFooterAdapter.BindingViewHolder holder, int position, Object item) {

                    }

                    @Override
                    public int getItemType(int position) {
                        return 1;
                    }
                });
        ((HeaderFooterAdapter) binding.prvView.getAdapter()).setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                if (listener != null) {
                    listener.onItemClick(view, position, item);
                }
            }
        });
    }

    public void setGridSize(int rows, int span) {
        binding.prvView.setGridLayout(rows, span).setRefreshing(false);
        ViewGroup.LayoutParams params = binding.prvView.getLayoutParams();
        // The height is 110 dp per row plus 10 dp. For example, 2 rows give dp2px(110) * 2 +
        // dp2px(10), which is about 230 dp in pixels.
        params.height = DensityUtils.dp2px(context, 110) * rows + DensityUtils.dp2px(context, 10);
        binding.prvView.setLayoutParams(params);
    }

    public <T> void setTypeList(List<T> list) {
        ((HeaderFooterAdapter) binding.prvView.getAdapter()).replaceItems(list);
        // The grid is hidden when the replaced list is empty, and the list view is then told the
        // new item count.
        binding.prvView.setVisibility(binding.prvView.getAdapter().getItemCount() > 0 ? VISIBLE : GONE);
        binding.prvView.setItemCount(binding.prvView.getAdapter().getItemCount());
    }

    public void setMerchantCount(String count) {
        // The count is inserted as given, so a null count prints as the text null.
        String str = "共" + count + "家商户";
        binding.tvTotal.setText(str);
    }

    public void showDefaultTitle() {
        binding.tvTotal.setText("精选商户");
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public List<XTMerchantTypeItemModel> getTypeList() {
        // The cast is unchecked; it relies on setTypeList having been given category models.
        return (List<XTMerchantTypeItemModel>) ((HeaderFooterAdapter) binding.prvView.getAdapter()).getItems();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object item);
    }
}
