package com.welbefen.kit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.welbefen.kit.internal.common.bean.im.ConversationSmiley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The smileys of the drawables smiley_0, smiley_1, ...: each is written in text as its key
 * "[smiley_N]", shown as an image span, and offered in picker pages of PAGE_SIZE smileys plus a
 * delete cell.
 */
public class SmileyManager {

    private static final int PAGE_SIZE = 20;

    /**
     * Stands for a smiley in plain text, such as a notification.
     */
    private static final String PLAIN_TEXT = "[表情]";

    private static final Pattern KEY_PATTERN = Pattern.compile("\\[smiley_\\d+\\]");

    private static SmileyManager instance;

    private final Map<String, Integer> keyToImage = new HashMap<String, Integer>();

    public final List<List<ConversationSmiley>> smileyPages = new ArrayList<List<ConversationSmiley>>();

    /**
     * The same pages as smileyPages.
     */
    public final List<List<ConversationSmiley>> smileyGroups = smileyPages;

    private SmileyManager(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        List<ConversationSmiley> page = null;
        for (int i = 0; ; i++) {
            int imageId = app.getResources().getIdentifier("smiley_" + i, "drawable", app.getPackageName());
            if (imageId == 0) {
                break;
            }
            String key = "[smiley_" + i + "]";
            keyToImage.put(key, imageId);
            if (page == null || page.size() == PAGE_SIZE + 1) {
                page = new ArrayList<ConversationSmiley>();
                smileyPages.add(page);
            }
            ConversationSmiley smiley = new ConversationSmiley();
            smiley.setIndex(i);
            smiley.setImageID(imageId);
            smiley.setKey(key);
            smiley.setText(PLAIN_TEXT);
            page.add(smiley);
            if (page.size() == PAGE_SIZE) {
                page.add(deleteCell());
            }
        }
        if (page != null && page.size() <= PAGE_SIZE) {
            // Blank cells fill the last page so the delete cell keeps its place.
            while (page.size() < PAGE_SIZE) {
                page.add(new ConversationSmiley());
            }
            page.add(deleteCell());
        }
    }

    private static ConversationSmiley deleteCell() {
        ConversationSmiley delete = new ConversationSmiley();
        delete.setImageID(R.drawable.mx_del_btn);
        return delete;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SmileyManager(context);
        }
    }

    public static synchronized SmileyManager getInstance(Context context) {
        init(context);
        return instance;
    }

    /**
     * The text with each smiley key put as "[表情]", for places that show plain text.
     */
    public String formatText(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = KEY_PATTERN.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group();
            matcher.appendReplacement(sb, Matcher.quoteReplacement(keyToImage.containsKey(key) ? PLAIN_TEXT : key));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public String replaceSmileys(String text) {
        return formatText(text);
    }

    /**
     * Puts an image span over every smiley key in the text.
     */
    public SpannableStringBuilder addSmileySpans(Context context, SpannableStringBuilder text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = KEY_PATTERN.matcher(text);
        while (matcher.find()) {
            Integer imageId = keyToImage.get(matcher.group());
            if (imageId != null) {
                text.setSpan(newImageSpan(context, imageId), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    public SpannableStringBuilder parseSmileys(Context context, SpannableStringBuilder text) {
        return addSmileySpans(context, text);
    }

    /**
     * The start of the smiley key that ends the text, or -1 when the text does not end with one.
     */
    public int findSmileyStart(String text) {
        if (text == null || !text.endsWith("]")) {
            return -1;
        }
        int start = text.lastIndexOf('[');
        if (start == -1 || !keyToImage.containsKey(text.substring(start))) {
            return -1;
        }
        return start;
    }

    public int findLastSmileyStart(String text) {
        return findSmileyStart(text);
    }

    /**
     * The key as text with the smiley's image over it, ready to insert into an input.
     */
    public SpannableString getSmileySpan(Context context, int imageId, String key) {
        SpannableString span = new SpannableString(key);
        span.setSpan(newImageSpan(context, imageId), 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public SpannableString buildSmileySpan(Context context, int imageId, String key) {
        return getSmileySpan(context, imageId, key);
    }

    public SpannableString createSmileySpan(Context context, int imageId, String key) {
        return getSmileySpan(context, imageId, key);
    }

    private ImageSpan newImageSpan(Context context, int imageId) {
        Drawable drawable = context.getResources().getDrawable(imageId);
        int size = (int) (context.getResources().getDisplayMetrics().density * 20);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
