package com.dortefen.crm.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.activity.BIMainActivity;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.util.AccessControlUtil;
import com.dortefen.crm.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The login screen: after login a tapped push notification opens its own screen (else the client
 * tab), repeated wrong passwords bring up the captcha, and the access list that the login's reply
 * encrypts with the application key grants its permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class CRMLoginActivityTest {

	private static CRMLoginActivity open() {
		return Robolectric.buildActivity(CRMLoginActivity.class).setup().get();
	}

	@Test
	public void pushNotificationOpensItsScreenAfterLogin() {
		CRMLoginActivity activity = open();

		activity.handlePushData("{\"lineType\":\"8\",\"type\":\"1\",\"content\":\"BI\"}");

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BIMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginWithoutPushGoesToTheClientTab() {
		CRMLoginActivity activity = open();

		activity.handlePushData(null);

		assertEquals(ClientTabActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginForAShareFinishesWithoutCrash() {
		Intent share = new Intent().putExtra("start_type_app2app", true).putExtra("app2app_data_type", 0);
		CRMLoginActivity activity = Robolectric.buildActivity(CRMLoginActivity.class, share).setup().get();

		activity.handleLoginResult("zhangsan");

		assertTrue(activity.isFinishing());
	}

	@Test
	public void captchaShowsOnlyAfterThreeWrongPasswords() {
		CRMLoginActivity activity = open();
		View captcha = activity.findViewById(R.id.verify_code_layout);
		String wrong = "{\"res_code\":\"-1008041\",\"res_message\":\"密码错误\"}";

		activity.onErrorResponse(new BusinessError(wrong));
		activity.onErrorResponse(new BusinessError(wrong));
		assertEquals(View.GONE, captcha.getVisibility());

		activity.onErrorResponse(new BusinessError(wrong));
		assertEquals(View.VISIBLE, captcha.getVisibility());
	}

	@Test
	public void encryptedAccessListOfTheLoginGrantsItsPermissions() throws Exception {
		CRMLoginActivity activity = open();
		String acl = AccessControlUtil.encrypt("dortefen-crm-key", "a|b|c");

		new UserInfoResponseListener(activity).onResponse("{\"res_code\":\"0\",\"data\":{\"token\":\"t1\","
				+ "\"ownerId\":\"u1\",\"loginCode\":\"lc1\",\"lineACL\":\"" + acl + "\"}}");

		assertTrue(StringUtils.hasPermission("b"));
		assertFalse(StringUtils.hasPermission("d"));
	}
}
