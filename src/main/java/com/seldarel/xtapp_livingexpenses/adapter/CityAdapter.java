package com.seldarel.xtapp_livingexpenses.adapter;

import android.content.Context;
import android.widget.TextView;

import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_net.Model.XTCityItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ListItemHolder;

import java.util.List;

/**
 * Adapter for the city list, one item_city row per XTCityItemModel.
 */
public class CityAdapter extends XTBaseAdapter {

    public CityAdapter(Context context, List<XTCityItemModel> datas) {
        super(context, datas, R.layout.item_city);
    }

    @Override
    public void convertData(ListItemHolder viewHoler, Object item) {
        bindCity(viewHoler, (XTCityItemModel) item);
    }

    public void bindCity(ListItemHolder viewHoler, XTCityItemModel cityItemModel) {
        TextView cityName = (TextView) viewHoler.getView(R.id.tv_city_name);
        // The row text is set for a non-null model and cleared when its name is empty; a null
        // model leaves the text view as it is.
        if (cityItemModel != null) {
            if (StringUtils.isNotEmpty(cityItemModel.getAName())) {
                cityName.setText(cityItemModel.getAName());
            } else {
                cityName.setText("");
            }
        }
    }
}
