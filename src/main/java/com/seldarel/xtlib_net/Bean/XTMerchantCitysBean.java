/*
 * Turns a JSON array of cities into both a plain city list and a two-column picker data source. A
 * synthetic first city "全部" with id "-1", holding a single region also named "全部" with id "-1", is
 * inserted ahead of the parsed cities. For each city, the first picker column gets the city model
 * and the second gets that city's region list, keyed by city name.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_base.view.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_base.view.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_net.Model.XTMerchantCityItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMerchantCitysBean extends XTBaseBean {

    private List<XTMerchantCityItemModel> list = new ArrayList<>();
    private DLPickerDataSource dataSource = null;

    public XTMerchantCitysBean(){
        dataSource = new DLPickerDataSource();
        // Set to two to match the city column and the region column that parseArray fills.
        dataSource.setPickComponentsCount(2);
    }

    @Override
    public void parseArray(JSONArray jsonArr) {
        if(jsonArr != null) {
            list.clear();
            // The list and both picker columns are reset together so that list and the first
            // column hold the same cities in the same order, with the synthetic entry at position
            // 0.
            dataSource.getFirstArray().clear();
            dataSource.getSecondArray().clear();

            XTMerchantCityItemModel itemModel = new XTMerchantCityItemModel();
            itemModel.setCityName("全部");
            itemModel.setCityId("-1");

            XTMerchantCityItemModel regionModel = new XTMerchantCityItemModel();
            regionModel.setRegionName("全部");
            regionModel.setRegionId("-1");

            itemModel.getRegionList().add(regionModel);

            list.add(itemModel);

            ArrayList<DLPickerItemModel> dataArr = new ArrayList<>();
            // A separate list object is built for each city, so the picker column does not share
            // the model's own region list.
            dataArr.addAll(itemModel.getRegionList());
            dataSource.getSecondArray().put(itemModel.getCityName(), dataArr);

            dataSource.getFirstArray().add(itemModel);


            for (int i=0; i<jsonArr.length(); i++) {
                JSONObject object = JsonUtils.getObjectAt(jsonArr, i);
                if (object != null) {
                    itemModel = new XTMerchantCityItemModel();
                    itemModel.parseJson(object);
                    list.add(itemModel);
                    dataArr = new ArrayList<>();
                    dataArr.addAll(itemModel.getRegionList());
                    dataSource.getSecondArray().put(itemModel.getCityName(), dataArr);
                    dataSource.getFirstArray().add(itemModel);
                }
            }
        }
    }

    @Override
    public void parseObject(JSONObject jsonObj) {

    }

    public List<XTMerchantCityItemModel> getList() {
        return list;
    }

    public void setList(List<XTMerchantCityItemModel> list) {
        this.list = list;
    }

    public DLPickerDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DLPickerDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
