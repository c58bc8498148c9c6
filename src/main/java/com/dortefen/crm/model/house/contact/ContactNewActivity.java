/*
 * Add-or-edit screen for one store contact. onCreate registers the activity, creates the
 * phone-check, dictionary and update tasks, binds the views and then reads the intent. The phone
 * check button validates the number and queries it. A found contact fills the form and locks the
 * phone, and a no-data error starts a fresh contact with that number. Position and attitude come
 * from a bottom picker that opens only after the dictionary loads. Submit copies the validated
 * fields into the shared contact, sends it, and then closes with RESULT_OK on success.
 */
package com.dortefen.crm.model.house.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.data.BaseTaskBean;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.ContactBean;
import com.dortefen.crm.model.house.bean.GEOInitBean;
import com.dortefen.crm.model.house.task.CheckPhoneTask;
import com.dortefen.crm.model.house.task.ContactUpdateTask;
import com.dortefen.crm.model.house.task.DicTypeTask;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.view.MagicScrollView;
import com.dortefen.crm.view.PickerView;

import java.util.List;

public class ContactNewActivity extends BaseActivity implements OnClickListener, EventListener, TaskListener {

	/**
	 * Set by the identity or attitude click before the dictionary loads, then read by showPicker
	 * and confirmPickerSelection to decide which field and codes the picker serves.
	 */
	private PickerType pickerType;
	/**
	 * Defaults to true when the extra is absent. It picks the title, whether the check button
	 * shows, and which success message appears.
	 */
	private boolean isAddNew;
	/**
	 * Package-private so PickerSelectListener can write to it. It may be null or left over from an
	 * earlier picker until confirmPickerSelection resolves it against options.
	 */
	String selectedValue;
	
	private GEOInitBean storeInfo;
	/**
	 * The form model, package-private for the listeners. Once fillForm has run it is never null,
	 * and validateForm writes the inputs into it before submit.
	 */
	ContactBean contact;
	/**
	 * The last list loaded by showPicker. confirmPickerSelection reuses it to resolve the choice.
	 */
	private List<String> options;
	private ContactUpdateTask contactSubmitter;
	private DicTypeTask dictManager;
	private CheckPhoneTask phoneChecker;
	private TextView titleView;
	private TextView storeNameView;
	private EditText phoneEdit;
	private EditText identityEdit;
	private EditText nameEdit;
	private RadioGroup genderGroup;
	private EditText attitudeEdit;
	private EditText landlineEdit;
	private EditText wxEdit;
	private EditText qqEdit;
	private EditText mailEdit;
	private Button submitButton;
	private MagicScrollView scrollView;
	private LinearLayout recoverLayout;
	private PickerView pickerView;
	private View pickerBackground;
	private Animation enterAnimation;
	private Animation exitAnimation;
	private Handler handler = new ContactNewHandler(this);

	/**
	 * Keeps the selection if it is in the list, otherwise falls back to the only option or the
	 * middle one. For example, four options with a null selection give index 4 / 2 = 2, the third
	 * entry. It expects a non-empty list, which showPicker requires before the picker becomes
	 * visible.
	 */
	private String pickOption(List<String> options, String selected) {
		if (( selected != null && !selected.isEmpty() ) && options.contains(selected)) {
			return selected;
		} else if (options.size() == 1) {
			return options.get(0);
		} else {
			return options.get(options.size() / 2);
		}
	}

	/**
	 * Each task reports back to this activity, so this must run before any click can start a
	 * request.
	 */
	private void initServices() {
		MisApplication.getInstance().addActivity(this);
		phoneChecker = new CheckPhoneTask(this);
		dictManager = new DicTypeTask(this);
		contactSubmitter = new ContactUpdateTask(this, this);
	}

	/**
	 * Must run after initViews, because it writes to titleView, storeNameView and the form fields.
	 */
	private void readIntentExtras(Intent intent) {
		storeInfo = (GEOInitBean) intent.getSerializableExtra("data");
		ContactBean serializableExtra = (ContactBean) intent.getSerializableExtra("contact");
		isAddNew = intent.getBooleanExtra("isAddNew", true);
		if (!isAddNew) {
			titleView.setText(R.string.house_contact_title_edit);
			findViewById(R.id.wuba_house_contact_add_checkimg).setVisibility(View.GONE);
		}
		// Edit mode hides the recover layout and check button and makes the phone field
		// unfocusable.
		setEditMode(!isAddNew);
		
		// Every request needs storeInfo.storeId, so without a store the screen closes before the
		// form or contact is set up.
		if (storeInfo == null) {
			finish();
			return;
		}
		storeNameView.setText(storeInfo.name);
		fillForm(serializableExtra);
	}

	/**
	 * A null bean gives a blank form and a new contact with gender "1" and policymaker "0". A
	 * non-null bean copies its fields and locks the phone through setEditMode(true). The gender
	 * radio is checked last, after contact is assigned, so GenderCheckListener writes into the
	 * current object. Any gender other than "2", including null, shows male.
	 */
	private void fillForm(ContactBean contact) {
		this.contact = contact;
		if (this.contact == null) {
			phoneEdit.setText(null);
			identityEdit.setText(null);
			nameEdit.setText(null);
			attitudeEdit.setText(null);
			landlineEdit.setText(null);
			wxEdit.setText(null);
			qqEdit.setText(null);
			mailEdit.setText(null);
			this.contact = new ContactBean();
			this.contact.gender = "1";
			this.contact.policymaker = "0";
		} else {
			setTextAndCursor(this.contact.cellphone, phoneEdit);
			setTextAndCursor(this.contact.name, nameEdit);
			setTextAndCursor(this.contact.position, identityEdit);
			setTextAndCursor(this.contact.attitude, attitudeEdit);
			setTextAndCursor(this.contact.telephone, landlineEdit);
			setTextAndCursor(this.contact.weixin, wxEdit);
			setTextAndCursor(this.contact.qq, qqEdit);
			setTextAndCursor(this.contact.email, mailEdit);
			//禁用编辑
			setEditMode(true);
		}
		if ("2".equals(this.contact.gender)) {
			genderGroup.check(R.id.wuba_house_contact_add_gender_female);
		} else {
			genderGroup.check(R.id.wuba_house_contact_add_gender_male);
		}
	}
	
	/**
	 * Puts the cursor after the text. Null text clears the field and skips setSelection, which
	 * would need a length.
	 */
	private void setTextAndCursor(String text, EditText target) {
		target.setText(text);
		if (text != null) {
			target.setSelection(text.length());
		}
	}

	// <--------------- picker handle region ---------------->

	private void setInputFocusable(boolean setTo) {
		// While the picker is shown, these free-text fields cannot take focus. Phone, identity and
		// attitude keep their own focus rules.
		nameEdit.setFocusable(setTo);
		nameEdit.setFocusableInTouchMode(setTo);
		landlineEdit.setFocusable(setTo);
		landlineEdit.setFocusableInTouchMode(setTo);
		wxEdit.setFocusable(setTo);
		wxEdit.setFocusableInTouchMode(setTo);
		qqEdit.setFocusable(setTo);
		qqEdit.setFocusableInTouchMode(setTo);
		mailEdit.setFocusable(setTo);
		mailEdit.setFocusableInTouchMode(setTo);
	}

	// <--------------- form validation region ---------------->

	private boolean validatePhone(String phone) {
		// Shows a dialog for an empty or malformed number and returns true only for a well-formed
		// one.
		if (TextUtils.isEmpty(phone)) {
			showAletDialog(R.string.house_no_phone);
		} else if (!StringUtils.isPhoneNumber(phone)) {
			showAletDialog(R.string.house_input_right_phone);
		} else {
			return true;
		}
		return false;
	}

	// <--------------- initialize region ---------------->

	private void initViews() {
		// setContentView must come first, or every findViewById below returns null.
		setContentView(R.layout.wuba_house_contact_add);
		View titleBar = findViewById(R.id.wuba_house_contact_add_layout_title);
		titleView = (TextView) titleBar.findViewById(R.id.wuba_house_middle_text);
		titleView.setText(R.string.house_contact_title_addnew);
		ImageButton backButton = (ImageButton) titleBar.findViewById(R.id.wuba_house_left_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		scrollView = (MagicScrollView) findViewById(R.id.wuba_house_contact_add_store_scroll);
		storeNameView = (TextView) findViewById(R.id.wuba_house_contact_add_store_name);
		phoneEdit = (EditText) findViewById(R.id.wuba_house_contact_add_phone);
		findViewById(R.id.wuba_house_contact_add_checkimg).setOnClickListener(this);
		identityEdit = (EditText) findViewById(R.id.wuba_house_contact_add_identity);
		// Identity and attitude cannot take focus, so a tap reaches onClick and opens the picker
		// instead of a keyboard.
		identityEdit.setFocusable(false);
		identityEdit.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.wuba_house_contact_add_name);
		genderGroup = (RadioGroup) findViewById(R.id.wuba_house_contact_add_gender_type);
		attitudeEdit = (EditText) findViewById(R.id.wuba_house_contact_add_attitude);
		attitudeEdit.setFocusable(false);
		attitudeEdit.setOnClickListener(this);
		landlineEdit = (EditText) findViewById(R.id.wuba_house_contact_add_landline);
		wxEdit = (EditText) findViewById(R.id.wuba_house_contact_add_wx);
		qqEdit = (EditText) findViewById(R.id.wuba_house_contact_add_qq);
		mailEdit = (EditText) findViewById(R.id.wuba_house_contact_add_mail);
		submitButton = (Button) findViewById(R.id.wuba_house_contact_add_submit);
		submitButton.setOnClickListener(this);
		recoverLayout = (LinearLayout) findViewById(R.id.wuba_house_contact_add_layout_recover);

		genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
		setInputHints();
		initPicker();
	}

	/**
	 * true means the phone is settled: the recover layout and check button are hidden and the
	 * phone is locked. false shows the recover layout and unlocks the phone, but does not show the
	 * check button again.
	 */
	private void setEditMode(boolean setTo) {
		if (setTo) {
			recoverLayout.setVisibility(View.GONE);
			findViewById(R.id.wuba_house_contact_add_checkimg).setVisibility(View.GONE);
			phoneEdit.setFocusable(false);
		} else {
			recoverLayout.setVisibility(View.VISIBLE);
			phoneEdit.setFocusable(true);
		}
	}

	private void setInputHints() {
		String confirm = getString(R.string.need_confirm_phoneNum);
		SpannableString ss = new SpannableString(confirm);
		// 13 with dip set to true means 13 density-independent pixels. The same span instance is
		// applied to both hint strings.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
		phoneEdit.setHint(new SpannedString(ss));
		
		String hint = getString(R.string.house_click_to_input);
		SpannableString tmp = new SpannableString(hint);
		tmp.setSpan(ass, 0, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
		identityEdit.setHint(tmp);
		nameEdit.setHint(tmp);
		attitudeEdit.setHint(tmp);
		landlineEdit.setHint(tmp);
		wxEdit.setHint(tmp);
		qqEdit.setHint(tmp);
		mailEdit.setHint(tmp);
	}

	private void initPicker() {
		pickerBackground = findViewById(R.id.wuba_house_contact_add_picker_layout_background);
		pickerView = (PickerView) findViewById(R.id.wuba_house_contact_add_picker);
		enterAnimation = AnimationUtils.loadAnimation(this, R.anim.wuba_so_pick_enter);
		exitAnimation = AnimationUtils.loadAnimation(this, R.anim.wuba_so_pick_exit);
		findViewById(R.id.wuba_house_contact_add_picker_confirm_img).setOnClickListener(this);
		findViewById(R.id.wuba_house_contact_add_picker_cancel_img).setOnClickListener(this);
		pickerBackground.setOnClickListener(this);
		pickerBackground.setVisibility(View.GONE);
		pickerView.setOnSelectListener(new PickerSelectListener(this));
	}

	/**
	 * Called from onTaskResult once the dictionary has loaded. A picker that is already open is
	 * first hidden with the exit animation. It returns false and restores focus when the chosen
	 * type has no names, leaving the picker hidden.
	 */
	private boolean showPicker() {
		setInputFocusable(false);
		if (pickerBackground.getVisibility() == View.VISIBLE) {
			pickerBackground.startAnimation(exitAnimation);
			pickerBackground.setVisibility(View.GONE);
		}
		if (pickerType == PickerType.Position) {
			pickerView.setTag("Position");
			// Scrolls the form to the field's bottom edge, so the field stays near the picker.
			scrollView.scrollTo(0, identityEdit.getBottom());
			options = dictManager.getNamesByType("1003");
		} else if (pickerType == PickerType.Attitude) {
			pickerView.setTag("Attitude");
			scrollView.scrollTo(0, attitudeEdit.getBottom());
			options = dictManager.getNamesByType("1002");
		}
		if (options == null || options.size() == 0) {
			setInputFocusable(true);
			return false;
		}
		pickerView.setData(options);
		pickerBackground.setVisibility(View.VISIBLE);
		pickerBackground.startAnimation(enterAnimation);
		return true;
	}

	private void hidePicker() {
		setInputFocusable(true);
		pickerBackground.startAnimation(exitAnimation);
		pickerBackground.setVisibility(View.GONE);
	}

	/**
	 * selectedValue can be null when the user confirms without scrolling, so pickOption resolves
	 * it first. The dictionary bean supplies both the code and the display name, and a name with
	 * no bean leaves the contact unchanged.
	 */
	private void confirmPickerSelection() {
		selectedValue = pickOption(options, selectedValue);
		if (pickerType == PickerType.Position) {
			pickerView.setTag("contribution");
			BaseTaskBean model = dictManager.getBeanByName(selectedValue);
			if (model != null) {
				contact.postCode = model.id;
				contact.position = model.name;
				identityEdit.setText(model.name);
			}
		} else if (pickerType == PickerType.Attitude) {
			pickerView.setTag("contribution");
			BaseTaskBean model = dictManager.getBeanByName(selectedValue);
			if (model != null) {
				contact.attitude = model.name;
				contact.attCode = model.id;
				attitudeEdit.setText(model.name);
			}
		}
		hidePicker();
	}

	// <--------------- validate region ---------------->

	private boolean validateForm() {
		// Spaces are stripped before validation, and the stripped number is what gets stored.
		String phone = phoneEdit.getText().toString().replace(" ", "");
		if (validatePhone(phone)) {
			contact.cellphone = phone;
		} else {
			return false;
		}
		String name = nameEdit.getText().toString();
		if (TextUtils.isEmpty(name)) {
			showAletDialog(R.string.house_no_name);
			return false;
		} else {
			contact.name = name;
		}
		// Position is only set through the picker, so the contact fields are checked rather than
		// the text box.
		if (TextUtils.isEmpty(contact.postCode) || TextUtils.isEmpty(contact.position)) {
			showAletDialog(R.string.house_no_position);
			return false;
		}
		String landline = landlineEdit.getText().toString();
		// Landline and email are optional: an empty value passes and is stored as an empty string.
		if (!TextUtils.isEmpty(landline) && !StringUtils.isPhoneNumber(landline)) {
			showAletDialog(R.string.house_input_right_linephone);
			return false;
		} else {
			contact.telephone = landline;
		}
		String email = mailEdit.getText().toString();
		if (!TextUtils.isEmpty(email) && !StringUtils.isEmail(email)) {
			showAletDialog(R.string.house_input_right_mail);
			return false;
		} else {
			contact.email = email;
		}
		// QQ and WeChat are stored without any format check.
		contact.qq = qqEdit.getText().toString();
		contact.weixin = wxEdit.getText().toString();
		
		return true;
	}

	@Override
	public void onEvent(EventType type, int eventId, Object obj, Bundle data) {
	}

	@Override
	public void onTaskError(BaseTaskType type, BaseTaskError error,
			String errorMsg, Object object) {
		// The loading dialog is dismissed first, whatever the task or error.
		dismissLoadingDialog();
		// For the phone check, no data means the number is unknown. A new contact carrying the
		// typed number goes through fillForm's non-null branch, so the phone is locked as well.
		if (BaseTaskType.HOUSE_CHECK_PHONE == type && BaseTaskError.ERROR_NO_DATA == error) {
			String phone = phoneEdit.getText().toString().replace(" ", "");
			ContactBean contact = new ContactBean();
			contact.cellphone = phone;
			fillForm(contact);
		} else {
			if (!TextUtils.isEmpty(errorMsg)) {
				Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onTaskResult(BaseTaskType type, Object object) {
		// Dispatches on task type. The dismiss at the end still runs after finish().
		if (BaseTaskType.HOUSE_CHECK_PHONE == type) {
			fillForm(phoneChecker.getContact());
		} else if (BaseTaskType.HOUSE_DIC_TYPE == type) {
			showPicker();
		} else if (BaseTaskType.HOUSE_CONTACT_UPDATE == type) {
			if (isAddNew) {
				toastByStringId(R.string.house_new_contact_success);
			} else {
				toastByStringId(R.string.house_edit_contact_success);
			}
			setResult(RESULT_OK);
			finish();
		}
		dismissLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The number is validated before the loading dialog appears, so a bad number only shows an
		// alert.
		case R.id.wuba_house_contact_add_checkimg:
			String phone = phoneEdit.getText().toString().replace(" ", "");
			if (!validatePhone(phone)) {
				return;
			}
			showLoadingDialog(getResources().getString(R.string.house_main_loading));
			phoneChecker.requestCheckPhone(storeInfo.storeId, phone, "2");
			break;
		// Both picker fields only record the type and load the dictionary. The picker itself opens
		// in onTaskResult.
		case R.id.wuba_house_contact_add_identity:
			pickerType = PickerType.Position;
			showLoadingDialog(getResources().getString(R.string.house_main_loading));
			dictManager.loadDic();
			break;
		case R.id.wuba_house_contact_add_attitude:
			pickerType = PickerType.Attitude;
			showLoadingDialog(getResources().getString(R.string.house_main_loading));
			dictManager.loadDic();
			break;
		// Nothing is sent unless validateForm has filled the contact.
		case R.id.wuba_house_contact_add_submit:
			if (validateForm()) {
				showLoadingDialog(getResources().getString(R.string.submiting_message));
				contactSubmitter.requestUpdate(storeInfo.storeId, "2", contact);
			}
			break;
		// A background tap or cancel closes the picker without changing the contact.
		case R.id.wuba_house_contact_add_picker_layout_background:
		case R.id.wuba_house_contact_add_picker_cancel_img:
			hidePicker();
			break;
		case R.id.wuba_house_contact_add_picker_confirm_img:
			confirmPickerSelection();
			break;
		case R.id.wuba_house_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The order matters: tasks exist before any click, views exist before readIntentExtras writes
	 * to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initServices();
		initViews();
		readIntentExtras(getIntent());
	}

}
