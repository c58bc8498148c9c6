package com.dortefen.crm.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.so.upload.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The manual entry of a shared opportunity: the upload's answer closes the form, and no timeout
 * toast follows 8 s later; the upload goes over https; a new intent shows its own opportunity; an
 * account without product lines can open the form.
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
		Intent upload = shadowOf(activity).getNextStartedService();
		assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
		assertTrue(upload.getStringExtra("url").startsWith("https://"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UploadService.getActionBroadcast())
				.putExtra("status", UploadService.STATUS_COMPLETED).putExtra("serverResponseCode", 200)
				.putExtra("serverResponseMessage", "{\"res_code\":\"0\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals("恭喜你，商机录入成功！", ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals("恭喜你，商机录入成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newIntentShowsItsOpportunity() {
		OpportunityBean first = new OpportunityBean();
		first.setCompanyName("北京星河贸易");
		OpportunityBean second = new OpportunityBean();
		second.setCompanyName("上海新程科技");
		ActivityController<SoManualActivity> controller = Robolectric.buildActivity(SoManualActivity.class,
				new Intent().putExtra("data", first)).setup();

		controller.newIntent(new Intent().putExtra("data", second));
		assertEquals("上海新程科技",
				((TextView) controller.get().findViewById(R.id.so_manual_merchant_name_et)).getText().toString());
	}

	@Test
	public void anAccountWithoutProductLinesOpensTheForm() throws Exception {
		PrefStore.saveSetting(MisPrefSettings.PRODUCT_LINES, "[]", true);
		OpportunityBean opp = new OpportunityBean();
		opp.setCompanyName("北京星河贸易");
		SoManualActivity activity = Robolectric.buildActivity(SoManualActivity.class,
				new Intent().putExtra("data", opp).putExtra("isFromCrm", true)).setup().get();
		assertEquals("北京星河贸易",
				((TextView) activity.findViewById(R.id.so_manual_merchant_name_et)).getText().toString());
	}
}
