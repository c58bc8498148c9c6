/*
 * Edits one store's details. onCreate sets up the tasks and views, then requests the store named
 * by the intent's GEOInitBean and fills the form when the detail result arrives. The area, circle,
 * service and contribution fields each open a bottom picker only after their option lists load: a
 * click sets currentType and starts a request, onTaskResult calls showPicker, and confirmPick
 * applies selectedLeft and selectedRight according to currentType. The address and coordinates
 * come back from a map screen through onActivityResult. Submit validates the form, then sends
 * every field to the update task, which closes the screen on success.
 */
package com.dortefen.crm.model.house.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.adpter.BaseViewAdapter;
import com.dortefen.crm.base.data.BaseTaskBean;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.base.view.BaseGridView;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.model.house.task.AreaCircleManager;
import com.dortefen.crm.model.house.task.CategoryTypeTask;
import com.dortefen.crm.model.house.task.DicTypeTask;
import com.dortefen.crm.model.house.task.StoreDetailTask;
import com.dortefen.crm.model.house.task.StoreUpdateTask;
import com.dortefen.crm.model.house.bean.AreaCircle;
import com.dortefen.crm.model.house.bean.GEOInitBean;
import com.dortefen.crm.model.house.bean.StoreBaseBean;
import com.dortefen.crm.model.house.bean.StoreBizBean;
import com.dortefen.crm.model.house.bean.StoreDetail;
import com.dortefen.crm.model.house.view.ServiceView;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.map.SoMapPoiListActivity;
import com.dortefen.crm.view.MagicScrollView;
import com.dortefen.crm.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class StoreEditActivity extends BaseActivity implements View.OnClickListener, EventListener, TaskListener {

	/**
	 * Starts as the stored preference. fillStore replaces it with the loaded store's city, and it
	 * keys the area list request.
	 */
	private String cityId;
	private String localName;
	private StoreDetailTask storeDetailManager;
	private AreaCircleManager areaCircleManager;
	private DicTypeTask dicManager;
	private CategoryTypeTask bizManager;
	private StoreUpdateTask storeSubmitter;

	private TextView nameView;
	private EditText areaEdit;
	private EditText districtEdit;
	private EditText addressEdit;
	private EditText phoneEdit;
	private EditText operateEdit;
	private EditText contributionEdit;

	private MagicScrollView scrollView;
	LinearLayout districtLayout;
	private LinearLayout serviceLayout;

	private View emptyView;
	private RelativeLayout pickerLayout;
	private View pickerBackground;
	private PickerView rightPicker;
	private PickerView leftPicker;
	private Animation enterAnimation;
	private Animation exitAnimation;
	/**
	 * Names shown in the right picker for the current type. confirmPick resolves the selection
	 * against this list, so it must be the list that showPicker last loaded.
	 */
	private List<String> options;
	/**
	 * Left picker list, filled only for the Service type.
	 */
	private List<String> serviceOptions;
	/**
	 * The picker listeners update these as the wheels move. They stay empty if a wheel never
	 * moves, and getCurrentOption then falls back to the middle item.
	 */
	String selectedRight = "";
	String selectedLeft = "";

	/**
	 * Chooses which list showPicker loads and how confirmPick applies the pick. It is set by
	 * clicks and by a DETAIL event, and it switches to Circle after a new area is picked.
	 */
	private StoreEditType currentType;

	/**
	 * districtId is the chosen area and villageId the chosen circle. villageId is empty when the
	 * store has no circle and after the area changes.
	 */
	private String districtId;
	private String villageId;
	/**
	 * Dictionary id of the chosen contribution; its name is shown in contributionEdit.
	 */
	private String contribution;
	/**
	 * While both coordinates stay "0", validateInput treats the location as missing.
	 * onActivityResult replaces them with the map screen's values.
	 */
	private String longitude = "0";
	private String latitude = "0";

	private TextView serviceHint;
	private BaseGridView serviceGrid;
	BaseViewAdapter<StoreBizBean> serviceAdapter;
	/**
	 * Created with no looper argument, so it posts to the thread that builds the activity and its
	 * messages run there.
	 */
	private Handler handler = new StoreEditHandler(this);
	private GEOInitBean geoInitBean;
	StoreDetail storeDetail;
	/**
	 * Services attached to the store. It may be null until the first pick, and confirmPick caps it
	 * at four entries.
	 */
	List<StoreBizBean> storeBizs;

	/**
	 * Returns the given option if the list contains it, otherwise the middle item. For example, a
	 * list of 5 gives index 2 and a list of 4 gives index 2. The list must be non-null and
	 * non-empty, because get(0) on an empty list throws.
	 */
	private String getCurrentOption(List<String> list, String option) {
		String result;
		if (option != null && !option.isEmpty() && list.contains(option))
			result = option;
		else if (list.size() == 1)
			result = list.get(0);
		else
			result = list.get(list.size() / 2);
		return result;
	}

	/**
	 * Passes this activity to each task, so results arrive in onTaskResult or onTaskError. It must
	 * run before loadStoreFromIntent, which uses storeDetailManager.
	 */
	private void init() {
		MisApplication.getInstance().addActivity(this);
		storeDetailManager = new StoreDetailTask(this);
		areaCircleManager = new AreaCircleManager(this);
		dicManager = new DicTypeTask(this);
		bizManager = new CategoryTypeTask(this);
		storeSubmitter = new StoreUpdateTask(this, this);
		cityId = PrefStore.getPreferences().getString(MisPrefSettings.HOUSE_CITYID.getId(), (String) MisPrefSettings.HOUSE_CITYID.getDefaultValue());
		localName = PrefStore.getPreferences().getString(MisPrefSettings.LOCAL_NAME.getId(),
				(String) MisPrefSettings.LOCAL_NAME.getDefaultValue());
	}

	/**
	 * Without a "data" extra no detail is requested and the form stays empty. Submit then sends
	 * nothing, because onClick checks geoInitBean.
	 */
	private void loadStoreFromIntent(Intent intent) {
		this.geoInitBean = ((GEOInitBean) intent.getSerializableExtra("data"));
		if (this.geoInitBean != null) {
			showLoadingDialog(getResources().getString(R.string.house_main_loading));
			storeDetailManager.requestDetail(this.geoInitBean.storeId);
		}
	}

	/**
	 * A null detail is replaced by an empty one, which clears the form. The loaded values become
	 * the edit state that confirmPick and submit read.
	 */
	private void fillStore(StoreDetail newStoreDetail) {
		this.storeDetail = newStoreDetail;
		if (this.storeDetail == null) {
			this.storeDetail = new StoreDetail();
			this.storeDetail.base = new StoreBaseBean();
		}
		if (this.storeDetail.base != null) {
			this.nameView.setText(this.storeDetail.base.name);
			this.areaEdit.setText(this.storeDetail.base.districtName);
			// Without a plate id the circle row is hidden, which also skips the circle check in
			// validateInput.
			if (TextUtils.isEmpty(this.storeDetail.base.plateId)) {
				this.villageId = "";
				this.districtLayout.setVisibility(View.GONE);
			} else {
				this.villageId = this.storeDetail.base.plateId;
				this.districtEdit.setText(this.storeDetail.base.plateName);
				this.districtLayout.setVisibility(View.VISIBLE);
			}
			setTextAndCursor(this.storeDetail.base.address, this.addressEdit);
			setTextAndCursor(this.storeDetail.base.telephone, this.phoneEdit);
			setTextAndCursor(this.storeDetail.base.operation, this.operateEdit);
			setTextAndCursor(this.storeDetail.base.contributiveName, this.contributionEdit);
			this.contribution = this.storeDetail.base.contributive;
			// Overrides the preference value, so later area requests use the store's own city.
			this.cityId = this.storeDetail.base.cityId;
			this.districtId = this.storeDetail.base.districtId;
			this.longitude = this.storeDetail.base.longitude;
			this.latitude = this.storeDetail.base.latitude;
		}
		// Every change to storeBizs is followed by setData and notifyDataSetChanged to redraw the
		// grid.
		this.storeBizs = this.storeDetail.storeBizs;
		this.serviceAdapter.setData(this.storeBizs, 0);
		this.serviceAdapter.notifyDataSetChanged();
		refreshServiceVisibility();
	}

	/**
	 * Places the cursor after the text. Null text skips the cursor move.
	 */
	private void setTextAndCursor(String text, EditText edit) {
		edit.setText(text);
		if (text != null)
			edit.setSelection(text.length());
	}

	/**
	 * Toggles only the phone and operation fields. The other four fields are never focusable and
	 * act as click targets.
	 */
	private void setInputEnabled(boolean enable) {
		this.phoneEdit.setFocusable(enable);
		this.operateEdit.setFocusable(enable);
		this.phoneEdit.setFocusableInTouchMode(enable);
		this.operateEdit.setFocusableInTouchMode(enable);
	}

	private void initViews() {
		setContentView(R.layout.wuba_house_store_edit);
		View titleView = findViewById(R.id.wuba_house_store_edit_layout_title);
		((TextView) titleView.findViewById(R.id.wuba_house_middle_text)).setText(R.string.house_store_title_store_edit);
		ImageButton backButton = (ImageButton) titleView.findViewById(R.id.wuba_house_left_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		this.scrollView = (MagicScrollView) findViewById(R.id.wuba_house_store_edit_scroll);
		this.emptyView = findViewById(R.id.wuba_house_store_edit_empty_view);
		this.nameView = ((TextView) findViewById(R.id.wuba_house_store_edit_name));
		this.areaEdit = ((EditText) findViewById(R.id.wuba_house_store_edit_area_content));
		this.districtEdit = ((EditText) findViewById(R.id.wuba_house_store_edit_district_content));
		this.addressEdit = ((EditText) findViewById(R.id.wuba_house_store_edit_address_content));
		this.phoneEdit = ((EditText) findViewById(R.id.wuba_house_store_edit_phone_content));
		this.operateEdit = ((EditText) findViewById(R.id.wuba_house_store_edit_operate_content));
		this.contributionEdit = ((EditText) findViewById(R.id.wuba_house_store_edit_contribution_content));
		this.serviceLayout = ((LinearLayout) findViewById(R.id.wuba_house_store_edit_service_layout));
		this.districtLayout = ((LinearLayout) findViewById(R.id.wuba_house_store_edit_district_layout));
		findViewById(R.id.wuba_house_store_edit_submit_btn).setOnClickListener(this);

		findViewById(R.id.wuba_house_store_edit_address_arrow).setOnClickListener(this);
		// These fields are picked, not typed. Making them unfocusable sends taps to onClick, which
		// opens a picker or the map instead of the keyboard.
		this.areaEdit.setFocusable(false);
		this.addressEdit.setFocusable(false);
		this.districtEdit.setFocusable(false);
		this.contributionEdit.setFocusable(false);
		this.areaEdit.setOnClickListener(this);
		this.addressEdit.setOnClickListener(this);
		this.districtEdit.setOnClickListener(this);
		this.contributionEdit.setOnClickListener(this);
		// Runs while storeBizs is still null, so the grid starts hidden and the hint is shown.
		initServiceViews();
		initPickers();
		setHints();
	}

	private void setHints() {
		String str = getString(R.string.house_click_to_input);
		// All six fields share one span string, so every hint is drawn at the same size whatever
		// the field's text size.
		SpannableString spannabl = new SpannableString(str);
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13, true);
		// The size is 13 in dip because the second argument is true.
		spannabl.setSpan(sizeSpan, 0, spannabl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.areaEdit.setHint(spannabl);
		this.districtEdit.setHint(spannabl);
		this.addressEdit.setHint(spannabl);
		this.phoneEdit.setHint(spannabl);
		this.operateEdit.setHint(spannabl);
		this.contributionEdit.setHint(spannabl);
	}

	private void initServiceViews() {
		this.serviceHint = ((TextView) findViewById(R.id.wuba_house_store_edit_service_hint));
		this.serviceGrid = ((BaseGridView) findViewById(R.id.wuba_house_store_edit_service_content));
		this.serviceHint.setOnClickListener(this);
		this.serviceGrid.setVisibility(View.VISIBLE);
		this.serviceAdapter = new BaseViewAdapter<>(this, ServiceView.class, this);
		this.serviceAdapter.setData(this.storeBizs, 0);
		this.serviceGrid.setAdapter(this.serviceAdapter);
		refreshServiceVisibility();
	}

	private void initPickers() {
		this.pickerLayout = ((RelativeLayout) findViewById(R.id.wuba_house_store_edit_picker_layout));
		this.pickerBackground = findViewById(R.id.store_edit_picker_layout_background);
		this.rightPicker = ((PickerView) findViewById(R.id.wuba_house_store_edit_right_picker));
		this.leftPicker = ((PickerView) findViewById(R.id.wuba_house_store_edit_left_picker));
		this.enterAnimation = AnimationUtils.loadAnimation(this, R.anim.wuba_so_pick_enter);
		this.exitAnimation = AnimationUtils.loadAnimation(this, R.anim.wuba_so_pick_exit);
		findViewById(R.id.wuba_house_store_edit_picker_confirm_img).setOnClickListener(this);
		findViewById(R.id.wuba_house_store_edit_picker_cancel_img).setOnClickListener(this);
		this.pickerBackground.setOnClickListener(this);
		// The picker starts hidden. showPicker reveals it only once it has a non-empty option
		// list.
		this.pickerLayout.setVisibility(View.GONE);
		this.pickerBackground.setVisibility(View.GONE);
		this.rightPicker.setOnSelectListener(new RightPickerListener(this));
		this.leftPicker.setOnSelectListener(new LeftPickerListener(this));
	}

	/**
	 * Package-visible so StoreEditHandler can call it. It returns true only when a non-empty
	 * right-hand list was loaded and shown. It disables typing and shows emptyView before that is
	 * known, and only hidePicker restores them.
	 */
	final boolean showPicker() {
		boolean result = false;
		setInputEnabled(false);
		// Service starts two requests, so this runs once per result. The second call closes the
		// picker the first one opened before showing it again.
		if (this.pickerBackground.getVisibility() == View.VISIBLE) {
			this.pickerLayout.startAnimation(this.exitAnimation);
			this.pickerLayout.setVisibility(View.GONE);
			this.pickerBackground.setVisibility(View.GONE);
		}
		this.emptyView.setVisibility(View.VISIBLE);
		if (this.currentType == StoreEditType.Area) {
			this.leftPicker.setVisibility(View.GONE);
			this.rightPicker.setTag("area");
			// Area lists names under cityId and Circle lists names under districtId, both taken
			// from areaCircleManager.
			this.options = this.areaCircleManager.getLocationNames(this.cityId);
		} else if (this.currentType == StoreEditType.Circle) {
			this.leftPicker.setVisibility(View.GONE);
			this.rightPicker.setTag("circle");
			this.options = this.areaCircleManager.getLocationNames(this.districtId);
		} else if (this.currentType == StoreEditType.Service) {
			this.rightPicker.setTag("service");
			this.leftPicker.setTag("net");
			this.leftPicker.setVisibility(View.VISIBLE);
			this.serviceOptions = this.dicManager.getNamesByType("1001");
			this.options = this.bizManager.getNames();
			// Service needs both lists. Without the left-hand list it returns false before
			// anything opens.
			if (this.serviceOptions != null && this.serviceOptions.size() != 0) {
				this.leftPicker.setData(this.serviceOptions);
			} else {
				return false;
			}
			// Scrolls down to the service section so it stays in view above the picker.
			this.scrollView.scrollTo(0, this.serviceLayout.getBottom());
		} else if (this.currentType == StoreEditType.Contribution) {
			this.leftPicker.setVisibility(View.GONE);
			this.rightPicker.setTag("contribution");
			this.options = this.dicManager.getNamesByType("1000");
			this.scrollView.scrollTo(0, this.serviceLayout.getBottom());
		}
		// With a null or empty list, such as a district with no circles, the picker stays closed
		// and false is returned.
		if ((this.options != null) && (this.options.size() != 0)) {
			this.rightPicker.setData(this.options);
			this.pickerBackground.setVisibility(View.VISIBLE);
			this.pickerLayout.setVisibility(View.VISIBLE);
			this.pickerLayout.startAnimation(this.enterAnimation);
			result = true;
		}
		return result;
	}

	/**
	 * Resolves the right wheel's value first, so an unmoved wheel yields the middle item, then
	 * applies it according to currentType. Every branch except Service ends in hidePicker.
	 */
	private void confirmPick() {
		this.selectedRight = getCurrentOption(this.options, this.selectedRight);
		if (this.currentType == StoreEditType.Area) {
			AreaCircle circleBean = AreaCircleManager.getCircle(this.selectedRight);
			// Nothing changes unless the picked districtId differs from the current one. When it changes, the
			// old circle is cleared and the new district's circles are requested. The row stays
			// hidden until the results say whether circles exist.
			if ((circleBean != null) && (!TextUtils.equals(this.districtId, circleBean.locationId))) {
				this.districtId = circleBean.locationId;
				this.areaEdit.setText(circleBean.locationName);
				this.villageId = "";
				this.districtEdit.setText("");
				if (!TextUtils.isEmpty(this.districtId)) {
					// Switching to Circle makes the area-circle result that follows open the
					// circle picker right away, because onTaskResult checks this type.
					this.currentType = StoreEditType.Circle;
					this.areaCircleManager.requestAreaCircle(this.districtId);
					this.districtLayout.setVisibility(View.GONE);
				}
			}
		} else if (this.currentType == StoreEditType.Circle) {
			AreaCircle circle = AreaCircleManager.getCircle(this.selectedRight);
			if (circle != null) {
				this.villageId = circle.locationId;
				this.districtEdit.setText(circle.locationName);
			}
		} else if (this.currentType == StoreEditType.Service) {
			this.rightPicker.setTag("net");
			this.leftPicker.setTag("service");
			// The left wheel's value is resolved the same way against serviceOptions.
			this.selectedLeft = getCurrentOption(this.serviceOptions, this.selectedLeft);
			// Combines the chosen service with the left-hand dictionary entry: site id and site
			// name are copied onto the service bean.
			StoreBizBean storeBizBean = this.bizManager.getBizByName(this.selectedRight);
			if (storeBizBean != null) {
				BaseTaskBean dic = this.dicManager.getBeanByName(this.selectedLeft);
				if (dic != null) {
					storeBizBean.site = dic.id;
					storeBizBean.siteName = dic.name;
					if (this.storeBizs == null) {
						this.storeBizs = new ArrayList<>();
					}
					// A service whose name is already in the list is rejected with a toast, so
					// each service appears once.
					for (int n = 0; n < this.storeBizs.size(); n++) {
						StoreBizBean bizBean = this.storeBizs.get(n);
						String name = bizBean.getServiceName();
						if ((bizBean != null) && (name != null) && (name.equals(storeBizBean.getServiceName()))) {
							Toast.makeText(this, this.getResources().getString(R.string.house_same_sevice), Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// With four services already added, a further pick only shows a toast.
					if (this.storeBizs.size() >= 4) {
						Toast.makeText(this, this.getResources().getString(R.string.house_max_sevice), Toast.LENGTH_SHORT).show();
						return;
					} else {
						this.storeBizs.add(storeBizBean);
						refreshServiceVisibility();
						this.serviceAdapter.setData(this.storeBizs, 0);
						this.serviceAdapter.notifyDataSetChanged();
						this.scrollView.scrollTo(0, this.serviceLayout.getBottom());
					}
				}
			}
			// the picker stays open after a service pick
			return;
		} else if (this.currentType == StoreEditType.Contribution) {
			this.rightPicker.setTag("contribution");
			BaseTaskBean dic2 = this.dicManager.getBeanByName(this.selectedRight);
			if (dic2 != null) {
				this.contribution = dic2.id;
				this.contributionEdit.setText(dic2.name);
			}
		}
		hidePicker();
	}

	/**
	 * Undoes showPicker's side effects: it re-enables typing and hides the picker, its backdrop
	 * and emptyView.
	 */
	private void hidePicker() {
		setInputEnabled(true);
		this.pickerLayout.startAnimation(this.exitAnimation);
		this.pickerLayout.setVisibility(View.GONE);
		this.pickerBackground.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.GONE);
	}

	/**
	 * Shows the grid when at least one service exists. Otherwise it shows the hint, which opens
	 * the service picker.
	 */
	private void refreshServiceVisibility() {
		if (this.storeBizs != null && this.storeBizs.size() != 0) {
			this.serviceGrid.setVisibility(View.VISIBLE);
			this.serviceHint.setVisibility(View.GONE);
		} else {
			this.serviceGrid.setVisibility(View.GONE);
			this.serviceHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks in a fixed order and stops at the first failure with one dialog: area, circle (only
	 * while the circle row is visible), address, coordinates, then phone. Example: area set,
	 * circle row hidden, address filled, but both coordinates "0" fails at the coordinate check.
	 * An empty phone passes, and only a non-empty one must satisfy StringUtils.isPhoneNumber.
	 */
	private boolean validateInput() {
		String title = getResources().getString(R.string.dialog_title);
		String sureStatr = getResources().getString(R.string.confirm);
		boolean result;
		if (TextUtils.isEmpty(this.districtId)) {
			showAletDialog(title, getResources().getString(R.string.house_no_area), sureStatr, "", R.id.work_circle_icon);
			result = false;
		} else if ((this.districtLayout.getVisibility() == View.VISIBLE) && (TextUtils.isEmpty(this.villageId))) {
			showAletDialog(title, getResources().getString(R.string.house_no_circle), sureStatr, "", R.id.work_circle_icon);
			result = false;
		} else if (TextUtils.isEmpty(this.addressEdit.getText().toString())) {
			showAletDialog(title, getResources().getString(R.string.house_no_address), sureStatr, "", R.id.work_circle_icon);
			result = false;
		} else if ((TextUtils.isEmpty(this.latitude)) || (TextUtils.isEmpty(this.longitude)) || (("0".equals(this.latitude)) && ("0".equals(this.longitude)))) {
			showAletDialog(title, getResources().getString(R.string.house_no_lon), sureStatr, "", R.id.work_circle_icon);
			result = false;
		} else {
			String phone = this.phoneEdit.getText().toString();
			if (!TextUtils.isEmpty(phone)) {
				boolean isphone = StringUtils.isPhoneNumber(phone);
				if (!isphone) {
					showAletDialog(title, getResources().getString(R.string.house_input_right_phone), sureStatr, "", R.id.work_circle_icon);
					result = false;
				} else {
					result = true;
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * DELETE removes the service at position and is ignored when position is past the end. DETAIL
	 * opens the service picker the same way the service hint does.
	 */
	@Override
	public void onEvent(EventType eventType, int position, Object data, Bundle bundle) {
		if (EventType.DELETE == eventType) {
			if (this.storeBizs != null && position < this.storeBizs.size()) {
				this.storeBizs.remove(position);
				this.serviceAdapter.setData(this.storeBizs, 0);
				this.serviceAdapter.notifyDataSetChanged();
				refreshServiceVisibility();
			}
		} else if (EventType.DETAIL == eventType) {
			this.currentType = StoreEditType.Service;
			showLoadingDialog(getResources().getString(R.string.house_main_loading));
			bizManager.requestBizs();
			dicManager.loadDic();
		}
	}

	@Override
	public void onTaskError(BaseTaskType taskType, BaseTaskError reason, String message, Object data) {
		dismissLoadingDialog();
		if (!TextUtils.isEmpty(message))
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onTaskResult(BaseTaskType taskType, Object object) {
		if (BaseTaskType.HOUSE_STORE_DETAIL == taskType) {
			fillStore(this.storeDetailManager.getDetail());
		} else if (BaseTaskType.HOUSE_AREA_CIRCLE == taskType) {
			// When areaCircleManager.getCityId() equals districtId, the circle row is shown only
			// if circles exist, and the picker opens only for the Circle type. Any other result,
			// such as the city's area list, opens the picker for the current type.
			if ((this.districtId != null) && (this.districtId.equals(this.areaCircleManager.getCityId()))) {
				List<AreaCircle> circles = this.areaCircleManager.getCircles();
				if ((circles != null) && (circles.size() > 0))
					this.districtLayout.setVisibility(View.VISIBLE);
				else
					this.districtLayout.setVisibility(View.GONE);
				if (this.currentType == StoreEditType.Circle)
					showPicker();
			} else {
				showPicker();
			}
		} else if (BaseTaskType.HOUSE_DIC_TYPE == taskType) {
			// Contribution waits only on loadDic. Its picker is deferred through the handler, so
			// it opens on a later pass of the main message queue.
			if (this.currentType == StoreEditType.Contribution) {
				// the handler shows the picker and dismisses the loading dialog
				this.handler.sendEmptyMessage(1002);
				return;
			} else if (!showPicker())
				return;
		} else if (BaseTaskType.HOUSE_CATEGORY_TYPE == taskType) {
			if (!showPicker())
				return;
		} else if (BaseTaskType.HOUSE_STORE_UPDATE == taskType) {
			// Success returns RESULT_OK to the caller and closes the screen.
			toastByStringId(R.string.house_edit_store_success);
			setResult(RESULT_OK);
			this.finish();
		}
		dismissLoadingDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 4337 is the request code used to open the map screen. Its result replaces the address
		// text and both coordinates, and a missing coordinate becomes 0.0.
		if ((resultCode == RESULT_OK) && (requestCode == 4337)) {
			setTextAndCursor(intent.getStringExtra("name"), this.addressEdit);
			this.latitude = String.valueOf(intent.getFloatExtra("latitude", 0.0F));
			this.longitude = String.valueOf(intent.getFloatExtra("longitude", 0.0F));
		}
	}

	@Override
	public void onClick(View view) {
		float latif = 0.0F;
		float longif = 0.0F;
		String address = null;
		Intent it = null;
		switch (view.getId()) {
		// Cancel and a tap on the backdrop both close the picker without applying the selection.
		case R.id.wuba_house_store_edit_picker_cancel_img:
		case R.id.store_edit_picker_layout_background:
			hidePicker();
			break;
		case R.id.wuba_house_store_edit_picker_confirm_img:
			confirmPick();
			break;
		case R.id.wuba_house_left_btn:
			finish();
			break;
		case R.id.wuba_house_store_edit_area_content:
			this.currentType = StoreEditType.Area;
			showLoadingDialog(getResources().getString(R.string.house_main_loading));
			// Requests the areas under the current city. onTaskResult then opens the picker.
			this.areaCircleManager.requestAreaCircle(this.cityId);
			break;
		case R.id.wuba_house_store_edit_district_content:
			this.currentType = StoreEditType.Circle;
			showLoadingDialog(getResources().getString(R.string.house_main_loading));
			// Requests the circles under the chosen area. onTaskResult then opens the circle
			// picker.
			this.areaCircleManager.requestAreaCircle(this.districtId);
			break;
		case R.id.wuba_house_store_edit_service_hint:
			this.currentType = StoreEditType.Service;
			showLoadingDialog(getResources().getString(R.string.house_main_loading));
			bizManager.requestBizs();
			dicManager.loadDic();
			break;
		case R.id.wuba_house_store_edit_contribution_content:
			this.currentType = StoreEditType.Contribution;
			showLoadingDialog(getResources().getString(R.string.house_main_loading));
			dicManager.loadDic();
			// Shown before the dictionary arrives; hidePicker hides it again.
			emptyView.setVisibility(View.VISIBLE);
			break;
		case R.id.wuba_house_store_edit_submit_btn:
			if (validateInput() == true) {
				String address1 = this.addressEdit.getText().toString();
				String phone = this.phoneEdit.getText().toString();
				String operate = this.operateEdit.getText().toString();
				String businessNames = "";
				String businessIds = "";
				// Builds two comma-joined strings in list order. For example, services A and B
				// give "A.bizItems,B.bizItems" and "A.site,B.site". With no services, both strings
				// are empty.
				if (this.storeBizs != null && this.storeBizs.size() != 0) {
					for (int n = 0; n < this.storeBizs.size(); n++) {
						if (n != this.storeBizs.size() - 1) {
							businessNames += (this.storeBizs.get(n)).bizItems + ",";
							businessIds += (this.storeBizs.get(n)).site + ",";
						} else {
							businessNames += (this.storeBizs.get(n)).bizItems;
							businessIds += (this.storeBizs.get(n)).site;
						}
					}
				}
				// Without a GEOInitBean there is no store id, so nothing is sent.
				if (this.geoInitBean != null) {
					showLoadingDialog(getResources().getString(R.string.submiting_message));
					this.storeSubmitter.updateStore(this.geoInitBean.storeId, this.longitude, this.latitude, this.districtId, this.villageId, address1,
							phone, operate, this.contribution, businessNames, businessIds);
				}

			}
			break;
		case R.id.wuba_house_store_edit_address_content:
		case R.id.wuba_house_store_edit_address_arrow:
			address = this.addressEdit.getText().toString();
			// Parsing stops at the first failure, so the failing coordinate and any later one stay
			// 0.
			try {
				latif = Float.parseFloat(this.latitude);
				longif = Float.parseFloat(this.longitude);
			} catch (Exception e) {

			}
			// Opens the map with the city name, the current address and the coordinates. The
			// result returns through onActivityResult under request code 4337.
			it = new Intent();
			it.putExtra("city", localName);
			it.putExtra("name", address);
			it.putExtra("latitude", latif);
			it.putExtra("longitude", longif);
			it.setClass(this, SoMapPoiListActivity.class);
			startActivityForResult(it, 4337);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initViews();
		loadStoreFromIntent(getIntent());
	}
}
