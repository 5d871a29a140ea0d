/*
 * Assembles home screen data from one object response: a ticket item, an order item, a bill item
 * and a banner list. The three items are read from a nested homeView object when one exists,
 * otherwise from the top level. The banners array is written to a file in the storage root, then
 * parseArray turns it into XTBannelItemModel entries. getBannerPath is static, so other code can
 * find that file without a bean.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBannelItemModel;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;
import com.seldarel.xtlib_net.Model.XTOiarItemModel;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;
import com.seldarel.xtlib_net.api.Endpoints;
import com.seldarel.xtlib_utils.utils.FileNameUtils;
import com.seldarel.xtlib_utils.utils.FileUtils;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHomeBean extends XTBaseBean {

    /**
     * Filled from the homeTicket key. Like the order and bill models, it is replaced only when its
     * key yields an object, so a response without it leaves the earlier value.
     */
    private XTOiarItemModel oiarItemModel;
    private XTOrderItemModel orderItemModel;
    private List<XTBannelItemModel> list = new ArrayList<XTBannelItemModel>();

    private XTBillInfoModel billInfoModel;

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            JSONObject homeView = JsonUtils.getObject(object, "homeView");
            JSONObject obj = null;
            // Only one layout is read. If homeView exists, the top-level homeTicket, homeOrder and
            // homeBill are not consulted, even when homeView lacks them.
            if (homeView != null) {
                obj = JsonUtils.getObject(homeView, "homeTicket");
                if (obj != null) {
                    oiarItemModel = new XTOiarItemModel();
                    oiarItemModel.parseJson(obj);
                }
                obj = JsonUtils.getObject(homeView, "homeOrder");
                if (obj != null) {
                    orderItemModel = new XTOrderItemModel();
                    orderItemModel.parseJson(obj);
                }
                obj = JsonUtils.getObject(homeView, "homeBill");
                if (obj != null) {
                    billInfoModel = new XTBillInfoModel();
                    billInfoModel.parseJson(obj);
                }
            } else {
                obj = JsonUtils.getObject(object, "homeTicket");
                if (obj != null) {
                    oiarItemModel = new XTOiarItemModel();
                    oiarItemModel.parseJson(obj);
                }
                obj = JsonUtils.getObject(object, "homeOrder");
                // The lower-case key is tried first, and "HomeOrder" only when it is absent. This
                // fallback exists only at the top level, not inside homeView.
                if (obj == null) {
                    obj = JsonUtils.getObject(object, "HomeOrder");
                }
                if (obj != null) {
                    orderItemModel = new XTOrderItemModel();
                    orderItemModel.parseJson(obj);
                }
                obj = JsonUtils.getObject(object, "homeBill");
                if (obj != null) {
                    billInfoModel = new XTBillInfoModel();
                    billInfoModel.parseJson(obj);
                }
            }
            // Banners are always read from the top-level object, whichever layout held the three
            // items. If the array is missing, the banner list keeps its old contents.
            JSONArray arr = JsonUtils.getArray(object, "banners");
            if (arr != null) {
                // keep the raw banner list on disk before parsing it
                FileUtils.writeFile(getBannerPath().getAbsolutePath(), arr.toString());
                parseArray(arr);
            }
        }
    }

    @Override
    public void parseArray(JSONArray arr) {
        // Null keeps the list. Otherwise it is cleared and refilled with object entries only.
        // parseObject calls this after writing the banner file, and as a public method it can also
        // be given a cached array directly.
        if (arr != null) {
            list.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = JsonUtils.getObjectAt(arr, i);
                if (jsonObject != null) {
                    XTBannelItemModel model = new XTBannelItemModel();
                    model.parseJson(jsonObject);
                    list.add(model);
                }
            }
        }
    }

    /**
     * Combines StorageUtils.getRootDir() with the name FileNameUtils.toFileName derives from
     * Endpoints.banners, so readers get the same path that parseObject writes to.
     */
    public static File getBannerPath() {
        return new File(StorageUtils.getRootDir(), FileNameUtils.toFileName(Endpoints.banners));
    }

    public XTOiarItemModel getOiarItemModel() {
        return oiarItemModel;
    }

    public void setOiarItemModel(XTOiarItemModel oiarItemModel) {
        this.oiarItemModel = oiarItemModel;
    }

    public XTOrderItemModel getOrderItemModel() {
        return orderItemModel;
    }

    public void setOrderItemModel(XTOrderItemModel orderItemModel) {
        this.orderItemModel = orderItemModel;
    }

    public List<XTBannelItemModel> getList() {
        return list;
    }

    public void setList(List<XTBannelItemModel> list) {
        this.list = list;
    }

    public XTBillInfoModel getBillInfoModel() {
        return billInfoModel;
    }

    public void setBillInfoModel(XTBillInfoModel billInfoModel) {
        this.billInfoModel = billInfoModel;
    }
}
