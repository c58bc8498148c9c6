/*
 * Mutable state shared by the opportunity list fragments: the loading flag, the current page type
 * and the pending item position.
 */
package com.dortefen.crm.so.opp;

public class PageState {
    public boolean loading = false;
    public int pageType = -1;
    public int pendingPosition = -1;
}
