/*
 * Orders SalesPfm rows by one column, amount, qoq or yoy, chosen at construction along with a
 * direction flag. Each branch first places text markers, then parses the rest as numbers: "—"
 * ranks below every number, and for qoq and yoy "-∞" joins it while "+∞" ranks above all. With
 * mAsc true a larger value compares as smaller, so a sort puts larger values first; false puts
 * smaller values first.
 */
package com.dortefen.crm.bi.model;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Comparator;

public class SalesSortComparator implements Comparator< SalesPfm > {
    /**
     * Built with the default locale's symbols, so with a comma grouping separator "1,234.56"
     * parses to 1234.56.
     */
    DecimalFormat mFomart = new DecimalFormat( "###,###,###.##" );
    public static final int SORT_TYPE_AMOUNT = 1;
    public static final int SORT_TYPE_QOQ = 2;
    public static final int SORT_TYPE_YOY = 3;
    public static final int SORT_TYPE_FUFIL = 4;
    /**
     * Matched with == against SORT_TYPE_AMOUNT, SORT_TYPE_QOQ or SORT_TYPE_YOY in compare; set
     * once in the constructor.
     */
    private int mSortType;
    private boolean mAsc = false;

    public SalesSortComparator(int sortType, boolean asc) {
        mSortType = sortType;
        mAsc = asc;
    }

    @Override
    public int compare(SalesPfm lhs, SalesPfm rhs) {
        if (mSortType == SORT_TYPE_AMOUNT) {
            // "—" on the left goes last when sorting descending and first when ascending, unless
            // the right side holds it too.
            if (!TextUtils.isEmpty(lhs.getAmount()) && lhs.getAmount().equals("—")
                    && !"—".equals(rhs.getAmount())) {
                return mAsc ? 1 : -1;
            } else if (!TextUtils.isEmpty(lhs.getAmount()) && !lhs.getAmount().equals("—")
                    && !TextUtils.isEmpty(rhs.getAmount()) && rhs.getAmount().equals("—")) {
                // Mirror of the case above: a real amount on the left against "—" on the right
                // counts as the larger side.
                return mAsc ? -1 : 1;
            } else if (!TextUtils.isEmpty(lhs.getAmount()) && !lhs.getAmount().equals("—")
                    && !TextUtils.isEmpty(rhs.getAmount()) && !rhs.getAmount().equals("—")) {
                try {
                    // intValue drops the fraction, so "12.3" and "12.9" both become 12 and compare
                    // as 0.
                    int lvalue = mFomart.parse(lhs.getAmount()).intValue();
                    int rvalue = mFomart.parse(rhs.getAmount()).intValue();
                    if (lvalue > rvalue) {
                        return mAsc ? -1 : 1;
                    } else if (lvalue < rvalue) {
                        return mAsc ? 1 : -1;
                    }
                } catch (ParseException e) {
                    // A parse failure is only printed, then falls to the return 0 below, so the
                    // pair counts as equal.
                    e.printStackTrace();
                }

                return 0;
            }
        } else if (mSortType == SORT_TYPE_QOQ) {
            // For qoq, a left side of "—" or "-∞" ranks lowest unless the right holds one of them
            // too; "—" against "-∞" matches no branch and ends as 0, so the two markers tie.
            if (!TextUtils.isEmpty(lhs.getQoq()) && (lhs.getQoq().equals("—")
                    || lhs.getQoq().equals("-∞")) && !"—".equals(rhs.getQoq())
                    && !"-∞".equals(rhs.getQoq())) {
                return mAsc ? 1 : -1;
            } else if (!TextUtils.isEmpty(lhs.getQoq()) && !lhs.getQoq().equals("—")
                    && !lhs.getQoq().equals("-∞")
                    && !TextUtils.isEmpty(rhs.getQoq()) && (rhs.getQoq().equals("—")
                    || rhs.getQoq().equals("-∞"))) {
                // "+∞" is checked only after the low markers are settled, so "+∞" against "—" is
                // decided here, with "+∞" as the larger side.
                return mAsc ? -1 : 1;
            } else if (!TextUtils.isEmpty(lhs.getQoq()) && lhs.getQoq().equals("+∞")
                    && !"+∞".equals(rhs.getQoq()))
                return mAsc ? -1 : 1;
            else if (!TextUtils.isEmpty(lhs.getQoq()) && !lhs.getQoq().equals("+∞")
                    && !TextUtils.isEmpty(rhs.getQoq()) && rhs.getQoq().equals("+∞"))
                return mAsc ? 1 : -1;
            else if (!TextUtils.isEmpty(lhs.getQoq()) && !lhs.getQoq().equals("—")
                    && !lhs.getQoq().equals("+∞") && !lhs.getQoq().equals("-∞")
                    && !TextUtils.isEmpty(rhs.getQoq()) && !rhs.getQoq().equals("—")
                    && !rhs.getQoq().equals("+∞") && !rhs.getQoq().equals("-∞")) {
                // Any other text, such as "12.5" or "12%", makes Integer.parseInt throw
                // NumberFormatException, which is not caught here and leaves the sort.
                int qoql = Integer.parseInt(lhs.getQoq());
                int qoqr = Integer.parseInt(rhs.getQoq());

                if (qoql > qoqr)
                    return mAsc ? -1 : 1;
                else if (qoql < qoqr)
                    return mAsc ? 1 : -1;

                return 0;
            }
        } else if (mSortType == SORT_TYPE_YOY) {
            // Applies the qoq rules to getYoy: "—" and "-∞" lowest, "+∞" highest, plain integers
            // compared numerically.
            if (!TextUtils.isEmpty(lhs.getYoy()) && (lhs.getYoy().equals("—")
                    || lhs.getYoy().equals("-∞")) && !"—".equals(rhs.getYoy())
                    && !"-∞".equals(rhs.getYoy())) {
                return mAsc ? 1 : -1;
            } else if (!TextUtils.isEmpty(lhs.getYoy()) && !lhs.getYoy().equals("—")
                    && !lhs.getYoy().equals("-∞")
                    && !TextUtils.isEmpty(rhs.getYoy()) && (rhs.getYoy().equals("—")
                    || rhs.getYoy().equals("-∞"))) {
                return mAsc ? -1 : 1;
            } else if (!TextUtils.isEmpty(lhs.getYoy()) && lhs.getYoy().equals("+∞")
                    && !"+∞".equals(rhs.getYoy()))
                return mAsc ? -1 : 1;
            else if (!TextUtils.isEmpty(lhs.getYoy()) && !lhs.getYoy().equals("+∞")
                    && !TextUtils.isEmpty(rhs.getYoy()) && rhs.getYoy().equals("+∞"))
                return mAsc ? 1 : -1;
            else if (!TextUtils.isEmpty(lhs.getYoy()) && !lhs.getYoy().equals("—")
                    && !lhs.getYoy().equals("+∞") && !lhs.getYoy().equals("-∞")
                    && !TextUtils.isEmpty(rhs.getYoy()) && !rhs.getYoy().equals("—")
                    && !rhs.getYoy().equals("+∞") && !rhs.getYoy().equals("-∞")) {
                int yoyl = Integer.parseInt(lhs.getYoy());
                int yoyr = Integer.parseInt(rhs.getYoy());

                if (yoyl > yoyr)
                    return mAsc ? -1 : 1;
                else if (yoyl < yoyr)
                    return mAsc ? 1 : -1;

                return 0;
            }
        }

        // Reached when no branch applies, for example an empty or null left value, a number
        // against an empty right value, or the same marker on both sides; such pairs count as
        // equal.
        return 0;
    }
}
