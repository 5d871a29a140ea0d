/*
 * Room-type filter sheet shown full screen from the bottom, with eight toggle options in three
 * groups: cancellation, breakfast and bed. Each toggle flips its view's selected state. When a
 * selections map has been supplied, it also writes "1" or "0" under the option's visible label in
 * the group map keyed "cancel", "breakfast" or "bed". The constructor shows the popup immediately
 * with every option cleared; setSelections, chained afterwards, stores the caller's map by
 * reference and restores view states from it. OK passes that same map to onConfirm and dismisses,
 * while clean empties it, resets the views and calls onClear.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.RoomFilterBinding;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.HashMap;

/**
 * 酒店详情的房型筛选弹窗
 */
public class DetailsScreenPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private DetailsScreenCallback listener;
    /**
     * Outer key is the group name, inner key is an option's label text, and the value is "1" for
     * selected or "0" otherwise; this is the caller's map, edited in place.
     */
    private HashMap<String,HashMap<String,String>> selections;
    private RoomFilterBinding binding;

    /**
     * anchorView only decides whether and where the popup is shown; when it is null the popup is
     * built but not shown.
     */
    public DetailsScreenPopup(Context context,View anchorView) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_details_screen_for_hotel, null,false);
        }

        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(0x77000000));

        // Starts every option unselected; setSelections afterwards only changes options that have
        // a stored value.
        resetStates();
        bindClickListeners();

        if(anchorView != null){
            showAtLocation(anchorView,Gravity.BOTTOM,0,0);
        }
    }

    private void bindClickListeners(){
        binding.cancelFreeTv.setOnClickListener(this);
        binding.cancelChargeTv.setOnClickListener(this);
        binding.breakfastNoTv.setOnClickListener(this);
        binding.breakfastOnlyTv.setOnClickListener(this);
        binding.breakfastDoubleTv.setOnClickListener(this);
        binding.bedBigTv.setOnClickListener(this);
        binding.bedDoubleTv.setOnClickListener(this);
        binding.bedOnlyTv.setOnClickListener(this);
        binding.cleanTv.setOnClickListener(this);
        binding.okTv.setOnClickListener(this);
        // The surrounding layout also listens, so a tap on it closes the popup.
        binding.detailsScreenLayout.setOnClickListener(this);
    }

    private void resetStates(){
        binding.cancelFreeTv.setSelected(false);
        binding.cancelChargeTv.setSelected(false);
        binding.breakfastNoTv.setSelected(false);
        binding.breakfastOnlyTv.setSelected(false);
        binding.breakfastDoubleTv.setSelected(false);
        binding.bedBigTv.setSelected(false);
        binding.bedDoubleTv.setSelected(false);
        binding.bedOnlyTv.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Every option branch follows one pattern: flip the view, then record the new state in its
        // group map if both the outer map and that group exist; otherwise only the view changes.
        if(R.id.cancel_free == v.getId()){
            binding.cancelFreeTv.setSelected(!binding.cancelFreeTv.isSelected());
            if(selections != null){
                HashMap<String,String> childs = selections.get("cancel");
                if(childs != null){
                    // The label text is the key, so changing an option's text changes which stored
                    // entries setSelections will match.
                    childs.put(binding.cancelFreeTv.getText().toString(), binding.cancelFreeTv.isSelected() ? "1" : "0");
                }
            }
        }else if(R.id.cancel_charge == v.getId()){
            binding.cancelChargeTv.setSelected(!binding.cancelChargeTv.isSelected());
            if(selections != null){
                HashMap<String,String> childs = selections.get("cancel");
                if(childs != null){
                    childs.put(binding.cancelChargeTv.getText().toString(), binding.cancelChargeTv.isSelected() ? "1" : "0");
                }
            }
        }else if(R.id.breakfast_no == v.getId()){
            binding.breakfastNoTv.setSelected(!binding.breakfastNoTv.isSelected());
            if(selections != null){
                HashMap<String,String> childs = selections.get("breakfast");
                if(childs != null){
                    childs.put(binding.breakfastNoTv.getText().toString(), binding.breakfastNoTv.isSelected() ? "1" : "0");
                }
            }
        }else if(R.id.breakfast_only == v.getId()){
            binding.breakfastOnlyTv.setSelected(!binding.breakfastOnlyTv.isSelected());
            if(selections != null){
                HashMap<String,String> childs = selections.get("breakfast");
                if(childs != null){
                    childs.put(binding.breakfastOnlyTv.getText().toString(), binding.breakfastOnlyTv.isSelected() ? "1" : "0");
                }
            }
        }else if(R.id.breakfast_double == v.getId()){
            binding.breakfastDoubleTv.setSelected(!binding.breakfastDoubleTv.isSelected());
            if(selections != null){
                HashMap<String,String> childs = selections.get("breakfast");
                if(childs != null){
                    childs.put(binding.breakfastDoubleTv.getText().toString(), binding.breakfastDoubleTv.isSelected() ? "1" : "0");
                }
            }
        }else if(R.id.bed_big == v.getId()){
            binding.bedBigTv.setSelected(!binding.bedBigTv.isSelected());
            if(selections != null){
                HashMap<String,String> childs = selections.get("bed");
                if(childs != null){
                    childs.put(binding.bedBigTv.getText().toString(), binding.bedBigTv.isSelected() ? "1" : "0");
                }
            }
        }else if(R.id.bed_double == v.getId()){
            binding.bedDoubleTv.setSelected(!binding.bedDoubleTv.isSelected());
            if(selections != null){
                HashMap<String,String> childs = selections.get("bed");
                if(childs != null){
                    childs.put(binding.bedDoubleTv.getText().toString(), binding.bedDoubleTv.isSelected() ? "1" : "0");
                }
            }
        }else if(R.id.bed_only == v.getId()){
            binding.bedOnlyTv.setSelected(!binding.bedOnlyTv.isSelected());
            if(selections != null){
                HashMap<String,String> childs = selections.get("bed");
                if(childs != null){
                    childs.put(binding.bedOnlyTv.getText().toString(), binding.bedOnlyTv.isSelected() ? "1" : "0");
                }
            }
        }else if(R.id.pop_clean == v.getId()){
            if(selections != null){
                // Clears the outer map, which removes the group maps too, so later toggles find no
                // group and change only the views until setSelections supplies groups again.
                selections.clear();
            }
            resetStates();
            if(listener != null){
                // Clean keeps the popup open; onClear lets the caller react at once, before any
                // confirm.
                listener.onClear();
            }
        }else if(R.id.pop_ok == v.getId()){
            if(listener != null){
                // Hands over the same map reference given to setSelections, or null if it was
                // never set.
                listener.onConfirm(selections);
            }
            dismiss();
        }else if(R.id.pop_details_screen_ll == v.getId()){
            // Dismisses without calling onConfirm, but toggles made so far have already been
            // written to the map.
            dismiss();
        }
    }

    /**
     * onConfirm receives the raw group map; onClear fires only from the clean button.
     */
    public interface DetailsScreenCallback{
        void onConfirm(HashMap<String,HashMap<String,String>> selections);
        void onClear();
    }

    /**
     * Returns this so calls can be chained after the constructor.
     */
    public DetailsScreenPopup setListener(DetailsScreenCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Reads the bound views, so it works only after construction; passing null leaves the views as
     * reset and stops toggles from being recorded.
     */
    public DetailsScreenPopup setSelections(HashMap<String,HashMap<String,String>> selections){
        this.selections = selections;
        if(selections != null){
            HashMap<String,String> childs = selections.get("cancel");
            if(childs != null){
                // Looks up by the view's current text; a missing or empty value leaves the view
                // unchanged.
                String isSelect = childs.get(binding.cancelFreeTv.getText().toString());
                if(StringUtils.isNotEmpty(isSelect)){
                    // Any non-empty value other than "1", such as "0", unselects the view.
                    binding.cancelFreeTv.setSelected(isSelect.equals("1") ? true : false);
                }

                isSelect = childs.get(binding.cancelChargeTv.getText().toString());
                if(StringUtils.isNotEmpty(isSelect)){
                    binding.cancelChargeTv.setSelected(isSelect.equals("1") ? true : false);
                }
            }

            // Groups are restored independently; a missing group leaves its options unselected.
            childs = selections.get("breakfast");
            if(childs != null){
                String isSelect = childs.get(binding.breakfastNoTv.getText().toString());
                if(StringUtils.isNotEmpty(isSelect)){
                    binding.breakfastNoTv.setSelected(isSelect.equals("1") ? true : false);
                }

                isSelect = childs.get(binding.breakfastOnlyTv.getText().toString());
                if(StringUtils.isNotEmpty(isSelect)){
                    binding.breakfastOnlyTv.setSelected(isSelect.equals("1") ? true : false);
                }

                isSelect = childs.get(binding.breakfastDoubleTv.getText().toString());
                if(StringUtils.isNotEmpty(isSelect)){
                    binding.breakfastDoubleTv.setSelected(isSelect.equals("1") ? true : false);
                }
            }

            childs = selections.get("bed");
            if(childs != null){
                String isSelect = childs.get(binding.bedBigTv.getText().toString());
                if(StringUtils.isNotEmpty(isSelect)){
                    binding.bedBigTv.setSelected(isSelect.equals("1") ? true : false);
                }

                isSelect = childs.get(binding.bedDoubleTv.getText().toString());
                if(StringUtils.isNotEmpty(isSelect)){
                    binding.bedDoubleTv.setSelected(isSelect.equals("1") ? true : false);
                }

                isSelect = childs.get(binding.bedOnlyTv.getText().toString());
                if(StringUtils.isNotEmpty(isSelect)){
                    binding.bedOnlyTv.setSelected(isSelect.equals("1") ? true : false);
                }
            }
        }

        return this;
    }
}
