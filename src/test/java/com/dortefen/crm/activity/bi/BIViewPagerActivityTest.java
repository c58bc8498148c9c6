package com.dortefen.crm.activity.bi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.http.HttpClientHolder;
import com.dortefen.crm.model.bi.BiBaseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A product line's pages on the president's desk: a line opened after another one was closed turns
 * to its receipts page and on.
 */
@RunWith(RobolectricTestRunner.class)
public class BIViewPagerActivityTest {

	private CrmServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private static Intent line(String name) {
		BiBaseInfo line = new BiBaseInfo();
		line.setOrgId("3");
		line.setOrgName(name);
		return new Intent().putExtra("action_to_bi_viewpager_baseinfo", line);
	}

	@Test
	public void aLineOpenedAfterAnotherTurnsToItsPages() throws Exception {
		server = new CrmServer();
		Robolectric.buildActivity(BIViewPagerActivity.class, line("房产业务线")).setup().pause().stop().destroy();
		BIViewPagerActivity activity = Robolectric.buildActivity(BIViewPagerActivity.class, line("招聘业务线")).setup().get();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		pager.setCurrentItem(1);
		assertEquals("招聘回款业绩", activity.titleBar.getMiddleTex().getText().toString());
		pager.setCurrentItem(2);
		assertEquals("招聘开通+余额业绩", activity.titleBar.getMiddleTex().getText().toString());
	}

	@Test
	public void repliesAfterLeavingAreDropped() throws Exception {
		server = new CrmServer()
				.reply("/bi/getContrastMonthlyRecvAmountPfmForLine", "{\"res_code\":\"0\",\"data\":[{\"orgName\":\"招聘业务线\"}]}")
				.reply("/bi/getContrastMonthlyOpenAndBlcPfmForLine", "{\"res_code\":\"0\",\"data\":[{\"orgName\":\"招聘业务线\"}]}");
		HttpClientHolder.getRequestQueue().stop();
		Robolectric.buildActivity(BIViewPagerActivity.class, line("招聘业务线")).setup().pause().stop().destroy();
		HttpClientHolder.getRequestQueue().start();

		CrmServer.idleUntil(() -> server.requests.size() >= 3);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
