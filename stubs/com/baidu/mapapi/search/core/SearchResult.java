/*
 * Stand-in for SearchResult of the Baidu search SDK (not served by a package registry): the
 * outcome code that every search result carries.
 */
package com.baidu.mapapi.search.core;

/**
 * A search result's outcome.
 */
public class SearchResult {

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;

    /**
     * How a search ended.
     */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD
    }
}
