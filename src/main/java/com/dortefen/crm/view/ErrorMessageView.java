package com.dortefen.crm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in place of a list while it loads, when it has no data, or when loading failed; in the
 * last state a tap calls the reload listener. Hidden once data is shown.
 */
public class ErrorMessageView extends LinearLayout implements View.OnClickListener {

	private final ProgressBar progressBar;
	private final TextView messageText;
	private boolean reloadShown;
	private onReloadListener reloadListener;

	public ErrorMessageView(Context context) {
		this(context, null);
	}

	public ErrorMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		messageText = new TextView(context);
		messageText.setGravity(Gravity.CENTER);
		messageText.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		messageText.setPadding(pad, pad, pad, pad);
		addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
	}

	public void setReloadListener(onReloadListener listener) {
		this.reloadListener = listener;
	}

	public void showLodingLayout() {
		show(true, "正在加载...", false);
	}

	public void showNoDataLayout() {
		show(false, "暂无数据", false);
	}

	public void showReloadLayout() {
		show(false, "加载失败，点击重新加载", true);
	}

	public void hideErrorLayout() {
		reloadShown = false;
		setVisibility(View.GONE);
	}

	private void show(boolean loading, String message, boolean reload) {
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		messageText.setText(message);
		reloadShown = reload;
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (reloadShown && reloadListener != null) {
			showLodingLayout();
			reloadListener.onReload();
		}
	}

	/**
	 * Called when the user taps the failed state to load again.
	 */
	public interface onReloadListener {
		void onReload();
	}
}
