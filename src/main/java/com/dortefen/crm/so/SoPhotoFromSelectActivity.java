package com.dortefen.crm.so;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dortefen.crm.R;

/**
 * Bottom choice of where a photo comes from: the album ("from" 0) or the camera ("from" 1). The
 * caller's "position" goes back unchanged, so it knows which picture slot to fill.
 */
public class SoPhotoFromSelectActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.so_photo_from_select);
		setButton(R.id.photo_album_btn, "从相册选择");
		setButton(R.id.photo_camera_btn, "拍照");
		setButton(R.id.photo_cancel_btn, "取消");
	}

	private void setButton(int id, String text) {
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_album_btn:
			choose(0);
			break;
		case R.id.photo_camera_btn:
			choose(1);
			break;
		default:
			finish();
			break;
		}
	}

	private void choose(int from) {
		Intent data = new Intent();
		data.putExtra("from", from);
		data.putExtra("position", getIntent().getIntExtra("position", -1));
		setResult(RESULT_OK, data);
		finish();
	}
}
