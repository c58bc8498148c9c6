package com.dortefen.crm.nearbyopp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.view.OppDetailCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A nearby CRM record's detail: tapping one's own name on a follow-up says one can't chat with
 * oneself.
 */
@RunWith(RobolectricTestRunner.class)
public class OppCRMDetailAcrivityTest {

	@Test
	public void ownNameOnAFollowUpSaysNoChatWithOneself() throws Exception {
		CrmServer server = new CrmServer().reply("/aroundOpp/getOppFollowUpPage25",
				"{\"res_code\":\"0\",\"data\":[{\"title\":\"拜访\",\"createdByName\":\"张三\",\"createdByBspId\":\"1001\"}]}");
		PrefStore.saveSetting(MisPrefSettings.BSP_ID, "1001", true);
		BaseInfo info = new BaseInfo();
		info.setOpportunityId("5005");
		info.setCrm25(1);
		ActivityController<OppCRMDetailAcrivity> controller = Robolectric.buildActivity(OppCRMDetailAcrivity.class,
				new Intent().putExtra("action_opp_base_info", info)).setup().visible();
		try {
			OppCRMDetailAcrivity activity = controller.get();
			ListView list = (ListView) activity.findViewById(R.id.opp_container);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			CrmServer.idleUntil(() -> {
				list.setSelection(3);
				return list.getChildAt(0).findViewById(R.id.cell) != null;
			});
			((OppDetailCellView) list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.cell)).getHeaderLayout().performClick();
			CrmServer.idleUntil(() -> list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.follow_name_txt) != null);

			list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.follow_name_txt).performClick();
			CrmServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

			TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
			assertEquals("不能与自己聊天", message.getText().toString());
		} finally {
			controller.pause().stop().destroy();
			server.stop();
		}
	}

	@Test
	public void aStageReplyThatIsNotJsonOnlyClosesTheLoadingDialog() throws Exception {
		CrmServer server = new CrmServer().reply("/opportunity/getLastStageDetailByStageId", "<html>502 Bad Gateway</html>");
		PrefStore.saveSetting(MisPrefSettings.CRM_OWNERID, "2001", true);
		BaseInfo info = new BaseInfo();
		info.setOpportunityId("5005");
		info.setOwnerId("2001");
		info.setOpportunityStage("20%");
		info.setCrm25(1);
		info.setStageId(4);
		ActivityController<OppCRMDetailAcrivity> controller = Robolectric.buildActivity(OppCRMDetailAcrivity.class,
				new Intent().putExtra("action_opp_base_info", info)).setup().visible();
		try {
			OppCRMDetailAcrivity activity = controller.get();
			activity.findViewById(R.id.follow_btn).performClick();
			CrmServer.idleUntil(() -> server.request("/opportunity/getLastStageDetailByStageId") != null && activity.mLoadingDialog == null);

			assertNull(activity.mLoadingDialog);
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			controller.pause().stop().destroy();
			server.stop();
		}
	}

	@Test
	public void aRepertoryReplyWithoutDataClosesTheLoadingDialog() throws Exception {
		CrmServer server = new CrmServer().reply("/opportunity/getRepertoryInfo", "{\"res_code\":\"0\"}");
		PrefStore.saveSetting(MisPrefSettings.CRM_OWNERID, "2001", true);
		BaseInfo info = new BaseInfo();
		info.setOpportunityId("5005");
		info.setOwnerId("2001");
		info.setOpportunityStage("60%");
		ActivityController<OppCRMDetailAcrivity> controller = Robolectric.buildActivity(OppCRMDetailAcrivity.class,
				new Intent().putExtra("action_opp_base_info", info)).setup().visible();
		try {
			OppCRMDetailAcrivity activity = controller.get();
			activity.findViewById(R.id.transfer_btn).performClick();
			CrmServer.idleUntil(() -> server.request("/opportunity/getRepertoryInfo") != null && activity.mLoadingDialog == null);

			assertNull(activity.mLoadingDialog);
		} finally {
			controller.pause().stop().destroy();
			server.stop();
		}
	}
}
