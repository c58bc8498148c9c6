package com.welbefen.kit;

import android.text.Html;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks and conversions for contacts, phone numbers and message bodies.
 */
public class TextHelper {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * China Mobile's number blocks: 134-139, 147, 150-152, 157-159, 178, 182-184, 187, 188, 198.
     */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1(3[4-9]|47|5[0-27-9]|78|8[2-478]|98)\\d{8}$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isDigits(String text) {
        return text != null && text.length() > 0 && text.matches("\\d+");
    }

    /**
     * Spaces, dashes and a leading +86 or 86 are left out before the check.
     */
    public static boolean isChinaMobile(String number) {
        if (number == null) {
            return false;
        }
        String digits = number.replaceAll("[\\s-]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return CHINA_MOBILE.matcher(digits).matches();
    }

    /**
     * The upper-case first letter of a pinyin text, "#" when it starts with no letter.
     */
    public static String getInitialLetter(String pinyin) {
        if (pinyin == null || pinyin.length() == 0) {
            return "#";
        }
        String first = pinyin.substring(0, 1).toUpperCase(Locale.US);
        return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }

    /**
     * True when the text starts with a character that cannot stand in a mail address before an
     * "@", so an "@" after it starts a mention.
     */
    public static boolean startsWithInvalidChar(String text) {
        if (text == null || text.length() == 0) {
            return true;
        }
        char c = text.charAt(0);
        return !(Character.isLetterOrDigit(c) || c == '.' || c == '_' || c == '-' || c == '+');
    }

    public static String htmlToPlainText(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html).toString().trim();
    }

    /**
     * Removes the tags and keeps the text between them as written.
     */
    public static String stripHtmlTags(String html) {
        if (html == null) {
            return null;
        }
        return html.replaceAll("<[^>]*>", "");
    }
}
