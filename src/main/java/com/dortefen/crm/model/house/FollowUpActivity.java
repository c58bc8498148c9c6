/*
 * Builds a follow-up record form for a store passed in as the serializable "data" extra. The user
 * picks a current time and a next follow-up time in an animated five-wheel picker, chooses objects
 * in FollowUpObjListActivity, and submits through FollowShopTask. onCreate must run initData,
 * initView and loadIntent in that order: initPicker hands the lists built by initData to the
 * wheels, and loadIntent touches views bound by initView. The selected* strings are the picker
 * state shared by showTimePicker, updateDayList and confirmPick. pickType records which field
 * opened the picker, and it decides both which wheels show and which check confirmPick applies.
 */
package com.dortefen.crm.model.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.GEOInitBean;
import com.dortefen.crm.model.house.bean.ObjBean;
import com.dortefen.crm.model.house.task.FollowShopTask;
import com.dortefen.crm.view.PickerView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 写跟进
 * 
 */
public class FollowUpActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
                                                   EventListener, TaskListener {

    /**
     * Which field opened the picker: TIME for the current follow-up time, which confirmPick
     * accepts only before now, and NEXTTIME for the next appointment, which it accepts only after
     * now.
     */
    public enum Type {  TIME, NEXTTIME }
    
    /**
     * Store being followed; its storeId goes with the submit request, and the whole object is
     * forwarded to FollowUpObjListActivity.
     */
    private GEOInitBean storeInfo;

    private EditText timeEdit;

    private EditText objEdit;

    private EditText nextApptimeEdit;

    private EditText recordEdit;

    TextView countText;

    private RelativeLayout timePicker; // 时间选择器

    /**
     * Overlay that holds the picker; showing and hiding this view, not timePicker itself, is what
     * opens and closes it, and a tap on it closes the picker.
     */
    private RelativeLayout pickerBackground; // 时间选择器背景
    private TextView titleText;

    private PickerView yearPicker;

    private PickerView monthPicker;

    private PickerView dayPicker;

    private PickerView hourPicker;

    private PickerView minutePicker;

    private Animation enterAnim;

    private Animation exitAnim;

    // 时间picker的当前选择的值
    String selectedYear;

    /**
     * Two-digit month "01" to "12", the same form as the monthList entries so setSelected can
     * match it; updateDayList turns it into a zero-based Calendar month.
     */
    String selectedMonth;

    String selectedDay;

    String selectedHour;

    String selectedMinute;

    /**
     * Fifty entries starting at the current year, so no earlier year can be picked.
     */
    private List<String> yearList = new ArrayList<String>();

    private List<String> monthList = new ArrayList<String>();

    /**
     * Filled only by updateDayList, since its length depends on the selected year and month.
     */
    private List<String> dayList = new ArrayList<String>();

    private List<String> hourList = new ArrayList<String>();

    private List<String> minuteList = new ArrayList<String>();

    FollowShopTask followUpTask;

    /**
     * Sent unchanged as the follow type argument of requestFollowShop.
     */
    String followType = "2";

    /**
     * 根据天调整
     */
    private int maxDay;

    private Type pickType;

    /**
     * Agents picked on the list screen, read back from the "broker" extra; null until the first
     * pick comes back.
     */
    private ArrayList<ObjBean> brokers;

    /**
     * Contacts picked on the list screen, read back from the "contact" extra; null until the first
     * pick comes back.
     */
    private ArrayList<ObjBean> contacts;

    private RadioGroup wayTypeGroup;

    private FrameLayout recordLayout;

    private EditText toRecordEdit;

    TextView objTitleText;

    String visitObjTitle;

    String trainObjTitle;

    /**
     * Whether the all-agents entry was checked on the list screen; it is passed there and read
     * back, so the state survives reopening that screen.
     */
    private boolean isAllSelected = false;

    private View recordLine;

    /**
     * Returns the piece appended to the shown object text for the entry at index count: the bare
     * name at 0, a comma plus the name at 1 to 3, the house_follow_som string at 4, and an empty
     * string after that. With five names A to E the text becomes "A,B,C,D" followed by that
     * string, and E adds nothing.
     */
    private String joinObjName(String names, int count) {
        String name = names;
        if (count != 0) {
            if (count <= 4) {
                if (count == 4) {
                    name = getResources().getString(R.string.house_follow_som);
                } else {
                    name = "," + names;
                }
            } else {
                name = "";
            }
        }
        return name;

    }

    // 格式化时间
    private String formatDate(Date date) {
        // Output always carries seconds, so formatDate(parseDate("... 09:30")) yields "...
        // 09:30:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateFormat = sdf.format(date);
        return dateFormat;
    }
    
    /**
     * Parses the minute-precision form used in the edit texts; because a ParsePosition is given,
     * parse returns null instead of throwing when the text does not match.
     */
    private Date parseDate (String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = sdf.parse(dateString, new ParsePosition(0));
        return d;
    }

    private void initData() {
        MisApplication.getInstance().addActivity(this);
        this.followUpTask = new FollowShopTask(this);

        // Each list is cleared before filling, so a repeated call does not duplicate entries.
        minuteList.clear();
        // Minutes "00" to "59", zero-padded like the mm field that showTimePicker formats, so
        // setSelected finds the current minute.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        hourList.clear();
        /**
         * 24个小时不显示零点
         */
        for (int i = 1; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }

        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        yearList.clear();
        // Current year through current year plus 49.
        for (int i = curYear; i < curYear + 50; i++) {
            yearList.add("" + i);
        }
        monthList.clear();
        // Months "01" to "12", padded like SimpleDateFormat's MM so the current month can be
        // selected.
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                monthList.add("0" + i);
            } else {
                monthList.add("" + i);
            }
        }

        visitObjTitle = getResources().getString(R.string.house_follow_title_visit_obj);
        trainObjTitle = getResources().getString(R.string.house_follow_title_train_obj);
        
        isAllSelected = false;

    }

    /**
     * Takes the store from the "data" extra and resets the record area to its collapsed state:
     * editor frame hidden, tap-to-write field and recordLine shown, counter at zero of 100.
     */
    private void loadIntent(Intent intent) {
        this.storeInfo = (GEOInitBean) intent.getSerializableExtra("data");
        recordLayout.setVisibility(View.GONE);
        toRecordEdit.setVisibility(View.VISIBLE);
        recordEdit.setText("");
        countText.setText("0/100");
        recordLine.setVisibility(View.VISIBLE);
    }

    /**
     * Turned off while the picker is open and back on when it closes, so the record editor cannot
     * take focus under the overlay.
     */
    private void setInputEnabled(boolean b) {
        recordEdit.setFocusable(b);
        recordEdit.setFocusableInTouchMode(b);
        
       
    }

    /**
     * Binds the form and defaults the current time field to now in yyyy-MM-dd HH:mm. The time,
     * next-time, object and placeholder fields are made non-focusable, so a tap acts as a click
     * that opens a picker or screen instead of a keyboard.
     */
    private void initView() {
        setContentView(R.layout.wuba_house_follow_store);
        View titleLayout = this.findViewById(R.id.wuba_house_follow_store_layout_title);
        titleText = (TextView) titleLayout.findViewById(R.id.wuba_house_middle_text);
        titleText.setText(R.string.house_follow_title);
        ImageButton returnHomeButton = (ImageButton) titleLayout.findViewById(R.id.wuba_house_left_btn);
        returnHomeButton.setVisibility(View.VISIBLE);
        returnHomeButton.setOnClickListener(this);
        
        objTitleText = (TextView) this.findViewById(R.id.wuba_house_follow_store_obj_title);
        timeEdit = (EditText) findViewById(R.id.wuba_house_follow_store_time);
        wayTypeGroup = (RadioGroup) findViewById(R.id.wuba_house_follow_store_way_type);
        objEdit = (EditText) findViewById(R.id.wuba_house_follow_store_obj);
        nextApptimeEdit = (EditText) findViewById(R.id.wuba_house_follow_store_next_apptime);
        recordEdit = (EditText) findViewById(R.id.wuba_house_follow_store_record);
        toRecordEdit = (EditText) findViewById(R.id.wuba_house_follow_store_torecord);
        recordLayout = (FrameLayout) findViewById(R.id.wuba_house_follow_store_record_layout);
        countText = (TextView) findViewById(R.id.wuba_house_follow_store_count);
        recordLine = findViewById(R.id.wuba_house_follow_store_record_line);
        recordEdit.addTextChangedListener(new CharCountWatcher(this));
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        timeEdit.setText(today);
        timeEdit.setFocusable(false);
        nextApptimeEdit.setFocusable(false);
        objEdit.setFocusable(false);
        toRecordEdit.setFocusable(false);
        objEdit.setOnClickListener(this);
        toRecordEdit.setOnClickListener(this);

        timeEdit.setOnClickListener(this);
        nextApptimeEdit.setOnClickListener(this);
        this.wayTypeGroup.setOnCheckedChangeListener(new FollowUpStatusListener(this));
        // 自动消失的给予焦点处理
        timeEdit.setOnFocusChangeListener(this);
        nextApptimeEdit.setOnFocusChangeListener(this);

        findViewById(R.id.wuba_house_follow_store_submit).setOnClickListener(this);

        // Runs last because it needs the lists initData built and registers this activity as click
        // listener on the picker buttons.
        this.initPicker();
    }

    private void initPicker() {
        timePicker = (RelativeLayout) this.findViewById(R.id.wuba_house_follow_store_timepicker);

        pickerBackground = (RelativeLayout) this
                .findViewById(R.id.wuba_house_follow_store_picker_layout_background);
        timePicker.findViewById(R.id.wuba_picker_cancel_img).setOnClickListener(this);
        timePicker.findViewById(R.id.wuba_picker_confirm_img).setOnClickListener(this);
        // The generic wuba_picker view is hidden; this screen uses the five numbered wheels.
        timePicker.findViewById(R.id.wuba_picker).setVisibility(View.GONE);

        yearPicker = (PickerView) timePicker.findViewById(R.id.wuba_picker1);
        monthPicker = (PickerView) timePicker.findViewById(R.id.wuba_picker2);
        dayPicker = (PickerView) timePicker.findViewById(R.id.wuba_picker3);
        hourPicker = (PickerView) timePicker.findViewById(R.id.wuba_picker4);
        minutePicker = (PickerView) timePicker.findViewById(R.id.wuba_picker5);

        pickerBackground.setVisibility(View.GONE);
        pickerBackground.setOnClickListener(this);
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.wuba_so_pick_enter);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.wuba_so_pick_exit);

        // No day data is set here; updateDayList supplies it when the picker first opens.
        yearPicker.setData(yearList);
        monthPicker.setData(monthList);
        hourPicker.setData(hourList);
        minutePicker.setData(minuteList);

        yearPicker.setOnSelectListener(new FirstPickerListener(this));
        monthPicker.setOnSelectListener(new SecondPickerListener(this));
        dayPicker.setOnSelectListener(new ThirdPickerListener(this));
        hourPicker.setOnSelectListener(new FourthPickerListener(this));
        minutePicker.setOnSelectListener(new FifthPickerListener(this));

    }

    /**
     * Opens the picker seeded with the current time. It hides every wheel, splits now (formatted
     * as yyyy:MM:dd:HH:mm) into the five selected strings, rebuilds the day list for this month,
     * selects each value, then shows the wheels pickType asks for. For TIME only hour and minute
     * are visible, so confirmPick keeps today's year, month and day. If pickType is neither value,
     * no wheel becomes visible, though the overlay still opens.
     */
    private void showTimePicker() {
        this.setInputEnabled(false);

        yearPicker.setVisibility(View.GONE);
        monthPicker.setVisibility(View.GONE);
        dayPicker.setVisibility(View.GONE);
        hourPicker.setVisibility(View.GONE);
        minutePicker.setVisibility(View.GONE);
        // 取得当前时间的年月日 作为初始时间

        maxDay = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        String currentTimeStr = format.format(new Date());
        String[] currentTime = currentTimeStr.split(":");
        if (currentTime != null && currentTime.length == 5) {
            selectedYear = currentTime[0];
            selectedMonth = currentTime[1];
            selectedDay = currentTime[2];
            selectedHour = currentTime[3];
            selectedMinute = currentTime[4];
            // Must come before dayPicker.setSelected, since the day wheel has no data until the
            // list is built.
            updateDayList();
            yearPicker.setSelected(selectedYear);
            monthPicker.setSelected(selectedMonth);
            dayPicker.setSelected(selectedDay);
            hourPicker.setSelected(selectedHour);
            minutePicker.setSelected(selectedMinute);
            // 分类时间类型

            if (pickType == FollowUpActivity.Type.TIME) {
                yearPicker.setVisibility(View.GONE);
                monthPicker.setVisibility(View.GONE);
                dayPicker.setVisibility(View.GONE);
                hourPicker.setVisibility(View.VISIBLE);
                minutePicker.setVisibility(View.VISIBLE);
            } else if (pickType == FollowUpActivity.Type.NEXTTIME) {
                yearPicker.setVisibility(View.VISIBLE);
                monthPicker.setVisibility(View.VISIBLE);
                dayPicker.setVisibility(View.VISIBLE);
                hourPicker.setVisibility(View.VISIBLE);
                minutePicker.setVisibility(View.VISIBLE);
            }

            pickerBackground.setVisibility(View.VISIBLE);
            pickerBackground.startAnimation(enterAnim);
        }

    }

    /**
     * Restores editor focusability and closes the overlay; the exit animation is started on the
     * view just set to GONE.
     */
    private void hideTimePicker() {
        this.setInputEnabled(true);
        pickerBackground.setVisibility(View.GONE);
        pickerBackground.startAnimation(exitAnim);
    }

    /**
     * Joins the five selected strings into yyyy-MM-dd HH:mm, the form the edit texts and parseDate
     * use, and checks it against the clock. A TIME value at or after now, or a NEXTTIME value at
     * or before now, shows an alert and keeps the picker open. For example, picking the current
     * minute for NEXTTIME is always rejected, because that minute's start is at or before the
     * current millisecond.
     */
    private void confirmPick() {
    	
        String nextApptimeTime = selectedYear + "-" + selectedMonth
        + "-" + selectedDay + " " + selectedHour + ":"
        + selectedMinute;
        long nextApptime = parseDate(nextApptimeTime).getTime();
        
        if (pickType == FollowUpActivity.Type.TIME) {
            // 判断选择的时间是否小于当前时间
            if (nextApptime >= System.currentTimeMillis()) {
                showAletDialog(R.string.house_follow_time_error);
                return;
            }
            timeEdit.setText(nextApptimeTime);
        } else if (pickType == FollowUpActivity.Type.NEXTTIME) {
        	if (nextApptime <= System.currentTimeMillis()) {
                showAletDialog(R.string.house_follow_nexttime_error);
                return;
            }
            nextApptimeEdit.setText(nextApptimeTime);
        }
        // Reached only for an accepted pick; rejected picks return above with the picker still
        // open.
        hideTimePicker();

    }

    /**
     * Rebuilds the day wheel for selectedYear and selectedMonth, then clamps selectedDay to that
     * month's length. Package access lets same-package classes, such as the picker listeners, call
     * it.
     */
    final void updateDayList() {
        Calendar calendar = Calendar.getInstance();
        // 先定位到1号，避免切换月份时日期溢出到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(selectedYear));
        // Calendar 的月份从0开始
        calendar.set(Calendar.MONTH, Integer.parseInt(selectedMonth) - 1);
        // For example, February of a leap year gives 29 and April gives 30.
        final int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A new list is only built if the current list's length differs from the selected
        // month's length, or none exists yet.
        if (dayList.size() <= 0 || dayList.size() != max) {
            dayList.clear();
            // maxDay follows the rebuilt list.
            maxDay = max;
            for (int i = 1; i <= max; i++) {
                if (i < 10) {
                    dayList.add("0" + i);
                } else {
                    dayList.add("" + i);
                }
            }
            dayPicker.setData(dayList);
        }
        // When the selected day exceeds the new month's length, for example 31 moving to April,
        // the picker and selectedDay are clamped to the last day.
        try {
            // The clamped value is stored without padding, which keeps two digits because max is
            // at least 28.
            int tempd = Integer.parseInt(selectedDay);
            if (tempd > max) {
                dayPicker.setSelected(max);
                selectedDay = "" + max;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the time and object fields are required, and time is checked first, so with both empty
     * only the time alert shows. Record text and next time may be empty.
     */
    private boolean validateInput() {
        boolean result = false;
        if (TextUtils.isEmpty(timeEdit.getText().toString())) {
            showAletDialog(R.string.house_no_time);
        } else if (TextUtils.isEmpty(objEdit.getText().toString())) {
            showAletDialog(R.string.house_no_obj);
        } else {
            result = true;
        }
        return result;

    }

    /**
     * Joins each selected list into a comma-separated name string and a matching id string in the
     * same order, so the nth name and nth id come from one ObjBean. Agents fill the premise pair
     * and contacts fill the brokers pair; a null list leaves both of its strings empty.
     */
    private void submitFollowUp() {
        // 判断选择的对象：数据分为两类放在两个字符串传递：属性和接口的区别
        String premiseID = "";
        String premiseNames = ""; // 经纪人
        if (brokers != null) {
            for (int i = 0; i < brokers.size(); i++) {
                ObjBean temp = brokers.get(i);
                if (i == 0) {
                    premiseNames = premiseNames + temp.name; // 属性名字
                    premiseID = premiseID + temp.id; // 属性id
                } else {
                    premiseNames = premiseNames + "," + temp.name;
                    premiseID = premiseID + "," + temp.id;
                }
            }
        }
        String brokersID = "";
        String brokersNames = ""; // 接口名字
        if (contacts != null) {
            for (int i = 0; i < contacts.size(); i++) {
                ObjBean temp = contacts.get(i);
                if (i == 0) {
                    brokersNames = brokersNames + temp.name;
                    brokersID = brokersID + temp.id;
                } else {
                    brokersNames = brokersNames + "," + temp.name;
                    brokersID = brokersID + "," + temp.id;
                }
            }
        }
        // 跟进内容
        String followContent = recordEdit.getText().toString();
        // 开始时间
        String startTime = timeEdit.getText().toString();
        // Reformats to the seconds form, so 09:30 is sent as 09:30:00; validateInput has already
        // ensured this text is not empty.
        String startTimeStr = formatDate(parseDate(startTime));
        // 结束时间
        String endTime = nextApptimeEdit.getText().toString();
        // The next time is optional; an empty value is sent as an empty string instead of being
        // parsed.
        String endTimeStr = endTime;
        if (!TextUtils.isEmpty(endTime)) {
            endTimeStr = formatDate(parseDate(endTime));
        }
        // The dialog stays up until onTaskResult or onTaskError dismisses it.
        showLoadingDialog(getResources().getString(R.string.submiting_message));
        followUpTask.requestFollowShop(premiseNames, premiseID, brokersNames, brokersID,
                storeInfo.storeId, followType, startTimeStr, endTimeStr, followContent);
    }

    @Override
    public void onEvent(EventType eventType, int eventCode, Object data, Bundle bundle) {}

    /**
     * Closes the loading dialog and shows the server message as a toast only when one is given,
     * leaving the form as it was so the user can submit again.
     */
    @Override
    public void onTaskError(BaseTaskType taskType, BaseTaskError errType, String errMsg, Object obj) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A saved follow-up reports RESULT_OK to the caller and closes the screen; a HOUSE_FOLLOW_DEST
     * result opens the time picker instead.
     */
    @Override
    public void onTaskResult(BaseTaskType taskType, Object obj) {
        dismissLoadingDialog();
        if (BaseTaskType.HOUSE_FOLLOW_DEST == taskType) {
            showTimePicker();
        } else if (BaseTaskType.HOUSE_FOLLOW_SHOP == taskType) {
            toastByStringId(R.string.house_follow_success);
            this.setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Handles only RESULT_OK for request 255, the code used when opening FollowUpObjListActivity,
     * and replaces both selections and the all-selected flag with what came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 255:
                    brokers = data.getParcelableArrayListExtra("broker");
                    contacts = data.getParcelableArrayListExtra("contact");
                    isAllSelected = data.getBooleanExtra("isSelectedAll", false);
                    
                    // Contacts come before agents in the shown text, and count runs across both
                    // lists, so joinObjName's limits apply to the combined total. For example, two
                    // contacts and three agents show four names followed by the house_follow_som
                    // string.
                    String text = "";
                    int count = 0;
                    if (contacts != null) {
                        for (int i = 0; i < contacts.size(); i++) {
                            ObjBean temp = contacts.get(i);
                            text = text + this.joinObjName(temp.name, count);
                            count++;
                        }
                    }
                    if (brokers != null) {
                        for (int i = 0; i < brokers.size(); i++) {
                            ObjBean temp = brokers.get(i);
                            text = text + this.joinObjName(temp.name, count);
                            count++;
                        }                        
                    }
                    objEdit.setText(text);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Falls through, so cancel and a tap on the backdrop both close the picker without
            // keeping the selection.
            case R.id.wuba_picker_cancel_img:
                // 时间picker取消
            case R.id.wuba_house_follow_store_picker_layout_background:
                // 时间picker背景
                this.hideTimePicker();
                break;
            case R.id.wuba_picker_confirm_img:
                // 时间picker确定
                this.confirmPick();
                break;
            case R.id.wuba_house_follow_store_time:
                // 打开目前跟进时间picker
                pickType = FollowUpActivity.Type.TIME;
                this.showTimePicker();
                break;
            case R.id.wuba_house_follow_store_obj:
                // Passes the current selections so the list screen opens with them, and waits for
                // the result under request code 255.
                Intent intent = new Intent(this, FollowUpObjListActivity.class);
                intent.putExtra("data", storeInfo);
                intent.putExtra("broker", brokers);
                intent.putExtra("contact", contacts);
                intent.putExtra("isSelectedAll", isAllSelected);
                this.startActivityForResult(intent, 255);
                break;

            case R.id.wuba_house_follow_store_next_apptime:
                // 打开下次跟进时间picker
                pickType = FollowUpActivity.Type.NEXTTIME;
                this.showTimePicker();
                break;
            case R.id.wuba_house_follow_store_torecord:
                // Swaps the tap-to-write field for the real record editor; loadIntent sets the
                // reverse state.
                recordLayout.setVisibility(View.VISIBLE);
                toRecordEdit.setVisibility(View.GONE);
                recordLine.setVisibility(View.GONE);
                break;

            case R.id.wuba_house_follow_store_submit:
                if (this.validateInput()) {
                    this.submitFollowUp();
                }
                break;
            case R.id.wuba_house_left_btn:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initData();
        this.initView();
        this.loadIntent(this.getIntent());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.wuba_house_follow_store_time:
                // 当时间picker消失，取消其焦点
                if (!hasFocus) {
                    this.hideTimePicker();
                }
                break;
            case R.id.wuba_house_follow_store_next_apptime:
                // 当时间picker消失，取消其焦点
                if (!hasFocus) {
                    this.hideTimePicker();
                }
                break;
            default:
                break;
        }
    }
}
