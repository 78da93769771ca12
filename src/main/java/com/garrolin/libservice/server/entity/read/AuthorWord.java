/*
 * An author's note tied to a chapter and paragraph position, also stored as a Room row keyed by
 * packId. The constructor fills the content, link and layout fields, while packId, formatContent
 * and splitIndex are set afterwards. Setters for index, divide, split, splitIndex and
 * formatContent let later code move or rewrap the note without touching the original content.
 */
package com.garrolin.libservice.server.entity.read;

import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 作者的话，Room 表 word
 */
@Entity(tableName = "word")
public class AuthorWord implements Serializable {
    /**
     * The constructor does not set packId, so setPackId has to run before the row is inserted,
     * because the key is marked non-null. Two notes with the same packId share one primary key.
     */
    @PrimaryKey
    @NonNull
    private String packId;
    private String novelId;
    private int chapterId;
    private String isJump;
    private String connType;
    private String jumpParam;
    private String connUrl;
    private String sendDoorType;
    private String targetId;
    private String content;
    private String imgUrl;
    /**
     * paragraphIndex has no setter and stays as constructed. index, divide, split and splitIndex
     * can be changed later.
     */
    private int paragraphIndex;
    private int index;
    private boolean divide;
    private boolean split;
    private boolean left;
    /**
     * Holds a processed copy of content; null means none has been set yet, as getFormatContent
     * relies on.
     */
    private String formatContent;
    private int splitIndex;

    /**
     * Room can build rows through this constructor, since its parameter names match the field
     * names. The three fields it leaves out are filled through their setters.
     */
    public AuthorWord(String novelId, int chapterId, String isJump, String connType, String jumpParam, String connUrl, String sendDoorType, String targetId, String content, String imgUrl, int paragraphIndex, int index, boolean divide, boolean split, boolean left) {
        this.novelId = novelId;
        this.chapterId = chapterId;
        this.isJump = isJump;
        this.connType = connType;
        this.jumpParam = jumpParam;
        this.connUrl = connUrl;
        this.sendDoorType = sendDoorType;
        this.targetId = targetId;
        this.content = content;
        this.imgUrl = imgUrl;
        this.paragraphIndex = paragraphIndex;
        this.index = index;
        this.divide = divide;
        this.split = split;
        this.left = left;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getIsJump() {
        return isJump;
    }

    public String getConnType() {
        return connType;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public String getConnUrl() {
        return connUrl;
    }

    public String getSendDoorType() {
        return sendDoorType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isDivide() {
        return divide;
    }

    public void setDivide(boolean divide) {
        this.divide = divide;
    }

    public boolean isSplit() {
        return split;
    }

    public void setSplit(boolean split) {
        this.split = split;
    }

    public boolean isLeft() {
        return left;
    }

    public void setFormatContent(String formatContent) {
        this.formatContent = formatContent;
    }

    public int getSplitIndex() {
        return splitIndex;
    }

    public void setSplitIndex(int splitIndex) {
        this.splitIndex = splitIndex;
    }

    public String getFormatContent() {
        // Falls back to the raw content while formatContent is null, so callers get text even
        // before any formatting. An empty formatted string is returned as is, not replaced by
        // content.
        return formatContent == null ? content : formatContent;
    }

    public boolean isBook() {
        // A sendDoorType of "1" makes isBook true and "2" makes isUser true. Any other value, null
        // included, makes both false.
        return TextUtils.equals(sendDoorType, "1");
    }

    public boolean isUser() {
        return TextUtils.equals(sendDoorType, "2");
    }

    public boolean isClick() {
        // Only an isJump of exactly "1" makes isClick true; null or other text gives false.
        return TextUtils.equals(isJump, "1");
    }
}
