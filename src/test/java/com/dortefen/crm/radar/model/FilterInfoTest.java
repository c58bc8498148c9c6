package com.dortefen.crm.radar.model;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The radar's client filter: the choices made on the filter screen become the JSON filter the
 * server reads, and the follow-up and protection lists add the matching saved reason.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterInfoTest {

	private static String values(String fc, int index) {
		JSONArray groups = JSON.parseArray(fc);
		return groups.getJSONObject(index).getString("key") + "=" + groups.getJSONObject(index).getJSONArray("value");
	}

	@Test
	public void choicesBecomeTheFilterJson() {
		FilterInfo filter = new FilterInfo();
		filter.setCompanyType("a");
		filter.setCompanyType("b");
		filter.setBelong("x");
		filter.setBelong("y");
		filter.setCompletDegree("50");
		filter.setOppType("6");
		filter.setOppTypeAll("", "");

		String fc = filter.getFc();

		assertEquals("7=[\"b\"]", values(fc, 0));
		assertEquals("2=[]", values(fc, 1));
		assertEquals("1=[\"50\"]", values(fc, 2));
		assertEquals("8=[\"x\",\"y\"]", values(fc, 3));
	}

	@Test
	public void followAndProtectListsAddTheKeyOfTheirSavedReason() throws Exception {
		PrefStore.saveSetting(MisPrefSettings.FILTER_TO_BE_RELEASE,
				"[{\"key\":\"11\",\"value\":\"超出保护期\"},{\"key\":\"12\",\"value\":\"未按时间填写批注\"}]", true);
		FilterInfo filter = new FilterInfo();
		filter.setBelong("x");

		assertEquals("6=[\"12\"]", values(filter.getFollowFc(), 4));
		assertEquals("6=[\"11\"]", values(filter.getProtectFc(), 4));
		assertEquals("8=[\"x\"]", values(filter.getProtectFc(), 3));
	}
}
