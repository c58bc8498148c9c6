/*
 * Looks up a Uri's query parameters by name, ignoring case, and collects the values of every
 * matching key.
 */
package com.welbefen.kit.internal.mail;

import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class UriQueryParams {
    private final Uri uri;
    private Set<String> queryNames;

    public UriQueryParams(Uri uri) {
        this.uri = uri;
    }

    private Set<String> queryParameterNames() {
        // API 11 and later use the platform's getQueryParameterNames; older versions parse the
        // names once and cache them in queryNames.
        if (Build.VERSION.SDK_INT >= 11) {
            return this.uri.getQueryParameterNames();
        }
        return parseQueryNames();
    }

    private Set<String> parseQueryNames() {
        if (queryNames == null) {
            String queryString = uri.getQuery();
            Set<String> names = new HashSet<String>();
            // The regex splits on each "=value" and on a bare "&", so "a=1&b=2" yields a and b.
            Collections.addAll(names, queryString.split("(=[^&]*(&|$))|&"));
            queryNames = names;
        }
        return queryNames;
    }

    public List<String> getQueryParameters(String name){
        List<String> ret = new ArrayList<String>();
        for (String key : queryParameterNames()) {
            // The name "to" matches the keys "to" and "TO", and the values of both are appended.
            if (key.equalsIgnoreCase(name)) {
                ret.addAll(uri.getQueryParameters(key));
            }
        }
        return ret;
    }
}
