package com.dortefen.crm.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.http.HttpClientHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * Visit management: a new time filter takes the rows of the old one off the list at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VisitManageActivityTest {

	private CrmServer server;
	private ServerSocket silent;

	@After
	public void tearDown() throws Exception {
		server.stop();
		silent.close();
	}

	@Test
	public void timeFilterClearsTheShownRowsBeforeItsReply() throws Exception {
		server = new CrmServer().reply("/radar/getMemberTracePage", "{\"res_code\":\"0\",\"total\":1,\"data\":[{\"realName\":\"张三\","
				+ "\"customerName\":\"望京网络科技有限公司\",\"startTime\":\"2024-05-12 14:00:00\",\"takeMinute\":\"150\"}]}");
		VisitManageActivity activity = Robolectric.buildActivity(VisitManageActivity.class).setup().visible().get();
		ListView list = activity.findViewById(R.id.wuba_radar_visit_manager_view_list);
		CrmServer.idleUntil(() -> list.getChildCount() == 2);

		// The next reply is slow: it has not come when the list lays out again.
		silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		HttpClientHolder.setHost("http://127.0.0.1:" + silent.getLocalPort());
		CrmServer.touch(activity.findViewById(R.id.wuba_radar_visit_manage_time_layout));
		ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.radar_popup_lv);
		options.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, list.getChildCount());
	}
}
