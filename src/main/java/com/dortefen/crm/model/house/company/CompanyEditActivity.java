/*
 * Edits a company's address, together text and list of services, starting from the
 * CompanyDetailBean passed in the intent under "data". The service hint, or a DETAIL event from a
 * grid item, asks CategoryTypeTask for the categories; its result opens a bottom picker whose
 * choice CategorySelectListener writes into selectedCategory. Confirming turns the chosen category
 * into a CompanyBizBean and adds it to bizList unless its name repeats or the list already holds
 * four entries. Submitting checks the address, joins the services' bizItems with commas and sends
 * them through CompanyUpdateTask; success sets RESULT_OK and closes the screen.
 */
package com.dortefen.crm.model.house.company;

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
import com.dortefen.crm.model.house.bean.CompanyBizBean;
import com.dortefen.crm.model.house.bean.CompanyDetailBean;
import com.dortefen.crm.model.house.task.CategoryTypeTask;
import com.dortefen.crm.model.house.task.CompanyUpdateTask;
import com.dortefen.crm.model.house.view.ServiceCompanyView;
import com.dortefen.crm.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class CompanyEditActivity extends BaseActivity implements View.OnClickListener,
		EventListener, TaskListener
{
    private TextView nameText;
    private EditText addressEdit;
    private EditText togetherEdit;
    private TextView serviceHint;
    private BaseGridView serviceGrid;
    
    private BaseViewAdapter<CompanyBizBean> serviceAdapter;
    
    private PickerView picker;
    private RelativeLayout pickerLayout;
    private View pickerBackground;
    private Animation enterAnimation;
    private Animation exitAnimation;
    
    /**
     * Services shown in the grid; showCompany assigns the detail's own list, so add and delete
     * change that list in place.
     */
    private List<CompanyBizBean> bizList;
    /**
     * Names last given to the picker; chooseCategory checks the selection against them.
     */
    private List<String> categories;
    /**
     * Package-private so CategorySelectListener can write the picker's value; reset to empty each
     * time the picker opens.
     */
    String selectedCategory = "";
    /**
     * Set only when the passed detail has an id; sent with each update request.
     */
    private String companyId;

    private CompanyUpdateTask companyEditModel;
    private CategoryTypeTask serviceCategoryModel;

    // falls back to the middle entry when nothing valid was picked
    private String chooseCategory(List<String> categories, String selectedCategory)
    {
        String choosedCategory;

        // A selection counts only when it is non-empty and is one of the current names. Otherwise
        // size / 2 rounds down, so five names give index 2 and four names also give index 2, the
        // third entry.
        if (selectedCategory != null && !selectedCategory.isEmpty()
                && categories.contains(selectedCategory))
            choosedCategory = selectedCategory;
        else if (categories.size() == 1)
            choosedCategory = categories.get(0);
        else
            choosedCategory = categories.get(categories.size() / 2);

        return choosedCategory;
    }

    private void initModels()
    {
    	MisApplication.getInstance().addActivity(this);
		companyEditModel = new CompanyUpdateTask(this);
		serviceCategoryModel = new CategoryTypeTask(this);
    }
    
    private void loadCompany(Intent intent)
    {
    	// Reads the serialized detail that CompanyDetailActivity puts under "data".
    	CompanyDetailBean data = (CompanyDetailBean) intent
				.getSerializableExtra("data");
		
    	// Without a base id the screen shows an error and finishes; showCompany still runs
    	// afterwards and checks for a null detail itself.
    	if(data == null || data.base == null || data.base.id  == null)
    	{
    	    toastByStringId(R.string.house_company_data_error);
    	    finish();
    	}
    	else
    	{
    	    companyId = data.base.id;
    	}
    	
    	showCompany(data);
    }
    
    private void showCompany(CompanyDetailBean detail)
	{
		if(detail != null)
		{
			if(detail.base != null)
			{
				nameText.setText(detail.base.name);
				addressEdit.setText(detail.base.address);
				togetherEdit.setText(detail.base.together);
				
				String address = detail.base.address;
				if(address != null)
				{
					// Puts the cursor after the prefilled address.
					addressEdit.setSelection(address.length());
				}
			}
			
			// The same list object the detail holds is bound to the grid, and the visibility is
			// updated to match it.
			bizList = detail.companyBizs;
			serviceAdapter.setData(bizList, 0);
			serviceAdapter.notifyDataSetChanged();
			refreshServiceVisibility();
		}
	}
    
    /**
     * While the picker is open the two text fields cannot take focus; hidePicker makes them
     * focusable again.
     */
    private void setEditable(boolean enable)
	{
	    addressEdit.setFocusable(enable);
	    addressEdit.setFocusableInTouchMode(enable);
	    togetherEdit.setFocusable(enable);
	    togetherEdit.setFocusableInTouchMode(enable);
	}
    
    private void initViews()
	{
		setContentView(R.layout.wuba_house_company_edit);
		
		View view = findViewById(R.id.wuba_house_company_edit_layout_title);
		TextView titleText = (TextView)view.findViewById(R.id.wuba_house_middle_text);
		titleText.setText(R.string.house_company_edit_title);
		
		ImageButton button = (ImageButton)view.findViewById(R.id.wuba_house_left_btn);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
    
		nameText = (TextView)findViewById(R.id.wuba_house_company_edit_name);
		addressEdit = (EditText)findViewById(R.id.wuba_house_company_edit_address_content);
		togetherEdit = (EditText)findViewById(R.id.wuba_house_company_edit_together_content);
		
		findViewById(R.id.wuba_house_company_edit_submit_btn)
				.setOnClickListener(this);
		
		initServiceList();
		// The picker is set up after the service grid; showCompany runs only after all of these
		// views exist.
		initPicker();
		initHints();
	}
    
    private void initHints()
    {
        String hint = getString(R.string.house_click_to_input);
        
        SpannableString hintStr = new SpannableString(hint);
        // With dip set to true, 13 is read as density-independent pixels, and the span covers the
        // whole hint string.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(13, true);
        hintStr.setSpan(span, 0, hintStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
        
        addressEdit.setHint(hintStr);
        togetherEdit.setHint(hintStr);
    }
    
    private void initServiceList()
	{
	    serviceHint = (TextView) findViewById(R.id.wuba_house_company_edit_service_hint);
		serviceGrid = (BaseGridView) findViewById(R.id.wuba_house_company_edit_service_content);
		
		serviceHint.setOnClickListener(this);
		
		serviceGrid.setVisibility(View.VISIBLE);
		
		serviceAdapter = new BaseViewAdapter<CompanyBizBean>(this,
				ServiceCompanyView.class, this);
		serviceAdapter.setData(bizList, 0);
		
		serviceGrid.setAdapter(serviceAdapter);
		
		// bizList is still null here, so the hint shows and the grid stays hidden until
		// showCompany supplies the list.
		refreshServiceVisibility();
	}
    
    private void refreshServiceVisibility()
    {
        // Exactly one of the two is visible: the clickable hint when there are no services, the
        // grid otherwise.
        if(bizList == null || bizList.size() == 0)
        {
            serviceGrid.setVisibility(View.GONE);
            serviceHint.setVisibility(View.VISIBLE);
        }
        else
        {
            serviceGrid.setVisibility(View.VISIBLE);
            serviceHint.setVisibility(View.GONE);
        }
    }
    
    private void initPicker()
    {
        pickerLayout = (RelativeLayout)findViewById(R.id.wuba_house_company_edit_picker_layout);
        pickerBackground = findViewById(R.id.company_edit_picker_layout_background);
        picker = (PickerView)findViewById(R.id.wuba_house_company_edit_picker);
        
        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.wuba_so_pick_enter);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.wuba_so_pick_exit);
        
        findViewById(R.id.wuba_house_company_edit_picker_cancel_img).setOnClickListener(this);
        findViewById(R.id.wuba_house_company_edit_picker_confirm_img).setOnClickListener(this);
        
        pickerBackground.setOnClickListener(this);
        
        pickerLayout.setVisibility(View.GONE);
        pickerBackground.setVisibility(View.GONE);
        // The listener copies each picked value into selectedCategory.
        picker.setOnSelectListener(new CategorySelectListener(this));
    }
    
    private boolean showCategoryPicker()
    {
        boolean showed = false;
        
        setEditable(false);
        
        // An already open picker is closed first and then opened again with fresh data.
        if(pickerBackground.getVisibility() == View.VISIBLE)
        {
            pickerLayout.startAnimation(exitAnimation);
            pickerLayout.setVisibility(View.GONE);
            pickerBackground.setVisibility(View.GONE);
        }
        
        picker.setTag("service");
        // Cleared so a value from an earlier opening is not reused; if nothing is picked,
        // chooseCategory supplies the default.
        selectedCategory = "";
        categories = serviceCategoryModel.getNames();
        // With no names the picker stays hidden and false is returned.
        if (categories != null && categories.size() != 0)
        {
            picker.setData(categories);
            
            pickerBackground.setVisibility(View.VISIBLE);
            pickerLayout.setVisibility(View.VISIBLE);
            pickerLayout.startAnimation(enterAnimation);
            
            showed = true;
        }
        
        return showed;
    }
    
    private void hidePicker()
    {
        setEditable(true);
        
        pickerLayout.setVisibility(View.GONE);
        pickerLayout.startAnimation(exitAnimation);
        pickerBackground.setVisibility(View.GONE);
    }
    
    private void addSelectedService()
    {
        selectedCategory = chooseCategory(categories, selectedCategory);
        
        // The task maps the chosen name to its category bean, which is converted into a company
        // service entry.
        CompanyBizBean biz = serviceCategoryModel.getBizByName(selectedCategory).toCompany();
        if(biz != null)
        {
            if(bizList == null)
            {
                bizList = new ArrayList<CompanyBizBean>();
            }
            
            // Duplicate check by service name: a name already in the list shows a toast and
            // nothing is added.
            for (int i = 0; i < bizList.size(); i++)
            {
                CompanyBizBean companyBizBean = bizList.get(i);
                String serviceName = companyBizBean.getServiceName();
                if (companyBizBean != null && serviceName != null
                        && serviceName.equals(biz.getServiceName()))
                {
                    Toast.makeText(this,
                            getResources().getString(R.string.house_same_sevice),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            
            // At most four services are kept; adding a fifth is refused with a toast.
            if (bizList.size() >= 4)
            {
                Toast.makeText(this,
                        getResources().getString(R.string.house_max_sevice),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            
            bizList.add(biz);
            
            // The grid is made visible before the adapter gets the grown list.
            refreshServiceVisibility();
            
            serviceAdapter.setData(bizList, 0);
            serviceAdapter.notifyDataSetChanged();
        }
    }
    
	@Override
	public void onEvent(EventType event, int position, Object data, Bundle bundle)
	{
		if(EventType.DELETE == event)
		{
			// The position must lie inside the list; the adapter then gets the shortened list, and
			// the hint returns once the last service is removed.
			if(bizList != null && position < bizList.size())
			{
				bizList.remove(position);
				
				serviceAdapter.setData(bizList, 0);
				serviceAdapter.notifyDataSetChanged();
				
				refreshServiceVisibility();
			}
		}
		else if(EventType.DETAIL == event)
		{
			showLoadingDialog(getResources().getString(R.string.house_main_loading));
			// The categories are loaded again, and the picker opens when the result arrives in
			// onTaskResult.
			serviceCategoryModel.requestBizs();
		}
	}
	
	private boolean validateAddress()
	{
		boolean result = true;
		
		String dialogTitle = getResources().getString(
				R.string.dialog_title);
		String positiveText = getResources().getString(R.string.confirm);
		
		// The address is the only field checked before submitting; an empty one shows an alert and
		// stops the submit.
		if(TextUtils.isEmpty(addressEdit.getText().toString()))
		{
			String dialogContent = getResources().getString(
					R.string.house_no_address);
			showAletDialog(dialogTitle, dialogContent, positiveText, "",R.id.work_circle_icon);
			result = false;
		}
		
		return result;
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
		
		if(BaseTaskType.HOUSE_COMPANY_UPDATE == taskType)
		{
			toastByStringId(R.string.house_edit_company_success);
			
			setResult(RESULT_OK);
			
			finish();
		}
		else if(BaseTaskType.HOUSE_CATEGORY_TYPE == taskType)
		{
			// The task now holds the category names, so the picker can show them.
			showCategoryPicker();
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
			
		    case R.id.company_edit_picker_layout_background:
		        hidePicker();
		        break;
		        
			case R.id.wuba_house_company_edit_picker_cancel_img:
			    hidePicker();
			    break;
			
			case R.id.wuba_house_company_edit_picker_confirm_img:
			    // Confirm adds the chosen service without closing the picker.
			    addSelectedService();
			    break;
			    
			case R.id.wuba_house_company_edit_service_hint:
			    showLoadingDialog(getResources().getString(R.string.house_main_loading));
				serviceCategoryModel.requestBizs();
			    break;
			
			case R.id.wuba_house_company_edit_submit_btn:
				if(validateAddress())
				{
				    String address = addressEdit.getText().toString();
				    String together = togetherEdit.getText().toString();
				    String bizIds = "";
				    
				    // The bizItems of each service are joined with commas and no comma at the end:
				    // items "3" and "7" give "3,7", and an empty or null list sends an empty
				    // string.
				    if(bizList != null && bizList.size() != 0)
				    {
				        for(int i=0;i<bizList.size();i++)
				        {
				            if(i == bizList.size() - 1)
				            {
				                bizIds = bizIds + bizList.get(i).bizItems;
				            }
				            else
				            {
				                bizIds = bizIds + bizList.get(i).bizItems + ",";
				            }
				        }
				    }
				    
				    // The result comes back in onTaskResult as HOUSE_COMPANY_UPDATE, or in
				    // onTaskError.
				    showLoadingDialog(getResources().getString(R.string.submiting_message));
				    companyEditModel.requestUpdate(companyId, address, together, bizIds);
				}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The tasks and views must exist before loadCompany fills the views from the intent.
		initModels();
		initViews();
		loadCompany(getIntent());
	}
}
