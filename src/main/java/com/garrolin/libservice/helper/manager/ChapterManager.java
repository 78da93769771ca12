/*
 * Loads a book's chapter list, opens the manga or text reader at the right chapter, and checks
 * whether a manga chapter's pages are saved on disk. The open methods request the chapter list,
 * then on the main thread sort and stamp it through sortChapters, which also writes it into
 * ChapterCache. They then pick the start chapter, end the listener and route with ARouter. When
 * the request fails, openChapterList falls back to chapters stored in the local database, while
 * openChapterAt only reports the error. A single instance is created lazily with double-checked
 * locking.
 */
package com.garrolin.libservice.helper.manager;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libbase.server.RxUtilsKtx;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libservice.server.api.ServiceApi;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.MangaPage;
import com.garrolin.libservice.server.entity.read.ReadRecord;
import com.garrolin.libservice.server.entity.read.result.ChapterResult;
import com.garrolin.libservice.server.request.ChapterListRequest;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.garrolin.libbase.util.gson.GsonHelper;
import storage.StoragePaths;
import crypto.ParamEncryptor;
import rx.RxSchedulers;

public class ChapterManager {
    /**
     * Marked volatile so a thread passing the unlocked null check never sees a half-built
     * instance.
     */
    private static volatile ChapterManager instance;

    /**
     * Each open call overwrites this with its listener.
     */
    private OnChaptersListener chaptersListener;

    /**
     * Callers get onStart before the request. onEnd gets an empty string when a reader route is
     * about to open, or otherwise a message to show.
     */
    public interface OnChaptersListener {
        void onStart();

        void onEnd(String message);
    }

    public static ChapterManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from both constructing one.
        if (instance == null) {
            synchronized (ChapterManager.class) {
                if (instance == null) {
                    instance = new ChapterManager();
                }
            }
        }
        return instance;
    }

    private ChapterManager() {
    }

    /**
     * Passes isJap as false. The online path replaces it with the server's flag, so it only
     * reaches the reader on the offline fallback.
     */
    public void openChapterListWithListen(boolean isManga, String bookId, String bookName, boolean isLocal, boolean onShelf, boolean isListen, OnChaptersListener onLoadListener) {
        openChapterList(isManga, false, bookId, bookName, isLocal, onShelf, isListen, onLoadListener);
    }

    /**
     * Same as the listen variant with isListen forced to false.
     */
    public void openChapterListByShelf(boolean isManga, String bookId, String bookName, boolean isLocal, boolean onShelf, OnChaptersListener onLoadListener) {
        openChapterList(isManga, false, bookId, bookName, isLocal, onShelf, false, onLoadListener);
    }

    /**
     * onLoadListener must be non-null because it is called directly. The per-book draw and
     * author-word caches are cleared first, even if the load later fails.
     */
    public void openChapterList(boolean isManga, boolean isJap, String bookId, String bookName, boolean isLocal, boolean onShelf, boolean isListen, OnChaptersListener onLoadListener) {
        DrawCacheManager.getInstance().deleteChapterDraws(bookId);
        AuthorWordCache.getInstance().deleteChapterWords(bookId);
        chaptersListener = onLoadListener;
        onLoadListener.onStart();
        // ioToMain delivers the result and error on the main thread, so both handlers may route.
        // Errors go to handleLoadError for the offline fallback rather than to onLoadError.
        RxUtilsKtx.Companion.create(new ChapterListRequest("1", "1", "9999", bookId), ServerManager.get().getRetrofit().create(ServiceApi.class)::getChapters)
                .compose(RxSchedulers.ioToMain())
                .subscribe(result -> openChapterRoute(bookId, onLoadListener, isManga, isLocal, onShelf, isListen, result), error ->
                        handleLoadError(bookId, onLoadListener, isManga, isLocal, bookName, onShelf, isListen, isJap, error));
    }

    /**
     * Orders by ascending sortNum. For example, 3 against 7 gives -4, so the chapter with 3 sorts
     * first. It is used for the offline list.
     */
    private static int compareForRead(Chapter chapter1, Chapter chapter2) {
        return chapter1.getSortNum() - chapter2.getSortNum();
    }

    /**
     * Same ascending sortNum order, used on the server list before renumbering.
     */
    private static int compareForSort(Chapter chapter1, Chapter chapter2) {
        return chapter1.getSortNum() - chapter2.getSortNum();
    }

    /**
     * Only forwards the message, so the listener may receive null when the throwable has none. It
     * is used by openChapterAt, which has no offline fallback.
     */
    private static void onLoadError(OnChaptersListener onLoadListener, Throwable error) throws Throwable {
        onLoadListener.onEnd(error.getMessage());
    }

    /**
     * Ends the listener once: with the no-readable-chapter message on an empty response, or with
     * "" just before navigating.
     */
    private void openChapterRoute(String bookId, OnChaptersListener onLoadListener, boolean isManga, boolean isLocal, boolean onShelf, boolean isListen, ChapterResult result) throws Throwable {
        // A null response, book or list, or an empty list, routes nothing.
        if (result == null || result.getBookChapter() == null || result.getBookChapter().getChapterList() == null || result.getBookChapter().getChapterList().isEmpty()) {
            onLoadListener.onEnd("暂无可阅读章节");
            return;
        }
        // The server's manga flag decides isJap here, not the caller's value.
        boolean isJap = result.getBookChapter().isMangaJap();
        // Receives a renumbered copy that is also stored in ChapterCache.
        List<Chapter> chapterList = sortChapters(result.getBookChapter().getChapterList(), bookId, result.getBookChapter().getBookName(), result.getBookChapter().getEndState(), result.getBookChapter().getLatestChapterName());
        int index = 0;
        ReadRecord readRecord = null;
        // bookId must parse as an int. A parse or lookup failure is swallowed and reading starts
        // at the first chapter.
        try {
            readRecord = ReadRecordCache.getInstance().findRecordByNovelId(Integer.parseInt(bookId));
        } catch (Exception e) {
        }
        if (readRecord != null) {
            // Matches the record's chapter by id. If that chapter is not in the list, index stays
            // 0. For example, a record for chapter 512 found at position 3 gives index 3.
            for (int i = 0; i < chapterList.size(); i++) {
                if (chapterList.get(i).getChapterId() == readRecord.getChapter_id()) {
                    index = i;
                    break;
                }
            }
        }
        // The listener is ended before navigation so the caller can drop its loading state.
        onLoadListener.onEnd("");
        if (isManga) {
            // The manga route carries isJap; the text route below carries subscribeAll instead.
            ARouter.getInstance().build("/read/manga")
                    .withString("bookId", bookId)
                    .withSerializable("chapter", chapterList.get(index))
                    .withBoolean("isLocal", isLocal)
                    .withString("bookName", result.getBookChapter().getBookName())
                    .withBoolean("onShelf", onShelf)
                    .withBoolean("isListen", isListen)
                    .withBoolean("isJap", isJap)
                    .navigation();
        } else {
            // subscribeAll is true only when the book's fee style equals "2".
            ARouter.getInstance().build("/read/read")
                    .withString("bookId", bookId)
                    .withSerializable("chapter", chapterList.get(index))
                    .withBoolean("isLocal", isLocal)
                    .withString("bookName", result.getBookChapter().getBookName())
                    .withBoolean("onShelf", onShelf)
                    .withBoolean("isListen", isListen)
                    .withBoolean("subscribeAll", TextUtils.equals(result.getBookChapter().getFeeStyle(), "2"))
                    .navigation();
        }
    }

    /**
     * 处理加载章节列表失败
     */
    private void handleLoadError(String bookId, OnChaptersListener onLoadListener, boolean isManga, boolean isLocal, String bookName, boolean onShelf, boolean isListen, boolean isJap, Throwable error) throws Throwable {
        // A network error falls back to the offline copy: the listener ends once, with "" when
        // the cached directory opens or with the no-offline-cache message.
        // The database query runs on the io scheduler and the result is handled on the main
        // thread. If the query returns null, RxJava turns onNext(null) into an error, so it
        // reaches onOfflineError with the same "no offline cache" message.
        Observable.<List<Chapter>>create(emitter -> loadChaptersFromDb(bookId, emitter))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chapters -> openOfflineChapters(bookId, onLoadListener, isManga, isLocal, bookName, onShelf, isListen, isJap, chapters), dbError -> onOfflineError(onLoadListener, dbError));
    }

    /**
     * Emits a single item and never calls onComplete, so the subscriber acts only on that one
     * list.
     */
    private static void loadChaptersFromDb(String bookId, ObservableEmitter<List<Chapter>> emitter) throws Throwable {
        emitter.onNext(ChapterDataBase.getInstance(BaseApplication.getContext()).chapterDao().queryByNovel(bookId));
    }

    /**
     * Mirrors openChapterRoute but uses the caller's bookName and isJap, because there is no
     * server response to read them from.
     */
    private void openOfflineChapters(String bookId, OnChaptersListener onLoadListener, boolean isManga, boolean isLocal, String bookName, boolean onShelf, boolean isListen, boolean isJap, List<Chapter> chapters) throws Throwable {
        // An empty table for this book is reported as having no offline cache.
        if (chapters == null || chapters.isEmpty()) {
            onLoadListener.onEnd("没有离线缓存");
            return;
        }
        // Sorts the database list in place. Unlike the online path, it neither renumbers nor
        // writes to ChapterCache.
        Collections.sort(chapters, (chapter1, chapter2) -> compareForRead(chapter1, chapter2));
        int index = 0;
        ReadRecord readRecord = null;
        // Same swallowed read-record lookup as the online path; failure starts at index 0.
        try {
            readRecord = ReadRecordCache.getInstance().findRecordByNovelId(Integer.parseInt(bookId));
        } catch (Exception e) {
        }
        if (readRecord != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getChapterId() == readRecord.getChapter_id()) {
                    index = i;
                    break;
                }
            }
        }
        // Empty string signals success before routing.
        onLoadListener.onEnd("");
        if (isManga) {
            ARouter.getInstance().build("/read/manga")
                    .withString("bookId", bookId)
                    .withSerializable("chapter", chapters.get(index))
                    .withBoolean("isLocal", isLocal)
                    .withString("bookName", bookName)
                    .withBoolean("onShelf", onShelf)
                    .withBoolean("isListen", isListen)
                    .withBoolean("isJap", isJap)
                    .navigation();
        } else {
            // This text route passes no subscribeAll, so the reader uses its own default for it.
            ARouter.getInstance().build("/read/read")
                    .withString("bookId", bookId)
                    .withSerializable("chapter", chapters.get(index))
                    .withBoolean("isLocal", isLocal)
                    .withBoolean("isListen", isListen)
                    .withString("bookName", bookName)
                    .withBoolean("onShelf", onShelf)
                    .navigation();
        }
    }

    /**
     * Any database failure, including a null query result, is shown as no offline cache; the error
     * detail is dropped.
     */
    private static void onOfflineError(OnChaptersListener onLoadListener, Throwable error) throws Throwable {
        onLoadListener.onEnd("没有离线缓存");
    }

    /**
     * A null or empty input returns a new empty list and leaves ChapterCache untouched.
     */
    public ArrayList<Chapter> sortChapters(ArrayList<Chapter> chapterList, String bookId, String bookName, String endState, String latestChapterName) {
        ArrayList<Chapter> chapters = new ArrayList<>();
        if (chapterList == null || chapterList.isEmpty()) {
            return chapters;
        }
        // Copies only the references, so the setters below change the Chapter objects shared with
        // the input list.
        chapters.addAll(chapterList);
        Collections.sort(chapters, (chapter1, chapter2) -> compareForSort(chapter1, chapter2));
        for (int i = 0; i < chapters.size(); i++) {
            // Renumbers sortNum to contiguous 0-based positions. For example, server values 10, 4,
            // 7 sort to 4, 7, 10 and become 0, 1, 2.
            chapters.get(i).setSortNum(i);
            chapters.get(i).setBookId(bookId);
            chapters.get(i).setBookName(bookName);
            chapters.get(i).setEndState(endState);
            chapters.get(i).setLatestChapterName(latestChapterName);
            // Only the first chapter gets frame "1"; the others keep whatever frame they already
            // had.
            if (i == 0) {
                chapters.get(i).setFrame("1");
            }
        }
        // Replaces the book's cached chapters with this renumbered list.
        ChapterCache.getInstance().replaceNovelChapters(bookId, chapters);
        return chapters;
    }

    /**
     * A missing chapter file returns false. An existing file counts as downloaded unless a
     * decrypted page list names an uncached image.
     */
    public boolean isChapterDownloaded(Chapter details, String novelId) {
        File file;
        if (!details.isPay()) {
            file = new File(StoragePaths.MANGA_DIR + novelId + File.separator + details.getChapterId() + ".acg");
        } else {
            // Paid chapters include the current user id in the file name, so a copy saved under
            // another account is not found.
            file = new File(StoragePaths.MANGA_DIR + novelId + File.separator + details.getChapterId() + "_" + UserManager.getInstance().getCmUserId() + ".acg");
        }
        if (!file.exists()) {
            return false;
        }
        String content = ChapterFileUtil.readFile(file);
        // An existing but empty file is treated as downloaded.
        if (!TextUtils.isEmpty(content)) {
            try {
                // The content is decrypted with the server key. Text without "[" is not parsed,
                // and the chapter counts as downloaded.
                String pics = ParamEncryptor.decrypt(content, ServerConfig.get().getKey());
                if (!TextUtils.isEmpty(pics) && pics.contains("[")) {
                    List<MangaPage> mangaPages = GsonHelper.fromJsonList(pics, MangaPage.class);

                    if (mangaPages != null && mangaPages.size() > 0) {
                        // Images are checked under the chapter's own getBookId rather than the
                        // novelId argument. The first missing image returns false.
                        for (int i = 0; i < mangaPages.size(); i++) {
                            MangaPage pic = mangaPages.get(i);
                            String picUrl = pic.getUrl();
                            if (!isImageCached(picUrl, details.getBookId(), details.getChapterId())) {
                                return false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any decrypt or parse exception counts as downloaded.
                return true;
            }
        }
        return true;
    }


    /**
     * 检测指定图片文件是否存在
     * 通过图片URL提取文件名，并根据novelId和chapterId构建本地文件路径
     *
     * @param imageUrl 图片的网络URL地址
     * @param novelId  小说ID，用于构建文件路径
     * @param chapterId 章节ID，用于构建文件路径
     * @return 如果文件存在返回true，否则返回false
     */
    public boolean isImageCached(String imageUrl, String novelId, int chapterId) {
        // 验证URL是否有效
        if (TextUtils.isEmpty(imageUrl)) {
            // An empty URL counts as not cached.
            return false;
        }

        // 检查URL是否为指定域名下的图片
        if (imageUrl.contains("https://img.comic-cdn.example/files/")) {
            // 从URL中提取文件名
            int lastSlashIndex = imageUrl.lastIndexOf("/");
            // The file name is everything after the last slash. For example, a URL ending in
            // "/p/001.jpg" gives "001.jpg", stored under comicDir, then novelId, then chapterId.
            String fullFileName = imageUrl.substring(lastSlashIndex + 1);
            try {
                String fileName = fullFileName;
                // 构建完整的文件路径
                String filePath = StoragePaths.comicDir + novelId + File.separator + chapterId + File.separator + fileName;
                // 检查文件是否存在
                return ChapterFileUtil.fileExists(filePath);
            } catch (Exception e) {
                return false;
            }
        }
        // URLs without the fixed image prefix count as not cached, which makes isChapterDownloaded
        // return false for them.
        return false;
    }

    /**
     * Opens only the text reader at a given chapter, passing type as commentIndex. Errors end the
     * listener without an offline fallback.
     */
    public void openChapterAt(String bookId, String chapterId, int type, OnChaptersListener onLoadListener) {
        chaptersListener = onLoadListener;
        chaptersListener.onStart();
        RxUtilsKtx.Companion.create(new ChapterListRequest("1", "1", "9999", bookId), ServerManager.get().getRetrofit().create(ServiceApi.class)::getChapters)
                .compose(RxSchedulers.ioToMain())
                .subscribe(result -> openReadPage(bookId, chapterId, onLoadListener, type, result), error -> onLoadError(onLoadListener, error));
    }

    /**
     * Sorting here also refreshes ChapterCache, as in the other open paths.
     */
    private void openReadPage(String bookId, String chapterId, OnChaptersListener onLoadListener, int type, ChapterResult result) throws Throwable {
        if (result == null || result.getBookChapter() == null || result.getBookChapter().getChapterList() == null || result.getBookChapter().getChapterList().isEmpty()) {
            onLoadListener.onEnd("暂无可阅读章节");
            return;
        }
        List<Chapter> chapterList = sortChapters(result.getBookChapter().getChapterList(), bookId, result.getBookChapter().getBookName(), result.getBookChapter().getEndState(), result.getBookChapter().getLatestChapterName());
        // Guard for an empty sorted list; it returns without calling onEnd.
        if (chapterList.isEmpty()) return;
        // Falls back to the first chapter when no id matches.
        Chapter chapter = chapterList.get(0);
        for (int i = 0; i < chapterList.size(); i++) {
            // Compares as strings, so "007" would not match chapter 7.
            if (TextUtils.equals(String.valueOf(chapterList.get(i).getChapterId()), chapterId)) {
                chapter = chapterList.get(i);
                break;
            }
        }
        onLoadListener.onEnd("");
        // isLocal, onShelf and isListen are not passed, so the reader uses its own defaults for
        // them.
        ARouter.getInstance().build("/read/read")
                .withString("bookId", bookId)
                .withInt("commentIndex", type)
                .withSerializable("chapter", chapter)
                .withBoolean("subscribeAll", TextUtils.equals(result.getBookChapter().getFeeStyle(), "2"))
                .withString("bookName", result.getBookChapter().getBookName())
                .navigation();
    }

}
