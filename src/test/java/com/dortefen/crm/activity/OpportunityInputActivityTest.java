package com.dortefen.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The new opportunity form: the upload's answer, here a server error, closes the loading dialog
 * and ends the 30 s timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class OpportunityInputActivityTest {

	@Test
	public void uploadAnswerEndsTheTimeout() throws Exception {
		CrmServer.appInFront();
		PrefStore.saveSetting(MisPrefSettings.PRODUCT_LINES, "[{\"key\":\"55\",\"value\":\"黄页\"}]", true);
		PrefStore.saveSetting(MisPrefSettings.USER_CITIES, "[{\"key\":\"1\",\"value\":\"北京\"}]", true);
		OpportunityBean opp = new OpportunityBean();
		opp.setCompanyName("北京星河贸易");
		opp.setContactName("王五");
		opp.setPhoneNo("13800138000");
		OpportunityInputActivity activity = Robolectric.buildActivity(OpportunityInputActivity.class,
				new Intent().putExtra("data", opp)).setup().get();

		activity.findViewById(R.id.submit_btn).performClick();
		assertEquals(UploadService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UploadService.getActionBroadcast())
				.putExtra("status", UploadService.STATUS_COMPLETED).putExtra("serverResponseCode", 500)
				.putExtra("serverResponseMessage", "busy"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("录入失败！busy", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.timeoutHandler.hasMessages(17));
	}

	@Test
	public void emptyProductLineListOpensTheFormWithoutOne() throws Exception {
		PrefStore.saveSetting(MisPrefSettings.PRODUCT_LINES, "[]", true);
		PrefStore.saveSetting(MisPrefSettings.USER_CITIES, "[{\"key\":\"1\",\"value\":\"北京\"}]", true);
		OpportunityInputActivity activity = Robolectric.buildActivity(OpportunityInputActivity.class,
				new Intent().putExtra("data", new OpportunityBean())).setup().get();

		assertEquals("", ((TextView) activity.findViewById(R.id.product_line_tv)).getText().toString());
		assertEquals("北京", ((TextView) activity.findViewById(R.id.all_city_tv)).getText().toString());
	}
}
