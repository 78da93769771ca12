package com.garrolin.apphub.server.request;

/**
 * Request for the page of one author.
 */
public class AuthorRequest {
    private String authorId;

    public AuthorRequest(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorId() {
        return authorId;
    }
}
