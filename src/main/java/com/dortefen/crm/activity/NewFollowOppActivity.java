/*
 * Lets the user record a follow-up on one sales opportunity. The opportunity record arrives as a
 * serialized extra, and its level, completion stage and theme are shown as preselected radios and
 * text. Edits go into the shared baseInfo object and into the stageId and jsonKv fields. Tapping
 * the completion row opens a product-specific screen for a result, and the stage and key-value
 * JSON it returns replace those fields. buildFollowParams later combines stored preference values,
 * the record and those fields into one request map. onCreate must read the extras before
 * initViews, because view setup reads baseInfo.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.model.crm.FollowKV;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.DateUtil;
import com.dortefen.crm.view.MisTitleBar;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class NewFollowOppActivity extends BaseActivity implements View.OnClickListener, ErrorListener {

    /**
     * Opportunity record shared by the whole screen; theme radios overwrite its opportunity name,
     * and its stage and level feed the request parameters.
     */
    BaseInfo baseInfo;
    private LinearLayout completeDegreeLayout;
    private TextView completeDegreeText;
    private LinearLayout themeLayout;
    private EditText detailEdit;
    private RadioGroup tagRadioGroup;
    /**
     * Current completion stage; it starts from baseInfo and is replaced whenever a stage screen
     * returns RESULT_OK.
     */
    private int stageId;
    /**
     * Key-value JSON returned by a stage screen; it stays null until one returns, and it is sent
     * back on the next visit so earlier input carries over.
     */
    private String jsonKv;
    private MisTitleBar titleBar;
    /**
     * Optional list from the launching intent, forwarded to the stage screens only when non-null.
     */
    private List<FollowKV> kvList;

    /**
     * Requires the "opp_baseinfo" extra, since its stage is read at once; the key-value list extra
     * may be absent.
     */
    private void readIntentExtras() {
        Intent bundle = getIntent();
        baseInfo = (BaseInfo) bundle.getSerializableExtra("opp_baseinfo");
        stageId = baseInfo.getStageId();
        // The cast is unchecked, so the element type is only assumed here.
        kvList = (List<FollowKV>) bundle.getSerializableExtra("80_kv_list");
    }

    /**
     * Replaces the whole opportunity name with the fixed label of the given theme radio id, and
     * any id not listed leaves the name as it was. It is the reverse table of
     * checkRadioByOpportunityName, so the two must change together.
     */
    void setOpportunityNameByRadio(int rid) {
        switch (rid) {
        case R.id.radio10:
            baseInfo.setOpportunityName("电话未接通");
            break;
        case R.id.radio11:
            baseInfo.setOpportunityName("有需求在考虑");
            break;
        case R.id.radio12:
            baseInfo.setOpportunityName("讨论方案及报价");
            break;
        case R.id.radio13:
            baseInfo.setOpportunityName("已与竞品合作");
            break;
        case R.id.radio20:
            baseInfo.setOpportunityName("未联系到负责人");
            break;
        case R.id.radio21:
            baseInfo.setOpportunityName("暂时无需求");
            break;
        case R.id.radio22:
            baseInfo.setOpportunityName("客户暂时不合作");
            break;
        case R.id.radio23:
            baseInfo.setOpportunityName("已合作客户");
            break;
        }
    }

    /**
     * Theme radios sit in several child groups of themeLayout, so exclusivity is kept by hand.
     * Every button in every group is visited: the one matching rid is checked when flag is true,
     * and all others are cleared. With flag false, all are cleared. Each child of themeLayout must
     * be a ViewGroup holding only RadioButtons, or the casts fail.
     */
    final void checkThemeRadio(int rid, boolean flag) {
        int groupCnt = themeLayout.getChildCount();
        for (int g = 0; g < groupCnt; g++) {
            ViewGroup group = (ViewGroup) themeLayout.getChildAt(g);
            int rbCnt = group.getChildCount();
            for (int n = 0; n < rbCnt; n++) {
                RadioButton rb = (RadioButton) group.getChildAt(n);
                if (flag && rb.getId() == rid) {
                    rb.setChecked(flag);
                } else {
                    rb.setChecked(false);
                }
            }
        }
    }

    /**
     * Maps a stored label back to its theme radio; an unknown label checks nothing and leaves the
     * theme radios untouched. The argument must be non-null.
     */
    private void checkRadioByOpportunityName(String opportunityName) {

        if (opportunityName.equals("电话未接通")) {
            checkThemeRadio(R.id.radio10, true);
        } else if (opportunityName.equals("有需求在考虑")) {
            checkThemeRadio(R.id.radio11, true);
        } else if (opportunityName.equals("讨论方案及报价")) {
            checkThemeRadio(R.id.radio12, true);
        } else if (opportunityName.equals("已与竞品合作")) {
            checkThemeRadio(R.id.radio13, true);
        }else if (opportunityName.equals("未联系到负责人")) {
            checkThemeRadio(R.id.radio20, true);
        } else if (opportunityName.equals("暂时无需求")) {
            checkThemeRadio(R.id.radio21, true);
        } else if (opportunityName.equals("客户暂时不合作")) {
            checkThemeRadio(R.id.radio22, true);
        }else if (opportunityName.equals("已合作客户")) {
            checkThemeRadio(R.id.radio23, true);
        }
    }

    private void initViews() {
        completeDegreeLayout = (LinearLayout) findViewById(R.id.follow_opp_complete_degree_layout);
        completeDegreeText = (TextView) findViewById(R.id.follow_opp_complete_degree_tv);
        themeLayout = (LinearLayout) findViewById(R.id.follow_opp_theme_layout);
        detailEdit = (EditText) findViewById(R.id.follow_opp_detail_edt);
        tagRadioGroup = (RadioGroup) findViewById(R.id.follow_opp_tag_rgp);

        // 初始化选定值
        checkLevelRadio(baseInfo.getLevelId());
        setCompleteDegreeText(stageId);

        // Bound before the saved theme is restored below, so that restore fires these listeners
        // for each button whose state changes.
        bindThemeRadioListeners();
        completeDegreeLayout.setOnClickListener(this);
        // Attached only after checkLevelRadio has run, so restoring the saved level is not
        // reported to this listener.
        tagRadioGroup.setOnCheckedChangeListener(new LevelCheckListener(this));

        // The saved name is expected as parts joined by colons, and only the second part is
        // matched against the theme labels. For "A:B" and for "A:B:C" the radio for "B" is looked
        // up, and a name without a colon restores nothing.
        String op = baseInfo.getOpportunityName();
        if (!TextUtils.isEmpty(op)) {
            String[] aa = op.split(":");
            if (aa.length >= 2) {
                String opp = aa[1];

                if (!TextUtils.isEmpty(opp)) {
                    checkRadioByOpportunityName(opp);
                }
            }
        }
    }

    /**
     * Stages 0 to 4 map to fixed percentage labels in steps of 20; any other value leaves the
     * previous text in place.
     */
    private void setCompleteDegreeText(int stageId) {
        switch (stageId) {
        case 0:
            completeDegreeText.setText("0%未处理");
            break;
        case 1:
            completeDegreeText.setText("20%有效资料可联系到负责人");
            break;
        case 2:
            completeDegreeText.setText("40%客户有需求正在选择平台");
            break;
        case 3:
            completeDegreeText.setText("60%讨论方案并报价");
            break;
        case 4:
            completeDegreeText.setText("80%已确认合作7天内签单");
            break;
        }
    }

    /**
     * Runs in onCreate before the extras are read, so nothing here may use baseInfo.
     */
    private void initTitleBar() {
        titleBar = getTitleBar();
        titleBar.setRightTxtBtnVisiable(true);
        titleBar.setRightBtnTxt("保存");
        titleBar.setTitleText("跟进商机");
        titleBar.setRightTxtBtnListener(new FollowSubmitClickListener(this));
        titleBar.setLeftBtnListener(new NewFollowCloseListener(this));
    }

    /**
     * Levels 1 to 5 check radio0 to radio4, and every other value, including 0 or a negative
     * level, falls back to radio0, so one level is always selected.
     */
    private void checkLevelRadio(int levelId) {
        switch (levelId) {
        case 1:
            RadioButton radio0 = (RadioButton) findViewById(R.id.radio0);
            radio0.setChecked(true);
            break;
        case 2:
            RadioButton radio1 = (RadioButton) findViewById(R.id.radio1);
            radio1.setChecked(true);
            break;
        case 3:
            RadioButton radio2 = (RadioButton) findViewById(R.id.radio2);
            radio2.setChecked(true);
            break;
        case 4:
            RadioButton radio3 = (RadioButton) findViewById(R.id.radio3);
            radio3.setChecked(true);
            break;
        case 5:
            RadioButton radio4 = (RadioButton) findViewById(R.id.radio4);
            radio4.setChecked(true);
            break;
        default:// 默认
            RadioButton radio = (RadioButton) findViewById(R.id.radio0);
            radio.setChecked(true);
            break;
        }
    }

    /**
     * Gives every theme radio its own listener instance, using the same nested traversal as
     * checkThemeRadio, so the same layout shape is required.
     */
    private void bindThemeRadioListeners() {
        int groupCnt = themeLayout.getChildCount();
        for (int g = 0; g < groupCnt; g++) {
            ViewGroup group = (ViewGroup) themeLayout.getChildAt(g);
            int rbCnt = group.getChildCount();
            for (int n = 0; n < rbCnt; n++) {
                RadioButton rb = (RadioButton) group.getChildAt(n);
                rb.setOnCheckedChangeListener(new FollowCheckListener(this));
            }
        }
    }

    /**
     * Returns the id of the first checked theme radio in group-then-child order, or -1 when none
     * is checked.
     */
    final int getCheckedThemeRadioId() {
        int rid = -1;
        int groupCnt = themeLayout.getChildCount();
        for (int g = 0; g < groupCnt; g++) {
            ViewGroup group = (ViewGroup) themeLayout.getChildAt(g);
            int rbCnt = group.getChildCount();
            for (int n = 0; n < rbCnt; n++) {
                RadioButton rb = (RadioButton) group.getChildAt(n);
                if (rb.isChecked()) {
                    rid = rb.getId();
                    return rid;
                }
            }
        }
        return rid;
    }

    /**
     * Builds the follow-up request map. Login values come from stored preferences, falling back to
     * their defaults. Optional fields are left out when empty, while the creator name and
     * telephone are sent as "" instead.
     */
    final HashMap<String, String> buildFollowParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));

        // 创建人
        params.put("createdByName", TextUtils.isEmpty(baseInfo.getOwnerName()) ? "" : baseInfo.getOwnerName());
        // 商机标识
        params.put("opportunityId", baseInfo.getOpportunityId());
        // 商机名称
        if (!TextUtils.isEmpty(baseInfo.getOpportunityName())) {
            params.put("opportunityName", baseInfo.getOpportunityName());
        }
        // 商机前置ID
        params.put("previousStageId", String.valueOf(baseInfo.getStageId()));

        // 客户级别ID
        params.put("levelId", String.valueOf(baseInfo.getLevelId()));

        // 企业简称
        if (!TextUtils.isEmpty(baseInfo.getCustomerName())) {
            params.put("customerName", baseInfo.getCustomerName());
        }

        // K-V
        if (!TextUtils.isEmpty(jsonKv)) {
            params.put("kv", jsonKv);
        }

        // 商机阶段ID
        params.put("stageId", String.valueOf(stageId));

        // 跟进标题(“日期”+ “商机名称”)
        params.put("title", DateUtil.getTodayShortDate() + baseInfo.getOpportunityName());

        // 手机号码
        params.put("telephone", TextUtils.isEmpty(baseInfo.getTelephone()) ? "" : baseInfo.getTelephone());

        // 跟进说明
        if (!TextUtils.isEmpty(detailEdit.getText().toString().trim())) {
            params.put("subject", detailEdit.getText().toString().trim());
        }

        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 33 and 44 come from the two stage screens started in onClick and are handled
        // identically. A missing stage extra yields stage 0, and any result other than RESULT_OK
        // keeps the current stage and JSON.
        if (requestCode == 44) {
            if (resultCode == RESULT_OK) {
                stageId = data.getIntExtra("follow_stage_id", 0);
                jsonKv = data.getStringExtra("json_kv");
                setCompleteDegreeText(stageId);
            }
        }else if (requestCode == 33) {
            if (resultCode == RESULT_OK) {
                stageId = data.getIntExtra("follow_stage_id", 0);
                jsonKv = data.getStringExtra("json_kv");
                setCompleteDegreeText(stageId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        // Only two fixed product type names open a stage screen: the first uses request code 33
        // and the second uses 44. Any other type makes the tap do nothing.
        case R.id.follow_opp_complete_degree_layout:
            if ("黄页".equals(baseInfo.getProductTypeName())) {
            	intent.setClass(this, Follow4YellowPagesActivity.class);
            	// The screen receives the stage stored in baseInfo, not the stageId field,
            	// together with any JSON returned earlier.
            	intent.putExtra("follow_stage_id", baseInfo.getStageId());
            	intent.putExtra("opp_id", baseInfo.getOpportunityId());
            	if (kvList != null) {
                    intent.putExtra("80_kv_list", (Serializable) kvList);
                }
            	if (jsonKv != null) {
                    intent.putExtra("json_kv", jsonKv);
                }
            	intent.putExtra("baseinfo", baseInfo);
            	startActivityForResult(intent, 33);
            } else if ("招聘".equals(baseInfo.getProductTypeName())) {
                intent.setClass(this, Follow4RecruitActivity.class);
                intent.putExtra("follow_stage_id", baseInfo.getStageId());
                intent.putExtra("opp_id", baseInfo.getOpportunityId());
                if (kvList != null) {
                    intent.putExtra("80_kv_list", (Serializable) kvList);
                }
                if (jsonKv != null) {
                    intent.putExtra("json_kv", jsonKv);
                }
                intent.putExtra("baseinfo", baseInfo);
                startActivityForResult(intent, 44);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is set up first, then the extras are read, and only then the views,
        // because initViews reads baseInfo and stageId.
        setCRMContentView(R.layout.wuba_act_crm_new_follow_opp);
        initTitleBar();
        readIntentExtras();
        initViews();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The loading dialog is dismissed before the error is handed to the inherited callback.
        dismissLoadingDialog();
        callback.handleError(error);
    }
}
