/*
 * Adapts a list of LCreditCardItemModel to rows inflated from item_credit_card, each showing the
 * model's background, icon and name.
 */
package com.seldarel.xtapp_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldarel.xtapp_main.Model.LCreditCardItemModel;
import com.seldarel.xtapp_main.R;

import java.util.List;

/**
 * description ： 信用卡申请银行列表
 */
public class CreditCardAdapter extends BaseAdapter {

    private Context context;
    private List<LCreditCardItemModel> models;

    public CreditCardAdapter(Context context, List<LCreditCardItemModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return models == null ? 0 : models.size();
    }

    @Override
    public LCreditCardItemModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; the three setters below run on every call,
        // so a reused row never keeps another bank's look.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_credit_card, parent, false);
        }
        LCreditCardItemModel model = getItem(position);
        convertView.setBackgroundResource(model.getBackground());
        ((ImageView) convertView.findViewById(R.id.iv_credit_icon)).setImageResource(model.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_credit_name)).setText(model.getName());
        return convertView;
    }
}
