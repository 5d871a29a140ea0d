/*
 * Renders the city list as one RecyclerView whose first two rows can be tag panels, followed by
 * plain city rows. getItemViewType returns 10 for position 0 and 11 for position 1 when their
 * section starts with 搜 or 热, and createCityViewHolder maps 10 to SearchHeaderViewHolder (recent
 * cities with a clear icon), 11 to HistoryHeaderViewHolder (hot cities, clear icon hidden) and any
 * other type to CityViewHolder. Taps on city rows and on tags all reach the one
 * OnCityClickListener, and the clear icon empties the history panel before notifying
 * OnSearchClearListener. setCityList swaps the backing list for filtering and rebinds every row.
 */
package com.seldarel.xtapp_hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Rows in display order; header rows are entries of this list too, so adapter positions index
     * it directly.
     */
    private List<XTCityForHotelModel> cityList;
    private OnCityClickListener cityClickListener;
    private List<XTCityForHotelModel> hotCities;
    /**
     * Tag data for the history panel; replaced with a new empty list when the clear icon is
     * tapped.
     */
    private List<XTCityForHotelModel> historyCities;
    private OnSearchClearListener clearListener;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCityViewHolder only returns CityBaseViewHolder subclasses.
        bindCityViewHolder((CityBaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCityViewHolder(viewGroup, i);
    }

    public CityListAdapter(Context context, List<XTCityForHotelModel> cityList, List<XTCityForHotelModel> hotCities, List<XTCityForHotelModel> historyCities) {
        this.cityList = cityList;
        this.context = context;
        this.hotCities = hotCities;
        this.historyCities = historyCities;
    }

    /**
     * Assigns the new reference without copying and rebinds all rows; view types are recomputed,
     * so panels appear only if the new list still has header rows at 0 and 1.
     */
    public void setCityList(List<XTCityForHotelModel> cityList) {
        this.cityList = cityList;
        notifyDataSetChanged();
    }

    public CityBaseViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        // Both panels share one layout; types 10 and 11 come from getItemViewType, and the default
        // type 0 from the superclass covers every city row.
        switch (viewType) {
            case 10://搜索历史
                View searchView = LayoutInflater.from(context).inflate(R.layout.layout_select_hot_or_history_for_hotel, parent, false);
                return new SearchHeaderViewHolder(searchView);
            case 11://热门城市
                View hotView = LayoutInflater.from(context).inflate(R.layout.layout_select_hot_or_history_for_hotel, parent, false);
                return new HistoryHeaderViewHolder(hotView);
            default:
                View normalView = LayoutInflater.from(context).inflate(R.layout.adapter_select_city_for_hotel, parent, false);
                return new CityViewHolder(normalView);
        }
    }

    public void bindCityViewHolder(final CityBaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof CityViewHolder) {
            // The position and city are captured by the click listener, so a tap reports the
            // values from this binding.
            final int realPosition = holder.getAdapterPosition();
            final XTCityForHotelModel city = cityList.get(realPosition);
            if (city == null) {
                return;
            }
            ((CityViewHolder)holder).nameView.setText(city.getName());
            ((CityViewHolder)holder).nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cityClickListener != null) {
                        cityClickListener.onCityClick(realPosition, city);
                    }
                }
            });
        }
        if (holder instanceof HistoryHeaderViewHolder) {
            final int realPosition = holder.getAdapterPosition();
            // The row entry is only checked for null; the panel content comes from hotCities, not
            // from the row.
            final XTCityForHotelModel city = cityList.get(realPosition);
            if (city == null) {
                return;
            }
            HistoryHeaderViewHolder headerViewHolder = (HistoryHeaderViewHolder) holder;
            bindTags(headerViewHolder.tagLayout, hotCities);
            setTagClickListener(headerViewHolder.tagLayout, hotCities);
            headerViewHolder.titleView.setText("热门城市");
            headerViewHolder.cleanIcon.setVisibility(View.GONE);
        }
        if (holder instanceof SearchHeaderViewHolder) {
            final int realPosition = holder.getAdapterPosition();
            final XTCityForHotelModel city = cityList.get(realPosition);
            if (city == null) {
                return;
            }
            SearchHeaderViewHolder headerViewHolder = (SearchHeaderViewHolder) holder;
            bindTags(headerViewHolder.tagLayout, historyCities);
            setTagClickListener(headerViewHolder.tagLayout, historyCities);
            // Clearing swaps in an empty list and rebinds the tags at once, then lets the listener
            // persist the cleared history.
            headerViewHolder.cleanIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyCities = new ArrayList<>();
                    bindTags(((SearchHeaderViewHolder) holder).tagLayout, historyCities);
                    if(clearListener != null) {
                        clearListener.onClearHistory();
                    }
                }
            });
            headerViewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions 0 and 1 can become panels, and only when the section's first character is
        // 搜 or 热; a filtered list that starts with an ordinary city gets type 0 there.
        if(position == 0 && TextUtils.equals("搜",cityList.get(position).getSection().substring(0,1))) {
            return 10;
        } else if(position == 1 && TextUtils.equals("热",cityList.get(position).getSection().substring(0,1))){
            return 11;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.cityClickListener = listener;
    }

    public void setOnSearchClearListener(OnSearchClearListener listener) {
        this.clearListener = listener;
    }

    private void bindTags(TagFlowLayout layout, final List<XTCityForHotelModel> tags) {
        // A fresh TagAdapter on every bind, inflating one text tag per city showing its name.
        layout.setAdapter(new TagAdapter<XTCityForHotelModel>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, XTCityForHotelModel city) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_tag_flow_item_for_hotel, parent, false);
                view.setText(city.getName());
                return view;
            }
        });
    }

    /**
     * The position passed on is the index within the tag list, not an adapter position, so tag
     * taps report a different kind of position than city rows.
     */
    private void setTagClickListener(TagFlowLayout layout, final List<XTCityForHotelModel> tags) {
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (cityClickListener != null) {
                    cityClickListener.onCityClick(position, tags.get(position));
                }
                return false;
            }
        });
    }

    public static class CityViewHolder extends CityBaseViewHolder {

        TextView nameView;

        CityViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.cp_list_item_name);
        }
    }

    public static class HistoryHeaderViewHolder extends CityBaseViewHolder{
        TagFlowLayout tagLayout;
        TextView titleView, cleanIcon;

        HistoryHeaderViewHolder(View itemView) {
            super(itemView);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.city_screenview);
            titleView = (TextView) itemView.findViewById(R.id.search_title_tv);
            cleanIcon = (TextView) itemView.findViewById(R.id.search_clean_icon);
        }
    }

    public static class SearchHeaderViewHolder extends CityBaseViewHolder {
        TagFlowLayout tagLayout;
        TextView titleView, cleanIcon;
        View divider;

        SearchHeaderViewHolder(View itemView) {
            super(itemView);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.city_screenview);
            titleView = itemView.findViewById(R.id.search_title_tv);
            cleanIcon = (TextView) itemView.findViewById(R.id.search_clean_icon);
            divider = itemView.findViewById(R.id.search_line);
        }
    }

    /**
     * Common base so onBindViewHolder can cast every holder to one type before dispatching.
     */
    static class CityBaseViewHolder extends RecyclerView.ViewHolder {

        CityBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

   public interface OnCityClickListener {
        void onCityClick(int position, XTCityForHotelModel model);
    }

    public interface OnSearchClearListener {
        void onClearHistory();
    }
}
