/*
 * Lets the user enter hours per project and submit only the changed ones. onCreate builds the
 * title bar, header and list, gives the adapter the shared projects list and starts the load;
 * ProjectListCallback fills that list and refreshes the adapter. submit reads the adapter's hours
 * and checks that each value and their sum are at most 12. It then sends comma-separated changed
 * project ids and hours, with auth values from preferences. Load and submit errors both reach
 * onErrorResponse, where one business error code turns into the empty state.
 */
package com.dortefen.crm.projectRegister;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProjectRegisterActivity extends BaseActivity implements EventListener, ErrorListener {

    private ListView projectListView;
    ProjectAdapter adapter;
    /**
     * The same object backs the adapter, so parseProjects and onErrorResponse clear and refill it
     * in place rather than replacing it.
     */
    List<ProjectItem> projects;

    private View noDataLayout;

    /**
     * Fills the header with today's date, the stored real name and a photo loaded from the
     * configured host by user name.
     */
    private void loadUserInfo() {
        String name = PrefStore.getPreferences().getString(MisPrefSettings.REAL_NAME.getId(), "");
        String userName = PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), "");

        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);

        String dateStr = String.format(Locale.getDefault(), "%d年%d月%d日", y, m, d);

        TextView dateText = (TextView) this.findViewById(R.id.date_text);
        TextView departText = (TextView) this.findViewById(R.id.person_name_text);
        ImageView headPhotoImg = (ImageView) this.findViewById(R.id.head_photo_image);

        ImageLoader.getInstance().displayImage(this.getResources().getString(R.string.client_conf_http_host) + "/photos/" + userName, headPhotoImg);

        dateText.setText(dateStr);
        departText.setText(name);

        findViewById(R.id.header).setOnClickListener(new HideKeyboardClickListener(this));
    }

    void parseProjects(String jsonStr) {
        try {
            // Expects the project array under data.data, with projectId, projectName and ts in
            // each entry. Any exception is printed: a failure before clear leaves the old list,
            // and one mid-loop leaves it partly rebuilt.
            JSONObject result = JSON.parseObject(jsonStr);
            JSONArray jProjects = result.getJSONObject("data").getJSONArray("data");
            projects.clear();
            for (int i = 0; i < jProjects.size(); i++) {
                JSONObject item = jProjects.getJSONObject(i);
                String projectId = item.getString("projectId");
                String projectName = item.getString("projectName");
                String timesheet = item.getString("ts");
                ProjectItem p = new ProjectItem(projectId, projectName, timesheet);
                projects.add(p);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

    }

    /**
     * Returns true only when no entry exceeds 12 and the total is at most 12. Otherwise it shows
     * one toast, and the first over-limit project is reported ahead of the sum. {5, 8} passes each
     * entry but sums to 13 and fails.
     */
    private boolean validateTimesheets(int[] timesheets) {
        int index = findOverLimitIndex(timesheets);
        if (index != -1) {
            // Indices match because timesheets come from the adapter, which is backed by projects.
            Toast.makeText(this, projects.get(index).getProjectName() + ":\n 时间必须在0到12之间", Toast.LENGTH_SHORT).show();
        } else if (sumHours(timesheets) > 12) {
            Toast.makeText(this, "总工时不允许超过12小时", Toast.LENGTH_LONG).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * An unparsable entry is MAX_VALUE, which the per-entry check rejects first, so it never
     * reaches this sum.
     */
    private int sumHours(int[] timesheets) {
        int sum = 0;
        for (int i : timesheets) {
            sum += i;
        }
        return sum;
    }

    /**
     * Builds two parallel comma lists of changed entries: projects p1 and p3 changed to 4 and 2
     * give pid "p1,p3" and timesheets "4,2". With no projects, showEmptyState has hidden the
     * submit button.
     */
    final void submit() {
        int[] timesheets = adapter.getHours();
        if (validateTimesheets(timesheets)) {
            StringBuilder hoursStr = new StringBuilder();
            StringBuilder projectAndTimesheetStr = new StringBuilder();
            for (int i = 0; i < timesheets.length; i++) {
                // Compares as strings, so a loaded value such as "02" counts as changed even when
                // it equals 2. A project loaded without a value counts as "0".
                if (!("" + timesheets[i]).equals(projects.get(i).getTimesheet() == null ? "0" : projects.get(i).getTimesheet())) {
                    // A separator goes before every entry but the first; both builders grow
                    // together, so checking one suffices.
                    if (hoursStr.length() != 0) {
                        hoursStr.append(",");
                        projectAndTimesheetStr.append(",");
                    }
                    projectAndTimesheetStr.append(projects.get(i).getProjectId()).append("");
                    hoursStr.append(timesheets[i]);
                }
            }

            // Nothing differs from what was loaded, so the user is told and no request is sent.
            if (hoursStr.length() == 0) {
                Toast.makeText(this, "没有修改", Toast.LENGTH_SHORT).show();
                return;
            }

            HashMap<String, String> params = buildAuthParams();
            params.put("timesheets", hoursStr.toString());
            params.put("pid", projectAndTimesheetStr.toString());

            this.showLoadingDialog(R.string.loading_message, false, null);
            // Success goes to SignInCallback, which closes the screen; failure goes to
            // onErrorResponse.
            CrmApiRequests.setTimesheet(params, new SignInCallback(this), this);

        }
    }

    private int findOverLimitIndex(int[] timesheets) {
        for (int i = 0; i < timesheets.length; i++) {
            if (timesheets[i] > 12) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The loading dialog shown here is dismissed by ProjectListCallback or onErrorResponse.
     */
    private void loadProjects() {
        this.showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getProjectList(this.buildAuthParams(), new ProjectListCallback(this), this);
    }


    /**
     * Also hides the submit button, so submit cannot run on an empty list.
     */
    final void showEmptyState() {
        mTitleBar.setRightTxtBtnVisiable(false);
        this.noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns a new map on each call, each value read from preferences with the setting's default
     * as fallback; submit adds its own fields to it.
     */
    private HashMap<String, String> buildAuthParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));

        return params;
    }


    @Override
    public void onEvent(EventType eventType, int position, Object data, Bundle extra) {
        // A row click hides the keyboard, clears the list's focus and rebinds the rows, and each
        // rebind clears focus from the hours fields.
        if (eventType.equals(EventType.CLICK_ITEM)) {
            hideSoftInput();
            projectListView.clearFocus();
            adapter.notifyDataSetChanged();
        } else if (eventType.equals(EventType.EDIT)) {
            showSoftInput();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_mis_project_register_activity);

        this.noDataLayout = findViewById(R.id.no_data_layout);

        mTitleBar = getTitleBar();
        mTitleBar.setTitleText("项目签到");
        mTitleBar.setRightBtnTxt("提交");
        mTitleBar.setRightTxtBtnVisiable(true);
        mTitleBar.setRightTxtBtnListener(new SubmitClickListener(this));
        mTitleBar.setLeftBtnListener(new CloseClickListener(this));

        loadUserInfo();

        // Created before the adapter, which keeps this list as its backing data.
        projects = new ArrayList<>();

        projectListView = (ListView) this.findViewById(R.id.project_list);

        adapter = new ProjectAdapter(this, R.layout.wuba_mis_project_register_list_item, projects);
        adapter.setListener(this);
        projectListView.setAdapter(adapter);

        // Runs last, once the adapter the callback refreshes exists.
        loadProjects();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissLoadingDialog();
        if (error instanceof BusinessError) {
            // A business error's message is parsed as JSON carrying res_code.
            JSONObject errJson = JSON.parseObject(error.getMessage());
            String errCode = errJson.getString("res_code");
            // For this code the empty state is shown instead of an error, and refreshHours on the
            // cleared list leaves hours null.
            if (errCode != null && errCode.equals("-1008002")) {
                projects.clear();
                showEmptyState();
                adapter.refreshHours();
                adapter.notifyDataSetChanged();
            } else {
                callback.handleError(error);
            }
        } else {
            callback.handleError(error);
        }
    }
}
