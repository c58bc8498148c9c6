/*
 * Shows a user's identity-verification and license-qualification status as two clickable image
 * cards, each with a colored status text and an optional icon. onCreate and onNewIntent both run
 * init, onSetup, initViews and handleIntent in that order; handleIntent reads the user from the
 * "data" extra, requests the real-name detail and fills both cards from the user's own fields.
 * Tapping a card opens an editor for a result; an OK result marks the data as changed, shows a
 * loading dialog and requests that detail again, and onTaskResult redraws the card. A delayed
 * handler message dismisses the dialog if no callback arrives, and finish reports OK to the caller
 * once anything changed.
 */
package com.dortefen.crm.qc;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.qc.bean.IDCBean;
import com.dortefen.crm.qc.bean.IQCBean;
import com.dortefen.crm.qc.idc.IDCActivity;
import com.dortefen.crm.qc.iqc.IQCDetailActivity;
import com.dortefen.crm.qc.iqc.IQCNormalActivity;
import com.dortefen.crm.qc.in.LicenseAuthDetailTask;
import com.dortefen.crm.qc.in.RealNameAuthDetailTask;
import com.dortefen.crm.widget.dialog.DialogBuilder;
import com.dortefen.crm.widget.dialog.SimpleDialogBuilder;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

public class QcMainActivity
  extends BaseActivity
  implements View.OnClickListener, TaskListener
{
  TextView idText;
  ImageView idState;
  ImageView idImage;
  FrameLayout idLayout;
  TextView iqcText;
  ImageView iqcState;
  ImageView iqcImage;
  FrameLayout iqcLayout;
  WubaUser user = null;
  /**
   * Decides whether the ID editor opens in editable mode; false while verification succeeded or is
   * in progress.
   */
  private boolean idEditable = true;
  /**
   * Chooses the license screen: true opens IQCNormalActivity, false opens IQCDetailActivity.
   */
  private boolean iqcNormal = true;
  private boolean thirdAuth = false;
  /**
   * Set once an editor returns OK; finish then reports OK to the caller.
   */
  private boolean dataChanged = false;
  DisplayImageOptions idOptions;
  DisplayImageOptions iqcOptions;
  /**
   * Posts the loading-dialog timeout back to this activity on the main thread.
   */
  private Handler handler = new MainHandler(this);
  private LicenseAuthDetailTask licenseTask;
  private RealNameAuthDetailTask idcTask;
  
  private void handleIntent(Intent intent)
  {
    user = ((WubaUser)intent.getSerializableExtra("data"));
    thirdAuth = intent.getBooleanExtra("isThirdAuth", false);
    thirdAuth = false;
    if (user != null) {
      // Requires idcTask, which init creates, so init must run before this method.
      idcTask.requestDetail(user.getUserIdOf58());
    }
    // Runs even when user is null; loadUserInfo then shows a toast and closes the screen.
    loadUserInfo();
  }
  
  protected void onSetup() {}
  
  /**
   * Fills both cards from the user's own URLs and states, which the detail tasks may later replace
   * through onTaskResult.
   */
  private void loadUserInfo()
  {
    if ((user == null) || (TextUtils.isEmpty(user.getUserNameOf58())))
    {
      // The duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this, getResources().getString(R.string.qc_main_no_userinfo), 0).show();
      finish();
      return;
    }
    // the auth url may hold several newline-separated urls; the second one is preferred
    String idStr = user.getAuthUrl();
    // The stored value can hold several URLs separated by newlines; the second is shown when
    // present, for example "a\nb" gives "b" and "a" gives "a".
    if (!TextUtils.isEmpty(idStr))
    {
      String[] ids = idStr.split("\n");
      if (ids.length > 1) {
        idStr = ids[1];
      } else {
        idStr = ids[0];
      }
    }
    updateIdState(idStr, user.getAuthUserState());
    String iqcStr = user.getLicenseUrl();
    if (!TextUtils.isEmpty(iqcStr)) {
      // The license card always uses the first URL of the list.
      iqcStr = iqcStr.split("\n")[0];
    }
    updateIqcState(iqcStr, user.getLicenseState());
  }
  
  /**
   * Loads the license image, stores the state on the user and maps the state code to text, color,
   * icon and iqcNormal.
   */
  private void updateIqcState(String url, String state)
  {
    ImageLoader.getInstance().displayImage(url, iqcImage, iqcOptions);
    user.setLicenseState(state);
    user.init();
    Resources res = getResources();
    // "1" or "4" is success, with the icon hidden (4 is View.INVISIBLE) and iqcNormal false, so
    // taps open the detail view.
    if (("1".equals(state)) || ("4".equals(state)))
    {
      iqcNormal = false;
      iqcText.setText(res.getString(R.string.qc_main_iqc_state_success));
      iqcText.setTextColor(Color.rgb(244, 121, 123));
      iqcState.setVisibility(4);
    }
    else if (("0".equals(state)) || ("3".equals(state)) || ("6".equals(state)) || ("8".equals(state)))
    {
      iqcNormal = false;
      iqcText.setText(res.getString(R.string.qc_main_iqc_state_excuting));
      iqcText.setTextColor(Color.rgb(125, 125, 125));
      iqcState.setImageResource(R.drawable.wuba_mis_zizhi_btn_time_icon);
      iqcState.setVisibility(0);
    }
    else if (("2".equals(state)) || ("5".equals(state)) || ("7".equals(state)) || ("-1".equals(state)))
    {
      iqcNormal = true;
      iqcText.setText(res.getString(R.string.qc_main_iqc_state_fault));
      iqcText.setTextColor(Color.rgb(63, 202, 154));
      iqcState.setImageResource(R.drawable.wuba_mis_zizhi_btn_sorry_icon);
      iqcState.setVisibility(0);
    }
    else
    {
      iqcNormal = true;
      iqcText.setText(res.getString(R.string.qc_main_iqc_state_default));
      iqcText.setTextColor(Color.rgb(125, 125, 125));
      iqcState.setVisibility(4);
    }
  }
  
  /**
   * Same pattern as updateIqcState for the ID card, with fewer codes: "1" success, "0" or "3" in
   * progress, "2" failure, anything else the default; idEditable ends false only for success or in
   * progress.
   */
  private void updateIdState(String url, String state)
  {
    ImageLoader.getInstance().displayImage(url, idImage, idOptions);
    user.setAuthUserState(state);
    user.init();
    Resources res = getResources();
    if ("1".equals(state))
    {
      idEditable = false;
      idText.setText(res.getString(R.string.qc_main_idc_state_success));
      idText.setTextColor(Color.rgb(244, 121, 123));
      idState.setVisibility(4);
    }
    else if (("0".equals(state)) || ("3".equals(state)))
    {
      idEditable = false;
      idText.setText(res.getString(R.string.qc_main_idc_state_excuting));
      idText.setTextColor(Color.rgb(125, 125, 125));
      idState.setImageResource(R.drawable.wuba_mis_zizhi_btn_time_icon);
      idState.setVisibility(0);
    }
    else if ("2".equals(state))
    {
      idEditable = true;
      idText.setText(res.getString(R.string.qc_main_idc_state_fault));
      idText.setTextColor(Color.rgb(63, 202, 154));
      idState.setImageResource(R.drawable.wuba_mis_zizhi_btn_sorry_icon);
      idState.setVisibility(0);
    }
    else
    {
      idEditable = true;
      idText.setText(res.getString(R.string.qc_main_idc_state_default));
      idText.setTextColor(Color.rgb(125, 125, 125));
      idState.setVisibility(4);
    }
  }
  
  /**
   * Resets the flags on each create or new intent, so a reused activity does not keep the previous
   * user's editability or changed state.
   */
  private void init()
  {
    MisApplication.getInstance().addActivity(this);
    idEditable = true;
    iqcNormal = true;
    dataChanged = false;
    initOptions();
    // Both tasks report back to this activity through onTaskResult and onTaskError.
    licenseTask = new LicenseAuthDetailTask(this);
    idcTask = new RealNameAuthDetailTask(this);
  }
  
  /**
   * Rebinds the views and registers this activity as the click listener for both cards, whose ids
   * onClick switches on.
   */
  private void initViews()
  {
    mTitleBar.setLeftBtnListener(new MainBackListener(this));
    mTitleBar.setRightLayoutVisiable(false);
    mTitleBar.setTitleText(getResources().getString(R.string.qc_main_title));
    setCRMContentView(R.layout.wuba_act_qc_main);
    idText = ((TextView)findViewById(R.id.wuba_qc_main_id_text));
    idImage = ((ImageView)findViewById(R.id.wuba_qc_main_id_image));
    idState = ((ImageView)findViewById(R.id.wuba_qc_main_id_state));
    idLayout = ((FrameLayout)findViewById(R.id.wuba_qc_main_id_layout));
    iqcText = ((TextView)findViewById(R.id.wuba_qc_main_iqc_text));
    iqcImage = ((ImageView)findViewById(R.id.wuba_qc_main_iqc_image));
    iqcState = ((ImageView)findViewById(R.id.wuba_qc_main_iqc_state));
    iqcLayout = ((FrameLayout)findViewById(R.id.wuba_qc_main_iqc_layout));
    idLayout.setOnClickListener(this);
    iqcLayout.setOnClickListener(this);
  }
  
  private void initOptions()
  {
    // Caches in memory only; the blue drawable covers loading, empty URL and failure, and corners
    // are rounded with radius 20.
    DisplayImageOptions idDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).showImageOnLoading(R.drawable.wuba_mis_zizhi_btn_blue).showImageForEmptyUri(R.drawable.wuba_mis_zizhi_btn_blue).showImageOnFail(R.drawable.wuba_mis_zizhi_btn_blue).showImageOnLoading(R.drawable.wuba_mis_zizhi_btn_blue).displayer(new RoundedBitmapDisplayer(20)).build();
    idOptions = idDisplayOptions;
    
    // Same settings as the ID options but with the yellow drawable, so the two cards stay
    // distinguishable before images arrive.
    DisplayImageOptions iqcDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).showImageOnLoading(R.drawable.wuba_mis_zizhi_btn_yellow).showImageForEmptyUri(R.drawable.wuba_mis_zizhi_btn_yellow).showImageOnFail(R.drawable.wuba_mis_zizhi_btn_yellow).showImageOnLoading(R.drawable.wuba_mis_zizhi_btn_yellow).displayer(new RoundedBitmapDisplayer(20)).build();
    iqcOptions = iqcDisplayOptions;
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    init();
    onSetup();
    initViews();
    handleIntent(getIntent());
    MobclickAgent.onEvent(this, "event_58mis_crm_zizhi");
  }
  
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    init();
    onSetup();
    initViews();
    // setIntent makes later getIntent calls return the new intent instead of the one that created
    // the activity.
    setIntent(intent);
    handleIntent(intent);
  }
  
  /**
   * Dismisses the loading dialog, then redraws whichever card the finished task belongs to from
   * the bean it stored; the bean is also kept for the next editor launch as "oldData".
   */
  @Override
  public void onTaskResult(BaseTaskType type, Object result)
  {
    dismissLoadingDialog();
    String url;
    String[] urls;
    if (BaseTaskType.QC_GET_LICENSE_AUTH_DETAIL == type)
    {
      iqcData = licenseTask.getIqcBean();
      url = iqcData.url;
      updateIqcState(url, iqcData.state);
    }
    else if (BaseTaskType.QC_GET_REALNAME_AUTH_DETAIL == type)
    {
      idcData = idcTask.getIdcBean();
      url = idcData.photo;
      // The photo value is split like the user's auth URL, preferring the second line when there
      // is more than one.
      if (!TextUtils.isEmpty(url))
      {
        urls = url.split("\n");
        if (urls.length > 1) {
          url = urls[1];
        } else {
          url = urls[0];
        }
      }
      // The auth state is concatenated with an empty string so it can be compared against the same
      // string codes as the user's state.
      updateIdState(url, idcData.authState + "");
    }
  }
  
  @Override
  public void onTaskError(BaseTaskType taskType, BaseTaskError errorType, String errMsg, Object message)
  {
    dismissLoadingDialog();
    // Only the no-service error shows a dialog; its request code 65281 lets
    // onPositiveButtonClicked close the screen when the user confirms.
    if (errorType == BaseTaskError.ERROR_NO_SERVICE) {
      ((SimpleDialogBuilder)((DialogBuilder)SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("温馨提示").setMessage(errMsg).setPositiveButtonText("确定").setNegativeButtonText("取消")).setRequestCode(65281)).show();
    }
    if (BaseTaskType.QC_GET_LICENSE_AUTH_DETAIL != taskType) {
      BaseTaskType localBaseTaskType = BaseTaskType.QC_GET_REALNAME_AUTH_DETAIL;
    }
  }
  
  /**
   * Reports RESULT_OK (-1) only after an editor returned OK, so the caller can tell whether to
   * reload.
   */
  public void finish()
  {
    if (dataChanged) {
      setResult(-1);
    }
    super.finish();
  }
  
  /**
   * Request code 16 comes from the ID card and 17 from the license card; results other than OK are
   * ignored.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (resultCode == -1) {
      if (requestCode == 16)
      {
        dataChanged = true;
        showLoadingDialog(getResources().getString(R.string.qc_loading_data));
        idcTask.requestDetail(user.getUserIdOf58());
        // Removing any pending timeout first keeps a single 30-second timer, so a second result
        // restarts the countdown instead of adding another.
        handler.removeMessages(65280);
        handler.sendEmptyMessageDelayed(65280, 30000L);
      }
      else if (requestCode == 17)
      {
        dataChanged = true;
        showLoadingDialog(getResources().getString(R.string.qc_loading_data));
        licenseTask.requestDetail(user.getUserIdOf58());
        handler.removeMessages(65280);
        handler.sendEmptyMessageDelayed(65280, 30000L);
      }
    }
  }
  
  /**
   * Each editor receives the user, the last detail bean as "oldData" (null until a detail result
   * has arrived) and the flag that picks its mode or screen.
   */
  public void onClick(View arg0)
  {
    switch (arg0.getId())
    {
    case R.id.wuba_qc_main_iqc_layout: 
      Intent intent2 = new Intent();
      intent2.putExtra("data", user);
      intent2.putExtra("oldData", iqcData);
      intent2.putExtra("isThirdAuth", thirdAuth);
      if (iqcNormal) {
        intent2.setClass(this, IQCNormalActivity.class);
      } else {
        intent2.setClass(this, IQCDetailActivity.class);
      }
      startActivityForResult(intent2, 17);
      
      break;
    case R.id.wuba_qc_main_id_layout: 
      Intent intent = new Intent(this, IDCActivity.class);
      intent.putExtra("data", user);
      intent.putExtra("oldData", idcData);
      intent.putExtra("editable", idEditable);
      startActivityForResult(intent, 16);
    }
  }
  
  /**
   * Hold the most recent detail results and are passed to the editors.
   */
  private IQCBean iqcData = null;
  private IDCBean idcData = null;
  
  /**
   * Only the no-service dialog, with request code 65281, is handled here, and confirming it closes
   * the screen.
   */
  public void onPositiveButtonClicked(int requestCode)
  {
    switch (requestCode)
    {
    case 65281: 
      finish();
    }
  }
}
