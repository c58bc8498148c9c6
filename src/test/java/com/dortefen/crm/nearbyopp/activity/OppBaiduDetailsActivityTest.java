package com.dortefen.crm.nearbyopp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.bean.OppDetailBean;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An opportunity's details: its owner, confirming the dial prompt, gets the last contact's number
 * offered for a free call, with the loading dialog gone.
 */
@RunWith(RobolectricTestRunner.class)
public class OppBaiduDetailsActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void theOwnerConfirmingTheDialGetsTheLastContact() throws Exception {
		server = new CrmServer().reply("/aroundOpp/getOpportunityStatusForOP",
				"{\"res_code\":\"0\",\"data\":{\"hasBind\":\"1\",\"oaName\":\"zhangsan\",\"oppId\":\"21\",\"conPhoneNo\":\"13800001111\"}}")
				.reply("/opportunity/getLastContactPhoneInfo",
						"{\"res_code\":\"0\",\"data\":{\"phoneNo\":\"13900002222\",\"contactName\":\"王磊\"}}");
		PrefStore.saveSetting(MisPrefSettings.USER_NAME, "zhangsan", true);
		PrefStore.saveSetting(MisPrefSettings.USER_CITIES, "[{\"key\":\"1\",\"value\":\"北京\"}]", true);
		PrefStore.saveSetting(MisPrefSettings.PRODUCT_LINES, "[{\"key\":\"2\",\"value\":\"黄页\"}]", true);
		OppDetailBean opp = new OppDetailBean();
		opp.uid = "21";
		opp.oppName = "国贸";
		OppBaiduDetailsActivity activity = Robolectric.buildActivity(OppBaiduDetailsActivity.class,
				new Intent().putExtra("data", opp).putExtra("id", "21")).setup().get();

		CrmServer.touch(activity.findViewById(R.id.nearby_opp_details_create_btn));
		CrmServer.idleUntil(() -> message() != null && message().startsWith("是否拨打电话"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		CrmServer.idleUntil(() -> message() != null && message().startsWith("确认免费拨打"));

		assertEquals("确认免费拨打 王磊 13900002222？", message());
		assertNull(activity.mLoadingDialog);
	}

	private static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message);
		return message == null ? null : message.getText().toString();
	}
}
