package com.dortefen.crm.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.so.upload.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The manual entry of a shared opportunity: the upload's answer closes the form, and no timeout
 * toast follows 8 s later.
 */
@RunWith(RobolectricTestRunner.class)
public class SoManualActivityTest {

	@Test
	public void answeredSubmitShowsNoTimeoutLater() {
		CrmServer.appInFront();
		OpportunityBean opp = new OpportunityBean();
		opp.setCompanyName("北京星河贸易");
		opp.setContactName("王五");
		opp.setPhoneNo("13800138000");
		SoManualActivity activity = Robolectric.buildActivity(SoManualActivity.class,
				new Intent().putExtra("data", opp).putExtra("isFromCrm", true)).setup().get();

		activity.findViewById(R.id.so_manual_submit_btn).performClick();
		assertEquals(UploadService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UploadService.getActionBroadcast())
				.putExtra("status", UploadService.STATUS_COMPLETED).putExtra("serverResponseCode", 200)
				.putExtra("serverResponseMessage", "{\"res_code\":\"0\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals("恭喜你，商机录入成功！", ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals("恭喜你，商机录入成功！", ShadowToast.getTextOfLatestToast());
	}
}
