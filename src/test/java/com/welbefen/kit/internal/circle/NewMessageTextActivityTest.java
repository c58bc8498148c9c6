package com.welbefen.kit.internal.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.GroupPO;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A circle post with pictures: on 发送 the pictures are uploaded, then the post goes to the group with
 * the uploaded ids attached.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageTextActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private static String picture(Activity activity, String name) throws Exception {
		File file = new File(activity.getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getAbsolutePath();
	}

	@Test
	public void postWithTwoPicturesIsSentWithTheirUploadedIds() throws Exception {
		server = new CrmServer().reply("/api/v1/uploaded_files/group_file", "[{\"id\":42,\"name\":\"a.jpg\"}]")
				.reply("/api/v1/messages", "{\"references\":[{\"type\":\"user\",\"id\":7,\"name\":\"张三\"},"
						+ "{\"type\":\"group\",\"id\":3,\"name\":\"销售部\"},{\"type\":\"thread\",\"id\":100,\"topics\":[],"
						+ "\"stats\":{\"updates\":1}}],\"items\":[{\"id\":100,\"thread_id\":100,\"sender_id\":7,\"group_id\":3,"
						+ "\"liked_by\":{\"count\":0,\"ids\":[]},\"body\":{\"plain\":\"两张图\"}}]}");
		server.startKitSignedIn();
		GroupPO group = new GroupPO();
		group.setId(3);
		group.setName("销售部");
		UserCache.getInstance().cacheGroup(group);
		NewMessageTextActivity activity = Robolectric.buildActivity(NewMessageTextActivity.class, new Intent()
				.putExtra("is_need_send_contact", false).putExtra("selected_group_id", 3)).setup().visible().get();
		assertEquals(activity.findViewById(R.id.plugin).getWidth(), activity.findViewById(R.id.text).getWidth());
		activity.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("all_path",
				new String[] {picture(activity, "a.jpg"), picture(activity, "b.jpg")}));

		activity.findViewById(R.id.title_right_button).performClick();
		CrmServer.idleUntil(activity::isFinishing);

		String form = URLDecoder.decode(server.request("/api/v1/messages"), StandardCharsets.UTF_8);
		assertTrue(form, form.contains("group_id=3&body=&attached[]=uploaded_file:42&attached[]=uploaded_file:42"));
		assertTrue(activity.isFinishing());
	}
}
