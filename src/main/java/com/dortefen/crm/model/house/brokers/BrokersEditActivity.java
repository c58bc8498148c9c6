/*
 * Form screen that creates or edits one broker record for the store passed in the intent. onCreate
 * runs initData, which loads service-type names and ids from two resource arrays and maps each to
 * a shared CompanyBizBean, then initViews, then readIntentExtras, which in edit mode starts
 * AgentByIdTask; its result reaches onTaskResult and fillForm copies it into the fields. Services
 * are added one at a time from a bottom PickerView: ServiceSelectListener records the picked text,
 * the confirm button moves the matching bean into selectedBizList, and the grid's DELETE event
 * removes one. Submit runs validateInput then submitAgent, and a successful AgentAddOrUpdateTask
 * returns RESULT_OK with an isAddNew flag and closes the screen.
 */
package com.dortefen.crm.model.house.brokers;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.adpter.BaseViewAdapter;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.base.view.BaseGridView;
import com.dortefen.crm.model.house.bean.AgentBean;
import com.dortefen.crm.model.house.bean.CompanyBizBean;
import com.dortefen.crm.model.house.bean.GEOInitBean;
import com.dortefen.crm.model.house.task.AgentByIdTask;
import com.dortefen.crm.model.house.task.AgentAddOrUpdateTask;
import com.dortefen.crm.model.house.view.ServiceCompanyView;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.view.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BrokersEditActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, EventListener, TaskListener {
    /**
     * Store from the "data" extra; its storeId goes into every submit, and when it is absent
     * readIntentExtras neither sets the title nor loads an agent.
     */
    private GEOInitBean storeInfo;
    /**
     * Taken from the "agentId" extra, so it is null when the list screen opens this form to add,
     * and that null is passed to the submit task.
     */
    private String agentId;

    private TextView titleView;
    private EditText phoneEdit;
    private EditText nameEdit;
    private RadioGroup genderGroup;
    private EditText contactPhoneEdit;
    private EditText wxEdit;
    private EditText qqEdit;
    private EditText mailEdit;
    private EditText remarkEdit;

    private TextView hintView;
    private BaseGridView bizGrid;
    private BaseViewAdapter<CompanyBizBean> bizAdapter;
    /**
     * Service ids from resources, matched by index to the names in bizNames.
     */
    private String[] bizIds;

    private PickerView servicePicker;
    private RelativeLayout pickerLayout;
    private View pickerBackground;
    private Animation enterAnim;
    private Animation exitAnim;

    private AgentByIdTask detailLoader;
    private AgentAddOrUpdateTask submitter;

    /**
     * Services chosen for this agent, also handed to the grid adapter; confirmBizSelection keeps
     * it to at most 4 entries with no repeated service name.
     */
    private List<CompanyBizBean> selectedBizList = new ArrayList<CompanyBizBean>();
    // 服务可供选择的类型
    private List<String> bizNames = new ArrayList<String>();
    // 以业务编号和服务名为key的映射
    private HashMap<String, CompanyBizBean> bizIdMap = new LinkedHashMap<String, CompanyBizBean>();
    /**
     * Turns the picker's text back into a bean; both maps hold the same bean objects, so an id
     * lookup in fillForm and a name lookup in confirmBizSelection agree.
     */
    private HashMap<String, CompanyBizBean> bizNameMap = new LinkedHashMap<String, CompanyBizBean>();

    /**
     * Last text reported by the picker through ServiceSelectListener; it stays "" until the picker
     * reports a selection.
     */
    String selectedService = "";
    /**
     * "1" for male and "2" for female; GenderChangeListener rewrites it on every radio change and
     * submitAgent sends it as is.
     */
    String gender = "1";// 性别，默认是男性

    /**
     * Set from the "isEdit" extra; it picks the title, the initial load, the success toast and the
     * isAddNew result flag.
     */
    private boolean editMode = false;

    /**
     * Returns selection when it is a real entry of array; otherwise falls back to the middle
     * entry, e.g. 5 names give index 2, 4 names give index 2, 1 name gives index 0.
     */
    private String pickDefaultOption(List<String> array, String selection) {
        String realSelected;
        if (null == selection || selection.isEmpty() || !array.contains(selection)) {
            realSelected = array.size() == 1 ? array.get(0) : array.get(array.size() / 2);
        } else {
            realSelected = selection;
        }
        return realSelected;
    }

    private void initData() {
        MisApplication.getInstance().addActivity(this);
        detailLoader = new AgentByIdTask(this);
        submitter = new AgentAddOrUpdateTask(this);

        // Display names of the service types; the list is cleared first so the picker never shows
        // duplicates.
        String[] arrays = getResources().getStringArray(R.array.house_agent_type);
        bizNames.clear();
        // 把经纪人类型的数据加入到列表
        if (null != arrays) {
            for (String typeString : arrays) {
                bizNames.add(typeString);
            }
        }

        bizIds = getResources().getStringArray(R.array.house_agent_type_id);
        // 构建mapping
        if (bizIds != null) {
            // Pairs entry i of the name array with entry i of the id array, so both resource
            // arrays must list the services in the same order.
            for (int i = 0; i < arrays.length; i++) {
                CompanyBizBean bean = new CompanyBizBean();
                bean.bizItems = bizIds[i];
                bean.bizItemName = arrays[i];
                bizNameMap.put(arrays[i], bean);
                bizIdMap.put(bizIds[i], bean);
            }
        }
    }

    private void readIntentExtras(Intent intent) {
        storeInfo = (GEOInitBean) intent.getSerializableExtra("data");
        agentId = intent.getStringExtra("agentId");
        editMode = intent.getBooleanExtra("isEdit", false);

        // Empties ServiceCompanyView's shared cache before fillForm can refill it with putCache
        // for the loaded agent.
        ServiceCompanyView.clearCache();

        if (null != storeInfo) {
            if (editMode) {
                titleView.setText(R.string.house_broker_edit_title);
                showLoadingDialog(getResources().getString(R.string.house_main_loading));
                // The loading dialog stays up until onTaskResult or onTaskError dismisses it.
                detailLoader.requestAgentById(agentId);
            } else {
                // 空表单返回初始化即可
                titleView.setText(R.string.house_broker_add_title);
            }
        }
    }

    /**
     * Copies an agent into the form; a null agent is replaced by an empty bean, so every field is
     * cleared and gender falls back to male.
     */
    private void fillForm(AgentBean bean) {
        // 为空时，按照新增模式处理
        if (null == bean) {
            bean = new AgentBean();
        }
        // Only "2" selects female and any other value selects male; check() fires
        // GenderChangeListener, which sets the gender field to match.
        if ("2".equals(bean.gender)) {
            genderGroup.check(R.id.wuba_house_brokers_add_gender_female);
        } else {
            genderGroup.check(R.id.wuba_house_brokers_add_male);
        }
        setFieldText(bean.phoneShow, phoneEdit);
        setFieldText(bean.name, nameEdit);
        setFieldText(bean.telephone, contactPhoneEdit);
        setFieldText(bean.weixin, wxEdit);
        setFieldText(bean.qq, qqEdit);
        setFieldText(bean.email, mailEdit);
        setFieldText(bean.mark, remarkEdit);

        selectedBizList.clear();
        if (!TextUtils.isEmpty(bean.sourceToBizMap)) {
            // sourceToBizMap is a comma list of service ids, e.g. "3,7" gives two lookups; ids
            // missing from bizIdMap are skipped without an error.
            String bizIds[] = bean.sourceToBizMap.split(",");
            for (int i = 0; i < bizIds.length; i++) {
                CompanyBizBean companyBizBean = bizIdMap.get(bizIds[i]);
                if (companyBizBean != null) {
                    ServiceCompanyView.putCache(bizIds[i], companyBizBean);
                    selectedBizList.add(companyBizBean);
                }
            }
        }
        // Shows the grid and hides the hint once at least one service was restored, before the
        // adapter gets the refilled list.
        updateBizGridVisibility();
        bizAdapter.setData(selectedBizList, 1);
        bizAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the cursor after the loaded text; a null text still clears the field but skips
     * setSelection.
     */
    private void setFieldText(String text, EditText field) {
        field.setText(text);
        if (null != text) {
            field.setSelection(text.length());
        }
    }

    /**
     * Turns focus on or off for all seven text fields together, so none of them can take focus
     * while the picker is open.
     */
    private void setFieldsFocusable(boolean focusable) {
        phoneEdit.setFocusable(focusable);
        phoneEdit.setFocusableInTouchMode(focusable);

        nameEdit.setFocusable(focusable);
        nameEdit.setFocusableInTouchMode(focusable);

        contactPhoneEdit.setFocusable(focusable);
        contactPhoneEdit.setFocusableInTouchMode(focusable);

        wxEdit.setFocusable(focusable);
        wxEdit.setFocusableInTouchMode(focusable);

        qqEdit.setFocusable(focusable);
        qqEdit.setFocusableInTouchMode(focusable);

        mailEdit.setFocusable(focusable);
        mailEdit.setFocusableInTouchMode(focusable);

        remarkEdit.setFocusable(focusable);
        remarkEdit.setFocusableInTouchMode(focusable);
    }

    private void initViews() {
        setContentView(R.layout.wuba_house_brokers_add);
        // title
        View titleView = findViewById(R.id.wuba_house_brokers_add_layout_title);
        this.titleView = (TextView) titleView.findViewById(R.id.wuba_house_middle_text);
        ImageButton ib = (ImageButton) titleView.findViewById(R.id.wuba_house_left_btn);
        ib.setVisibility(View.VISIBLE);
        ib.setOnClickListener(this);
        // fields
        phoneEdit = (EditText) findViewById(R.id.wuba_house_brokers_add_phone);
        nameEdit = (EditText) findViewById(R.id.wuba_house_brokers_add_name);
        genderGroup = (RadioGroup) findViewById(R.id.wuba_house_brokers_add_gender_type);
        contactPhoneEdit = (EditText) findViewById(R.id.wuba_house_brokers_add_contactphone);
        wxEdit = (EditText) findViewById(R.id.wuba_house_brokers_add_wx);
        qqEdit = (EditText) findViewById(R.id.wuba_house_brokers_add_qq);
        mailEdit = (EditText) findViewById(R.id.wuba_house_brokers_add_mail);
        remarkEdit = (EditText) findViewById(R.id.wuba_house_brokers_add_remark);

        findViewById(R.id.wuba_house_brokers_add_submit).setOnClickListener(this);
        // Keeps the gender field in step with the radio buttons, including the checks made by
        // fillForm.
        genderGroup.setOnCheckedChangeListener(new GenderChangeListener(this));
        initBizGrid();
        // Must run after the fields above are looked up, since it sets their hints.
        setHints();
    }

    private void initBizGrid() {
        hintView = (TextView) findViewById(R.id.wuba_house_brokers_add_hint);
        bizGrid = (BaseGridView) findViewById(R.id.wuba_house_brokers_add_content);
        hintView.setOnClickListener(this);
        bizGrid.setVisibility(View.VISIBLE);
        // This activity is passed as the adapter's listener, so the grid's delete and detail
        // actions arrive in onEvent.
        bizAdapter = new BaseViewAdapter<CompanyBizBean>(this, ServiceCompanyView.class, this);
        bizAdapter.setData(selectedBizList, 1);
        bizGrid.setAdapter(bizAdapter);
        // gridView无数据时需要隐藏
        updateBizGridVisibility();
        initServicePicker();
    }

    /**
     * The grid and the "tap to choose" hint are never shown together: the hint appears only while
     * no service is selected.
     */
    private void updateBizGridVisibility() {
        if (null == selectedBizList || selectedBizList.size() == 0) {
            bizGrid.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
        } else {
            bizGrid.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * The picker panel and its dimmed background start hidden; clicks on the background, cancel
     * and confirm all go to onClick.
     */
    private void initServicePicker() {
        pickerLayout = (RelativeLayout) findViewById(R.id.wuba_house_brokers_add_layout);
        pickerBackground = findViewById(R.id.wuba_house_brokers_add_layout_background);
        servicePicker = (PickerView) findViewById(R.id.wuba_house_brokers_add_picker);
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.wuba_so_pick_enter);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.wuba_so_pick_exit);
        findViewById(R.id.wuba_house_brokers_add_cancel_img).setOnClickListener(this);
        findViewById(R.id.wuba_house_brokers_add_confirm_img).setOnClickListener(this);
        pickerLayout.setVisibility(View.GONE);
        pickerBackground.setVisibility(View.GONE);
        pickerBackground.setOnClickListener(this);

        servicePicker.setOnSelectListener(new ServiceSelectListener(this));
    }

    /**
     * Returns true only when there are names to show; if the picker is already open it is closed
     * first, then filled and opened again with the enter animation.
     */
    private boolean showServicePicker() {
        boolean result = false;
        setFieldsFocusable(false);
        if (pickerBackground.getVisibility() == View.VISIBLE) {
            pickerLayout.startAnimation(exitAnim);
            pickerLayout.setVisibility(View.GONE);
            pickerBackground.setVisibility(View.GONE);
        }
        servicePicker.setTag("service");
        // With no names the picker stays hidden and the method returns false.
        if (bizNames != null && bizNames.size() != 0) {
            servicePicker.setData(bizNames);

            pickerBackground.setVisibility(View.VISIBLE);
            pickerLayout.setVisibility(View.VISIBLE);
            pickerLayout.startAnimation(enterAnim);
            result = true;
        }
        return result;
    }

    /**
     * Gives the fields their focus back and hides the panel and its background.
     */
    private void hideServicePicker() {
        setFieldsFocusable(true);
        pickerLayout.setVisibility(View.GONE);
        pickerLayout.startAnimation(exitAnim);
        pickerBackground.setVisibility(View.GONE);
    }

    /**
     * Adds the service the picker points at; if nothing was selected yet, pickDefaultOption falls
     * back to the middle name. The picker stays open afterwards, so several services can be added
     * in a row.
     */
    private void confirmBizSelection() {
        selectedService = pickDefaultOption(bizNames, selectedService);
        CompanyBizBean bizBean = bizNameMap.get(selectedService);

        if (bizBean != null) {
            if (selectedBizList == null) {
                selectedBizList = new ArrayList<CompanyBizBean>();
            }

            // Rejects a service whose name is already in the list and shows a toast instead.
            for (int i = 0; i < selectedBizList.size(); i++) {
                CompanyBizBean item = selectedBizList.get(i);
                String serviceName = item.getServiceName();
                if (item != null && serviceName != null
                        && serviceName.equals(bizBean.getServiceName())) {
                    Toast.makeText(this,
                            getResources().getString(R.string.house_same_type),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Caps the list at 4: with 4 entries already present the fifth is refused with a
            // toast.
            if (selectedBizList.size() >= 4) {
                Toast.makeText(this,
                        getResources().getString(R.string.house_max_type),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            selectedBizList.add(bizBean);
            updateBizGridVisibility();
            bizAdapter.setData(selectedBizList, 1);
            bizAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both hint texts use a 13dp font; the one span object is applied to the two hint strings.
     */
    private void setHints() {
        String str = getString(R.string.house_click_to_input);
        SpannableString ss = new SpannableString(str);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        phoneEdit.setHint(ss);
        nameEdit.setHint(ss);
        wxEdit.setHint(ss);
        qqEdit.setHint(ss);
        mailEdit.setHint(ss);
        remarkEdit.setHint(ss);

        String otherPhoneStr = getString(R.string.house_input_other_phone);
        SpannableString otherPhoneSS = new SpannableString(otherPhoneStr);
        otherPhoneSS.setSpan(ass, 0, otherPhoneSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contactPhoneEdit.setHint(otherPhoneSS);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one alert: phone present
     * and valid, name present, contact phone valid if given, at least one service, email valid if
     * given. WeChat, QQ and remark are not checked.
     */
    private boolean validateInput() {
        String dialogTitle = getResources().getString(R.string.dialog_title);// 提示
        String confirmStr = getResources().getString(R.string.confirm);// 确定按钮
        String phone = phoneEdit.getText().toString();// 手机号码
        boolean phoneAvaialbe = true;
        if (TextUtils.isEmpty(phone)) {
            showAletDialog(dialogTitle,
                    getResources().getString(R.string.house_no_phone),
                    confirmStr, "", R.id.work_circle_icon);
            phoneAvaialbe = false;
        } else if (!StringUtils.isPhoneNumber(phone)) {
            showAletDialog(dialogTitle,
                    getResources().getString(R.string.house_input_right_phone),
                    confirmStr, "", R.id.work_circle_icon);
            phoneAvaialbe = false;
        } else if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            showAletDialog(dialogTitle,
                    getResources().getString(R.string.house_no_name),
                    confirmStr, "", R.id.work_circle_icon);
            phoneAvaialbe = false;
        } else {
            String btherPhone = contactPhoneEdit.getText().toString();
            if (!TextUtils.isEmpty(btherPhone)
                    && !StringUtils.isPhoneNumber(btherPhone)) {
                showAletDialog(
                        dialogTitle,
                        getResources().getString(R.string.house_input_right_phone),
                        confirmStr, "", R.id.work_circle_icon);
                phoneAvaialbe = false;
            } else if (null == selectedBizList || selectedBizList.size() < 1) {
                showAletDialog(
                        dialogTitle,
                        getResources().getString(R.string.house_no_type),
                        confirmStr, "", R.id.work_circle_icon);
                phoneAvaialbe = false;
            } else {
                String emailStr = mailEdit.getText().toString();
                if (!TextUtils.isEmpty(emailStr)
                        && !StringUtils.isEmail(emailStr)) {
                    showAletDialog(
                            dialogTitle,
                            getResources().getString(R.string.house_input_right_mail),
                            confirmStr, "", R.id.work_circle_icon);
                    phoneAvaialbe = false;
                }
            }
        }
        return phoneAvaialbe;
    }

    /**
     * Reads the form and starts AgentAddOrUpdateTask; the loading dialog is closed in onTaskResult
     * or onTaskError.
     */
    private void submitAgent() {
        String otherTel = contactPhoneEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String qq = qqEdit.getText().toString();
        String wx = wxEdit.getText().toString();
        String mail = mailEdit.getText().toString();

        // Joins the selected service ids with commas in list order, e.g. ids "3" and "7" give
        // "3,7", the same format fillForm splits.
        String services = "";
        if (selectedBizList != null) {
            for (int i = 0; i < selectedBizList.size(); i++) {
                if (i != 0) {
                    services += ("," + selectedBizList.get(i).bizItems);
                } else {
                    services += (selectedBizList.get(i).bizItems);
                }
            }
        }

        String remark = remarkEdit.getText().toString();
        showLoadingDialog(getResources().getString(R.string.submiting_message));
        submitter.requestAddOrUpdate(agentId, storeInfo.storeId, phone, otherTel, name, gender, services, wx, qq,
                mail, remark);
    }

    @Override
    public void onClick(View v) {
        // The background tap and the cancel button both close the picker; the hint label opens it.
        switch (v.getId()) {
            case R.id.wuba_house_left_btn:
                finish();
                break;
            case R.id.wuba_house_brokers_add_layout_background:
            case R.id.wuba_house_brokers_add_cancel_img:
                hideServicePicker();
                break;
            case R.id.wuba_house_brokers_add_confirm_img:
                confirmBizSelection();
                break;
            case R.id.wuba_house_brokers_add_hint:
                showServicePicker();
                break;
            case R.id.wuba_house_brokers_add_submit:
                // Submission starts only when every validation check passes.
                if (validateInput()) {
                    submitAgent();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first because it creates the tasks, and initViews must come before
        // readIntentExtras because that method sets the title text.
        initData();
        initViews();
        readIntentExtras(getIntent());
    }

    /**
     * DELETE removes the grid item at position, ignoring positions past the end, then refreshes
     * the grid and the hint; DETAIL opens the picker.
     */
    @Override
    public void onEvent(EventType type, int position, Object data,
            Bundle xtraData) {
        if (EventType.DELETE == type) {
            if (selectedBizList != null && (position < selectedBizList.size())) {
                selectedBizList.remove(position);
                bizAdapter.setData(selectedBizList, 1);
                bizAdapter.notifyDataSetChanged();
                updateBizGridVisibility();
            }
        } else if (EventType.DETAIL == type) {
            showServicePicker();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Closes the loading dialog first; a HOUSE_AGENT_BY_PHONE task reporting no data submits the
     * form, and any other error shows its message if there is one.
     */
    @Override
    public void onTaskError(BaseTaskType type, BaseTaskError error, String msg,
            Object extraData) {
        dismissLoadingDialog();
        if (BaseTaskType.HOUSE_AGENT_BY_PHONE == type
                && BaseTaskError.ERROR_NO_DATA == error) {
            // 没有查到手机号对应的经纪人信息则提交
            submitAgent();
        } else {
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(BrokersEditActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An agent load fills the form; a successful save returns isAddNew true only when adding, so
     * the caller can tell a new record from an edit.
     */
    @Override
    public void onTaskResult(BaseTaskType type, Object extraData) {
        dismissLoadingDialog();
        if (BaseTaskType.HOUSE_AGENT_BY_ID == type) {
            fillForm(detailLoader.getAgent());
        } else if (BaseTaskType.HOUSE_AGENT_ADDORUPDATE == type) {
            Intent feedbackIntent = new Intent();
            if (editMode) {
                toastByStringId(R.string.house_edit_agent_success);
            } else {
                toastByStringId(R.string.house_add_agent_success);
            }
            feedbackIntent.putExtra("isAddNew", !editMode);
            setResult(RESULT_OK, feedbackIntent);
            finish();
        }
    }
}
