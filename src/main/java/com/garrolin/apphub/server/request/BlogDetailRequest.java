/*
 * Holds the post id, comment order and paging values used to load one post. All four are set in
 * the constructor and never change.
 */
package com.garrolin.apphub.server.request;

/**
 * Request for one post with a page of its comments.
 */
public class BlogDetailRequest {
    private int postId;
    /**
     * Passed through as given; this class puts no range on it.
     */
    private int rankType;
    private int pageNo;
    private int pageSize;

    public BlogDetailRequest(int postId, int rankType, int pageNo, int pageSize) {
        this.postId = postId;
        this.rankType = rankType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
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
}
