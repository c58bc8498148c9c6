/*
 * Shows one nearby business opportunity (name, type, address, view count) with a list of up to a
 * few other opportunities around it, and lets the user open its map, call its contact or start
 * creating it. The host must call setOppContext before the view is created, and bindViews then
 * fills the header from that bean. Each request object is built with this fragment as its listener
 * and reports back through onResult or onError, which switch on the request type. A status request
 * sets pendingAction first, so the reply can tell a phone click from a create click. Dialog
 * confirmations come back through onPositiveButtonClicked, keyed by request code.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welbefen.kit.api.MXAPI;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.CallCenterActivity;
import com.dortefen.crm.activity.OpportunityInputActivity;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.model.crm.ProductLine;
import com.dortefen.crm.model.crm.UserCity;
import com.dortefen.crm.nearbyopp.activity.ShowSinglePoiActivity;
import com.dortefen.crm.nearbyopp.adapter.RecommendPoiAdapter;
import com.dortefen.crm.nearbyopp.bean.OppDetailBean;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.nearbyopp.in.request.LastContactPhone;
import com.dortefen.crm.nearbyopp.in.request.NearbyOppRequest2;
import com.dortefen.crm.nearbyopp.in.request.OppDetail;
import com.dortefen.crm.nearbyopp.in.request.OppStatusRequest;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.ListViewUtils;
import com.dortefen.crm.widget.dialog.DialogButtonListener;
import com.dortefen.crm.widget.dialog.SimpleDialogBuilder;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.io.Serializable;
import java.util.List;

/**
 * Acts as click, list-item, request and dialog listener, so the same instance receives every
 * callback described below.
 */
public class PoiDetailFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
                                               NearByInterfaceListener, DialogButtonListener {

    // poi view
    private ImageButton backButton;

    private ImageButton shareButton;

    private TextView poiNameView;

    private TextView distanceView;

    private TextView sortView;

    private TextView showSumView;

    private TextView addressView;

    private ImageButton phoneButton;

    private ListView recommendList;

    private Button createButton;

    private RecommendPoiAdapter nearbyAdapter;

    // opp context
    private OppDetailBean oppDetail;

    /**
     * Id of the opportunity on screen; replaced when a nearby item is tapped and used to drop that
     * opportunity from the nearby results.
     */
    private String selectedOppId;

    /**
     * Search word passed unchanged to the detail request, the nearby request and the create
     * screen.
     */
    private String hitWord;

    /**
     * Nearby results shown under the list header; null is handed to the adapter as an empty list.
     */
    private List<OppDetailBean> nearbyOpps;

    /**
     * Compared with the owner account in status replies to decide whether the current user owns
     * the opportunity.
     */
    private String userName;

    // 后续操作相关 {{

    private static final int POP_PHONE = 4096;

    /**
     * POP_PHONE and POP_CREATE are only stored in pendingAction, while PHONE_ALLOW and WAIT_DIAL
     * are only used as dialog request codes.
     */
    private static final int POP_CREATE = 4097;

    private static final int PHONE_ALLOW = 4098;

    private static final int WAIT_DIAL = 4099;

    /**
     * Set by the phone and create buttons just before a status request; stays -1 until the first
     * click, so a status reply before then matches neither branch.
     */
    private int pendingAction = -1;

    /**
     * Built in onResult from a status or contact-phone reply, then read by showFreeCallDialog and
     * sent to the call screen by startCallCenter.
     */
    private CallCenter callCenter = null;

    /**
     * Kept here because the positive-button callback receives only the request code, not the
     * number shown in the dialog.
     */
    private String dialNumber;

    // }}

    private LastContactPhone contactRequest = null;

    private NearbyOppRequest2 nearbyRequest;

    private OppDetail oppDetailRequest;

    private OppStatusRequest oppStatusRequest;

    private List<ProductLine> productLines = null;

    private List<UserCity> userCities = null;

    /**
     * True only when exactly one product line and exactly one city are stored; every get(0) on
     * those lists in this class sits behind this flag.
     */
    private boolean hasSingleLineAndCity = false;

    /**
     * Preferences are read at construction, so later changes to the stored lines, cities or user
     * name are not seen by this instance.
     */
    public PoiDetailFragment() {
        contactRequest = new LastContactPhone(this);
        nearbyRequest = new NearbyOppRequest2(this);
        oppDetailRequest = new OppDetail(this);
        oppStatusRequest = new OppStatusRequest(this);
        loadPreferences();
    }

    /**
     * Needs oppDetail to be set already, because it reads the bean's fields directly.
     */
    private void bindViews(View root) {
        backButton = (ImageButton) root.findViewById(R.id.nearby_opp_details_back_btn);
        shareButton = (ImageButton) root.findViewById(R.id.nearby_opp_details_share_btn);
        poiNameView = (TextView) root.findViewById(R.id.nearby_opp_details_poi_name_tv);
        distanceView = (TextView) root.findViewById(R.id.nearby_opp_details_poi_distance_tv);
        sortView = (TextView) root.findViewById(R.id.nearby_opp_details_poi_sort_tv);
        showSumView = (TextView) root.findViewById(R.id.nearby_opp_details_poi_show_sum_tv);
        addressView = (TextView) root.findViewById(R.id.nearby_opp_details_poi_address_tv);
        phoneButton = (ImageButton) root.findViewById(R.id.nearby_opp_details_poi_phone_btn);
        recommendList = (ListView) root.findViewById(R.id.nearby_opp_details_poi_recommend_list);
        createButton = (Button) root.findViewById(R.id.nearby_opp_details_create_btn);

        if (!TextUtils.isEmpty(oppDetail.oppName)) {
            poiNameView.setText(oppDetail.oppName);
        }
        if (!TextUtils.isEmpty(oppDetail.oppType)) {
            sortView.setText(oppDetail.oppType);
        }
        if (!TextUtils.isEmpty(oppDetail.oppAddr)) {
            addressView.setText(oppDetail.oppAddr);
        }

        // The count is always written, even when it is zero, followed by the viewed-by suffix.
        showSumView.setText(oppDetail.viewCount + "人已浏览详情");
    }

    /**
     * Does nothing for a null bean; an empty name, type or address leaves the view's current text
     * in place.
     */
    private void showOppInfo(OppDetailBean opp) {

        if (opp != null) {

            if (!TextUtils.isEmpty(opp.oppName)) {
                poiNameView.setText(opp.oppName);
            }
            if (!TextUtils.isEmpty(opp.oppType)) {
                sortView.setText(opp.oppType);
            }
            if (!TextUtils.isEmpty(opp.oppAddr)) {
                addressView.setText(opp.oppAddr);
            }

            showSumView.setText(opp.viewCount + "人已浏览详情");
        }

    }

    /**
     * Shows a blocking loading dialog that is dismissed when the contact-phone result arrives in
     * onResult.
     */
    private void requestContactPhone(String oppId) {
        ((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
        contactRequest.fetchPhone(oppId);
    }

    /**
     * The owner's account goes into the dialog as data, but the positive handler for PHONE_ALLOW
     * reads the account from oppStatusRequest again.
     */
    private void showOppBoundDialog(String creator, String creatorUid) {
        SimpleDialogBuilder dialog;
        dialog = SimpleDialogFragment.createBuilder(getActivity(), getActivity().getSupportFragmentManager());
        dialog.setTitle("温馨提示").setMessage("该商机已被" + creator + "绑定，是否联系他？")
                .setRequestCode(PHONE_ALLOW)
                .setData(creatorUid)
                        .setPositiveButtonText("确定")
                        .setNegativeButtonText("取消")
                        .setCancelable(false)
                        .setCancelableOnTouchOutside(true)
                        .show();
    }

    /**
     * Reads the JSON-encoded product lines and cities and the user name; an empty string leaves
     * the matching list null, and the flag then stays false.
     */
    private void loadPreferences() {
        String line = PrefStore.getPreferences().getString(
                MisPrefSettings.PRODUCT_LINES.getId(),
                (String) MisPrefSettings.PRODUCT_LINES.getDefaultValue());

        String cities = PrefStore.getPreferences().getString(
                MisPrefSettings.USER_CITIES.getId(),
                (String) MisPrefSettings.USER_CITIES.getDefaultValue());

        userName = PrefStore.getPreferences().getString(
                MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue());

        if (!TextUtils.isEmpty(line)) {
            productLines = JSON.parseArray(line, ProductLine.class);
        }

         if (!TextUtils.isEmpty(cities)) {
            userCities = JSON.parseArray(cities, UserCity.class);
        }

        hasSingleLineAndCity = false;
        if (productLines != null && userCities != null) {
            if (productLines.size() == 1 &&  userCities.size() == 1) {
                hasSingleLineAndCity = true;
            }
        }
    }

    /**
     * The number is kept in dialNumber; on confirm, WAIT_DIAL opens the system dialer with a tel:
     * URI.
     */
    private void showDialPhoneDialog(String num) {

        this.dialNumber = num;

        SimpleDialogBuilder dialog;
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("是否确认拨打电话");

        // With an empty number the message is only the prompt, without a number or question mark.
        if (!TextUtils.isEmpty(num)) {
            sBuffer.append(num);
            sBuffer.append("？");
        }

        dialog = SimpleDialogFragment.createBuilder(getActivity(), getActivity().getSupportFragmentManager());
        dialog.setTitle("温馨提示").setMessage(sBuffer.toString()).setRequestCode(WAIT_DIAL).setData(num)
                .setPositiveButtonText("确定").setNegativeButtonText("取消").setCancelable(false)
                .setCancelableOnTouchOutside(true).show();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        addressView.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        createButton.setOnClickListener(this);

        recommendList.setOnItemClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated here, while binding waits for onViewCreated, when the root view
        // exists.
        return inflater.inflate(R.layout.wuba_crm_nearby_opp_fragment_opp_detail, container, false);
    }

    /**
     * Must run before the fragment's view is created; it only stores the values and starts no
     * request.
     */
    public void setOppContext(OppDetailBean opp, String oppId, String hitwords) {
        selectedOppId = oppId;
        oppDetail = opp;
        hitWord = hitwords;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindListeners();
        setupList();
    }

    /**
     * The header view takes list position 0, so onItemClick subtracts one to reach the nearby
     * data.
     */
    private void setupList() {
        nearbyAdapter = new RecommendPoiAdapter(getActivity(), nearbyOpps);
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.wuba_item_crm_nearby_opp_poi_detail_head, null);
        recommendList.addHeaderView(head);
        recommendList.setAdapter(nearbyAdapter);
        recommendList.setOnItemClickListener(this);
        nearbyAdapter.notifyDataSetChanged();
        ListViewUtils.updateHeight(recommendList);
    }

    /**
     * Resets the adapter after new data, then lets ListViewUtils recompute the list height for the
     * new row count.
     */
    private void refreshList() {

        nearbyAdapter.setData(nearbyOpps);
        recommendList.setAdapter(nearbyAdapter);
        nearbyAdapter.notifyDataSetChanged();
        ListViewUtils.updateHeight(recommendList);

    }

    /**
     * Sends a request only when both the id and the search word are non-empty; otherwise nothing
     * happens and no callback follows.
     */
    public void requestOppDetail() {
        if (!TextUtils.isEmpty(selectedOppId) && !TextUtils.isEmpty(hitWord)) {
            oppDetailRequest.fetchDetail(selectedOppId, hitWord);
        }
    }

    @Override
    public void onError(NearByInterfaceType requestType, NearByErrorCode errorCode, VolleyError errorMsg,
            String oppId, Object obj) {
        // Request replies can arrive after the fragment is detached, and without an activity the
        // error handler cannot be reached.
        if (getActivity() == null) return;
        ((BaseActivity) getActivity()).callback.handleError(errorMsg);
    }

    /**
     * Detail replies replace the bean and start a nearby search; nearby replies fill the list;
     * status replies branch on pendingAction; contact-phone replies lead to the free-call dialog.
     */
    @Override
    public void onResult(NearByInterfaceType requestType, Object resultForDisp) {
        if (NearByInterfaceType.ACTION_GET_DETAIL_INFO_FOR_OP == requestType) {

            // The fetched bean replaces the one from setOppContext, so later map, call and create
            // actions use the fresh data.
            oppDetail = oppDetailRequest.getDetail();
            showOppInfo(oppDetail);

            // Clears the old nearby list before sending the new search, which is keyed on this
            // opportunity's coordinates joined as "latitude,longitude".
            nearbyOpps = null;
            refreshList();

            // 请求附近商机
            nearbyRequest.requestOppsByOp(hitWord, oppDetail.latitude + "," + oppDetail.longitude, "5000", "1", "6");

        } else if (NearByInterfaceType.ACTION_GET_NEAR_BY_OPP_FROM_OP == requestType) {

            nearbyOpps = nearbyRequest.getOppList();

            if (!TextUtils.isEmpty(selectedOppId)) {
                if (nearbyOpps != null) {
                    // 在前5条其他商机范围内查找并移除当前商机
                    int deleteIndex = -1; // 要删除的商机
                    int itemIndex = 0; // 临时索引
                    // Stops after five non-matching items; e.g. with the current id at index 2,
                    // indices 0, 1, 3, 4 and 5 are counted and the scan ends before index 6, so a
                    // match further down stays in the list.
                    for (int index = 0;
                            index < nearbyOpps.size() && itemIndex != 5;
                            index++) {
                        if (selectedOppId.equals(nearbyOpps.get(index).uid)) {
                            deleteIndex = index;
                        } else {
                            itemIndex++;
                        }
                    }

                    // deleteIndex holds the last match found, and -1 means the current opportunity
                    // was not among the scanned items.
                    if (deleteIndex > -1 && nearbyOpps.size() > deleteIndex) {
                        nearbyOpps.remove(deleteIndex);
                    }
                }
                refreshList();

            } else {
                refreshList();
            }

        } else if (NearByInterfaceType.ACTION_GET_OPP_STATUS_FOR_OP == requestType) {
            // The status values are handled differently for the phone button and the create
            // button, so the same reply can lead to different dialogs.
            if (pendingAction == POP_PHONE) {

                // Status "1" with another owner, or with no stored user name, offers to contact
                // the owner; otherwise the own opportunity can be called for free.
                if ("1".equals(oppStatusRequest.status)) {
                    if (TextUtils.isEmpty(userName)
                            || !userName.equals(oppStatusRequest.ownerAccount)) {
                        showOppBoundDialog(oppStatusRequest.ownerName, oppStatusRequest.ownerAccount);
                    } else {
                        // userCities.get(0) is reached only after a status request, which is sent
                        // only when hasSingleLineAndCity is true.
                        callCenter = new CallCenter();
                        callCenter.setCellPhoneNum(oppStatusRequest.phoneNum);
                        callCenter.setCompanyName(oppDetail.oppName);
                        callCenter.setCustomerName(oppStatusRequest.customerName);
                        callCenter.setCityId(userCities.get(0).getKey());

                        if (TextUtils.isEmpty(callCenter.getCellPhoneNum())) {
                            Toast.makeText(getActivity(), "商机无联系电话！", Toast.LENGTH_LONG).show();
                        } else {
                            showFreeCallDialog();
                        }
                    }

                } else if ("2".equals(oppStatusRequest.status)) {
                    // Status "2" offers contact with the owner without checking who owns the
                    // opportunity.
                    showOppBoundDialog(oppStatusRequest.ownerName, oppStatusRequest.ownerAccount);
                } else if ("3".equals(oppStatusRequest.status)) {
                    // Status "3" asks before opening the system dialer with the returned number.
                    showDialPhoneDialog(oppStatusRequest.phoneNum);
                } else if ("4".equals(oppStatusRequest.status)) {
                    Toast.makeText(getActivity(), "该商机已被系统采集，无法拨打电话！", Toast.LENGTH_SHORT).show();
                } else if ("5".equals(oppStatusRequest.status)) {
                    // Status "5" asks the user to create the opportunity first; confirming opens
                    // the create screen.
                    showCreateOppFirstDialog();
                }

            } else if (pendingAction == POP_CREATE) {

                // For the create button, the user's own opportunity leads to a dial prompt, whose
                // confirm then fetches the last contact phone.
                if ("1".equals(oppStatusRequest.status)) {

                    if (TextUtils.isEmpty(userName)
                            || !userName.equals(oppStatusRequest.ownerAccount)) {
                        showOppBoundDialog(oppStatusRequest.ownerName, oppStatusRequest.ownerAccount);
                    } else {
                        showDialConfirmDialog();
                    }

                } else if ("2".equals(oppStatusRequest.status)) {
                    // Status "2" opens the create screen directly with the bean, the source flag
                    // and the search word.
                    Intent intent = new Intent();
                    intent.setClass(this.getActivity(), OpportunityInputActivity.class);
                    intent.putExtra("data", oppDetail.toOpportunityBean());
                    intent.putExtra("from", true);
                    intent.putExtra("hitword", hitWord);
                    startActivity(intent);
                }
            }
        } else if (NearByInterfaceType.ACTION_GET_LAST_CONTACT_PHONE_INFO == requestType) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
            // The contact name is used as both company and customer name, and the city comes from
            // the current bean.
            callCenter = new CallCenter();
            callCenter.setCellPhoneNum(contactRequest.phoneNo);
            callCenter.setCompanyName(contactRequest.contactName);
            callCenter.setCustomerName(contactRequest.contactName);
            callCenter.setCityId(oppDetail.cityId);

            if (TextUtils.isEmpty(callCenter.getCellPhoneNum())) {
                Toast.makeText(getActivity(), "商机无联系电话！", Toast.LENGTH_LONG).show();
            } else {
                showFreeCallDialog();
            }
        }
    }

    /**
     * Request code 0 marks this dialog; its confirm starts the call-center screen with callCenter.
     */
    private void showFreeCallDialog() {
        // 免费拨打？
        SimpleDialogBuilder dialog;
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("确认免费拨打");

        if (!TextUtils.isEmpty(callCenter.getCustomerName())) {
            sBuffer.append(" ");
            sBuffer.append(callCenter.getCustomerName());
        }

        if (!TextUtils.isEmpty(callCenter.getCellPhoneNum())) {
            sBuffer.append(" ");
            sBuffer.append(callCenter.getCellPhoneNum());
            sBuffer.append("？");
        }

        dialog = SimpleDialogFragment.createBuilder(getActivity(), getActivity().getSupportFragmentManager());
        dialog.setTitle("温馨提示").setMessage(sBuffer.toString()).setRequestCode(0).setPositiveButtonText("确定")
                .setNegativeButtonText("取消").setCancelable(false).setCancelableOnTouchOutside(true).show();
    }

    /**
     * Uses the create button's id as request code, so confirming it follows the same path as the
     * create flow.
     */
    private void showCreateOppFirstDialog() {
        SimpleDialogBuilder dialog;
        dialog = SimpleDialogFragment.createBuilder(getActivity(), getActivity().getSupportFragmentManager());
        dialog.setTitle("温馨提示").setMessage("商机未创建，请创建商机后，使用拨打电话功能。")
                .setRequestCode(R.id.nearby_opp_details_create_btn).setPositiveButtonText("确定")
                .setNegativeButtonText("取消").setCancelable(false).setCancelableOnTouchOutside(true).show();
    }

    /**
     * Uses the phone button's id as request code; the confirm handler reads oppStatusRequest again
     * rather than this dialog's text.
     */
    private void showDialConfirmDialog() {
        SimpleDialogBuilder dialog;
        dialog = SimpleDialogFragment.createBuilder(getActivity(), getActivity().getSupportFragmentManager());
        dialog.setTitle("温馨提示").setMessage("是否拨打电话:" + oppStatusRequest.phoneNum + "?")
                .setRequestCode(R.id.nearby_opp_details_poi_phone_btn).setPositiveButtonText("确定")
                .setNegativeButtonText("取消")
                .setCancelable(false).setCancelableOnTouchOutside(true).show();
    }

    @Override
    public void onClick(View view) {
        // The phone and create buttons both send a status request with the same arguments, and
        // pendingAction alone tells their replies apart.
        switch (view.getId()) {
            case R.id.nearby_opp_details_back_btn:
                getActivity().finish();
                break;
            case R.id.nearby_opp_details_poi_address_tv: // 查看地图
                Intent intent = new Intent(getActivity(), ShowSinglePoiActivity.class);
                intent.putExtra("title", oppDetail.oppName);
                intent.putExtra("latitude", oppDetail.latitude);
                intent.putExtra("longitude", oppDetail.longitude);
                getActivity().startActivity(intent);
                break;
            case R.id.nearby_opp_details_poi_phone_btn:
                pendingAction = POP_PHONE;
                if (hasSingleLineAndCity) {
                    oppStatusRequest.requestOppStatus(oppDetail.oppName,
                            "1",
                            oppDetail.phoneNo,
                            userCities.get(0).getKey(),
                            productLines.get(0).getKey());
                } else {
                    // Users with more than one line or city only get this notice, and no request
                    // is sent.
                    SimpleDialogFragment.createBuilder(getActivity(),
                            getActivity().getSupportFragmentManager()).setTitle("温馨提示")
                            .setMessage("暂不支持多城市多产品线的人拨打电话")
                            .setPositiveButtonText("确定")
                            .show();
                }
                break;
            case R.id.nearby_opp_details_create_btn: // 跳转创建页面
                pendingAction = POP_CREATE;
                // Without a single line and city, the create screen opens directly with no status
                // check.
                if (hasSingleLineAndCity) {
                    oppStatusRequest.requestOppStatus(oppDetail.oppName,
                            "1",
                            oppDetail.phoneNo,
                            userCities.get(0).getKey(),
                            productLines.get(0).getKey());
                } else {
                    Intent detailIntent = new Intent();
                    detailIntent.setClass(this.getActivity(), OpportunityInputActivity.class);
                    detailIntent.putExtra("hitword", hitWord);
                    detailIntent.putExtra("from", true);
                    detailIntent.putExtra("data", oppDetail.toOpportunityBean());
                    startActivity(detailIntent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header; e.g. with three nearby items, positions 1 to 3 map to indices
        // 0 to 2, and any other position is ignored.
        if (position != 0 && nearbyOpps != null && nearbyOpps.size() + 1 > position) {
            // 重置当前显示的商机
            OppDetailBean opp = nearbyOpps.get(position - 1);
            // The tapped item's summary is shown at once, the list is emptied, and a detail
            // request for it follows; its reply then starts a new nearby search.
            showOppInfo(opp);
            // 重置商机列表数据并刷新显示
            nearbyOpps = null;
            refreshList();
            // 重置当前商机ID，请求商机详情
            selectedOppId = opp.uid;
            // The stored search word is reused, so the new detail stays tied to the original
            // search.
            oppDetailRequest.fetchDetail(opp.uid, hitWord);
        }
    }

    /**
     * Dispatches on the request code each dialog was built with: the phone and create button ids,
     * 0, PHONE_ALLOW and WAIT_DIAL.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (requestCode == R.id.nearby_opp_details_poi_phone_btn) {
            if ("1".equals(oppStatusRequest.status)) {
                if (TextUtils.isEmpty(userName)
                        || !userName.equals(oppStatusRequest.ownerAccount)) {
                    // Another user's opportunity opens that owner's profile through MXAPI instead
                    // of calling.
                    MXAPI.getInstance(getActivity()).viewPersonInfo(oppStatusRequest.ownerAccount);
                } else {
                    // The user's own opportunity fetches the last contact phone, whose reply
                    // builds callCenter and shows the free-call dialog.
                    requestContactPhone(oppStatusRequest.oppId);
                }
            }
        } else if (requestCode == R.id.nearby_opp_details_create_btn) {
            Intent intent = new Intent();
            intent.setClass(this.getActivity(),
                    OpportunityInputActivity.class);
            intent.putExtra("data", oppDetail.toOpportunityBean());
            intent.putExtra("from", true);
            intent.putExtra("hitword", hitWord);
            startActivity(intent);
        } else if (requestCode == 0) { // 免费拨打
            // callCenter was set in onResult just before the free-call dialog was shown.
            startCallCenter();
        } else if (PHONE_ALLOW == requestCode) {
            MXAPI.getInstance(getActivity()).viewPersonInfo(oppStatusRequest.ownerAccount);
        } else if (WAIT_DIAL == requestCode) {
            // Uses the number stored by showDialPhoneDialog; ACTION_DIAL only opens the dialer and
            // does not place the call.
            Uri uri = Uri.parse("tel:" + dialNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    /**
     * The call-center intent carries a state of 1, the call info, this opportunity's id and the
     * first product line key.
     */
    private void startCallCenter() {

        Intent intent = new Intent();
        intent.setClass(getActivity(), CallCenterActivity.class);
        intent.putExtra("action_to_call_center_state", 1);
        intent.putExtra("action_to_call_center_info", callCenter);
        intent.putExtra("opp_id", oppDetail.uid);
        // Reached only through flows that started with a status request, so the single-line check
        // has already passed and get(0) has an element.
        intent.putExtra("opp_line_id", productLines.get(0).getKey());

        startActivity(intent);
    }

    /**
     * The dialogs here act only on the positive button; cancel, neutral and the data-carrying
     * variants do nothing.
     */
    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNegativeButtonClicked(int requestCode, Serializable serializable) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode, Serializable serializable) {

    }

    @Override
    public void onPositiveButtonClicked(int requestCode, Serializable serializable) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing started in onResume, under the same page name.
        MobclickAgent.onPageEnd("PoiDetailFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing each time the fragment becomes visible.
        MobclickAgent.onPageStart("PoiDetailFragment");
    }
}
