package com.dortefen.crm.qc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.qc.idc.IDCActivity;
import com.dortefen.crm.qc.iqc.IQCNormalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The qualification screen of a site account: an account that has submitted nothing is offered the
 * real-name form (titled 实名认证) to fill in and the licence form. The real-name form, handed a new
 * intent, shows what that intent asks and keeps what the user has entered; so does this screen show
 * and hand on the user of a new intent.
 */
@RunWith(RobolectricTestRunner.class)
public class QcMainActivityTest {

	@Test
	public void anAccountWithoutSubmissionsIsOfferedBothForms() {
		WubaUser user = new WubaUser();
		user.setUserIdOf58("58002");
		user.setUserNameOf58("wangjing_edu");
		user.setAuthUserState("");
		user.setLicenseState("");
		QcMainActivity activity = Robolectric.buildActivity(QcMainActivity.class, new Intent().putExtra("data", user)).setup().get();
		assertEquals("实名认证", activity.idText.getText().toString());

		activity.findViewById(R.id.wuba_qc_main_id_layout).performClick();
		Intent form = shadowOf(activity).getNextStartedActivity();
		assertEquals(IDCActivity.class.getName(), form.getComponent().getClassName());
		assertTrue(form.getBooleanExtra("editable", false));
		IDCActivity idc = Robolectric.buildActivity(IDCActivity.class, form).setup().get();
		assertEquals("实名认证", idc.getTitleBar().getMiddleTex().getText().toString());
		activity.findViewById(R.id.wuba_qc_main_iqc_layout).performClick();
		assertEquals(IQCNormalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aNewIntentShowsItsUser() {
		WubaUser first = new WubaUser();
		first.setUserIdOf58("58002");
		first.setUserNameOf58("wangjing_edu");
		first.setAuthUserState("");
		WubaUser second = new WubaUser();
		second.setUserIdOf58("58001");
		second.setUserNameOf58("tiantian_cy");
		second.setAuthUserState("1");
		ActivityController<QcMainActivity> controller = Robolectric.buildActivity(QcMainActivity.class,
				new Intent().putExtra("data", first)).setup();
		controller.newIntent(new Intent().putExtra("data", second));
		QcMainActivity activity = controller.get();
		assertEquals("已认证", activity.idText.getText().toString());

		activity.findViewById(R.id.wuba_qc_main_id_layout).performClick();
		WubaUser shown = (WubaUser) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data");
		assertEquals("58001", shown.getUserIdOf58());
	}

	@Test
	public void realNameFormBindsANewIntentAndKeepsTheEntries() {
		WubaUser user = new WubaUser();
		user.setUserIdOf58("58002");
		user.setUserNameOf58("wangjing_edu");
		ActivityController<IDCActivity> controller = Robolectric.buildActivity(IDCActivity.class,
				new Intent().putExtra("data", user).putExtra("editable", true)).setup();
		IDCActivity idc = controller.get();
		((EditText) idc.findViewById(R.id.wuba_idc_content_name)).setText("王静");

		Intent again = new Intent().putExtra("data", user).putExtra("editable", false);
		controller.newIntent(again);
		assertSame(again, idc.getIntent());
		assertEquals(View.GONE, idc.findViewById(R.id.wuba_idc_btn_submit).getVisibility());
		assertEquals("王静", ((EditText) idc.findViewById(R.id.wuba_idc_content_name)).getText().toString());
	}
}
