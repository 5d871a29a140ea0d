/*
 * Shows a fixed set of nine service icons in a paged grid with page indicators, and turns a tap on
 * an icon into a call to the matching opener inherited from GHomeBaseView. initView inflates the
 * layout, installs an adapter and fills it from buildIconList. It then sizes the indicator from
 * the adapter's count and attaches the click listener. The listener looks up the tapped model by
 * position and passes it to handleIconClick, which switches on the model's id, so the ids set in
 * buildIconList are what tie each icon to its action.
 */
package com.seldarel.xtapp_main.View;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.seldarel.xtapp_main.MainConstants;
import com.seldarel.xtapp_main.Model.HomeIconModel;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.pageRecycleView.XTPageRecycleView;
import com.seldarel.xtlib_net.config.UrlConfig;

import java.util.ArrayList;
import java.util.List;

public class GHomeModelView extends GHomeBaseView {

    /**
     * Paged grid that holds the icons; it is assigned in initView, so it stays null until that
     * runs.
     */
    private XTPageRecycleView pageRecyclerView;

    public GHomeModelView(Context context) {
        super(context);
    }

    public GHomeModelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GHomeModelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GHomeModelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // findViewById on the next line can reach prv_view.
        LayoutInflater.from(context).inflate(R.layout.home_modelview_layout, this, true);
        pageRecyclerView = (XTPageRecycleView) findViewById(R.id.prv_view);
        // Configures a 1 by 5 grid without dividers; every item uses the layout_home_icon layout
        // and reports the same item type, so all icons are bound alike.
        pageRecyclerView.setGridLayout(1, 5)
                .setDividerEnabled(false)
                .setAdapter(new HeaderFooterAdapter<HomeIconModel>(context) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.layout_home_icon;
                    }

                    @Override
                    public int getItemBindingId(int viewType) {
                        return MainConstants.DEFAULT_COUNT;
                    }

                    @Override
                    public int getBindingMode() {
                        return 0;
                    }

                    @Override
                    public void bindItem(HeaderFooterAdapter.BindingViewHolder holder, int position, HomeIconModel iconModel) {
                    }

                    @Override
                    public int getItemType(int position) {
                        return 1;
                    }
                });

        ((HeaderFooterAdapter<HomeIconModel>) pageRecyclerView.getAdapter()).replaceItems(buildIconList());
        pageRecyclerView.setIndicatorColors(R.drawable.g_home_indicator_select, R.drawable.g_home_indicator_default);
        pageRecyclerView.setIndicatorStyle(10, 2, 5);
        // Must stay after replaceItems: the count is read from the adapter at this moment, and
        // with no header or footer added it is nine for buildIconList. Read any earlier, it would
        // not include the icons.
        pageRecyclerView.setItemCount(pageRecyclerView.getAdapter().getItemCount());

        ((HeaderFooterAdapter<HomeIconModel>) pageRecyclerView.getAdapter()).setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // Reads the model back from the adapter by position rather than using the item
                // argument, so the id switch in handleIconClick sees the adapter's current list.
                HomeIconModel model = ((HeaderFooterAdapter<HomeIconModel>) pageRecyclerView.getAdapter()).getItem(position);
                handleIconClick(model);
            }
        });
    }

    /**
     * Builds the icons in display order, giving each entry an id that handleIconClick maps to an
     * action, plus a label, a drawable and showClew false. Changing an id here without changing
     * the matching case in handleIconClick leaves that icon doing nothing on tap.
     */
    private List<HomeIconModel> buildIconList() {

        List<HomeIconModel> iconModelList = new ArrayList<HomeIconModel>();

        HomeIconModel oilModel = new HomeIconModel();
        oilModel.setId(1);
        oilModel.setName("特惠加油");
        oilModel.setShowClew(false);
        oilModel.setResourceIcon(R.drawable.home_icon_oil);
        iconModelList.add(oilModel);

        HomeIconModel phoneModel = new HomeIconModel();
        phoneModel.setId(0);
        phoneModel.setName("充话费");
        phoneModel.setShowClew(false);
        phoneModel.setResourceIcon(R.drawable.home_icon_phone);
        iconModelList.add(phoneModel);

        HomeIconModel movieModel = new HomeIconModel();
        movieModel.setId(20);
        movieModel.setName("电影票");
        movieModel.setShowClew(false);
        movieModel.setResourceIcon(R.drawable.home_icon_creditcard);
        iconModelList.add(movieModel);

        HomeIconModel trainModel = new HomeIconModel();
        trainModel.setId(16);
        trainModel.setName("火车票");
        trainModel.setShowClew(false);
        trainModel.setResourceIcon(R.drawable.home_icon_train);
        iconModelList.add(trainModel);

        HomeIconModel livingExpensesModel = new HomeIconModel();
        livingExpensesModel.setId(12);
        livingExpensesModel.setName("生活缴费");
        livingExpensesModel.setShowClew(false);
        livingExpensesModel.setResourceIcon(R.drawable.home_icon_living);
        iconModelList.add(livingExpensesModel);

        HomeIconModel illegalModel = new HomeIconModel();
        illegalModel.setId(10);
        illegalModel.setName("车辆违章");
        illegalModel.setShowClew(false);
        illegalModel.setResourceIcon(R.drawable.home_icon_peccancy);
        iconModelList.add(illegalModel);

        HomeIconModel carWashModel = new HomeIconModel();
        carWashModel.setId(15);
        carWashModel.setName("爱洗车");
        carWashModel.setShowClew(false);
        carWashModel.setResourceIcon(R.drawable.home_icon_carwash);
        iconModelList.add(carWashModel);

        HomeIconModel flowModel = new HomeIconModel();
        flowModel.setId(5);
        flowModel.setName("充流量");
        flowModel.setShowClew(false);
        // Only this entry sets a clew drawable, yet its showClew flag is still false like every
        // other entry.
        flowModel.setClewId(R.drawable.home_flow_top);
        flowModel.setResourceIcon(R.drawable.home_icon_flow);
        iconModelList.add(flowModel);

        HomeIconModel ticketModel = new HomeIconModel();
        ticketModel.setId(8);
        ticketModel.setName("在线购券");
        ticketModel.setShowClew(false);
        ticketModel.setResourceIcon(R.drawable.home_icon_ticket);
        iconModelList.add(ticketModel);

        return iconModelList;
    }

    /**
     * Dispatches on the model id; a null model, or an id without a case, falls through and does
     * nothing. For example, a tap on the second icon, whose id is 0, reaches openPhoneRecharge.
     * Cases 11, 13 and 14 have no entry in buildIconList, so they are never reached from the grid
     * and only run if a caller passes such a model to this public method.
     */
    public void handleIconClick(HomeIconModel iconModel) {

        if (iconModel != null) {
            int cardid = iconModel.getId();
            switch (cardid) {
                case 0:
                    openPhoneRecharge();
                    break;
                case 1:
                    openRefueling();
                    break;
                case 5:  //流量
                    openPhoneFlow();
                    break;
                case 12: //生活缴费
                    openLivingExpenses();
                    break;
                case 10: //车辆违章
                    openCarIllegal();
                    break;
                case 20: //电影票
                    openCinemaTicket();
                    break;
                case 16: //火车票
                    openTrainTicket();
                    break;
                case 11:
                    openAirTicket();
                    break;
                case 15: //爱洗车
                    openWashCar();
                    break;
                case 13:
                    openHotel();
                    break;
                case 14:
                    openJdShopping();
                    break;
                case 8: //在线购券
                    // The coupon opener is the only one given an argument, the URL held in
                    // UrlConfig.dimTicketUrl.
                    openOnlineCoupon(UrlConfig.dimTicketUrl);
                    break;
                default:
                    break;
            }
        }
    }
}
