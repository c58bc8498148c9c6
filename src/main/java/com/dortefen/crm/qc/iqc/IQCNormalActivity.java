/*
 * Collects a user's business-registration details and submits them with one card photo. The
 * details can be typed in, prefilled from earlier data or from the server, or filled from a
 * scanned code. onCreate runs initComponents, initViews and loadIntent in that order; loadIntent
 * may start a detail request whose onTaskResult fills the form through fillForm. Photo, city and
 * scan picks come back through onActivityResult, keyed by request codes 4096 to 4100, and update
 * localImagePath, netImageUrl and cityId. Scanning hands off to ScaleResultTask, which calls
 * queryCompanyInfo in the background and then reads the shared registrationNo, companyName and
 * legalPerson fields.
 */
package com.dortefen.crm.qc.iqc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.util.CardNoChecker;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.qc.QcCitiesActivity;
import com.dortefen.crm.qc.bean.CityBean;
import com.dortefen.crm.qc.bean.IQCBean;
import com.dortefen.crm.qc.code.http.HttpsHelper;
import com.dortefen.crm.qc.in.LicenseAuthDetailTask;
import com.dortefen.crm.qc.in.LicensePermitTask;
import com.dortefen.crm.qc.in.Status;
import com.dortefen.crm.so.SoPhotoActivity;
import com.dortefen.crm.so.SoPhotoFromSelectActivity;
import com.dortefen.crm.so.util.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * @description 工商认证提交Activity
 *
 */
public class IQCNormalActivity extends BaseActivity implements View.OnClickListener, TaskListener {

	/**
	 * When true, the card-number and alias rows are shown and validateInput requires both fields;
	 * submit sends this flag as "1" or "0".
	 */
	boolean thirdAuth = false;
	/**
	 * Which source the chooser picked, copied from the 4096 result: 0 for the gallery, 1 for the
	 * camera, -1 before any choice. The 4097 result branches on it.
	 */
	private int pickSource = -1;
	/**
	 * cameraPath is where the camera is told to write its picture; netImageUrl is the server photo
	 * set by fillForm; cityId is sent by submit and comes from fillForm or the city picker.
	 */
	private String cameraPath, netImageUrl, cityId;
	/**
	 * Local photo path; when it is non-empty it takes precedence over netImageUrl in submit and in
	 * the photo viewer. It becomes null after a failed gallery pick or after the photo is removed
	 * in the viewer.
	 */
	private String localImagePath = "";

	EditText numberEdit,// 注册号
			corpNameEdit,// 名称
			aliasNameEdit,// 别名
			legalPersonEdit,// 法定代表人
			idNoEdit,// 法定代表人身份证号码
			cityEdit;// 所属城市
	ImageView cardImage,// 照片
			defaultImage;// 照片默认
	Button submitButton;
	LinearLayout cardNoLayout,// 证件号码
			otherNameLayout;// 别名

	private LicenseAuthDetailTask detailRequester;
	private LicensePermitTask submitRequester;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Reused for each viewer launch and cleared first, so it holds exactly one path.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	private WubaUser user;

	private IQCBean oldBean;

	/**
	 * Posting message 65280 to this handler dismisses the loading dialog; the activity uses it as
	 * a 30-second timeout.
	 */
	private Handler handler = new NormalHandler(this);

	private void initComponents() {

		MisApplication.getInstance().addActivity(this);
		// Both requesters report back to this activity's onTaskResult and onTaskError, which tell
		// them apart by BaseTaskType.
		detailRequester = new LicenseAuthDetailTask(this);
		submitRequester = new LicensePermitTask(this);

		imageLoader = ImageLoader.getInstance();

		// Used by fetchCompanyInfo to load pages whose url starts with "https:".
		httpsHelper = new HttpsHelper(this);

		// The display options use the dashed-stroke drawable for every placeholder state; the
		// trailing RoundedBitmapDisplayer(20) is passed to the image loader as is.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
				.showImageOnLoading(R.drawable.wuba_qc_dash_stroke).showImageForEmptyUri(R.drawable.wuba_qc_dash_stroke).showImageOnFail(R.drawable.wuba_qc_dash_stroke).showImageOnLoading(R.drawable.wuba_qc_dash_stroke)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

	/**
	 * Reads the user, optional earlier form data and the third-party flag. user must be present,
	 * because its city name and status are read without a null check. This must run after
	 * initViews, which finds the layouts and hides the scan button that this method may reveal.
	 */
	private void loadIntent(Intent intent) {
		user = (WubaUser) intent.getSerializableExtra("data");
		oldBean = (IQCBean) intent.getSerializableExtra("oldData");
		thirdAuth = intent.getBooleanExtra("isThirdAuth", false);
		if (!thirdAuth) {
			cardNoLayout.setVisibility(View.GONE);
			otherNameLayout.setVisibility(View.GONE);
		} else {
			cardNoLayout.setVisibility(View.VISIBLE);
			otherNameLayout.setVisibility(View.VISIBLE);
		}

		String cityName = user.getCityName();
		// The scan button in the title bar is shown only if the user's city name exactly equals an
		// entry of array_qc_cities.
		String[] citiesStr = getResources().getStringArray(R.array.array_qc_cities);
		if(null != citiesStr) {
			for (int i = 0; i < citiesStr.length; i++) {
				String str = citiesStr[i];
				if(str.equals(cityName)) {
					mTitleBar.setRightLayoutVisiable(true);
					break;
				}
			}
		}
		
		// Nothing is prefilled for Initial status. Otherwise the passed-in data is used directly;
		// if there is none, the detail is requested and its result reaches fillForm through
		// onTaskResult.
		if (user.getLicenseStatus() != Status.Initial) {
			if (null == oldBean) {
				detailRequester.requestDetail(user.getUserIdOf58());
				showLoadingDialog(getResources().getString(R.string.qc_loading_data));
				// Removing any pending timeout first keeps a single 30-second dismiss in flight.
				handler.removeMessages(65280);
				handler.sendEmptyMessageDelayed(65280, 30000);// 等待30S
			} else {
				fillForm(oldBean);
			}
		}
	}

	/**
	 * Shows a photo or the dashed placeholder, and defaultImage is visible only together with the
	 * placeholder. A null or empty url, or any exception while decoding or loading, falls back to
	 * the placeholder. local chooses sampled decoding from a file path instead of the image
	 * loader.
	 */
	private void showCardImage(ImageView image, ImageView defaultImage, String url, boolean local) {
		if (TextUtils.isEmpty(url)) {
			image.setImageResource(R.drawable.wuba_qc_dash_stroke);
			defaultImage.setVisibility(View.VISIBLE);
		} else {
			try {
				if (local) {
					image.setImageBitmap(BitmapUtil.decodeSampledBitmap(url));
					defaultImage.setVisibility(View.INVISIBLE);
				} else {
					imageLoader.displayImage(url, image, displayOptions);
					defaultImage.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				image.setImageResource(R.drawable.wuba_qc_dash_stroke);
				defaultImage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Copies a bean into the form; null clears the text fields. cityId is overwritten only for a
	 * non-null bean, and netImageUrl only when the bean's url is non-empty. localImagePath is left
	 * alone, so a locally chosen photo still takes precedence in submit.
	 */
	private void fillForm(IQCBean formData) {
		if (null == formData) {
			numberEdit.setText("");
			corpNameEdit.setText("");
			aliasNameEdit.setText("");
			legalPersonEdit.setText("");
			idNoEdit.setText("");
			cityEdit.setText("");
		} else {
			cityId = formData.cityID;
			numberEdit.setText(formData.number);
			corpNameEdit.setText(formData.corpName);
			aliasNameEdit.setText(formData.aliasName);
			legalPersonEdit.setText(formData.legalPerson);
			idNoEdit.setText(formData.idNo);
			cityEdit.setText(formData.cityName);
			imageLoader.displayImage(formData.url, cardImage, displayOptions);
		}
		if (null != formData && !TextUtils.isEmpty(formData.url)) {
			netImageUrl = formData.url;
			defaultImage.setVisibility(View.GONE);
		} else {
			defaultImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With no photo yet, opens the source chooser under request 4096 and passes source, so the
	 * chooser's result can name the request code for the gallery or camera step. With a photo,
	 * opens the editable viewer under dest, preferring the local path over the network url.
	 */
	private void openPhotoPicker(String netUrl, String localPath, int source, int dest) {
		if (TextUtils.isEmpty(localPath) && TextUtils.isEmpty(netUrl)) {
			Intent intent = new Intent(this, SoPhotoFromSelectActivity.class);
			intent.putExtra("position", source);
			startActivityForResult(intent, 4096);
			overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
		} else {
			imagePaths.clear();
			Intent intent = new Intent(this, SoPhotoActivity.class);
			if (!TextUtils.isEmpty(localPath)) {
				imagePaths.add(localPath);
				intent.putExtra("isFromNet", false);
			} else {
				imagePaths.add(netUrl);
				intent.putExtra("isFromNet", true);
			}
			intent.putStringArrayListExtra("paths", imagePaths);
			intent.putExtra("isEditable", true);
			startActivityForResult(intent, dest);
		}
	}

	/**
	 * Sets up the title bar and finds every form view; the scan button starts hidden, and
	 * loadIntent decides whether to show it.
	 */
	private void initViews() {
		mTitleBar.setLeftBtnListener(new NormalBackListener(this));
		mTitleBar.setRightBtnImageResource(R.drawable.wuba_mis_zizhi_nav_saomiao);
		mTitleBar.setRightBtnListener(new ScanClickListener(this));
		mTitleBar.setRightLayoutVisiable(false);
		mTitleBar.setTitleText(getResources().getString(R.string.qc_main_title));

		setCRMContentView(R.layout.wuba_act_qc_iqc);
		numberEdit = (EditText) findViewById(R.id.wuba_iqc_content_id);
		corpNameEdit = (EditText) findViewById(R.id.wuba_iqc_content_all_name);
		aliasNameEdit = (EditText) findViewById(R.id.wuba_iqc_content_other_name);
		legalPersonEdit = (EditText) findViewById(R.id.wuba_iqc_content_person);
		idNoEdit = (EditText) findViewById(R.id.wuba_iqc_content_card_no);
		cityEdit = (EditText) findViewById(R.id.wuba_iqc_content_city);
		cardNoLayout = (LinearLayout) findViewById(R.id.wuba_iqc_layout_cardno);
		otherNameLayout = (LinearLayout) findViewById(R.id.wuba_iqc_layout_othername);

		cardImage = (ImageView) findViewById(R.id.wuba_iqc_img_card1);
		defaultImage = (ImageView) findViewById(R.id.wuba_iqc_img_default1);

		submitButton = (Button) findViewById(R.id.wuba_iqc_btn_submit);

		cityEdit.setOnClickListener(this);
		cardImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Checks the fields in order, toasts only the first problem and returns true when all checks
	 * pass. The number must be exactly fifteen digits: "123456789012345" passes, while a 14-digit
	 * value or one with letters fails. With thirdAuth, the alias and an id number accepted by
	 * CardNoChecker are also required. A city and either a local or a network photo are always
	 * needed.
	 */
	private boolean validateInput() {
		boolean result = false;

		String number = numberEdit.getText().toString();

		if (TextUtils.isEmpty(number)) {
			Toast.makeText(this, getResources().getString(R.string.qc_iqc_input_error_no), Toast.LENGTH_SHORT).show();
		} else if (!number.matches("\\d{15}")) {
			Toast.makeText(this, getResources().getString(R.string.qc_iqc_input_error_right_no), Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(corpNameEdit.getText().toString())) {
			Toast.makeText(this, getResources().getString(R.string.qc_iqc_input_error_all_name), Toast.LENGTH_SHORT).show();
		} else if (thirdAuth && TextUtils.isEmpty(aliasNameEdit.getText().toString())) {
			Toast.makeText(this, getResources().getString(R.string.qc_iqc_input_error_other_name), Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(legalPersonEdit.getText().toString())) {
			Toast.makeText(this, getResources().getString(R.string.qc_iqc_input_error_person), Toast.LENGTH_SHORT).show();
		}  else if (thirdAuth) {
			String idNo = idNoEdit.getText().toString();
			if (TextUtils.isEmpty(idNo)) {
				Toast.makeText(this, getResources().getString(R.string.qc_iqc_input_error_no_card_no), Toast.LENGTH_SHORT).show();
			} else if (!CardNoChecker.isValid(idNo)) {
				Toast.makeText(this, getResources().getString(R.string.qc_iqc_input_error_card_no), Toast.LENGTH_SHORT).show();
			} else {
				if (TextUtils.isEmpty(cityEdit.getText().toString())) {
					Toast.makeText(this, getResources().getString(R.string.qc_iqc_input_error_city), Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(localImagePath) && TextUtils.isEmpty(netImageUrl)) {
					Toast.makeText(this, getResources().getString(R.string.qc_iqc_input_error_file), Toast.LENGTH_SHORT).show();
				} else {
					result = true;
				}
			}
		} else {
			if (TextUtils.isEmpty(cityEdit.getText().toString())) {
				Toast.makeText(this, getResources().getString(R.string.qc_iqc_input_error_city), Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(localImagePath) && TextUtils.isEmpty(netImageUrl)) {
				Toast.makeText(this, getResources().getString(R.string.qc_iqc_input_error_file), Toast.LENGTH_SHORT).show();
			} else {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Sends the form with one photo: a File when a local path exists, otherwise the network url,
	 * so only one of photo and photoUrl is set. The loading dialog is closed by onTaskResult,
	 * onTaskError or the 30-second timeout message, whichever comes first.
	 */
	private void submit() {
		// 3 图片相关参数
		File photo = null;
		String photoUrl = null;

		showLoadingDialog(getResources().getString(R.string.qc_submiting_data));

		// 1 基本信息
		String number = numberEdit.getText().toString();
		String cname = corpNameEdit.getText().toString();
		String alias = aliasNameEdit.getText().toString();
		String legalPerson = legalPersonEdit.getText().toString();
		String idNo = idNoEdit.getText().toString();
		// 2 其他标示参数
		if (!TextUtils.isEmpty(localImagePath)) {
			photo = new File(localImagePath);
		} else {
			photoUrl = netImageUrl;
		}

		submitRequester.submit(this, user.getUserIdOf58(), cname, number, alias, cityId, legalPerson, idNo, thirdAuth ? "1" : "0", photoUrl, photo);
		handler.removeMessages(65280);
		handler.sendEmptyMessageDelayed(65280, 30000);// 等待30S
	}
	
	/**
	 * Results of parsing a scanned code. ScaleResultTask reads these fields directly and resets
	 * them before each scan.
	 */
	String registrationNo = null;
	String legalPerson = null;
	List<String> responsiblePersons = new ArrayList<String>();
	String companyName = null;
	/**
	 * Tag triples for the two page layouts that fetchCompanyInfo reads: container, label cell and
	 * value cell, first for definition lists and then for table rows.
	 */
	private String[][] tagNames = { { "dl", "dt", "dd" }, { "tr", "th", "td" } };

	private HttpsHelper httpsHelper;

	/**
	 * Loads the page at url and fills the scan fields from its label and value cells. An https url
	 * goes through httpsHelper; any other url goes through a Jsoup connection with a 30-second
	 * timeout. Labels come from the [1] tag and values from the [2] tag at the same position, with
	 * child nodes paired by index. An IOException leaves the fields as they were.
	 */
	private void fetchCompanyInfo(String url) {
		try {
			Document doc = null;
			
			if (url.startsWith("https:")) {
				try {
					// If an SSL exception is caught here, doc stays null and the doc.body() below
					// throws a NullPointerException.
					doc = Jsoup.parse(httpsHelper.fetchString(url));
				} catch (KeyManagementException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			} else {
				doc = Jsoup.connect(url).timeout(30*1000).get();
			}
			Element body = doc.body();
			for (int i = 0; i < tagNames.length; i++) {
				Elements rootElements = body.getElementsByTag(tagNames[i][0]);
				if (null != rootElements && !rootElements.isEmpty()) {
					for (int rootIndex = 0; rootIndex < rootElements.size(); rootIndex++) {
						Elements k = rootElements.get(rootIndex).getElementsByTag(tagNames[i][2]);
						Elements v = rootElements.get(rootIndex).getElementsByTag(tagNames[i][1]);
						// Pairs cells only up to the shorter count, so an extra label or value
						// cell without a partner is ignored.
						for (int index = 0; index < Math.min(v.size(), k.size()); index++) {
							List<Node> kChilds = v.get(index).childNodes();
							for (int j = 0; j < kChilds.size(); j++) {
								// Label text is stripped before matching, and so is each stored
								// value. Every 负责人 value is appended to the list rather than
								// replacing the earlier one.
								if ("注册号".equals(stripWhitespace(kChilds.get(j).toString()))) {
									registrationNo = stripWhitespace(k.get(index).childNodes().get(j).toString());
								} else if ("名称".equals(stripWhitespace(kChilds.get(j).toString()))) {
									companyName = stripWhitespace(k.get(index).childNodes().get(j).toString());
								} else if ("法定代表人".equals(stripWhitespace(kChilds.get(j).toString()))) {
									legalPerson = stripWhitespace(k.get(index).childNodes().get(j).toString());
								} else if ("负责人".equals(stripWhitespace(kChilds.get(j).toString()))) {
									responsiblePersons.add(stripWhitespace(k.get(index).childNodes().get(j).toString()));
								}
							}
						}
					}
					// Returning here means that once a page has dl elements, its table rows are
					// never searched.
					return;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void parseTextInfo(String str) {
		if (null != str) {
			String[] split = null;
			if (str.contains(";")) {
				split = str.split(";");
			} else if (str.contains("|")) {
				split = str.split("\\|");
			}
			if (null != split) {
				for (int i = 0; i < split.length; i++) {
					if (split[i] != null) {
						String[] entry = splitKeyValue(split[i]);
						if (null != entry && entry.length > 1) {
							if ("注册号".equals(entry[0])) {
								registrationNo = entry[1];
							} else if ("名称".equals(entry[0]) || "主体名称".equals(entry[0])) {
								companyName = entry[1];
							} else if ("法定代表人".equals(entry[0]) || "经营者".equals(entry[0])) {
								legalPerson = entry[1];
							} else if (isUrl(entry[1])) {
								fetchCompanyInfo(entry[1]);
							}
						}
					}
				}
			}
		}
	}

	private String[] splitKeyValue(String str) {
		String[] splited = null;
		if (null != str) {
			if (str.contains(":")) {
				splited = str.split(":");
			} else if (str.contains("：")) {
				splited = str.split("：");
			}
		}

		if (null != splited && splited.length > 1 && splited.length > 2 && (splited[1].equals("http") || splited[1].equals("https"))) {
			splited[1] += ":" + splited[2];
		}
		return splited;
	}

	/**
	 * Called from ScaleResultTask's background thread after that task resets the scan fields. For
	 * a url input the page is fetched, and if no legal person was found the first responsible
	 * person is used instead. Any other text goes through parseTextInfo without that fallback.
	 * Returns the three fields as labelled lines, although ScaleResultTask reads the fields rather
	 * than this string.
	 */
	public String queryCompanyInfo(String input) {
		String companyInfo;
		if (isUrl(input)) {
			fetchCompanyInfo(input);
			if(TextUtils.isEmpty(legalPerson) && !responsiblePersons.isEmpty()) {
				legalPerson = responsiblePersons.get(0);
			}
			companyInfo = new StringBuilder().append("注册号:").append(registrationNo).append("\n").append("名称:").append(companyName).append("\n")
					.append("法定代表人:").append(legalPerson).toString();
		} else {
			parseTextInfo(input);
			companyInfo = new StringBuilder().append("注册号:").append(registrationNo).append("\n").append("名称:").append(companyName).append("\n")
					.append("法定代表人:").append(legalPerson).toString();
		}
		return companyInfo;
	}


	@Override
	public void onTaskError(BaseTaskType task, BaseTaskError errorCode, String message, Object extraData) {
		dismissLoadingDialog();
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		} else if (BaseTaskError.ERROR_TIME_OUT == errorCode) {
			Toast.makeText(this, getResources().getString(R.string.qc_submit_timeout), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onTaskResult(BaseTaskType task, Object result) {
		dismissLoadingDialog();
		if (BaseTaskType.QC_GET_LICENSE_AUTH_DETAIL == task) {
			fillForm(detailRequester.getIqcBean());
		} else if (BaseTaskType.QC_LICENSE_PERMIT_AUTH == task) {
			Toast.makeText(this, getResources().getString(R.string.qc_submit_success), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initComponents();
		initViews();
		loadIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initComponents();
		initViews();
		loadIntent(getIntent());
	}

	public boolean isUrl(String url) {
		return !TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"));
	}

	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (resultCode == RESULT_OK) {
			
			switch (requestCode) {
			// Source chooser result: "from" picks the gallery (0) or the camera (1), and
			// "position" is the request code for the next step, which openPhotoPicker set to 4097.
			// The camera writes to a freshly created path kept in cameraPath.
			case 4096: {
				int from = data.getIntExtra("from", -1);
				int requestCode1 = data.getIntExtra("position", -1);

				if (from != -1 && requestCode1 != -1) {
					pickSource = from;
					if (from == 0) {
						Intent imageListIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
						imageListIntent.setType("image/*");
						startActivityForResult(imageListIntent, requestCode1);
					} else if (from == 1) {
						cameraPath = BitmapUtil.createImagePath();
						Uri originPath = Uri.fromFile(new File(cameraPath));
						Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, originPath);
						captureIntent.putExtra("from", from);
						startActivityForResult(captureIntent, requestCode1);
					} 
				} 
			}
				break;
			// Gallery or camera result, chosen by pickSource. The gallery path is read from the
			// returned intent, while the camera branch uses cameraPath and does not touch data.
			// Clearing netImageUrl makes the new local photo the one that gets submitted.
			case 4097: {
				if (pickSource == 0) {
					Uri uri = data.getData();
					if (uri != null && !TextUtils.isEmpty(uri.toString())) {

						try {
							netImageUrl = null;
							localImagePath = BitmapUtil.getPathFromIntent(this, data);
							showCardImage(cardImage, defaultImage, localImagePath, true);
						} catch (Exception e) {
							localImagePath = null;
						}
					}
				} else if (pickSource == 1) {
					if (!TextUtils.isEmpty(cameraPath)) {
						netImageUrl = null;
						localImagePath = new String(cameraPath);
						showCardImage(cardImage, defaultImage, localImagePath, true);
					}
				}
			}
				break;
			// The scanned text is parsed off the main thread by ScaleResultTask, because parsing
			// may fetch a web page.
			case 4098: {
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				new ScaleResultTask(this, scanResult).execute();
			}
				break;
			// A city pick is applied only when both its id and its name are non-empty, which keeps
			// cityEdit and cityId in step.
			case 4099: {
				CityBean cityBean = (CityBean) data.getSerializableExtra("data");
				if (cityBean != null && !TextUtils.isEmpty(cityBean.localId) && !TextUtils.isEmpty(cityBean.localName)) {
					cityEdit.setText(cityBean.localName);
					cityId = cityBean.localId;
				}
			}
				break;
			// Viewer result: an empty or missing path list means the photo was removed, so both
			// sources are cleared and the placeholder is shown. A non-empty list changes nothing.
			case 4100: {
				ArrayList<String> paths = data.getStringArrayListExtra("paths");
				if (paths == null || paths.isEmpty()) { 
					netImageUrl = null;
					localImagePath = null;
					showCardImage(cardImage, defaultImage, localImagePath, true);
				}
			}
				break;
			default:
				break;
			}
		}else if(requestCode == 4098){
			if (resultCode != RESULT_CANCELED) {
				Toast.makeText(this, getResources().getString(R.string.qc_scale_failt), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The photo click passes 4097 as the request code for the step after a source is chosen,
		// and 4100 for the viewer.
		switch (v.getId()) {
		case R.id.wuba_iqc_content_city:
			Intent intent = new Intent(this, QcCitiesActivity.class);
			startActivityForResult(intent, 4099);
			break;
		case R.id.wuba_iqc_img_card1:
			openPhotoPicker(netImageUrl, localImagePath, 4097, 4100);
			break;
		case R.id.wuba_iqc_btn_submit://提交按钮
			// validateInput has already toasted the reason when it returns false, so nothing is
			// submitted in that case.
			if (validateInput()) {
				submit();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Removes newlines, carriage returns, plain spaces, the text "&nbsp" and semicolons, in that
	 * order, so " &nbsp;注册号 " becomes "注册号". A null input is returned as null.
	 */
	private String stripWhitespace(String original) {
		if (null != original) {
			if (original.contains("\n")) {
				original = original.replaceAll("\n", "");
			}
			if (original.contains("\r")) {
				original = original.replaceAll("\r", "");
			}
			if (original.contains(" ")) {
				original = original.replaceAll(" ", "");
			}
			if (original.contains("&nbsp")) {
				original = original.replaceAll("&nbsp", "");
			}
			if (original.contains(";")) {
				original = original.replaceAll(";", "");
			}
		}
		return original;
	}

}
