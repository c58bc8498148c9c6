/*
 * Shows one company's details and contacts, loaded by the shop id passed in the starting intent.
 * onCreate registers the activity with the application, builds the views and asks
 * CompanyDetailTask for the detail. onTaskResult then reads the detail kept by the task and fills
 * the text views and the contact list. Tapping a contact's call control stores its number and
 * opens a confirm dialog, whose positive button dials it. The edit button passes the detail to
 * CompanyEditActivity with request code 1, and a RESULT_OK return reloads the detail for the same
 * shop id.
 */
package com.dortefen.crm.model.house.company;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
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
import com.dortefen.crm.model.house.bean.CompanyBizBean;
import com.dortefen.crm.model.house.bean.CompanyDetailBean;
import com.dortefen.crm.model.house.bean.ContactBean;
import com.dortefen.crm.model.house.task.CompanyDetailTask;
import com.dortefen.crm.model.house.view.ContactsView;

import java.io.Serializable;
import java.util.List;

public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener, EventListener,
		TaskListener
{
	private TextView companyNameText;
	private TextView addressText;
	private TextView serviceText;
	private TextView togetherText;
	private BaseListView contactList;
	
	View contactLine;
	BaseViewAdapter<ContactBean> contactAdapter;
	
	private CompanyDetailTask companyDetailModel;
	/**
	 * Contacts currently bound to the list; set by showContacts and indexed by row position in
	 * onEvent when a call is requested.
	 */
	List<ContactBean> contacts;
	/**
	 * Kept from the intent so the detail can be requested again after a successful edit.
	 */
	private String shopId;
	
	private void initPresenters()
	{
		MisApplication.getInstance().addActivity(this);
		companyDetailModel = new CompanyDetailTask(this);
	}
	
	private void loadCompanyDetail(Intent intent)
	{
		shopId = intent.getStringExtra("shopId");
		showLoadingDialog(getResources().getString(R.string.house_main_loading));
		// The result arrives later in onTaskResult or onTaskError, and both dismiss this loading
		// dialog.
		companyDetailModel.requestDetail(shopId);
	}
	
	private void showCompanyDetail(CompanyDetailBean detail)
	{
		// A null detail, or one without base info, leaves the texts as they were.
		if(detail != null)
		{
			if(detail.base != null)
			{
				companyNameText.setText(detail.base.name);
				addressText.setText(detail.base.address);
				togetherText.setText(detail.base.together);
			}
			
			if(detail.companyBizs != null)
			{
				String businesses = "";
				// For services A, B, C and D this loop gives "A B\nC D": the first name starts the
				// text and every other name except the third is joined with a space.
				for(int i=0;i<detail.companyBizs.size();i++)
				{
					CompanyBizBean business = detail.companyBizs.get(i);
					
					if(i == 0)
					{
						businesses = business.getServiceName();
					}
					else if(i == 2)
					{
						// the third service starts a new line
						businesses = businesses + "\n" + business.getServiceName();
					}
					else
					{
						businesses = businesses + " " + business.getServiceName();
					}
				}
				
				serviceText.setText(businesses);
			}
		}
	}
	
	private void showContacts(List<ContactBean> beans)
	{
		// The separator line shows only when at least one contact exists; a null list hides it and
		// is still handed to the adapter.
		if(beans != null && beans.size() > 0)
		{
			contactLine.setVisibility(View.VISIBLE);
		}
		else
		{
			contactLine.setVisibility(View.GONE);
		}
		
		contacts = beans;
		contactAdapter.setData(beans, 1);
		contactAdapter.notifyDataSetChanged();
	}
	
	private void initViews()
	{
		setContentView(R.layout.wuba_house_company_detail);
		
		View view = findViewById(R.id.wuba_house_com_detail_layout_title);
		TextView titleText = (TextView)view.findViewById(R.id.wuba_house_middle_text);
		titleText.setText(R.string.house_company_detail_title);
		
		ImageButton button = (ImageButton)view.findViewById(R.id.wuba_house_left_btn);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		
        // The right title button opens the editor; both title buttons are handled in onClick.
        ImageButton eidtButton = (ImageButton)view.findViewById(R.id.wuba_house_right_btn);
        eidtButton.setImageResource(R.drawable.wuba_mis_fangchan_bianji);
        eidtButton.setVisibility(View.VISIBLE);
        eidtButton.setOnClickListener(this);
        
		companyNameText = (TextView)findViewById(R.id.wuba_house_com_detail_company_name);
		addressText = (TextView)findViewById(R.id.wuba_house_com_detail_address_content);
		serviceText = (TextView)findViewById(R.id.wuba_house_com_detail_service_content);
		togetherText = (TextView)findViewById(R.id.wuba_house_com_detail_together_content);
		
		initContactList();
	}
	
	private void initContactList()
	{
		contactList = (BaseListView)findViewById(R.id.wuba_house_com_detail_contact_listview);
		contactList.setVisibility(View.VISIBLE);
		contactLine = findViewById(R.id.wuba_house_com_detail_contact_line);
		
		// The adapter builds a ContactsView for each row and is given this activity as its
		// listener, so row events arrive in onEvent.
		contactAdapter = new BaseViewAdapter<ContactBean>(this, ContactsView.class, this);
		// contacts is still null at this point; real rows arrive through showContacts.
		contactAdapter.setData(contacts, 1);
		
		contactList.setAdapter(contactAdapter);
	}
	
	/**
	 * Number from the last CALL event, read again when the dialog's positive button is pressed.
	 */
	private String selectedPhone;
	@Override
	public void onEvent(EventType event, int position, Object data, Bundle bundle)
	{
		if(EventType.CALL == event)
		{
		    // Ignores positions outside the current list and null rows.
		    if (contacts != null && contacts.size() > position && contacts.get(position) != null)
            {
                selectedPhone = contacts.get(position).cellphone;
                if(TextUtils.isEmpty(selectedPhone))
                {
                    toastByStringId(R.string.no_phone_num);
                }
                else
                {
                    String dialogTitle = getResources().getString(R.string.dialog_title);
                    String dialogContent = getResources().getString(R.string.make_sure_to_dial);
                    String positiveText = getResources().getString(R.string.confirm);
                    String negativeText = getResources().getString(R.string.cancel);
                    // The prompt is formatted with the number, and the title layout's id serves as
                    // dialog id, so onPositiveButtonClicked can tell this dialog apart.
                    showAletDialog(dialogTitle, String.format(dialogContent, selectedPhone),
                            positiveText, negativeText,R.id.wuba_house_com_detail_layout_title);
                }
            }
		}
	}
	
	@Override
	public void onTaskError(BaseTaskType taskType, BaseTaskError error,
			String reason, Object obj)
	{
		dismissLoadingDialog();
		
		if(!TextUtils.isEmpty(reason))
		{
			Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onTaskResult(BaseTaskType taskType, Object obj)
	{
		dismissLoadingDialog();
		
		if(BaseTaskType.HOUSE_COMPANY_DETAIL == taskType)
		{
			// The detail is read from the task rather than from obj.
			CompanyDetailBean detail = companyDetailModel.getDetail();
			
			showCompanyDetail(detail);
			
			if(detail != null)
			{
				// The contact list is refreshed only when a detail exists.
				showContacts(detail.contacts);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if(resultCode == RESULT_OK)
		{
			// Request code 1 is the one used to start CompanyEditActivity, which sets RESULT_OK
			// after a successful update, so the screen shows the saved values.
			if(requestCode == 1)
			{
				showLoadingDialog(getResources().getString(R.string.house_main_loading));
				companyDetailModel.requestDetail(shopId);
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.wuba_house_left_btn:
			finish();
			break;
			
            case R.id.wuba_house_right_btn:
                CompanyDetailBean data = companyDetailModel.getDetail();
                
                // Matches the check CompanyEditActivity makes on start, where a missing id makes
                // the editor finish.
                if(data == null || data.base == null || data.base.id  == null)
                {
                    toastByStringId(R.string.house_company_data_error);
                }
                else
                {
                    Intent iEdit = new Intent(this, CompanyEditActivity.class);
                    // The whole detail bean goes through the intent as a Serializable extra under
                    // "data".
                    iEdit.putExtra("data", companyDetailModel.getDetail());
                    
                    startActivityForResult(iEdit, 1);
                }
                
                break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The task must exist and the views must be bound before loadCompanyDetail sends the
		// request and its result fills them.
		initPresenters();
		initViews();
		loadCompanyDetail(getIntent());
	}

    @Override
    public void onPositiveButtonClicked(int dialogId, Serializable extra)
    {
        switch (dialogId)
        {
            case R.id.wuba_house_com_detail_layout_title:
                // ACTION_CALL places the call directly instead of opening the dialer, so the
                // earlier confirm dialog is the only prompt.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + selectedPhone));
                startActivity(intent);
                break;
            
            default:
                break;
        }
    }
}
