/*
 * Shows a calendar as one flat list mixing month title rows and day cells. getItemViewType returns
 * 1003 for XTDayForHotelModel items and 1005 for any other item, onCreateViewHolder inflates the
 * matching layout and tags its root with the type, and onBindViewHolder colours each day from its
 * state value and reports taps by position. Order of months and days and each day's state come in
 * through the dates list.
 */
package com.seldarel.xtapp_hotel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.view.CustomCalendarTextView;
import com.seldarel.xtlib_net.Model.XTDayForHotelModel;
import com.seldarel.xtlib_net.Model.XTMonthForHotelModel;
import com.seldarel.xtlib_net.Model.XTSelectDateForHotelModel;

import java.util.List;

public class SelectDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "a";
    /**
     * Positions map one-to-one to rows; any item that is not a day is cast to
     * XTMonthForHotelModel, so non-day items must be of that type.
     */
    private List<XTSelectDateForHotelModel> dates;
    private OnDateSelectListener dateListener;
    private Context context;
    private OnPeriodSelectListener periodListener;

    public SelectDateAdapter(Context context, List<XTSelectDateForHotelModel> dates) {
        this.dates = dates;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //1003 日期, 1005 月份
        if(i == 1003) {
            View dv = LayoutInflater.from(context).inflate(R.layout.layout_select_date_for_hotel_day, viewGroup, false);
            dv.setTag(1003);
            return new DayViewHolder(dv);
        } else {
            View dv = LayoutInflater.from(context).inflate(R.layout.layout_select_date_for_hotel_month, viewGroup, false);
            dv.setTag(1005);
            return new MonthViewHolder(dv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        Resources resources = context.getResources();
        if(viewHolder instanceof  DayViewHolder) {
            // The cast matches getItemViewType, which returns 1003 only for XTDayForHotelModel
            // items.
            XTDayForHotelModel date = (XTDayForHotelModel) dates.get(i);
            if (date == null) {
                return;
            }
            // A day of zero or less leaves the cell blank.
            if(date != null && date.getDay() > 0) {
                ((DayViewHolder) viewHolder).dayView.setText(date.getDay() + "");
            } else {
                ((DayViewHolder) viewHolder).dayView.setText("");
            }
            // Only states 4, 0 and 5 set a colour here; states 1, 2, 3 and 6 get theirs in the
            // branches below.
            if (date.getState() == 4) {
                ((DayViewHolder) viewHolder).dayView.setTextColor(resources.getColor(R.color.tva2a2a2));
            }
            else if (date.getState() == 0) {
                ((DayViewHolder) viewHolder).dayView.setTextColor(resources.getColor(R.color.tv4d4d4d));
            } else if(date.getState() == 5) {
                ((DayViewHolder) viewHolder).dayView.setTextColor(resources.getColor(R.color.tv4d4d4d));
            }
            ((DayViewHolder)viewHolder).dayView.setBackgroundDrawable(null);
            ((DayViewHolder)viewHolder).dayContainer.setBackgroundDrawable(null);
            ((DayViewHolder)viewHolder).hintView.setVisibility(View.GONE);

            ((DayViewHolder)viewHolder).dayView.setBackType(0);

            // Backgrounds, hint and back type were reset just above because holders are recycled;
            // each branch then applies its own look: states 1 and 2 a drawable on the text with
            // the hint shown, state 3 white text without drawable, all three back type 1002, and
            // state 6 a drawable on the container instead.
            if (date.getState() == 1) {
                ((DayViewHolder)viewHolder).dayView.setTextColor(resources.getColor(R.color.white));
                ((DayViewHolder)viewHolder).dayView.setBackgroundResource(R.drawable.back_start_selected);
                ((DayViewHolder)viewHolder).dayView.setBackType(1002);
                ((DayViewHolder)viewHolder).hintView.setVisibility(View.VISIBLE);
            } else if (date.getState() == 2) {
                ((DayViewHolder)viewHolder).dayView.setTextColor(resources.getColor(R.color.white));
                ((DayViewHolder)viewHolder).dayView.setBackgroundResource(R.drawable.back_end_selected);
                ((DayViewHolder)viewHolder).dayView.setBackType(1002);
                ((DayViewHolder)viewHolder).hintView.setVisibility(View.VISIBLE);
            } else if (date.getState() == 3) {
                ((DayViewHolder)viewHolder).dayView.setBackType(1002);
                ((DayViewHolder)viewHolder).dayView.setTextColor(resources.getColor(R.color.white));
                ((DayViewHolder)viewHolder).dayView.setBackgroundDrawable(null);
            } else if(date.getState() == 6) {
                ((DayViewHolder)viewHolder).dayView.setTextColor(resources.getColor(R.color.tv4d4d4d));
                ((DayViewHolder)viewHolder).dayContainer.setBackgroundResource(R.drawable.back_period_selected);
            }
            // A new listener on each bind captures i, the position at bind time, and reports it to
            // both listeners.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dateListener != null) {
                        dateListener.onDateSelected(i);
                    }
                    if(periodListener != null) {
                        periodListener.onPeriodSelected(i);
                    }
                }
            });
        } else if(viewHolder instanceof  MonthViewHolder) {
            // Month text is set only when non-null.
            XTMonthForHotelModel date = (XTMonthForHotelModel) dates.get(i);
            if(date != null) {
                if (date.getMonth() != null) {
                    ((MonthViewHolder) viewHolder).monthView.setText(date.getMonth());
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen by the item's class alone.
        XTSelectDateForHotelModel date = dates.get(position);
        if(date instanceof XTDayForHotelModel) {
            return 1003;
        } else {
            return 1005;
        }

    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public void setDateListener(OnDateSelectListener listener) {
        this.dateListener = listener;
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        CustomCalendarTextView dayView;
        TextView hintView;
        FrameLayout dayContainer;

        public DayViewHolder(View itemView) {
            super(itemView);
            dayView = itemView.findViewById(R.id.day);
            hintView = itemView.findViewById(R.id.hint);
            dayContainer = (FrameLayout)itemView.findViewById(R.id.day_container);
        }
    }

    class MonthViewHolder extends RecyclerView.ViewHolder {
        TextView monthView;

        public MonthViewHolder(View itemView) {
            super(itemView);
            // The inflated month layout is itself the TextView, so its root is cast directly.
            monthView = (TextView)itemView;
        }
    }

    /**
     * Receives the index in dates of the tapped day cell.
     */
    public interface OnDateSelectListener {
        void onDateSelected(int position);
    }

    public interface OnPeriodSelectListener {
        void onPeriodSelected(int position);
    }

}
