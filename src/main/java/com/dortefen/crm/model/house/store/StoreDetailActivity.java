/*
 * Shows one store's details and lets the user jump to screens that edit the store, its contacts,
 * brokers and follow-ups. onCreate builds the views, reads the store from the "data" extra and
 * issues three requests keyed by its storeId: store result, tasks and follows. Each answer arrives
 * in onTaskResult, tagged by BaseTaskType; the handler pulls the data from the matching task
 * object and fills views and adapters. Child screens start with request codes 0xFF01 to 0xFF05,
 * and a RESULT_OK return re-issues the requests whose data they change. A phone call takes two
 * steps: a contact row's CALL event keeps the number in selectedPhone, and the dialog's positive
 * button dials it.
 */
package com.dortefen.crm.model.house.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.dortefen.crm.base.view.BaseListView;
import com.dortefen.crm.model.house.FollowUpActivity;
import com.dortefen.crm.model.house.task.TaskListTask;
import com.dortefen.crm.model.house.task.FollowListTask;
import com.dortefen.crm.model.house.task.StoreResultTask;
import com.dortefen.crm.model.house.bean.BrokersRs;
import com.dortefen.crm.model.house.bean.ContactBean;
import com.dortefen.crm.model.house.bean.FollowBean;
import com.dortefen.crm.model.house.bean.GEOInitBean;
import com.dortefen.crm.model.house.bean.StoreBizBean;
import com.dortefen.crm.model.house.bean.StoreDetail;
import com.dortefen.crm.model.house.bean.TaskBean;
import com.dortefen.crm.model.house.brokers.BrokersListActivity;
import com.dortefen.crm.model.house.company.CompanyDetailActivity;
import com.dortefen.crm.model.house.contact.ContactNewActivity;
import com.dortefen.crm.model.house.view.ContactsView;
import com.dortefen.crm.model.house.view.FollowView;
import com.dortefen.crm.model.house.view.TaskView;
import com.dortefen.crm.view.autotextview.AutoTextView;

import java.io.Serializable;
import java.util.List;

//店铺详情
public class StoreDetailActivity extends BaseActivity implements
		View.OnClickListener, EventListener, TaskListener {

	/**
	 * Set only in loadStore. Its storeId keys every request, and the object itself goes to each
	 * child screen as the "data" extra, so it must be set before any click or result handler runs.
	 */
	private GEOInitBean storeInfo;// 需要查看的店铺
	private StoreResultTask storeModel;
	private TaskListTask taskModel;
	private FollowListTask followModel;

	/**
	 * Null until the first store result. It is then replaced by the contact list inside that
	 * result, and onEvent indexes it by row position.
	 */
	List<ContactBean> contacts;
	List<TaskBean> tasks;
	List<FollowBean> follows;

	BaseViewAdapter<ContactBean> contactAdapter;
	BaseViewAdapter<TaskBean> taskAdapter;
	BaseViewAdapter<FollowBean> followAdapter;

	/**
	 * loadStore sets both flags to true before requesting. They go false when the matching list
	 * result or list error arrives.
	 */
	private boolean taskLoaded = true;
	private boolean followLoaded = true;

	// titlebar
	private void initTitleBar() {
		View titleView = findViewById(R.id.wuba_house_store_detail_layout_title);
		TextView textView = (TextView) titleView
				.findViewById(R.id.wuba_house_middle_text);
		textView.setText(R.string.house_store_title_store_detail);

		// back
		ImageButton leftButton = (ImageButton) titleView
				.findViewById(R.id.wuba_house_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		ImageButton rightButton = (ImageButton) titleView
				.findViewById(R.id.wuba_house_right_btn);
		rightButton.setImageResource(R.drawable.wuba_mis_fangchan_bianji); 
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
	}

	// 店铺基本信息
	private TextView companyName;
	private AutoTextView storeName;
	private TextView addressContent;
	private TextView serviceContent;
	private TextView operateContent;
	private TextView investorContent;

	/**
	 * The company row is clickable; onClick opens the company detail screen for this store.
	 */
	private void initStoreViews() {
		findViewById(R.id.wuba_house_store_detail_company_layout)
				.setOnClickListener(this);
		storeName = (AutoTextView) findViewById(R.id.wuba_house_store_detail_store_name);
		companyName = (TextView) findViewById(R.id.wuba_house_store_detail_company_name);
		addressContent = (TextView) findViewById(R.id.wuba_house_store_detail_address_content);
		serviceContent = (TextView) findViewById(R.id.wuba_house_store_detail_service_content);
		operateContent = (TextView) findViewById(R.id.wuba_house_store_detail_operate_content);
		investorContent = (TextView) findViewById(R.id.wuba_house_store_detail_investor_content);
	}

	private TextView brokersNumber;

	private TextView brokersNotFollow;
	private TextView brokersNotCoverage;
	private TextView brokersRenew;

	private void initBrokersViews() {
		findViewById(R.id.wuba_house_store_detail_brokers_layout)
				.setOnClickListener(this);
		findViewById(R.id.wuba_house_store_detail_brokers_img1)
				.setOnClickListener(this);
		// showBrokers fills this with a formatted count and hides it when the count is empty.
		brokersNumber = (TextView) findViewById(R.id.wuba_house_store_detail_brokers_number);

		brokersNotFollow = (TextView) findViewById(R.id.wuba_house_store_detail_brokers_notfollow);
		brokersNotCoverage = (TextView) findViewById(R.id.wuba_house_store_detail_brokers_notcoverage);
		brokersRenew = (TextView) findViewById(R.id.wuba_house_store_detail_brokers_renew);
	}

	private View contactLine;
	private BaseListView contactListView;

	private void initContactViews() {
		findViewById(R.id.wuba_house_store_detail_contact_img1)
				.setOnClickListener(this);
		contactLine = findViewById(R.id.wuba_house_store_detail_contact_line);
		contactListView = (BaseListView) findViewById(R.id.wuba_house_store_detail_contact_listview);
		// The contact list starts visible, while the task and follow lists start GONE. Only the
		// divider line above contacts toggles later.
		contactListView.setVisibility(View.VISIBLE);
		contactAdapter = new BaseViewAdapter<ContactBean>(StoreDetailActivity.this,
				ContactsView.class,
				StoreDetailActivity.this);
		// contacts is still null here. Rows appear when showContacts hands the adapter the list
		// from the store result.
		contactAdapter.setData(contacts,0);
		contactListView.setAdapter(contactAdapter);

	}

	private View taskLine;
	private BaseListView taskListView;

	private void initTaskViews() {
		taskListView = (BaseListView) findViewById(R.id.wuba_house_store_detail_task_listview);
		taskLine = findViewById(R.id.wuba_house_store_detail_task_line);
		// Stays hidden until showTasks receives a non-empty list.
		taskListView.setVisibility(View.GONE);
		taskAdapter = new BaseViewAdapter<TaskBean>(
				StoreDetailActivity.this, 
				TaskView.class,
				StoreDetailActivity.this);
		taskAdapter.setData(tasks);
		taskListView.setAdapter(taskAdapter);
	}

	private BaseListView followListView;
	private ImageView followArrow;

	private void initFollowViews() {
		findViewById(R.id.wuba_house_store_detail_follow_layout)
				.setOnClickListener(this);
		followArrow = (ImageView) findViewById(R.id.wuba_house_store_detail_follow_img1);
		followArrow.setOnClickListener(this);
		// The follow list starts collapsed with this arrow. onClick swaps the arrow image and the
		// list visibility together, so the two always match.
		followArrow.setImageResource(R.drawable.wuba_mis_fangchan_xia);
		followListView = (BaseListView) findViewById(R.id.wuba_house_store_detail_follow_listview);
		followListView.setVisibility(View.GONE);
		followAdapter = new BaseViewAdapter<FollowBean>(StoreDetailActivity.this,
				FollowView.class,
				StoreDetailActivity.this);
		followAdapter.setData(follows);
		followListView.setAdapter(followAdapter);

	}

	private void initFollowStoreButton() {
		findViewById(R.id.wuba_house_store_detail_follow_store_img)
				.setOnClickListener(this);
	}

	/**
	 * Kept between the CALL event and the dialog's positive click, because that callback receives
	 * only the dialog type.
	 */
	private String selectedPhone;

	@Override
	public void onEvent(EventType eventType, int position, Object data,
			Bundle bundle) {
		// Opens the contact editor with this store and the tapped contact. Its 0XFF02 result
		// re-requests the store result, which carries the contact list.
		if (EventType.EDIT == eventType) {
			// edit
			Intent intent = new Intent(this, ContactNewActivity.class);
			intent.putExtra("data", storeInfo);
			intent.putExtra("contact", contacts.get(position));
			intent.putExtra("isAddNew", false);
			startActivityForResult(intent, 0XFF02);
		} else if (EventType.CALL == eventType) {
			// Returns quietly when the list is missing, the position is past its end, or the row
			// holds null.
			if (contacts == null || contacts.size() <= position
					|| contacts.get(position) == null) {
				return;
			}
			selectedPhone = contacts.get(position).cellphone;
			if (TextUtils.isEmpty(selectedPhone)) {
				toastByStringId(R.string.no_phone_num);
				return;
			}
			String title = getResources().getString(R.string.dialog_title);
			String quickConnect = getResources().getString(
					R.string.make_sure_to_dial);
			// Puts the phone number into the localized confirmation text.
			String quickConnectStr = String.format(quickConnect, selectedPhone);
			String confrim = getResources().getString(R.string.confirm);
			String cancel = getResources().getString(R.string.cancel);
			// The follow-store button id doubles as the dialog type; onPositiveButtonClicked
			// matches on it to place the call.
			showAletDialog(title, quickConnectStr, confrim, cancel,
					R.id.wuba_house_store_detail_follow_store_img);
		}
	}

	// 初始化model
	private void initModels() {
		MisApplication.getInstance().addActivity(this);
		// Each task receives this activity as its listener, so all three report back through
		// onTaskResult and onTaskError.
		storeModel = new StoreResultTask(this);
		taskModel = new TaskListTask(this);
		followModel = new FollowListTask(this);
	}

	// 使用传值来加载店铺信息
	private void loadStore(Intent intent) {
		// Resets both flags for a fresh load, before the three requests go out.
		taskLoaded = true;
		followLoaded = true;
		storeInfo = (GEOInitBean) intent
				.getSerializableExtra("data");
		// One loading dialog covers all three requests. Every result or error callback calls
		// dismissLoadingDialog.
		showLoadingDialog(getResources().getString(R.string.house_main_loading));
		storeModel.requestResult(storeInfo.storeId);
		taskModel.requestTasks(storeInfo.storeId);
		followModel.requestFollows(storeInfo.storeId);
	}

	private void showStoreDetail(StoreDetail detail) {
		if (detail == null) {
			return;
		}
		// Text fields change only when base is present; otherwise the views keep their earlier
		// text.
		if (detail.base != null) {
			storeName.setText(detail.base.name);
			companyName.setText(detail.base.companyShortName);
			addressContent.setText(detail.base.address);
			operateContent.setText(detail.base.operation);
			investorContent.setText(detail.base.contributiveName);
		}
		// The first service name starts the string, the third is preceded by a newline and every
		// other one by a space. For services A, B, C, D the result is "A B\nC D".
		if(detail.storeBizs != null){
			String serviceStr = "";
			for (int i=0;i<detail.storeBizs.size();i++) {
				StoreBizBean bizBean = detail.storeBizs.get(i);
				if(i == 0){
					serviceStr = bizBean.getSortServiceName();
				}else if(i == 2){
					serviceStr = serviceStr + "\n" +bizBean.getSortServiceName();
				}else{
					serviceStr = serviceStr +" "+bizBean.getSortServiceName();
				}
			}
			serviceContent.setText(serviceStr);
		}
	}

	// 展示联系人信息
	private void showContacts(List<ContactBean> shopContacts) {
		// The divider above contacts shows only when at least one contact exists.
		if (shopContacts != null && shopContacts.size() > 0) {
			contactLine.setVisibility(View.VISIBLE);
		} else {
			contactLine.setVisibility(View.GONE);
		}
		this.contacts = shopContacts;
		contactAdapter.setData(contacts,0);
		contactAdapter.notifyDataSetChanged();
	}

	// 展示经纪人信息
	private void showBrokers(BrokersRs brokersInfo) {
		if (brokersInfo != null) {
			String brokersNumberStr = getResources().getString(
					R.string.house_store_title_brokers_number);
			// agentsCount is formatted into the localized label. When it is empty the view becomes
			// INVISIBLE, so it still takes up layout space.
			brokersNumber.setText(String.format(brokersNumberStr,
					brokersInfo.agentsCount));
			if (TextUtils.isEmpty(brokersInfo.agentsCount)) {
				brokersNumber.setVisibility(View.INVISIBLE);
			} else {
				brokersNumber.setVisibility(View.VISIBLE);
			}
			String peopleUnit = getResources().getString(
					R.string.house_main_unit_person);
			// Each of the three counts is followed by the localized person unit.
			brokersNotFollow.setText(brokersInfo.wgj + peopleUnit);

			brokersNotCoverage.setText(brokersInfo.wfg + peopleUnit);
			brokersRenew.setText(brokersInfo.xxf + peopleUnit);
		}
	}

	// 展示跟进信息
	private void showFollows(List<FollowBean> follows) {
		// The field is replaced as well as the adapter data, because onClick checks it to decide
		// on the "no data" toast.
		this.follows = follows;
		followAdapter.setData(this.follows);
		followAdapter.notifyDataSetChanged();
	}

	// 展示任务
	private void showTasks(List<TaskBean> tasks) {
		// The list and its divider are shown together only when tasks is non-null and non-empty.
		if (tasks != null && tasks.size() > 0) {
			taskListView.setVisibility(View.VISIBLE);
			taskLine.setVisibility(View.VISIBLE);
		} else {
			taskListView.setVisibility(View.GONE);
			taskLine.setVisibility(View.GONE);
		}
		this.taskAdapter.setData(tasks);
		this.taskAdapter.notifyDataSetChanged();
	}

	private void initViews() {
		// The layout must be set before the init methods below call findViewById.
		setContentView(R.layout.wuba_house_store_detail);
		initTitleBar();
		initStoreViews();
		initContactViews();
		initBrokersViews();
		initTaskViews();
		initFollowViews();
		initFollowStoreButton();
	}

	// Activity的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK returns trigger a reload; cancelled child screens leave the shown data as
		// it is.
		if (resultCode == RESULT_OK) {
			// edit store
			if (requestCode == 0xFF01) {
				showLoadingDialog(getResources().getString(
						R.string.house_main_loading));
				storeModel.requestResult(storeInfo.storeId);
			}
			// edit contact
			else if (requestCode == 0XFF02) {
				showLoadingDialog(getResources().getString(
						R.string.house_main_loading));
				storeModel.requestResult(storeInfo.storeId);
			}
			// add contact
			else if (requestCode == 0xFF03) {
				showLoadingDialog(getResources().getString(
						R.string.house_main_loading));
				storeModel.requestResult(storeInfo.storeId);
			}
			// brokers
			else if (requestCode == 0XFF04) {
				showLoadingDialog(getResources().getString(
						R.string.house_main_loading));
				storeModel.requestResult(storeInfo.storeId);
			}
			// 跟进
			else if (requestCode == 0XFF05) {
				// A follow-up changes only the task and follow lists, so the store result is not
				// re-requested.
				showLoadingDialog(getResources().getString(
						R.string.house_main_loading));
				taskModel.requestTasks(storeInfo.storeId);
				followModel.requestFollows(storeInfo.storeId);
			}

		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.wuba_house_store_detail_company_layout:
			Intent intent = new Intent(StoreDetailActivity.this,
					CompanyDetailActivity.class);
			// The company screen receives the store id under "shopId", not the store object.
			intent.putExtra("shopId", storeInfo.storeId);
			startActivity(intent);
			break;
		case R.id.wuba_house_store_detail_contact_img1:// add
			Intent intent1 = new Intent(StoreDetailActivity.this,
					ContactNewActivity.class);
			intent1.putExtra("data", storeInfo);
			intent1.putExtra("isAddNew", true);
			startActivityForResult(intent1, 0xFF03);
			break;
		case R.id.wuba_house_store_detail_brokers_layout:
		case R.id.wuba_house_store_detail_brokers_img1:
			Intent intent2 = new Intent(StoreDetailActivity.this,
					BrokersListActivity.class);
			intent2.putExtra("data", storeInfo);
			startActivityForResult(intent2, 0XFF04);
			break;
		case R.id.wuba_house_store_detail_follow_layout:
		case R.id.wuba_house_store_detail_follow_img1:
			// Tapping either the follow row or its arrow toggles the list. Each toggle sets the
			// arrow image to match the new visibility.
			if (followListView.getVisibility() == View.VISIBLE) {
				followArrow
						.setImageResource(R.drawable.wuba_mis_fangchan_xia);
				followListView.setVisibility(View.GONE);
			} else {
				followArrow
						.setImageResource(R.drawable.wuba_mis_fangchan_shang);
				followListView.setVisibility(View.VISIBLE);
				// Opening an empty or not-yet-loaded list shows a "no data" toast but still
				// expands it.
				if (this.follows == null || this.follows.size() == 0) {
					this.toastByStringId(R.string.no_data);
				}
			}
			break;
		case R.id.wuba_house_left_btn:
			finish();
			break;
		case R.id.wuba_house_right_btn:
			Intent intentEdit = new Intent(StoreDetailActivity.this,
					StoreEditActivity.class);
			intentEdit.putExtra("data", storeInfo);
			startActivityForResult(intentEdit, 0xFF01);
			break;
		// The follow-store button opens the follow-up screen; its 0XFF05 result reloads tasks and
		// follows.
		case R.id.wuba_house_store_detail_follow_store_img:
			Intent follow = new Intent(StoreDetailActivity.this,FollowUpActivity.class);
			follow.putExtra("data", storeInfo);
			startActivityForResult(follow, 0XFF05);
			break;
		}
	}

	@Override
	public void onTaskResult(BaseTaskType taskType, Object task) {
		this.dismissLoadingDialog();
		// The store response refreshes base info. Contacts and brokers update only when a detail
		// object came back.
		if (BaseTaskType.HOUSE_STORE_RESULT == taskType) {
			StoreDetail storeDetail = storeModel.getDetail();
			showStoreDetail(storeDetail);
			if (storeDetail != null) {
				showContacts(storeDetail.contacts);
				showBrokers(storeDetail.brokersRs);
			}

		} else if (BaseTaskType.HOUSE_FOLLOW_LIST == taskType) {
			showFollows(followModel.getFollows());
			// The flag is cleared after the list is shown, whether or not it has any entries.
			followLoaded = false;
		} else if (BaseTaskType.HOUSE_TASK_LIST == taskType) {
			showTasks(taskModel.getTasks());
			taskLoaded = false;
		}
	}

	@Override
	public void onTaskError(BaseTaskType taskType, BaseTaskError taskError,
			String message, Object task) {
		this.dismissLoadingDialog();
		// Task and follow list errors only clear their flag and stay silent. Any other error shows
		// the server message as a toast when it is non-empty.
		if (BaseTaskType.HOUSE_FOLLOW_LIST == taskType) {
			if (followLoaded) {
				followLoaded = false;
			}
		} else if (BaseTaskType.HOUSE_TASK_LIST == taskType) {
			if (taskLoaded) {
				taskLoaded = false;
			}
		} else {
			if (!TextUtils.isEmpty(message)) {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: loadStore uses the models, and the callbacks write into the views, so
		// both must exist before any request goes out.
		initModels();
		initViews();
		loadStore(getIntent());
	}

	@Override
	public void onPositiveButtonClicked(int dialogType, Serializable data) {
		switch (dialogType) {
		case R.id.wuba_house_store_detail_follow_store_img:
			// ACTION_CALL dials at once without showing the dialer; Android requires the
			// CALL_PHONE permission for this.
			Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ this.selectedPhone));
			startActivity(call);
			break;
		default:
			break;
		}
	}

}
