package com.welbefen.kit.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXKitConfiguration;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The contact picker with several choices: in the company's list a tapped person is ticked and
 * selected.
 */
@RunWith(RobolectricTestRunner.class)
public class MXContactsActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private static void tap(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void tappedPersonIsTicked() throws Exception {
		server = new CrmServer().reply("/api/v1/departments",
				"{\"items\":[{\"type\":\"user\",\"id\":12,\"name\":\"王五\"}]}");
		Application app = RuntimeEnvironment.getApplication();
		MXKit.getInstance().init(app, new MXKitConfiguration.Builder(app)
				.hostOptions(server.url(), "tcp://127.0.0.1:1").build(), true);
		UserIdentity me = new UserIdentity();
		me.setId(7);
		me.setNetwork_id(1);
		me.setHome_user(true);
		UserAccount account = new UserAccount();
		account.addUserIdentify(me);
		UserCache.getInstance().saveUserAccount(account);
		MXContactsActivity activity = Robolectric.buildActivity(MXContactsActivity.class,
				new Intent().putExtra(MXContactsActivity.CONTACT_TYPE_KEY, MXContactsActivity.TYPE_CONTACT_MULTI_CHOICE))
				.setup().get();

		tap(activity.listView, 0);
		CrmServer.idleUntil(() -> activity.allData.size() == 1 && activity.allData.get(0) instanceof ContactPeople);
		tap(activity.listView, 0);

		assertEquals(Arrays.asList("12"), activity.selectedIDs);
		ImageView tick = (ImageView) activity.listView.getChildAt(0).findViewById(R.id.selectIcon);
		assertEquals(R.drawable.mx_icon_checkbox_selected, shadowOf(tick.getDrawable()).getCreatedFromResId());
	}
}
