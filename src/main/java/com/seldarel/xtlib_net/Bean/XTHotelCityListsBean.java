/*
 * Parses a JSON array into XTCityForHotelModel entries, in array order. parseArray does all the
 * work and parseObject ignores its input.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelCityListsBean extends XTBaseBean {

	private List<XTCityForHotelModel> list = new ArrayList<XTCityForHotelModel>();

	@Override
	public void parseObject(JSONObject object) {
	}

	@Override
	public void parseArray(JSONArray arr) {
		// Null leaves the list unchanged. Otherwise the list is cleared and rebuilt from each
		// object entry, skipping null results from getObjectAt.
		if (arr != null) {
			list.clear();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject jsonObject = JsonUtils.getObjectAt(arr, i);
				if (jsonObject != null) {
					XTCityForHotelModel model = new XTCityForHotelModel();
					model.parseJson(jsonObject);
					list.add(model);
				}
			}
		}
	}

	public List<XTCityForHotelModel> getList() {
		return list;
	}

	public void setList(List<XTCityForHotelModel> list) {
		this.list = list;
	}
}
