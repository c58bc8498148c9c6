package com.welbefen.kit;

import android.text.Spannable;
import android.text.util.Linkify;

/**
 * Turns the web addresses, mail addresses and phone numbers that the mask names in a text into
 * URL spans, through the platform's Linkify.
 */
public class LinkifyHelper {

    public static boolean addLinks(Spannable text, int mask) {
        return Linkify.addLinks(text, mask);
    }
}
