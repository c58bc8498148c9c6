/*
 * Gives every screen a shared layout: a title bar with a content area below it, and an error layer
 * and a dimmed background layer stacked over that content. Subclasses put their own views into the
 * content area through setCRMContentView after onCreate has built this layout. The class also
 * offers alert and loading dialogs, a title-bar menu popup and keyboard helpers, and overrides
 * startActivity and finish to play transition animations. Dialog button callbacks are chosen by
 * request code: one clears the stored token and returns to ClientTabActivity, one returns without
 * clearing it, and one opens person info for the userId stored on the dialog.
 */
package com.dortefen.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welbefen.kit.api.MXAPI;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.ExceptionHandler;
import com.dortefen.crm.model.crm.OpportunityInfo;
import com.dortefen.crm.mx.ClientTabActivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.widget.dialog.DialogButtonListener;
import com.dortefen.crm.widget.dialog.LoadingDialog;
import com.dortefen.crm.widget.dialog.MenuItemClickListener;
import com.dortefen.crm.widget.dialog.SimpleDialogBuilder;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;
import com.dortefen.crm.widget.dialog.TitleMenuPopup;

import java.io.Serializable;
import java.util.List;

/**
 * Base activity that has some common feature and defined some common behavior.
 */
public class BaseActivity extends FragmentActivity implements
		DialogButtonListener {
	public static final int DEFAULT_PAGE_SIZE = 10;
	// views
	public LayoutInflater mInflater;

	public MisTitleBar mTitleBar;
	public RelativeLayout mBaseLayout;
	/**
	 * Holds the subclass's view; setCRMContentView empties it before adding a new view, so it
	 * holds at most one view set through that method.
	 */
	protected RelativeLayout mContentLayout;
	/**
	 * Hidden in onCreate and sized to fill the area below the title bar; nothing in this class
	 * makes it visible again.
	 */
	public LinearLayout mErrorLayout;
	/**
	 * Overlay that showViewBackground and hideViewBackground toggle with an animation; it is added
	 * last in onCreate, so it draws above the content and error layers.
	 */
	public LinearLayout mViewBg;

	/**
	 * The four params are built in onCreate from each mix of fill and wrap for width and height,
	 * and stay null until then.
	 */
	public LayoutParams mLayoutParamsFF;
	public LayoutParams mLayoutParamsFW;
	public LayoutParams mLayoutParamsWF;
	public LayoutParams mLayoutParamsWW;

	/**
	 * Created lazily by showPopupWindow or updatePopupData and reused after that;
	 * dismissPopupWindow sets it back to null so the next call builds a fresh popup.
	 */
	public TitleMenuPopup mTitleMenuPopu = null;
	public List<String> mMenuList = null;
	public LoadingDialog mLoadingDialog = null;
	
	/**
	 * Dialog request codes matched in onPositiveButtonClicked; showOppBoundedDialog sets the third
	 * one.
	 */
	private static final int LOGIN_OVER = 0x01;
	private static final int SERVER_UPDATE = 0x02;
	private static final int OPP_BOUNDED = 0x03;
	
	public OpportunityInfo mInfo = null;

	public int mSelectId = -1;
	OnMenuItemSelectedListener mMenuItemSelectedListener = null;

	/**
	 * The Handler binds to the looper of the thread that constructs the activity and is passed,
	 * with this activity, to the network error handler.
	 */
	protected Handler exph = new Handler();
	public ExceptionHandler callback = new BaseNetworkErrorHandler(this, exph);

	/**
	 * Each listener is made once per activity and attached to every popup this activity creates.
	 */
	private MenuItemClickListener mOnItemClickListener = new BaseMenuItemListener(
			this);
	private PopupWindow.OnDismissListener mOnDismissListener = new BaseDismissListener(this);

	/**
	 * Ids of zero or less give an empty string instead of a resource lookup. The int overload of
	 * showAletDialog relies on this: passing 0 as negativeBtnId gives "", and TextUtils.isEmpty
	 * then leaves that button off.
	 */
	private String getStringById(int id) {
		if (id > 0) {
			return getResources().getString(id);
		}
		return "";
	}

	public void dismissPopupWindow() {
		if (mTitleMenuPopu != null) {
			mTitleMenuPopu.dismiss();
			mTitleMenuPopu = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Returns true only when v is an EditText and the touch lies outside its window bounds. The
	 * comparisons are strict, so for a field at left 10 and width 200, x values of 10 and 210 both
	 * count as outside.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null token is ignored, so there is no system service lookup.
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the closing screen plays this pair of animations rather
		// than the default one.
		overridePendingTransition(R.anim.wuba_enter_scale_anim,
				R.anim.wuba_exit_trans_anim);
	}

	public MisTitleBar getTitleBar() {
		return mTitleBar;
	}

	/**
	 * 隐藏键盘
	 */
	public void hideSoftInput() {
		// With no focused view there is no window token to pass, so the keyboard is left as it is.
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void hideViewBackground(Context context) {
		// Only runs while the overlay is visible, so repeated calls do not restart the hide
		// animation.
		if (mViewBg != null && mViewBg.getVisibility() == View.VISIBLE) {
			Animation a = AnimationUtils.loadAnimation(context,
					R.anim.wuba_view_hide);
			mViewBg.startAnimation(a);
			mViewBg.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		mLayoutParamsFF = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mLayoutParamsFW = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		mLayoutParamsWF = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		mLayoutParamsWW = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// The title bar is added first; both rules below place the other layers BELOW its id.
		mTitleBar = new MisTitleBar(this);

		mBaseLayout = new RelativeLayout(this);
		mBaseLayout.setBackgroundColor(getResources().getColor(R.color.white));

		mContentLayout = new RelativeLayout(this);
		mContentLayout.setPadding(0, 0, 0, 0);

		mErrorLayout = new LinearLayout(this);
		mErrorLayout.setPadding(0, 0, 0, 0);
		mErrorLayout.setOrientation(LinearLayout.VERTICAL);
		mErrorLayout.setLayoutParams(mLayoutParamsFF);
		mErrorLayout.setBackgroundResource(R.drawable.wuba_empty_list_background);
		mErrorLayout.setGravity(Gravity.CENTER);

		mViewBg = new LinearLayout(this);
		mViewBg.setBackgroundResource(R.drawable.wuba_view_background);
		mViewBg.setOrientation(LinearLayout.VERTICAL);
		mViewBg.setLayoutParams(mLayoutParamsFF);
		mViewBg.setPadding(0, 0, 0, 0);

		mBaseLayout.addView(mTitleBar, mLayoutParamsFW);

		// The content layer wraps its height, while the error and background layers get a
		// full-height params object.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, mTitleBar.getId());

		mBaseLayout.addView(mContentLayout, lp);

		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		lp.addRule(RelativeLayout.BELOW, mTitleBar.getId());

		mBaseLayout.addView(mErrorLayout, lp);

		// mErrorLayout and mViewBg share the same rule object and so cover the same area under the
		// title bar.
		mBaseLayout.addView(mViewBg, lp);

		mErrorLayout.setVisibility(View.GONE);
		mViewBg.setVisibility(View.GONE);

		// The whole layout becomes the window content. Calling setContentView again in a subclass
		// would replace all of it, title bar included.
		setContentView(mBaseLayout, mLayoutParamsFF);

		setTheme(R.style.DefaultLightTheme);
	}

	/**
	 * The negative and neutral callbacks do nothing here; subclasses override them to react to
	 * their own request codes.
	 */
	@Override
	public void onNegativeButtonClicked(int requestCode) {
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, Serializable args) {
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode, Serializable args) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent, paired with onResume below.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch(requestCode){
		case LOGIN_OVER:
			// commit writes the token removal synchronously, so it is stored before the next
			// screen starts.
			SharedPreferences.Editor edit = PrefStore.getEditor();
			edit.remove(MisPrefSettings.TOKEN.getId());
			edit.commit();

			Intent intent = new Intent(this,ClientTabActivity.class);
			intent.setAction("finish");
			// CLEAR_TOP removes any activities above an existing ClientTabActivity; the "finish"
			// action lets that screen tell this case apart from the SERVER_UPDATE case.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			
			finish();
			break;
			
		case SERVER_UPDATE:
			// Same navigation as LOGIN_OVER, but the token stays and no action is set.
			intent = new Intent(this,ClientTabActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			
			finish();
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onPositiveButtonClicked(int requestCode, Serializable args) {
		switch(requestCode){
		case OPP_BOUNDED:
			// args is the userId stored by showOppBoundedDialog through setTag; a null args here
			// would throw.
			MXAPI.getInstance(this).viewPersonInfo(args.toString());
			break;
			
			default:
				break;
				
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void setCRMContentView(int layoutId) {
		// Inflating with a null parent drops the layout's own root layout params; the fill params
		// are applied in setCRMContentView instead.
		setCRMContentView(mInflater.inflate(layoutId, null));
	}

	public void setCRMContentView(View view) {
		mContentLayout.removeAllViews();
		mContentLayout.addView(view, mLayoutParamsFF);
	}

	public void setOnMenuItemSelectedListener(
			OnMenuItemSelectedListener listener) {
		mMenuItemSelectedListener = listener;
	}

	/**
	 * Shows a single confirm button and sets no request code; a missing resource is only logged
	 * and no dialog appears.
	 */
	protected void showAletDialog(int messageId) {
		try {
			String title = getResources().getString(R.string.dialog_title);
			String confirm = getResources().getString(R.string.confirm);
			String message = getResources().getString(messageId);
			SimpleDialogBuilder dialogBuilder = SimpleDialogFragment.createBuilder(this,
					getSupportFragmentManager());
			dialogBuilder.setTitle(title);
			dialogBuilder.setMessage(message);
			dialogBuilder.setPositiveButtonText(confirm);
			dialogBuilder.show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each id goes through getStringById, so an id of 0 or below gives an empty title, message or
	 * button label.
	 */
	protected void showAletDialog(int titleId, int messageId,
			int positiveBtnId, int negativeBtnId, int requestCode) {
		String title = getStringById(titleId);
		String message = getStringById(messageId);
		String positive = getStringById(positiveBtnId);
		String negative = getStringById(negativeBtnId);

		showAletDialog(title, message, positive, negative, requestCode);
	}

	protected void showAletDialog(String title, String message,
			String postiveBtnName, String negativeBtnName, int requestCode) {
		SimpleDialogBuilder dialogBuilder = SimpleDialogFragment.createBuilder(this,
				getSupportFragmentManager());
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		// An empty label leaves that button off, so a dialog can have one button, two buttons, or
		// none.
		if (!TextUtils.isEmpty(postiveBtnName))
			dialogBuilder.setPositiveButtonText(postiveBtnName);
		if (!TextUtils.isEmpty(negativeBtnName))
			dialogBuilder.setNegativeButtonText(negativeBtnName);
		dialogBuilder.setRequestCode(requestCode);
		dialogBuilder.show();
	}

	/**
	 * 显示LoadingDialog
	 */
	public void showLoadingDialog() {
			// Builds and shows a new dialog on every call and overwrites the reference, unlike the
			// resId overload, which skips creation while one is showing.
			mLoadingDialog = new LoadingDialog.Builder(this).setMessage("").create();
			mLoadingDialog.show();
	}

	/**
	 * Show a loading dialog.
	 * 
	 * @param resId
	 *            String resource id
	 * @param isCancelable
	 *            The dialog can be dismissed or not.
	 */
	public void showLoadingDialog(int resId, boolean isCancelable,
			View.OnClickListener negativeBtnCallback) {
		// If a dialog is already showing, the call does nothing, even when resId or the callback
		// differ.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new LoadingDialog.Builder(this)
					.setMessage(getResources().getString(resId))
					.setNegativeButtonListener(negativeBtnCallback).setCancelable(isCancelable).create();
			mLoadingDialog.show();
		}
	}

	/**
	 * 显示LoadingDialog
	 */
	public void showLoadingDialog(String msg) {
		mLoadingDialog = new LoadingDialog.Builder(this).setMessage(msg).create();
		mLoadingDialog.show();
	}
	
	public void showOppBoundedDialog(String name,String userId){
		SimpleDialogBuilder dialogBuilder = SimpleDialogFragment.createBuilder(this,
				getSupportFragmentManager());
		dialogBuilder.setTitle("温馨提示");
		dialogBuilder.setMessage("该商机已被"+name+"绑定");
		dialogBuilder.setPositiveButtonText("联系他");
		dialogBuilder.setNegativeButtonText("取消");
		// The userId goes back as args to onPositiveButtonClicked(int, Serializable) under
		// OPP_BOUNDED and is passed to viewPersonInfo.
		dialogBuilder.setTag(userId);
		dialogBuilder.setRequestCode(OPP_BOUNDED);
		dialogBuilder.show();
	}

	/**
	 * 关闭LoadingDialog
	 */
	public void dismissLoadingDialog() {
		// Clearing the reference makes repeated calls harmless and lets the resId overload of
		// showLoadingDialog build a new dialog.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	public void showPopupWindow(int id, List<String> list) {
		// The first call anchors the popup to the title bar; later calls reuse it, replacing the
		// items and the selection before showing it again.
		if (mTitleMenuPopu == null) {
			mTitleMenuPopu = new TitleMenuPopup(this, mTitleBar, list);
			mTitleMenuPopu.setCallback(mOnItemClickListener);
			mTitleMenuPopu.setOnDismissListener(mOnDismissListener);
			mTitleMenuPopu.setSelectedId(id);
			mTitleMenuPopu.show();
		} else {
			mTitleMenuPopu.setItems(list);
			mTitleMenuPopu.setSelectedId(id);
			mTitleMenuPopu.show();
		}
	}

	public void showSoftInput() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void showViewBackground(Context context) {
		// Mirror of hideViewBackground: it only acts while the overlay is GONE.
		if (mViewBg != null && mViewBg.getVisibility() == View.GONE) {
			Animation a = AnimationUtils.loadAnimation(context,
					R.anim.wuba_view_show);
			mViewBg.startAnimation(a);
			mViewBg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every launch from a subclass, including startActivityForResult below, plays this enter
		// and exit pair.
		overridePendingTransition(R.anim.wuba_enter_trans_anim,
				R.anim.wuba_exit_scale_anim);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.wuba_enter_trans_anim,
				R.anim.wuba_exit_scale_anim);
	}

	public void toastByStringId(int messageId) {
		try {
			// A missing resource is logged and no toast is shown.
			Toast.makeText(this, getResources().getString(messageId),
					Toast.LENGTH_SHORT).show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds or refreshes the popup from mMenuList without showing it. When the popup already
	 * exists, the viewgroup argument is ignored and the old anchor is kept.
	 */
	public void updatePopupData(int id, ViewGroup viewgroup) {
		if (mTitleMenuPopu == null) {
			mTitleMenuPopu = new TitleMenuPopup(this, viewgroup, mMenuList);
			mTitleMenuPopu.setCallback(mOnItemClickListener);
			mTitleMenuPopu.setOnDismissListener(mOnDismissListener);
			mTitleMenuPopu.setSelectedId(id);
		} else {
			mTitleMenuPopu.setItems(mMenuList);
			mTitleMenuPopu.setSelectedId(id);
		}
	}
}
