package com.dortefen.crm.bi.calc;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.model.OrgPfm;
import com.dortefen.crm.bi.model.SalesPfm;
import com.dortefen.crm.bi.model.SalesSortComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * BI report figures: the organisation ids a detail query asks for, the sign colours of changes,
 * and the salesman ranking (growth with "+∞" on top and "—" at the bottom, amounts with grouped
 * thousands read as numbers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BiCalcTest {

	private static OrgPfm org(String id, OrgPfm... next) {
		OrgPfm org = new OrgPfm();
		org.setOrgId(id);
		org.setNextPfm(new ArrayList<OrgPfm>(Arrays.asList(next)));
		org.setSubPfm(new ArrayList<OrgPfm>());
		return org;
	}

	private static OrgPfm withSubs(OrgPfm org, OrgPfm... subs) {
		org.setSubPfm(new ArrayList<OrgPfm>(Arrays.asList(subs)));
		return org;
	}

	@Test
	public void leafIdsExpandBranchesAndKeepSummaryRows() {
		OrgPfm east = org("east", withSubs(org("sh"), org("sh1"), org("sh2")), org("hz"));
		List<OrgPfm> rows = Arrays.asList(east, org("qita"), org("bj_heji"));

		assertEquals("sh1,sh2,hz,qita,bj_heji", OrgPfmIds.joinLeafOrgIds(rows));
		assertEquals("sh,sh1,sh2,hz", OrgPfmIds.joinPfmTree(east));
		assertEquals("east,sh,sh1,sh2,hz,qita,bj_heji", OrgPfmIds.joinOrgIdsWithChildren(rows));
	}

	@Test
	public void changesAreRedUpGrayFlatGreenDownWithSignAndPercent() {
		Context ctx = RuntimeEnvironment.getApplication();
		TextView up = new TextView(ctx);
		TextView flat = new TextView(ctx);
		TextView down = new TextView(ctx);
		TextView infinite = new TextView(ctx);

		ValueStyler.applyValueStyle(ctx, up, "007");
		ValueStyler.applyPercentStyle(ctx, flat, "0", 0);
		ValueStyler.applyPercentStyle(ctx, down, "-12", 0);
		ValueStyler.applyValueStyle(ctx, infinite, "-∞");

		assertEquals("+7", up.getText().toString());
		assertEquals(ctx.getResources().getColor(R.color.color_f07070), up.getCurrentTextColor());
		assertEquals("0%", flat.getText().toString());
		assertEquals(ctx.getResources().getColor(R.color.color_777777), flat.getCurrentTextColor());
		assertEquals("-12%", down.getText().toString());
		assertEquals(ctx.getResources().getColor(R.color.color_69c869), down.getCurrentTextColor());
		assertEquals("-∞", infinite.getText().toString());
		assertEquals(ctx.getResources().getColor(R.color.color_69c869), infinite.getCurrentTextColor());
	}

	@Test
	public void aReusedCellWithNoChangeIsCleared() {
		Context ctx = RuntimeEnvironment.getApplication();
		TextView cell = new TextView(ctx);
		ValueStyler.applyValueStyle(ctx, cell, "12");
		ValueStyler.applyValueStyle(ctx, cell, "");
		assertEquals("", cell.getText().toString());
	}

	private static SalesPfm row(String name, String amount, String qoq) {
		SalesPfm row = new SalesPfm();
		row.setSalesmanName(name);
		row.setAmount(amount);
		row.setQoq(qoq);
		return row;
	}

	private static String order(List<SalesPfm> rows) {
		StringBuilder out = new StringBuilder();
		for (SalesPfm row : rows) {
			out.append(row.getSalesmanName());
		}
		return out.toString();
	}

	@Test
	public void growthRanksInfinityFirstAndPlaceholderLast() {
		List<SalesPfm> rows = new ArrayList<SalesPfm>(Arrays.asList(
				row("a", "1", "—"), row("b", "1", "-3"), row("c", "1", "+∞"), row("d", "1", "15")));

		Collections.sort(rows, new SalesSortComparator(SalesSortComparator.SORT_TYPE_QOQ, true));
		assertEquals("cdba", order(rows));

		Collections.sort(rows, new SalesSortComparator(SalesSortComparator.SORT_TYPE_QOQ, false));
		assertEquals("abdc", order(rows));
	}

	@Test
	public void amountsWithThousandsSeparatorsCompareAsNumbers() {
		List<SalesPfm> rows = new ArrayList<SalesPfm>(Arrays.asList(
				row("a", "9,800", ""), row("b", "12,000", ""), row("c", "—", ""), row("d", "950", "")));

		Collections.sort(rows, new SalesSortComparator(SalesSortComparator.SORT_TYPE_AMOUNT, true));
		assertEquals("badc", order(rows));
	}

	@Test
	public void aLongRankingWithSeveralPlaceholdersSortsWithThemLast() {
		List<SalesPfm> rows = new ArrayList<SalesPfm>();
		for (int i = 0; i < 32; i++) {
			rows.add(row("s" + i, i % 8 == 7 ? "—" : String.valueOf(100 + i), ""));
		}
		Collections.sort(rows, new SalesSortComparator(SalesSortComparator.SORT_TYPE_AMOUNT, true));
		assertEquals("130", rows.get(0).getAmount());
		assertEquals("—", rows.get(28).getAmount());
	}
}
