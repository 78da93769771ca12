package com.garrolin.libservice.util.text;

import android.text.TextUtils;

/**
 * 搜索结果里的关键字高亮
 */
public final class TextHelper {
    private TextHelper() {
    }

    /**
     * Appends text to buffer with every occurrence of keyword in a font tag of the given color, for
     * Html.fromHtml. A null text appends nothing; an empty keyword appends the text as it is.
     */
    public static StringBuffer highlight(String text, String keyword, StringBuffer buffer, int color) {
        if (text == null) {
            return buffer;
        }
        if (TextUtils.isEmpty(keyword)) {
            return buffer.append(text);
        }
        String font = String.format("<font color='#%06X'>", color & 0xFFFFFF);
        int start = 0;
        for (int found; (found = text.indexOf(keyword, start)) >= 0; start = found + keyword.length()) {
            buffer.append(text, start, found).append(font).append(keyword).append("</font>");
        }
        return buffer.append(text.substring(start));
    }
}
