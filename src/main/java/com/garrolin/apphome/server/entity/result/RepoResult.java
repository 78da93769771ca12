package com.garrolin.apphome.server.entity.result;

import com.garrolin.libservice.server.entity.read.NovelFrame;

import java.util.ArrayList;

/**
 * One page of the filtered book repository.
 */
public class RepoResult {
    private ArrayList<NovelFrame> bookList;

    public ArrayList<NovelFrame> getBookList() {
        return bookList;
    }
}
