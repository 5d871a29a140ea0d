/*
 * Registers an ARouter provider that opens the detail screen for an order, picking the route from
 * the numeric order type. openOrder navigates with the stored application context and no callback.
 * routeOrder lets callers pass their own context and callback.
 */
package com.seldarel.xtapp_dataengine.providerImpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.bootstrap.AppBootstrap;
import com.seldarel.xtlib_net.api.Endpoints;

@Route(path = "/service/OrderDetailService")
public class LOrderDetailServiceImpl implements LOrderDetailService {

    /**
     * Nothing to prepare; ARouter calls init when it creates the provider.
     */
    @Override
    public void init(Context context) {

    }

    public void openOrder(int orderType, String orderCode) {
        // Relies on AppBootstrap having been initialised, since it passes the stored application
        // as the context.
        routeOrder(AppBootstrap.getApp(), orderType, orderCode, null);
    }

    public void routeOrder(Context context, int orderType, String orderid, NavigationCallback callBack) {
        // Type 13 opens a web page whose URL is the endpoint plus the id, e.g. id A1 gives the
        // endpoint followed by ?orderId=A1&.
        if (orderType == 13) {
            String url = Endpoints.bbslOrderDetail + "?orderId=" + orderid + "&";
            ARouter.getInstance()
                    .build("/webh5/LTrainTicketActivity")
                    .withString("title", "飞机票")
                    .withString("weburl", url)
                    .navigation(context, callBack);
        } else if (orderType == 14) {
            // Types 14 and 20 navigate without the given context or callback, so callBack is never
            // invoked for them.
            ARouter.getInstance()
                    .build("/webh5/LNewTrainTicketActivity")
                    .withString("trainOrderId", orderid)
                    .withString("title", "火车票")
                    .withBoolean("websign", false)
                    .navigation();
        } else if (orderType == 20) {
            ARouter.getInstance().build("/webh5/LMovieTicketActivity")
                    .withString("movieOrderId", orderid)
                    .withString("title", "电影票")
                    .withBoolean("websign", false)
                    .navigation();
        } else {
            // Any other type, including negative or unknown values, opens the generic order detail
            // screen and passes the type along.
            ARouter.getInstance().build("/order/OrderDetailNewActivity")
                    .withString("orderid", orderid)
                    .withInt("type", orderType)
                    .navigation(context, callBack);
        }
    }
}
