/*
 * A read-only book list with its id, name and notes, owner fields (cmUserId, nickName, imgUrl,
 * frame), creation time, counters, the collect flag and its books as NovelFrame entries.
 */
package com.garrolin.libservice.server.entity.community;

import com.garrolin.libservice.server.entity.read.NovelFrame;

import java.util.List;

public class CollectionList {
    private int listId;
    private String listName;
    private String listNotes;
    private int cmUserId;
    private String nickName;
    private String imgUrl;
    private String frame;
    private String createTime;
    /**
     * bookCount is stored as its own field and is never derived from bookList, so the two can
     * differ; nothing here checks one against the other.
     */
    private int bookCount;
    private int collectCount;
    private int replyNum;
    private int shareNum;
    /**
     * Unlike Blog's thumb, collect and collectCount have no setters, so this class gives no way to
     * change them after the object is built.
     */
    private boolean collect;
    private List<NovelFrame> bookList;

    public int getListId() {
        return listId;
    }

    public String getListName() {
        return listName;
    }

    public String getListNotes() {
        return listNotes;
    }

    public int getCmUserId() {
        return cmUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getFrame() {
        return frame;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getBookCount() {
        return bookCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public boolean isCollect() {
        return collect;
    }

    public List<NovelFrame> getBookList() {
        return bookList;
    }
}
