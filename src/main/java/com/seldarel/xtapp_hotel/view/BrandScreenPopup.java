/*
 * Brand filter dropdown: the constructor inflates the layout, sizes the window to fill the screen
 * below the anchor, loads brands into a list adapter and shows the popup at once. The brand list
 * comes from the app-wide cache in XTAppManager, or from a network request whose result is then
 * cached. Taps toggle entries in the adapter's own copy of the selection map, capped at five
 * selected brands. The OK button hands that map, plus joined id and name strings, to
 * BrandFilterListener and dismisses. The caller's map is copied at construction, so neither taps
 * nor the clear button change it.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.BrandScreenBinding;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_net.Bean.XTHotelBrandListBean;
import com.seldarel.xtlib_net.Model.XTHotelBrandModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.ListItemHolder;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 品牌筛选弹窗
 */
public class BrandScreenPopup extends PopupWindow {
    private Context context;
    private BrandFilterListener listener;
    private BrandAdapter adapter;
    /**
     * Caller's map of brandId to selected flag; it only seeds the adapter's copy and is not
     * written here.
     */
    private HashMap<String,Boolean> selectedBrands;
    /**
     * Must stay the same list instance the adapter shows, because item clicks map a position i to
     * brands.get(i).
     */
    private List<XTHotelBrandModel> brands = new ArrayList<>();
    private BrandScreenBinding binding;

    public BrandScreenPopup(Context context,View anchor,HashMap<String,Boolean> selectedBrands) {
        super(context);
        this.context = context;
        this.selectedBrands = selectedBrands;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_brand_screen_for_hotel, null,false);
        }

        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //计算弹窗高度
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Height is screen height minus the anchor's top y on screen minus 1dp; e.g. a 1920px
        // screen, an anchor at y 400 and 1dp = 3px give 1517px.
        int height = ScreenUtils.getScreenHeight(this.context) - location[1] - DensityUtils.dp2px(this.context,1.0F);
        setHeight(height);

        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(0x77000000));

        loadBrands();
        bindListeners();


        if(anchor != null){
            showAsDropDown(anchor,0,0);
        }
    }

    private void bindListeners(){
        binding.nullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A missing key and a false value both count as unselected; deselecting stores
                // false rather than removing the key, so the map keeps every brand ever touched.
                Boolean selected = adapter.selected.get(brands.get(i).getBrandId());
                if(selected != null && selected){
                    adapter.selected.put(brands.get(i).getBrandId(),false);
                }else{
                    int selectedCount = selectedCount();
                    // Blocks a sixth selection: with five true entries selectedCount returns 5 and
                    // the toast is shown, while deselecting is never blocked.
                    if(selectedCount > 4){
                        ToastUtils.show("品牌筛选最多可选5个");
                        return;
                    }
                    adapter.selected.put(brands.get(i).getBrandId(),true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        binding.okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // Passes the adapter's map itself, not a copy, together with the comma-joined
                    // ids and names.
                    listener.onConfirm(adapter.selected,getSelectedIds(),getSelectedNames());
                }
                dismiss();
            }
        });

        binding.cleanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the adapter's copy and keeps the popup open; the caller sees the
                // change only if OK is pressed afterwards.
                adapter.getSelected().clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadBrands(){
        // List height is fixed at 300dp.
        binding.brandList.setListViewHeight(DensityUtils.dp2px(context,300.0F));
        // The adapter starts on the empty brands list and receives the real list through setData
        // once it is known.
        adapter = new BrandAdapter(context,brands,selectedBrands);
        binding.brandList.setAdapter(adapter);

        // A non-empty cached list is used directly; a null or empty cache triggers the request.
        if(XTAppManager.getInstance().getAppData().getBrandModels() != null && XTAppManager.getInstance().getAppData().getBrandModels().size() > 0){
            brands = XTAppManager.getInstance().getAppData().getBrandModels();
            adapter.setData(brands);
            adapter.notifyDataSetChanged();
        }else{
            XTApiClient.getHotelBrandList(context, new RequestCallback() {
                @Override
                public void success(Object data) {
                    super.success(data);

                    // Reassigning brands keeps it the same instance the adapter gets through
                    // setData, so click positions still line up.
                    brands = ((XTHotelBrandListBean) data).getList();
                    // Stores the fetched list in the app cache so later popups skip the request.
                    XTAppManager.getInstance().getAppData().setBrandModels(brands);
                    adapter.setData(brands);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void setListener(BrandFilterListener listener) {
        this.listener = listener;
    }

    public interface BrandFilterListener{
        void onConfirm(HashMap<String,Boolean> selectedBrands,String selectedIds,String names);
    }

    class BrandAdapter extends XTBaseAdapter {

        private HashMap<String,Boolean> selected;

        public HashMap<String, Boolean> getSelected() {
            return selected;
        }

        public BrandAdapter(Context context, List<XTHotelBrandModel> data,HashMap<String,Boolean> selectedBrands) {
            super(context, data, R.layout.layout_brand_screen_for_hotel);
            // Copies the incoming selections so edits stay local until confirmation.
            this.selected = new HashMap<>(selectedBrands);
        }

        @Override
        public void convertData(ListItemHolder holder, Object item) {
            bindBrand(holder,(XTHotelBrandModel)item);
        }

        public void bindBrand(ListItemHolder holder,XTHotelBrandModel brand){
            TextView tvName = (TextView) holder.getView(R.id.brand_screen_tv);
            tvName.setText(brand.getBrandName());
            // A missing entry is tested for null first, since unboxing it would throw.
            if(selected.get(brand.getBrandId()) != null && selected.get(brand.getBrandId())){
                tvName.setSelected(true);
            }else{
                tvName.setSelected(false);
            }

        }
    }


    private int selectedCount(){
        // With fewer than five brands it returns the brand count, which is at most 4, so the limit
        // check in the click handler never triggers.
        if(brands.size() < 5){
            return brands.size();
        }
        int count = 0;
        // Otherwise it counts only true entries, skipping entries set to false by deselection.
        Iterator iterator = adapter.selected.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>) iterator.next();
            if(entry.getValue()){
                count++;
            }
        }

        return count;
    }

    private String getSelectedIds(){
        StringBuffer ids = new StringBuffer();
        // Order follows HashMap iteration, not list order, so ids and names may come out in
        // different orders.
        Iterator iterator = adapter.selected.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>) iterator.next();
            if(entry.getValue()){
                ids.append(entry.getKey());
                ids.append(",");
            }
        }

        // Drops the trailing comma; e.g. keys "12" and "35" selected give "12,35", and no
        // selection gives an empty string.
        if(ids.length() == 0){
            return "";
        }
        return ids.substring(0,ids.length() - 1);
    }

    private String getSelectedNames(){
        StringBuffer names = new StringBuffer();

        // Walks brands in list order, so only brands in the current list are named, even if the
        // map holds other ids.
        for(int i=0;i<brands.size();i++){
            if(adapter.selected.get(brands.get(i).getBrandId()) != null && adapter.selected.get(brands.get(i).getBrandId())){
                names.append(brands.get(i).getBrandName());
                names.append(",");
            }
        }

        // With no selection the default label 品牌筛选 is returned instead of an empty string.
        if(names.length() == 0){
            return "品牌筛选";
        }
        return names.substring(0,names.length() - 1);
    }

}
