/*
 * Holds postId, rankType, pageNo, pageSize and replyType for a comment list, all ints set at
 * construction.
 */
package com.garrolin.libservice.server.request;

public class CommentsRequest {
    private int postId;
    private int rankType;
    private int pageNo;
    private int pageSize;
    private int replyType;

    /**
     * All five parameters are ints, in the order postId, rankType, pageNo, pageSize, replyType, so
     * a misordered call still compiles.
     */
    public CommentsRequest(int postId, int rankType, int pageNo, int pageSize, int replyType) {
        this.postId = postId;
        this.rankType = rankType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.replyType = replyType;
    }

    public int getPostId() {
        return postId;
    }

    public int getRankType() {
        return rankType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getReplyType() {
        return replyType;
    }
}
