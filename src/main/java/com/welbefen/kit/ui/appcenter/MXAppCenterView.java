/*
 * Shows the current identity's subscribed public accounts ("ocus") in a draggable grid. load reads
 * the locally stored owners into ocuList, and prepareViewData drops hidden entries and pushes the
 * list to the adapter. It asks the server again on the first load, on a forced reload, or once the
 * last sync is older than 12 hours. A long press toggles the adapter's delete mode and starts the
 * grid's edit mode, and endEdit saves the dragged order. A broadcast can trigger a reload or
 * refresh, and handler message 0 confirms and performs an unsubscribe.
 */
package com.welbefen.kit.ui.appcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.ConversationLauncher;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.PublicGridAdapter;
import com.welbefen.kit.R;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;
import com.welbefen.kit.internal.third.grid.DynamicGridView;
import com.welbefen.kit.internal.third.grid.DragListener;

import java.util.ArrayList;
import java.util.List;

public class MXAppCenterView extends LinearLayout {
	static final String TAG = MXAppCenterView.class.getName();

	private View content = null;
	private DynamicGridView gridView = null;
	private ImageView nodata = null;
	ProgressBar loading = null;
	private PublicGridAdapter adapter = null;
	ConversationApi service = null;

	/**
	 * Handed to the adapter at init; load, endEdit and the unsubscribe callback change it in
	 * place, then pass it on through prepareViewData.
	 */
	List<ConversationOCUOwner> ocuList = new ArrayList<ConversationOCUOwner>();
	UserAccount currentUserInfo = null;

	AppCenterManager appCenterManager = null;

	private BroadcastReceiver refreshBroadcastReceiver = null;
	/**
	 * Flipped on every long press by switchViewStateToEdit; endEdit only clears it.
	 */
	private boolean isDeleteStatus = false;
	Context mContext;
	/**
	 * Stays false until a server request finishes (success or failure); while it is false, every
	 * load asks the server again.
	 */
	boolean isInitLoaded = false;

	/**
	 * Needs currentUserInfo with a current identity. Entries without cached app info are kept.
	 * Matches are collected first and removed afterwards, so the list is not changed while it is
	 * being iterated.
	 */
	private void filterHideOcus(List<ConversationOCUOwner> ocuList) {
		if (UserCache.getInstance().getOcuInfos() == null) {
			return;
		}
		List<ConversationOCUOwner> hidenOcuList = new ArrayList<ConversationOCUOwner>();
		if (ocuList == null || ocuList.isEmpty()) {
			return;
		}
		for (ConversationOCUOwner ocu : ocuList) {
			ConversationOcuInfo ocuInfo = UserCache.getInstance().getOcuInfo(
					String.valueOf(currentUserInfo.getCurrentIdentity().getId()),
					ocu.getOcuID());
			if (ocuInfo != null
					&& MxKitUtils.isOcuHidden(mContext, currentUserInfo
							.getCurrentIdentity().getId(), ocuInfo.getOcu_id())) {
				hidenOcuList.add(ocu);
			}
		}
		if (!hidenOcuList.isEmpty()) {
			ocuList.removeAll(hidenOcuList);
		}

	}

	/**
	 * mContext is set before init because init inflates the layout with it.
	 */
	public MXAppCenterView(Context context) {
		super(context);
		mContext = context;
		setOrientation(VERTICAL);
		setClickable(false);
		setLongClickable(false);
		setFocusable(false);
		setFocusableInTouchMode(false);
		init();
	}

	public MXAppCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOrientation(VERTICAL);
		setClickable(false);
		setLongClickable(false);
		setFocusable(false);
		setFocusableInTouchMode(false);
		init();
	}

	/**
	 * Must run before any load, since it creates the service, adapter and views that the other
	 * methods use.
	 */
	private void init() {
		currentUserInfo = UserCache.getInstance().getUserAccount();
		appCenterManager = MXUIEngine.getInstance().getAppCenterManager();
		content = LayoutInflater.from(mContext).inflate(R.layout.mx_app_center_view, null);
		gridView = (DynamicGridView) content.findViewById(R.id.gridview);
		nodata = (ImageView) content.findViewById(R.id.nodata);

		loading = (ProgressBar) content.findViewById(R.id.firstloading);
		service = new ConversationApi();
		adapter = new PublicGridAdapter(mContext, ocuList, 3);
		// Messages sent to this handler are handled in PublicGridHandler; what 0 opens the
		// unsubscribe dialog.
		adapter.setHandler(new PublicGridHandler(this));
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position indexes ocuList directly, which assumes the grid shows ocuList
				// in the same order.
				ConversationOCUOwner owner = ocuList.get(position);
				ConversationOcuInfo ocu = UserCache.getInstance().getOcuInfo(
						String.valueOf(owner.getCurrent_user_id()), owner.getOcuID());
				AppCenterManager.OnAppClickListener l = appCenterManager.getAppListener();
				boolean handler = true;
				// An app listener returning false takes over the click and stops the default
				// conversation from opening; without cached app info the listener is not asked.
				if (l != null && ocu != null) {
					handler = l.onClick(mContext, ocu.getOcu_id());
				}
				if (handler) {
					// The cast requires the view to be built with an Activity context.
					ConversationLauncher.openConversation(
							(Activity) mContext, owner, ocu, -1, false);
				}
			}
		});

		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				switchViewStateToEdit(position);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		// Drag events are only logged; the new order is read from the adapter when editing ends.
		gridView.setOnDragListener(new DragListener() {
			@Override
			public void onDragStarted(int position) {
				Log.d(TAG, "drag started at position " + position);
			}

			@Override
			public void onDragPositionsChanged(int oldPosition, int newPosition) {
				Log.d(TAG, String.format("drag item position changed from %d to %d",
						oldPosition, newPosition));
			}
		});
		addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

	}

	/**
	 * Only toggles the empty-state image; the loading spinner is handled by the request callbacks.
	 */
	private void onLoad() {
		if (ocuList != null && ocuList.size() > 0) {
			nodata.setVisibility(View.GONE);
		} else {
			nodata.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called after every change to ocuList, so hidden entries never reach the adapter.
	 */
	final void prepareViewData() {
		filterHideOcus(ocuList);
		adapter.setItems(ocuList);
	}

	/**
	 * When offline, only the empty state is updated and isInitLoaded stays false, so the next load
	 * tries again. On success, the sync time is stamped before load(false) runs; with isInitLoaded
	 * true and a fresh timestamp, that load reads local data without starting another request.
	 */
	private void requestSubscribedPublicAccount(List<ConversationOCUOwner> ocuList) {

		if (!MxKitUtils.isNetworkAvailable(mContext)) {
			onLoad();
		} else {
			loading.setVisibility(View.VISIBLE);
			service.loadSubscribedOcus(
					currentUserInfo.getCurrentIdentity().getId(), ocuList,
					new ToastCallBack(mContext) {
						@Override
						public void failure(MXError error) {
							// Marking the load done on failure stops later loads from retrying
							// until reLoad or the 12-hour limit.
							isInitLoaded = true;
							loading.setVisibility(View.GONE);
							super.failure(error);
						}

						@Override
						public void success(Object response) {
							MxKitUtils.saveOcuSyncTimestamp(mContext,
									currentUserInfo.getCurrentIdentity().getId());
							isInitLoaded = true;
							loading.setVisibility(View.GONE);
							load(false);
						}
					});
		}

	}

	/**
	 * Example: the first press starts delete mode and grid edit mode and fires onStartEditMode. A
	 * second press while editing stops delete mode, but the grid is already editing, so
	 * startDeleteEvent stays false and no event fires.
	 */
	final void switchViewStateToEdit(final int position) {
		boolean startDeleteEvent = false;
		if (!isDeleteStatus) {
			adapter.startDeleteMode();
			startDeleteEvent = true;
		} else {
			adapter.stopDeleteMode();
		}
		prepareViewData();
		isDeleteStatus = !isDeleteStatus;

		if (!gridView.isEditMode()) {
			gridView.startEditMode(position);
			startDeleteEvent = true;

		}
		if (this.appCenterManager.getEditModeListener() != null && startDeleteEvent) {
			this.appCenterManager.getEditModeListener().onStartEditMode();
		}
	}

	/**
	 * Does nothing when no receiver is registered.
	 */
	public void disableAppChangeMonitor() {
		if (refreshBroadcastReceiver != null) {
			mContext.unregisterReceiver(refreshBroadcastReceiver);
			refreshBroadcastReceiver = null;
		}
	}

	public void enableAppChangeMonitor() {
		// Any earlier receiver is removed first, so repeated calls never leave two registered.
		if (refreshBroadcastReceiver != null) {
			mContext.unregisterReceiver(refreshBroadcastReceiver);
			refreshBroadcastReceiver = null;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welbefen.refresh.appcenter");
		refreshBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// With isNeedReoload true, the local store is read again and the server may be
				// asked; otherwise only the filter is reapplied to the current list.
				if (intent.getAction().equals("com.welbefen.refresh.appcenter")) {
					boolean isNeedReoload = intent.getBooleanExtra("isNeedReoload", false);
					if (isNeedReoload) {
						load(false);
					} else {
						refresh();
					}
				}
			}
		};

		mContext.registerReceiver(refreshBroadcastReceiver, filter);

	}

	/**
	 * Copies the adapter's current order, drags included, back into ocuList and saves the public
	 * person ids in that order for the current identity. onEndEditMode fires if delete mode or
	 * edit mode was active.
	 */
	public void endEdit() {
		boolean startDeleteEvent = false;
		if (isDeleteStatus) {
			adapter.stopDeleteMode();
			isDeleteStatus = false;
			startDeleteEvent = true;
		}
		if (gridView.isEditMode()) {
			gridView.stopEditMode();
			ocuList.clear();
			List<Object> dynamics = adapter.getItems();
			List<String> pids = new ArrayList<String>();
			// The unchecked cast assumes every adapter item is a ConversationOCUOwner.
			for (ConversationOCUOwner d : (List<ConversationOCUOwner>) (List) dynamics) {
				pids.add(String.valueOf(d.getPublic_person_id()));
				this.ocuList.add(d);
			}
			LocalDataManager.getInstance(mContext).updateOcuOrder(pids,
					currentUserInfo.getCurrentIdentity().getId());

			startDeleteEvent = true;
		}
		// filterHideOcus dereferences currentUserInfo, so filtering is skipped without an account.
		if (currentUserInfo != null) {
			prepareViewData();
		}
		if (this.appCenterManager.getEditModeListener() != null && startDeleteEvent) {
			this.appCenterManager.getEditModeListener().onEndEditMode();
		}
	}

	/**
	 * load data.
	 */
	public void load(boolean reload) {

		List<ConversationOCUOwner> ocus = service.searchConversationOwners(mContext,
				currentUserInfo.getCurrentIdentity().getId(),
				"0");

		// resync with the server when the last sync is older than 12 hours
		boolean ocuTimerReached = (System.currentTimeMillis() -
				MxKitUtils.getOcuSyncTimestamp(mContext,
						currentUserInfo.getCurrentIdentity().getId())) > (1000l * 3600 * 12);
		// Local data is shown at once. When a sync is due, the method returns before onLoad, and
		// the success path updates the empty state through its own load(false).
		if (ocus != null && !ocus.isEmpty()) {
			ocuList.clear();
			ocuList.addAll(ocus);
			prepareViewData();
			if (!isInitLoaded || reload || ocuTimerReached) {
				requestSubscribedPublicAccount(ocus);
				return;
			}
		} else {
			if (!isInitLoaded || reload || ocuTimerReached) {
				requestSubscribedPublicAccount(null);
				return;
			} else {
				// No local data and no sync due: the list is emptied so the empty-state image
				// appears.
				ocuList.clear();
				prepareViewData();
			}

		}
		onLoad();

	}

	/**
	 * Clearing isInitLoaded and passing true forces a server request. Nothing happens when there
	 * is no account or current identity.
	 */
	public void reLoad() {
		isInitLoaded = false;
		currentUserInfo = UserCache.getInstance().getUserAccount();
		if (currentUserInfo != null && currentUserInfo.getCurrentIdentity() != null) {
			nodata.setVisibility(View.GONE);
			load(true);
		}

	}

	/**
	 * An empty list is left as it is, and the empty-state image is not touched.
	 */
	public void refresh() {
		if (ocuList != null && !ocuList.isEmpty()) {
			prepareViewData();
			onLoad();
		}
	}

	/**
	 * Static nested class holding an explicit reference to the view. The no-argument Handler
	 * constructor binds it to the Looper of the thread that creates it.
	 */
	static class PublicGridHandler extends Handler {
		final MXAppCenterView appCenterView;

		PublicGridHandler(MXAppCenterView appCenterView) {
			super();
			this.appCenterView = appCenterView;
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			default:
				return;
			case 0:
				// message.obj must be a decimal String; any other value makes parseInt throw
				// NumberFormatException.
				final int position = Integer.parseInt((String) message.obj);
				AlertDialog.Builder builder = new AlertDialog.Builder(this.appCenterView.mContext);
				builder.setMessage(R.string.mx_ask_delete_star);
				// Confirm sends the unsubscribe request with a progress dialog shown by the
				// callback; the first argument false makes this an unsubscribe.
				builder.setPositiveButton(R.string.mx_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						appCenterView.service.subscribeOcu(false, position,
								new ToastCallBack(appCenterView.mContext, true, "提示", "正在处理") {
									@Override
									public void failure(MXError error) {
										super.failure(error);
									}

									/**
									 * The local record is deleted and the matching grid entry
									 * removed; position holds the public person id, not a grid
									 * index, and only the first matching entry is removed.
									 */
									@Override
									public void success(Object response) {
										appCenterView.service.deleteConversationLocal(mContext,
												appCenterView.currentUserInfo.getCurrentIdentity().getId(),
												position);
										for (int i = 0; i < appCenterView.ocuList.size(); i++) {
											if (position == appCenterView.ocuList.get(i).getPublic_person_id()) {
												appCenterView.ocuList.remove(i);
												break;
											}
										}
										appCenterView.prepareViewData();
									}
								});
					}
				});
				// Cancel closes the dialog without changing anything.
				builder.setNegativeButton(R.string.mx_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// The dialog is built with the view's context, so that context must be able to
				// show windows.
				builder.create().show();
			}
		}
	}
}
