/*
 * Carries a new comment on one paragraph: book id, chapter id, paragraph index, the reply text and
 * the paragraph's own text, all strings fixed by the constructor. It also exposes a reply type and
 * a level code through getters.
 */
package com.garrolin.appread.server.request;

/**
 * Adds a comment to one paragraph.
 */
public class AddSegmentRequest {
    private String bookId;
    private String chapterId;
    /**
     * The index travels as a string, so callers convert the paragraph's int index, for example 3
     * to "3".
     */
    private String paragraphIndex;
    private String replyContent;
    /**
     * The commented paragraph's text is sent along with its index.
     */
    private String paragraphContent;
    private String replyType;
    private String levelCode;

    public AddSegmentRequest(String bookId, String chapterId, String paragraphIndex, String replyContent, String paragraphContent) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.paragraphIndex = paragraphIndex;
        this.replyContent = replyContent;
        this.paragraphContent = paragraphContent;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getParagraphIndex() {
        return paragraphIndex;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getParagraphContent() {
        return paragraphContent;
    }

    public String getReplyType() {
        return replyType;
    }

    public String getLevelCode() {
        return levelCode;
    }
}
