package com.dortefen.crm.mx;

import android.content.Intent;
import android.os.Bundle;

import com.dortefen.crm.activity.BaseActivity;
import com.welbefen.kit.MXKit;

/**
 * Base of the login and settings screens: a CRM screen that also reports each life-cycle step and
 * each screen start to the kit's {@link MXKit.MXKitLifecycleCallbacks}, so the gesture lock sees
 * these screens as it sees the kit's own.
 */
public class RootActivity extends BaseActivity {

	private MXKit.MXKitLifecycleCallbacks callbacks() {
		return MXKit.getInstance().getLifecycleCallbacks();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (callbacks() != null) {
			callbacks().onActivityCreate(this, savedInstanceState);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (callbacks() != null) {
			callbacks().onActivityStart(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (callbacks() != null) {
			callbacks().onActivityResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (callbacks() != null) {
			callbacks().onActivityPause(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (callbacks() != null) {
			callbacks().onActivityStop(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (callbacks() != null) {
			callbacks().onActivityDestroy(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (callbacks() != null) {
			callbacks().onActivitySaveInstanceState(this, outState);
		}
	}

	@Override
	public void finish() {
		if (callbacks() != null) {
			callbacks().onActivityFinish(this);
		}
		super.finish();
	}

	@Override
	public void startActivity(Intent intent) {
		if (callbacks() != null) {
			callbacks().onStartActivity(this);
		}
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (callbacks() != null) {
			callbacks().onStartActivityForResult(this);
		}
		super.startActivityForResult(intent, requestCode);
	}
}
