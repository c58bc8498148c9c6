package com.dortefen.crm.bi.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The BI salesman ranking: by growth with "+∞" on top and "—" at the bottom, by amount with
 * grouped thousands read as numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SalesSortComparatorTest {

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
}
