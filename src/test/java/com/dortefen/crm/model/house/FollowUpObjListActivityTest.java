package com.dortefen.crm.model.house;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.model.house.bean.GEOInitBean;
import com.dortefen.crm.model.house.task.FollowStaffTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Whom a store's follow-up was with: the store's agents listed under the letter of their name.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpObjListActivityTest {

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void anAgentWithoutANameIsListedUnderHash() throws Exception {
		GEOInitBean store = new GEOInitBean();
		store.storeId = "s1";
		FollowUpObjListActivity activity = Robolectric.buildActivity(FollowUpObjListActivity.class,
				new Intent().putExtra("data", store)).setup().get();
		CrmServer.idleUntil(() -> activity.mLoadingDialog == null);
		Field staff = FollowUpObjListActivity.class.getDeclaredField("followStaffTask");
		staff.setAccessible(true);

		((FollowStaffTask) staff.get(activity)).onResponse("{\"data\":{\"agentList\":[{\"id\":\"a1\",\"name\":\"\"}]}}");
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.wuba_house_brokers_listview)).getChildAt(0);
		assertEquals("#", ((TextView) list.getChildAt(1).findViewById(R.id.wuba_house_item_head_word)).getText().toString());
	}
}
