package com.dortefen.crm.model.crm;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.qc.in.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Licence and identity checks of a client's 58 accounts: the state codes in the user list reply
 * become passed, pending, failed or not submitted, shown under their names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WubaUserTest {

	@Test
	public void stateCodesFromTheUserListBecomeStatuses() {
		Context ctx = RuntimeEnvironment.getApplication();
		List<WubaUser> users = JSON.parseArray("[{\"userNameOf58\":\"a\",\"licenseState\":\"4\",\"authUserState\":\"3\"},"
				+ "{\"userNameOf58\":\"b\",\"licenseState\":\"-1\",\"authUserState\":\"2\"},"
				+ "{\"userNameOf58\":\"c\",\"licenseState\":\"8\"}]", WubaUser.class);
		for (WubaUser user : users) {
			user.init();
		}

		assertEquals(Status.Success, users.get(0).getLicenseStatus());
		assertEquals(Status.Dealing, users.get(0).getAuthStatus());
		assertEquals(Status.Fault, users.get(1).getLicenseStatus());
		assertEquals(Status.Fault, users.get(1).getAuthStatus());
		assertEquals(Status.Dealing, users.get(2).getLicenseStatus());
		assertEquals(Status.Initial, users.get(2).getAuthStatus());
		assertEquals("未通过", users.get(1).getStatusName(ctx, users.get(1).getLicenseStatus()));
		assertEquals("未提交", users.get(2).getStatusName(ctx, users.get(2).getAuthStatus()));
	}
}
