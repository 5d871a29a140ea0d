/*
 * Lets the user pick a hotel search keyword by typing, by tapping a history tag, or by tapping a
 * popular location fetched for the city code in the intent. Every choice is saved to the keyword
 * history in shared preferences and posted as a SearchKeywordEvent for the hotel list, and then
 * the screen closes. The clean icon wipes both the shown history and the stored model.
 */
package com.seldarel.xtapp_hotel.activity;

import android.content.Intent;
import android.view.View;

import com.seldarel.xtapp_dataengine.Event.SearchKeywordEvent;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.HotelSearchBinding;
import com.seldarel.xtapp_hotel.view.SearchForHotelView;
import com.seldarel.xtapp_hotel.view.SearchTagView;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Bean.XTHotplacesBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTKeywordForHotelModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索（关键字）
 */
public class SearchKeywordForHotelActivity extends XTBaseBindingActivity implements SearchForHotelView.SearchListener, SearchTagView.TagListener {

    private HotelSearchBinding binding;
    private String cityCode;
    private List<String> keywords = new ArrayList<>();


    @Override
    protected int getContentResId() {
        return R.layout.activity_search_keyword_for_hotel;
    }

    @Override
    protected void initView() {
        binding = (HotelSearchBinding) getBindingVM();
        setTitle("关键字搜索");
        binding.searchHistoryTag.setSearchTitleText("搜索历史");
        binding.searchLocationTag.setSearchTitleText("热门位置");
        binding.searchLocationTag.hideCleanButton();
        binding.searchHistoryTag.showHistoryLabel();
        binding.searchHistoryTag.setOnCleanListenter(this);
        binding.searchHistoryTag.setTagListenter(this);
        binding.searchLocationTag.setTagListenter(this);
        binding.searchLayout.setSearchListenter(this);
        binding.searchLayout.setCancelListenter(this);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        cityCode = intent.getStringExtra("city_code");
        // Popular locations load asynchronously; on success the returned list fills the location
        // tags.
        XTApiClient.getHotplaces(this, cityCode, new RequestCallback() {
            @Override
            public void success(Object model) {
                onHotplacesLoaded((XTHotplacesBean) model);
            }
            public void onHotplacesLoaded(XTHotplacesBean model) {
                super.success(model);
                binding.searchLocationTag.setList(model.getHotplacesList());
            }
        });

        // History is shown only when a saved model exists.
        XTKeywordForHotelModel tagModel = XTSharedPrefsUtil.getKeywordModel(this);
        if (tagModel != null) {
            binding.searchHistoryTag.setList(tagModel.getKeywords());
        }
        binding.searchLocationTag.setList(keywords);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.search_clean_icon) {
            //清除历史记录
            binding.searchHistoryTag.setList(new ArrayList());
            XTSharedPrefsUtil.saveKeywordModel(this, null);
        } else if (v.getId() == R.id.search_cancel) {
            binding.searchLayout.clearText();
            KeyboardUtils.hideKeyboard(this);
        }
    }

    @Override
    public void onSearch(String keyword) {
        //保存搜索记录
        saveKeyword(keyword);
        // The keyword is saved before the event is posted; the hotel list's showEvent takes it and
        // reloads.
        postEvent(new SearchKeywordEvent().setKeywordText(keyword));
        finish();
    }

    /**
     * Keeps the newest keyword first. Only the first 9 stored entries are scanned, any equal to
     * the new keyword are dropped, and the keyword is put at index 0, so the list never exceeds
     * 10. For example, stored a to j with keyword c scans a to i and removes c, giving
     * c,a,b,d,e,f,g,h,i.
     */
    private void saveKeyword(String keyword) {
        XTKeywordForHotelModel tagModel = XTSharedPrefsUtil.getKeywordModel(this);
        if (tagModel != null) {
            List<String> tags = tagModel.getKeywords();
            List<String> tagsTemp = new ArrayList<>();
            int size = tags.size();
            if (size > 9) {
                size = 9;
            }
            for (int i = 0; i < size; i++) {
                if (!tags.get(i).equals(keyword)) {
                    tagsTemp.add(tags.get(i));
                }
            }
            tagsTemp.add(0, keyword);
            tagModel.setKeywords(tagsTemp);
        } else {
            tagModel = new XTKeywordForHotelModel();
            List<String> tagsTemp = new ArrayList<>();
            tagsTemp.add(0, keyword);
            tagModel.setKeywords(tagsTemp);
        }
        XTSharedPrefsUtil.saveKeywordModel(this, tagModel);
    }

    @Override
    public void onTagClick(String key) {
        //保存搜索记录
        saveKeyword(key);
        // Tags follow the same save, post and close path as typed searches.
        postEvent(new SearchKeywordEvent().setKeywordText(key));
        finish();
    }
}
