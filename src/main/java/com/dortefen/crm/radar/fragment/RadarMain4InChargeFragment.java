/*
 * Builds the in-charge radar home screen: a panel of library, remind, search and manage entries
 * plus country and city rank labels. onCreateView inflates the layout, then onViewCreated binds
 * the views, attaches this fragment as the single click handler and starts the inventory and
 * monthly rank requests. onResume refreshes the member remind count on every return to the page.
 * The listener fields each hold a reference to this fragment, and the package-private view and
 * count fields can be reached by other classes in this package. onClick routes each entry to its
 * activity, and onErrorResponse hands request failures to the host BaseActivity.
 */
package com.dortefen.crm.radar.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.LibraryOppActivity;
import com.dortefen.crm.activity.OppSearchActivity;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.action.ActionEvent.OnActionEvent;
import com.dortefen.crm.radar.activity.MemberOppActivity;
import com.dortefen.crm.radar.activity.RemindActivity;
import com.dortefen.crm.radar.activity.VisitManageActivity;
import com.dortefen.crm.view.autotextview.AutoTextView;

import java.util.HashMap;

public class RadarMain4InChargeFragment extends Fragment implements OnClickListener, ErrorListener {

    // 是否能继续添加商机.
    boolean canAddOpp = true;

    /**
     * Passed as both the response and the error listener for the remind count request sent in
     * onResume.
     */
    InChargeStatsListener countCallback = new InChargeStatsListener(
            RadarMain4InChargeFragment.this);

    private ResponseListener<String> countRequestListener = new PrivateCountListener(
            RadarMain4InChargeFragment.this);

    private ResponseListener<String> rankRequestListener = new MonthlyPfmListener(
            RadarMain4InChargeFragment.this);

    /**
     * Error handler for the monthly rank request only; the inventory request reports failures to
     * this fragment's own onErrorResponse instead.
     */
    private com.dortefen.crm.http.volley.ErrorListener errorListener = new InChargeErrorListener(
            RadarMain4InChargeFragment.this);

    /**
     * Set from outside through setActionEventListener and must be set before an add click that
     * passes the canAddOpp check.
     */
    private OnActionEvent actionEventListener;

    private ImageView blurEffectImg;

    private ImageButton backButton;

    private ImageButton addOppButton;

    AutoTextView openTextView;

    AutoTextView backSectionTextView;

    TextView countryRankTextView;

    TextView cityRankTextView;

    private Button memberLibButton;

    private Button privateLibButton;

    private Button tempLibButton;

    private Button publicLibButton;

    private RelativeLayout remindButton;

    private RelativeLayout searchButton;

    private RelativeLayout manageButton;

    private RelativeLayout reportFormButton;

    ImageView remindCountImg; // 跟进提醒数图标

    ImageView visitCountImg; // 到访数图标

    /**
     * Package-private counters, 0 until assigned; newAddCount is forwarded to RemindActivity as
     * "countNewAdd".
     */
    int unreadCount;

    int newAddCount;

    int visitCount;

    /**
     * Puts a trend arrow on the right edge of the country rank label: flag 1 shows the up
     * drawable, 2 the down drawable, and 3 or any other value (0, say) clears all compound
     * drawables. The label must already be bound by bindViews.
     */
    void setCountryRankIcon(int increaseFlag) {
        switch (increaseFlag) {
            case 1:// 上升
                Drawable upLength = getResources().getDrawable(
                        R.drawable.wuba_radar_rank_up);
                countryRankTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, upLength, null);
                break;
            case 2:// 下跌
                Drawable downLength = getResources().getDrawable(
                        R.drawable.wuba_radar_rank_down);
                countryRankTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, downLength, null);
                break;
            case 3:
                countryRankTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            default:// 默认
                countryRankTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
    }

    /**
     * Same mapping as setCountryRankIcon, applied to the city rank label: 1 up, 2 down, anything
     * else no icon.
     */
    final void setCityRankIcon(int increaseFlag) {
        switch (increaseFlag) {
            case 1:// 上升
                Drawable upLength = getResources().getDrawable(
                        R.drawable.wuba_radar_rank_up);
                cityRankTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, upLength, null);
                break;
            case 2:// 下跌
                Drawable downLength = getResources().getDrawable(
                        R.drawable.wuba_radar_rank_down);
                cityRankTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, downLength, null);
                break;
            case 3:
                cityRankTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            default:// 默认
                cityRankTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before listeners are attached, because bindClickListeners
        // dereferences the button fields that bindViews assigns.
        bindViews(view);
        bindClickListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with no parent, so the root's layout attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.wuba_act_radar_main_in_charge, null);
    }

    /**
     * Every entry shares this fragment as its listener; onClick tells them apart by view id, so a
     * new button needs both a line here and a case there.
     */
    private void bindClickListeners() {
        addOppButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        memberLibButton.setOnClickListener(this);
        privateLibButton.setOnClickListener(this);
        tempLibButton.setOnClickListener(this);
        publicLibButton.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        reportFormButton.setOnClickListener(this);
    }

    private void bindViews(View v) {
        blurEffectImg = (ImageView) v.findViewById(R.id.radar_in_charge_blureffect_img);
        backButton = (ImageButton) v.findViewById(R.id.radar_in_charge_back_btn);
        addOppButton = (ImageButton) v.findViewById(R.id.radar_in_charge_add_opp_btn);
        openTextView = (AutoTextView) v.findViewById(R.id.radar_in_charge_open_tv);
        backSectionTextView = (AutoTextView) v.findViewById(R.id.radar_in_charge_back_section_tv);
        countryRankTextView = (TextView) v.findViewById(R.id.radar_in_charge_ranking_in_country_tv);
        cityRankTextView = (TextView) v.findViewById(R.id.radar_in_charge_ranking_in_city_tv);
        memberLibButton = (Button) v.findViewById(R.id.radar_in_charge_member_library_btn);
        privateLibButton = (Button) v.findViewById(R.id.radar_in_charge_private_library_btn);
        tempLibButton = (Button) v.findViewById(R.id.radar_in_charge_tem_library_btn);
        publicLibButton = (Button) v.findViewById(R.id.radar_in_charge_public_library_btn);
        remindButton = (RelativeLayout) v.findViewById(R.id.radar_in_charge_remind_btn);
        searchButton = (RelativeLayout) v.findViewById(R.id.radar_in_charge_search_btn);
        manageButton = (RelativeLayout) v.findViewById(R.id.radar_in_charge_manage_btn);
        reportFormButton = (RelativeLayout) v.findViewById(R.id.radar_in_charge_report_form_btn);
        remindCountImg = (ImageView) v.findViewById(R.id.radar_in_charge_remind_count);
        visitCountImg = (ImageView) v.findViewById(R.id.radar_in_charge_visit_count);

        // Both requests are sent only after every lookup above, so the view fields are already
        // assigned when their listeners run.
        com.dortefen.crm.http.CrmApiRequests.getRepertoryInfoAgain(buildCountParams(), countRequestListener,
                this);

        com.dortefen.crm.http.CrmApiRequests.getDeptMonthlyPfm(buildRankParams(), rankRequestListener, errorListener);

    }

    /**
     * 构建库存信息的请求参数.
     */
    private HashMap<String, String> buildCountParams() {
    	 HashMap<String, String> param = new HashMap<String, String>();
         param.put("ownerId", PrefStore.getPreferences().getString(
                 MisPrefSettings.CRM_OWNERID.getId(),
                 (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
         param.put("userName", PrefStore.getPreferences().getString(
                 MisPrefSettings.USER_NAME.getId(),
                 (String) MisPrefSettings.USER_NAME.getDefaultValue()));
         param.put("token", PrefStore.getPreferences().getString(
                 MisPrefSettings.TOKEN.getId(),
                 (String) MisPrefSettings.TOKEN.getDefaultValue()));
         return param;
    }

    /**
     * 构建本月排名的请求参数.
     */
    private HashMap<String, String> buildRankParams() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userName", PrefStore.getPreferences().getString(
                MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        param.put("token", PrefStore.getPreferences().getString(
                MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        param.put("bspId", PrefStore.getPreferences().getString(
                MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        return param;
    }

    public void setActionEventListener(OnActionEvent listener) {
        this.actionEventListener = listener;
    }

    /**
     * Toggles between VISIBLE and GONE, so the hidden image takes no layout space. It needs the
     * view to exist, that is, a call after onViewCreated.
     */
    public void setBlurEffectVisible(boolean visible) {
        if (visible) {
            blurEffectImg.setVisibility(View.VISIBLE);
        } else {
            blurEffectImg.setVisibility(View.GONE);
        }
    }

    /**
     * Carries all four stored values (ownerId, userName, token, bspId) and feeds the remind count
     * request in onResume.
     */
    private HashMap<String, String> buildPrivateLibParams() {
        HashMap<String, String> params = new HashMap<String, String>();
         params.put("ownerId", PrefStore.getPreferences().getString(
                 MisPrefSettings.CRM_OWNERID.getId(),
                 (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(
                MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(
                MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("bspId", PrefStore.getPreferences().getString(
                MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        return params;

    }

    @Override
    public void onClick(View v) {
        // A fresh Intent per click; only the cases that start an activity give it a target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.radar_in_charge_back_btn:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.radar_in_charge_add_opp_btn:
                if (canAddOpp) {
                    // The zero arguments and null payload are what this screen sends for "add";
                    // the listener decides what follows.
                    actionEventListener.onActionEvent(0, 0, null);
                } else {
                    Toast.makeText(getActivity(), "您的私有库已满", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.radar_in_charge_member_library_btn:
                intent.setClass(getActivity(), MemberOppActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.radar_in_charge_private_library_btn:
                intent.setClass(getActivity(), LibraryOppActivity.class);
                // The three library buttons open the same LibraryOppActivity and differ only in
                // the libType extra: 6 here, 5 for the temp library, 2 for the public one.
                intent.putExtra("libType", 6);
                getActivity().startActivity(intent);
                break;
            case R.id.radar_in_charge_tem_library_btn:
                intent.setClass(getActivity(), LibraryOppActivity.class);
                intent.putExtra("libType", 5);
                getActivity().startActivity(intent);
                break;
            case R.id.radar_in_charge_public_library_btn:
                intent.setClass(getActivity(), LibraryOppActivity.class);
                intent.putExtra("libType", 2);
                getActivity().startActivity(intent);
                break;
            case R.id.radar_in_charge_remind_btn:
                intent.setClass(getActivity(), RemindActivity.class);
                intent.putExtra("countNewAdd", newAddCount);
                getActivity().startActivity(intent);
                break;
            case R.id.radar_in_charge_search_btn:
                intent.setClass(getActivity(), OppSearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.radar_in_charge_manage_btn:
                intent.setClass(getActivity(), VisitManageActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.radar_in_charge_report_form_btn:
                // The report entry only logs an analytics event and shows a "not yet open" toast;
                // nothing is opened.
                MobclickAgent.onEvent(getActivity(),
                        "event_58mis_crm_manager_bi");
                Toast.makeText(getActivity(), "暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 依赖于Activity; 业务错误码 -1008002 不做处理.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ((BaseActivity) getActivity()).dismissLoadingDialog();
        if ((error instanceof BusinessError)) {
            JSONObject obj = JSON.parseObject(error.getMessage());
            String resCode = obj.getString("res_code");
            // Code -1008002 is silently dropped, and the dialog is already dismissed. A message
            // without res_code goes to the error callback.
            if ("-1008002".equals(resCode)) {
                return;
            }
        }
        ((BaseActivity) getActivity()).callback.onError(error);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one in onResume so the analytics start and end pair up.
        MobclickAgent.onPageEnd("RadarMain4InChargeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RadarMain4InChargeFragment");
        // Sent on every resume, so the remind count is refreshed each time the user comes back to
        // this page, not only on first display.
        com.dortefen.crm.http.CrmApiRequests.getMemberRemindCout(buildPrivateLibParams(),
                countCallback, countCallback);
    }
}
