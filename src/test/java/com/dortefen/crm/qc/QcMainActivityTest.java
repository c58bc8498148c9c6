package com.dortefen.crm.qc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.qc.idc.IDCActivity;
import com.dortefen.crm.qc.iqc.IQCNormalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The qualification screen of a site account: an account that has submitted nothing is offered the
 * real-name form (titled 实名认证) to fill in and the licence form.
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
}
