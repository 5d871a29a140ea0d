/*
 * Shows the result of a violation query: a header view summarising the XTPeccancyInfoBean from the
 * intent, a plain list of its violations, and a pay bar with the count of payable items. initData
 * fills all three only when the bean is present, and hides the pay bar when the list is empty. The
 * pay button sends the car number and the same bean to LPeccancyPayActivity, which does its own
 * filtering. The explain text opens the payment help web page.
 */
package com.seldarel.xtapp_car_illegal.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_car_illegal.a.PayBinding;
import com.seldarel.xtapp_car_illegal.view.LPeccancyResultHeaderView;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.seldarel.xtapp_car_illegal.IllegalCarConstants;

/**
 * 搜索结果
 */
public class LPeccancyResultActivity extends XTBaseBindingActivity {

    private String carNo;
    private PayBinding binding;
    private XTPeccancyInfoBean peccancyInfo;
    private LPeccancyResultHeaderView headerView;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpeccancy_result;
    }

    @Override
    protected void initView() {
        binding = (PayBinding) getBindingVM();

        //初始化列表
        binding.recyclerView
                .setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HeaderFooterAdapter(mContext) {
                    @Override
                    public int getItemLayoutId(int viewType) {

                        // Every row uses the same layout and binding variable, and bindItem adds
                        // nothing, so rows are drawn by data binding alone.
                        return R.layout.adapter_peccancy_result;
                    }

                    @Override
                    public int getItemBindingId(int viewType) {
                        return IllegalCarConstants.DEFAULT_LIMIT;
                    }

                    @Override
                    public int getBindingMode() {
                        return 1;
                    }

                    @Override
                    public int getItemType(int position) {
                        return 1;
                    }

                    @Override
                    public void bindItem(HeaderFooterAdapter.BindingViewHolder holder, int position, Object item) {

                    }
                }).setHeaderLayout(R.layout.layout_peccancy_empty)
                .setLoadMoreEnabled(false).setRefreshEnabled(false);

        headerView = new LPeccancyResultHeaderView(mContext);
        // The header view is placed above the violation rows.
        binding.recyclerView.getAdapter().addHeaderView(headerView);

        //绑定事件
        bindClick(binding.payButton);
        // Both views send their clicks to onClick below.
        bindClick(binding.explainText);

    }

    @Override
    protected void initData() {
        setTitle("查询结果");
        //接收查询时输入的车牌号
        carNo = getIntent().getStringExtra("key_carno");
        //接收查询有结果的peccancyInfo的序列化对象
        peccancyInfo = (XTPeccancyInfoBean) getIntent().getSerializableExtra("data");
        if (peccancyInfo != null) {
            //绑定顶部header数据
            headerView.bindData(peccancyInfo);
            //更新列表数据
            binding.recyclerView.setData(peccancyInfo.getList());
            binding.recyclerView.setLoadMoreEnabled(false);
            //显示可代缴违章笔数
            if (peccancyInfo.getCandoCount() != null) {
                // The count is shown only when the bean supplies one.
                showPayableCount(peccancyInfo.getCandoCount() + "", binding.payNumText);
            }
            // The pay bar is shown only when there is at least one violation in the list.
            binding.payLayout.setVisibility(peccancyInfo.getList().size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_button) {
            // A null or zero payable count stops navigation and shows a toast.
            if (peccancyInfo.getCandoCount() == null || peccancyInfo.getCandoCount().intValue() == 0) {
                ToastUtils.show("没有可代缴费的违章信息");
                return;
            }
            //跳转到主违章代缴费页面
            Intent intent = new Intent(mContext, LPeccancyPayActivity.class);
            intent.putExtra("carNo", carNo);
            // The bean is passed on as a Serializable extra under data, which is where
            // LPeccancyPayActivity reads it.
            intent.putExtra("data", peccancyInfo);

            startActivity(intent);
        } else if (v.getId() == R.id.tv_explain) {
            //缴费说明
            CommonUtils.openWebPage(mContext, UrlConfig.peccancyQaUrl, "缴费说明", false);
        }
    }

    /**
     * 特定颜色显示
     */
    private void showPayableCount(String count, TextView textView) {
        // Highlights the number inside 有N笔可代缴违章. The number starts at index 1, right after 有, and
        // spans count.length() characters. For example, count "12" colours indices 1 to 2 and sets
        // their size to 14dp.
        SpannableStringBuilder str = new SpannableStringBuilder("有" + count + "笔可代缴违章");
        ForegroundColorSpan errFCS = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.tvA22327));
        AbsoluteSizeSpan relAbs = new AbsoluteSizeSpan(DensityUtils.dp2px(mContext, 14.0F));
        str.setSpan(errFCS, 1, 1 + count.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(relAbs, 1, 1 + count.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(str);

    }
}
