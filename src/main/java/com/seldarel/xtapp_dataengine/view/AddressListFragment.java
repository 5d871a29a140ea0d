/*
 * Shows one level of address areas as a tappable list inside the address dialog's pager. A tap
 * marks that area selected and clears the flag on the other areas in the same list. It then
 * reports the area and this fragment's level through the XTEventListener singleton's address-click
 * listener and redraws the rows so the highlight moves. The adapter and the click handler both use
 * the list given to the constructor, so the selection flags live on those shared model objects.
 */
package com.seldarel.xtapp_dataengine.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_net.Model.XTXtecAddressAreaModel;
import com.seldarel.xtlib_utils.utils.ListItemHolder;

import java.util.List;

/**
 * The lint check is suppressed because the fragment takes its list and level through a constructor
 * rather than through arguments.
 */
@SuppressLint("ValidFragment")
public class AddressListFragment extends Fragment {
    private ListView listView;
    private List<XTXtecAddressAreaModel> areas = null;
    private XTBaseAdapter<XTXtecAddressAreaModel> adapter;
    /**
     * Level sent back with each click; the dialog treats 0 to 3 as province, city, district and
     * street. It stays -1 only until the constructor runs.
     */
    private int level = -1;
    public AddressListFragment(List<XTXtecAddressAreaModel> areaModels, int lv) {
        areas = areaModels;
        level = lv;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_address_fragment,container,false);
        listView = view.findViewById(R.id.listview_address);
        adapter = new XTBaseAdapter<XTXtecAddressAreaModel>(getActivity(), areas, R.layout.item_listview_address) {
            @Override
            public void convertData(ListItemHolder helper, XTXtecAddressAreaModel item) {
                bind(helper, item);
            }

            public void bind(ListItemHolder helper, final XTXtecAddressAreaModel item) {
                helper.setText(R.id.tv_name,item.getAreaName());
                // Row colour is read from the model's selected flag, so rebinding after
                // notifyDataSetChanged moves the highlight.
                helper.setTextColor(R.id.tv_name, Color.parseColor(item.isSelected() ? "#F58A47" : "#333333"));
                helper.setOnClickListener(R.id.ll_mian, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setSelected(true);
                        for (int i = 0; i < areas.size(); i++) {
                            XTXtecAddressAreaModel model = areas.get(i);
                            // Areas are compared by area code, so any entry sharing the tapped
                            // code keeps its flag, and null entries are skipped.
                            if(model != null && !model.getAreaCode().equals(item.getAreaCode())){
                                model.setSelected(false);
                            }
                        }
                        // The listener is read from the singleton at click time, so whichever
                        // listener was registered last receives the tap.
                        if (XTEventListener.getInstance().getOnAddressClickListener() != null) {
                            XTEventListener.getInstance().getOnAddressClickListener().addressClick(item, level);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        return view;
    }
}
