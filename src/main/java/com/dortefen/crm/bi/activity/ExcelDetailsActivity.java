/*
 * Shows the flattened PfmDetail rows as a table whose header row scrolls horizontally. onCreate
 * reads the rows and the four close dates from the intent and then calls initViews. initViews
 * labels the header, sends touches from both the header and the list to the header scroll view,
 * and gives that scroll view to the adapter.
 */
package com.dortefen.crm.bi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.bi.adapter.PfmDetailAdapter;
import com.dortefen.crm.bi.model.PfmDetail;
import com.dortefen.crm.view.ExcelHScrollView;

import java.util.ArrayList;
import java.util.List;

public class ExcelDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced in onCreate by the detail_list extra, which is null if the launching intent does
     * not include it.
     */
    private List<PfmDetail> detailList = new ArrayList<PfmDetail>();
    private PfmDetailAdapter adapter;
    private ListView listView;
    private ExcelHScrollView scrollView;
    private Button closeBtn;
    /**
     * Package-private because ExcelDetailTouchListener reads it to find the header scroll view.
     */
    RelativeLayout headLayout;
    private String closeDay, closeMonth, closeQuarter, closeYear;

    private void initViews() {
        headLayout = (RelativeLayout) this.findViewById(R.id.head);
        headLayout.setFocusable(true);
        headLayout.setClickable(true);
        headLayout.setBackgroundColor(Color.parseColor("#b2d235"));
        // The header and the list use the same kind of forwarding listener, so a drag on either
        // moves the header columns.
        headLayout.setOnTouchListener(new ExcelDetailTouchListener(this));
        TextView closeDayHint = (TextView) findViewById(R.id.close_day);
        TextView closeMouthHint = (TextView) findViewById(R.id.close_mouth);
        TextView closeQuarterHint = (TextView) findViewById(R.id.close_quarter);
        TextView closeYearHint = (TextView) findViewById(R.id.close_year);
        // A column title gets its close date appended only when one was sent, for example closeDay
        // "15" gives 日(15); otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(closeDay)) {
            closeDayHint.setText("日(" + closeDay + ")");
        }
        if (!TextUtils.isEmpty(closeMonth)) {
            closeMouthHint.setText("月(" + closeMonth + ")");
        }
        if (!TextUtils.isEmpty(closeQuarter)) {
            closeQuarterHint.setText("季度(" + closeQuarter + ")");
        }
        if (!TextUtils.isEmpty(closeYear)) {
            closeYearHint.setText("年度(" + closeYear + ")");
        }
        scrollView = (ExcelHScrollView) headLayout.findViewById(R.id.horizontalScrollView1);
        listView = (ListView) findViewById(R.id.listView1);
        listView.setOnTouchListener(new ExcelDetailTouchListener(this));
        closeBtn = (Button) this.findViewById(R.id.bi_top_close_btn);
        closeBtn.setOnClickListener(this);
        adapter = new PfmDetailAdapter(this, detailList);
        adapter.setScrollView(scrollView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bi_top_close_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuba_act_bi_excel_details);
        // The extras must be read before initViews, which uses detailList and the close fields.
        detailList = (List<PfmDetail>) getIntent().getSerializableExtra("detail_list");
        closeDay = getIntent().getStringExtra("closeday");
        closeMonth = getIntent().getStringExtra("closemouth");
        closeQuarter = getIntent().getStringExtra("closequarter");
        closeYear = getIntent().getStringExtra("closeyear");
        initViews();
        // Logs an analytics event each time this screen is created.
        MobclickAgent.onEvent(this, "event_58mis_bi_excel");
    }
}
