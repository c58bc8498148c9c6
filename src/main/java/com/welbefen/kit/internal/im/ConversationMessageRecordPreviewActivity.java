/*
 * Plays a recorded or received video, downloading it into the video cache first when the local
 * file is missing. onCreate reads the file name, path and flags from the intent, resolves
 * videoFile, and sets needsDownload from whether that file exists. It then calls initViews, which
 * wires the listener objects and either starts the download through FileDownloadManager or shows
 * the local file size. startPlayback builds a MediaPlayer on the surface the first time and starts
 * it. isPreview, cancelable and alreadySaved decide which buttons show or are enabled, and
 * handleCancel chooses between a delete prompt and a plain exit.
 */
package com.welbefen.kit.internal.im;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.CachePaths;
import com.welbefen.kit.FileDownloadManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ConversationMessageRecordPreviewActivity
		extends BaseActivity {
	FileDownloadManager downloader;
	private ImageButton cancelButton = null;
	Button saveButton = null;
	private Button sendButton = null;
	private Button deleteButton = null;
	ImageButton playButton = null;
	private TextView lengthView = null;
	private TextView sizeView = null;
	private SurfaceView surfaceView = null;
	ImageView playView = null;
	LinearLayout downloadMask = null;
	ImageView downloadingIcon = null;
	MediaPlayer mediaPlayer = null;
	private SurfaceHolder surfaceHolder = null;
	private String fileName = null;
	File videoFile = null;
	private String downloadUrl = null;

	/**
	 * -999 is the default when the intent lacks these ids; they are read only when a download is
	 * needed.
	 */
	int messageId = -999;
	int conversationId = -999;
	private double videoLength = 0.0D;
	boolean playing = false;
	boolean completed = false;
	private boolean isPreview = true;
	/**
	 * True when the resolved file is missing; it selects download over showing the local size and
	 * skips the delete prompt in handleCancel.
	 */
	boolean needsDownload = false;
	/**
	 * While false and a download URL is known, handleCancel cancels the download before finishing.
	 */
	boolean downloadDone = false;
	private boolean alreadySaved = false;

	boolean needUpdate = true;

	/**
	 * From the intent: shows delete instead of send, keeps save disabled and skips the delete
	 * prompt.
	 */
	private boolean cancelable = false;
	int fileIndex = -1;
	private int resultCode = RESULT_CANCELED;

	private void initViews() {
		this.cancelButton = ((ImageButton) findViewById(R.id.videorecord_cancel));
		this.saveButton = ((Button) findViewById(R.id.videorecord_save_btn));
		this.sendButton = ((Button) findViewById(R.id.videorecord_send));
		this.deleteButton = ((Button) findViewById(R.id.videorecord_delete));
		this.playButton = ((ImageButton) findViewById(R.id.video_play_btn));
		this.surfaceView = ((SurfaceView) findViewById(R.id.surface_camera));
		this.playView = ((ImageView) findViewById(R.id.video_recorder_play_view));
		if ((this.videoFile != null) && (this.videoFile.exists())) {
			// Kind 1 is MINI_KIND; a thumbnail is shown only when the file already exists locally.
			Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(this.videoFile.getAbsolutePath(), 1);
			this.playView.setImageBitmap(thumbnail);
			this.playView.setVisibility(View.VISIBLE);
		}
		this.downloadMask = ((LinearLayout) findViewById(R.id.download_mask));
		this.downloadingIcon = ((ImageView) findViewById(R.id.downloading));
		this.lengthView = ((TextView) findViewById(R.id.video_recorder_length));
		this.sizeView = ((TextView) findViewById(R.id.video_recorder_size));
		if (this.cancelable) {
			this.deleteButton.setVisibility(View.VISIBLE);
			this.sendButton.setVisibility(View.GONE);
		}
		this.cancelButton.setOnClickListener(new PreviewPlayClickListener(this));
		this.deleteButton.setOnClickListener(new PreviewResultClickListener(this));
		this.surfaceHolder = this.surfaceView.getHolder();
		this.surfaceHolder.addCallback(new PreviewSurfaceCallback(this));
		this.surfaceHolder.setType(3);
		this.surfaceView.setOnClickListener(new PreviewPauseToggleListener(this));
		this.saveButton.setOnClickListener(new PreviewSaveClickListener(this));
		this.playButton.setOnClickListener(new PreviewPlayToggleListener(this));
		// The duration text comes straight from the "previewFileLength" extra and is not computed
		// here.
		this.lengthView.setText(getIntent().getStringExtra("previewFileLength"));
		if ((this.videoFile != null) && (this.videoFile.exists())) {
			this.sizeView.setText(MxKitUtils.formatFileSize(this.videoFile.length()));
		}
		if (this.isPreview) {
			this.sendButton.setOnClickListener(new PreviewFooterClickListener(this));
		} else {
			this.sendButton.setVisibility(View.GONE);
		}
		updateSaveButton();
		// The size set above is replaced in both branches: from the "video_length" extra when
		// downloading, otherwise from the local file.
		if (this.needsDownload) {
			this.downloadUrl = getIntent().getStringExtra("video_donwload_url");
			this.messageId = getIntent().getIntExtra("message_id", -999);
			this.conversationId = getIntent().getIntExtra("conversation_id", -999);
			this.videoLength = getIntent().getDoubleExtra("video_length", 0.0D);
			this.sizeView.setText(MxKitUtils.formatFileSize(this.videoLength));
			startDownload();
		} else {
			this.sizeView.setText(MxKitUtils.formatFileSize(this.videoFile.length()));
		}
	}

	/**
	 * Shows the mask with the loading animation and downloads into the video cache directory under
	 * fileName; progress and completion go to the callback object.
	 */
	private void startDownload() {
		this.downloadMask.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.mx_loading);
		this.downloadingIcon.startAnimation(animation);
		this.downloader.downloadFile(this.downloadUrl, this.fileName, CachePaths.getVideoCacheDir() + File.separator, new PreviewLoadCallback(this));
	}

	final void startPlayback() {
		// The player is created and prepared only once, so later calls just resume it. The data
		// source is a file descriptor from a FileInputStream on videoFile.
		if (this.mediaPlayer == null) {
			this.mediaPlayer = new MediaPlayer();
			try {
				this.mediaPlayer.setDisplay(this.surfaceHolder);
			} catch (Exception e) {
				return;
			}
			this.mediaPlayer.setOnCompletionListener(new PreviewCompletionListener(this));
			this.mediaPlayer.setOnErrorListener(new PreviewErrorListener(this));
			try {
				this.mediaPlayer.setDataSource(new FileInputStream(this.videoFile).getFD());
				this.mediaPlayer.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.playing = true;
		this.mediaPlayer.start();
		this.playButton.setVisibility(View.GONE);
		this.playView.setVisibility(View.GONE);
	}

	private void updateSaveButton() {
		// Saving stays disabled when the video is already saved or the screen is cancelable.
		if ((this.alreadySaved) || (this.cancelable)) {
			this.saveButton.setEnabled(false);
		} else {
			this.saveButton.setEnabled(true);
		}
	}

	final void handleCancel() {
		// Only a locally available, non-cancelable preview gets the delete prompt. Every other
		// case cancels an unfinished download with a toast, then finishes.
		if ((this.isPreview) && (!this.needsDownload) && (!this.cancelable)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.mx_ask_delete_record);
			builder.setPositiveButton(R.string.mx_ok, new PreviewDeleteConfirmListener(this));
			builder.setNegativeButton(R.string.mx_cancel, new PreviewDeleteDismissListener(this));
			builder.create().show();
		} else {
			if ((this.downloadUrl != null) && (!"".equals(this.downloadUrl)) && (!this.downloadDone)) {
				this.downloader.cancelDownload(this.downloadUrl);
				MxKitUtils.showToastText(getApplicationContext(), "下载已取消", Toast.LENGTH_SHORT);
			}
			finish();
		}
	}

	/**
	 * Finishes with RESULT_OK and no data intent.
	 */
	final void cancelAndFinish() {
		this.resultCode = RESULT_OK;
		setResult(this.resultCode, null);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_video_recorder_preview);

		this.fileName = getIntent().getStringExtra("fileName");
		this.isPreview = getIntent().getBooleanExtra("is_preview", true);
		this.alreadySaved = getIntent().getBooleanExtra("is_already_saved", false);
		this.needUpdate = getIntent().getBooleanExtra("is_need_update", true);
		this.cancelable = getIntent().getBooleanExtra("INTENT_KEY_CANCELABLE", false);
		this.fileIndex = getIntent().getIntExtra("INTENT_KEY_FILE_INDEX", -1);

		String videoFilePath = getIntent().getStringExtra("previewFilePath");
		// A non-empty fileName wins and points into the video cache; otherwise previewFilePath is
		// used, and with neither the activity finishes before any view or downloader setup.
		if ((this.fileName != null) && (!"".equals(this.fileName))) {
			this.videoFile = new File(CachePaths.getVideoCacheDir() + File.separator + this.fileName);
		} else {
			if ((videoFilePath == null) || ("".equals(videoFilePath))) {
				finish();
				return;
			} else {
				this.videoFile = new File(videoFilePath);
			}
		}
		if ((this.videoFile != null) && (this.videoFile.exists())) {
			this.needsDownload = false;
		} else {
			this.needsDownload = true;
		}
		// The downloader is obtained before initViews because initViews may start a download right
		// away.
		this.downloader = FileDownloadManager.getInstance(this);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
			// Back always goes through handleCancel and is consumed.
			case KeyEvent.KEYCODE_BACK:
				handleCancel();
				handled = true;
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
