/*
 * Runs a screen for entering a person's name, ID number and two ID card photos, then either
 * submitting them or showing saved data read-only. onCreate builds the tasks, then the views, then
 * binds the launching intent, which picks editable or read-only mode and may fetch saved data
 * through the detail task. Tapping a card image starts a chain of activity results: a source
 * selector (4096) returns the source and slot, the gallery or camera is started with the slot code
 * 4097 or 4098, and its result fills that slot's local path. Each slot keeps a network path and a
 * local path, and a new pick clears the network one. Task callbacks close the loading dialog and
 * report the outcome.
 */
package com.dortefen.crm.qc.idc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.qc.bean.IDCBean;
import com.dortefen.crm.qc.in.RealNameAuthDetailTask;
import com.dortefen.crm.qc.in.RealNameAuthTask;
import com.dortefen.crm.qc.in.Status;
import com.dortefen.crm.so.SoPhotoActivity;
import com.dortefen.crm.so.SoPhotoFromSelectActivity;
import com.dortefen.crm.so.SoPicShowerActivity;
import com.dortefen.crm.so.util.BitmapUtil;
import com.dortefen.crm.util.CardNoChecker;

import java.io.File;
import java.util.ArrayList;

//身份证实名认证界面
public class IDCActivity extends BaseActivity implements View.OnClickListener, TaskListener{
    /**
     * The status row is shown only in read-only mode, and the photo upload row only in editable
     * mode.
     */
    LinearLayout statusLayout;
    LinearLayout photoUpdateLayout;
    EditText statusText;
    EditText nameEdit;
    EditText idNoEdit;
    
    // 图片控件
    ImageView frontCardImage;
    ImageView backCardImage;
    
    /**
     * Overlays shown over an empty card slot and hidden once a picture is displayed.
     */
    ImageView frontDefaultImage;
    ImageView backDefaultImage;
    
    // 提交按钮
    Button submitButton;
    
    /**
     * Both come from the launching intent; user must be non-null because bindIntentData reads it
     * without a check.
     */
    WubaUser user = null;
    IDCBean idcBean = null;
    
    /**
     * Chooses between editing (pick, edit, submit) and read-only viewing (status row, preview
     * only).
     */
    private boolean editable = true; 
    private int     textColor; 
    
	// 图片选择及显示相关组件
    DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;
    
    // 属性对应的值
    private String frontCardPath;
    private String backCardPath;
    

	/**
	 * Local paths hold newly picked files and win over the network paths at submit; "" and null
	 * are treated alike because every check uses TextUtils.isEmpty.
	 */
	private String frontLocalPath = "";
	private String backLocalPath = "";

	// 相册或照相
	private int pickSource = -1;
	/** 照相拍照的路径 **/
	private String cameraImagePath;

	// 图片文件路径列表
	private ArrayList<String> imagePaths = new ArrayList<String>();
	
    /**
     * Created in initComponents, which must run before bindIntentData because that may call
     * requestDetail.
     */
    private RealNameAuthDetailTask detailTask = null;
    private RealNameAuthTask submitTask = null;
    /**
     * Shared by loading and submitting, each of which clears and reposts message code 65280 so
     * only one delay is pending at a time.
     */
    private Handler timeoutHandler = new LoadingTimeoutHandler(this);
    
    /**
     * 初始化组件
     */
    private void initComponents(){
    	MisApplication.getInstance().addActivity(this);
    	
    	detailTask = new RealNameAuthDetailTask(this);
    	submitTask = new RealNameAuthTask(this);
    	imageLoader = ImageLoader.getInstance();
    	initImageOptions();
    }
    
	/**
	 * The position is the slot code 4097 or 4098; onActivityResult reads "from" and "position"
	 * back from the selector's result.
	 */
	private void openPhotoSelector(int position) {
		Intent intent = new Intent(this, SoPhotoFromSelectActivity.class);
		intent.putExtra("position", position);
		startActivityForResult(intent, 4096);
		overridePendingTransition(R.anim.wuba_anim_bottom_show,
				R.anim.wuba_anim_bottom_hide);
	}    
    
    /**
     * 绑定传入的数据
     */
    private void bindIntentData(Intent intent){
    	// Views must already be found, since this method sets their visibility and colors.
    	user = (WubaUser)intent.getSerializableExtra("data");
    	idcBean = (IDCBean)intent.getSerializableExtra("oldData");
    	editable = intent.getBooleanExtra("editable", true);
    	if (editable){
    		statusLayout.setVisibility(View.GONE);
    		photoUpdateLayout.setVisibility(View.VISIBLE);
    		submitButton.setVisibility(View.VISIBLE);
    		textColor = this.getResources().getColor(R.color.color_2c2c2c);
    	}
    	else{
    		textColor = this.getResources().getColor(R.color.color_b0b0b0);
    		statusLayout.setVisibility(View.VISIBLE);
    		photoUpdateLayout.setVisibility(View.GONE);
    		submitButton.setVisibility(View.GONE);
    	}
    	statusText.setText(user.getStatusName(this,user.getAuthStatus()));
    	// Turning off focus keeps the name and number fields from being edited in read-only mode.
    	nameEdit.setFocusable(editable);
    	idNoEdit.setFocusable(editable);
    	statusText.setTextColor(textColor);
    	nameEdit.setTextColor(textColor);
    	idNoEdit.setTextColor(textColor);
    	
    	// With status Initial nothing is loaded and the fields stay empty; otherwise a passed bean
    	// is used directly, or the detail is requested and filled later by onTaskResult.
    	if(user.getAuthStatus() != Status.Initial){
    		if (idcBean == null){
    			detailTask.requestDetail(user.getUserIdOf58());
    			
    			showLoadingDialog(getResources().getString(R.string.qc_loading_data));
    			// 加载超时后关闭加载框
    			this.timeoutHandler.removeMessages(65280);
				this.timeoutHandler.sendEmptyMessageDelayed(65280, 30000L);
    		}
    		else	this.fillFromBean(idcBean);
    	}
    }

	private void showCardImage(ImageView imageview, ImageView defImage,
			String filePath, boolean islocal) {
		// An empty path resets the slot to the dashed placeholder and shows the overlay.
		if (TextUtils.isEmpty(filePath)) {
			imageview.setImageResource(R.drawable.wuba_qc_dash_stroke);
			defImage.setVisibility(View.VISIBLE);
		} else {
			try {
				if (islocal) {
					// Local files are decoded at once on this thread; network paths go through
					// ImageLoader with imageOptions.
					Bitmap localBitmap = BitmapUtil.decodeSampledBitmap(filePath);
					imageview.setImageBitmap(localBitmap);
					defImage.setVisibility(View.INVISIBLE);
				} else {
					imageLoader.displayImage(filePath, imageview, imageOptions);
					defImage.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				imageview.setImageResource(R.drawable.wuba_qc_dash_stroke);
				defImage.setVisibility(View.VISIBLE);
			}
		}
	}
	
    private void fillFromBean(IDCBean idcBean){
        this.nameEdit.setText(idcBean.trueName);
        this.idNoEdit.setText(idcBean.idno);
        if(!TextUtils.isEmpty(idcBean.photo)){
            // The saved photo field is expected to hold two paths joined by a newline, such as
            // "a\nb" giving front "a" and back "b"; any other count leaves both slots unchanged.
            String[] imagesStr = idcBean.photo.split("\n");
            if(imagesStr.length == 2){
            	frontCardPath = imagesStr[0];
            	backCardPath = imagesStr[1];
            	showCardImage(frontCardImage,frontDefaultImage,frontCardPath,false);
            	showCardImage(backCardImage,backDefaultImage,backCardPath,false);
            } 
        } 
    }    
    
    /**
     * The preview is opened read-only and always treats the path as a network path.
     */
    private void showPhotoPreview(String path) {
		imagePaths.clear();
		imagePaths.add(path);
		Intent intent = new Intent(this, SoPicShowerActivity.class);
		intent.putStringArrayListExtra("paths", imagePaths);
		intent.putExtra("isFromNet", true);
		intent.putExtra("isEditable", false);
		startActivityForResult(intent, 4099);
	}
    
	/**
	 * With a picture in the slot, editable mode opens the editor and read-only mode previews the
	 * network path; an empty slot opens the source selector only when editable.
	 */
	private void pickOrPreviewPhoto(String net, String local, int select, int editcode) {
		if (!TextUtils.isEmpty(local) || !TextUtils.isEmpty(net)) {

			if (editable) {
				openPhotoEditor(net,local,false,editcode);
			} else {
				showPhotoPreview(net);
			}

		} else {
			if (editable) {
				openPhotoSelector(select);
			}
		}
	}
    /**
     * A local path is preferred over the network path, and isFromNet tells the editor which kind
     * it gets; multiple does not change the request.
     */
    private void openPhotoEditor(String net,String local,boolean multiple,int code){
		imagePaths.clear();
		Intent intent = new Intent(this, SoPhotoActivity.class);
		if (!TextUtils.isEmpty(local)) {
			imagePaths.add(local);
			intent.putExtra("isFromNet", false);

		} else {
			imagePaths.add(net);
			intent.putExtra("isFromNet", true);
		}

		intent.putStringArrayListExtra("paths", imagePaths);
		intent.putExtra("isEditable", true);
        startActivityForResult(intent, code);
    }
    
    private void initViews(){
        mTitleBar.setLeftBtnListener(new BackClickListener(this));
        mTitleBar.setRightLayoutVisiable(false);
        mTitleBar.setTitleText(getResources().getString(R.string.qc_main_idc_state_default));
        // The layout must be set before the findViewById calls below, or they would return null.
        setCRMContentView(R.layout.wuba_act_qc_idc);
        statusLayout = (LinearLayout)findViewById(R.id.wuba_idc_layout_status);
        photoUpdateLayout = (LinearLayout)findViewById(R.id.wuba_idc_layout_updatephoto);
        
        statusText = (EditText)findViewById(R.id.wuba_idc_content_status);
        nameEdit = (EditText)findViewById(R.id.wuba_idc_content_name);
        idNoEdit = (EditText)findViewById(R.id.wuba_idc_content_no);
        frontCardImage = (ImageView)findViewById(R.id.wuba_idc_img_card0);
        frontDefaultImage = (ImageView)findViewById(R.id.wuba_idc_img_default0);
        
        backCardImage = (ImageView)findViewById(R.id.wuba_idc_img_card1);
        backDefaultImage = (ImageView)findViewById(R.id.wuba_idc_img_default1);
        submitButton = (Button)findViewById(R.id.wuba_idc_btn_submit);
        statusLayout.setVisibility(View.GONE);
        frontCardImage.setOnClickListener(this);
        backCardImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
    
    /**
     * Checks stop at the first failure, so only one toast is shown; each photo slot passes if
     * either its local or its network path is set.
     */
    private boolean validateInput(){
        if(TextUtils.isEmpty(nameEdit.getText().toString())){
            Toast.makeText(this, getResources().getString(R.string.qc_idc_input_error_name), Toast.LENGTH_SHORT).show();
            return false;
        }
        String idno = idNoEdit.getText().toString();
        if(TextUtils.isEmpty(idno)){
            Toast.makeText(this, getResources().getString(R.string.qc_idc_input_no_error_no), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!CardNoChecker.isValid(idno)){
            Toast.makeText(this, getResources().getString(R.string.qc_idc_input_error_no), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(frontLocalPath)&&TextUtils.isEmpty(frontCardPath)  ){
            Toast.makeText(this, getResources().getString(R.string.qc_idc_input_error_cardfile), Toast.LENGTH_SHORT).show();
            return false;
        }
		if (TextUtils.isEmpty(backLocalPath)&&TextUtils.isEmpty(backCardPath)) {
			Toast.makeText(this,
					getResources().getString(
							R.string.qc_idc_input_error_handcardfile),
					Toast.LENGTH_SHORT).show();
			return false;
		}
        return true;
    }
    
    private void  submitData(){
    	this.showLoadingDialog(this.getResources().getString(R.string.qc_submiting_data));
    	
    	String name = nameEdit.getText().toString();
    	String no = idNoEdit.getText().toString();
    	File front = null,back = null;
    	String photos = null;
    	
    	// 本地图片作为文件上传，网络图片地址以换行拼接
    	if(!TextUtils.isEmpty(frontLocalPath))	front = new File(frontLocalPath);
    	else	photos = frontCardPath;
    	
    	// Example: front picked locally and back from the network "b" sends the front file and
    	// photos "b"; both from the network "a" and "b" give photos "a\nb".
    	if(!TextUtils.isEmpty(backLocalPath))	back = new File(backLocalPath);
    	else	if(TextUtils.isEmpty(photos))	photos = backCardPath;
    	else	photos = new StringBuilder(photos).append("\n").append(backCardPath).toString();
    	
    	submitTask.submit(this, user.getUserIdOf58(), name, no, front, back,photos);
    	this.timeoutHandler.removeMessages(65280);
    	this.timeoutHandler.sendEmptyMessageDelayed(65280, 30000L);
    }
    
    private void initImageOptions(){
        // Images are cached in memory only, drawn with 20-pixel rounded corners, and show the
        // dashed placeholder while loading, for an empty URI and on failure.
        imageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(false)
        .considerExifParams(true)
        .showImageOnLoading(R.drawable.wuba_qc_dash_stroke)
        .showImageForEmptyUri(R.drawable.wuba_qc_dash_stroke)
        .showImageOnFail(R.drawable.wuba_qc_dash_stroke)
        .showImageOnLoading(R.drawable.wuba_qc_dash_stroke)
        .displayer(new RoundedBitmapDisplayer(20))
        .build();
    }
    
    @Override
    public void onTaskError(BaseTaskType type, BaseTaskError baseError,String errorMsg,Object objError) {
        dismissLoadingDialog();
        // A message from the task takes precedence; the generic timeout text is shown only when
        // there is none.
        if (!TextUtils.isEmpty(errorMsg))
        	Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        else if(BaseTaskError.ERROR_TIME_OUT == baseError)
        	Toast.makeText(this, getResources().getString(R.string.qc_submit_timeout), Toast.LENGTH_SHORT).show();
        if(BaseTaskType.QC_GET_REALNAME_AUTH_DETAIL == type){
            
        }else if(BaseTaskType.QC_REALNAME_AUTH == type){
        	
        }
    }
    
    @Override
    public void onTaskResult(BaseTaskType type, Object obj) {
        dismissLoadingDialog();
        if(BaseTaskType.QC_GET_REALNAME_AUTH_DETAIL == type){
            // Fills the form from the bean the detail task holds after a successful request.
            fillFromBean(detailTask.getIdcBean());
        }else if(BaseTaskType.QC_REALNAME_AUTH == type){
            Toast.makeText(this, getResources().getString(R.string.qc_submit_success), Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }
    
	@Override
	public void finish() {
		// Every finish, including the one after a successful submit, reports RESULT_OK to the
		// caller.
		setResult(Activity.RESULT_OK);
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the slots keep their previous pictures.
        if(resultCode != Activity.RESULT_OK )	return;
        switch (requestCode){
			case 4096: // 选择图片来源
				// A missing extra gives -1, which stops the chain here.
				int from = data.getIntExtra("from", -1);
				int select = data.getIntExtra("position", -1);
				if (from == -1 || select == -1)
					break;
				// Stored in a field because the gallery or camera result arrives later under the
				// slot code and must know which source produced it.
				pickSource = from;
				if (pickSource == 0) {// 相册
					Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
					i.setType("image/*");
					// The slot code becomes the request code, so the result lands in case 4097 or
					// 4098.
					startActivityForResult(i, select);
				} else if (pickSource == 1) {// 拍照
					// The camera result carries no path here, so the planned file path is kept in
					// a field for the slot case to read.
					cameraImagePath = BitmapUtil.createImagePath();
					Uri uri = Uri.fromFile(new File(cameraImagePath));
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					cameraIntent.putExtra("from", from);
					startActivityForResult(cameraIntent, select);
				}
				break;			
				
			case 4097: // 身份证正面选图
				if (pickSource == 0) {// 相册
					Uri imgAtPhone = data.getData();
					if (imgAtPhone != null
							&& !TextUtils.isEmpty(imgAtPhone.toString())) {
						try {
							// Clearing the network path makes submit upload the new local file for
							// this slot.
							frontCardPath = null;
							frontLocalPath = BitmapUtil.getPathFromIntent(this, data);
							showCardImage(frontCardImage,frontDefaultImage,frontLocalPath,true);
						} catch (Exception e) {
							// On failure the slot has neither path and fails validation until a
							// new pick.
							frontLocalPath = null;
						}
					}
				} else if (pickSource == 1) {// 拍照
					if (!TextUtils.isEmpty(cameraImagePath)) {
						frontCardPath = null;
						// Copies the camera path so a later capture into the back slot does not
						// share the field value.
						frontLocalPath = new String(cameraImagePath);
						showCardImage(frontCardImage,frontDefaultImage,frontLocalPath,true);
					}
				}
				break;
			case 4098: // 手持身份证选图
				if (pickSource == 0) {// 相册
					Uri imgAtPhone = data.getData();
					if (imgAtPhone != null
							&& !TextUtils.isEmpty(imgAtPhone.toString())) {
						try {
							backCardPath = null;
							backLocalPath = BitmapUtil
									.getPathFromIntent(this, data);
							showCardImage(backCardImage,backDefaultImage,backLocalPath,true);
						} catch (Exception e) {
							backLocalPath = null;
						}
					}
				} else if (pickSource == 1) {// 拍照
					if (!TextUtils.isEmpty(cameraImagePath)) {
						backCardPath = null;
						backLocalPath = new String(cameraImagePath);
						showCardImage(backCardImage,backDefaultImage,backLocalPath,true);
					}
				}
				break;
			case 4100: // 身份证正面编辑
				ArrayList<String> ret = data.getStringArrayListExtra("paths");
				// Only an empty or missing list counts as a deletion and clears both paths; a
				// non-empty list leaves the slot as it was.
				if (ret == null || ret.isEmpty()) {// 删除情况
					frontLocalPath = null;
					frontCardPath = null;
					showCardImage(
							frontCardImage,
							frontDefaultImage, frontLocalPath,
							true);
				}
				break;
			case 4101: // 手持身份证编辑
				ArrayList<String> ret2 = data.getStringArrayListExtra("paths");
				if (ret2 == null || ret2.isEmpty()) {// 删除情况
					backLocalPath = null;
					backCardPath = null;
					showCardImage(backCardImage,
							backDefaultImage, backLocalPath,
							true);
				}
				break;
        }
	}
	
	@Override
	public void onClick(View v){
        // Each card image passes its own paths, pick code and edit code, so the front uses
        // 4097/4100 and the back 4098/4101.
        switch(v.getId()){
        case R.id.wuba_idc_img_card0:
			pickOrPreviewPhoto(frontCardPath,frontLocalPath,
				4097,4100);
        	break;
        case R.id.wuba_idc_img_card1:
			pickOrPreviewPhoto(backCardPath, backLocalPath,
					4098, 4101);
        	break;
        case R.id.wuba_idc_btn_submit:
            if(validateInput()){
                submitData();
            }
            break;
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: tasks and the image loader first, then views, then binding, which uses
		// both.
		super.onCreate(savedInstanceState);
		initComponents();
		initViews();
		bindIntentData(this.getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updating the stored intent makes later getIntent calls return this one before the screen
		// is rebound to it.
		setIntent(intent);
		bindIntentData(intent);
	}
}
