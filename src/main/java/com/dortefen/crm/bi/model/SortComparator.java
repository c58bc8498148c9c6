/*
 * Orders OrgPfm rows by one of four string metrics chosen at construction: the amount, QOQ, YOY or
 * FUFIL value, each read through its own getter. A value may hold a number or a marker. compare
 * first places the markers: "—" for the amount, and "—", "-∞" and "+∞" for the other three. It
 * parses to numbers only when both sides are plain. With mAsc true, larger numbers come first, "—"
 * and "-∞" go to the end and "+∞" to the front; mAsc false mirrors all of this.
 */
package com.dortefen.crm.bi.model;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Comparator;

public class SortComparator implements Comparator<OrgPfm> {

    /**
     * When true, the larger number is ordered first (compare returns -1 when lhs is greater), so
     * true gives a largest-first list and false a smallest-first one.
     */
    private boolean mAsc;
    private int mSortType;

    /**
     * Any mSortType other than these four makes compare return 0 for every pair.
     */
    public static final int SORT_TYPE_AMOUNT = 1;// 按订单额演出订单额
    public static final int SORT_TYPE_QOQ = 2;// 按订单额环比增长率
    public static final int SORT_TYPE_YOY = 3;// 按订单额同比增长率
    public static final int SORT_TYPE_FUFIL = 4;// 额度达成率

    /**
     * Accepts grouping commas such as "12,500.5"; only the amount branch parses with it.
     */
    DecimalFormat mFomart = new DecimalFormat("###,###,###.##");

    public SortComparator(int sortType, boolean asc) {
        mSortType = sortType;
        mAsc = asc;
    }

    /**
     * Returns a negative value to put lhs first. Every branch tests TextUtils.isEmpty before
     * equals, so a null or empty lhs, or a null or empty rhs beside a plain lhs, drops through to
     * the final return 0.
     */
    @Override
    public int compare(OrgPfm lhs, OrgPfm rhs) {

        if (mSortType == SORT_TYPE_AMOUNT) {

            // A "—" amount is a missing value. Two of them are equal; otherwise lhs goes last when
            // mAsc is true and first when false, even against an empty rhs.
            if (!TextUtils.isEmpty(lhs.getAmount()) && lhs.getAmount().equals("—")) {
                if ("—".equals(rhs.getAmount())) {
                    return 0;
                }
                if (mAsc) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (!TextUtils.isEmpty(lhs.getAmount()) && !lhs.getAmount().equals("—") && !TextUtils.isEmpty(rhs.getAmount())
                    && rhs.getAmount().equals("—")) {
                if (mAsc) {
                    return -1;
                } else {
                    return 1;
                }
            } else if (!TextUtils.isEmpty(lhs.getAmount()) && !lhs.getAmount().equals("—") && !TextUtils.isEmpty(rhs.getAmount())
                    && !rhs.getAmount().equals("—")) {

                try {
                    // intValue drops the fraction, so "1,234.56" and "1,234.99" both become 1234
                    // and compare equal.
                    int lhsAmount = mFomart.parse(lhs.getAmount()).intValue();
                    int rhsAmount = mFomart.parse(rhs.getAmount()).intValue();
                    // With mAsc true, the larger amount returns -1 and sorts first: 500 against
                    // 300 gives -1, or 1 when mAsc is false.
                    if (lhsAmount > rhsAmount) {
                        if (mAsc) {
                            return -1;
                        } else {
                            return 1;
                        }

                    } else if (lhsAmount < rhsAmount) {
                        if (mAsc) {
                            return 1;
                        } else {
                            return -1;
                        }
                    } else {
                        return 0;
                    }
                } catch (ParseException e) {
                    // An amount whose start cannot be parsed as a number ends here, and the pair
                    // is treated as equal.
                    e.printStackTrace();
                    return 0;
                }
            }
        } else if (mSortType == SORT_TYPE_QOQ) {

            // For QOQ, "—" and "-∞" form one bottom group that is equal within itself and, with
            // mAsc true, sorts after everything else, including an empty rhs.
            if (!TextUtils.isEmpty(lhs.getQoq())
                    && (lhs.getQoq().equals("—") || lhs.getQoq().equals("-∞"))) {
                if ("—".equals(rhs.getQoq()) || "-∞".equals(rhs.getQoq())) {
                    return 0;
                }
                if (mAsc) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (!TextUtils.isEmpty(lhs.getQoq()) && !lhs.getQoq().equals("—") && !lhs.getQoq().equals("-∞") && !TextUtils.isEmpty(rhs.getQoq()) && (rhs.getQoq().equals("—") || rhs.getQoq().equals("-∞"))) {
                if (mAsc) {
                    return -1;
                } else {
                    return 1;
                }
            } else if (!TextUtils.isEmpty(lhs.getQoq()) && lhs.getQoq().equals("+∞")) {
                // "+∞" is the top group: two of them are equal, and with mAsc true it sorts before
                // every other rhs.
                if ("+∞".equals(rhs.getQoq())) {
                    return 0;
                }
                if (mAsc) {
                    return -1;
                } else {
                    return 1;
                }
            } else if (!TextUtils.isEmpty(lhs.getQoq()) && !lhs.getQoq().equals("+∞") && !TextUtils.isEmpty(rhs.getQoq())
                    && rhs.getQoq().equals("+∞")) {
                if (mAsc) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (!TextUtils.isEmpty(lhs.getQoq()) && !lhs.getQoq().equals("—") && !lhs.getQoq().equals("+∞") && !lhs.getQoq().equals("-∞") && !TextUtils.isEmpty(rhs.getQoq()) && !rhs.getQoq().equals("—") && !rhs.getQoq().equals("+∞") && !rhs.getQoq().equals("-∞")) {

                // Plain values must be whole-number strings; anything else, such as "12.5" or
                // "12%", makes Integer.parseInt throw NumberFormatException out of compare, since
                // nothing here catches it.
                int lhsQoq = Integer.parseInt(lhs.getQoq());
                int rhsQoq = Integer.parseInt(rhs.getQoq());

                if (lhsQoq > rhsQoq) {
                    if (mAsc) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else if (lhsQoq < rhsQoq) {
                    if (mAsc) {
                        return 1;
                    } else {
                        return -1;
                    } 
                } else {
                    return 0;
                }
            }
        } else if (mSortType == SORT_TYPE_YOY) {

            // YOY values follow the same marker ranking as QOQ: "+∞" first, then numbers
            // largest-first, then "—" and "-∞" when mAsc is true, all mirrored when false.
            if (!TextUtils.isEmpty(lhs.getYoy()) && (lhs.getYoy().equals("—") || lhs.getYoy().equals("-∞"))) {
                if ("—".equals(rhs.getYoy()) || "-∞".equals(rhs.getYoy())) {
                    return 0;
                }
                if (mAsc) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (!TextUtils.isEmpty(lhs.getYoy()) && !lhs.getYoy().equals("—") && !lhs.getYoy().equals("-∞") && !TextUtils.isEmpty(rhs.getYoy()) && (rhs.getYoy().equals("—") || rhs.getYoy().equals("-∞"))) {
                if (mAsc) {
                    return -1;
                } else {
                    return 1;
                }
            } else if (!TextUtils.isEmpty(lhs.getYoy()) && lhs.getYoy().equals("+∞")) {
                if ("+∞".equals(rhs.getYoy())) {
                    return 0;
                }
                if (mAsc) {
                    return -1;
                } else {
                    return 1;
                }
            } else if (!TextUtils.isEmpty(lhs.getYoy()) && !lhs.getYoy().equals("+∞") && !TextUtils.isEmpty(rhs.getYoy())
                    && rhs.getYoy().equals("+∞")) {
                if (mAsc) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (!TextUtils.isEmpty(lhs.getYoy()) && !lhs.getYoy().equals("—") && !lhs.getYoy().equals("+∞") && !lhs.getYoy().equals("-∞") && !TextUtils.isEmpty(rhs.getYoy()) && !rhs.getYoy().equals("—") && !rhs.getYoy().equals("+∞") && !rhs.getYoy().equals("-∞")) {
                int lhsYoy = Integer.parseInt(lhs.getYoy());
                int rhsYoy = Integer.parseInt(rhs.getYoy());

                if (lhsYoy > rhsYoy) {
                    if (mAsc) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else if (lhsYoy < rhsYoy) {
                    if (mAsc) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else {
                    return 0;
                }
            }
        } else if (mSortType == SORT_TYPE_FUFIL) {
            // FUFIL values use the same ranking again, and their plain values also go through
            // Integer.parseInt rather than the amount formatter.
            if (!TextUtils.isEmpty(lhs.getFulfilRate()) && (lhs.getFulfilRate().equals("—") || lhs.getFulfilRate().equals("-∞"))) {
                if ("—".equals(rhs.getFulfilRate()) || "-∞".equals(rhs.getFulfilRate())) {
                    return 0;
                }
                if (mAsc) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (!TextUtils.isEmpty(lhs.getFulfilRate()) && !lhs.getFulfilRate().equals("—") && !lhs.getFulfilRate().equals("-∞") && !TextUtils.isEmpty(rhs.getFulfilRate()) && (rhs.getFulfilRate().equals("—") || rhs.getFulfilRate().equals("-∞"))) {
                if (mAsc) {
                    return -1;
                } else {
                    return 1;
                }
            } else if (!TextUtils.isEmpty(lhs.getFulfilRate()) && lhs.getFulfilRate().equals("+∞")) {
                if ("+∞".equals(rhs.getFulfilRate())) {
                    return 0;
                }
                if (mAsc) {
                    return -1;
                } else {
                    return 1;
                }
            } else if (!TextUtils.isEmpty(lhs.getFulfilRate()) && !lhs.getFulfilRate().equals("+∞") && !TextUtils.isEmpty(rhs.getFulfilRate()) && rhs.getFulfilRate().equals("+∞")) {
                if (mAsc) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (!TextUtils.isEmpty(lhs.getFulfilRate()) && !lhs.getFulfilRate().equals("—") && !lhs.getFulfilRate().equals("+∞") && !lhs.getFulfilRate().equals("-∞") && !TextUtils.isEmpty(rhs.getFulfilRate()) && !rhs.getFulfilRate().equals("—") && !rhs.getFulfilRate().equals("+∞") && !rhs.getFulfilRate().equals("-∞")) {
                int lhsRate = Integer.parseInt(lhs.getFulfilRate());
                int rhsRate = Integer.parseInt(rhs.getFulfilRate());

                if (lhsRate > rhsRate) {
                    if (mAsc) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else if (lhsRate < rhsRate) {
                    if (mAsc) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else {
                    return 0;
                }
            }
        }

        // Reached for an unknown sort type, for an empty or null lhs, and for a plain lhs beside
        // an empty or null rhs.
        return 0;
    }
}
