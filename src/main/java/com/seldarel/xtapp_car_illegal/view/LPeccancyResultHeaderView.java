/*
 * Fills a result summary header from one XTPeccancyInfoBean: the plate number, then the count,
 * score and amount, each through a format string resource. Calling bindData again overwrites all
 * four texts.
 */
package com.seldarel.xtapp_car_illegal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_utils.utils.StringUtils;

/**
 * 查询结果头部：车牌号，未处理违章条数、扣分和罚款合计
 */
public class LPeccancyResultHeaderView extends LinearLayout {
    private TextView carNoText;
    private TextView countText;
    private TextView scoreText;
    private TextView amountText;

    public LPeccancyResultHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_peccancy_result_header, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        carNoText = (TextView) findViewById(R.id.tv_header_carno);
        countText = (TextView) findViewById(R.id.tv_header_count);
        scoreText = (TextView) findViewById(R.id.tv_header_score);
        amountText = (TextView) findViewById(R.id.tv_header_amount);
    }

    public void bindData(XTPeccancyInfoBean info) {
        carNoText.setText(info.getCarNo());
        // A null undo count or score sum is shown as 0 rather than passed to the format.
        countText.setText(getContext().getString(R.string.peccancy_header_count, info.getUndoCount() == null ? 0 : info.getUndoCount()));
        scoreText.setText(getContext().getString(R.string.peccancy_header_score, info.getScoreSum() == null ? 0 : info.getScoreSum()));
        // The amount sum is turned into a string by concatenation, then given to
        // StringUtils.formatMoney before it fills the format.
        amountText.setText(getContext().getString(R.string.peccancy_header_amount, StringUtils.formatMoney(info.getPeccancyAmountSum() + "")));
    }
}
