package com.dortefen.crm.model.trackof;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.so.upload.UploadService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The clock-in: after the photo, the position's address is looked up and the photo uploaded with
 * the device headers, the device id empty on a phone that gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void photoIsUploadedOnAPhoneWithoutDeviceId() throws Exception {
		server = new CrmServer().reply("/clock/getClockInfoList", "{\"res_code\":\"0\",\"data\":[]}");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		activity.findViewById(R.id.wuba_trackof_track_btn).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		File photo = new File(activity.photoPath);
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), new byte[] {1, 2, 3});
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		activity.locationListener.onReceiveLocation(new BDLocation(39.9088, 116.3976, 10f, null, "北京", 161));
		CrmServer.idleUntil(() -> !activity.uploadReady);

		Intent upload = shadowOf(activity).getNextStartedService();
		assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
		List<String> headers = upload.getStringArrayListExtra("headers");
		assertEquals("", headers.get(headers.indexOf("imei") + 1));
		assertEquals("北京市东城区东长安街", activity.address);
	}

	@Test
	public void fixWithAddressIsUploadedAtOnce() throws Exception {
		server = new CrmServer().reply("/clock/getClockInfoList", "{\"res_code\":\"0\",\"data\":[]}");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		activity.findViewById(R.id.wuba_trackof_track_btn).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		activity.locationListener.onReceiveLocation(new BDLocation(39.9088, 116.3976, 10f, "北京市西城区", "北京", 161));

		Intent upload = shadowOf(activity).getNextStartedService();
		List<String> parameters = upload.getStringArrayListExtra("parameters");
		assertEquals("北京市西城区", parameters.get(parameters.indexOf("addr") + 1));
	}
}
