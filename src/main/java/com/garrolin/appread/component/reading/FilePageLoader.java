/*
 * Supplies chapter text to the page loader from a chapter file on local storage, decrypting it
 * first when the file name marks it as encrypted. The text is handed back as a line reader over an
 * in-memory copy.
 */
package com.garrolin.appread.component.reading;

import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import crypto.ParamEncryptor;

public class FilePageLoader extends PageLoader {

    public FilePageLoader(PageView pageView, String bookId, Chapter curChapter) {
        super(pageView, bookId, curChapter);
    }

    @Override
    protected BufferedReader openReader(Chapter chapter, String bookId) throws Exception {
        File file = ChapterFileUtil.getChapterFile(chapter, bookId);
        // A missing file for this chapter yields null instead of an exception.
        if (!file.exists()) {
            return null;
        }
        String content = ChapterFileUtil.readFile(file);
        // The key comes from the shared ServerConfig; files without "encrypt" in their name are
        // used as read.
        if (file.getName().contains("encrypt")) {
            content = ParamEncryptor.decrypt(content, ServerConfig.get().getKey());
        }
        BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
        return br;
    }

}
