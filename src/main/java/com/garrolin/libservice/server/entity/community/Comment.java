/*
 * A reply holding its thumb count, reply counters and a list of child Comment objects, so replies
 * can nest as a tree. thumbNum, lastNickName and restNum are the only fields with setters; the
 * rest stay as received.
 */
package com.garrolin.libservice.server.entity.community;

import java.util.List;

public class Comment {
    private int replyId;
    private int levelId;
    private String nickName;
    private String replyContent;
    private int thumbNum;
    private String lastNickName;
    private int replyNum;
    private int restNum;
    private List<Comment> list;

    public int getReplyId() {
        return replyId;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setLastNickName(String lastNickName) {
        this.lastNickName = lastNickName;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getRestNum() {
        return restNum;
    }

    public void setRestNum(int restNum) {
        this.restNum = restNum;
    }

    public List<Comment> getList() {
        return list;
    }

    /**
     * Any non-zero levelId, negative ones included, gives true; only a levelId of 0 gives false.
     */
    public boolean isSecondComment() {
        return levelId != 0;
    }
}
