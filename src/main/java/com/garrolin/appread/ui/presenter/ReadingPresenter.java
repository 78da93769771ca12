/*
 * Drives the reading screen: most public methods send one model request and report the outcome to
 * the ReadingContract view. Chapter directories come from the server through loadChapterList and
 * are sorted on a background task, with the local chapter database used when the request fails.
 * Chapter text comes from readContent and is written to a file by saveChapterToFile. The chapter's
 * illustrations and author words are rebuilt in DrawCacheManager and AuthorWordCache, and a
 * PageLoader then turns the chapter into pages. The scroll handlers and loadNextChapter first try
 * pages from the PageLoader and fall back to the network. Every model request except
 * reportChapterEnd and reportReadEnd is composed with bindToLifecycle.
 */
package com.garrolin.appread.ui.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.util.IOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.appread.component.reading.PageLoader;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.server.entity.ListenUnit;
import com.garrolin.appread.server.entity.reading.Line;
import com.garrolin.appread.server.entity.reading.SegmentNum;
import com.garrolin.appread.server.entity.reading.TtsRes;
import com.garrolin.appread.server.entity.reading.TxtPage;
import com.garrolin.appread.ui.contract.ReadingContract;
import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libbase.server.RxUtilsKtx;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libbase.util.gson.GsonHelper;
import com.garrolin.libservice.helper.manager.AuthorWordCache;
import com.garrolin.libservice.helper.manager.ChapterDataBase;
import com.garrolin.libservice.helper.manager.ChapterManager;
import com.garrolin.libservice.helper.manager.DrawCacheManager;
import com.garrolin.libservice.server.api.ServiceApi;
import com.garrolin.libservice.server.entity.community.Comment;
import com.garrolin.libservice.server.entity.read.AuthorWord;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.NovelDraw;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.read.model.ReadingModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import util.AssetUtils;

/**
 * Presenter that pairs a ReadingContract view with a model. The one-argument constructor supplies
 * a ReadingModel.
 */
public class ReadingPresenter extends BasePresenter<ReadingContract.IView, ReadingContract.IModel> {

    public ReadingPresenter(ReadingContract.IView mView) {
        this(mView, new ReadingModel());
    }

    public ReadingPresenter(ReadingContract.IView mView, ReadingContract.IModel mModel) {
        super(mView, mModel);
    }

    /**
     * executeBySingle runs ChapterSortTask instances one at a time on a single-thread pool, so
     * directories from repeated calls are built one after another. The fixed arguments are passed
     * to the model unchanged.
     */
    @SuppressLint("checkResult")
    public void loadChapterList(String bookId, boolean refresh, boolean isOpen, Chapter chapterStart, int buyCount, boolean auto, boolean full) {
        getModel().getChapters("1", "1", "99999", bookId)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    // A result with no book chapter or no chapter list starts no task, so the view
                    // gets no directory callback.
                    if(result != null && result.getBookChapter() != null && result.getBookChapter().getChapterList()!=null)
                        ThreadUtils.executeBySingle(new ChapterSortTask(this, result, bookId, refresh, isOpen, chapterStart, buyCount, auto));
                }, error -> {
                    // Any request error rebuilds the directory from the local database with the
                    // same flags instead of reporting the error.
                    loadDirectoryFromDb(bookId, refresh, isOpen, chapterStart, buyCount, auto);
                });
    }

    /**
     * Always passes full as false.
     */
    public void loadChapters(String bookId, boolean refresh, boolean isOpen, Chapter chapterStart, int buyCount, boolean auto) {
        loadChapterList(bookId, refresh, isOpen, chapterStart, buyCount, auto, false);
    }

    /**
     * A result without a book is dropped, so the view hears nothing. Request errors go to
     * onDetailError.
     */
    public void loadBookDetail(String novelId) {
        getModel().getBookDetail(novelId)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getBook() != null)
                        getView().onDetailSucc(result.getBook());
                }, error -> {
                    getView().onDetailError(error);
                });
    }

    /**
     * Creates ServiceApi from the shared Retrofit instance instead of going through the model.
     * Request errors are ignored.
     */
    public void loadAccount() {
        ServiceApi api = ServerManager.get().getRetrofit().create(ServiceApi.class);
        RxUtilsKtx.Companion.create(api::getAccount)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    getView().onAccount(result.getAccountInfo());
                }, error -> {

                });
    }

    /**
     * Shares onChargeListError with loadChargeVipList, so that callback alone does not tell the
     * view which list failed.
     */
    public void loadChargeList() {
        getModel().getChargeList()
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getGearInfoList() != null)
                        getView().onChargeList(result.getGearInfoList());
                }, error -> {
                    getView().onChargeListError(error);
                });
    }

    /**
     * Same flow as loadChargeList, but it requests the VIP gear list and reports through
     * onChargeVipList.
     */
    public void loadChargeVipList() {
        getModel().getChargeVipList()
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getGearInfoList() != null)
                        getView().onChargeVipList(result.getGearInfoList());
                }, error -> {
                    new StringBuilder().append("onChargeListError = ").append(error.getMessage());
                    getView().onChargeListError(error);
                });
    }

    /**
     * index, buy, chapter and download are not sent to the server. They are returned to onDiscount
     * so the view can continue the action that asked for the discount.
     */
    public void loadDiscount(String bookId, int index, boolean buy, Chapter chapter, boolean download) {
        getModel().getDiscount(bookId)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getAccountInfo() != null) {
                        getView().onDiscount(result.getAccountInfo(), index, buy, chapter, download);
                    }
                }, error -> {
                    getView().onDiscountError(error);
                });
    }

    /**
     * The database query runs on the io scheduler and the result is handled on the main thread,
     * where the view is called.
     */
    public void loadDirectoryFromDb(String bookId, boolean refresh, boolean isOpen, Chapter chapterStart, int buyCount, boolean auto) {
        Observable.create((ObservableEmitter<List<Chapter>> emitter) -> {
                    // Emits a single list from the chapter DAO for this book.
                    emitter.onNext(ChapterDataBase.getInstance(BaseApplication.getContext()).chapterDao().queryByNovel(bookId));
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An empty database result produces no view callback at all, neither a
                    // directory nor an error.
                    if (result != null && !result.isEmpty()) {
                        // Sorting in place makes the first element the lowest sortNum, and the
                        // book-level fields passed to the view are read from that element.
                        Collections.sort(result, (left, right) -> left.getSortNum() - right.getSortNum());
                        // sortChapters takes an ArrayList, so the dao result must be one. The
                        // finished flag is true only when endState equals "1".
                        getView().onDirectory(ChapterManager.getInstance().sortChapters((ArrayList<Chapter>) result, bookId, result.get(0).getBookName(), result.get(0).getEndState(), result.get(0).getLatestChapterName()), refresh, isOpen, result.get(0).getBookName(), result.get(0).getLatestChapterName(), chapterStart, TextUtils.equals(result.get(0).getEndState(), "1"), buyCount, auto);
                    }
                }, error -> {
                    getView().onDirectoryError(error);
                });
    }

    /**
     * The target chapter index must be at least 1 and below the list size, and the list must hold
     * at least two chapters, so index 0 is never loaded here. With five chapters, nextPage 4 loads
     * the last chapter, while 0 or 5 does nothing. An unlocked chapter is paged from the
     * PageLoader first and fetched only if that throws. A locked chapter is always fetched.
     */
    public void loadNextChapter(int nextPage, List<Chapter> chapters, PageLoader pageLoader, String novelId, boolean isFromPay, boolean isLocal, boolean isFromDialog) {
        if (nextPage < chapters.size() && chapters.size() > 1) {
            if (nextPage > 0 && nextPage < chapters.size()) {
                Chapter chapter = chapters.get(nextPage);
                if (!chapter.isLock()) {
                    // An exception from loadChapterPages counts as a miss and starts a network
                    // fetch. The failed paging attempt shows nothing to the view.
                    try {
                        ArrayList<TxtPage> pages = pageLoader.loadChapterPages(chapter);
                        getView().scrollNext(pages, isFromPay, nextPage);
                    } catch (Exception e) {

                        getModel().readContent(novelId, String.valueOf(chapter.getChapterId()))
                                .compose(bindToLifecycle())
                                .subscribe(result -> {
                                    if (result != null) {
                                        // The chapter's cached illustrations and author words are
                                        // cleared before refilling, so entries from an older copy
                                        // do not remain when the new content has fewer.
                                        DrawCacheManager.getInstance().deleteChapterDraws(result.getChapterId());
                                        AuthorWordCache.getInstance().deleteChapterWords(result.getChapterId());
                                        if (result.getImgList() != null && !result.getImgList().isEmpty()) {
                                            ArrayList<NovelDraw> draws = new ArrayList<>();
                                            for (int i = 0; i < result.getImgList().size(); i++) {
                                                NovelDraw draw = result.getImgList().get(i);
                                                draw.setChapterId(result.getChapterId());
                                                draw.setNovelId(novelId);
                                                // packId joins novel, chapter and paragraph index.
                                                // For example, novel n1, chapter 12, paragraph 3
                                                // gives n1_12_3.
                                                draw.setPackId(novelId + "_" + result.getChapterId() + "_" + draw.getParagraphIndex());
                                                draws.add(draw);
                                                DrawCacheManager.getInstance().saveDraw(draw);
                                            }
                                            DrawCacheManager.getInstance().putChapterDraws(result.getChapterId(), draws);
                                        }
                                        if (result.getWordList() != null && !result.getWordList().isEmpty()) {
                                            ArrayList<AuthorWord> draws = new ArrayList<>();
                                            for (int i = 0; i < result.getWordList().size(); i++) {
                                                AuthorWord word = result.getWordList().get(i);
                                                word.setChapterId(result.getChapterId());
                                                word.setNovelId(novelId);
                                                // Author words are keyed by their position in the
                                                // list, not by paragraph. The first word of chapter
                                                // 12 in novel n1 gets n1_12_0 and index 0.
                                                word.setPackId(novelId + "_" + result.getChapterId() + "_" + i);
                                                word.setIndex(i);
                                                draws.add(word);
                                                AuthorWordCache.getInstance().saveWord(word);
                                            }
                                            AuthorWordCache.getInstance().putChapterWords(result.getChapterId(), draws);
                                        }
                                        // The file is keyed by the locally held chapter's id, with
                                        // the version, pay and lock state of the fetched result.
                                        // It is written before the chapter is paged a second time.
                                        saveChapterToFile(novelId, String.valueOf(chapter.getChapterId()), result.getContent(), result.getVersion(), result.isPay(), result.isLock());
                                        ArrayList<TxtPage> pages = pageLoader.loadChapterPages(chapter);
                                        getView().scrollNext(pages, isFromPay, nextPage);
                                    }
                                }, error -> {

                                });
                    }
                } else {
                    // For a locked chapter, the fee and buy flags on the local Chapter are
                    // refreshed from the server. No illustrations or author words are rebuilt in
                    // this branch.
                    getModel().readContent(novelId, String.valueOf(chapter.getChapterId()))
                            .compose(bindToLifecycle())
                            .subscribe(result -> {
                                if (result != null) {
                                    boolean isLockChapter = result.isLock();
                                    chapter.setIsFee(result.getIsFee());
                                    chapter.setIsBuy(result.getIsBuy());
                                    // A locked result notifies the view, and the content is still
                                    // saved, paged and passed to scrollNext afterwards.
                                    if (isLockChapter) {
                                        getView().onScrollNextLocked(chapter, isFromDialog);
                                    }
                                    saveChapterToFile(novelId, String.valueOf(chapter.getChapterId()), result.getContent(), result.getVersion(), result.isPay(), result.isLock());
                                    ArrayList<TxtPage> pages = pageLoader.loadChapterPages(chapter);
                                    getView().scrollNext(pages, isFromPay, nextPage);
                                }
                            }, error -> {

                            });
                }
            }
        }
    }

    /**
     * type picks the view callback after a successful fetch: 0 calls loadContent for the chapter
     * being opened, 1 calls preloadPrev and 2 calls preloadNext. Any other type updates the
     * chapter but calls nothing. Illustrations and author words are cleared before the request, so
     * they stay empty while it runs and after a failure.
     */
    public void loadChapterContent(Chapter chapter, String novelId, int type, int page, boolean isLoadLast, boolean isOpen) {
        DrawCacheManager.getInstance().deleteChapterDraws(chapter.getChapterId());
        AuthorWordCache.getInstance().deleteChapterWords(chapter.getChapterId());
        getModel().readContent(novelId, String.valueOf(chapter.getChapterId()))
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null) {

                        // Content and images are stored when type is 0 whatever the lock state,
                        // and when type is 1 or 2 only for unlocked content. For example, type 2
                        // with a locked result skips storage but still updates the chapter and
                        // calls preloadNext.
                        if (type == 0 || (type == 1 && !result.isLock()) || (type == 2 && !result.isLock())) {
                            saveChapterToFile(novelId, String.valueOf(result.getChapterId()), result.getContent(), result.getVersion(), result.isPay(), result.isLock());
                            if (result.getImgList() != null && !result.getImgList().isEmpty()) {
                                ArrayList<NovelDraw> draws = new ArrayList<>();
                                for (int i = 0; i < result.getImgList().size(); i++) {
                                    NovelDraw draw = result.getImgList().get(i);
                                    draw.setChapterId(result.getChapterId());
                                    draw.setNovelId(novelId);
                                    draw.setPackId(novelId + "_" + result.getChapterId() + "_" + draw.getParagraphIndex());
                                    draws.add(draw);
                                    DrawCacheManager.getInstance().saveDraw(draw);
                                }
                                DrawCacheManager.getInstance().putChapterDraws(result.getChapterId(), draws);
                            }
                            if (result.getWordList() != null && !result.getWordList().isEmpty()) {
                                ArrayList<AuthorWord> draws = new ArrayList<>();
                                for (int i = 0; i < result.getWordList().size(); i++) {
                                    AuthorWord word = result.getWordList().get(i);
                                    word.setChapterId(result.getChapterId());
                                    word.setNovelId(novelId);
                                    word.setPackId(novelId + "_" + result.getChapterId() + "_" + i);
                                    word.setIndex(i);
                                    draws.add(word);
                                    AuthorWordCache.getInstance().saveWord(word);
                                }
                                AuthorWordCache.getInstance().putChapterWords(result.getChapterId(), draws);
                            }
                        }
                        // 更新当前章节的对象属性
                        chapter.setIsBuy(result.getIsBuy());
                        chapter.setIsFee(result.getIsFee());
                        chapter.setChapterName(result.getChapterName());
                        chapter.setVersion(result.getVersion());
                        // The chapter fields above are updated before dispatch, so each callback
                        // sees the server's buy, fee, name and version.
                        if (type == 0)
                            getView().loadContent(isLoadLast, chapter, isOpen);
                        else if (type == 1)
                            getView().preloadPrev(page, chapter);
                        else if (type == 2)
                            getView().preloadNext(page, chapter);
                    }
                }, error -> {
                    // A failure shows the error text as a toast. Only the chapter being opened
                    // (type 0) is marked as failed in the view; a failed preload leaves the page.
                    if (type == 0)
                        getView().onLoadContentError(chapter);
                    // The toast appears for every type, including failed preloads.
                    ToastUtils.showShort(error.getMessage());
                });
    }

    /**
     * Overwrites the chapter file chosen from novel, chapter, version, pay and lock state.
     * FileWriter creates or truncates the file before writing and uses the platform default
     * charset, which on Android is UTF-8. Null content leaves any existing file untouched, and a
     * failed write deletes the partial file. Every exception is swallowed, so callers get no
     * signal.
     */
    public void saveChapterToFile(String novelId, String chapterId, String content, int version, boolean isPay, boolean isLock) {
        if (content == null) return;
        File file = ChapterFileUtil.getChapterFile(novelId, chapterId, version, isPay, isLock);
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(content);
            writer.flush();
        } catch (Exception ignore) {
            // The writer is closed and set to null before the delete, so the file is released
            // first and the finally block has nothing left to close.
            IOUtils.close(writer);
            writer = null;
            file.delete();
        } finally {
            IOUtils.close(writer);
        }
    }

    /**
     * On success the view receives enable, isFromDialog and chapter back, and the message shown
     * depends on enable. On failure the server's error text is shown.
     */
    public void setAutoSubscribe(String switchType, String resourceId, String isOpen, boolean enable, boolean isFromDialog, Chapter chapter) {
        getModel().setAuto(switchType, resourceId, isOpen)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    getView().onAutoSubscribeReset(enable, isFromDialog, chapter);
                    getView().showMessage(enable? "开启自动购买成功": "关闭自动购买成功");
                }, error -> {
                    getView().showMessage(error.getMessage());
                });
    }

    /**
     * Always sends switchType "2" and uses the one-argument onAutoSubscribeReset, so no dialog or
     * chapter context reaches the view.
     */
    public void resetAutoSubscribe(String resourceId, String isOpen, boolean enable) {
        getModel().setAuto("2", resourceId, isOpen)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    getView().onAutoSubscribeReset(enable);
                }, error -> {
                    getView().showMessage(error.getMessage());
                });
    }

    /**
     * Sends the report without waiting on the outcome. Both the result and any error are ignored.
     */
    public void reportCapture(String cmUserId, String novelId, String novelName, String chapterId, String chapterName, String content, String isFee, String isBuy) {
        getModel().capture(cmUserId, novelId, novelName, chapterId, chapterName, content, isFee, isBuy)
                .compose(bindToLifecycle())
                .subscribe(data -> {

                }, error -> {

                });
    }

    /**
     * The target is the chapter after pageIndex. Nothing happens when that equals nextPage, which
     * marks it as already handled. updateNextPage is called before any loading, so the view
     * records the target even if loading fails. With five chapters, pageIndex 2 and nextPage 3
     * does nothing, while nextPage 4 records 3 and loads chapter 3. With pageIndex 4, the view
     * records 5 but nothing is loaded.
     */
    public void handleScrollNext(int pageIndex, int nextPage, List<Chapter> chapters, PageLoader pageLoader, String novelId, boolean isPay, boolean isFromDialog) {
        if (pageIndex < chapters.size() && chapters.size() > 1) {
            if (pageIndex + 1 != nextPage) {
                getView().updateNextPage(pageIndex + 1);
                if (pageIndex + 1 > 0 && pageIndex + 1 < chapters.size()) {
                    Chapter chapter = chapters.get(pageIndex + 1);
                    if (!chapter.isLock()) {
                        try {
                            // As in loadNextChapter, a throw from the PageLoader starts a fetch
                            // that saves the text, rebuilds illustrations and author words, and
                            // pages the chapter again.
                            ArrayList<TxtPage> pages = pageLoader.loadChapterPages(chapter);
                            getView().scrollNext(pages, isPay, pageIndex + 1);
                        } catch (Exception e) {

                            getModel().readContent(novelId, String.valueOf(chapter.getChapterId()))
                                    .compose(bindToLifecycle())
                                    .subscribe(result -> {
                                        if (result != null) {
                                            DrawCacheManager.getInstance().deleteChapterDraws(result.getChapterId());
                                            AuthorWordCache.getInstance().deleteChapterWords(result.getChapterId());
                                            if (result.getImgList() != null && !result.getImgList().isEmpty()) {
                                                ArrayList<NovelDraw> draws = new ArrayList<>();
                                                for (int i = 0; i < result.getImgList().size(); i++) {
                                                    NovelDraw draw = result.getImgList().get(i);
                                                    draw.setChapterId(result.getChapterId());
                                                    draw.setNovelId(novelId);
                                                    draw.setPackId(novelId + "_" + result.getChapterId() + "_" + draw.getParagraphIndex());
                                                    draws.add(draw);
                                                    DrawCacheManager.getInstance().saveDraw(draw);
                                                }
                                                DrawCacheManager.getInstance().putChapterDraws(result.getChapterId(), draws);
                                            }
                                            if (result.getWordList() != null && !result.getWordList().isEmpty()) {
                                                ArrayList<AuthorWord> draws = new ArrayList<>();
                                                for (int i = 0; i < result.getWordList().size(); i++) {
                                                    AuthorWord word = result.getWordList().get(i);
                                                    word.setChapterId(result.getChapterId());
                                                    word.setNovelId(novelId);
                                                    word.setPackId(novelId + "_" + result.getChapterId() + "_" + i);
                                                    word.setIndex(i);
                                                    draws.add(word);
                                                    AuthorWordCache.getInstance().saveWord(word);
                                                }
                                                AuthorWordCache.getInstance().putChapterWords(result.getChapterId(), draws);
                                            }
                                            saveChapterToFile(novelId, String.valueOf(chapter.getChapterId()), result.getContent(), result.getVersion(), result.isPay(), result.isLock());
                                            ArrayList<TxtPage> pages = pageLoader.loadChapterPages(chapter);
                                            getView().scrollNext(pages, isPay, pageIndex + 1);
                                        }
                                    }, error -> {

                                    });
                        }
                    } else {
                        // A locked next chapter is always fetched. Its flags are refreshed and the
                        // view hears about the lock before the pages are delivered.
                        getModel().readContent(novelId, String.valueOf(chapter.getChapterId()))
                                .compose(bindToLifecycle())
                                .subscribe(result -> {
                                    if (result != null) {
                                        boolean isLockChapter = result.isLock();
                                        chapter.setIsFee(result.getIsFee());
                                        chapter.setIsBuy(result.getIsBuy());
                                        if (isLockChapter) {
                                            getView().onScrollNextLocked(chapter, isFromDialog);
                                        }
                                        saveChapterToFile(novelId, String.valueOf(chapter.getChapterId()), result.getContent(), result.getVersion(), result.isPay(), result.isLock());
                                        ArrayList<TxtPage> pages = pageLoader.loadChapterPages(chapter);
                                        getView().scrollNext(pages, isPay, pageIndex + 1);
                                    }
                                }, error -> {

                                });
                    }

                }
            }
        }
    }

    /**
     * The target is the chapter before pageIndex. pageIndex 0 does nothing, and neither does a
     * target equal to prePage. For example, pageIndex 3 with prePage 1 records 2 through
     * updatePrePage and loads chapter 2.
     */
    public void handleScrollPrev(int pageIndex, int prePage, List<Chapter> chapters, PageLoader pageLoader, String novelId, boolean isPay, boolean byScroll) {
        if (pageIndex != 0 && chapters.size() > 1) {
            if (pageIndex - 1 != prePage) {
                getView().updatePrePage(pageIndex - 1);
                if (pageIndex - 1 >= 0 && pageIndex - 1 < chapters.size()) {
                    Chapter chapter = chapters.get(pageIndex - 1);
                    if (!chapter.isLock()) {
                        try {
                            // A throw here means the chapter has no usable local pages, and the
                            // fetch below stores the text, illustrations and author words before
                            // paging again.
                            ArrayList<TxtPage> pages = pageLoader.loadChapterPages(chapter);
                            getView().scrollPre(pages, isPay, pageIndex - 1);
                        } catch (Exception e) {

                            getModel().readContent(novelId, String.valueOf(chapter.getChapterId()))
                                    .compose(bindToLifecycle())
                                    .subscribe(result -> {
                                        if (result != null) {
                                            DrawCacheManager.getInstance().deleteChapterDraws(result.getChapterId());
                                            AuthorWordCache.getInstance().deleteChapterWords(result.getChapterId());
                                            if (result.getImgList() != null && !result.getImgList().isEmpty()) {
                                                ArrayList<NovelDraw> draws = new ArrayList<>();
                                                for (int i = 0; i < result.getImgList().size(); i++) {
                                                    NovelDraw draw = result.getImgList().get(i);
                                                    draw.setChapterId(result.getChapterId());
                                                    draw.setNovelId(novelId);
                                                    draw.setPackId(novelId + "_" + result.getChapterId() + "_" + draw.getParagraphIndex());
                                                    draws.add(draw);
                                                    DrawCacheManager.getInstance().saveDraw(draw);
                                                }
                                                DrawCacheManager.getInstance().putChapterDraws(result.getChapterId(), draws);
                                            }
                                            if (result.getWordList() != null && !result.getWordList().isEmpty()) {
                                                ArrayList<AuthorWord> draws = new ArrayList<>();
                                                for (int i = 0; i < result.getWordList().size(); i++) {
                                                    AuthorWord word = result.getWordList().get(i);
                                                    word.setChapterId(result.getChapterId());
                                                    word.setNovelId(novelId);
                                                    word.setPackId(novelId + "_" + result.getChapterId() + "_" + i);
                                                    word.setIndex(i);
                                                    draws.add(word);
                                                    AuthorWordCache.getInstance().saveWord(word);
                                                }
                                                AuthorWordCache.getInstance().putChapterWords(result.getChapterId(), draws);
                                            }
                                            saveChapterToFile(novelId, String.valueOf(chapter.getChapterId()), result.getContent(), result.getVersion(), result.isPay(), result.isLock());
                                            ArrayList<TxtPage> pages = pageLoader.loadChapterPages(chapter);
                                            getView().scrollPre(pages, isPay, pageIndex - 1);
                                        }
                                    }, error -> {

                                    });
                        }
                    } else {
                        // Unlike the forward path, a locked previous chapter raises no lock
                        // callback. It is fetched, its fee and buy flags are updated, and it is
                        // paged like any other.
                        getModel().readContent(novelId, String.valueOf(chapter.getChapterId()))
                                .compose(bindToLifecycle())
                                .subscribe(result -> {
                                    if (result != null) {
                                        result.isLock();
                                        chapter.setIsFee(result.getIsFee());
                                        chapter.setIsBuy(result.getIsBuy());
                                        saveChapterToFile(novelId, String.valueOf(chapter.getChapterId()), result.getContent(), result.getVersion(), result.isPay(), result.isLock());
                                        ArrayList<TxtPage> pages = pageLoader.loadChapterPages(chapter);
                                        getView().scrollPre(pages, isPay, pageIndex - 1);
                                    }
                                }, error -> {

                                });
                    }

                }
            }
        }
    }

    /**
     * A null result is dropped, and request errors are ignored.
     */
    public void reportChapterStart(String readId, String bookId, String chapterId, String bookName, String chapterName, String isFee, String isBuy) {
        getModel().chapterStart(readId, bookId, chapterId, bookName, chapterName, isFee, isBuy)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null) {
                        getView().onChapterStart(result);
                    }
                }, error -> {

                });
    }

    /**
     * readChapterId is the first parameter here but the fourth argument to the model, so the two
     * orders differ. This request is not composed with bindToLifecycle, and its result and errors
     * are ignored.
     */
    public void reportChapterEnd(String readChapterId, String isFee, String isBuy, boolean isUserMember, ArrayList<Integer> readTimes, boolean isListen) {
        getModel().chapterEnd(isFee, isBuy, isUserMember, readChapterId, readTimes, isListen)
                .subscribe(result -> {

                }, error -> {

                });
    }

    /**
     * The result is passed to onReadStart as received, and errors are ignored.
     */
    public void reportReadStart(String bookId, String bookName, String startChapter, String startChapterName) {
        getModel().readStart(bookId, bookName, startChapter, startChapterName)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    getView().onReadStart(result);
                }, error -> {

                });
    }

    /**
     * Not composed with bindToLifecycle. Success calls onReadEnd with no data, and errors are
     * ignored.
     */
    public void reportReadEnd(String bookId, String readId, String endChapter, String endChapterName, String chapterCount, int insertCount, int bannerCount, int rewardCount) {
        getModel().readEnd(bookId, readId, endChapter, endChapterName, chapterCount, insertCount, bannerCount, rewardCount)
                .subscribe(result -> {
                    getView().onReadEnd();
                }, error -> {

                });
    }

    /**
     * Top-level comments and their loaded replies reach the view as one flat list built by
     * flattenComments. page, segmentId, commentIndex and segmentContent are passed back unchanged.
     */
    @SuppressLint("checkResult")
    public void loadSegmentComments(int segmentId, int commentIndex, int page, String segmentContent) {
        getModel().getSegmentComment(segmentId, page)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getData() != null) {
                        getView().onSegmentComments(flattenComments(result.getData()), page, segmentId, commentIndex, segmentContent);
                    }
                }, error -> {

                });
    }

    /**
     * Each comment is followed directly by its loaded replies. The last loaded reply gets restNum,
     * the number of replies not yet loaded. For example, replyNum 10 with 3 loaded replies sets
     * restNum 7 on the third reply. The reply objects are changed in place. A null comment is
     * still added but its replies are skipped, and null or empty input returns an empty list.
     */
    public ArrayList<Comment> flattenComments(ArrayList<Comment> comments) {
        ArrayList<Comment> results = new ArrayList<>();
        if(comments != null && !comments.isEmpty()) {
            for (int i = 0; i < comments.size(); i++) {
                results.add(comments.get(i));
                if(comments.get(i) != null && comments.get(i).getList() != null && !comments.get(i).getList().isEmpty()) {
                    int replyLen = comments.get(i).getList().size();
                    comments.get(i).getList().get(replyLen-1).setRestNum(comments.get(i).getReplyNum() - replyLen);
                    results.addAll(comments.get(i).getList());
                }
            }
        }
        return results;
    }

    public void reportChapter(int chapterId, int reportType) {
        getModel().reportChapter(chapterId, reportType)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    getView().showMessage("举报成功");
                }, error -> {
                    getView().showMessage(error.getMessage());
                });
    }

    /**
     * total adds up getTotal for every entry whose paragraphIndex is not 0. For example, entries
     * (0, 4), (2, 3) and (5, 1) give 4. A null or empty list produces no callback.
     */
    public void loadSegments(String novelId, int chapterId) {
        getModel().getSegments(novelId, chapterId)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getNumList() != null &&!result.getNumList().isEmpty()) {
                        List<SegmentNum> segmentNums = result.getNumList();
                        int total = 0;
                        if (segmentNums != null && segmentNums.size() > 0) {
                            for (int i = 0; i < segmentNums.size(); i++) {
                                if (segmentNums.get(i).getParagraphIndex() != 0) {
                                    total += segmentNums.get(i).getTotal();
                                }
                            }
                        }
                        getView().onSegments(result.getNumList(), chapterId, total);
                    }
                }, error -> {

                });
    }

    /**
     * Voices are read from the bundled tts.json asset and stored in ReadSettingsManager before the
     * view gets them. Any exception, such as a missing asset or bad JSON, skips both steps, so the
     * view is never called.
     */
    public void loadTtsVoices() {
        try {
            String data = AssetUtils.readAsset("tts.json");
            ArrayList<TtsRes> ttsRes = GsonHelper.fromJsonList(data, TtsRes.class);
            ReadSettingsManager.getInstance().setTtsList(ttsRes);
            getView().onVoiceTts(ttsRes);
        } catch (Exception ignore) {

        }
    }

    /**
     * Passes only the autoSubscribe flag and isFromDialog to the view. Request errors are ignored.
     */
    public void checkAutoSubscribe(String novelId, boolean isFromDialog) {
        getModel().judgeAuto(novelId)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    getView().onAutoSubscribe(result.isAutoSubscribe(), isFromDialog);
                }, error -> {

                });
    }

    /**
     * Groups the lines of text pages into ListenUnits by runs of equal commentIndex, and records
     * each line's page index. The current unit is added to the list when the index changes. For
     * example, indices 0, 0, 1, 1, 3 give units 0 and 1 with two lines each, and the final unit 3
     * with one line is added after the loop. If the first line's index is not 0, the empty
     * starting unit 0 is still added.
     */
    public void prepareListenUnits(ArrayList<TxtPage> pages, Chapter chapter, String novelId, int page) {
        ArrayList<ListenUnit> units = new ArrayList<>();
        ListenUnit unit = new ListenUnit(novelId, String.valueOf(chapter.getChapterId()), 0);
        int index = 0;
        if (pages != null && !pages.isEmpty()) {
            for (int i = 0; i < pages.size(); i++) {
                TxtPage txtPage = pages.get(i);
                // Only pages of type 0 contribute lines. index is not reset between pages, so a
                // run that crosses a page boundary stays in one unit.
                if (txtPage.getType() == 0)
                {
                    ArrayList<Line> lines = txtPage.getLines();
                    if (lines != null && !lines.isEmpty()) {
                        for (int j = 0; j < lines.size(); j++) {
                            Line line = lines.get(j);
                            line.setPageIndex(i);
                            if (line.getCommentIndex() != index) {
                                units.add(unit);
                                index = line.getCommentIndex();
                                unit = new ListenUnit(novelId, String.valueOf(chapter.getChapterId()), index);
                            }
                            unit.addLine(line);
                        }
                    }
                }
            }
        }
        // The last unit is added only when it has lines and the list does not already contain it.
        // Null or empty pages still call the view with an empty list.
        if (unit.getLines() != null && !unit.getLines().isEmpty() && !units.contains(unit))
            units.add(unit);
        getView().onListenUnits(units, page, pages, chapter.isLock());
    }

    /**
     * Success reports only commentIndex back to the view. Errors are ignored.
     */
    public void likeSegment(int targetId, int levelCode, int commentIndex) {
        getModel().likeComment(targetId, levelCode)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    getView().onLikeSegment(commentIndex);
                }, error -> {

                });
    }

    /**
     * Loads replies that follow startReplyId. position and left are passed back through onExpand
     * unchanged.
     */
    public void loadReplies(int replyId, int startReplyId, int position, int left) {
        getModel().getReply(replyId, startReplyId)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getData() != null) {
                        getView().onExpand(result.getData(), position, left);
                    }
                }, error -> {

                });
    }

    /**
     * Same as loadReplies but selects replies by page number, and uses the same onExpand callback.
     */
    public void loadReplyPage(int replyId, int page, int position, int left) {
        getModel().getReplyByPage(replyId, page)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getData() != null) {
                        getView().onExpand(result.getData(), position, left);
                    }
                }, error -> {

                });
    }

    /**
     * A null replyData produces no callback. For level "2", lastNickName is cleared before the
     * view sees the reply. Other levels pass the reply unchanged. Errors are ignored.
     */
    public void submitComment(String level, int parentId, String replyContent, int index) {
        getModel().comment(level, parentId, replyContent)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result.getReplyData() != null) {
                        if(TextUtils.equals(level, "2")) {
                            Comment comment = result.getReplyData();
                            comment.setLastNickName(null);
                            getView().onAddComment(comment, index, result.getReplyNum());
                        } else
                            getView().onAddComment(result.getReplyData(), index, result.getReplyNum());
                    }
                }, error -> {

                });
    }

    /**
     * chapterId and commentIndex are sent as strings. remindIds and commentIndex are also passed
     * back to onAddSegment with the new post id and reply count.
     */
    public void addSegmentComment(String bookId, int chapterId, int commentIndex, String commentContent, String remindIds) {
        getModel().addSegment(bookId, String.valueOf(chapterId), String.valueOf(commentIndex), commentContent, remindIds)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    getView().onAddSegment(result.getReplyData(), result.getPostId(), commentIndex, remindIds, result.getReplyNum());
                }, error -> {
                    getView().showMessage(error.getMessage());
                });
    }

    /**
     * position is sent to the model and also passed back with type and comment to onDeleteSucc.
     * Errors are ignored.
     */
    public void deleteComment(int targetId, int type, int position, Comment comment) {
        getModel().deleteComment(targetId, type, position)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    getView().onDeleteSucc(position, type, comment);
                }, error -> {

                });
    }

    /**
     * isFromDialog is passed back so the view knows where the request came from. Failures show the
     * server's error text.
     */
    public void addToShelf(String novelId, boolean isFromDialog) {
        getModel().addShelf(novelId)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    getView().addShelf(isFromDialog);
                }, error -> {
                    getView().showMessage(error.getMessage());
                });
    }

    /**
     * isVip chooses which of two fixed codes goes to the model as the fourth argument, and it is
     * passed back to onCreate. A result without a recharge record is dropped.
     */
    public void createOrder(String id, String viewType, String bookId, boolean isVip) {
        getModel().createOrder(id, viewType, bookId, isVip? "3001" : "4001")
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getRechargeVo() != null)
                        getView().onCreate(result.getRechargeVo(), isVip);
                }, error -> {
                    getView().onCreateError(error);
                });
    }

    /**
     * A code equal to "102" shows a toast and opens the /user/charge route with bookId and
     * productId as chapterId. Any other code, including an empty one, counts as success and calls
     * onSubscribe with start, buyCount, auto and all.
     */
    public void buySingleChapter(String viewType, String consumeType, String bookId, String productId, int buyCount, Chapter start, boolean auto, boolean all) {
        getModel().buySingle(viewType, consumeType, bookId, productId, String.valueOf(buyCount))
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if(!TextUtils.isEmpty(result.getCode()) && TextUtils.equals(result.getCode(), "102")) {
                        ToastUtils.showShort("账户余额不足");
                        ARouter.getInstance().build("/user/charge")
                                .withString("from", "批量购买弹框")
                                .withString("viewType", "2")
                                .withString("bookId", bookId)
                                .withString("chapterId", productId)
                                .navigation();
                    }
                    else {
                        getView().showMessage("订阅成功");
                        getView().onSubscribe(start, buyCount, auto, all);
                    }
                }, error -> {
                    getView().showMessage(error.getMessage());
                });
    }

    /**
     * Only success is reported to the user. Errors are ignored.
     */
    public void claimReward() {
        getModel().addReward()
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    getView().showMessage("领取成功");
                }, error -> {

                });
    }
}
