/*
 * Shows the completion form for a yellow-pages sales opportunity as four expandable list rows, one
 * per stage. onCreate reads the opportunity, its reached stage and its base info from the intent,
 * then hands the list an adapter. A row click sets currentStage and either toggles the row or
 * fetches that stage's saved details. Fetched details go through applyStageKvs into the matching
 * fillStageN. validateStageN and buildStageNJson read the same row views back to check and
 * serialize them as FollowKV JSON. Each of these finds the row for stage N by list position N,
 * offset by the first visible position.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.adapter.YellowPagesAdapter;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.model.crm.FilterModel;
import com.dortefen.crm.model.crm.FollowKV;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.view.PSSwitch;
import com.dortefen.crm.view.ExpandableLayoutItem;
import com.dortefen.crm.view.ExpandableLayoutListView;
import com.dortefen.crm.view.timepicker.SlideDateTimeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * List positions 1 to 4 stand for the four stages. A click on any other position only updates
 * currentStage, so validateCurrentStage passes it unchecked.
 */
public class Follow4YellowPagesActivity extends BaseActivity implements AdapterView.OnItemClickListener, ErrorListener {

    ExpandableLayoutListView listView;
    private MisTitleBar titleBar;
    SlideDateTimeListener dateListener = new Follow4YellowPagesDateListener(this);
    /**
     * Last stage reached, read from the "follow_stage_id" extra with 0 as default. It sets the
     * starting currentStage and lets isNotNextStage pick the one row that is opened without a
     * server request.
     */
    int stageId = 0;
    /**
     * Supplies the customer name and telephone that fillStage1 writes into the first row. It is
     * also passed to the adapter.
     */
    private BaseInfo baseInfo;
    /**
     * Holds the industry entry whose key buildStage2Json sends. It is set either by fillStage2,
     * from the cached industry list, or by the picker result in onActivityResult.
     */
    private FilterModel industryFilter;
    private String opportunityId;

    List<FollowKV> followKvList;

    /**
     * Each stageNLoaded flag is set by applyStageKvs. Once it is true, onItemClick stops
     * requesting that stage and only toggles the row.
     */
    private boolean stage1Loaded = false;
    private boolean stage2Loaded = false;
    private boolean stage3Loaded = false;
    private boolean stage4Loaded = false;
    String kvJson;
    //当前正在展示的完成度阶段
    int currentStage = 0;

    /**
     * Builds the request for one stage's last saved details. Owner id, token and user name come
     * from shared preferences, each falling back to its MisPrefSettings default. The stage number
     * is sent as a decimal string.
     */
    private HashMap<String, String> buildParams(int stageId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("opportunityId", opportunityId);
        params.put("stageId", stageId + "");
        params.put("ownerId", PrefStore.getPreferences().getString(
                MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID
                        .getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN
                        .getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME
                        .getDefaultValue()));
        return params;
    }

    /**
     * Shows the loading dialog before the request starts. This activity is passed as the error
     * listener, so onErrorResponse dismisses the dialog on failure. Success is handed to a
     * RecordInfoListener that carries the row and the stage number.
     */
    private void requestStage(int stage, ExpandableLayoutItem item) {
        showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getLastStageDetailByStageId(buildParams(stage), new RecordInfoListener(this, item, stage), this);
    }

    /**
     * Sets the stage's loaded flag before filling the row, so later clicks on that row only expand
     * or collapse it. Stage numbers outside 1 to 4 are ignored.
     */
    void applyStageKvs(List<FollowKV> followKvList, int stage) {
        switch (stage) {
            case 1:
                stage1Loaded = true;
                fillStage1(followKvList);
                break;
            case 2:
                stage2Loaded = true;
                fillStage2(followKvList);
                break;
            case 3:
                stage3Loaded = true;
                fillStage3(followKvList);
                break;
            case 4:
                stage4Loaded = true;
                fillStage4(followKvList);
                break;
            default:
                break;
        }
    }

    /**
     * True unless position is exactly one past the given stage. Example: with stageId 1, position
     * 2 gives false, so that row opens without a request. Positions 1 and 3 give true.
     */
    private boolean isNotNextStage(int position, int stage) {
        return position != stage + 1;
    }

    /**
     * The left button and the right "保存" button each get a listener that keeps a reference to this
     * activity. What back and save do lives in those listener classes.
     */
    private void initTitleBar() {
        this.titleBar = getTitleBar();
        titleBar.setRightTxtBtnVisiable(true);
        titleBar.setRightBtnTxt("保存");
        titleBar.setTitleText("完成度");
        titleBar.setLeftBtnListener(new Follow4YellowPagesBackListener(this));
        titleBar.setRightTxtBtnListener(new Follow4YellowPagesSubmitListener(this));
    }

    /**
     * Serializes the three stage-1 switches in a fixed order. Each becomes a FollowKV whose key is
     * the label fillStage1 searches for.
     */
    final String buildStage1Json() {
        List<FollowKV> kvs = new ArrayList<>();
        // Converts list position 1 into a child index of the visible rows. Example: with first
        // visible position 0 the row is child 1, and with first visible position 1 it is child 0.
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(1 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        PSSwitch companySwitch = (PSSwitch) layoutItem.findViewById(R.id.company_switch_btn);
        PSSwitch phoneSwitch = (PSSwitch) layoutItem.findViewById(R.id.phone_switch_btn);
        PSSwitch linkSwitch = (PSSwitch) layoutItem.findViewById(R.id.purpose_switch_btn);
        FollowKV companyKv = new FollowKV();
        companyKv.setKey("公司名称");
        // An on switch is sent as "1" and an off switch as "0". fillStage1 turns a switch on only
        // for the value "1".
        companyKv.setValue(companySwitch.getStatus() ? "1" : "0");

        FollowKV phoneKv = new FollowKV();
        phoneKv.setKey("电话号码");
        phoneKv.setValue(phoneSwitch.getStatus() ? "1" : "0");

        FollowKV linkKv = new FollowKV();
        linkKv.setKey("经沟通有初步意向");
        linkKv.setValue(linkSwitch.getStatus() ? "1" : "0");
        kvs.add(companyKv);
        kvs.add(phoneKv);
        kvs.add(linkKv);
        return JSON.toJSONString(kvs);
    }

    /**
     * Sends the cooperation text, the industry key and the promotion time, in that order. The
     * industry entry is sent by its key from industryFilter, not by the label shown on screen.
     */
    final String buildStage2Json() {
        List<FollowKV> kvs = new ArrayList<>();
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(2 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        TextView cooperationTv = (TextView) layoutItem.findViewById(R.id.cooperative_purpose_txt);
        TextView timeEdit = (TextView) layoutItem.findViewById(R.id.promote_time_txt);
        FollowKV purposeKv = new FollowKV();
        purposeKv.setKey("有需求且有意向合作平台");
        // Text is trimmed before sending. An empty label therefore goes out as an empty string.
        purposeKv.setValue(cooperationTv.getText().toString().trim());

        FollowKV industryKv = new FollowKV();
        industryKv.setKey("黄页分类");
        // With no industry picked in this session and none restored by fillStage2, the category
        // value is left unset.
        if (industryFilter != null) {
            industryKv.setValue(industryFilter.getKey());
        }

        FollowKV timeKv = new FollowKV();
        timeKv.setKey("预计推广时间");
        timeKv.setValue(timeEdit.getText().toString().trim());

        kvs.add(purposeKv);
        kvs.add(industryKv);
        kvs.add(timeKv);
        return JSON.toJSONString(kvs);
    }

    /**
     * Collects the four stage-3 fields as trimmed strings. Visit count and amount are sent as
     * typed, with no numeric parsing, and the key order matches the field order.
     */
    final String buildStage3Json() {
        List<FollowKV> kvs = new ArrayList<>();
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(3 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        EditText countEdit = (EditText) layoutItem.findViewById(R.id.visit_count_edit);
        EditText versionEdit = (EditText) layoutItem.findViewById(R.id.version_edit);
        EditText moneyEdit = (EditText) layoutItem.findViewById(R.id.money_edit);
        TextView timeEdit = (TextView) layoutItem.findViewById(R.id.time_edit);
        FollowKV countKv = new FollowKV();
        countKv.setKey("拜访次数");
        countKv.setValue(countEdit.getText().toString().trim());

        FollowKV versionKv = new FollowKV();
        versionKv.setKey("黄页需求版本");
        versionKv.setValue(versionEdit.getText().toString().trim());

        FollowKV moneyKv = new FollowKV();
        moneyKv.setKey("预计成单金额");
        moneyKv.setValue(moneyEdit.getText().toString().trim());

        FollowKV timeKv = new FollowKV();
        timeKv.setKey("预计成单时间");
        timeKv.setValue(timeEdit.getText().toString().trim());
        kvs.add(countKv);
        kvs.add(versionKv);
        kvs.add(moneyKv);
        kvs.add(timeKv);
        return JSON.toJSONString(kvs);
    }

    /**
     * Sends the contract switch as "1" or "0" and the expected payment date as trimmed text.
     */
    final String buildStage4Json() {
        List<FollowKV> kvs = new ArrayList<>();
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(4 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        PSSwitch contractSwitch = (PSSwitch) layoutItem.findViewById(R.id.contract_btn);
        TextView timeEdit = (TextView) layoutItem.findViewById(R.id.expect_time_edit);

        FollowKV contractKv = new FollowKV();
        contractKv.setKey("合同已发出");
        contractKv.setValue(contractSwitch.getStatus() ? "1" : "0");
        FollowKV timeKv = new FollowKV();
        timeKv.setKey("预计回款日期");
        timeKv.setValue(timeEdit.getText().toString().trim());
        kvs.add(contractKv);
        kvs.add(timeKv);
        return JSON.toJSONString(kvs);
    }

    /**
     * Stage 1 passes only when all three switches are on. The checks run in order, and the first
     * off switch shows its toast and returns false, so at most one message appears.
     */
    private boolean validateStage1() {
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(1 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        PSSwitch companySwitch = (PSSwitch) layoutItem.findViewById(R.id.company_switch_btn);
        PSSwitch phoneSwitch = (PSSwitch) layoutItem.findViewById(R.id.phone_switch_btn);
        PSSwitch linkSwitch = (PSSwitch) layoutItem.findViewById(R.id.purpose_switch_btn);
        if (!companySwitch.getStatus()) {
            AppUtil.showToast(getApplicationContext(), "公司名称正确未选择", false);
            return false;
        } else if (!phoneSwitch.getStatus()) {
            AppUtil.showToast(getApplicationContext(), "电话号码正确未选择", false);
            return false;
        } else if (!linkSwitch.getStatus()) {
            AppUtil.showToast(getApplicationContext(), "经沟通有初步意向未选择", false);
            return false;
        }
        return true;
    }

    /**
     * The industry check reads the visible label, which fillStage2 and the picker set together
     * with industryFilter.
     */
    private boolean validateStage2() {
        // Looks up the same stage-2 row and views that fillStage2 and buildStage2Json use.
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(2 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        TextView cooperationTv = (TextView) layoutItem.findViewById(R.id.cooperative_purpose_txt);
        TextView industryTv = (TextView) layoutItem.findViewById(R.id.industry_txt);
        TextView timeTv = (TextView) layoutItem.findViewById(R.id.promote_time_txt);
        if (TextUtils.isEmpty(cooperationTv.getText().toString().trim())) {
            AppUtil.showToast(getApplicationContext(), "有需求且有意向合作平台未选择", false);
            return false;
        } else if (TextUtils.isEmpty(industryTv.getText().toString().trim())) {
            AppUtil.showToast(getApplicationContext(), "行业分类未选择", false);
            return false;
        } else if (TextUtils.isEmpty(timeTv.getText().toString().trim())) {
            AppUtil.showToast(getApplicationContext(), "预计推广时间未选择", false);
            return false;
        }

        return true;
    }


    /**
     * Only checks that each field is non-empty after trimming. No range or number format is
     * enforced on the visit count or the amount.
     */
    private boolean validateStage3() {
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(3 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        EditText countEdit = (EditText) layoutItem.findViewById(R.id.visit_count_edit);
        EditText versionEdit = (EditText) layoutItem.findViewById(R.id.version_edit);
        EditText moneyEdit = (EditText) layoutItem.findViewById(R.id.money_edit);
        TextView timeEdit = (TextView) layoutItem.findViewById(R.id.time_edit);

        if (TextUtils.isEmpty(countEdit.getText().toString().trim())) {
            AppUtil.showToast(getApplicationContext(), "已拜访次数未填写", false);
            return false;
        } else if (TextUtils.isEmpty(versionEdit.getText().toString().trim())) {
            AppUtil.showToast(getApplicationContext(), "黄页需求版本未填写", false);
            return false;
        } else if (TextUtils.isEmpty(moneyEdit.getText().toString().trim())) {
            AppUtil.showToast(getApplicationContext(), "预计成单金额未填写", false);
            return false;
        } else if (TextUtils.isEmpty(timeEdit.getText().toString().trim())) {
            AppUtil.showToast(getApplicationContext(), "预计成单时间未选择", false);
            return false;
        }

        return true;
    }

    /**
     * Stage 4 needs the contract switch on and a non-empty payment date. The switch is checked
     * first, so its toast takes priority.
     */
    private boolean validateStage4() {
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(4 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        PSSwitch contractSwitch = (PSSwitch) layoutItem.findViewById(R.id.contract_btn);
        TextView timeEdit = (TextView) layoutItem.findViewById(R.id.expect_time_edit);
        if (!contractSwitch.getStatus()) {
            AppUtil.showToast(getApplicationContext(), "合同已发出未选择", false);
            return false;
        } else if (TextUtils.isEmpty(timeEdit.getText().toString().trim())) {
            AppUtil.showToast(getApplicationContext(), "预计回款日期未选择", false);
            return false;
        }
        return true;
    }

    /**
     * Customer name and phone from baseInfo replace the row text only when non-empty; otherwise
     * the adapter's text stays. Switches whose key is absent from the list are left as they were.
     */
    public void fillStage1(List<FollowKV> followKvList) {
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(1 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        PSSwitch companySwitch = (PSSwitch) layoutItem.findViewById(R.id.company_switch_btn);
        PSSwitch phoneSwitch = (PSSwitch) layoutItem.findViewById(R.id.phone_switch_btn);
        PSSwitch linkSwitch = (PSSwitch) layoutItem.findViewById(R.id.purpose_switch_btn);
        TextView compayTv = (TextView) layoutItem.findViewById(R.id.company_name_txt);
        TextView phoneTv = (TextView) layoutItem.findViewById(R.id.phone_number_txt);
        if (!TextUtils.isEmpty(baseInfo.getCustomerName())) {
            compayTv.setText(baseInfo.getCustomerName());
        }
        if (!TextUtils.isEmpty(baseInfo.getTelephone())) {
            phoneTv.setText(baseInfo.getTelephone());
        }
        // Keys are matched with contains, so a longer key that embeds a label also matches. When
        // the same label appears twice, the later entry decides the switch. A present key with an
        // empty value or any value other than "1" turns the switch off.
        for (FollowKV followKv : followKvList) {
            if (!TextUtils.isEmpty(followKv.getKey()) && followKv.getKey().contains("公司名称")) {
                if (!TextUtils.isEmpty(followKv.getValue()) && followKv.getValue().equals("1")) {
                    companySwitch.setStatus(true);
                } else {
                    companySwitch.setStatus(false);
                }
            }
            if (!TextUtils.isEmpty(followKv.getKey()) && followKv.getKey().contains("电话号码")) {
                if (!TextUtils.isEmpty(followKv.getValue()) && followKv.getValue().equals("1")) {
                    phoneSwitch.setStatus(true);
                } else {
                    phoneSwitch.setStatus(false);
                }
            }
            if (!TextUtils.isEmpty(followKv.getKey()) && followKv.getKey().contains("经沟通有初步意向")) {
                if (!TextUtils.isEmpty(followKv.getValue()) && followKv.getValue().equals("1")) {
                    linkSwitch.setStatus(true);
                } else {
                    linkSwitch.setStatus(false);
                }
            }
        }
    }

    /**
     * Runs the validator for the stage last clicked or set in onCreate. Any other value of
     * currentStage, such as 0, returns true without checking a row.
     */
    protected boolean validateCurrentStage() {
        boolean valide = true;
        if (currentStage == 3) {
            valide = validateStage3();
        } else if (currentStage == 2) {
            valide = validateStage2();
        } else if (currentStage == 4) {
            valide = validateStage4();
        } else if (currentStage == 1) {
            valide = validateStage1();
        }
        return valide;
    }

    /**
     * Restores stage 2 from saved key-value pairs. Entries with an empty value are skipped, so the
     * row keeps whatever text it already had.
     */
    public void fillStage2(List<FollowKV> followKvList) {
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(2 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        TextView cooperationTv = (TextView) layoutItem.findViewById(R.id.cooperative_purpose_txt);
        TextView industryTv = (TextView) layoutItem.findViewById(R.id.industry_txt);
        TextView timeTv = (TextView) layoutItem.findViewById(R.id.promote_time_txt);

        for (FollowKV followKv : followKvList) {
            if (!TextUtils.isEmpty(followKv.getKey()) && followKv.getKey().contains("有需求且有意向合作平台") && !TextUtils.isEmpty(followKv.getValue())) {
                cooperationTv.setText(followKv.getValue());
            }
            if (!TextUtils.isEmpty(followKv.getKey()) && followKv.getKey().contains("黄页分类") && !TextUtils.isEmpty(followKv.getValue())) {
                // The saved value is an industry key. It is resolved against the industry list
                // cached as JSON in preferences to find the label to show.
                String industryJson = PrefStore.getPreferences().getString(MisPrefSettings.FILTER_YELLOW_PAGES_INDUSTRY.getId(), (String) MisPrefSettings.FILTER_YELLOW_PAGES_INDUSTRY.getDefaultValue());
                List<FilterModel> models = JSON.parseArray(industryJson, FilterModel.class);
                // When a key matches, both industryFilter and the label are updated together. If
                // several entries match, the last one wins. With no match, both stay unchanged, so
                // a key missing from the cache leaves the label empty for validateStage2.
                for(FilterModel model : models) {
                    if(model.getKey().equals(followKv.getValue())) {
                        industryFilter = model;
                        industryTv.setText(model.getValue());
                    }
                }
            }
            if (!TextUtils.isEmpty(followKv.getKey()) && followKv.getKey().contains("预计推广时间") && !TextUtils.isEmpty(followKv.getValue())) {
                timeTv.setText(followKv.getValue());
            }
        }
    }


    /**
     * Copies each saved stage-3 value into its field by label, using contains matching. Empty
     * values are skipped and keep the current text.
     */
    public void fillStage3(List<FollowKV> followKvList) {
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(3 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        EditText countEdit = (EditText) layoutItem.findViewById(R.id.visit_count_edit);
        EditText versionEdit = (EditText) layoutItem.findViewById(R.id.version_edit);
        EditText moneyEdit = (EditText) layoutItem.findViewById(R.id.money_edit);
        TextView timeEdit = (TextView) layoutItem.findViewById(R.id.time_edit);

        for (FollowKV followKv : followKvList) {
            if (!TextUtils.isEmpty(followKv.getKey()) && followKv.getKey().contains("拜访次数") && !TextUtils.isEmpty(followKv.getValue())) {
                countEdit.setText(followKv.getValue());
            }
            if (!TextUtils.isEmpty(followKv.getKey()) && followKv.getKey().contains("黄页需求版本") && !TextUtils.isEmpty(followKv.getValue())) {
                versionEdit.setText(followKv.getValue());
            }
            if (!TextUtils.isEmpty(followKv.getKey()) && followKv.getKey().contains("预计成单金额") && !TextUtils.isEmpty(followKv.getValue())) {
                moneyEdit.setText(followKv.getValue());
            }
            if (!TextUtils.isEmpty(followKv.getKey()) && followKv.getKey().contains("预计成单时间") && !TextUtils.isEmpty(followKv.getValue())) {
                timeEdit.setText(followKv.getValue());
            }
        }
    }

    /**
     * A present contract key sets the switch on only for the value "1"; any other value turns it
     * off. The date is copied only when non-empty.
     */
    public void fillStage4(List<FollowKV> followKvList) {
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(4 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        PSSwitch contractSwitch = (PSSwitch) layoutItem.findViewById(R.id.contract_btn);
        TextView timeEdit = (TextView) layoutItem.findViewById(R.id.expect_time_edit);

        for (FollowKV followKv : followKvList) {
            if (!TextUtils.isEmpty(followKv.getKey()) && followKv.getKey().contains("合同已发出")) {
                if (!TextUtils.isEmpty(followKv.getValue()) && followKv.getValue().equals("1")) {
                    contractSwitch.setStatus(true);
                } else {
                    contractSwitch.setStatus(false);
                }
            }
            if (!TextUtils.isEmpty(followKv.getKey()) && followKv.getKey().contains("预计回款日期") && !TextUtils.isEmpty(followKv.getValue())) {
                timeEdit.setText(followKv.getValue());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code updates one field. 77 sets the stage-2 industry, 88 sets the stage-2
        // cooperation text, and 99 sets the stage-3 time. Results other than RESULT_OK leave the
        // row untouched.
        if (requestCode == 77) {
            if (resultCode == RESULT_OK) {
                ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(2 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
                TextView industryTv = (TextView) layoutItem.findViewById(R.id.industry_txt);
                // Sets industryFilter and the label together, because validateStage2 checks the
                // label while buildStage2Json sends industryFilter's key.
                industryFilter = (FilterModel) data.getSerializableExtra("industry");
                industryTv.setText(industryFilter.getValue());

            }
        } else if (requestCode == 88) {
            if (resultCode == RESULT_OK) {
                ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(2 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
                TextView purposeTv = (TextView) layoutItem.findViewById(R.id.cooperative_purpose_txt);
                // The "platform" extra is shown as-is. validateStage2 later checks this text for
                // emptiness.
                purposeTv.setText(data.getStringExtra("platform"));
            }
        } else if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) listView.getChildAt(3 - listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
                TextView timeEdit = (TextView) layoutItem.findViewById(R.id.time_edit);
                // Writes the "plan_time" extra into the stage-3 time field that validateStage3 and
                // buildStage3Json read.
                timeEdit.setText(data.getStringExtra("plan_time"));
            }
        }
    }

    /**
     * Intent extras must be read before the adapter is built, because headStage and baseInfo
     * depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_act_crm_follow_yellow_pages_layout);
        initTitleBar();
        listView = (ExpandableLayoutListView) findViewById(R.id.expand_list_lv);
        Intent data = getIntent();
        // A missing extra yields 0, which makes currentStage 1.
        stageId = data.getIntExtra("follow_stage_id", 0);
        baseInfo = (BaseInfo) data.getSerializableExtra("baseinfo");
        kvJson = data.getStringExtra("json_kv");
        // The stage to show is the one after the stage reached, capped at 4. Example: stageId 2
        // gives currentStage 3 and headStage 4. stageId 4 gives currentStage 4 and headStage 5.
        if (stageId == 4) {
            currentStage = 4;
        } else {
            currentStage = stageId + 1;
        }
        // The adapter receives the stage one past currentStage.
        int headStage = currentStage + 1;
        followKvList = (List<FollowKV>) data.getSerializableExtra("80_kv_list");
        opportunityId = data.getStringExtra("opp_id");
        YellowPagesAdapter adapter = new YellowPagesAdapter(this, headStage, new FollowYellowPagesDateClickListener(this), baseInfo);
        listView.setAdapter(adapter);
        // The init runnable is posted to run 100 ms later instead of being run inline, so it
        // starts only after onCreate has returned and the adapter has been set.
        new Handler().postDelayed(new Follow4YellowPagesInitRunnable(this), 100);
        listView.setOnItemClickListener(this);
    }


    /**
     * Every click first records its position as currentStage, so a later save validates the row
     * last clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentStage = position;
        View v = view;
        ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) v.findViewWithTag(ExpandableLayoutItem.class.getName());
        switch (position) {
            case 1:
                // A request is made only when the row is not the next stage, has not been loaded,
                // and is closed. Example: with stageId 0, clicking closed, unloaded row 3 fetches
                // stage 3, while clicking row 1 just toggles it.
                if (isNotNextStage(position, stageId) && !stage1Loaded && !layoutItem.isOpened()) {
                    requestStage(position, layoutItem);
                } else {
                    if (layoutItem.isOpened()) {
                        layoutItem.hide();
                    } else {
                        layoutItem.show();
                    }
                }
                break;
            case 2:
                if (isNotNextStage(position, stageId) && !stage2Loaded && !layoutItem.isOpened()) {
                    requestStage(position, layoutItem);
                } else {
                    if (layoutItem.isOpened()) {
                        layoutItem.hide();
                    } else {
                        layoutItem.show();
                    }
                }
                break;
            case 3:
                if (isNotNextStage(position, stageId) && !stage3Loaded && !layoutItem.isOpened()) {
                    requestStage(position, layoutItem);
                } else {
                    if (layoutItem.isOpened()) {
                        layoutItem.hide();
                    } else {
                        layoutItem.show();
                    }
                }
                break;
            // Row 4 is never fetched here; a click always just expands or collapses it.
            case 4:
                if (layoutItem.isOpened()) {
                    layoutItem.hide();
                } else {
                    layoutItem.show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Reached when a stage request from requestStage fails. The error is passed to callback, and
     * then the loading dialog shown before the request is dismissed.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(error);
        dismissLoadingDialog();
    }

}
