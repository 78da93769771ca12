/*
 * Groups lines for speech. getContent joins their text with no separator. findProgress and
 * findProgressByPage scan that same joined text for the place where the next page starts, store
 * that character offset in progress and set skip.
 */
package com.garrolin.appread.server.entity;

import com.garrolin.appread.server.entity.reading.Line;

import java.util.ArrayList;

/**
 * Consecutive lines of one paragraph, spoken as one piece; progress is the content offset of the next page turn.
 */
public class ListenUnit {
    private String bookId;
    private String chapterId;
    private int index;
    private ArrayList<Line> lines = new ArrayList<>();
    private int progress;
    private boolean skip;

    public ListenUnit(String bookId, String chapterId, int index) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<Line> getLines() {
        return lines;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public void addLine(Line line) {
        lines.add(line);
    }

    public String getContent() {
        StringBuilder content = new StringBuilder();
        for (Line line : lines) {
            content.append(line.getText());
        }
        return content.toString();
    }

    public int getFirstPageIndex() {
        // Both page getters return 0 when there are no lines.
        return lines.isEmpty() ? 0 : lines.get(0).getPageIndex();
    }

    public int getLastPageIndex() {
        return lines.isEmpty() ? 0 : lines.get(lines.size() - 1).getPageIndex();
    }

    public void findProgress(int offset) {
        findPageTurn(offset, -1);
    }

    public void findProgressByPage(int page) {
        findPageTurn(-1, page);
    }

    private void findPageTurn(int offset, int page) {
        skip = false;
        int start = 0;
        for (int i = 0; i < lines.size(); i++) {
            int pageIndex = lines.get(i).getPageIndex();
            if (i > 0 && start > offset && pageIndex > page && pageIndex != lines.get(i - 1).getPageIndex()) {
                progress = start;
                skip = true;
                return;
            }
            start += lines.get(i).getText().length();
        }
    }
}
