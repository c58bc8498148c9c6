/*
 * Shows SaleDetail rows in the same table layout that ExcelDetailsActivity uses, with a header
 * whose columns scroll horizontally. onCreate reads the rows. initViews then reads the four close
 * dates, labels the header, sends touches from the header and the list to the header scroll view,
 * and builds the adapter.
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

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.bi.adapter.SaleDetailAdapter;
import com.dortefen.crm.bi.model.SaleDetail;
import com.dortefen.crm.view.ExcelHScrollView;

import java.util.ArrayList;
import java.util.List;

public class SalesExcelDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced in onCreate by the detail_list extra, which is null if the launching intent does
     * not include it.
     */
    private List<SaleDetail> detailList = new ArrayList<SaleDetail>();
    private SaleDetailAdapter adapter;
    private ListView listView;
    private ExcelHScrollView scrollView;
    private Button closeBtn;
    private String closeDay, closeMonth, closeQuarter, closeYear;
    /**
     * Package-private because SalesExcelDetailTouchListener reads it to reach the header scroll
     * view.
     */
    RelativeLayout headLayout;


    private void initViews() {
        headLayout = (RelativeLayout) this.findViewById(R.id.head);
        headLayout.setFocusable(true);
        headLayout.setClickable(true);
        headLayout.setBackgroundColor(Color.parseColor("#b2d235"));
        // The close dates are read here rather than in onCreate, so initViews both reads them and
        // shows them.
        closeDay = getIntent().getStringExtra("closeday");
        closeMonth = getIntent().getStringExtra("closemouth");
        closeQuarter = getIntent().getStringExtra("closequarter");
        closeYear = getIntent().getStringExtra("closeyear");
        headLayout.setOnTouchListener(new SalesExcelDetailTouchListener(this));
        scrollView = (ExcelHScrollView) headLayout.findViewById(R.id.horizontalScrollView1);
        TextView closeDayHint = (TextView) findViewById(R.id.close_day);
        TextView closeMouthHint = (TextView) findViewById(R.id.close_mouth);
        TextView closeQuarterHint = (TextView) findViewById(R.id.close_quarter);
        TextView closeYearHint = (TextView) findViewById(R.id.close_year);
        // A column title is replaced only when its date is non-empty, for example closeDay "15"
        // gives 日(15); otherwise the layout text stays.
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
        listView = (ListView) findViewById(R.id.listView1);
        // The header and the list use the same kind of forwarding listener, so a drag on either
        // moves the header columns.
        listView.setOnTouchListener(new SalesExcelDetailTouchListener(this));
        closeBtn = (Button) this.findViewById(R.id.bi_top_close_btn);
        closeBtn.setOnClickListener(this);
        adapter = new SaleDetailAdapter(this, detailList);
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
        // Uses the same layout resource as ExcelDetailsActivity, so the view ids looked up in
        // initViews are shared with that screen.
        setContentView(R.layout.wuba_act_bi_excel_details);
        detailList = (List<SaleDetail>) getIntent().getSerializableExtra("detail_list");
        initViews();
    }
}
