/*
 * Built once through its constructor from a book id, book name, url, author id and name. There are
 * no setters, so the values never change.
 */
package com.garrolin.libservice.server.entity.read;

public class AuthorInfo {
    private String bookId;
    private String bookName;
    private String url;
    private int authorId;
    private String name;

    /**
     * bookId and bookName are stored but never read back, since only url, authorId and name have
     * getters.
     */
    public AuthorInfo(String bookId, String bookName, String url, int authorId, String name) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.url = url;
        this.authorId = authorId;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getName() {
        return name;
    }
}
