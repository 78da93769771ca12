/*
 * Breaks a chapter's text into screen-sized pages and draws them onto bitmaps for a paged reading
 * view, and moves between pages and chapters. Subclasses supply openReader, and loadChapterPages
 * passes its reader to parseChapter, which measures rows against textWidth and remainingHeight,
 * places cached images and appends author words. Three page lists, prevPages, currentPages and
 * nextPages, hold the neighbouring chapters and are rotated at chapter edges; the chapter listener
 * is asked to fetch any that are missing. drawPage paints the status bar and the page, storing
 * paragraph rectangles and tap regions for later lookups. onSizeChanged sets the sizes that layout
 * needs before the first load.
 */
package com.garrolin.appread.component.reading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.util.IOUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.garrolin.appread.R;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.appread.server.entity.reading.Line;
import com.garrolin.appread.server.entity.reading.PageParaRect;
import com.garrolin.appread.server.entity.reading.PageStyle;
import com.garrolin.appread.server.entity.reading.ParaRect;
import com.garrolin.appread.server.entity.reading.SegmentClick;
import com.garrolin.appread.server.entity.reading.SegmentMode;
import com.garrolin.appread.server.entity.reading.SegmentNum;
import com.garrolin.appread.server.entity.reading.TxtPage;
import com.garrolin.libservice.helper.manager.DrawCacheManager;
import com.garrolin.libservice.helper.manager.AuthorWordCache;
import com.garrolin.libservice.helper.manager.ReadRecordCache;
import com.garrolin.libservice.server.entity.read.AuthorWord;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.NovelDraw;
import com.garrolin.libservice.server.entity.read.ReadRecord;

import format.FormatUtils;
import log.LogUtils;
import util.DateFormatter;
import util.SystemBarHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class PageLoader {
    protected static final String LOG_TAG = "PageLoader";
    /**
     * Size in sp for the footer paint and the status-bar chapter name; applyTextSize also turns it
     * into titleSize.
     */
    private static final int DEFAULT_TITLE_SIZE_SP = 12;
    /**
     * Default side margin in dp, returned by getMarginByStyle for paragraph level 1 and for any
     * level outside 0 to 4.
     */
    private static final int DEFAULT_SPACING_DP = 25;
    /**
     * Height in dp of the header band and of the footer band; remainingHeight subtracts it twice,
     * and the right-margin marker rail stops at viewHeight minus this height.
     */
    private static final int BAR_HEIGHT_DP = 44;
    private final PageView pageView;
    private final Context context;
    /**
     * Gap after each title row, a fraction of lineHeight chosen by paragraph level; lineGapDouble
     * is twice it and follows the last title row. paraSpacing and paraSpacingDouble play the same
     * roles after body rows and after paragraph ends.
     */
    private int lineSpacing;
    private int lineGapDouble;
    private int paraSpacing;
    private int paraSpacingDouble;
    private int titleSize;
    private int paddingLeft;
    private int headerHeight;
    /**
     * View size in pixels as last passed to onSizeChanged; all page geometry is derived from
     * these, so nothing can be laid out before that call.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Width in pixels that breakText may fill per row: the view width minus both side margins, and
     * in SegmentMode.RIGHT a further segmentRightInset so text stays clear of the paragraph
     * markers on the right.
     */
    private int textWidth;
    private int listenWidth;
    /**
     * Title row height and title text size, 1.4 times textSize; textSize is the body text size in
     * pixels and also the height charged for each body row.
     */
    private int lineHeight;
    private int textSize;
    private int timeColor;
    private int fontColor;
    private int whiteColor;
    /**
     * Image height cap, three fifths of the view width. A 1080-pixel-wide view gives 648; a
     * landscape image of 800 by 400 then takes 648 * 400 / 800 = 324 pixels, while a portrait one
     * takes the full 648.
     */
    private int imageMaxHeight;
    /**
     * Battery charge as a percentage; drawStatusBar fills that fraction of the battery icon's
     * inner width.
     */
    private int batteryLevel;
    private int segmentNumSize = SizeUtils.sp2px(9);
    /**
     * Vertical offset, computed once in initPaints from the bubble paint's font metrics, that
     * centres bubble digits inside a box segmentNumSize high.
     */
    private float segmentNumBaseline;
    private int subTitleSize = SizeUtils.sp2px(15);
    /**
     * Notch height reported by ImmersionBar in onSizeChanged; every use clamps it at zero, so a
     * negative report counts as no notch.
     */
    private int notchHeight;
    /**
     * Width kept free on the right in SegmentMode.RIGHT; textWidth loses this much so the marker
     * column drawn 22 to 23 dp from the edge has room.
     */
    private int segmentRightInset = SizeUtils.dp2px(23);
    private int bgColor;
    private int segmentLineColor;
    private int segmentBgColor;
    private int segmentMaxBgColor;
    private int selectColor;
    private Paint headerPaint;
    private TextPaint contentPaint;
    private TextPaint chapterNamePaint;
    /**
     * Comment counts per paragraph, filled by setSegmentNums and matched to rows through their
     * paragraph index; with an empty list no bubbles are drawn.
     */
    private List<SegmentNum> segmentNums = new ArrayList<>();
    private TextPaint titlePaint;
    private TextPaint segmentNumPaint;
    private TextPaint subTitlePaint;
    private Paint bgPaint;
    private Paint extraPaint;
    private Paint borderPaint;
    private Paint dividerPaint;
    private Paint selectPaint;
    private boolean firstChapterLoaded;
    private Paint segmentLinePaint;
    private Paint segmentBgPaint;
    private Paint segmentMaxBgPaint;
    /**
     * Comment indexes of the paragraph ends on the page last drawn, in drawing order; a value's
     * position here is used as the index into paraRects, which drawPageContent fills in the same
     * order.
     */
    private List<Integer> commentIndexes = new ArrayList<>();
    /**
     * Tap regions around the paragraph markers of the page last drawn, rebuilt on each
     * drawSegmentClicks call and handed out through getSegmentClicks.
     */
    private List<SegmentClick> segmentClicks = new ArrayList<>();
    /**
     * One ParaRect per paragraph visible on the page last drawn, each holding one Rect per row;
     * cleared at the start of every finished-state draw.
     */
    public List<ParaRect> paraRects = new ArrayList<>();
    /**
     * Copies of paraRects per page, keyed only by page position, so pages of different chapters
     * with the same position replace each other's entry.
     */
    public Map<Integer, PageParaRect> pageParaRects = new HashMap<>();
    private TxtPage currentPage;
    /**
     * Chapter list indexed by chapterIndex. The code uses a chapter's sort number directly as its
     * index here, and until onCategoryLoaded replaces the list it holds only the constructor's
     * chapter.
     */
    protected List<Chapter> chapters = new ArrayList<>();
    /**
     * The page shown before the latest move; resolveNextPage puts it back when that move stayed
     * inside one chapter.
     */
    private TxtPage previousPage;
    /**
     * 提前下一章显示的页面
     */
    private ArrayList<TxtPage> nextPages;
    /**
     * Pages of the chapter at chapterIndex; prevPages and nextPages hold parsed pages of its
     * neighbours, or null when they are not loaded. Chapter moves rotate the three lists instead
     * of reparsing, and font-size or layout changes set both neighbours to null because their row
     * breaks no longer match.
     */
    private ArrayList<TxtPage> currentPages;
    /**
     * Chapter whose pages are in currentPages; notifyChapterChange reloads it from chapters at
     * chapterIndex, keeping the two in step after each move.
     */
    private Chapter currentChapter;
    private ArrayList<TxtPage> prevPages;
    protected OnPageChangeListener pageChangeListener;
    protected OnChapterChangeListener chapterChangeListener;
    /**
     * Set by onCategoryLoaded; until then canTurnPage refuses turns from the chapter's last page,
     * and drawStatusBar does not read chapter names from the list.
     */
    protected boolean chapterListReady;
    /**
     * Saved reading position for this book; its para value is the comment index of the first
     * paragraph end drawn on a page, and zero means there is nothing to restore.
     */
    private ReadRecord readRecord;
    protected int chapterIndex;
    /**
     * Chapter index before the latest move; comparing it with chapterIndex tells resolveNextPage
     * which direction to undo.
     */
    private int lastChapterIndex;
    protected NovelDetail novelDetail;
    /**
     * Vertical space for text on a page: view height minus the header and footer bands and the
     * notch, and in read mode 2 also minus the navigation bar. parseChapter starts each chapter
     * with this amount and each later page with 7 dp less.
     */
    private int remainingHeight;
    private int preloadCount = 3;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_PENDING = 5;
    /**
     * One of the STATUS_ constants; drawPageContent shows a centred message for LOADING, ERROR and
     * EMPTY, and canTurnPage allows turning only in FINISHED or EMPTY.
     */
    protected int loadState = STATUS_LOADING;
    /**
     * Whether the next loadCurrentChapter or reloadCurrentChapter jumps to the page of readRecord;
     * both clear it after one attempt and jumpToChapter sets it from fromRead.
     */
    private boolean needRestoreRecord = true;
    private int loadCount = 0;
    protected String bookId, bookName;
    /**
     * Navigation bar height, added to top offsets and taken off remainingHeight only in read mode
     * 2.
     */
    private int navigationOffset;

    /**
     * Until onCategoryLoaded replaces chapters the list holds only this chapter, so hasNextChapter
     * reports the end for any non-negative index. initReadConfig has to run before initPaints
     * because the paints copy textSize, lineHeight and titleSize from it, and pageView must be set
     * first because applyPageStyle inside initPaints asks it to redraw.
     */
    public PageLoader(PageView pageView, String bookId, Chapter chapter) {
        this.pageView = pageView;
        context = pageView.getContext();
        this.bookId = bookId;
        chapters.add(chapter);
        currentChapter = chapter;
        chapterIndex = chapter.getSortNum();
        initReadConfig();
        initPaints();
        pageView.createAnimation();
    }

    /**
     * Maps paragraph level 0 to 4 to a side margin of 22, 25, 28, 31 or 33 dp; any other level
     * gets the 25 dp default.
     */
    private int getMarginByStyle(int num) {
        switch (num) {
            case 0:
                return SizeUtils.dp2px(22);
            case 1:
                return SizeUtils.dp2px(DEFAULT_SPACING_DP);
            case 2:
                return SizeUtils.dp2px(28);
            case 3:
                return SizeUtils.dp2px(31);
            case 4:
                return SizeUtils.dp2px(33);
            default:
                return SizeUtils.dp2px(DEFAULT_SPACING_DP);
        }
    }

    /**
     * Reports page 0 to the page listener as a forward move and returns it. The guard only skips
     * the notification; an empty currentPages still makes get(0) throw IndexOutOfBoundsException.
     */
    private TxtPage getFirstPage() {
        if (pageChangeListener != null && currentPages.size() > 0 && currentPages.get(0) != null) {
            pageChangeListener.onPageChange(0, currentChapter, currentPages.get(0), true);
            pageChangeListener.onPageContent(getPageContent(currentPages.get(0)));
        }
        return currentPages.get(0);
    }

    /**
     * Returns the page after currentPage within the current chapter, or null past its last page
     * without notifying the listener.
     */
    private TxtPage getNextPage() {
        int pos = currentPage.getPosition() + 1;
        if (pos >= currentPages.size()) {
            return null;
        }
        if (pageChangeListener != null && pos >= 0 && pos < currentPages.size() && currentPages.get(pos) != null) {
            pageChangeListener.onPageChange(pos, currentChapter, currentPages.get(pos), true);
            pageChangeListener.onPageContent(getPageContent(currentPages.get(pos)));
        }
        return currentPages.get(pos);
    }

    /**
     * Like getFirstPage but for the final page and with the forward flag false, for arriving at a
     * chapter from the one after it.
     */
    private TxtPage getLastPage() {
        int pos = currentPages.size() - 1;
        if (pageChangeListener != null && pos >= 0 && pos < currentPages.size() && currentPages.get(pos) != null) {
            pageChangeListener.onPageChange(pos, currentChapter, currentPages.get(pos), false);
            pageChangeListener.onPageContent(getPageContent(currentPages.get(pos)));
        }
        return currentPages.get(pos);
    }

    /**
     * Returns the page before currentPage and reports it as a backward move; on the first page it
     * returns null, which lets prevPage fall through to a chapter change.
     */
    private TxtPage getPrevPage() {
        int pos = currentPage.getPosition() - 1;
        if (pos < 0) {
            return null;
        }
        if (pageChangeListener != null && pos < currentPages.size() && currentPages.get(pos) != null) {
            pageChangeListener.onPageChange(pos, currentChapter, currentPages.get(pos), false);
            pageChangeListener.onPageContent(getPageContent(currentPages.get(pos)));
        }
        return currentPages.get(pos);
    }

    /**
     * Body row gap as a fraction of textSize by paragraph level, with integer division: for
     * textSize 48 the levels give 24, 32, 36, 48 and 57. Unknown levels use the half.
     */
    private int getParaSpacing(int num) {
        switch (num) {
            case 0:
                return textSize / 2;
            case 1:
                return textSize * 2 / 3;
            case 2:
                return textSize * 3 / 4;
            case 3:
                return textSize;
            case 4:
                return textSize * 6 / 5;
            default:
                return textSize / 2;
        }
    }

    /**
     * The same fractions as getParaSpacing applied to lineHeight: for lineHeight 67 the levels
     * give 33, 44, 50, 67 and 80.
     */
    private int getLineSpacing(int num) {
        switch (num) {
            case 0:
                return lineHeight / 2;
            case 1:
                return lineHeight * 2 / 3;
            case 2:
                return lineHeight * 3 / 4;
            case 3:
                return lineHeight;
            case 4:
                return lineHeight * 6 / 5;
            default:
                return lineHeight / 2;
        }
    }

    /**
     * False when chapterIndex is on the last listed chapter, and then also calls onLastChapter, so
     * each query at the end fires that callback again.
     */
    private boolean hasNextChapter() {
        if (chapterIndex + 1 >= chapters.size()) {
            if (chapterChangeListener != null)
                chapterChangeListener.onLastChapter();
            return false;
        } else {
            return true;
        }
    }

    /**
     * False on the first chapter, showing a short toast every time it is asked.
     */
    private boolean hasPrevChapter() {
        if (chapterIndex - 1 < 0) {
            ToastUtils.showShort("当前已是第一章");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads the saved record and size settings; bookId must parse as an int, or Integer.parseInt
     * throws NumberFormatException out of the constructor.
     */
    private void initReadConfig() {
        readRecord = ReadRecordCache.getInstance().findRecordByNovelId(Integer.parseInt(bookId));
        paddingLeft = getMarginByStyle(ReadSettingsManager.getInstance().getParagraphLevel());
        headerHeight = SizeUtils.dp2px(BAR_HEIGHT_DP);
        navigationOffset = SystemBarHelper.getNavigationBarHeight();
        // Font size from settings in sp; applyTextSize turns it into pixels and derives the
        // spacings, so this local only passes it on.
        int textSize = ReadSettingsManager.getInstance().getFontSize();
        applyTextSize(textSize);
    }

    /**
     * Every text paint except headerPaint gets the default typeface; headerPaint keeps its own.
     */
    private void applyTypeface() {
        Typeface typeface = Typeface.DEFAULT;
        contentPaint.setTypeface(typeface);
        titlePaint.setTypeface(typeface);
        chapterNamePaint.setTypeface(typeface);
        subTitlePaint.setTypeface(typeface);
        segmentNumPaint.setTypeface(typeface);
    }

    /**
     * Builds every paint. Most colour fields are still zero here, so applyPageStyle at the end
     * gives the paints their real colours; it must come after all paints exist because it sets
     * their colours.
     */
    private void initPaints() {
        headerPaint = new Paint();
        headerPaint.setColor(fontColor);
        headerPaint.setTextAlign(Paint.Align.LEFT);
        headerPaint.setTextSize(SizeUtils.sp2px(DEFAULT_TITLE_SIZE_SP));
        headerPaint.setAntiAlias(true);
        headerPaint.setSubpixelText(true);
        contentPaint = new TextPaint();
        contentPaint.setColor(fontColor);
        contentPaint.setTextSize(textSize);
        contentPaint.setAntiAlias(true);
        titlePaint = new TextPaint();
        titlePaint.setColor(fontColor);
        titlePaint.setTextSize(lineHeight);
        titlePaint.setAntiAlias(true);
        chapterNamePaint = new TextPaint();
        chapterNamePaint.setColor(timeColor);
        chapterNamePaint.setTextSize(titleSize);
        chapterNamePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        chapterNamePaint.setTypeface(Typeface.DEFAULT);
        chapterNamePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(context, R.color.text_333));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        dividerPaint = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.text_333));
        selectPaint = new Paint();
        selectPaint.setColor(ContextCompat.getColor(context, ReadSettingsManager.getInstance().getPageStyle().getSelectColor()));
        segmentLinePaint = new Paint();
        segmentLinePaint.setColor(segmentLineColor);
        segmentLinePaint.setAntiAlias(true);
        segmentLinePaint.setDither(true);
        segmentBgPaint = new Paint();
        segmentBgPaint.setColor(segmentBgColor);
        segmentBgPaint.setAntiAlias(true);
        segmentBgPaint.setDither(true);
        segmentMaxBgPaint = new Paint();
        segmentMaxBgPaint.setColor(segmentMaxBgColor);
        segmentMaxBgPaint.setAntiAlias(true);
        segmentMaxBgPaint.setDither(true);
        segmentNumPaint = new TextPaint();
        segmentNumPaint.setColor(whiteColor);
        segmentNumPaint.setTextSize(segmentNumSize);
        segmentNumPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        segmentNumPaint.setTypeface(Typeface.DEFAULT);
        segmentNumPaint.setFakeBoldText(true);
        segmentNumPaint.setAntiAlias(true);
        subTitlePaint = new TextPaint();
        subTitlePaint.setColor(fontColor);
        subTitlePaint.setTextSize(subTitleSize);
        subTitlePaint.setAntiAlias(true);
        // Baseline offset for bubble digits: bottom minus top is the font's full height, and
        // centring that inside a segmentNumSize box gives height / 2 - bottom + size / 2. With top
        // -28, bottom 7 and size 27 the offset is 17.5 - 7 + 13 = 23.5 pixels below the box top.
        Paint.FontMetrics fontMetrics = segmentNumPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        float textBottom = fontMetrics.bottom;
        segmentNumBaseline = textHeight / 2 - textBottom + segmentNumSize / 2;
        bgPaint = new Paint();
        extraPaint = new Paint();
        applyPageStyle(ReadSettingsManager.getInstance().getPageStyle());
        applyTypeface();
    }

    /**
     * True only for non-empty text made entirely of line breaks and whitespace: two spaces and a
     * newline give true, while null and the empty string give false. parseChapter uses it to drop
     * such rows and give back their height.
     */
    private boolean isBlankText(String line) {
        if (line == null || TextUtils.isEmpty(line)) return false;
        String newStr = line.replaceAll("\n", "");
        if (line.length() == 0)
            return true;
        newStr = newStr.replaceAll("\r\n", "");
        if (newStr.length() == 0) {
            return true;
        }
        newStr = newStr.replaceAll("\\s", "");
        if (newStr.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Marks the chapter at chapterIndex as loading and asks the listener to fetch it; nextOrPrev
     * goes into the loadLast argument. Without a listener, or with chapterIndex outside the list,
     * nothing happens and loadState is left alone.
     */
    private void requestCurrentChapter(boolean nextOrPrev) {
        if (chapterChangeListener != null && chapterIndex >= 0 && chapterIndex < chapters.size()) {
            loadState = STATUS_LOADING;
            chapterChangeListener.requestChapters(chapters.get(chapterIndex), nextOrPrev, false);
        }
    }

    /**
     * Lays out a chapter by spending vertical space: rHeight starts at remainingHeight, each row,
     * gap and image subtracts its height, and once it reaches zero the collected rows become a
     * TxtPage and rHeight is refilled. The chapter name is laid out first as title rows, then each
     * reader line is one paragraph. At the end of input the author words are attached to the last
     * page or given pages of their own. IO errors are printed and the pages built so far returned;
     * other exceptions propagate after the reader is closed.
     */
    private ArrayList<TxtPage> parseChapter(Chapter chapter, BufferedReader br) {
        // 获取绘图缓存
        ArrayList<NovelDraw> drawCache = DrawCacheManager.getInstance().getChapterDraws(chapter.getChapterId());
        // A copy of the cached images for this chapter, or null when there are none, which
        // findDraw treats as no images.
        List<NovelDraw> arrayList = drawCache != null && drawCache.size() > 0 ? new ArrayList<>(drawCache) : null;
        // 加载章节
        ArrayList<TxtPage> pages = new ArrayList<>();
        // 剩余的显示高度
        int rHeight = remainingHeight;
        // Title rows on the page being built; stored on the page and reset to zero at every page
        // break, so only the page holding the title counts them.
        int titleLines = 0;
        // True while the chapter name is being laid out; the first pass of the outer loop uses the
        // name instead of reading from the reader.
        boolean isTitle = true;
        String paragraph = chapter.getChapterName();//默认展示标题
        ArrayList<String> chapterTexts = new ArrayList<>();
        chapterTexts.add(chapter.getChapterName());
        // Rows for the page being built; each page stores a copy and the list is then cleared.
        ArrayList<Line> lines = new ArrayList<>();
        // Images placed under their paragraph on the page being built.
        ArrayList<NovelDraw> drawArrayList = new ArrayList<>();
        // An image that did not fit under its paragraph, carried to the top of the next page and
        // stored there as its preDraws.
        ArrayList<NovelDraw> preDraws = new ArrayList<>();
        // Rows of the paragraph in progress, joined into paraContent on its last row and then
        // cleared.
        ArrayList<Line> lineArrayList = new ArrayList<>();
        // Paragraph number stored on each Line as its comment index: title rows get 0, and the end
        // of the title bumps it so body paragraphs count from 1.
        int index = 0;
        // Body paragraph number used to look up images by paragraph index; it starts at 1 and
        // rises after each body paragraph end, so at lookup time it equals the comment index of
        // the paragraph just finished.
        int lastParaIndex = 1;
        // Overshoot carried across page breaks: each page is given the value left by the break
        // before it, and that break's own overshoot is then kept for the following page.
        int offset = 0;
        // Paragraph number at which a carried image is charged to the new page; 0 means none is
        // pending. It is set to lastParaIndex + 1 and lastParaIndex rises straight after, so the
        // check matches on the very next row processed.
        int break_draw = 0;
        StringBuilder text = new StringBuilder();
        try {
            // Cover chapters get a type 1 page first, with no rows; drawPageContent draws a double
            // border for it and hands the novel details to the page view. It is added only when
            // novelDetail is set.
            if (chapter.isFrame()) {
                if (novelDetail != null) {
                    TxtPage frame = new TxtPage();
                    frame.setChapter_id(chapter.getChapterId());
                    frame.setChapterSort(0);
                    frame.setType(1);
                    frame.setPosition(0);
                    frame.setFootPosition(0);
                    frame.setTitle(new Line(chapter.getChapterName(), 0));
                    frame.setLines(new ArrayList<>(lines));
                    frame.setTitleLines(0);
                    pages.add(frame);
                }
            }
            // Each pass takes one paragraph: the chapter name on the first pass, then one reader
            // line at a time until readLine returns null.
            while (true) {
                if (!isTitle) {
                    paragraph = br.readLine();
                    if (paragraph == null) {
                        // Flush the partly filled page, including one that holds only a carried
                        // image.
                        if (lines.size() != 0 || !preDraws.isEmpty()) {
                            TxtPage page = new TxtPage();
                            page.setChapter_id(chapter.getChapterId());
                            page.setChapter(chapter);
                            page.setChapter_name(chapter.getChapterName());
                            page.setLock(chapter.isLock());
                            page.setChapterSort(chapter.getSortNum());
                            page.setPosition(pages.size());
                            page.setFootPosition(pages.size());
                            page.setTitle(new Line(chapter.getChapterName(), 0));
                            page.setLines(new ArrayList<>(lines));
                            page.setDraws(new ArrayList<>(drawArrayList));
                            if (!preDraws.isEmpty()) {
                                page.setPreDraws(new ArrayList<>(preDraws));
                                preDraws.clear();
                            }
                            page.setTitleLines(titleLines);
                            pages.add(page);
                            lines.clear();
                        }
                        // The list is copied and sorted by index; the word objects themselves are
                        // not copied here, and the code below changes their fields.
                        ArrayList<AuthorWord> chapterWords1 = AuthorWordCache.getInstance().getChapterWords(chapter.getChapterId());
                        ArrayList<AuthorWord> chapterWords = null;
                        if (chapterWords1 != null && !chapterWords1.isEmpty()) {
                            // 加载作者话语文字
                            chapterWords = new ArrayList<>(chapterWords1);
                            Collections.sort(chapterWords, (o1, o2) -> o1.getIndex() - o2.getIndex());
                            // 处理头尾添加书名号
                            if (!ReadSettingsManager.getInstance().isPlainAuthorWords() && chapterWords.size() > 0) {
                                for (int j = 0; j < chapterWords.size(); j++) {
                                    AuthorWord currentWord = chapterWords.get(j);
                                    currentWord.setDivide(false);
                                    currentWord.setSplit(false);
                                    currentWord.setSplitIndex(0);
                                    if (currentWord.isBook()) {
                                        currentWord.setFormatContent("《" + currentWord.getContent() + "》");
                                    } else if (currentWord.isUser()) {
                                        currentWord.setFormatContent("@" + currentWord.getContent());
                                    }
                                }
                            }
                        }
                        // Outside plain mode the words are measured and spread over pages; in
                        // plain mode they are all attached to the last page.
                        if (!ReadSettingsManager.getInstance().isPlainAuthorWords()) {
                            if (pages.size() > 0) {
                                // Locked chapters and chapters without words only get their last
                                // page marked as last.
                                if (!chapter.isLock() && chapterWords != null && !chapterWords.isEmpty()) {
                                    TxtPage lastPage = pages.get(pages.size() - 1);
                                    // 起始可展示行数
                                    int startShowLineCount = (calcRemainingHeight(lastPage) - SizeUtils.dp2px(98)) / (subTitleSize + SizeUtils.dp2px(4));
                                    // 结束可展示行数
                                    int endShowLineCount = (remainingHeight - SizeUtils.dp2px(98)) / (subTitleSize + SizeUtils.dp2px(5));
                                    // 可展示行宽度
                                    int showLineTotal = viewWidth - SizeUtils.dp2px(72);
                                    try {
                                        boolean isBreak = true;
                                        ArrayList<AuthorWord> remainWordList = new ArrayList<>();
                                        ArrayList<AuthorWord> pendingDealList = new ArrayList<>();
                                        pendingDealList.addAll(chapterWords);
                                        long oldTime = System.currentTimeMillis();
                                        // Refines the word list until every word ends exactly at a
                                        // row end. Each pass joins the words, breaks the text into
                                        // rows of showLineTotal pixels and walks the running total
                                        // of word lengths; a word that a row end falls inside is
                                        // marked split, with splitIndex set to its characters past
                                        // that end, and splitAuthorWords then cuts it in two.
                                        // Passes repeat while a cut was made and no more than 200
                                        // ms have passed since the first.
                                        while (isBreak) {
                                            remainWordList.clear();
                                            String authorCommentText = joinAuthorWords(pendingDealList);
                                            BufferedReader authorWordBreader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(authorCommentText.getBytes(Charset.forName("utf8"))), Charset.forName("utf8")));
                                            int beginIndex = 0;
                                            int remainIndex = -1;
                                            boolean isRemain = false;
                                            String remainWordString = null;
                                            String srcContent = null;
                                            while ((remainWordString = authorWordBreader.readLine()) != null) {
                                                while (!TextUtils.isEmpty(remainWordString)) {
                                                    srcContent = remainWordString;
                                                    // 当前行可容纳的字符数
                                                    int remainLen = subTitlePaint.breakText(remainWordString, true, showLineTotal, null);
                                                    String full = srcContent.substring(0, remainLen);
                                                    // beginIndex counts characters consumed by all rows
                                                    // so far. With words of 6 and 2 characters and rows
                                                    // of 4, the first row end falls 2 characters before
                                                    // the end of the first word, so that word is cut
                                                    // into 4 and 2; on the next pass both row ends fall
                                                    // on word boundaries and no cut is made.
                                                    beginIndex += remainLen;
                                                    if (pendingDealList.size() > 0) {
                                                        int len = 0;
                                                        for (int i = 0; i < pendingDealList.size(); i++) {
                                                            len += pendingDealList.get(i).getFormatContent().length();
                                                            if (len < beginIndex) {
                                                                // 如果已经添加过当前文字，或者没有更进的range就不再处理
                                                                if (remainWordList.contains(pendingDealList.get(i)) || i <= remainIndex) {
                                                                    continue;
                                                                } else {
                                                                    remainWordList.add(pendingDealList.get(i));
                                                                    remainIndex++;
                                                                }
                                                            } else {
                                                                // 如果已经添加过当前文字，或者没有更进的range就不再处理
                                                                if (!remainWordList.contains(pendingDealList.get(i)) && i > remainIndex) {
                                                                    // charUsedTotalNum is how far the word reaches past
                                                                    // the row end; zero means it ends exactly there, so
                                                                    // it is only marked as divided.
                                                                    int charUsedTotalNum = len - beginIndex;

                                                                    pendingDealList.get(i).setDivide(true);
                                                                    pendingDealList.get(i).setSplit(charUsedTotalNum > 0);
                                                                    pendingDealList.get(i).setSplitIndex(charUsedTotalNum);
                                                                    remainWordList.add(pendingDealList.get(i));
                                                                    isRemain = (charUsedTotalNum > 0) || isRemain;
                                                                    remainIndex++;
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    remainWordString = remainWordString.substring(full.length());
                                                }
                                            }
                                            // Cut words are replaced by their head and tail
                                            // pieces; uncut words pass through unchanged.
                                            List<AuthorWord> splitWords = splitAuthorWords(remainWordList);

                                            if (!splitWords.isEmpty()) {
                                                pendingDealList.clear();
                                                pendingDealList.addAll(splitWords);
                                                remainWordList.clear();
                                            }
                                            isBreak = isRemain && ((System.currentTimeMillis() - oldTime) <= 200);
                                            if (!isBreak) {
                                                // 不需要截取，处理分割文字到下一页
                                                if (pendingDealList.isEmpty()) {
                                                    break;
                                                }
                                                ArrayList<AuthorWord> startList = new ArrayList<>();
                                                ArrayList<AuthorWord> endList = new ArrayList<>();
                                                // 当前页放不下时按新页可展示行数划分
                                                int showLineCount = startShowLineCount > 0 ? startShowLineCount : endShowLineCount;
                                                int line = 0;
                                                // Appends a row break to each word that ends a row:
                                                // one followed by a word of another paragraph, one
                                                // marked left or divided, and the final word.
                                                // curLine is the row a word sits on, so words on
                                                // rows up to showLineCount go to startList and the
                                                // rest to endList.
                                                for (int i = 0; i < pendingDealList.size(); i++) {
                                                    int curLine = line + 1;
                                                    AuthorWord currentWord = pendingDealList.get(i);
                                                    int index1 = currentWord.getParagraphIndex();

                                                    int nextIndex = i + 1;
                                                    if ((nextIndex < pendingDealList.size() && (index1 !=
                                                            pendingDealList.get(nextIndex).getParagraphIndex() && !currentWord.getFormatContent().endsWith("\n"))) || (currentWord.isLeft() || currentWord.isDivide())) {
                                                        if (!currentWord.getFormatContent().endsWith("\n")) {
                                                            pendingDealList.get(i).setFormatContent(currentWord.getFormatContent() + "\n");
                                                        }
                                                        line = curLine;
                                                    }
                                                    if (i == pendingDealList.size() - 1) {
                                                        if (!currentWord.getFormatContent().endsWith("\n")) {
                                                            pendingDealList.get(i).setFormatContent(currentWord.getFormatContent() + "\n");
                                                        }
                                                        line++;
                                                    }
                                                    if (curLine <= showLineCount) {
                                                        startList.add(pendingDealList.get(i));
                                                    } else {
                                                        endList.add(pendingDealList.get(i));
                                                    }
                                                }
                                                // Nothing fits on the last page: the words go on one
                                                // new page, or, when some rows exceed a fresh page,
                                                // on two new pages with the first not marked last.
                                                // The overflow group takes its second page however
                                                // many rows it has.
                                                if (startShowLineCount <= 0) {
                                                    // 当前页没有剩余空间，全部放到新页
                                                    if (endList.isEmpty()) {
                                                        // Author-only pages carry no rows and titleLines 0,
                                                        // so drawPageContent starts them at 51 dp and goes
                                                        // straight to the word view; loadChapterPages later
                                                        // overwrites their foot positions.
                                                        TxtPage page = new TxtPage();
                                                        page.setAuthor(true);
                                                        page.setChapter_id(lastPage.getChapter_id());
                                                        page.setChapter(lastPage.getChapter());
                                                        page.setChapterSort(lastPage.getChapterSort());
                                                        page.setChapter_name(lastPage.getChapter_name());
                                                        page.setLock(chapter.isLock());
                                                        page.setTitle(new Line(chapter.getChapterName(), 0));
                                                        page.setLast(true);
                                                        page.setPosition(pages.size());
                                                        page.setAuthorWords(pendingDealList);
                                                        page.setTitleLines(0);
                                                        page.setLines(new ArrayList<>());
                                                        pages.add(page);
                                                    } else {
                                                        TxtPage startPage = new TxtPage();
                                                        startPage.setAuthor(true);
                                                        startPage.setChapter_id(lastPage.getChapter_id());
                                                        startPage.setChapter(lastPage.getChapter());
                                                        startPage.setChapterSort(lastPage.getChapterSort());
                                                        startPage.setChapter_name(lastPage.getChapter_name());
                                                        startPage.setLock(chapter.isLock());
                                                        startPage.setTitle(new Line(chapter.getChapterName(), 0));
                                                        startPage.setLast(false);
                                                        startPage.setPosition(pages.size());
                                                        startPage.setFootPosition(pages.size());
                                                        startPage.setAuthorWords(startList);
                                                        startPage.setTitleLines(0);
                                                        startPage.setLines(new ArrayList<>());
                                                        pages.add(startPage);
                                                        TxtPage endPage = new TxtPage();
                                                        endPage.setAuthor(true);
                                                        endPage.setChapter_id(lastPage.getChapter_id());
                                                        endPage.setChapter(lastPage.getChapter());
                                                        endPage.setChapterSort(lastPage.getChapterSort());
                                                        endPage.setChapter_name(lastPage.getChapter_name());
                                                        endPage.setLock(chapter.isLock());
                                                        endPage.setTitle(new Line(chapter.getChapterName(), 0));
                                                        endPage.setLast(true);
                                                        endPage.setPosition(pages.size());
                                                        endPage.setFootPosition(pages.size());
                                                        endPage.setAuthorWords(endList);
                                                        endPage.setTitleLines(0);
                                                        endPage.setLines(new ArrayList<>());
                                                        pages.add(endPage);
                                                    }
                                                } else if (startShowLineCount >= line) {
                                                    // 当前页可展示剩余行数
                                                    lastPage.setAuthorWords(pendingDealList);
                                                    lastPage.setAuthor(true);
                                                } else {
                                                    if (!startList.isEmpty()) {
                                                        lastPage.setAuthorWords(startList);
                                                        lastPage.setAuthor(true);
                                                    }
                                                    //移动到下一页
                                                    if (!endList.isEmpty()) {
                                                        TxtPage page = new TxtPage();
                                                        page.setAuthor(true);
                                                        page.setChapter_id(lastPage.getChapter_id());
                                                        page.setChapter(lastPage.getChapter());
                                                        page.setChapterSort(lastPage.getChapterSort());
                                                        page.setChapter_name(lastPage.getChapter_name());
                                                        page.setLock(chapter.isLock());
                                                        page.setTitle(new Line(chapter.getChapterName(), 0));
                                                        page.setLast(true);
                                                        page.setPosition(pages.size());
                                                        page.setFootPosition(pages.size());
                                                        page.setAuthorWords(endList);
                                                        page.setTitleLines(0);
                                                        page.setLines(new ArrayList<>());
                                                        pages.add(page);
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        // 作者话语分页失败时保留已分好的页面
                                    }
                                } else {
                                    pages.get(pages.size() - 1).setLast(true);
                                }
                            }
                        } else {
                            // Plain mode: the sorted words go on the last page as they are, with
                            // no measuring, and only for unlocked chapters.
                            if (pages.size() >= 1) {
                                pages.get(pages.size() - 1).setLast(true);
                                if (!chapter.isLock() && chapterWords != null && !chapterWords.isEmpty()) {
                                    pages.get(pages.size() - 1).setAuthorWords(chapterWords);
                                }
                            }
                        }
                        break;
                    }
                    // Empty reader lines produce no paragraph and no spacing.
                    if (TextUtils.isEmpty(paragraph)) continue;
                    // Before FormatUtils.format the paragraph has full-width spaces turned into
                    // ASCII spaces, is trimmed, and gets a two-space indent in front and a newline
                    // behind; that newline is what later layout, drawing and height code treat as
                    // the paragraph end.
                    paragraph = FormatUtils.format("  " + paragraph.replace('\u3000', ' ').trim() + "\n");
                } else {
                    // The first page reserves 28 dp above the title before any title row is
                    // charged.
                    rHeight -= SizeUtils.dp2px(28);
                    if (!TextUtils.isEmpty(paragraph)) {
                        paragraph = paragraph.replace('\u3000', ' ').trim();
                    }
                }
                // 逐行拆分当前段落
                while (true) {
                    // The paragraph is used up. After the title this charges the extra gap the
                    // drawing code leaves below the last title row: drawing advances lineGapDouble
                    // + paraSpacingDouble there instead of lineSpacing, and lineSpacing was
                    // already subtracted.
                    if (paragraph.length() <= 0) {
                        if (isTitle) {
                            rHeight -= paraSpacingDouble + lineGapDouble - lineSpacing;
                            index += 1;
                            lineArrayList.clear();
                            isTitle = false;
                        }
                        break;
                    }
                    // A carried image is charged to the new page here, before that page's first
                    // row, with the same height rule as below, and only when it fits.
                    if (lastParaIndex == break_draw) {
                        if (!preDraws.isEmpty()) {
                            NovelDraw novelDraw = preDraws.get(0);
                            int drawWidth = novelDraw.getWidthInt();
                            int drawHeight = novelDraw.getHeightInt();
                            if (novelDraw.getHeightInt() > drawWidth)
                                drawHeight = imageMaxHeight;
                            else {
                                drawHeight = imageMaxHeight * novelDraw.getHeightInt() / novelDraw.getWidthInt();
                            }
                            // An image uses its height, two paragraph gaps and 40 dp.
                            if (rHeight >= drawHeight + paraSpacingDouble) {
                                rHeight -= (drawHeight + paraSpacingDouble * 2 + SizeUtils.dp2px(40));
                            }
                            break_draw = 0;
                        }
                    }
                    // Each row is charged before it is placed: lineHeight for title rows, textSize
                    // for body rows. curHeight is the space left before this row, negative when
                    // earlier gaps had already gone past the bottom.
                    int measureHeight = isTitle ? lineHeight : textSize;
                    rHeight -= measureHeight;
                    int curHeight = measureHeight + rHeight;
                    // The row does not fit, so the page is closed with the rows so far. paragraph
                    // is not shortened on this path, so the same row is measured again on the
                    // fresh page.
                    if (rHeight <= 0) {
                        TxtPage page = new TxtPage();
                        page.setChapter_id(chapter.getChapterId());
                        page.setChapter(chapter);
                        page.setChapter_name(chapter.getChapterName());
                        page.setLock(chapter.isLock());
                        page.setChapterSort(chapter.getSortNum());
                        page.setPosition(pages.size());
                        page.setFootPosition(pages.size());
                        page.setTitle(new Line(chapter.getChapterName(), 0));
                        page.setLines(new ArrayList<>(lines));
                        page.setDraws(new ArrayList<>(drawArrayList));
                        if (preDraws.size() > 0) {
                            page.setPreDraws(new ArrayList<>(preDraws));
                            preDraws.clear();
                        }
                        page.setTitleLines(titleLines);
                        page.setOffset(offset);
                        pages.add(page);
                        lines.clear();
                        drawArrayList.clear();
                        // A negative curHeight becomes the offset for the page now being started,
                        // for example -20 becomes 20.
                        if (curHeight < 0) {
                            offset = Math.abs(curHeight);
                        } else {
                            offset = 0;
                        }

                        // Later pages start with 7 dp less than the first page.
                        rHeight = remainingHeight - SizeUtils.dp2px(7);
                        titleLines = 0;
                    } else {
                        // breakText returns how many characters fit in textWidth. Body text is
                        // measured on at most its first 100 characters, so one call never scans a
                        // long paragraph; the cut is the same as long as a row holds fewer than
                        // 100 characters.
                        int breakIdx;
                        if (isTitle)
                            breakIdx = titlePaint.breakText(paragraph, true, textWidth, null);
                        else {
                            if (paragraph.length() <= 100) {
                                breakIdx = contentPaint.breakText(paragraph, true, textWidth, null);
                            } else {
                                String substring = paragraph.substring(0, 100);
                                breakIdx = contentPaint.breakText(substring, true, textWidth, null);
                            }
                        }
                        // The character just after the cut is tested, and if it is one of the
                        // listed marks it is pulled onto this row, letting it hang past the margin
                        // instead of starting the next row. A row of 20 characters followed by 。
                        // becomes 21 characters.
                        if (paragraph.length() >= breakIdx + 1) {
                            if (paragraph.substring(0, breakIdx + 1).endsWith("，") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("。") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("？") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("……") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("…") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("—") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("——") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("”") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("“") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("！") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("：") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("、") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("【") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("】") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("；") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("·") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("～") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("（") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("》") ||
                                    paragraph.substring(0, breakIdx + 1).endsWith("）")) {
                                breakIdx += 1;
                            }
                        }
                        // A line break just after the cut is pulled onto the row as well, two
                        // characters for a carriage return and one for a newline, so the row that
                        // ends a paragraph carries its newline.
                        if (paragraph.length() >= breakIdx + 2 && paragraph.substring(0, breakIdx + 1).endsWith("\r")) {
                            breakIdx += 2;
                        } else if (paragraph.length() >= breakIdx + 2 && paragraph.substring(0, breakIdx + 1).endsWith("\n")) {
                            breakIdx += 1;
                        } else if (paragraph.length() >= breakIdx + 1 && paragraph.substring(0, breakIdx + 1).endsWith("\r")) {
                            breakIdx += 2;
                        } else if (paragraph.length() >= breakIdx + 1 && paragraph.substring(0, breakIdx + 1).endsWith("\n")) {
                            breakIdx += 1;
                        }
                        String line = paragraph.substring(0, breakIdx);
                        // A row that is only a newline is not stored, and the height charged for
                        // it is not given back.
                        if (!TextUtils.equals(line, "\n")) {
                            // Whitespace-only rows are not stored and their height is given back.
                            if (isBlankText(line)) {
                                int height = isTitle ? lineHeight : textSize;
                                rHeight += height;
                            } else if ((line.contains("\n") || line.contains("\r\n"))) {
                                text.append(line);
                                chapterTexts.add(text.toString());
                                text = new StringBuilder();
                                Line line1 = new Line(line, index);
                                lineArrayList.add(line1);
                                if (!lineArrayList.isEmpty()) {
                                    line1.setParaContent(joinLines(lineArrayList));
                                }
                                lines.add(line1);
                                lineArrayList.clear();

                                index += 1;
                                // After a body paragraph come a double gap and, if the cache has
                                // an image for this paragraph number, the image; when the image
                                // does not fit, the page is closed at once and the image carried
                                // to the next one.
                                if (!isTitle) {
                                    rHeight -= paraSpacingDouble;

                                    NovelDraw novelDraw = findDraw(arrayList, lastParaIndex);
                                    if (novelDraw != null) {
                                        int drawWidth = novelDraw.getWidthInt();
                                        int drawHeight = novelDraw.getHeightInt();
                                        if (novelDraw.getHeightInt() > drawWidth)
                                            drawHeight = imageMaxHeight;
                                        else {
                                            drawHeight = imageMaxHeight * novelDraw.getHeightInt() / novelDraw.getWidthInt();
                                        }
                                        if (rHeight >= drawHeight + paraSpacingDouble) {
                                            rHeight -= (drawHeight + paraSpacingDouble * 2 + SizeUtils.dp2px(40));
                                            drawArrayList.add(novelDraw);
                                        } else {
                                            break_draw = lastParaIndex + 1;
                                            TxtPage page = new TxtPage();
                                            page.setChapter_id(chapter.getChapterId());
                                            page.setChapter(chapter);
                                            page.setChapter_name(chapter.getChapterName());
                                            page.setLock(chapter.isLock());
                                            page.setChapterSort(chapter.getSortNum());
                                            page.setPosition(pages.size());
                                            page.setFootPosition(pages.size());
                                            page.setTitle(new Line(chapter.getChapterName(), 0));
                                            page.setLines(new ArrayList<>(lines));
                                            page.setDraws(new ArrayList<>(drawArrayList));
                                            if (preDraws.size() > 0) {
                                                page.setPreDraws(new ArrayList<>(preDraws));
                                            }
                                            page.setTitleLines(titleLines);
                                            page.setOffset(offset);
                                            pages.add(page);
                                            lines.clear();
                                            drawArrayList.clear();
                                            if (curHeight < 0) {
                                                offset = Math.abs(curHeight);
                                            } else {
                                                offset = 0;
                                            }

                                            rHeight = remainingHeight - SizeUtils.dp2px(7);
                                            preDraws.clear();
                                            preDraws.add(novelDraw);
                                            titleLines = 0;
                                        }
                                    }
                                    lastParaIndex += 1;
                                }
                            } else {
                                // A row inside a paragraph. Title rows, index 0, are not added to
                                // text. Separate Line objects go to the paragraph list and to the
                                // page.
                                if (index != 0) {
                                    text.append(line);
                                }
                                Line line1 = new Line(line, index);
                                lineArrayList.add(line1);
                                lines.add(new Line(line, index));
                                // Title rows add lineSpacing after them, body rows paraSpacing.
                                if (isTitle) {
                                    ++titleLines;
                                    rHeight -= lineSpacing;
                                } else {
                                    rHeight -= paraSpacing;
                                }
                            }
                        }
                        paragraph = paragraph.substring(breakIdx);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed whichever way the loop ends.
            IOUtils.close(br);
        }
        return pages;
    }

    /**
     * Blocks turning while the chapter is loading, pending or failed, and also while the chapter
     * list is not loaded and the last page is showing.
     */
    private boolean canTurnPage() {
        if (!chapterListReady && currentPage != null && !currentPages.isEmpty() && currentPage.getPosition() == currentPages.size() - 1) {
            return false;
        } else if (loadState == STATUS_PENDING) {
            return false;
        } else if (loadState == STATUS_ERROR) {
            return false;
        } else if (loadState == STATUS_LOADING) {
            return false;
        }
        return true;
    }

    /**
     * Reports the page count, zero when currentPages is null, and then the page list with
     * recordPos, which callers pass as -1 when no saved position was found.
     */
    private void notifyPageList(int recordPos) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageCountChange(currentPages != null ? currentPages.size() :
                    0);
            if (currentPages != null && !currentPages.isEmpty()) {
                pageChangeListener.onPageListChanged(currentPages, currentChapter.getSortNum(), currentChapter.getChapterName(), recordPos);
            }
        }
    }

    /**
     * Steps back a chapter with already parsed pages: swaps chapterIndex with lastChapterIndex,
     * moves the lists one slot forward and shows the last page. resolveNextPage calls it only
     * after a forward chapter change, so the swap restores the earlier index.
     */
    private void showPrevChapterPages() {
        int temp = lastChapterIndex;
        lastChapterIndex = chapterIndex;
        chapterIndex = temp;
        nextPages = currentPages;
        currentPages = prevPages;
        prevPages = null;
        notifyCurrentChapter();
        currentPage = getLastPage();
        previousPage = null;
    }

    /**
     * Mirror of showPrevChapterPages: swaps the indexes and shows the first page of nextPages.
     * resolveNextPage calls it in its third case, when the last page shows and chapterIndex is
     * below lastChapterIndex.
     */
    private void showNextChapterPages() {
        int temp = lastChapterIndex;
        lastChapterIndex = chapterIndex;
        chapterIndex = temp;
        prevPages = currentPages;
        currentPages = nextPages;
        nextPages = null;
        notifyCurrentChapter();
        currentPage = getFirstPage();
        previousPage = null;
    }

    /**
     * Reloads currentChapter from the list at chapterIndex when that is below the list size, then
     * tells the listener with the given page position. Nothing happens while currentChapter is
     * null.
     */
    private void notifyChapterChange(int pos) {
        if (currentChapter != null) {
            if (!chapters.isEmpty() && chapterIndex < chapters.size())
                currentChapter = chapters.get(chapterIndex);
            if (chapterChangeListener != null) {
                chapterChangeListener.onChapterChange(currentChapter, pos);
            }
        }
    }

    /**
     * Linear search for the first image whose paragraph index matches; a null or empty list gives
     * null.
     */
    private NovelDraw findDraw(List<NovelDraw> draws, int pIndex) {
        if (draws != null && draws.size() > 0) {
            for (int i = 0; i < draws.size(); i++) {
                NovelDraw draw = draws.get(i);
                if (draw.getParagraphIndex() == pIndex) {
                    return draw;
                }
            }
        }
        return null;
    }

    /**
     * True when a count is stored for the paragraph; false without a current page or when its
     * chapter id is 0.
     */
    private boolean hasSegmentNum(int id) {
        if (currentPage == null) return false;
        if (currentPage.getChapter_id() == 0) return false;
        if (segmentNums != null && segmentNums.size() > 0) {
            for (int i = 0; i < segmentNums.size(); i++) {
                int paraId = segmentNums.get(i).getParagraphIndex();
                if (id == paraId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins the page's title text and the raw text of every row, newlines included, into one
     * string for the listener.
     */
    private String getPageContent(TxtPage page) {
        StringBuilder stringBuilder = new StringBuilder();
        if (page == null) return "";
        Line title = page.getTitle();
        List<Line> lines = page.getLines();
        if (title != null && !TextUtils.isEmpty(title.getText())) {
            stringBuilder.append(title.getText());
        }
        if (lines != null && !lines.isEmpty()) {
            for (int i = 0; i < lines.size(); i++) {
                stringBuilder.append(lines.get(i).getText());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Paints the background bitmap under the page. Without refresh it fills the background colour;
     * for type 0 pages it adds the chapter name at the top, progress at the bottom left, and
     * battery and clock at the bottom right. With refresh only the right half of the footer is
     * painted over and the battery and clock redrawn. Type 3 pages are cleared to transparent.
     */
    private void drawStatusBar(Bitmap b, boolean refresh) {
        int readMode = ReadSettingsManager.getInstance().getReadMode();//底部模式
        Canvas c = new Canvas(b);
        int topBottom = SizeUtils.dp2px(16);
        // Header text starts below the notch, or 16 dp down when there is none, plus the
        // navigation bar in read mode 2.
        int top = notchHeight > 0 ? notchHeight : SizeUtils.dp2px(16);
        if (readMode == 2) {
            top += navigationOffset;
        }
        if (!refresh) {
            bgPaint.setColor(bgColor);
            c.drawColor(bgColor);
        }
        if (currentPage != null && currentPage.getType() == 3) {
            b.eraseColor(Color.TRANSPARENT);
        }

        if (currentPage != null && currentPage.getType() == 0) {
            //绘制章节名
            if (!refresh) {
                if (!chapters.isEmpty()) {
                    Paint.FontMetrics fontMetrics = headerPaint.getFontMetrics();
                    // fontMetrics.top is negative, so subtracting it puts the text's top edge, not
                    // its baseline, at top.
                    float chapterNameTop = top - fontMetrics.top;
                    // Once loaded the name comes from the page; while loading it comes from the
                    // chapter list, and only once that list is ready.
                    if (loadState == STATUS_FINISHED) {
                        if (currentPage != null && currentPage.getTitle() != null && !TextUtils.isEmpty(currentPage.getTitle().getText())) {
                            String message1 = currentPage.getTitle().getText().replace('\u3000', ' ').trim();
                            c.drawText(message1, paddingLeft, chapterNameTop, chapterNamePaint);
                        }
                    } else {
                        if (chapterListReady && chapterIndex < chapters.size() && chapterIndex > -1 && !TextUtils.isEmpty(chapters.get(chapterIndex).getChapterName())) {
                            String message1 = chapters.get(chapterIndex).getChapterName().replace('\u3000', ' ').trim();
                            c.drawText(message1, paddingLeft, chapterNameTop, chapterNamePaint);
                        }
                    }
                    float bottom = (viewHeight - headerPaint.getFontMetrics().bottom - topBottom);
                    // 绘制 进度
                    if (loadState == STATUS_FINISHED && currentPage.getType() != 3) {
                        // Page numbers are shown 1-based: a page at foot position 4 of 12 shows
                        // 5/12.
                        String message = (currentPage.getFootPosition() + 1) + "/" + (currentPage.getFootTotal());
                        c.drawText(message, paddingLeft, bottom, headerPaint);
                    }
                }
            } else {
                bgPaint.setColor(bgColor);
                c.drawRect(new Rect(viewWidth / 2, viewHeight - headerHeight + SizeUtils.dp2px(7), viewWidth, viewHeight), bgPaint);
            }

            //====================绘制电池符号 start
            //头部右边
            int r = viewWidth - paddingLeft;
            // Battery icon: a body as wide as "xxx" in the footer paint and as high as its text
            // size, outlined with a 1-pixel stroke, plus a filled 2 dp cap at the right margin.
            int batteryBottom = viewHeight - topBottom;
            int BATTERY_WIDTH = (int) headerPaint.measureText("xxx");
            int BATTERY_HEIGHT = (int) (headerPaint.getTextSize());
            int mBatteryHeight = SizeUtils.dp2px(6);
            //头部左边
            int headLeft = r - SizeUtils.dp2px(2);
            //头部矩形顶部
            int top2 = batteryBottom - (BATTERY_HEIGHT + mBatteryHeight) / 2;
            //头部
            Rect headRect = new Rect(headLeft,
                    top2,
                    r,
                    mBatteryHeight + top2 - SizeUtils.dp2px(2)
            );
            borderPaint.setStyle(Paint.Style.FILL);
            c.drawRect(headRect, borderPaint);
            //左边位置
            int l = headLeft - BATTERY_WIDTH;
            //身体矩形顶部
            int top3 = batteryBottom - BATTERY_HEIGHT;
            //身体矩形底部
            int b3 = batteryBottom - SizeUtils.dp2px(2);
            //身体
            Rect bodyRect = new Rect(l, top3, headLeft, b3);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(1);
            c.drawRect(bodyRect, borderPaint);

            int margin = 1;
            int border = 1;
            // The fill is the inner width times the charge fraction: a 40-pixel body at 50 percent
            // fills (40 - 2 - 1) * 0.5 = 18.5 pixels from its left inner edge.
            float power = ((bodyRect.width() - 2 * margin - border) * (((float) batteryLevel) /
                    100));
            float powerLeft = l + border + margin;
            RectF rect = new RectF(powerLeft, top3 + border + margin, power + powerLeft, b3 - border - margin);
            borderPaint.setStyle(Paint.Style.FILL);
            c.drawRect(rect, borderPaint);

            //==========================绘制电池符号 end
            //时间
            float time = (viewHeight - headerPaint.getFontMetrics().bottom - topBottom);
            String date = DateFormatter.format(System.currentTimeMillis(), "HH:mm");
            c.drawText(date, l - headerPaint.measureText(date) - SizeUtils.dp2px(4), time, headerPaint);
        }
    }

    /**
     * Draws the page into the bitmap. Unfinished states print a centred message; in finished state
     * type 1 is drawn as a cover, type 3 not at all, and anything else as title rows, a carried
     * image, body rows with paragraph markers and images, then author words. It rebuilds paraRects
     * for the page, which drawSegmentClicks and drawParaHighlight read. With listen true the page
     * listener's onPageDraw is not called.
     */
    private void drawPageContent(Bitmap b, boolean listen) {
        int readMode = ReadSettingsManager.getInstance().getReadMode();
        SegmentMode mode = ReadSettingsManager.getInstance().getSegmentMode();
        Canvas c = new Canvas(b);
        String message = null;
        switch (loadState) {
            case STATUS_LOADING:
                message = "正在拼命加载中...";
                break;
            case STATUS_ERROR:
                message = "加载失败";
                break;
            case STATUS_EMPTY:
                message = "文章内容为空";
                break;
            case STATUS_PENDING:
                break;
            case STATUS_FINISHED:
                Paint.FontMetrics fontMetrics = contentPaint.getFontMetrics();
                Paint.FontMetrics fontMetrics1 = titlePaint.getFontMetrics();
                float contentShift = fontMetrics.bottom - fontMetrics.top;
                // Body baseline inside a textSize-high row: the font's full height halved, minus
                // bottom, plus half the row. titleBaseline does the same for lineHeight rows.
                float contentBaseline = contentShift / 2 - fontMetrics.bottom + textSize / 2;
                float titleShift = fontMetrics1.bottom - fontMetrics1.top;
                float titleBaseline = titleShift / 2 - fontMetrics1.bottom + lineHeight / 2;
                // Row advances match what parseChapter charged: body rows textSize plus
                // paraSpacing, paragraph ends textSize plus paraSpacingDouble, title rows
                // lineHeight plus lineSpacing.
                int segSize = textSize + paraSpacing;
                int segDoubleSize = textSize + paraSpacingDouble;
                int lineSize = lineHeight + lineSpacing;
                int lineDoubleSize = lineHeight + lineGapDouble;
                paraRects.clear();
                ParaRect paraRect = new ParaRect();
                // Returning here also skips the onPageDraw call at the end.
                if (currentPage == null) return;
                if (currentPage.getType() == 1) {
                    // 封面
                    Rect outRect = new Rect(SizeUtils.dp2px(11), SizeUtils.dp2px(11), viewWidth - SizeUtils.dp2px(11), viewHeight - SizeUtils.dp2px(11));
                    Rect inRect = new Rect(SizeUtils.dp2px(15), SizeUtils.dp2px(15), viewWidth - SizeUtils.dp2px(15), viewHeight - SizeUtils.dp2px(15));
                    borderPaint.setStyle(Paint.Style.STROKE);
                    c.drawRect(outRect, borderPaint);
                    c.drawRect(inRect, borderPaint);
                    pageView.addNovelFrame(b, novelDetail);
                } else if (currentPage.getType() != 3) {
                    ArrayList<NovelDraw> draws = currentPage.getDraws();
                    List<NovelDraw> preDraws = currentPage.getPreDraws();
                    float top;
                    // 加上标题剩余行
                    if (currentPage.getTitleLines() > 0) {
                        // A page with title rows starts 72 dp below any notch, plus the navigation
                        // bar in read mode 2; other pages are placed further down below.
                        float startTop = SizeUtils.dp2px(72) + Math.max(notchHeight, 0);
                        if (readMode == 2) {
                            top = startTop + navigationOffset;
                        } else {
                            top = startTop;
                        }
                    } else {
                        top = 0;
                    }

                    // SegmentMode.RIGHT draws a 1 dp rail 22 to 23 dp from the right edge, from
                    // the current top down to the footer band, for the paragraph dots.
                    if (mode == SegmentMode.RIGHT) {
                        bgPaint.setColor(bgColor);
                        c.drawRect(viewWidth - SizeUtils.dp2px(23), top, viewWidth - SizeUtils.dp2px(22),
                                viewHeight - headerHeight, segmentLinePaint);
                    }

                    // 绘制标题
                    for (int i = 0; i < currentPage.getTitleLines(); i++) {
                        // 绘制每一行
                        String message1 = currentPage.getLines().get(i).getText();
                        // Title rows are drawn from their formatted text; each row's text bounds,
                        // shifted by the margin and as tall as the row, go into the first ParaRect
                        // so the title can be highlighted as one paragraph.
                        message1 = currentPage.getLines().get(i).getFormatText();
                        c.drawText(message1, paddingLeft, top + titleBaseline, titlePaint);
                        Rect rect = new Rect();
                        titlePaint.getTextBounds(message1, 0, message1.length(), rect);
                        Rect rectResult = new Rect();
                        rectResult.left = rect.left + paddingLeft;
                        rectResult.right = rect.right + paddingLeft;
                        rectResult.top = (int) top;
                        rectResult.bottom = rectResult.top + lineHeight;
                        paraRect.getList().add(rectResult);
                        // The last title row adds the same extra gap parseChapter charged after
                        // the title.
                        if (i == currentPage.getTitleLines() - 1)
                            top += lineDoubleSize + paraSpacingDouble;
                        else
                            top += lineSize;
                    }
                    if (paraRect.getList() != null && paraRect.getList().size() > 0)
                        paraRects.add(paraRect);

                    // 绘制内容
                    top = currentPage.getTitleLines() > 0 ? top : (SizeUtils.dp2px(51) + (notchHeight > 0 ? notchHeight : 0));
                    // Pages without title rows start 51 dp below any notch; in read mode 2 the
                    // navigation bar is added.
                    if (readMode == 2 && currentPage.getTitleLines() <= 0) {
                        top += navigationOffset;
                    }
                    // 绘制图片
                    if (preDraws != null && preDraws.size() > 0) {
                        // A carried image goes above the first row, and top moves past it by its
                        // height, a paragraph gap and 40 dp, as calcRemainingHeight also counts
                        // it.
                        NovelDraw novelDraw = preDraws.get(0);
                        if (currentPage != null) {
                            pageView.addScrollDraws((int) top, b, novelDraw, imageMaxHeight);
                        }
                        // Portrait images take the full cap; landscape ones are scaled by their
                        // aspect ratio.
                        int drawHeight1 = novelDraw.isVertical() ? imageMaxHeight
                                : imageMaxHeight * novelDraw.getHeightInt() / novelDraw.getWidthInt();
                        top += drawHeight1 + paraSpacingDouble + SizeUtils.dp2px(40);
                    }
                    for (int i = currentPage.getTitleLines(); i < currentPage.getLines().size(); ++i) {
                        Line line = currentPage.getLines().get(i);
                        String lineText = line.getText();
                        String message1 = line.getFormatText();
                        Rect rect = new Rect();
                        contentPaint.getTextBounds(message1, 0, message1.length(), rect);

                        // The first body row opens a new ParaRect, since the title's rects already
                        // sit in the one added above.
                        if (i == currentPage.getTitleLines())
                            paraRect = new ParaRect();
                        if (paraRect != null) {
                            Rect rectResult = new Rect();
                            rectResult.left = rect.left + paddingLeft;
                            rectResult.right = rect.right + paddingLeft;
                            rectResult.top = (int) top;
                            rectResult.bottom = rectResult.top + textSize;
                            paraRect.getList().add(rectResult);
                        }
                        // Every row sets the comment index, so the ParaRect keeps its last row's
                        // value; all rows of one paragraph share it.
                        paraRect.setCommentIndex(line.getCommentIndex());

                        // A row ending in a newline closes its paragraph: its dot goes on the rail
                        // in RIGHT mode or 12 dp after the text in END mode, the row is drawn, and
                        // top takes the paragraph gap.
                        if (lineText.endsWith("\n")) {
                            // 绘制段落标记
                            if (mode == SegmentMode.RIGHT) {
                                c.drawCircle(viewWidth - SizeUtils.dp2px(22.5f), textSize / 2 + top, SizeUtils.dp2px(5), segmentLinePaint);
                            } else if (mode == SegmentMode.END) {
                                c.drawCircle(rect.right + paddingLeft + SizeUtils.dp2px(12), textSize / 2 + top, SizeUtils.dp2px(5), segmentLinePaint);
                            }
                            c.drawText(message1, paddingLeft, top + contentBaseline, contentPaint);

                            top += segDoubleSize;

                            // Body comment indexes and parseChapter's image paragraph numbers both
                            // start at 1 for the first body paragraph, so this finds the image
                            // placed under this paragraph.
                            NovelDraw novelDraw = findDraw(draws, line.getCommentIndex());
                            if (novelDraw != null) {
                                if (currentPage != null) {
                                    pageView.addScrollDraws((int) top, b, novelDraw, imageMaxHeight);
                                }
                                if (currentPage != null && currentPage.getLines() != null) {
                                    // On an author page whose last row is followed by an image,
                                    // the rail is painted over with the background from here down.
                                    if (i == currentPage.getLines().size() - 1 && currentPage.isAuthor()) {
                                        bgPaint.setColor(bgColor);
                                        c.drawRect(viewWidth - SizeUtils.dp2px(23), top, viewWidth - SizeUtils.dp2px(22),
                                                viewHeight - headerHeight, bgPaint);
                                    }
                                }
                                int drawHeight1 = novelDraw.isVertical() ? imageMaxHeight
                                        : imageMaxHeight * novelDraw.getHeightInt() / novelDraw.getWidthInt();
                                top += drawHeight1 + paraSpacingDouble + SizeUtils.dp2px(40);
                            }
                            paraRect.setNeedConcat(false);
                            paraRects.add(paraRect);
                            paraRect = new ParaRect();
                        } else {
                            c.drawText(message1, paddingLeft, top + contentBaseline, contentPaint);
                            top += segSize;
                        }
                    }
                    // Author pages hide the rail below the text, or all of it when the page has no
                    // rows, then leave 32 dp and hand the words to the page view at that height;
                    // calcRemainingHeight allows the same 32 dp.
                    if (currentPage.isAuthor()) {
                        bgPaint.setColor(bgColor);
                        c.drawRect(viewWidth - SizeUtils.dp2px(23), top + SizeUtils.dp2px(15), viewWidth - SizeUtils.dp2px(22),
                                viewHeight - headerHeight, bgPaint);
                    }
                    if (currentPage.isAuthor()) {
                        if (currentPage.getLines().isEmpty() && currentPage.getTitleLines() <= 0) {
                            bgPaint.setColor(bgColor);
                            c.drawRect(viewWidth - SizeUtils.dp2px(23), 0.0F, viewWidth - SizeUtils.dp2px(22),
                                    viewHeight - headerHeight, bgPaint);
                        } else {
                            top += SizeUtils.dp2px(32);
                        }
                        pageView.addWordView((int) top, currentPage.getAuthorWords(), currentPage.hasTop(), bookId, b, bookName);
                    }
                    // 添加最后未结束的段落
                    if (paraRect != null && paraRect.getList() != null && !paraRect.getList().isEmpty()
                            && !paraRects.contains(paraRect))
                        paraRects.add(paraRect);
                    // A paragraph running on to the next page has no newline row, but its rects
                    // were still added just before; the list is then copied under the page
                    // position.
                    if (!paraRects.isEmpty() && currentPage != null)
                        pageParaRects.put(currentPage.getPosition(), new PageParaRect(currentPage.getPosition(), new ArrayList<>(paraRects), currentPage.getChapter_id()));
                }
                break;
        }

        if (message != null) {
            // top minus bottom is negative, so pivotY sits half the text height below centre: with
            // a 2000-pixel view, top -40 and bottom 10, the baseline lands at 1025.
            Paint.FontMetrics fontMetrics = contentPaint.getFontMetrics();
            float textHeight = fontMetrics.top - fontMetrics.bottom;
            float textWidth = contentPaint.measureText(message);
            float pivotX = (viewWidth - textWidth) / 2;
            float pivotY = (viewHeight - textHeight) / 2;
            c.drawText(message, pivotX, pivotY, contentPaint);
        }
        // onPageDraw is skipped for highlight redraws, which pass listen true.
        if (currentPage != null && !listen)
            pageChangeListener.onPageDraw(currentPage.getPosition(), currentChapter, currentPage);
    }

    /**
     * Builds the tap regions for the drawn page and saves the reading position. Each row ending a
     * paragraph, or any row with comment index 0, adds its index once to commentIndexes; that
     * index's position picks the matching ParaRect, because drawPageContent added the title's rect
     * and then one rect per finished paragraph in the same order. It must run after
     * drawPageContent, whose paraRects it reads.
     */
    private void drawSegmentClicks(Bitmap b) {
        if (loadState != STATUS_FINISHED) return;
        Canvas canvas = new Canvas(b);
        segmentClicks.clear();
        commentIndexes.clear();
        SegmentMode mode = ReadSettingsManager.getInstance().getSegmentMode();
        if (currentPage != null) {
            List<Line> lines = currentPage.getLines();
            if (lines == null) return;
            if (lines.size() > 0) {
                for (int j = 0; j < lines.size(); j++) {
                    int commentIndex = lines.get(j).getCommentIndex();
                    if (lines.get(j).getText().endsWith("\r\n") ||
                            lines.get(j).getText().endsWith("\r") ||
                            lines.get(j).getText().endsWith("\n") ||
                            commentIndex == 0) {

                        int indexOf = lines.get(j).getCommentIndex();
                        if (!commentIndexes.contains(indexOf)) {
                            commentIndexes.add(commentIndex);
                        }
                        int index = commentIndexes.indexOf(commentIndex);
                        if (index != -1) {
                            if (index < paraRects.size()) {
                                ParaRect paraRect = paraRects.get(index);
                                List<Rect> lrs = paraRect.getList();
                                SegmentClick segmentClick = null;
                                if (lrs != null && lrs.size() > 0) {
                                    Rect preRect = lrs.get(lrs.size() - 1);
                                    Rect clickRect = new Rect();

                                    // END mode places a 24 dp wide region starting where the dot
                                    // is drawn, 12 dp right of the text; RIGHT mode centres it on
                                    // the rail 22.5 dp from the edge. Both are 18 dp tall around
                                    // the middle of the paragraph's last row.
                                    if (mode == SegmentMode.END) {
                                        clickRect.left = (int) (preRect.right + SizeUtils.dp2px(12));
                                        clickRect.right = (int) (preRect.right + SizeUtils.dp2px(24) + SizeUtils.dp2px(12));
                                    } else {
                                        clickRect.left = (int) (viewWidth - SizeUtils.dp2px(22.5f) - SizeUtils.dp2px(12));
                                        clickRect.right = (int) (viewWidth - SizeUtils.dp2px(22.5f) + SizeUtils.dp2px(12));
                                    }

                                    clickRect.top = (int) (preRect.top + contentPaint.getTextSize() / 2 - SizeUtils.dp2px(9));
                                    clickRect.bottom = (int) (preRect.top + contentPaint.getTextSize() / 2 + SizeUtils.dp2px(9));
                                    // A stored count adds its paragraph id to the region and draws
                                    // a bubble; without one the region reports a total of 0.
                                    if (hasSegmentNum(commentIndex)) {
                                        SegmentNum segmentNum = findSegmentNum(commentIndex, segmentNums);
                                        if (segmentNum != null) {
                                            segmentClick = new SegmentClick(commentIndex, clickRect, segmentNum.getTotal(), lines.get(j).getParaContent(), currentPage.getChapter_id());
                                            segmentClick.setSegmentId(segmentNum.getParagraphId());
                                            drawSegmentNum(preRect, clickRect, commentIndex, canvas, currentPage);
                                        } else {
                                            segmentClick = new SegmentClick(commentIndex, clickRect, 0, lines.get(j).getParaContent(), currentPage.getChapter_id());
                                        }
                                    } else {
                                        segmentClick = new SegmentClick(commentIndex, clickRect, 0, lines.get(j).getParaContent(), currentPage.getChapter_id());
                                    }
                                    segmentClicks.add(segmentClick);
                                }
                            }
                        }

                    }
                }
            }
            // The record keeps the first paragraph index on the page so restoring finds this page
            // again. A page with title rows saves 0, which the loaders treat as nothing to
            // restore.
            if (currentChapter != null && !commentIndexes.isEmpty()) {
                readRecord = new ReadRecord(Integer.parseInt(bookId), currentChapter.getChapterId(), commentIndexes.get(0));
                ReadRecordCache.getInstance().saveRecord(readRecord);
            }
        }
    }

    /**
     * Converts the sp setting to pixels and derives the dependent sizes: 16 sp at density 3 gives
     * textSize 48 and lineHeight 67, and at level 1 paraSpacing 32 and lineSpacing 44. textSize
     * and lineHeight are set first because the spacing helpers read them. Paints are not updated
     * here.
     */
    private void applyTextSize(int textSize) {
        // 设置正文字体 int sp
        this.textSize = SizeUtils.sp2px(textSize);
        // 设置标题行高
        this.lineHeight = (int) (this.textSize * 1.4f);
        // 设置标题字体 int sp
        this.titleSize = SizeUtils.sp2px(DEFAULT_TITLE_SIZE_SP);
        // 取得行距 int num
        this.paraSpacing = getParaSpacing(ReadSettingsManager.getInstance().getParagraphLevel());
        // 取得行距 int num
        this.lineSpacing = getLineSpacing(ReadSettingsManager.getInstance().getParagraphLevel());
        this.paraSpacingDouble = this.paraSpacing * 2;
        this.lineGapDouble = this.lineSpacing * 2;

        // 设置页边距 i
        this.paddingLeft = getMarginByStyle(ReadSettingsManager.getInstance().getParagraphLevel());

        // 页眉、页脚的高度
        this.headerHeight = SizeUtils.dp2px(BAR_HEIGHT_DP);
    }

    /**
     * Draws the comment-count bubble for a paragraph end: a 9 dp circle on the rail in RIGHT mode,
     * or at the tap region's left edge in END mode, with the count centred on it. Counts above 99
     * show 99+ on the other background colour. HIDE mode and index 0 draw nothing.
     */
    private void drawSegmentNum(Rect rect, Rect clickRect, int commentIndex, Canvas canvas, TxtPage page) {

        SegmentMode mode = ReadSettingsManager.getInstance().getSegmentMode();
        if (mode == SegmentMode.HIDE) return;
        if (commentIndex == 0) return;
        SegmentNum segmentNum = findSegmentNum(commentIndex, segmentNums);
        if (segmentNum != null) {
            if (mode == SegmentMode.RIGHT) {
                if (segmentNum.getTotal() > 99) {
                    canvas.drawCircle(viewWidth - SizeUtils.dp2px(22.5f), rect.top + contentPaint.getTextSize() / 2, SizeUtils.dp2px(9), segmentMaxBgPaint);
                } else
                    canvas.drawCircle(viewWidth - SizeUtils.dp2px(22.5f), rect.top + contentPaint.getTextSize() / 2, SizeUtils.dp2px(9), segmentBgPaint);

                // Digits are centred horizontally by half their measured width; vertically a box
                // segmentNumSize high is centred on the row middle and segmentNumBaseline places
                // the baseline in it.
                String endString = segmentNum.getTotal() > 99 ? "99+" : String.valueOf(segmentNum.getTotal());
                canvas.drawText(endString, viewWidth - SizeUtils.dp2px(22.5f) - segmentNumPaint.measureText(endString) / 2,
                        (int) (rect.top + contentPaint.getTextSize() / 2 - SizeUtils.sp2px(9) / 2) + segmentNumBaseline, segmentNumPaint);

            } else if (mode == SegmentMode.END) {
                if (segmentNum.getTotal() > 99) {
                    canvas.drawCircle(clickRect.left, rect.top + contentPaint.getTextSize() / 2, SizeUtils.dp2px(9), segmentMaxBgPaint);
                } else
                    canvas.drawCircle(clickRect.left, rect.top + contentPaint.getTextSize() / 2, SizeUtils.dp2px(9), segmentBgPaint);
                String endString = segmentNum.getTotal() > 99 ? "99+" : String.valueOf(segmentNum.getTotal());
                canvas.drawText(endString, clickRect.left - segmentNumPaint.measureText(endString) / 2,
                        (int) (rect.top + contentPaint.getTextSize() / 2 - SizeUtils.sp2px(9) / 2) + segmentNumBaseline, segmentNumPaint);
            }
        }
    }

    /**
     * Supplies the chapter text, one paragraph per line. Anything it throws passes out of
     * loadChapterPages; most callers then ask the listener to fetch the chapter, while loadChapter
     * sets STATUS_ERROR.
     */
    protected abstract BufferedReader openReader(Chapter chapter, String bookId) throws Exception;

    /**
     * Joins one paragraph's rows, removes newlines and trims, giving the plain paragraph text
     * stored as paraContent.
     */
    private String joinLines(List<Line> lines) {
        StringBuilder sb = new StringBuilder();
        if (lines != null && lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {
                Line line = lines.get(i);
                sb.append(line.getText());
            }
        }
        return sb.toString().replaceAll("\n", "")
                .replaceAll("\r\n", "").trim();
    }

    /**
     * Cuts each split word at its splitIndex counted from the end: a 6-character word with
     * splitIndex 2 gives idx 4, so secondPart is the first 4 characters and firstPart the last 2.
     * The head copy is added before the tail; both are built from the source's ids, jump settings,
     * image URL, paragraph index and index. Words not split, or whose idx falls outside the text,
     * pass through unchanged.
     */
    private List<AuthorWord> splitAuthorWords(List<AuthorWord> origin) {
        List<AuthorWord> remainWordList = new ArrayList<>();
        if (origin == null || origin.isEmpty()) return remainWordList;
        for (int i = 0; i < origin.size(); i++) {
            AuthorWord authorWord = origin.get(i);
            if (!authorWord.isSplit()) {
                remainWordList.add(authorWord);
                continue;
            }

            int idx = authorWord.getFormatContent().length() - authorWord.getSplitIndex();
            if (idx <= 0 || idx > authorWord.getFormatContent().length()) {
                remainWordList.add(authorWord);
            } else {
                String firstPart = authorWord.getFormatContent().substring(idx);
                String secondPart = authorWord.getFormatContent().substring(0, idx);
                AuthorWord firstAuthorWord = new AuthorWord(authorWord.getNovelId(),
                        authorWord.getChapterId(), authorWord.getIsJump(), authorWord.getConnType()
                        , authorWord.getJumpParam(), authorWord.getConnUrl(), authorWord.getSendDoorType()
                        , authorWord.getTargetId(), secondPart, authorWord.getImgUrl()
                        , authorWord.getParagraphIndex(), authorWord.getIndex(), false,
                        false, secondPart.length() != authorWord.getFormatContent().length());
                remainWordList.add(firstAuthorWord);
                AuthorWord secondAuthorWord = new AuthorWord(authorWord.getNovelId(),
                        authorWord.getChapterId(), authorWord.getIsJump(), authorWord.getConnType()
                        , authorWord.getJumpParam(), authorWord.getConnUrl(), authorWord.getSendDoorType()
                        , authorWord.getTargetId(), firstPart, authorWord.getImgUrl()
                        , authorWord.getParagraphIndex(), authorWord.getIndex(), false,
                        false, false);
                remainWordList.add(secondAuthorWord);
            }
        }
        return remainWordList;
    }

    /**
     * Stores the charge and asks for a redraw unless a page animation is running; the next
     * status-bar draw reads it.
     */
    public void setBatteryLevel(int level) {
        this.batteryLevel = level;
        if (!pageView.isAnimating())
            pageView.requestNextPage(true);
    }

    public void refreshBitmap() {
        if (!pageView.isAnimating())
            pageView.requestNextPage(true);
    }

    public TxtPage getCurrentPage() {
        return currentPage;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * chapterIndex follows the chapter's sort number only once the full list is loaded; with the
     * single-chapter list it is left as is.
     */
    public void setCurrentChapter(Chapter chapter) {
        currentChapter = chapter;
        if (chapters.size() > 1) {
            chapterIndex = currentChapter.getSortNum();
        }
    }

    public void setNovelDetail(NovelDetail novelDetail) {
        this.novelDetail = novelDetail;
    }

    public List<SegmentClick> getSegmentClicks() {
        return segmentClicks;
    }

    public List<ParaRect> getParaRects() {
        return paraRects;
    }

    public void clearSegmentNums() {
        this.segmentNums.clear();
    }

    /**
     * Fires onFirstChapterLoaded at most once for this loader, sharing the flag with the load
     * methods.
     */
    public void notifyFirstChapterLoaded() {
        if (firstChapterLoaded == false) {
            firstChapterLoaded = true;
            if (chapterChangeListener != null) {
                chapterChangeListener.onFirstChapterLoaded();
            }
        }
    }

    /**
     * Moves forward one page first, then drops type 3 pages from the current list and renumbers
     * positions to match list indexes again.
     */
    public void cleanupPages() {
        if (currentPages != null) {
            nextPage();
            Iterator<TxtPage> iterator = currentPages.iterator();
            while (iterator.hasNext()) {
                TxtPage page = iterator.next();
                if (page.getType() == 3) {
                    iterator.remove();
                }
            }
            for (int i = 0; i < currentPages.size(); i++) {
                currentPages.get(i).setPosition(i);
            }
        }
    }

    /**
     * Renders a full draw of the current state into the page view's next-page bitmap.
     */
    void drawNextBitmap() {
        drawBitmap(pageView.getNextBitmap(), false);
    }

    /**
     * 视图尺寸变化时重新计算排版
     */
    void onSizeChanged(int width, int height) {
        // The context must be an Activity for the notch query. The first call starts loading the
        // chapter and later calls relay out with the new size. A 2340-pixel view with 132-pixel
        // bands and an 80-pixel notch leaves 2340 - 264 - 80 = 1996 pixels of text height.
        int readMode = ReadSettingsManager.getInstance().getReadMode();//底部模式
        notchHeight = ImmersionBar.getNotchHeight((Activity) context);
        this.viewWidth = width;
        this.viewHeight = height;
        textWidth = viewWidth - 2 * paddingLeft;
        listenWidth = viewWidth - 2 * paddingLeft;
        imageMaxHeight = viewWidth * 3 / 5;
        SegmentMode mode = ReadSettingsManager.getInstance().getSegmentMode();
        if (mode == SegmentMode.RIGHT) {
            textWidth -= segmentRightInset;
        }
        remainingHeight = viewHeight - 2 * headerHeight - Math.max(notchHeight, 0);
        if (readMode == 2) {
            remainingHeight -= navigationOffset;
        }
        pageView.createAnimation();
        if (!firstChapterLoaded) {
            pageView.requestNextPage(false);
            loadCurrentChapter();
        } else {
            reloadLayout();
        }
    }

    /**
     * Moves forward one page, or from the last page to the next chapter's first page. Without
     * parsed pages for that chapter it shows an empty TxtPage while the chapter is requested, and
     * it then preloads the chapter after. Returns false when turning is blocked or there is no
     * next chapter.
     */
    public boolean nextPage() {
        if (!canTurnPage()) {
            return false;
        }

        if (loadState == STATUS_FINISHED) {
            TxtPage nextPage = null;
            int pos = currentPage.getPosition() + 1;
            if (pos < currentPages.size()) {
                nextPage = currentPages.get(pos);
            }

            if (nextPage != null) {
                previousPage = currentPage;
                currentPage = nextPage;
                if (pageChangeListener != null) {
                    if (pos >= 0) {
                        if (currentPages.get(pos) != null) {
                            pageChangeListener.onPageChange(pos, currentChapter, nextPage, true);
                            pageChangeListener.onPageContent(getPageContent(nextPage));
                        }
                    }
                }
                pageView.refreshPage();
                return true;
            }
        }
        if (!hasNextChapter())
            return false;
        previousPage = currentPage;
        if (moveNextChapter())
            currentPage = getFirstPage();
        else
            currentPage = new TxtPage();
        pageView.refreshPage();
        preloadNextChapter();
        return true;
    }

    /**
     * Mirror of nextPage: from the first page it moves to the previous chapter's last page and
     * then preloads the chapter before that.
     */
    public boolean prevPage() {
        if (!canTurnPage()) return false;
        if (loadState == STATUS_FINISHED) {
            TxtPage prevPage = getPrevPage();
            if (prevPage != null) {
                previousPage = currentPage;
                currentPage = prevPage;
                pageView.refreshPage();
                return true;
            }
        }
        if (!hasPrevChapter())
            return false;
        previousPage = currentPage;
        if (movePrevChapter(false))
            currentPage = getLastPage();
        else
            currentPage = new TxtPage();
        pageView.refreshPage();
        preloadPrevChapter();
        return true;
    }

    /**
     * Jumps to the first page of the next chapter, refusing while loading; unlike nextPage it
     * redraws through requestNextPage and preloads nothing.
     */
    public boolean turnToNextChapter() {
        if (!hasNextChapter()) return false;
        if (loadState == STATUS_LOADING) {
            return false;
        }
        if (moveNextChapter())
            currentPage = getPage(0);
        else
            currentPage = new TxtPage();
        pageView.requestNextPage(false);
        return true;
    }

    /**
     * Jumps to page 0 of the previous chapter. fromClick goes to movePrevChapter, so a clicked
     * jump fetches a missing chapter with loadLast false and any other with loadLast true.
     */
    public boolean turnToPrevChapter(boolean fromClick) {
        if (!hasPrevChapter()) return false;
        if (loadState == STATUS_LOADING) {
            return false;
        }
        if (movePrevChapter(fromClick))
            currentPage = getPage(0);
        else
            currentPage = new TxtPage();
        pageView.requestNextPage(false);
        return true;
    }

    /**
     * Parses the next chapter from openReader on the calling thread into nextPages. On failure it
     * asks the listener to download it, and onNextChapterDownloaded parses it later. onNextChapter
     * is called afterwards either way. Nothing happens on the last listed chapter.
     */
    public void preloadNextChapter() {
        if (chapterIndex == chapters.size() - 1) {
            return;
        }
        LogUtils.e(LOG_TAG, "预先加载下一章");
        try {
            nextPages = loadChapterPages(chapters.get(chapterIndex + 1));
            LogUtils.e(LOG_TAG, "下一章本地有");
        } catch (Exception e) {
            e.printStackTrace();
            nextPages = null;
            if (chapters != null && chapters.size() > (chapterIndex + 1) && chapterIndex >= 0) {
                if (chapterChangeListener != null) {
                    chapterChangeListener.preloadNext(chapters.get(chapterIndex + 1), chapterIndex);
                    LogUtils.e(LOG_TAG, "下一章本地没有，去下载");
                }
            }
        }
        chapterChangeListener.onNextChapter(chapters.get(chapterIndex + 1), chapterIndex);
    }

    /**
     * The same for the previous chapter into prevPages, with onPrevChapterDownloaded handling the
     * download and no onNextChapter-style call; nothing happens on the first chapter.
     */
    public void preloadPrevChapter() {
        LogUtils.e(LOG_TAG, "预先加载上一章");
        if (chapterIndex == 0) {
            return;
        }
        try {
            prevPages = loadChapterPages(chapters.get(chapterIndex - 1));
            LogUtils.e(LOG_TAG, "上一章本地有");
        } catch (Exception e) {
            e.printStackTrace();
            prevPages = null;
            if (chapters != null && chapters.size() > (chapterIndex - 1) && chapterIndex > 0) {
                if (chapterChangeListener != null) {
                    chapterChangeListener.preloadPrev(chapters.get(chapterIndex - 1), chapterIndex);
                    LogUtils.e(LOG_TAG, "上一章本地没有，去下载");
                }
            }
        }
    }

    /**
     * Records the old index in lastChapterIndex so resolveNextPage can reverse the move. A
     * preloaded chapter that is locked is still requested. Without preloaded pages the request is
     * made and currentPages is cleared.
     */
    boolean moveNextChapter() {
        int oldChapter = chapterIndex;
        int newChapter = chapterIndex + 1;
        // The index changes before any loading, so every later step already sees the new chapter.
        lastChapterIndex = oldChapter;
        chapterIndex = newChapter;
        // The chapter being left becomes prevPages, so turning straight back needs no reparse.
        prevPages = currentPages;
        boolean isOk = false;
        if (nextPages != null) {
            currentPages = nextPages;
            nextPages = null;
            if (chapters.get(newChapter).isLock()) {
                requestCurrentChapter(false);
            }
        } else {
            currentPages = null;
            requestCurrentChapter(false);
        }
        // Notified after the lists change, so currentChapter is reloaded for the new index.
        notifyCurrentChapter();
        if (currentPages != null) {
            isOk = true;
        }

        return isOk;
    }

    /**
     * Backward counterpart of moveNextChapter. isLast is inverted into the request's loadLast: an
     * ordinary backward turn passes false and so asks for the fetched chapter with loadLast true.
     */
    boolean movePrevChapter(boolean isLast) {
        int oldChapter = chapterIndex;
        int newChapter = chapterIndex - 1;
        lastChapterIndex = oldChapter;
        chapterIndex = newChapter;
        nextPages = currentPages;
        boolean isOk = false;
        if (prevPages != null) {
            currentPages = prevPages;
            prevPages = null;
            if (chapters.get(newChapter).isLock()) {
                requestCurrentChapter(!isLast);
            }
        } else {
            currentPages = null;
            requestCurrentChapter(!isLast);
        }
        notifyCurrentChapter();
        if (currentPages != null) {
            isOk = true;
        }
        return isOk;
    }

    private void notifyCurrentChapter() {
        notifyChapterChange(0);
    }

    /**
     * Free height below a page's content, replaying drawPageContent's advances: the title or 51 dp
     * start, any carried image, each row and inline image, then 32 dp before the author words.
     * Negative results become 0. Ten body rows, two ending paragraphs, with textSize 48,
     * paraSpacing 32 and a 153-pixel start reach 153 + 8 * 80 + 2 * 112 + 96 = 1113, leaving 1996
     * - 1113 = 883.
     */
    public int calcRemainingHeight(TxtPage page) {
        int segSize = paraSpacing + textSize;
        int segDoubleSize = paraSpacingDouble + textSize;
        int lineSize = lineSpacing + lineHeight;
        int lineDoubleSize = lineGapDouble + lineHeight;
        int top;
        ArrayList<NovelDraw> draws = page.getDraws();
        List<NovelDraw> preDraws = page.getPreDraws();
        int drawHeight;
        if (page.getTitleLines() > 0)
            top = SizeUtils.dp2px(72) + Math.max(notchHeight, 0);
        else
            top = 0;

        // 加上标题剩余行
        for (int i = 0; i < page.getTitleLines(); i++) {
            if (i == page.getTitleLines() - 1)
                top += paraSpacingDouble + lineDoubleSize;
            else
                top += lineSize;
        }
        if (page.getTitleLines() == 0)
            top = SizeUtils.dp2px(51) + Math.max(notchHeight, 0);

        // 绘制图片
        if (preDraws != null && preDraws.size() > 0) {
            NovelDraw novelDraw = preDraws.get(0);
            drawHeight = novelDraw.isVertical() ? imageMaxHeight
                    : imageMaxHeight * novelDraw.getHeightInt() / novelDraw.getWidthInt();
            top += drawHeight + paraSpacingDouble + SizeUtils.dp2px(40);
        }

        // 绘制内容
        for (int i = page.getTitleLines(); i < page.getLines().size(); ++i) {
            Line line = page.getLines().get(i);
            String message1 = page.getLines().get(i).getText();

            if (message1.endsWith("\n")) {
                top += segDoubleSize;
                NovelDraw novelDraw = findDraw(draws, line.getCommentIndex());
                if (novelDraw != null) {
                    drawHeight = novelDraw.isVertical() ? imageMaxHeight
                            : imageMaxHeight * novelDraw.getHeightInt() / novelDraw.getWidthInt();
                    top += drawHeight + paraSpacingDouble + SizeUtils.dp2px(40);
                }
            } else {
                top += segSize;
            }
        }
        int segmentClickTop = SizeUtils.dp2px(32);
        int top1 = top + segmentClickTop;
        return Math.max(remainingHeight - top1, 0);
    }

    /**
     * Moves to chapter pos, dropping both neighbour lists, and reloads it; fromRead decides
     * whether the saved record is reread and restored. chapterIndex changes even for an
     * out-of-range pos, and then nothing is loaded.
     */
    public void jumpToChapter(int pos, boolean fromRead, boolean isRefresh) {
        chapterIndex = pos;
        prevPages = null;
        nextPages = null;
        if (chapters != null && pos > -1 && pos < chapters.size()) {
            currentChapter = chapters.get(pos);
            needRestoreRecord = fromRead;
            if (fromRead) {
                readRecord = ReadRecordCache.getInstance().findRecordByNovelId(Integer.parseInt(bookId));
            }
            reloadCurrentChapter(isRefresh);
        }
    }

    public void jumpToChapterSimple(int pos, boolean fromRead) {
        jumpToChapter(pos, fromRead, false);
    }

    public void setPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setChapterChangeListener(OnChapterChangeListener chapterChangeListener) {
        this.chapterChangeListener = chapterChangeListener;
    }

    /**
     * Handles a finished download of the previous chapter: ignored if the reader has since changed
     * chapter, otherwise the fee, purchase and version values are stored on the chapter and it is
     * parsed into prevPages. Failure leaves prevPages null.
     */
    public void onPrevChapterDownloaded(int chapterIndex, String isFee, String isBuy, int version) {
        if (chapterIndex != this.chapterIndex) {
            return;
        }
        try {
            Chapter temp = chapters.get(chapterIndex - 1);
            temp.setIsFee(isFee);
            temp.setIsBuy(isBuy);
            temp.setVersion(version);
            prevPages = loadChapterPages(temp);
            LogUtils.e(LOG_TAG, "解析下载后的上一章");
        } catch (Exception ex) {
            prevPages = null;
            LogUtils.e(LOG_TAG, "解析下载后的上一章失败");
        }
    }

    /**
     * The same for the next chapter into nextPages.
     */
    public void onNextChapterDownloaded(int chapterIndex, String isFree, String isBuy, int version) {
        if (chapterIndex != this.chapterIndex) {
            return;
        }
        try {
            Chapter temp = chapters.get(chapterIndex + 1);
            temp.setIsBuy(isBuy);
            temp.setIsFee(isFree);
            temp.setVersion(version);
            nextPages = loadChapterPages(temp);
            LogUtils.e(LOG_TAG, "解析下载后的下一章");
        } catch (Exception ex) {
            nextPages = null;
            LogUtils.e(LOG_TAG, "解析下载后的下一章失败");
        }
    }

    /**
     * Replaces the single-chapter list with the full catalogue, then preloads both neighbours on
     * the calling thread. chapterIndex comes from the current chapter's sort number, so that
     * number has to be its position in cat.
     */
    public void onCategoryLoaded(List<Chapter> cat) {
        chapterListReady = true;
        chapterIndex = currentChapter.getSortNum();
        chapterListReady = true;
        chapters.clear();
        chapters.addAll(cat);
        if (chapterChangeListener != null) {
            chapterChangeListener.onCategoryFinish(chapters);
        }
        preloadPrevChapter();
        preloadNextChapter();
    }

    void drawBitmap(Bitmap b, boolean refresh) {
        drawPage(b, refresh, false);
    }

    /**
     * The status bar goes onto the page view's background bitmap and the content onto the given
     * bitmap; a refresh redraws only the status-bar footer. drawSegmentClicks has to follow
     * drawPageContent because it reads the rects that call just built.
     */
    void drawPage(Bitmap bitmap, boolean refresh, boolean listen) {
        Bitmap bgBitmap = pageView.getBgBitmap();
        drawStatusBar(bgBitmap, refresh);
        if (!refresh) {
            drawPageContent(bitmap, listen);
            drawSegmentClicks(bitmap);
        }
        pageView.invalidate();
    }

    /**
     * Concatenates the words' formatted text with newlines removed, writing the stripped text back
     * into each word, and puts a newline between words of different paragraph indexes, so reading
     * the result line by line gives one paragraph per line.
     */
    public String joinAuthorWords(List<AuthorWord> word) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < word.size(); i++) {
            AuthorWord authorWord = word.get(i);
            String text = authorWord.getFormatContent().replaceAll("\n", "");
            authorWord.setFormatContent(text);
            word.get(i).setFormatContent(text);
            stringBuilder.append(authorWord.getFormatContent());
            if (i + 1 < word.size()) {
                if (word.get(i).getParagraphIndex() != word.get(i + 1).getParagraphIndex() && !authorWord.getFormatContent().endsWith("\n")) {
                    stringBuilder.append("\n");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * First count whose paragraph index equals commentIndex, or null; the list must not be null.
     */
    public SegmentNum findSegmentNum(int commentIndex, List<SegmentNum> segmentNums) {
        for (int i = 0; i < segmentNums.size(); i++) {
            if (segmentNums.get(i).getParagraphIndex() == commentIndex)
                return segmentNums.get(i);
        }
        return null;
    }

    /**
     * Saves the style to settings, resolves its colours and recolours the paints, then asks the
     * page view to redraw. The header, border, divider and chapter-name paints use the style's
     * time colour, and bubble digits use the white resource colour.
     */
    public void applyPageStyle(PageStyle pageStyle) {
        ReadSettingsManager.getInstance().setPageStyle(pageStyle);
        fontColor = ContextCompat.getColor(context, pageStyle.getFontColor());
        timeColor = ContextCompat.getColor(context, pageStyle.getTimeColor());
        whiteColor = ContextCompat.getColor(context, R.color.white);
        bgColor = ContextCompat.getColor(context, pageStyle.getBgColor());
        selectColor = ContextCompat.getColor(context, pageStyle.getSelectColor());
        segmentLineColor = ContextCompat.getColor(context, pageStyle.getSegmentLine());
        segmentBgColor = ContextCompat.getColor(context, pageStyle.getSegmentBg());
        segmentMaxBgColor = ContextCompat.getColor(context, pageStyle.getSegmentMaxBg());
        segmentMaxBgColor = ContextCompat.getColor(context, pageStyle.getSegmentMaxBg());
        headerPaint.setColor(timeColor);
        titlePaint.setColor(fontColor);
        contentPaint.setColor(fontColor);
        borderPaint.setColor(timeColor);
        dividerPaint.setColor(timeColor);
        chapterNamePaint.setColor(timeColor);
        segmentNumPaint.setColor(whiteColor);
        segmentLinePaint.setColor(segmentLineColor);
        segmentBgPaint.setColor(segmentBgColor);
        segmentMaxBgPaint.setColor(segmentMaxBgColor);
        selectPaint.setColor(selectColor);
        pageView.requestListenPage(false, true);
    }

    /**
     * Page-level callbacks. onPageChange's last argument is true for forward moves and direct page
     * picks and false for backward moves; onPageContent follows it with the page's joined text.
     */
    public interface OnPageChangeListener {
        /**
         * 翻页时候目录更新
         *
         * @param pos  页码
         * @param page Page
         */
        void onPageChange(int pos, Chapter currentChapter, TxtPage page, boolean dif);

        /**
         * Called after each content draw except highlight redraws.
         */
        void onPageDraw(int pos, Chapter currentChapter, TxtPage page);

        void onPageCountChange(int count);

        void onPageListChanged(List<TxtPage> pages, int chapterSort, String chapterName, int pos);

        // 翻页时获取当前页文本内容
        void onPageContent(String nextOf);
    }

    /**
     * Applies a new font size to the sizes and to the content and title paints, drops the
     * neighbour chapters, and relays out the current chapter when it is loaded. loadChapter picks
     * the page itself; the checks after it keep currentPage inside the new list.
     */
    public void changeTextSize(int textSize) {
        applyTextSize(textSize);
        // 设置文字尺寸
        contentPaint.setTextSize(this.textSize);
        titlePaint.setTextSize(this.lineHeight);
        prevPages = null;
        nextPages = null;
        if (loadState == STATUS_FINISHED) {
            loadChapter(false, null, false);
            if (currentPages != null && currentPage.getPosition() >= currentPages.size()) {
                currentPage.setPosition(currentPages.size() - 1);
                currentPage.setFootPosition(currentPages.size() - 1);
            }
            if (currentPages != null && currentPage != null && currentPage.getPosition() < currentPages.size())
                currentPage = currentPages.get(currentPage.getPosition());
        }
        pageView.requestNextPage(false);
    }

    /**
     * Drops type 3 pages from the current list and renumbers the rest, without turning a page.
     */
    public void cleanupCurrentPages() {
        if (currentPages != null) {
            Iterator<TxtPage> iterator = currentPages.iterator();
            while (iterator.hasNext()) {
                TxtPage page = iterator.next();
                if (page.getType() == 3) {
                    iterator.remove();
                }
            }
            for (int i = 0; i < currentPages.size(); i++) {
                currentPages.get(i).setPosition(i);
            }
        }
    }

    /**
     * Highlights one paragraph: redraws the status bar, fills each of its row rects grown by 6
     * pixels on every side on the background bitmap, then redraws the content and tap regions over
     * it. The content draw passes listen true, so onPageDraw is not fired.
     */
    void drawParaHighlight(ParaRect paraRect) {
        Bitmap bgBitmap = pageView.getBgBitmap();

        drawStatusBar(bgBitmap, false);
        List<Rect> lrs = paraRect.getList();
        if (lrs != null && !lrs.isEmpty()) {
            Canvas canvas = new Canvas(pageView.getBgBitmap());
            for (int i = 0; i < lrs.size(); i++) {
                Rect nowRect = lrs.get(i);

                Rect rect = new Rect(nowRect.left - 6, nowRect.top - 6, nowRect.right + 6,
                        nowRect.bottom + 6);
                canvas.drawRect(rect, selectPaint);
            }
        }
        drawPageContent(pageView.getNextBitmap(), true);
        drawSegmentClicks(pageView.getNextBitmap());
        pageView.invalidate();
    }

    /**
     * 重新计算排版参数并重新分页
     */
    public void reloadLayout() {
        // Works from the current settings and the last view size and keeps the font size; the view
        // must already have been sized. Both neighbour chapters are dropped, and the current one
        // is relaid out only when loaded.
        int readMode = ReadSettingsManager.getInstance().getReadMode();//底部模式
        if (pageView != null) {
            pageView.createAnimation();
        }
        this.paraSpacing = getParaSpacing(ReadSettingsManager.getInstance().getParagraphLevel());
        this.lineSpacing = getLineSpacing(ReadSettingsManager.getInstance().getParagraphLevel());
        this.paraSpacingDouble = this.paraSpacing * 2;
        this.lineGapDouble = this.lineSpacing * 2;
        this.paddingLeft = getMarginByStyle(ReadSettingsManager.getInstance().getParagraphLevel());
        // 页眉、页脚的高度
        headerHeight = SizeUtils.dp2px(BAR_HEIGHT_DP);
        textWidth = viewWidth - 2 * paddingLeft;
        listenWidth = viewWidth - 2 * paddingLeft;
        imageMaxHeight = viewWidth * 3 / 5;
        SegmentMode mode = ReadSettingsManager.getInstance().getSegmentMode();
        if (mode == SegmentMode.RIGHT) {
            textWidth -= segmentRightInset;
        }
        remainingHeight = viewHeight - 2 * headerHeight - Math.max(notchHeight, 0);
        if (readMode == 2) {
            remainingHeight -= navigationOffset;
        }
        nextPages = null;
        prevPages = null;
        if (loadState == STATUS_FINISHED) {
            loadChapter(false, null, false);
        }
        if (pageView != null) {
            pageView.requestNextPage(false);
        }
    }

    /**
     * Parses currentChapter on the calling thread and picks the page to show. An empty result
     * becomes one blank page with STATUS_EMPTY; loadLast shows the last page; otherwise the saved
     * paragraph's page is shown unless refresh is set. Any exception sets STATUS_ERROR and clears
     * currentPages. Unlike loadCurrentChapter it never requests a download.
     */
    public void loadChapter(boolean loadLast, Chapter current, boolean refresh) {
        try {
            if (current != null) {
                currentChapter = current;
            }
            readRecord = ReadRecordCache.getInstance().findRecordByNovelId(Integer.parseInt(bookId));
            currentPages = loadChapterPages(currentChapter);
            int restorePos = -1;
            if (currentPages.isEmpty()) {
                loadState = STATUS_EMPTY;
                // 设置文章为null
                TxtPage page = new TxtPage();
                page.setLines(new ArrayList<>(1));
                currentPages.add(page);
            } else {
                loadState = STATUS_FINISHED;
                if (loadLast) {
                    currentPage = getPage(currentPages.size() - 1);
                } else {
                    if (readRecord != null && currentChapter != null && readRecord.getChapter_id() == currentChapter.getChapterId() && readRecord.getPara() != 0 && !refresh) {
                        int index = -1;
                        // The search does not stop at the first hit, so the last page holding the
                        // saved paragraph wins: a paragraph spanning pages 2 and 3 restores page
                        // 3.
                        for (int i = 0; i < currentPages.size(); i++) {
                            TxtPage page = currentPages.get(i);
                            if (page.getLines() != null && !page.getLines().isEmpty()) {
                                List<Line> lines = page.getLines();
                                if (lines != null && !lines.isEmpty()) {
                                    for (int j = 0; j < lines.size(); j++) {
                                        Line line = lines.get(j);
                                        if (line.getCommentIndex() == readRecord.getPara())
                                            index = i;
                                    }
                                }
                            }
                        }
                        if (index != -1 && index < currentPages.size()) {
                            currentPage = getPage(index);
                            restorePos = index;
                        } else {
                            currentPage = getPage(0);
                        }
                    } else {
                        currentPage = getPage(0);
                    }
                }
                previousPage = currentPage;
            }
            if (!firstChapterLoaded) {
                firstChapterLoaded = true;
                if (chapterChangeListener != null) {
                    chapterChangeListener.onFirstChapterLoaded();
                }
            }
            // 获取章节的页数
            notifyChapterChange(currentPage == null ? 0 : currentPage.getPosition());
            // restorePos is the restored page index or -1; a refresh reports 0.
            notifyPageList(refresh ? 0 : restorePos);
        } catch (Exception e) {
            currentPages = null;
            loadState = STATUS_ERROR;
        }
        pageView.requestNextPage(false);
    }

    // 章节开始加载
    public void loadCurrentChapter() {
        // Initial load of currentChapter, skipped until the view is sized, after which
        // onSizeChanged calls it again. A locked chapter is still parsed but also requested from
        // the listener, and the chapter and page-list notices are skipped for it. A parse failure
        // requests the chapter as well.
        if (!pageView.isSized()) {
            return;
        }
        loadState = STATUS_LOADING;
        pageView.requestNextPage(false);
        try {
            // 获取本地数据
            currentPages = loadChapterPages(currentChapter);
            int restorePos = -1;
            if (currentPages.isEmpty()) {
                loadState = STATUS_EMPTY;
                // 设置文章为null
                TxtPage page = new TxtPage();
                page.setLines(new ArrayList<>(1));
                currentPages.add(page);
            } else {
                loadState = STATUS_FINISHED;
                // The saved position is tried once: needRestoreRecord is cleared after the
                // attempt, so later reloads start at page 0 until jumpToChapter sets it again.
                if (readRecord != null && currentChapter != null && readRecord.getChapter_id() == currentChapter.getChapterId() && readRecord.getPara() != 0 && needRestoreRecord) {
                    int index = -1;
                    for (int i = 0; i < currentPages.size(); i++) {
                        TxtPage page = currentPages.get(i);
                        if (page.getLines() != null && !page.getLines().isEmpty()) {
                            List<Line> lines = page.getLines();
                            if (lines != null && !lines.isEmpty()) {
                                for (int j = 0; j < lines.size(); j++) {
                                    Line line = lines.get(j);
                                    if (line.getCommentIndex() == readRecord.getPara())
                                        index = i;
                                }
                            }
                        }
                    }
                    if (index != -1 && index < currentPages.size()) {
                        currentPage = getPage(index);
                        restorePos = index;
                    } else {
                        currentPage = getPage(0);
                    }
                    needRestoreRecord = false;
                } else {
                    currentPage = getPage(0);
                }
                previousPage = currentPage;
            }
            if (currentChapter != null) {
                if (currentChapter.isLock()) {
                    if (null != chapterChangeListener)
                        chapterChangeListener.requestChapters(currentChapter, false, false);
                } else {
                    if (!firstChapterLoaded) {
                        firstChapterLoaded = true;
                        if (chapterChangeListener != null) {
                            chapterChangeListener.onFirstChapterLoaded();
                        }
                    }
                    // 获取章节的页数
                    notifyChapterChange(currentPage == null ? 0 : currentPage.getPosition());
                    notifyPageList(restorePos);
                }
            }
        } catch (Exception e) {
            if (null != chapterChangeListener)
                chapterChangeListener.requestChapters(currentChapter, false, false);
        }
        //这里用于更新开始加载状态为STATUS_FINISHED后，重新绘制一遍
        pageView.requestNextPage(false);
    }

    /**
     * Replaces the stored counts with the given ones, keeping the same list object.
     */
    public void setSegmentNums(int chapterId, List<SegmentNum> segmentNums) {
        this.segmentNums.clear();
        this.segmentNums.addAll(segmentNums);
    }

    /**
     * Undoes the latest page move, in three cases. Page 0 with chapterIndex above lastChapterIndex
     * means a forward chapter change, so it returns to the previous chapter's last page. A page
     * that is not the chapter's last, or an index not below lastChapterIndex, only restores
     * previousPage. Otherwise a backward chapter change is reversed by going to the next chapter's
     * first page.
     */
    void resolveNextPage() {
        if (currentPage.getPosition() == 0 && chapterIndex > lastChapterIndex) {
            if (prevPages != null) {
                showPrevChapterPages();
            } else {
                if (movePrevChapter(false))
                    currentPage = getLastPage();
                else
                    currentPage = new TxtPage();
            }
        } else if (currentPages != null && (currentPage.getPosition() != currentPages.size() - 1 || chapterIndex >= lastChapterIndex)) {
            currentPage = previousPage;
        } else {
            if (nextPages != null) {
                showNextChapterPages();
            } else {
                if (moveNextChapter())
                    currentPage = getFirstPage();
                else
                    currentPage = new TxtPage();
            }
        }
    }

    /**
     * 重新reload加载
     */
    public void reloadCurrentChapter(boolean isClick) {
        // Same flow as loadCurrentChapter but always sends the chapter and page-list notices,
        // locked or not. isClick makes the page list report position 0 and is passed on as the
        // refresh flag when a failed parse requests the chapter.
        if (!pageView.isSized()) {
            return;
        }
        loadState = STATUS_LOADING;
        pageView.requestNextPage(false);
        try {
            // 获取本地数据
            currentPages = loadChapterPages(currentChapter);
            int restorePos = -1;
            if (currentPages.isEmpty()) {
                loadState = STATUS_EMPTY;
                // 设置文章为null
                TxtPage page = new TxtPage();
                page.setLines(new ArrayList<>(1));
                currentPages.add(page);
            } else {
                loadState = STATUS_FINISHED;
                if (readRecord != null && currentChapter != null && readRecord.getChapter_id() == currentChapter.getChapterId() && readRecord.getPara() != 0 && needRestoreRecord) {
                    int index = -1;
                    for (int i = 0; i < currentPages.size(); i++) {
                        TxtPage page = currentPages.get(i);
                        if (page.getLines() != null && !page.getLines().isEmpty()) {
                            List<Line> lines = page.getLines();
                            if (lines != null && !lines.isEmpty()) {
                                for (int j = 0; j < lines.size(); j++) {
                                    Line line = lines.get(j);
                                    if (line.getCommentIndex() == readRecord.getPara())
                                        index = i;
                                }
                            }
                        }
                    }
                    if (index != -1 && index < currentPages.size()) {
                        currentPage = getPage(index);
                        restorePos = index;
                    } else {
                        currentPage = getPage(0);
                    }
                    needRestoreRecord = false;
                } else {
                    currentPage = getPage(0);
                }
                previousPage = currentPage;
            }
            // 获取章节的页数
            notifyChapterChange(currentPage == null ? 0 : currentPage.getPosition());
            notifyPageList(isClick ? 0 : restorePos);
        } catch (Exception e) {
            if (null != chapterChangeListener)
                chapterChangeListener.requestChapters(currentChapter, false, isClick);
        }
        //这里用于更新开始加载状态为STATUS_FINISHED后，重新绘制一遍
        pageView.requestNextPage(false);
    }

    /**
     * Notifies the listener of page id as a forward move and returns it; an id outside the list
     * throws, and a null currentPages throws NullPointerException.
     */
    public TxtPage getPage(int id) {
        if (pageChangeListener != null) {
            if (id >= 0) {
                if (id < currentPages.size()) {
                    if (currentPages.get(id) != null) {
                        pageChangeListener.onPageChange(id, currentChapter, currentPages.get(id), true);
                        pageChangeListener.onPageContent(getPageContent(currentPages.get(id)));
                    }
                }
            }
        }
        return currentPages.get(id);
    }

    /**
     * Parses a chapter and numbers its pages: foot positions and totals are overwritten for every
     * page, replacing what parseChapter set, and only the first author page gets hasTop. The cast
     * holds because parseChapter returns an ArrayList.
     */
    public ArrayList<TxtPage> loadChapterPages(Chapter chapter) throws Exception {
        // 加载章节
        BufferedReader reader = openReader(chapter, bookId);
        List<TxtPage> txtPages = parseChapter(chapter, reader);
        if (txtPages != null && !txtPages.isEmpty()) {
            boolean existTop = false;
            for (int i = 0; i < txtPages.size(); i++) {
                txtPages.get(i).setFootPosition(i);
                txtPages.get(i).setFootTotal(txtPages.size());
                if (txtPages.get(i).isAuthor() && !existTop) {
                    txtPages.get(i).setHasTop(true);
                    existTop = true;
                }
            }
        }
        return (ArrayList<TxtPage>) txtPages;
    }

    public ArrayList<TxtPage> getCurrentPages() {
        return currentPages;
    }

    /**
     * Chapter-level callbacks for fetching, preloading, catalogue and first-load notices.
     */
    public interface OnChapterChangeListener {
        /**
         * 请求加载章节内容
         *
         * @param chapter 相关章节的目录
         */
        void requestChapters(Chapter chapter, boolean loadLast, boolean refresh);

        /**
         * The index passed to preloadPrev and preloadNext is the current chapterIndex, not the
         * target chapter's; the download callbacks compare their index with chapterIndex before
         * parsing.
         */
        void preloadPrev(Chapter chapter, int index);

        void preloadNext(Chapter chapter, int index);

        /**
         * 章节切换
         *
         * @param pos 当前页码
         */
        void onChapterChange(Chapter chapter, int pos);

        /**
         * 章节目录加载完成
         */
        void onCategoryFinish(List<Chapter> chapters);

        /**
         * 首章加载完成
         */
        void onFirstChapterLoaded();

        /**
         * 已经是最后一章了
         */
        void onLastChapter();

        /**
         * Called after each preloadNextChapter attempt with the following chapter and the current
         * index.
         */
        void onNextChapter(Chapter chapter, int position);
    }
}
