/*
 * Shows a swipeable series of full-screen guide images, then marks first launch as done and opens
 * MainActivity. initView wires the views and the two skip buttons, and initData builds one
 * ImageView page and one indicator dot per guide image, then attaches the adapter and the page
 * listener. Each way out (either button, or dragging on the last page) posts message 2 to
 * skipHandler, whose callback calls goToMain. The page listener keeps atLastPage, isScrolling and
 * currentPage in the activity so that later callbacks can check them.
 */
package com.example.android.xintianpay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.android.xintianpay.R;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_utils.utils.ReleasableHolder;
import com.seldarel.xtlib_utils.utils.ScreenUtils;

import java.util.ArrayList;

public class LGuideActivity extends XTBaseActivity {

    private ImageView tabImage1, tabImage2, tabImage3;
    /**
     * 底部小点的图片
     */
    private LinearLayout pointGroup;

    /**
     * 左右滑动的ViewPager
     */
    private ViewPager viewPager;

    private Button skipButton;

    /**
     * 上一个页面Position位置
     */
    protected int currentPage;
    /**
     * ViewPager要用的view的list集合
     */
    private ArrayList<ImageView> pageViews;
    /**
     * 引导页图片
     */
    private static final int[] guideImages = {R.drawable.gruid1, R.drawable.gruid2, R.drawable.gruid3};

    /**
     * The callback returns false for every message, and only what == 2 leads to navigation.
     * onDestroy removes pending 2s so a delayed auto-skip cannot fire after the activity is gone.
     */
    private ReleasableHolder skipHandler = new ReleasableHolder(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                goToMain();
            }
            return false;
        }
    });
    /**
     * atLastPage is set in onPageSelected. isScrolling is true only while the user is dragging.
     */
    private boolean atLastPage = false, isScrolling = false;//现在是不是最后一页，是否正在滑动
    /**
     * Cleared the first time the auto-skip message is posted, so the many onPageScrolled calls
     * during one drag queue it only once.
     */
    private boolean canAutoSkip = true;//是否可以自动跳转主页
    @Override
    protected void initView() {
        viewPager=findView(R.id.viewpager);
        pointGroup=findView(R.id.point_group);
        skipButton=findView(R.id.bt_skip_to);
        tabImage1=findView(R.id.iv_ll1);
        tabImage2=findView(R.id.iv_ll2);
        tabImage3=findView(R.id.iv_ll3);

        findView(R.id.bt_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipHandler.sendEmptyMessage(2);
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipHandler.sendEmptyMessage(2);
            }
        });

        // The cast requires the skip button's parent in the layout to be a RelativeLayout. The
        // bottom margin is a tenth of the screen width; for example, a 1080 px wide screen gives
        // 108 px.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
        layoutParams.bottomMargin=ScreenUtils.getScreenWidth(mContext)/10;
        skipButton.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        initPages();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_l_guide;
    }

    /**
     * 初始化页面
     */
    private void initPages() {
        try {
            // 初始化页面
            pageViews = new ArrayList<>();
            ImageView imageView;
            // One page and one dot per entry, so the page count, the dot count and getCount all
            // equal guideImages.length (3).
            for (int i = 0; i < guideImages.length; i++) {
                imageView = new ImageView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(guideImages[i]);
                pageViews.add(imageView);
                ImageView imageView2 = new ImageView(this);
                // Only the first dot starts enabled, which matches currentPage = 0.
                if (i == 0) {
                    imageView2.setEnabled(true);
                } else {
                    imageView2.setEnabled(false);
                }
                pointGroup.addView(imageView2);
            }
            viewPager.setAdapter(new GuidePagerAdapter());
            viewPager.addOnPageChangeListener(new GuidePageListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 指引页面Adapter
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With getCount equal to the list size, the modulo leaves positions unchanged. The
            // same view instance is returned so that the identity check in isViewFromObject
            // matches it.
            container.addView(pageViews.get(position % pageViews.size()));
            return pageViews.get(position % pageViews.size());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * 指引页面改监听器
     */
    private class GuidePageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // 1 is dragging; settling and idle both clear the flag.
            isScrolling = state == 1;//ViewPager.SCROLL_STATE_DRAGGING
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Triggers when the last page is selected, the user is dragging, and the pixel offset
            // is 0. The 300 ms delay lets the drag finish before the activity leaves.
            if (atLastPage && isScrolling && arg2 == 0) {
                if (canAutoSkip) {
                    canAutoSkip = false;
                    skipHandler.sendEmptyMessageDelayed(2, 300L);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Worked out from the raw position, so with three pages only position 2 counts as
            // last.
            atLastPage = position == pageViews.size() - 1;
            int pos = (position) % pageViews.size();
            // The new dot is enabled before the previous one is disabled; currentPage then records
            // the new dot for the next change.
            pointGroup.getChildAt(pos).setEnabled(true);
            pointGroup.getChildAt(currentPage).setEnabled(false);
            currentPage = pos;
            // The skip button is shown only on the last page.
            if (pos == pageViews.size() - 1) {
                skipButton.setVisibility(View.VISIBLE);
            } else {
                skipButton.setVisibility(View.GONE);
            }

            // Only positions 0 to 2 have cases. A fourth guide image would leave the three tab
            // images with their previous colours.
            switch (pos) {
                case 0:
                    tabImage1.setBackgroundColor(getResources().getColor(R.color.tvf58a47));
                    tabImage2.setBackgroundColor(getResources().getColor(R.color.tva2a2a2));
                    tabImage3.setBackgroundColor(getResources().getColor(R.color.tva2a2a2));
                    break;
                case 1:
                    tabImage2.setBackgroundColor(getResources().getColor(R.color.tvf58a47));
                    tabImage1.setBackgroundColor(getResources().getColor(R.color.tva2a2a2));
                    tabImage3.setBackgroundColor(getResources().getColor(R.color.tva2a2a2));
                    break;
                case 2:
                    tabImage3.setBackgroundColor(getResources().getColor(R.color.tvf58a47));
                    tabImage1.setBackgroundColor(getResources().getColor(R.color.tva2a2a2));
                    tabImage2.setBackgroundColor(getResources().getColor(R.color.tva2a2a2));
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Drops a pending skip, including the 300 ms auto-skip, so goToMain cannot run on a
        // destroyed activity.
        skipHandler.removeMessages(2);
        super.onDestroy();
    }


    /**
     * Saves the first-launch flag as false, starts MainActivity, and finishes this activity so
     * Back does not return to the guide.
     */
    public void goToMain() {
        XTSharedPrefsUtil.saveFirstLauncher(false);
        startActivity(new Intent(LGuideActivity.this, MainActivity.class));
        finish();
    }
}
