package com.welbefen.kit;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders contacts by their names' pinyin, ignoring case; those without pinyin come last.
 */
public class ContactPinyinComparator implements Comparator<ContactPeople> {

    @Override
    public int compare(ContactPeople a, ContactPeople b) {
        String pa = a.getPinyin();
        String pb = b.getPinyin();
        if (pa == null || pa.length() == 0) {
            return pb == null || pb.length() == 0 ? 0 : 1;
        }
        if (pb == null || pb.length() == 0) {
            return -1;
        }
        return pa.toLowerCase(Locale.US).compareTo(pb.toLowerCase(Locale.US));
    }
}
