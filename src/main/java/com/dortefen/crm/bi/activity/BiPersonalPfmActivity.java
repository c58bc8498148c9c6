/*
 * Shows one salesperson's performance figures (amount, last-month and last-year amounts, qoq and
 * yoy) and reloads them whenever the user picks another category or date range. onCreate sets up
 * the title bar, then readIntent takes the salesperson, the starting filters and the title from
 * the launching intent, and initViews binds the views and issues the first request. Two dropdown
 * popups anchored under topLine report choices back through onCategorySelected and
 * onDateFilterSelected, which update the pfmType, dateType and filterDate fields and call
 * loadData. Successful replies go to a PersonalPfmResponseListener built on this activity, while
 * failures come back to onErrorResponse, which switches between the timeout, no-data and normal
 * layouts.
 */
package com.dortefen.crm.bi.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.bi.calc.ValueStyler;
import com.dortefen.crm.bi.model.SalesPfm;
import com.dortefen.crm.bi.model.SalesPfmDetail;
import com.dortefen.crm.bi.view.CategoryFilter;
import com.dortefen.crm.bi.view.CategoryFilterCallback;
import com.dortefen.crm.bi.view.CategoryFilterPopup;
import com.dortefen.crm.bi.view.DateFilterPopup;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.NetworkError;
import com.dortefen.crm.http.volley.NoConnectionError;
import com.dortefen.crm.http.volley.ServerError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.FontLoader;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.view.autotextview.AutoTextView;

import java.util.HashMap;

public class BiPersonalPfmActivity extends BaseActivity implements View.OnClickListener,
        CategoryFilter, CategoryFilterCallback, ErrorListener {
    final static String TAG = BiPersonalPfmActivity.class.getSimpleName();
    private MisTitleBar titleBar;
    /**
     * 1-based category index: the button label is CATEGORY_NAMES[pfmType - 1], and a picked list
     * position p is stored as p + 1.
     */
    private int pfmType;
    /**
     * Date granularity code sent as dateType; it starts at the intent value, or 2 when absent, and
     * is then replaced by the date popup's choice.
     */
    private int dateType;
    /**
     * Both popups are created on the first toggle and then reused, so filter values passed to the
     * toggle methods later never reach an existing popup.
     */
    private DateFilterPopup dateFilterPopup = null;
    private CategoryFilterPopup categoryFilterPopup = null;
    Button categoryBtn;
    Button filterBtn;
    View categoryHint;
    View dateHint;

    LinearLayout rootLayout;
    LinearLayout filterLayout;
    /**
     * Taken from the sales_pfm extra; its salesman id goes into every request, so buildParams
     * needs it to be non-null.
     */
    private SalesPfm salesPfm;
    View topLine;
    private Typeface typeface;
    private AutoTextView amountTxt, lastMonthTxt, lastYearTxt, qoqTxt, yoyTxt;
    /**
     * Shown on the date filter button and sent as queryDate; it is null if the intent lacks
     * filter_date.
     */
    private String filterDate;
    private RelativeLayout noDataLayout;
    private LinearLayout loadTimeoutLayout;
    private Button reloadBtn;


    /**
     * Must run after titleBar is assigned and before initViews, which uses pfmType and filterDate
     * for the button labels and the first load. A missing or empty title_txt leaves the title bar
     * text unchanged.
     */
    private void readIntent() {
        salesPfm = (SalesPfm) getIntent().getSerializableExtra("sales_pfm");
        dateType = getIntent().getIntExtra("filter_date_type", 2);
        pfmType = getIntent().getIntExtra("pfmtype", 1);
        filterDate = getIntent().getStringExtra("filter_date");
        String titleTxt = getIntent().getStringExtra("title_txt");
        if (!TextUtils.isEmpty(titleTxt)) {
            titleBar.setTitleText(titleTxt);
        }
    }

    private void initViews() {
        topLine = findViewById(R.id.top_line);
        typeface = FontLoader.loadTypeface(this, "font/helveticabold.ttf");
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        reloadBtn = (Button) findViewById(R.id.reload_btn);
        filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
        reloadBtn.setOnClickListener(this);
        loadTimeoutLayout = (LinearLayout) findViewById(R.id.bi_load_timeout);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        categoryHint = findViewById(R.id.category_hint);
        dateHint = findViewById(R.id.date_hint);
        amountTxt = (AutoTextView) findViewById(R.id.amount_txt);
        lastMonthTxt = (AutoTextView) findViewById(R.id.last_mouth_txt);
        lastYearTxt = (AutoTextView) findViewById(R.id.last_year_txt);
        qoqTxt = (AutoTextView) findViewById(R.id.qoq_txt);
        yoyTxt = (AutoTextView) findViewById(R.id.yoy_txt);
        TextView amountHint = (TextView) this.findViewById(R.id.amount_hint);
        TextView lastMonthHint = (TextView) this.findViewById(R.id.last_mouth_hint);
        TextView lastYearHint = (TextView) this.findViewById(R.id.last_year_hint);
        TextView yoyHint = (TextView) this.findViewById(R.id.yoy_hint);
        TextView qoqHint = (TextView) this.findViewById(R.id.qoq_hint);

        // Draws every character from index 4 to the end of the layout text at 70% size; for
        // example, a 10-character label keeps characters 0-3 at full size and shrinks 4-9. The
        // layout text must be at least 4 characters long, or setSpan throws.
        SpannableString amountSpan = new SpannableString(amountHint.getText().toString());
        amountSpan.setSpan(new RelativeSizeSpan(0.7f), 4, amountHint.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        amountHint.setText(amountSpan);

        SpannableString lastMonthSpan = new SpannableString(lastMonthHint.getText().toString());
        lastMonthSpan.setSpan(new RelativeSizeSpan(0.7f), 4, lastMonthHint.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        lastMonthHint.setText(lastMonthSpan);

        SpannableString lastYearSpan = new SpannableString(lastYearHint.getText().toString());
        lastYearSpan.setSpan(new RelativeSizeSpan(0.7f), 4, lastYearHint.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        lastYearHint.setText(lastYearSpan);

        // The yoy and qoq labels start shrinking at index 2 instead of 4.
        SpannableString yoySpan = new SpannableString(yoyHint.getText().toString());
        yoySpan.setSpan(new RelativeSizeSpan(0.7f), 2, yoyHint.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        yoyHint.setText(yoySpan);

        SpannableString qoqSpan = new SpannableString(qoqHint.getText().toString());
        qoqSpan.setSpan(new RelativeSizeSpan(0.7f), 2, qoqHint.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        qoqHint.setText(qoqSpan);

        // Only the five value fields get the loaded bold font; the hint labels keep their layout
        // font.
        amountTxt.setTypeface(typeface);
        lastMonthTxt.setTypeface(typeface);
        lastYearTxt.setTypeface(typeface);

        qoqTxt.setTypeface(typeface);
        yoyTxt.setTypeface(typeface);
        categoryBtn = (Button) findViewById(R.id.catetory_btn);
        filterBtn = (Button) findViewById(R.id.filter_btn);
        categoryBtn.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
        // Throws if pfmType is outside 1..CATEGORY_NAMES.length; for example, the default 1
        // selects CATEGORY_NAMES[0].
        categoryBtn.setText(BIMainActivity.CATEGORY_NAMES[pfmType - 1]);
        filterBtn.setText(filterDate);
        // The first request uses the intent's filters and is the only load that starts without
        // user action.
        loadData(pfmType, dateType, filterDate);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_act_bi_person_pfm);
        titleBar = getTitleBar();
        titleBar.setTitleBackground(R.drawable.bg_topbar);
        titleBar.setBackImage(R.drawable.wuba_shuaidan_fanhui01);
        titleBar.setTitleTextColor(getResources().getColor(R.color.white));
        titleBar.setRightLayoutVisiable(false);
        titleBar.setLeftBtnListener(new PersonalPfmCloseListener(this));
        readIntent();
        initViews();
    }

    /**
     * Cycles the popup through three states. If it was never created, it is created and shown, the
     * arrow points up and the dismiss listener is attached once. If it is showing, it is hidden
     * and the arrow points down. If it is created but hidden, it is shown again with the arrow up.
     * The pfmType argument reaches the popup only on the first call.
     */
    public void toggleCategoryPopup(int pfmType) {
        if (categoryFilterPopup == null) {
            categoryFilterPopup = new CategoryFilterPopup(getApplicationContext(), pfmType);
            categoryFilterPopup.setCallback(this);
            categoryFilterPopup.setOutsideTouchable(false);
            categoryFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
            categoryFilterPopup.showAsDropDown(topLine, 0, 0);
            categoryBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
            categoryFilterPopup.setOnDismissListener(new PersonalPfmCategoryDismissListener(this));
        } else if (categoryFilterPopup != null && categoryFilterPopup.isShowing()) {
            categoryFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
            categoryFilterPopup.dismiss();
            categoryBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon), null);
        } else {
            categoryFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
            categoryFilterPopup.showAsDropDown(topLine, 0, 0);
            categoryBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
        }
    }

    /**
     * Uses the same three-state cycle as toggleCategoryPopup, with the date icon on filterBtn;
     * dateType and queryDate reach the popup only when it is first created.
     */
    public void toggleDatePopup(int dateType, String queryDate) {
        if (dateFilterPopup == null) {
            dateFilterPopup = new DateFilterPopup(getApplicationContext(), dateType, queryDate);
            dateFilterPopup.setCallback(this);
            dateFilterPopup.setOutsideTouchable(false);
            dateFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
            dateFilterPopup.showAsDropDown(topLine, 0, 0);
            filterBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
            dateFilterPopup.setOnDismissListener(new PersonalPfmDateDismissListener(this));
        } else if (dateFilterPopup != null && dateFilterPopup.isShowing()) {
            dateFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
            dateFilterPopup.dismiss();
            filterBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon), null);
        } else {
            dateFilterPopup.setAnimationStyle(R.style.filterPopupAnimation);
            dateFilterPopup.showAsDropDown(topLine, 0, 0);
            filterBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null, getResources().getDrawable(R.drawable.wuba_bi_main_filter_up_icon), null);
        }
    }

    /**
     * Stores the new filter before loading so that later reloads and buildParams see it; the popup
     * is closed only if it is still showing, and the category is left as it was.
     */
    @Override
    public void onDateFilterSelected(String str, int dateType) {
        this.dateType = dateType;
        filterDate = str;
        filterBtn.setText(str);
        if (dateFilterPopup.isShowing()) {
            dateFilterPopup.dismiss();
        }
        loadData(pfmType, this.dateType, filterDate);
    }

    /**
     * position is 0-based: picking the third entry gives position 2, the label CATEGORY_NAMES[2]
     * and pfmType 3, while the date filters are kept.
     */
    @Override
    public void onCategorySelected(int position) {
        categoryFilterPopup.dismiss();
        categoryBtn.setText(BIMainActivity.CATEGORY_NAMES[position]);
        pfmType = position + 1;
        loadData(pfmType, dateType, filterDate);
    }


    /**
     * Hides the timeout and no-data layouts before each request and shows a loading dialog, which
     * onErrorResponse dismisses on failure. The filters come in as arguments rather than being
     * read from the fields.
     */
    private void loadData(int pfmType, int dateType, String queryDate) {
        loadTimeoutLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getSalesPfmDetail(buildParams(pfmType, dateType, queryDate), new PersonalPfmResponseListener(this), this);
    }

    /**
     * An empty amount string leaves the previous text in place, so a reply with missing values
     * keeps the figures from the last load. qoq and yoy are always passed to
     * ValueStyler.applyValueStyle, even when empty.
     */
    void showDetail(SalesPfmDetail data) {
        if (!TextUtils.isEmpty(data.getAmount())) {
            amountTxt.setText(data.getAmount());
        }
        if (!TextUtils.isEmpty(data.getAmountLastMonthly())) {
            lastMonthTxt.setText(data.getAmountLastMonthly());
        }
        if (!TextUtils.isEmpty(data.getAmountLastYearly())) {
            lastYearTxt.setText(data.getAmountLastYearly());
        }
        ValueStyler.applyValueStyle(this, qoqTxt, data.getQoq());
        ValueStyler.applyValueStyle(this, yoyTxt, data.getYoy());
    }


    /**
     * Builds the request map from values stored in PrefStore, each falling back to its setting's
     * default when absent, plus the salesman id and the three filters as strings; for example,
     * pfmType 2 becomes "2".
     */
    private HashMap<String, String> buildParams(int pfmType, int dateType, String queryDate) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("staffLevel", PrefStore.getPreferences().getString(MisPrefSettings.BI_STAFF_LEVEL.getId(), (String) MisPrefSettings.BI_STAFF_LEVEL.getDefaultValue()));
        params.put("salesmanId", salesPfm.getSalesmanId());
        params.put("pfmType", String.valueOf(pfmType));
        params.put("dateType", String.valueOf(dateType));
        params.put("queryDate", queryDate);
        return params;
    }

    /**
     * Each filter button closes the other popup first, so only one dropdown is open under topLine;
     * it then makes its own hint view visible and toggles its own popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retries with the current field values, which already hold any filter picked before
            // the failure.
            case R.id.reload_btn:
                loadData(pfmType, dateType, filterDate);
                break;
            case R.id.catetory_btn:
                if (dateFilterPopup != null && dateFilterPopup.isShowing()) {
                    dateFilterPopup.dismiss();
                }
                categoryHint.setVisibility(View.VISIBLE);
                toggleCategoryPopup(pfmType);
                break;
            case R.id.filter_btn:
                if (categoryFilterPopup != null && categoryFilterPopup.isShowing()) {
                    categoryFilterPopup.dismiss();
                }
                dateHint.setVisibility(View.VISIBLE);
                toggleDatePopup(dateType, filterDate);
                break;
            default:
                break;
        }
    }

    /**
     * A BusinessError's message is parsed as JSON to read res_code; any other error type leaves
     * resCode null, so only the class checks below apply to it.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        String resCode = null;
        if (error instanceof BusinessError) {
            resCode = JSON.parseObject(error.getMessage()).getString("res_code");
        }
        // Connection, timeout, server and network errors, and res_code -1008001, all show the
        // timeout layout and hide the filter bar, the content and the no-data layout.
        if (error instanceof NoConnectionError || error instanceof TimeoutError || error instanceof ServerError || error instanceof NetworkError || (!TextUtils.isEmpty(resCode) && resCode.equals("-1008001"))) {
            loadTimeoutLayout.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            rootLayout.setVisibility(View.GONE);

        } else if (!TextUtils.isEmpty(resCode) && resCode.equals("-1008002")) {
            // res_code -1008002 shows the no-data layout but keeps the filter bar visible, so the
            // user can still choose a different category or date.
            loadTimeoutLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            // Any other error is passed to the inherited callback's handleError.
            callback.handleError(error);
        }
        // Runs after every branch, so the dialog shown by loadData is closed whatever the error.
        dismissLoadingDialog();
    }


}
