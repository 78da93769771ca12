/*
 * Holds one laid-out line of text with its paragraph index. The page index and paragraph text are
 * set after construction, and getFormatText returns the text without line breaks.
 */
package com.garrolin.appread.server.entity.reading;

/**
 * One laid-out line of chapter text with the index of its paragraph.
 */
public class Line {
    private String text;
    private int commentIndex;
    private String paraContent;
    private int pageIndex;

    public Line(String text, int commentIndex) {
        this.text = text;
        this.commentIndex = commentIndex;
    }

    public String getText() {
        return text;
    }

    public int getCommentIndex() {
        return commentIndex;
    }

    public String getParaContent() {
        return paraContent;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setParaContent(String paraContent) {
        this.paraContent = paraContent;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Removes every carriage return and line feed, so "ab\r\ncd" becomes "abcd". text must not be
     * null, or replaceAll throws NullPointerException.
     */
    public String getFormatText() {
        return text.replaceAll("[\\r\\n]", "");
    }
}
