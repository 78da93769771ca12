package com.garrolin.libservice.server.entity.read;

import android.text.TextUtils;

/**
 * One author word shown after a paragraph; sendDoorType "1" links a book, "2" a user.
 */
public class AuthorWord {
    private int index;
    private int paragraphIndex;
    private String content;
    private String sendDoorType;

    public int getIndex() {
        return index;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public String getContent() {
        return content;
    }

    public boolean isBook() {
        return TextUtils.equals(sendDoorType, "1");
    }

    public boolean isUser() {
        return TextUtils.equals(sendDoorType, "2");
    }
}
