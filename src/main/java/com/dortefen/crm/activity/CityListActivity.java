/*
 * Shows a city picker. The city list arrives as a serializable Intent extra, and each city's value
 * gets an index letter taken from the first character of characterParser's output. The entries are
 * then sorted with PinyinComparator and shown through SortAdapter beside a SideBar letter index.
 * onCreate must call loadCities before initCityList, because the sort and the adapter use the
 * sortModels that loadCities builds.
 */
package com.dortefen.crm.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.UserCity;
import com.dortefen.crm.pinyin.CharacterParser;
import com.dortefen.crm.pinyin.PinyinComparator;
import com.dortefen.crm.pinyin.SideBar;
import com.dortefen.crm.pinyin.SortAdapter;
import com.dortefen.crm.pinyin.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述：城市选择界面
 * 
 */
public class CityListActivity extends BaseActivity {
    ListView cityListView;
    SortAdapter sortAdapter;
    private SideBar sideBar;
    private TextView dialogText;
    private List<SortModel> sortModels;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private List<UserCity> cities;

    /**
     * Linear search by value that returns the first city when nothing matches, so the list must
     * not be empty for that fallback.
     */
    UserCity findCityByValue(String city_name) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getValue().equals(city_name)) {
                return cities.get(i);
            }
        }
        return cities.get(0);
    }

    private List<SortModel> buildSortModels(String[] data) {
        List<SortModel> sortModels = new ArrayList<SortModel>();
        for (int i = 0; i < data.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setValue(data[i]);
            String pinyin = characterParser.getSelling(data[i]);
            // Only the first character of getSelling's result decides the group: "shanghai" gives
            // "S", and a leading digit gives "#". The result must have at least one character.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            sortModels.add(sortModel);
        }
        return sortModels;
    }

    /**
     * 方法描述：加载城市列表
     */
    private void loadCities() {
        // The parser must be set before buildSortModels runs, because every entry is passed
        // through it.
        characterParser = CharacterParser.getInstance();
        cities = (List<UserCity>) getIntent().getSerializableExtra("action_to_city_baseinfo");
        // data holds the city values in the same order as cities.
        String[] data = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            data[i] = cities.get(i).getValue();
        }
        sortModels = buildSortModels(data);
    }

    /**
     * 方法描述：设置城市列表数据
     */
    private void initCityList() {
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        // The side bar is given the dialog TextView to use while a letter is being touched.
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new CityListLetterListener(this));
        cityListView = (ListView) findViewById(R.id.country_lvcountry);
        cityListView.setOnItemClickListener(new CityListItemClickListener(this));
        // Sorting happens before the adapter is created, so the adapter receives the list already
        // in order.
        Collections.sort(sortModels, pinyinComparator);
        sortAdapter = new SortAdapter(this, sortModels);
        cityListView.setAdapter(sortAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MisApplication.getInstance().addActivity(this);
        // The content view must be set before initCityList looks up the side bar and list view.
        setCRMContentView(R.layout.wuba_act_crm_city_list);
        mTitleBar = getTitleBar();
        mTitleBar.setRightLayoutVisiable(false);
        mTitleBar.setTitleText(getResources().getString(R.string.choose_city));
        mTitleBar.setLeftBtnListener(new CityListBackListener(this));
        loadCities();
        initCityList();
    }
}
