package com.welbefen.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.mx.CRMLoginActivity;
import com.dortefen.crm.mx.ClientTabActivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.SystemWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The kit's login against its server: a token reply stores the token and account and reports
 * success; a refusal reports the server's message; a verification step opens its page; a call
 * refused once the account has logged in elsewhere signs the user out to login.
 */
@RunWith(RobolectricTestRunner.class)
public class MXKitLoginTest {

	private CrmServer server;
	private volatile String outcome;
	private volatile MXError failure;
	private CRMLoginActivity login;

	@After
	public void tearDown() {
		server.stop();
	}

	private void login(String reply, int status) throws Exception {
		server = new CrmServer().reply("/oauth2/token", status, reply);
		server.startKit();
		login = Robolectric.buildActivity(CRMLoginActivity.class).setup().get();
		MXKit.getInstance().loginMXKit(login, "zhang", "pw1", new MXKit.MXKitLoginListener() {
			@Override
			public void onSuccess() {
				outcome = "success";
			}

			@Override
			public void onFail(MXError error) {
				failure = error;
				outcome = "fail";
			}
		});
		CrmServer.idleUntil(() -> outcome != null || shadowOf(login).peekNextStartedActivity() != null);
	}

	@Test
	public void tokenReplyLogsInAndKeepsTheAccount() throws Exception {
		login("{\"access_token\":\"t1\",\"token_type\":\"bearer\",\"expires_in\":3600,\"refresh_token\":\"r1\","
				+ "\"user_info\":{\"account_id\":5,\"login_name\":\"zhang\",\"users\":[{\"id\":7,\"network_id\":1,"
				+ "\"name\":\"张三\",\"home_user\":true}]}}", 200);

		assertEquals("success", outcome);
		String form = URLDecoder.decode(server.request("/oauth2/token"), StandardCharsets.UTF_8);
		assertTrue(form, form.contains("login_name=zhang") && form.contains("password=pw1")
				&& form.contains("grant_type=password"));
		assertEquals("t1", UserCache.getInstance().getUserToken().getAccess_token());
		assertEquals("zhang", UserCache.getInstance().getUserAccount().getLogin_name());
		assertEquals(7, UserCache.getInstance().getUserAccount().getCurrentIdentity().getId());
	}

	@Test
	public void refusalReportsTheServersMessage() throws Exception {
		login("{\"error\":\"invalid_grant\",\"error_description\":\"用户名或密码错误\"}", 400);

		assertEquals("fail", outcome);
		assertEquals("用户名或密码错误", failure.getMessage());
	}

	@Test
	public void verificationStepOpensItsPage() throws Exception {
		login("{\"redirect_url\":\"/sms/verify?u=zhang\"}", 200);

		Intent page = shadowOf(login).getNextStartedActivity();
		assertEquals(SystemWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.url() + "/sms/verify?u=zhang", page.getStringExtra("system_webview_url"));
		assertNull(outcome);
	}

	@Test
	public void aCallRefusedAfterALoginElsewhereSignsOutToLogin() throws Exception {
		server = new CrmServer().reply("/api/v1/users/reset_password", 401, "{\"errors\":{\"message\":\"请重新登录\"}}");
		server.startKitSignedIn();
		CrmServer.appInFront();
		PrefStore.saveSetting(MisPrefSettings.TOKEN, "t1", true);
		Application app = RuntimeEnvironment.getApplication();

		new UserService().resetPassword("123456", "654321", new ToastCallBack(app));
		CrmServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ClientTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("finish", next.getAction());
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), ""));
	}
}
