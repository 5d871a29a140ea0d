/*
 * Binds level labels to rows whose TextView is highlighted by a label-to-Boolean map. A map passed
 * by the caller is kept as is, not copied, so a caller that edits it and refreshes the list
 * changes the highlighting. When null is passed, the adapter's own map is filled with five
 * unselected levels and "不限" selected. Labels missing from the map show as unselected.
 */
package com.seldarel.xtapp_hotel.adapter;

import android.content.Context;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_utils.utils.ListItemHolder;

import java.util.HashMap;
import java.util.List;

public class LevelAdapter extends XTBaseAdapter {

    private HashMap<String, Boolean> selectionMap = new HashMap<>();

    public LevelAdapter(Context context,List<String> datas,HashMap<String, Boolean> selectionMap) {
        super(context, datas, R.layout.popwindow_level_item_for_hotel);
        setSelectionMap(selectionMap);
    }

    /**
     * Returns the live map, so changes made through it affect later bindings.
     */
    public HashMap<String, Boolean> getSelectionMap(){
        return selectionMap;
    }

    @Override
    public void convertData(ListItemHolder holder, Object item) {
        bindLevelItem(holder,(String)item);
    }

    public void bindLevelItem(ListItemHolder holder, String item){
        TextView levelTextView = (TextView) holder.getView(R.id.level_tv);
        // The null check avoids unboxing a missing entry, which would throw.
        if (selectionMap.get(item)!=null){
            levelTextView.setSelected(selectionMap.get(item));
        }else{
            levelTextView.setSelected(false);
        }
        levelTextView.setText(item);
    }

    //填充数据
    public void setSelectionMap(HashMap<String, Boolean> selectionMap){
        if (selectionMap!=null){
            this.selectionMap = selectionMap;
        }else{
            // This fills the current map. In the constructor, that is the fresh HashMap from the
            // field initializer. A later call with null overwrites these six keys in whatever map
            // is already held.
            fillDefaultLevels();
        }
    }

    public void fillDefaultLevels(){
        selectionMap.put("经济型", false);
        selectionMap.put("二星及其他", false);
        selectionMap.put("三星及舒适", false);
        selectionMap.put("四星及高档", false);
        selectionMap.put("五星及豪华", false);
        selectionMap.put("不限", true);
    }

}
