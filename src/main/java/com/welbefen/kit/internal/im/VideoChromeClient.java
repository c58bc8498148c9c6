/*
 * Shows web page video full screen and passes page progress, titles and location prompts to the
 * web screen. onShowCustomView hides contentView and puts the page's FrameLayout into
 * contentContainer; onHideCustomView undoes this and notifies the WebView's callback. A native
 * VideoView gets this object as its prepared, completion and error listener, so the end of
 * playback or an error leaves full screen. Otherwise a script is injected to report the end of an
 * HTML5 video. customViewShowing, customView and customViewCallback are set together and cleared
 * together.
 */
package com.welbefen.kit.internal.im;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

final class VideoChromeClient extends WebChromeClient implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {
	private View contentView;
	private ViewGroup contentContainer;
	private FrameLayout customView;
	/**
	 * True only between a shown custom view and its hiding; it makes onHideCustomView run once.
	 */
	private boolean customViewShowing;
	private WebView webView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	ConversationWebViewActivity activity;
	private View loadingView;

	public VideoChromeClient(ConversationWebViewActivity activity,
			View contentView, ViewGroup contentContainer, View loadingView,
			WebView webView) {
		this.activity = activity;
		this.contentView = contentView;
		this.contentContainer = contentContainer;
		this.loadingView = loadingView;
		this.webView = webView;
		customViewShowing = false;
	}

	/**
	 * Returns true only if a custom view was showing and has now been hidden, so a caller can tell
	 * whether anything was closed.
	 */
	public boolean hideCustomViewIfShowing() {
		if (this.customViewShowing) {
			onHideCustomView();
			return true;
		}
		return false;
	}

	/**
	 * Makes loadingView visible each time the WebView asks for it; onPrepared hides it once the
	 * video is ready. Without a loadingView the default from WebChromeClient is used.
	 */
	public View getVideoLoadingProgressView() {
		if (this.loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			return this.loadingView;
		}
		return super.getVideoLoadingProgressView();
	}

	public void onCompletion(MediaPlayer mp) {
		onHideCustomView();
	}

	/**
	 * Returning false leaves the error unhandled, so MediaPlayer then calls onCompletion, which
	 * leaves full screen.
	 */
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		return false;
	}

	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		// Each button, and cancelling, answers the callback once, with retain false so the choice
		// is not remembered for that origin. Dismissing the dialog counts as refusal.
		new AlertDialog.Builder(activity)
				.setMessage(origin + " 请求获取您的位置信息")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						callback.invoke(origin, false, false);
					}
				}).show();
	}

	public void onHideCustomView() {
		// Later calls, such as onCompletion after a manual hide, return here and change nothing.
		if (!customViewShowing) {
			return;
		}

		this.contentContainer.setVisibility(View.GONE);
		this.contentContainer.removeView(this.customView);
		this.contentView.setVisibility(View.VISIBLE);

		// Notifying the callback tells the WebView that its full-screen view has been removed.
		if (this.customViewCallback != null) {
			this.customViewCallback.onCustomViewHidden();
		}
		this.customViewShowing = false;
		this.customView = null;
		this.customViewCallback = null;
	}

	public void onPrepared(MediaPlayer mediaPlayer) {
		if (this.loadingView != null) {
			this.loadingView.setVisibility(View.GONE);
		}
	}

	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(newProgress);
		}
	}

	public void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
		super.onReceivedTitle(view, title);
	}

	/**
	 * The requested orientation is ignored; this is handled like the two-argument form.
	 */
	public void onShowCustomView(View view,
			int requestedOrientation,
			WebChromeClient.CustomViewCallback callback) {
		onShowCustomView(view, callback);
	}

	public void onShowCustomView(View view,
			WebChromeClient.CustomViewCallback callback) {
		// Views other than a FrameLayout are ignored, and nothing is shown.
		if (!(view instanceof FrameLayout)) {
			return;
		}

		FrameLayout frameLayout = (FrameLayout) view;

		// The focused child is how a native VideoView inside the frame is found.
		View focusedChild = frameLayout.getFocusedChild();

		this.customViewShowing = true;
		this.customView = frameLayout;
		this.customViewCallback = callback;

		this.contentView.setVisibility(View.GONE);

		// MATCH_PARENT makes the video frame fill contentContainer.
		this.contentContainer.addView(this.customView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));

		this.contentContainer.setVisibility(View.VISIBLE);

		if ((focusedChild instanceof VideoView)) {

			VideoView videoView = (VideoView) focusedChild;
			videoView.setOnPreparedListener(this);

			videoView.setOnCompletionListener(this);
			videoView.setOnErrorListener(this);
		} else if (this.webView != null && this.webView.getSettings()
				.getJavaScriptEnabled()) {
			// With no native VideoView and JavaScript enabled, a script runs in the page. If the
			// page has a video element, the first one gets an 'ended' listener that removes itself
			// and calls notifyVideoEnd on _VideoEnabledWebView. That object must be exposed to the
			// page for the call to work.
			String str = "javascript:";
			String youtubeVideoCheckerJS = str
					+ "_ytrp_html5_video = document.getElementsByTagName('video')[0];";

			youtubeVideoCheckerJS += "if (_ytrp_html5_video !== undefined) {";
			youtubeVideoCheckerJS += "function _ytrp_html5_video_ended() {";

			youtubeVideoCheckerJS += "_ytrp_html5_video.removeEventListener('ended', _ytrp_html5_video_ended);";
			youtubeVideoCheckerJS += "_VideoEnabledWebView.notifyVideoEnd();";
			youtubeVideoCheckerJS += "}";
			youtubeVideoCheckerJS += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
			youtubeVideoCheckerJS += "}";
			// loadUrl with a "javascript:" URL runs the script in the current page without
			// navigating away.
			this.webView.loadUrl(youtubeVideoCheckerJS);
		}
	}
}
