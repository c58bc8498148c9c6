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
 * The BI ranking's order: amounts with grouping compared as numbers, the "—" placeholder last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SortComparatorTest {

    private static List<String> names(List<OrgPfm> rows) {
        List<String> out = new ArrayList<String>();
        for (OrgPfm row : rows) {
            out.add(row.getOrgName());
        }
        return out;
    }

    @Test
    public void amountsSortLargestFirstWithPlaceholderLast() {
        List<OrgPfm> rows = new ArrayList<OrgPfm>(Arrays.asList(
                new OrgPfm("a", "—", "", "", "", 1),
                new OrgPfm("b", "9,500", "", "", "", 1),
                new OrgPfm("c", "12,000.50", "", "", "", 1)));
        Collections.sort(rows, new SortComparator(SortComparator.SORT_TYPE_AMOUNT, true));
        assertEquals(Arrays.asList("c", "b", "a"), names(rows));

        Collections.sort(rows, new SortComparator(SortComparator.SORT_TYPE_AMOUNT, false));
        assertEquals(Arrays.asList("a", "b", "c"), names(rows));
    }

    @Test
    public void aLongListWithSeveralPlaceholdersSortsWithThemLast() {
        List<OrgPfm> rows = new ArrayList<OrgPfm>();
        for (int i = 0; i < 32; i++) {
            rows.add(new OrgPfm("o" + i, i % 8 == 7 ? "—" : String.valueOf(100 + i), "", "", "", 1));
        }
        Collections.sort(rows, new SortComparator(SortComparator.SORT_TYPE_AMOUNT, true));
        assertEquals("130", rows.get(0).getAmount());
        assertEquals("—", rows.get(28).getAmount());
    }
}
