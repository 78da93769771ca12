package com.garrolin.appread.server.entity.result;

import com.garrolin.appread.server.entity.NovelDetail;

/**
 * Reply with the detail of one book.
 */
public class NovelResult {
    private NovelDetail book;

    public NovelDetail getBook() {
        return book;
    }
}
