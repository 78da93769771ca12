/*
 * A community post holding its author fields, content, attached urls, tags, counters and display
 * fields. Apart from getters, it keeps the thumb flag and thumbNum in step: addThumb and
 * removeThumb change both together, and isLike reads the same flag as isThumb.
 */
package com.garrolin.libservice.server.entity.community;

import android.text.TextUtils;

import com.garrolin.libservice.server.entity.read.TagItem;

import java.util.List;

public class Blog {
    private int postId;
    private int cmUserId;
    private String nickName;
    private String userImgUrl;
    private String frame;
    private String userRole;
    private String createTime;
    private String postContent;
    private String bookName;
    private List<BlogUrl> urls;
    private List<TagItem> tagList;
    private int thumbNum;
    private int replyNum;
    private int shareNum;
    private boolean thumb;
    private boolean top;
    private int cardId;
    private String colorCode;
    private String previewImgUrl;

    public int getPostId() {
        return postId;
    }

    public int getCmUserId() {
        return cmUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getFrame() {
        return frame;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getBookName() {
        return bookName;
    }

    public List<BlogUrl> getUrls() {
        return urls;
    }

    public List<TagItem> getTagList() {
        return tagList;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public boolean isThumb() {
        return thumb;
    }

    public boolean isTop() {
        return top;
    }

    public int getCardId() {
        return cardId;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    /**
     * Only a userRole of exactly "2" returns true; null or any other value gives false.
     */
    public boolean fromAuthor() {
        return TextUtils.equals(userRole, "2");
    }

    /**
     * Returns the same thumb field as isThumb.
     */
    public boolean isLike() {
        return thumb;
    }

    /**
     * Raises the count on every call whatever the flag already holds, so two calls starting from 5
     * give 7. Checking the flag is left to the caller.
     */
    public void addThumb() {
        thumb = true;
        thumbNum++;
    }

    /**
     * Also lowers the count on every call with no lower bound, so a call at 0 gives -1.
     */
    public void removeThumb() {
        thumb = false;
        thumbNum--;
    }
}
