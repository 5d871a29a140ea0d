/*
 * Star rating row: a LinearLayout that inflates a five-star layout into itself and shows as many
 * stars as a numeric rating string gives. Every constructor goes through inflateLayout, so the
 * binding exists whether the view is built in code or from XML.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.StarRatingBinding;

public class StarView extends LinearLayout {

    private Context context;
    private StarRatingBinding binding;

    public StarView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public StarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }


    private void inflateLayout(Context context) {
        this.context = context;
        // attachToRoot true makes the inflated star views children of this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context),R.layout.layout_star_view,this,true);
    }

    public void setStarRate(String stars){
        int totalStar = 0;
        try{
            // A non-numeric or null string throws NumberFormatException, which is caught here and
            // leaves totalStar at 0.
            totalStar = Integer.parseInt(stars);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        // Ratings 1 to 4 show that many stars from the left; e.g. "3" shows star1 to star3 and
        // hides star4 and star5.
        if(1 == totalStar){
            binding.star1.setVisibility(VISIBLE);
            binding.star2.setVisibility(GONE);
            binding.star3.setVisibility(GONE);
            binding.star4.setVisibility(GONE);
            binding.star5.setVisibility(GONE);
        }else if(2 == totalStar){
            binding.star1.setVisibility(VISIBLE);
            binding.star2.setVisibility(VISIBLE);
            binding.star3.setVisibility(GONE);
            binding.star4.setVisibility(GONE);
            binding.star5.setVisibility(GONE);
        }else if(3 == totalStar){
            binding.star1.setVisibility(VISIBLE);
            binding.star2.setVisibility(VISIBLE);
            binding.star3.setVisibility(VISIBLE);
            binding.star4.setVisibility(GONE);
            binding.star5.setVisibility(GONE);
        }else if(4 == totalStar){
            binding.star1.setVisibility(VISIBLE);
            binding.star2.setVisibility(VISIBLE);
            binding.star3.setVisibility(VISIBLE);
            binding.star4.setVisibility(VISIBLE);
            binding.star5.setVisibility(GONE);
        }else if(4 < totalStar){
            binding.star1.setVisibility(VISIBLE);
            binding.star2.setVisibility(VISIBLE);
            binding.star3.setVisibility(VISIBLE);
            binding.star4.setVisibility(VISIBLE);
            binding.star5.setVisibility(VISIBLE);
        }
    }
}
