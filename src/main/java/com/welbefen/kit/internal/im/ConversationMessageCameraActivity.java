/*
 * Records a short portrait video with the device camera into the video cache directory and returns
 * the video path plus a saved JPEG thumbnail path. When cameraPending is set, startRecording
 * reopens the camera and runs configureRecorder then prepareRecorder before starting
 * MediaRecorder, and a timer handler drives updateRecordingUi with the elapsed seconds.
 * stopRecording releases the recorder, and resetRecording switches the screen to review mode with
 * a thumbnail, duration and file size. sendResult writes the thumbnail and returns RESULT_OK. The
 * shared state is recording, seconds, videoFile, videoTime, cameraPending and thumbnail, and the
 * listener objects receive this activity to act on it.
 */
package com.welbefen.kit.internal.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.CachePaths;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ConversationMessageCameraActivity
		extends BaseActivity {
	private ImageButton cancelButton = null;
	Button saveButton = null;
	private ImageButton controlButton = null;
	private Button sendButton = null;
	private ImageView recordingIcon = null;
	private TextView recordedTimeView = null;
	private TextView startHintView = null;
	private TextView timeLimitView = null;
	private ImageButton playButton = null;
	private TextView lengthView = null;
	private TextView sizeView = null;
	private SurfaceView cameraSurface = null;
	private ImageView playView = null;
	private MediaRecorder mediaRecorder = null;
	private SurfaceHolder surfaceHolder = null;
	/**
	 * Set before MediaRecorder.start and cleared if start throws or when stopRecording stops the
	 * recorder.
	 */
	boolean recording = false;
	Handler timerHandler = new CameraRecordTimerHandler(this);
	private Bitmap thumbnail = null;
	/**
	 * Elapsed recording seconds, read by formatTime and the limit text; resetRecording captures it
	 * into videoTime before zeroing it.
	 */
	int seconds = 0;
	private boolean iconLit = true;
	Camera camera = null;
	File videoFile = null;
	/**
	 * Null means no finished recording exists; confirmExit relies on this to choose between
	 * silently deleting and asking first.
	 */
	String videoTime = null;
	/**
	 * When true, startRecording builds a fresh camera and recorder; configureRecorder clears it
	 * after a setup.
	 */
	boolean cameraPending = false;
	private int resultCode = RESULT_CANCELED;
	private Intent resultIntent = new Intent();
	boolean recordDone = false;

	private void bindViews() {
		this.cancelButton = ((ImageButton) findViewById(R.id.videorecord_cancel));
		this.saveButton = ((Button) findViewById(R.id.videorecord_save_btn));
		this.controlButton = ((ImageButton) findViewById(R.id.videorecord_control_btn));
		this.sendButton = ((Button) findViewById(R.id.videorecord_send));
		this.recordingIcon = ((ImageView) findViewById(R.id.video_recorder_recording_icon));
		this.recordedTimeView = ((TextView) findViewById(R.id.video_recorder_recorded_time));
		this.startHintView = ((TextView) findViewById(R.id.videorecord_start_hint));
		this.timeLimitView = ((TextView) findViewById(R.id.videorecord_time_limit_tv));
		this.playButton = ((ImageButton) findViewById(R.id.video_play_btn));
		this.cameraSurface = ((SurfaceView) findViewById(R.id.surface_camera));
		this.playView = ((ImageView) findViewById(R.id.video_recorder_play_view));
		this.lengthView = ((TextView) findViewById(R.id.video_recorder_length));
		this.sizeView = ((TextView) findViewById(R.id.video_recorder_size));
		this.cancelButton.setOnClickListener(new CameraActionClickListener(this));
		this.surfaceHolder = this.cameraSurface.getHolder();
		this.surfaceHolder.addCallback(new CameraSurfaceCallback(this));
		// 3 is SURFACE_TYPE_PUSH_BUFFERS, which camera preview surfaces needed on older Android
		// versions.
		this.surfaceHolder.setType(3);
		this.controlButton.setOnClickListener(new CameraBackClickListener(this));
		this.saveButton.setOnClickListener(new VideoSaveClickListener(this));
		this.sendButton.setOnClickListener(new CameraSwitchClickListener(this));
	}

	final void startRecording() {
		if (this.cameraPending) {
			try {
				if (this.camera != null) {
					// Any previously held camera is released first because only one client can
					// hold the camera at a time.
					this.camera.release();
					this.camera = null;
				}
				this.camera = Camera.open();
				// Rotates the preview 90 degrees for portrait, and unlock hands the camera over so
				// MediaRecorder.setCamera can use it.
				this.camera.setDisplayOrientation(90);
				this.camera.unlock();
			} catch (Exception e) {
				e.printStackTrace();
				MxKitUtils.showToastText(getApplicationContext(), "无法打开相机，请重新设置或重启手机", Toast.LENGTH_SHORT);
				finish();
			} catch (Throwable t) {
				t.printStackTrace();
				MxKitUtils.showToastText(getApplicationContext(), "无法打开相机，请重新设置或重启手机", Toast.LENGTH_SHORT);
				finish();
			}
			try {
				configureRecorder();
				prepareRecorder();
			} catch (Exception e) {
				e.printStackTrace();
				MxKitUtils.showToastText(getApplicationContext(), "无法打开相机，请重新设置或重启手机", Toast.LENGTH_SHORT);
				finish();
			}
		}
		// The flag is raised before the one-second pause on the calling thread; if start then
		// throws, it is lowered and the UI is left unchanged.
		this.recording = true;
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();

		}
		try {
			this.mediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			this.recording = false;
			return;
		}
		// Cancel and control stay disabled while recording; updateRecordingUi re-enables control
		// once at least 2 seconds have passed.
		this.cancelButton.setEnabled(false);
		this.startHintView.setVisibility(View.GONE);
		this.controlButton.setEnabled(false);
		// The timer is kicked off with message 0 only while under the 30-second limit.
		if (this.seconds < 30) {
			this.timerHandler.sendEmptyMessage(0);
		}
		this.sendButton.setVisibility(View.GONE);
		this.playButton.setVisibility(View.GONE);
		this.saveButton.setVisibility(View.GONE);
	}

	/**
	 * Each call toggles the icon between lit and normal, so repeated ticks make it blink.
	 */
	final void updateRecordingUi() {
		this.recordedTimeView.setText(formatTime());
		if (this.iconLit) {
			this.recordingIcon.setImageResource(R.drawable.mx_recording_icon_light);
			this.iconLit = false;
		} else {
			this.recordingIcon.setImageResource(R.drawable.mx_recording_icon_nor);
			this.iconLit = true;
		}
		String limitText;
		// From 15 seconds on it shows the time left, computed as 30 minus seconds; at 18 seconds
		// that is 12.
		if (this.seconds >= 15) {
			limitText = String.format(getString(R.string.mx_videorecord_time_limit), new Object[] {
					Integer.valueOf(30 - this.seconds)
			});
			this.timeLimitView.setText(limitText);
			this.timeLimitView.setVisibility(View.VISIBLE);
		} else {
			this.timeLimitView.setVisibility(View.GONE);
		}
		// Enables control only on the first tick at or after 2 seconds, since the isEnabled check
		// skips it afterwards.
		if ((this.seconds >= 2) && (!this.controlButton.isEnabled())) {
			this.controlButton.setEnabled(true);
			this.controlButton.setImageResource(R.drawable.mx_btn_video_recording);
		}
	}

	final void stopRecording() {
		// stop is called only after a start, while reset and release run whenever a recorder
		// exists. The field is then nulled so a released recorder is never touched again.
		if (this.recording) {
			if (this.mediaRecorder != null) {
				this.mediaRecorder.stop();
			}
			this.recording = false;
		}
		if (this.mediaRecorder != null) {
			this.mediaRecorder.reset();
			this.mediaRecorder.release();
			this.mediaRecorder = null;
		}
		this.cancelButton.setEnabled(true);
	}

	/**
	 * Order matters here: videoTime is captured from seconds before seconds is zeroed, so stopping
	 * at 12 seconds stores "0:12". updateRecordingUi then shows 0:00 and hides the limit text.
	 */
	final void resetRecording() {
		stopRecording();
		this.controlButton.setImageResource(R.drawable.mx_video_recorder_start_btn);
		this.iconLit = true;
		this.videoTime = formatTime();
		this.seconds = 0;
		updateRecordingUi();
		this.sendButton.setVisibility(View.VISIBLE);
		this.playButton.setVisibility(View.VISIBLE);
		this.saveButton.setVisibility(View.VISIBLE);
		this.saveButton.setEnabled(true);
		this.recordDone = false;
		// The previous bitmap is recycled before being replaced; the new thumbnail needs videoFile
		// to be set.
		if (this.thumbnail != null) {
			this.thumbnail.recycle();
		}
		// This thumbnail is later also written out by saveThumbnail.
		this.thumbnail = ThumbnailUtils.createVideoThumbnail(this.videoFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
		this.playView.setImageBitmap(this.thumbnail);
		this.recordedTimeView.setVisibility(View.GONE);
		this.recordingIcon.setVisibility(View.GONE);
		this.lengthView.setVisibility(View.VISIBLE);
		this.lengthView.setText(this.videoTime);
		this.sizeView.setVisibility(View.VISIBLE);
		this.sizeView.setText(MxKitUtils.formatFileSize(this.videoFile.length()));
		this.playButton.setOnClickListener(new CameraPreviewClickListener(this));
	}

	/**
	 * Writes the current thumbnail as JPEG at quality 30 to a file named "thumbail_" plus the
	 * current milliseconds in the thumbnail directory, then recycles the bitmap and returns the
	 * file's path.
	 */
	private String saveThumbnail() {
		File thumbnailFile = new File(CachePaths.getVideoThumbnailDir(),
				"thumbail_" + System.currentTimeMillis());
		FileOutputStream outputStream = null;
		try {
			thumbnailFile.createNewFile();
			outputStream = new FileOutputStream(thumbnailFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.thumbnail.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
		try {
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.thumbnail.recycle();
		return thumbnailFile.getAbsolutePath();
	}

	/**
	 * Hides the review widgets and nulls videoTime to mark that no finished recording exists yet.
	 */
	final void configureRecorder() {
		this.playView.setVisibility(View.GONE);
		this.playButton.setVisibility(View.GONE);
		this.lengthView.setVisibility(View.GONE);
		this.sizeView.setVisibility(View.GONE);
		this.saveButton.setVisibility(View.GONE);
		this.sendButton.setVisibility(View.GONE);
		this.startHintView.setVisibility(View.VISIBLE);
		this.recordedTimeView.setVisibility(View.VISIBLE);
		this.recordingIcon.setVisibility(View.VISIBLE);
		this.videoTime = null;

		this.mediaRecorder = new MediaRecorder();
		this.mediaRecorder.setCamera(this.camera);
		// MediaRecorder requires this setter order: sources, then output format, then encoders,
		// output file and limits, before prepare. Audio is 16 kHz at 24 kbps, and video is 1.3
		// Mbps at 30 fps.
		this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		this.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		this.mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		this.mediaRecorder.setAudioSamplingRate(16000);
		this.mediaRecorder.setAudioEncodingBitRate(24000);
		this.mediaRecorder.setVideoEncodingBitRate(1300000);
		this.mediaRecorder.setVideoFrameRate(30);
		// Any earlier video file is deleted before a new one named by the current milliseconds is
		// created.
		if ((this.videoFile != null) && (this.videoFile.exists())) {
			this.videoFile.delete();
		}
		this.videoFile = new File(CachePaths.getVideoCacheDir(), System.currentTimeMillis() + ".mp4");
		try {
			this.videoFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.mediaRecorder.setOutputFile(this.videoFile.getAbsolutePath());
		// 30000 ms matches the 30-second UI limit, and 5242880 bytes is 5 MiB; the info listener
		// is told when either limit is reached.
		this.mediaRecorder.setMaxDuration(30000);
		this.mediaRecorder.setMaxFileSize(5242880L);
		this.mediaRecorder.setOnInfoListener(new CameraRecorderInfoListener(this));
		this.cameraPending = false;
	}

	/**
	 * Sets the preview surface before prepare, as MediaRecorder requires. The orientation hint of
	 * 90 tags the output file for portrait playback, and any failure finishes the activity.
	 */
	final void prepareRecorder() {
		try {
			this.mediaRecorder.setPreviewDisplay(this.surfaceHolder.getSurface());
		} catch (Exception e) {
			e.printStackTrace();
			MxKitUtils.showToastText(getApplicationContext(), "无法打开相机，请重新设置或重启手机", Toast.LENGTH_SHORT);
			finish();
		}
		try {
			this.mediaRecorder.setOrientationHint(90);
			this.mediaRecorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			finish();
		} catch (IOException e) {
			e.printStackTrace();
			finish();
		}
	}

	final void confirmExit() {
		// Ignored while recording. With no finished video, any partial file is deleted and the
		// screen closes; otherwise a dialog asks before discarding.
		if (!this.recording) {
			if (this.videoTime == null) {
				if ((this.videoFile != null) && (this.videoFile.exists())) {
					this.videoFile.delete();
				}
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.mx_ask_delete_record);
				builder.setPositiveButton(R.string.mx_ok, new CameraDiscardConfirmListener(this));

				builder.setNegativeButton(R.string.mx_cancel, new CameraDialogDismissListener(this));
				builder.create().show();
			}
		}
	}

	/**
	 * Minutes are always 0 and seconds are zero-padded: 7 gives "0:07" and 23 gives "0:23".
	 */
	private String formatTime() {
		if (this.seconds < 10) {
			return "0:0" + this.seconds;
		}
		return "0:" + this.seconds;
	}

	/**
	 * Returns the video path under "send_file_path" and the thumbnail path under "thumbail_path".
	 * saveThumbnail needs a thumbnail, which only resetRecording creates.
	 */
	final void sendResult() {
		this.resultIntent.putExtra("send_file_path", this.videoFile.getAbsolutePath());
		this.resultIntent.putExtra("thumbail_path", saveThumbnail());
		this.resultCode = RESULT_OK;
		setResult(this.resultCode, this.resultIntent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK reply for request 10001 sends the current video back to this activity's
		// caller.
		if ((requestCode == 10001) && (resultCode == RESULT_OK)) {
			sendResult();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_video_recorder);
		bindViews();
		// With seconds at 0, this first call shows 0:00 and hides the limit text.
		updateRecordingUi();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
			// Back is always consumed; confirmExit does nothing while a recording is running.
			case KeyEvent.KEYCODE_BACK:
				confirmExit();
				handled = true;
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
