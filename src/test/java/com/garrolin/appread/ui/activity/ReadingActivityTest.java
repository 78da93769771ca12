package com.garrolin.appread.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.hot.AppLauncher;
import com.garrolin.appread.R;
import com.garrolin.appread.component.ScrollSubscribeView;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.server.entity.reading.Line;
import com.garrolin.appread.server.entity.reading.PageStyle;
import com.garrolin.appread.server.entity.reading.SegmentClick;
import com.garrolin.appread.server.entity.reading.TtsRes;
import com.garrolin.appread.server.entity.reading.TxtPage;
import com.garrolin.appread.service.TtsService;
import com.garrolin.appread.ui.dialog.ChapterDialog;
import com.garrolin.appread.ui.dialog.PageModeDialog;
import com.garrolin.appread.ui.dialog.SegmentDialog;
import com.garrolin.appread.ui.dialog.VoiceDialog;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libbase.util.gson.GsonHelper;
import com.garrolin.libservice.helper.manager.ChapterManager;
import com.garrolin.libservice.helper.manager.ReadRecordCache;
import com.garrolin.libservice.server.entity.read.ReadRecord;
import com.garrolin.libservice.server.entity.community.Comment;
import com.garrolin.libservice.ui.dialog.CommentDialog;
import com.garrolin.libservice.ui.dialog.CommonDialog;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.state.UserSession;
import localserver.LocalServer;
import localserver.ServerState;
import storage.StoragePaths;
import util.AssetUtils;

/**
 * The reader (/read/read) against the server stand-in, a fresh one per test: each book is opened from its
 * detail page, and read through its keys, pages and controls.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingActivityTest {
    private static int port;
    private String userId;
    private ActivityController<ReadingActivity> controller;

    @BeforeClass
    public static void startServer() {
        port = LocalServer.start(0);
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Before
    public void startApp() throws Exception {
        AppLauncher.launch();
        // The first run ends on the reading preference, once the device is activated.
        assertNotNull(AppLauncher.nextStartedActivity(Duration.ofSeconds(30)));
        userId = UserSession.getInstance().getUserId();
        forgetReading();
    }

    /** Each test starts with the server's state fresh, on the same address. */
    @After
    public void resetServer() throws InterruptedException {
        forgetReading();
        LocalServer.stop();
        LocalServer.start(port);
    }

    /**
     * The read records live on in the app's database across tests: each test reads its books afresh. A reader still
     * open may write its record again after a delete, so a record that is back is deleted again.
     */
    private static void forgetReading() throws InterruptedException {
        waitFor(() -> {
            boolean gone = true;
            for (int book = 1001; book <= 1003; book++) {
                if (ReadRecordCache.getInstance().findRecordByNovelId(book) != null) {
                    ReadRecordCache.getInstance().deleteRecord(book);
                    gone = false;
                }
            }
            return gone;
        });
    }

    /** Opens the book as a reader does: its detail page (/read/novel), then its "Read". */
    private ReadingActivity open(String bookId) throws Exception {
        ARouter.getInstance().build("/read/novel").withString("novel_id", bookId).navigation();
        Activity detail = AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(10)));
        String name = bookId.equals("1001") ? "青石镇的灯" : bookId.equals("1002") ? "雨巷里的咖啡馆" : "星港快递员";
        waitFor(() -> AppLauncher.visibleTexts(detail).contains(name));
        AppLauncher.tap(detail, R.id.tv_read);
        return reader(bookId);
    }

    /** The reader that the app started, once it shows its first page and has the directory. */
    private ReadingActivity reader(String bookId) throws Exception {
        Intent intent = AppLauncher.nextStartedActivity(Duration.ofSeconds(30));
        assertEquals(ReadingActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ReadingActivity.class, intent).setup();
        ReadingActivity reader = controller.get();
        // The chapter slider spans the directory once it has arrived: five chapters in 1001, four in 1002, three in 1003.
        int last = bookId.equals("1001") ? 4 : bookId.equals("1002") ? 3 : 2;
        waitFor(() -> reader.pageLoader.getCurrentPage() != null && reader.pbChapter.getMax() == last);
        return reader;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue(AppLauncher.waitUntil(condition, Duration.ofSeconds(20)));
    }

    /** The text of the page on screen. */
    private static String text(ReadingActivity reader) {
        StringBuilder text = new StringBuilder();
        TxtPage page = reader.pageLoader.getCurrentPage();
        if (page != null && page.getLines() != null) {
            for (Line line : page.getLines()) {
                text.append(line.getText());
            }
        }
        return text.toString();
    }

    /** Turns the page with the volume keys, pressing again while the page on screen stays the same. */
    private static void turn(ReadingActivity reader, boolean next) throws InterruptedException {
        TxtPage before = reader.pageLoader.getCurrentPage();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, next ? KeyEvent.KEYCODE_VOLUME_DOWN : KeyEvent.KEYCODE_VOLUME_UP);
        for (int i = 0; i < 5 && reader.pageLoader.getCurrentPage() == before; i++) {
            reader.dispatchKeyEvent(key);
            AppLauncher.waitUntil(() -> reader.pageLoader.getCurrentPage() != before, Duration.ofSeconds(3));
        }
        assertTrue(reader.pageLoader.getCurrentPage() != before);
    }

    /** Turns forward until the page on screen is a text page of the chapter. */
    private static void turnTo(ReadingActivity reader, int chapterId) throws InterruptedException {
        for (int i = 0; i < 10 && (reader.pageLoader.getCurrentPage().getChapter_id() != chapterId
                || reader.pageLoader.getCurrentPage().getType() != 0); i++) {
            turn(reader, true);
        }
        assertEquals(chapterId, reader.pageLoader.getCurrentPage().getChapter_id());
    }

    /** A click a second after the last, so that the app's click interval lets it through. */
    private static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the page. Legacy graphics leave bitmaps blank, so the page's opaque background, drawn on a
     * device, is painted in first: else the view takes the page for a see-through ad page and passes
     * the tap on.
     */
    private static void tapPage(ReadingActivity reader, int x, int y) {
        reader.mPageView.getNextBitmap().eraseColor(Color.WHITE);
        reader.mPageView.invalidate();
        ShadowLooper.idleMainLooper();
        tap(reader.mPageView, x, y);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the top and bottom bars with a tap in the middle of the page. */
    private static void showBars(ReadingActivity reader) throws InterruptedException {
        tapPage(reader, reader.mPageView.getWidth() / 2, reader.mPageView.getHeight() / 2);
        waitFor(() -> reader.llBottom.getVisibility() == View.VISIBLE);
    }

    private static void tap(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Waits until the reading position the app keeps for 1001 is the chapter, and stays so for a second. Each
     * page drawn saves it, and the cache reloads from the database after each save; a reload can come back
     * after a later one, so the cache is read again from the database, as the app does when it starts. Saves
     * run on io threads side by side, so an earlier page's save can land last, before or just after the cache
     * has shown this page's: the page is then drawn again, which saves it.
     */
    private static void keptPosition(ReadingActivity reader, int chapterId) throws InterruptedException {
        BooleanSupplier isKept = () -> ReadRecordCache.getInstance().findRecordByNovelId(1001) != null
                && ReadRecordCache.getInstance().findRecordByNovelId(1001).getChapter_id() == chapterId;
        for (int i = 0; i < 10; i++) {
            if (AppLauncher.waitUntil(isKept, Duration.ofSeconds(2))
                    && !AppLauncher.waitUntil(() -> !isKept.getAsBoolean(), Duration.ofSeconds(1))) {
                return;
            }
            reader.mPageView.refreshPage();
            ReadRecordCache.getInstance().refreshRecords();
        }
        ReadRecord kept = ReadRecordCache.getInstance().findRecordByNovelId(1001);
        throw new AssertionError("no reading position kept at " + chapterId + ": "
                + (kept == null ? "none" : kept.getChapter_id()) + " kept, page of " + reader.pageLoader.getCurrentPage().getChapter_id());
    }

    /** The popup of that type shown over the activity, once it shows. */
    private static <T extends View> T popup(Activity activity, Class<T> type) throws InterruptedException {
        ViewGroup content = activity.findViewById(android.R.id.content);
        Object[] found = new Object[1];
        waitFor(() -> {
            for (int i = content.getChildCount() - 1; i >= 0; i--) {
                if (type.isInstance(content.getChildAt(i))) {
                    found[0] = content.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    @Test
    public void readsTheFetchedTextAndTurnsIntoTheNextChapterAndBack() throws Exception {
        ReadingActivity reader = open("1001");
        turnTo(reader, 2001);
        assertTrue(text(reader).contains("青石镇的夜来得早"));
        assertTrue(ChapterFileUtil.isChapterCached(reader.pageLoader.getCurrentPage().getChapter(), "1001"));

        turn(reader, true);
        // the next chapter's text comes with an answer of its own: the page may turn before it has come
        waitFor(() -> reader.pageLoader.getCurrentPage().getChapter_id() == 2002 && text(reader).contains("信上只有一行字"));
        turn(reader, false);
        assertEquals(2001, reader.pageLoader.getCurrentPage().getChapter_id());
        assertTrue(text(reader).contains("青石镇的夜来得早"));
    }

    @Test
    public void turningPastTheLastChapterOpensTheEndPage() throws Exception {
        ReadingActivity reader = open("1003");
        turnTo(reader, 2023);
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        Intent end = AppLauncher.nextStartedActivity(Duration.ofSeconds(10));
        assertEquals(ReadEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("1003", end.getStringExtra("bookId"));
        assertEquals("星港快递员", end.getStringExtra("bookName"));
    }

    @Test
    public void theDirectoryJumpsToAChapter() throws Exception {
        ReadingActivity reader = open("1002");
        showBars(reader);
        click(reader.tvCatalog);
        ChapterDialog directory = popup(reader, ChapterDialog.class);
        RecyclerView list = directory.findViewById(R.id.rv_list);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> reader.pageLoader.getCurrentPage().getChapter_id() == 2012);
        assertTrue(text(reader).contains("湿透的年轻人"));
    }

    @Test
    public void settingsChangeFontBackgroundAndPageModeAndAreKept() throws Exception {
        ReadingActivity reader = open("1001");
        showBars(reader);
        click(reader.tvSetting);
        reader.pbFont.setProgress(10);
        shadowOf(reader.pbFont).getOnSeekBarChangeListener().onStopTrackingTouch(reader.pbFont);
        assertEquals(22, ReadSettingsManager.getInstance().getFontSize());
        click(reader.tvLight);
        waitFor(() -> reader.rvColors.findViewHolderForAdapterPosition(3) != null);
        click(reader.rvColors.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(PageStyle.BG_NIGHT, ReadSettingsManager.getInstance().getPageStyle());
        click(reader.tvSetting);
        click(reader.llPage);
        click(((ViewGroup) popup(reader, PageModeDialog.class).findViewById(R.id.ll_options)).getChildAt(2));
        assertEquals(View.VISIBLE, reader.rlRecycler.getVisibility());
        waitFor(() -> reader.rvList.getAdapter().getItemCount() > 0);
        controller.pause().stop().destroy();

        ReadingActivity again = open("1001");
        assertEquals(View.VISIBLE, again.rlRecycler.getVisibility());
        assertEquals(10, again.pbFont.getProgress());
        assertEquals(ContextCompat.getColor(again, R.color.read_tool_night), ((ColorDrawable) again.rlTop.getBackground()).getColor());
    }

    @Test
    public void leavingSavesThePositionAndReportsItAndTheBookResumesThere() throws Exception {
        ReadingActivity reader = open("1001");
        turnTo(reader, 2002);
        keptPosition(reader, 2002);
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
        controller.pause().stop().destroy();
        waitFor(() -> "2002".equals(ServerState.endChapter(userId, 1001)));

        ReadingActivity again = open("1001");
        assertEquals(2002, again.pageLoader.getCurrentPage().getChapter_id());
        assertTrue(text(again).contains("信上只有一行字"));
    }

    @Test
    public void aLockedChapterIsBoughtWithTheBalanceAndOpens() throws Exception {
        ServerState.credit(userId, 30);
        ReadingActivity reader = open("1001");
        turnTo(reader, 2003);
        assertTrue(reader.pageLoader.getCurrentPage().isLock());
        ScrollSubscribeView subscribe = subscribeView(reader);
        assertEquals("订阅本章：20书币", ((TextView) subscribe.findViewById(R.id.tv_subscribe)).getText().toString());
        click(subscribe.findViewById(R.id.rl_subscribe));
        waitFor(() -> text(reader).contains("船夫戴着斗笠"));
        assertEquals(10, ServerState.balance(userId));
        assertEquals(0, reader.llSubscribe.getChildCount());
    }

    @Test
    public void tooLittleBalanceShowsTheCodesMessageAndTheChapterStaysLocked() throws Exception {
        ServerState.credit(userId, 5);
        ReadingActivity reader = open("1002");
        turnTo(reader, 2013);
        ScrollSubscribeView subscribe = subscribeView(reader);
        assertEquals("余额不足：15书币", ((TextView) subscribe.findViewById(R.id.tv_subscribe)).getText().toString());
        click(subscribe.findViewById(R.id.rl_subscribe));
        waitFor(() -> "账户余额不足".equals(AppLauncher.latestToast()));
        assertEquals(5, ServerState.balance(userId));
        assertTrue(reader.pageLoader.getCurrentPage().isLock());
    }

    @Test
    public void autoSubscribeBuysTheNextLockedChapterWithoutAsking() throws Exception {
        ServerState.credit(userId, 50);
        ReadingActivity reader = open("1001");
        showBars(reader);
        click(reader.tvSetting);
        click(reader.findViewById(R.id.ll_auto_next));
        waitFor(() -> reader.ivAutoNext.isSelected());
        turnTo(reader, 2003);
        waitFor(() -> text(reader).contains("船夫戴着斗笠"));
        // Reading chapter 3 fetches chapter 4 ahead, which auto-subscribe buys as well.
        waitFor(() -> ServerState.balance(userId) == 10);
    }

    /** The subscribe view the reader shows over a locked chapter, once the account has come. */
    private static ScrollSubscribeView subscribeView(ReadingActivity reader) throws InterruptedException {
        waitFor(() -> reader.llSubscribe.getChildCount() == 1
                && ((TextView) reader.llSubscribe.getChildAt(0).findViewById(R.id.tv_subscribe)).length() > 0);
        return (ScrollSubscribeView) reader.llSubscribe.getChildAt(0);
    }

    @Test
    public void paragraphCommentsArePostedRepliedCountedAndDeleted() throws Exception {
        AppLauncher.login("13800138000");
        ReadingActivity reader = open("1001");
        turnTo(reader, 2001);
        openParagraph(reader, 1);
        SegmentDialog comments = popup(reader, SegmentDialog.class);
        RecyclerView list = comments.findViewById(R.id.rv_list);
        assertEquals(0, list.getAdapter().getItemCount());
        click(comments.findViewById(R.id.tv_comment));
        send(reader, "灯还亮着");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitFor(() -> mark(reader, 1).getCommentNum() == 1);

        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply));
        send(reader, "是师父点的吗");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("是师父点的吗", ((Comment) ((BaseQuickAdapter) list.getAdapter()).getItem(1)).getReplyContent());

        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        click(popup(reader, CommonDialog.class).findViewById(R.id.tv_confirm));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        comments.dismiss();
        openParagraph(reader, 1);
        RecyclerView again = popup(reader, SegmentDialog.class).findViewById(R.id.rv_list);
        AppLauncher.waitUntil(() -> false, Duration.ofSeconds(2));
        assertEquals(0, again.getAdapter().getItemCount());
    }

    /** The comment mark the page shows for the paragraph. */
    private static SegmentClick mark(ReadingActivity reader, int paragraph) {
        for (SegmentClick click : reader.pageLoader.getSegmentClicks()) {
            if (click.getCommentId() == paragraph) {
                return click;
            }
        }
        throw new AssertionError("no mark for paragraph " + paragraph);
    }

    private static void openParagraph(ReadingActivity reader, int paragraph) throws InterruptedException {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Rect rect = mark(reader, paragraph).getRect();
        tapPage(reader, rect.centerX(), rect.centerY());
    }

    /** Writes the text into the comment input and sends it. */
    private static void send(ReadingActivity reader, String text) throws InterruptedException {
        CommentDialog input = popup(reader, CommentDialog.class);
        ((EditText) input.findViewById(R.id.et_content)).setText(text);
        click(input.findViewById(R.id.tv_send));
    }

    @Test
    public void listeningSpeaksThePagesInTheServiceTurnsWithThemAndStops() throws Exception {
        AppLauncher.login("13800138000");
        // The voice packs are on the device already.
        new File(StoragePaths.xttsDir).mkdirs();
        List<String> packs = new ArrayList<>(Collections.singletonList(ReadingActivity.TTS_ZIP_URL));
        for (TtsRes voice : GsonHelper.fromJsonList(AssetUtils.readAsset("tts.json"), TtsRes.class)) {
            packs.add(voice.getUrl());
        }
        for (String pack : packs) {
            assertTrue(new File(StoragePaths.xttsDir + pack.substring(pack.lastIndexOf('/') + 1)).createNewFile());
        }
        // The system's part: it creates the speech service when the reader binds it.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TtsService.class),
                Robolectric.setupService(TtsService.class).onBind(null));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

        ReadingActivity reader = open("1001");
        turnTo(reader, 2001);
        click(reader.ivListen);
        waitFor(() -> reader.llListen.getVisibility() == View.VISIBLE);
        click(reader.llVoice);
        click(popup(reader, VoiceDialog.class).findViewById(R.id.rl_two));
        assertEquals(1, ReadSettingsManager.getInstance().getVoiceIndex());
        assertEquals("成熟大叔", reader.tvVoice.getText().toString());

        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Each finished paragraph brings the next; past the last of a page the page turns, up to the
        // locked chapter 3, where the code's own tip is spoken.
        waitFor(() -> tts.getSpokenTextList().contains("阁下，请先订阅章节哦。开启自动订阅，听书更流畅。"));
        String spoken = String.join("", tts.getSpokenTextList());
        assertTrue(spoken.indexOf("青石镇的夜来得早") < spoken.indexOf("信上只有一行字"));
        assertEquals(2003, reader.pageLoader.getCurrentPage().getChapter_id());

        click(reader.findViewById(R.id.ll_close));
        assertTrue(tts.isStopped());
        assertEquals(View.GONE, reader.llListen.getVisibility());
    }

    @Test
    public void chaptersReadAreCachedAndOpenWithTheServerDown() throws Exception {
        ReadingActivity reader = open("1001");
        turnTo(reader, 2002);
        keptPosition(reader, 2002);
        controller.pause().stop().destroy();
        LocalServer.stop();
        // the read record is written on an io thread; a reader reopens it later than a test would
        waitFor(() -> ReadRecordCache.getInstance().findRecordByNovelId(1001) != null
                && ReadRecordCache.getInstance().findRecordByNovelId(1001).getChapter_id() == 2002);

        // Without the server the book opens from the shelf, which goes straight to its chapters.
        ChapterManager.getInstance().openChapterListByShelf(false, "1001", "青石镇的灯", false, true,
                new ChapterManager.OnChaptersListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd(String message) {
                    }
                });
        ReadingActivity offline = reader("1001");
        assertEquals(2002, offline.pageLoader.getCurrentPage().getChapter_id());
        assertTrue(text(offline).contains("信上只有一行字"));
        turn(offline, false);
        assertTrue(text(offline).contains("青石镇的夜来得早"));
    }

    @Test
    public void turningIntoAChapterNotPreloadedShowsNoPageOfTheChapterLeft() throws Exception {
        ReadingActivity reader = open("1001");
        turnTo(reader, 2001);
        waitFor(() -> ChapterFileUtil.getChapterFile("1001", "2002", 1, false, false).exists());
        // A new text size lays out the open chapter again and drops the preloaded next one.
        showBars(reader);
        click(reader.tvSetting);
        reader.pbFont.setProgress(10);
        shadowOf(reader.pbFont).getOnSeekBarChangeListener().onStopTrackingTouch(reader.pbFont);
        while (reader.pageLoader.getCurrentPage().getPosition() < reader.pageLoader.getCurrentPages().size() - 1) {
            turn(reader, true);
        }
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(reader.pageLoader.getCurrentPage().getChapter_id() != 2001);
        waitFor(() -> reader.pageLoader.getCurrentPage().getChapter_id() == 2002 && text(reader).contains("信上只有一行字"));
    }

    @Test
    public void aReplyRaisesTheParagraphsCommentCount() throws Exception {
        AppLauncher.login("13800138000");
        ReadingActivity reader = open("1001");
        turnTo(reader, 2001);
        openParagraph(reader, 1);
        SegmentDialog comments = popup(reader, SegmentDialog.class);
        RecyclerView list = comments.findViewById(R.id.rv_list);
        TextView title = comments.findViewById(R.id.tv_title);
        click(comments.findViewById(R.id.tv_comment));
        send(reader, "灯还亮着");
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("段评 (1)", title.getText().toString());
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply));
        send(reader, "是师父点的吗");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("段评 (2)", title.getText().toString());
    }
}
