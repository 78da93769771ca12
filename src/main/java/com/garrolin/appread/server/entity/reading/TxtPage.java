/*
 * Holds the state of one laid-out reading page: chapter identity, title and body lines, volume
 * heading data, images, author words, footer counters and a lock flag. Most members are plain
 * accessors. The logic lives in getAuthorWords, which sorts the author words in place, and
 * getFormatWord, which joins those sorted words into one displayable text.
 */
package com.garrolin.appread.server.entity.reading;

import android.text.SpannableString;

import com.garrolin.libservice.server.entity.read.AuthorWord;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.NovelDraw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TxtPage {
    /**
     * 是否空的
     */
    private boolean isEmpty;
    /**
     * 当前章节ID
     */
    int chapter_id;
    /**
     * 当前章节名
     */
    String chapter_name;
    private int position;
    /**
     * 是否最后一页
     */
    boolean isLast;
    /**
     * 标题
     */
    Line title;
    /**
     * 标题行数
     */
    int titleLines;
    /**
     * Unlike isEmpty, position and footPosition, most fields are package-private, so code in the
     * same package can write them without going through the setters. The list getters hand back
     * the stored lists themselves.
     */
    ArrayList<Line> lines;
    ArrayList<Line> volumeLine;
    int offset;
    int type;
    String volumeTitle;
    String volumeDesc;
    int chapterSort;
    ArrayList<SegmentNum> segments;
    ArrayList<NovelDraw> draws;
    ArrayList<NovelDraw> preDraws;
    ArrayList<AuthorWord> authorWords;
    boolean isAuthor;
    boolean hasTop;
    int footTotal;
    private int footPosition;
    boolean isLock;
    Chapter chapter;

    /**
     * Sorts the stored list in place by getIndex, ascending, on every call, so any other holder of
     * the same list also sees the sorted order. A null or empty list is returned unchanged.
     */
    public ArrayList<AuthorWord> getAuthorWords() {
        if (authorWords != null && !authorWords.isEmpty()) {
            Collections.sort(authorWords, (word1, word2) -> word1.getIndex() - word2.getIndex());
        }
        return authorWords;
    }

    public SpannableString getFormatWord() {
        StringBuilder sb = new StringBuilder();
        List<AuthorWord> sortWords = getAuthorWords();
        if (sortWords != null && !sortWords.isEmpty()) {
            // Starting from the first word's paragraph stops a newline from being added before the
            // first word.
            int paragraphIndex = sortWords.get(0).getParagraphIndex();
            for (int j = 0; j < sortWords.size(); j++) {
                AuthorWord word = sortWords.get(j);
                if (paragraphIndex != word.getParagraphIndex()) {
                    sb.append("\n");
                    paragraphIndex = word.getParagraphIndex();
                }
                // isBook is checked before isUser, so a word that reports both is rendered as a
                // book title.
                if (word.isBook()) {
                    sb.append("《");
                    sb.append(word.getContent());
                    sb.append("》");
                } else if (word.isUser()) {
                    sb.append("@");
                    sb.append(word.getContent());
                } else {
                    sb.append(word.getContent());
                }
            }
            return new SpannableString(sb.toString());
        }
        // A null or empty word list yields an empty SpannableString rather than null.
        return new SpannableString("");
    }

    public void setAuthorWords(ArrayList<AuthorWord> authorWords) {
        this.authorWords = authorWords;
    }

    public void setPreDraws(ArrayList<NovelDraw> preDraws) {
        this.preDraws = preDraws;
    }

    public ArrayList<NovelDraw> getPreDraws() {
        return preDraws;
    }

    public void setDraws(ArrayList<NovelDraw> draws) {
        this.draws = draws;
    }

    public ArrayList<NovelDraw> getDraws() {
        return draws;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public ArrayList<Line> getLines() {
        return lines;
    }

    public void setLines(ArrayList<Line> lines) {
        this.lines = lines;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public Line getTitle() {
        return title;
    }

    public void setTitle(Line title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVolumeDesc() {
        return volumeDesc;
    }

    public void setVolumeDesc(String volumeDesc) {
        this.volumeDesc = volumeDesc;
    }

    public String getVolumeTitle() {
        return volumeTitle;
    }

    public void setVolumeTitle(String volumeTitle) {
        this.volumeTitle = volumeTitle;
    }

    public int getChapterSort() {
        return chapterSort;
    }

    public void setChapterSort(int chapterSort) {
        this.chapterSort = chapterSort;
    }

    public int getTitleLines() {
        return titleLines;
    }

    public void setTitleLines(int titleLines) {
        this.titleLines = titleLines;
    }

    public ArrayList<SegmentNum> getSegments() {
        return segments;
    }

    public void setSegments(ArrayList<SegmentNum> segments) {
        this.segments = segments;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public ArrayList<Line> getVolumeLine() {
        return volumeLine;
    }

    public void setVolumeLine(ArrayList<Line> volumeLine) {
        this.volumeLine = volumeLine;
    }

    public boolean hasTop() {
        return hasTop;
    }

    public void setHasTop(boolean hasTop) {
        this.hasTop = hasTop;
    }

    public int getFootTotal() {
        return footTotal;
    }

    public void setFootTotal(int footTotal) {
        this.footTotal = footTotal;
    }

    public int getFootPosition() {
        return footPosition;
    }

    public void setFootPosition(int footPosition) {
        this.footPosition = footPosition;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    /**
     * Lists most fields, but leaves out footTotal and footPosition. Nested objects appear through
     * their own toString.
     */
    @Override
    public String toString() {
        return new StringBuilder("TxtPage{" +
                "isEmpty=" + isEmpty +
                ", chapter_id=" + chapter_id +
                ", chapter_name='" + chapter_name + '\'' +
                ", position=" + position +
                ", isLast=" + isLast +
                ", title=" + title +
                ", titleLines=" + titleLines +
                ", lines=" + lines +
                ", volumeLine=" + volumeLine +
                ", offset=" + offset +
                ", type=" + type +
                ", volumeTitle='" + volumeTitle + '\'' +
                ", volumeDesc='" + volumeDesc + '\'' +
                ", chapterSort=" + chapterSort +
                ", segments=" + segments +
                ", draws=" + draws +
                ", preDraws=" + preDraws +
                ", authorWords=" + authorWords +
                ", isAuthor=" + isAuthor +
                ", hasTop=" + hasTop +
                ", isLock=" + isLock +
                ", chapter=" + chapter +
                '}').toString();
    }
}
