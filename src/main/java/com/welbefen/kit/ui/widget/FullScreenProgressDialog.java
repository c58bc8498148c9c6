/*
 * Shows upload progress in a dialog whose content is a custom layout with a progress bar, a text
 * indicator and a cancel button. The layout is inflated once in the constructor but attached only
 * in show(), after super.show(). setProgress and setIndicator write straight to those views rather
 * than to the base dialog's own bar. The cancel button forwards clicks to the listener set through
 * setOnUploadCancelListener, if there is one.
 */
package com.welbefen.kit.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.R;

public class FullScreenProgressDialog extends ProgressDialog {

	private Context context;

	private ProgressBar progressBar;

	private TextView progressIndicator;

	private View dialogRoot;

	OnUploadCancelListener onUploadCancelListener;

	public FullScreenProgressDialog(Context context) {
		super(context);
		this.context = context;
		initDialog();
	}

	public FullScreenProgressDialog(Context context, int resId) {
		super(context, resId);
		this.context = context;
		initDialog();
	}

	private void initDialog() {
		// The context must be an Activity, because its layout inflater is reached through a cast;
		// any other Context type throws ClassCastException here.
		dialogRoot = ((Activity) context).getLayoutInflater().inflate(R.layout.mx_progressdialog, null);
		progressBar = (ProgressBar) dialogRoot.findViewById(R.id.progressBar);
		progressIndicator = (TextView) dialogRoot.findViewById(R.id.progressIndicator);
		Button cancelBtn = (Button) dialogRoot.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A click before any listener is set does nothing, and the dialog is never
				// dismissed here; closing it is left to the listener or the caller.
				if (onUploadCancelListener != null) {
					onUploadCancelListener.onCancel();
				}
			}
		});
	}

	@Override
	public void show() {
		super.show();
		// Runs after super.show() so the custom layout replaces the content the base dialog sets
		// up when it is first shown.
		this.setContentView(dialogRoot);
	}

	@Override
	public void setProgress(int percent) {
		// The base class is not called, so the percent reaches only the custom bar and is scaled
		// against whatever max that bar has.
		progressBar.setProgress(percent);
	}

	public void setIndicator(String indicator) {
		progressIndicator.setText(indicator);
	}

	public void setOnUploadCancelListener(OnUploadCancelListener onUploadCancelListener) {
		this.onUploadCancelListener = onUploadCancelListener;
	}

	public interface OnUploadCancelListener {

		public void onCancel();
	}

}
