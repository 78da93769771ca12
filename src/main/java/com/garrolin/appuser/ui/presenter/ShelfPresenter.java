/*
 * Drives a bookshelf screen and its chapter downloads. loadShell asks the model for the remote
 * shelf and puts the first recommendation in front. If that request fails, retryShelf falls back
 * to loadShelf, which reads every row of the local ShelfDataBase on an io thread, nests child
 * books under their groups and sorts the result by time. batchDownloadChapters splits a
 * comma-separated id string into chunks of 200 and downloads them with staggered delays, writing
 * each chapter to a file through saveChapter. The chunks share the downloadFailed flag, so the
 * last chunk can report the outcome of the whole batch. The remaining methods are single model
 * calls for groups, top ranking, auto subscription and user info, and a successful loadUserInfo
 * chains into loadThirdInfo.
 */
package com.garrolin.appuser.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.util.IOUtils;
import com.garrolin.appuser.manager.ShelfDataBase;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.appuser.server.entity.result.ShellResult;
import com.garrolin.appuser.ui.contract.ShelfContract;
import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.ChapterManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.user.result.ThirdResult;
import com.garrolin.libservice.server.entity.user.result.UserResult;
import com.garrolin.libservice.server.impl.bean.NullResult;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.user.model.ShelfModel;

import app.state.AppSettings;

import util.IdJoiner;

public class ShelfPresenter extends BasePresenter<ShelfContract.IView, ShelfContract.IModel> {

    /**
     * Shared by every chunk of one batch download. batchDownloadChapters resets it to false,
     * onDownloadFailed sets it true on any chunk's failure, and the isLast chunk reads it on
     * success to choose between the failure and success messages.
     */
    private volatile boolean downloadFailed;

    public ShelfPresenter(ShelfContract.IView view, ShelfContract.IModel model) {
        super(view, model);
    }

    public ShelfPresenter(ShelfContract.IView view) {
        // Convenience constructor that supplies a new ShelfModel.
        this(view, new ShelfModel());
    }

    /**
     * 查询书架信息
     */
    public void loadShelf(boolean isShow) {
        // isShow decides whether a loading indicator is shown, and it is passed on to onShelfError
        // so the view can tell a visible load from a silent one.
        if (isShow) getView().onLoading(true);
        // loadShelfData runs on the io scheduler and emits the stored list. The list is then
        // handled on the main thread, where the view may be touched.
        Observable.<List<Shelf>>create(e -> loadShelfData(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shelves -> handleShelfList(isShow, shelves), e -> onShelfFailed(isShow, e));
    }

    /**
     * 查询书架信息
     */
    public void loadShell(boolean isShow) {
        // The model receives the isShellUpdate setting. When the request fails, retryShelf calls
        // loadShelf with the same isShow, which calls onLoading(true) again if isShow is set.
        if (isShow) getView().onLoading(true);
        ((ShelfContract.IModel) getModel())
                .getShell(AppSettings.getInstance().isShellUpdate())
                .subscribe(shelves -> handleShellResult(shelves), e -> retryShelf(isShow, e));
    }

    /**
     * 查询分组信息
     */
    public void loadGroups(boolean fill) {
        // fill is not used here. It is handed back to the view together with the group data.
        getModel().getGroups()
                .compose(bindToLifecycle())
                .subscribe(groups -> getView().onGroups(groups.getData(), fill), e -> onGroupsFailed(e));
    }

    /**
     * 请求章节集合信息
     */
    public void loadChapters(String novelId, String novelName) {
        getModel().getChapters(novelId, "1", "9999", novelName)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    // A response missing the book chapter or its list produces no view callback.
                    // An empty list calls onChaptersEmpty. Otherwise ChapterManager sorts the list
                    // using the requested name and the server's book name, end state and latest
                    // chapter name.
                    if (response != null
                            && response.getBookChapter() != null
                            && response.getBookChapter().getChapterList() != null) {
                        if (response.getBookChapter().getChapterList().isEmpty()) {
                            getView().onChaptersEmpty();
                        } else {
                            getView().onChapters(ChapterManager.getInstance()
                                    .sortChapters(response.getBookChapter().getChapterList(),
                                            novelName,
                                            response.getBookChapter().getBookName(),
                                            response.getBookChapter().getEndState(),
                                            response.getBookChapter().getLatestChapterName()), novelName);
                        }
                    }
                }, e -> onChaptersFailed(e));
    }

    /**
     * 保存章节内容
     */
    public void saveChapter(String novelId, String chapterId, String content, int version, boolean isVip, boolean isLock) {
        // The writer is closed in finally whether or not the write succeeds. An IOException is
        // rethrown as a RuntimeException, which ends the download in its error path.
        if (content == null) return;
        // The cache file location is derived from the novel, chapter, version and the vip and lock
        // flags, so each version of a chapter gets its own file.
        File cache = ChapterFileUtil.getChapterFile(novelId, chapterId, version, isVip, isLock);
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(cache));
            bw.write(content);
            bw.flush();
        } catch (IOException e) {
            // The partly written file is deleted before the rethrow, so no truncated chapter stays
            // in the cache.
            cache.delete();
            throw new RuntimeException(e);
        } finally {
            IOUtils.close(bw);
        }
    }

    /**
     * 下载章节
     */
    public void batchDownloadChapters(String download, String novelId, boolean isPay) {
        // A null or empty id string returns without any view callback.
        if (TextUtils.isEmpty(download)) return;
        // Ids are split on commas. For example, 450 ids are partitioned below into chunks of 200,
        // 200 and 50.
        List<String> downloadList = new ArrayList<>(Arrays.asList(download.split(",")));
        List<List<String>> parts = partition(downloadList, 200);
        if (parts == null || parts.isEmpty()) return;
        // The flag is reset before any chunk is issued, so a failure from an earlier batch cannot
        // mark this one as failed.
        downloadFailed = false;
        // Chunks are issued from the highest index down. Chunk i gets a delay of i * 80 ms, so
        // with 3 chunks the delays are 160, 80 and 0 ms. Only the chunk with the longest delay is
        // flagged isLast.
        for (int i = parts.size() - 1; i >= 0; i--) {
            // IdJoiner.join turns each chunk back into a single string for the model request.
            downloadChapters(IdJoiner.join(parts.get(i)), novelId, isPay, i == parts.size() - 1, i * 80L);
        }
    }

    private void downloadChapters(String download, String novelId, boolean isPay, boolean isLast, long delay) {
        // The delay is applied after the model Observable, so it holds back delivery of the
        // result, and with it the callbacks, by the given number of milliseconds.
        getModel().download(novelId, download)
                .compose(bindToLifecycle())
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribe(result -> {
                    // A null result or null contents returns from this chunk with no view
                    // callback, even when it is the isLast chunk.
                    if (result == null || result.getContents() == null) return;
                    List<Chapter> chapters = result.getContents();
                    // An empty chapter list calls onDownload from any chunk, not only the last,
                    // and shows no message.
                    if (chapters.isEmpty()) {
                        getView().onDownload();
                        return;
                    }
                    for (int i = 0; i < chapters.size(); i++) {
                        Chapter chapter = chapters.get(i);
                        // isPay is stored as the vip flag and the lock flag is always false. If
                        // saveChapter throws, RxJava routes the exception to the error consumer,
                        // which is onDownloadFailed.
                        saveChapter(novelId, String.valueOf(chapter.getChapterId()), chapter.getContent(), chapter.getVersion(), isPay, false);
                    }
                    // Only the chunk flagged isLast reports to the view. Its message also reflects
                    // failures from other chunks that have already set downloadFailed.
                    if (isLast) {
                        getView().onMessage(downloadFailed ? "下载失败" : "下载成功！");
                        getView().onDownload();
                    }
                }, e -> onDownloadFailed(isLast, e));
    }

    /**
     * Every failing chunk sets the shared flag, but only the isLast chunk shows its error message
     * and ends the download in the view.
     */
    private void onDownloadFailed(boolean isLast, Throwable throwable) throws Throwable {
        downloadFailed = true;
        if (isLast) {
            getView().onMessage(throwable.getMessage());
            getView().onDownload();
        }
    }

    /**
     * 查询阅读时间
     */
    public void loadReadTime() {
        // Any failure is swallowed by ignoreReadTimeError, so the view only hears about a
        // successful result.
        getModel().getReadTime()
                .subscribe(time -> getView().onReadTime(time), e -> ignoreReadTimeError(e));
    }

    /**
     * 设置自动订阅
     */
    public void setAutoSubscribe(final String type, String isAuto, final String isAutoSub) {
        getModel()
                .setAuto(type, isAuto, isAutoSub)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    // The message is chosen from two switches. type "1" picks the next-chapter
                    // texts and any other value picks the latest-chapter texts, while isAutoSub
                    // "1" picks the enable text and any other value the disable text. isAuto goes
                    // to the model only.
                    if (TextUtils.equals(type, "1")) {
                        if (TextUtils.equals(isAutoSub, "1")) {
                            getView().onMessage("开启自动订阅下一章");
                        } else {
                            getView().onMessage("关闭自动订阅下一章");
                        }
                    } else {
                        if (TextUtils.equals(isAutoSub, "1")) {
                            getView().onMessage("开启自动订阅最新章");
                        } else {
                            getView().onMessage("关闭自动订阅最新章");
                        }
                    }
                }, e -> onAutoSubscribeFailed(e));
    }

    /**
     * 删除书架中的书籍
     */
    public void deleteRack(ArrayList<Shelf> delList) {
        // Success calls onRemoveSucc. Failure shows a fixed message instead of the exception text.
        getModel()
                .deleteRack(delList)
                .compose(bindToLifecycle())
                .subscribe(nullResult -> onDeleteRackSucc(nullResult), e -> onDeleteRackFailed(e));
    }

    /**
     * 调整置顶
     */
    public void rankTop(ArrayList<Shelf> delList) {
        getModel()
                .rankTop(delList)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        getView().onTopSucc();
                    }
                }, e -> onRankTopFailed(e));
    }

    /**
     * 取消置顶
     */
    public void cancelTop(ArrayList<Shelf> delList) {
        getModel()
                .cancelTop(delList)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        getView().onCancelTopSucc();
                    }
                }, e -> onCancelTopFailed(e));
    }

    /**
     * 点击书籍
     */
    public void bookClick(String bookId, String pos) {
        getModel()
                .bookClick(bookId, pos)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    // The click report's result is ignored, and ignoreBookClickError drops any
                    // failure.
                    @Override
                    public void accept(NullResult result) throws Throwable {

                    }
                }, e -> ignoreBookClickError(e));
    }

    /**
     * 删除分组
     */
    public void deleteGroup(int rackId) {
        getModel()
                .deleteGroup(rackId)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        // Failure shows a fixed message instead of the exception text.
                        getView().onGroupDelete();
                    }
                }, e -> onGroupDeleteFailed(e));
    }

    /**
     * 新建分组
     */
    public void newGroup(String groupName) {
        getModel()
                .newGroup(groupName)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult nullResult) throws Throwable {
                        getView().onNewGroup();
                    }
                }, e -> onNewGroupFailed(e));
    }

    /**
     * 更新分组名称
     */
    public void updateGroup(int rackId, String groupName) {
        getModel()
                .updateGroup(rackId, groupName)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult nullResult) throws Throwable {
                        // The new name is handed back so the view can update its label without
                        // reloading.
                        getView().onUpdateSucc(groupName);
                    }
                }, e -> onUpdateGroupFailed(e));
    }

    /**
     * 分组中插入书籍
     */
    public void insertGroup(String groupName, ArrayList<Integer> shellIds) {
        getModel()
                .insertGroup(groupName, shellIds)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult nullResult) throws Throwable {
                        getView().onInsertSucc();
                    }
                }, e -> onInsertFailed(e));
    }

    /**
     * 查询绑定信息
     */
    public void loadThirdInfo() {
        // handleThirdInfo stores the account info in UserManager and does not call the view.
        getModel()
                .getThirdInfo()
                .compose(bindToLifecycle())
                .subscribe(result -> handleThirdInfo(result), e -> ignoreThirdError(e));
    }

    public void loadTask() {
        getModel()
                .task()
                .compose(bindToLifecycle())
                .subscribe(task -> {
                    // Only the task's showDot flag reaches the view. Failures are ignored.
                    getView().onTaskDot(task.showDot());
                }, e -> ignoreTaskError(e));
    }

    /**
     * The error itself is not used. Any failure of the remote shelf request falls back to the
     * local database load.
     */
    private void retryShelf(boolean isShow, Throwable throwable) throws Throwable {
        loadShelf(isShow);
    }

    /**
     * Runs on the io thread chosen in loadShelf and emits the DAO's full list once.
     */
    private static void loadShelfData(ObservableEmitter<List<Shelf>> emitter) throws Throwable {
        List<Shelf> shelves = ShelfDataBase.getInstance(BaseApplication.getContext())
                .shelfDao().getAll();
        emitter.onNext(shelves);
    }

    private void handleShelfList(boolean isShow, List<Shelf> shelves) throws Throwable {
        // A null or empty list is reported as a shelf error with a null throwable.
        // onLoading(false) is then called on this path.
        if (shelves == null || shelves.isEmpty()) {
            getView().onShelfError(null, isShow);
            getView().onLoading(false);
        } else {
            List<Shelf> groups = new ArrayList<>();
            ArrayList<Shelf> shelfList = new ArrayList<>();
            for (int i = 0; i < shelves.size(); i++) {
                Shelf shelf = shelves.get(i);
                // First pass: each group gets a fresh, empty child list, so children from earlier
                // loads are not carried over.
                if (shelf.isGroup()) {
                    shelf.setChildList(new ArrayList<>());
                    groups.add(shelf);
                }
            }
            if (!groups.isEmpty()) {
                // Second pass: a child is added to every group whose rackId, as a string, equals
                // its parentId; for example, group rackId 7 takes children with parentId "7". A
                // child with no matching group appears nowhere, and a row that is neither child
                // nor group becomes a top-level entry.
                for (int i = 0; i < shelves.size(); i++) {
                    Shelf shelf = shelves.get(i);
                    if (shelf.isChild()) {
                        for (int j = 0; j < groups.size(); j++) {
                            Shelf group = groups.get(j);
                            if (TextUtils.equals(shelf.getParentId(), String.valueOf(group.getRackId()))) {
                                groups.get(j).getChildList().add(shelf);
                            }
                        }
                    } else if (!shelf.isGroup()) shelfList.add(shelf);
                }
                // Groups are appended after the plain books, and the sort below decides the final
                // order.
                shelfList.addAll(groups);
            } else {
                // Without any group, every row, including rows marked as children, is shown at top
                // level.
                shelfList.addAll(shelves);
            }
            Collections.sort(shelfList, (o1, o2) -> compareShelf(o1, o2));
            getView().onShelf(shelfList);
            getView().onLoading(false);
        }
    }

    private void handleShellResult(ShellResult shells) throws Throwable {
        // A null result returns without calling onShelf or onLoading(false).
        if (shells == null) return;
        ArrayList<Shelf> giftList = new ArrayList<>();
        if (shells.getBookRackList() != null) {
            giftList.addAll(shells.getBookRackList());
        }
        // Only the first recommendation is used. It is inserted at index 0 and flagged with
        // setRec(true), so the view can treat it differently from the shelf books.
        if (shells.getRecommendList() != null && !shells.getRecommendList().isEmpty()) {
            giftList.add(0, shells.getRecommendList().get(0));
            giftList.get(0).setRec(true);
        }
        getView().onShelf(giftList);
        getView().onLoading(false);
    }

    private void onShelfFailed(boolean isShow, Throwable throwable) throws Throwable {
        getView().onShelfError(throwable, isShow);
        getView().onLoading(false);
    }

    private void onChaptersFailed(Throwable throwable) throws Throwable {
        getView().onMessage(throwable.getMessage());
    }

    private static void ignoreReadTimeError(Throwable throwable) throws Throwable {

    }

    private void onAutoSubscribeFailed(Throwable throwable) throws Throwable {
        getView().onMessage(throwable.getMessage());
    }

    private void onDeleteRackSucc(NullResult result) throws Throwable {
        getView().onRemoveSucc();
    }

    private void onDeleteRackFailed(Throwable throwable) throws Throwable {
        getView().onMessage("移出书架失败");
    }

    private void onRankTopFailed(Throwable throwable) throws Throwable {
        getView().onMessage(throwable.getMessage());
    }

    private void onCancelTopFailed(Throwable throwable) throws Throwable {
        getView().onMessage(throwable.getMessage());
    }

    private static void ignoreBookClickError(Throwable throwable) throws Throwable {

    }

    private void onGroupDeleteFailed(Throwable throwable) throws Throwable {
        getView().onMessage("删除分组失败");
    }

    private void onNewGroupFailed(Throwable throwable) throws Throwable {
        getView().onMessage(throwable.getMessage());
    }

    private void onUpdateGroupFailed(Throwable throwable) throws Throwable {
        getView().onMessage(throwable.getMessage());
    }

    private void onInsertFailed(Throwable throwable) throws Throwable {
        getView().onMessage(throwable.getMessage());
    }

    private void onGroupsFailed(Throwable throwable) throws Throwable {
        getView().onMessage(throwable.getMessage());
    }

    private static void ignoreThirdError(Throwable throwable) throws Throwable {

    }

    private static void ignoreTaskError(Throwable throwable) throws Throwable {

    }

    private static int compareShelf(Shelf o1, Shelf o2) {
        // Orders newest first by whichever timestamp the isShellUpdate setting selects. For
        // example, sort times 200 and 100 give 100 - 200 < 0 for o1 = 200, so that entry comes
        // first.
        if (AppSettings.getInstance().isShellUpdate()) {
            return o2.getSortUpdateTime() - o1.getSortUpdateTime();
        } else {
            return o2.getSortTime() - o1.getSortTime();
        }
    }

    private void handleThirdInfo(ThirdResult result) throws Throwable {
        if (result != null && result.getOtherAccount() != null) {
            UserManager.getInstance().saveThirdInfo(result.getOtherAccount());
        }
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        getModel()
                .getUserResult()
                .compose(bindToLifecycle())
                .subscribe(result -> handleUserResult(result), e -> ignoreUserError(e));
    }

    /**
     * Returns when the user is missing. Otherwise the user is saved first and the third-party info
     * is requested next, so loadThirdInfo runs here only after a successful user load.
     */
    private void handleUserResult(UserResult userResult) throws Throwable {
        if (userResult == null || userResult.getCmUser() == null) return;
        UserManager.getInstance().saveUserInfo(userResult.getCmUser());
        loadThirdInfo();
    }

    private static void ignoreUserError(Throwable throwable) throws Throwable {

    }

    /**
     * Returns null for a null or empty list or for maxSize below 1. Otherwise count is the ceiling
     * of size / maxSize: size 450 and maxSize 200 give count 3 and ranges [0,200), [200,400) and
     * [400,450). The last chunk is clamped to size. Each chunk is a List.subList view backed by
     * the input list.
     */
    public static <T> List<List<T>> partition(List<T> list, int maxSize) {
        if (list == null) return null;
        if (list.size() == 0) return null;
        if (maxSize < 1) return null;
        List<List<T>> lists = new ArrayList<>();
        int size = list.size();
        int count = (size + maxSize - 1) / maxSize;
        for (int i = 0; i < count; i++) {
            int from = i * maxSize;
            int to = (i + 1) * maxSize;
            if (to > size) {
                to = size;
            }
            List<T> newList = list.subList(from, to);
            lists.add(newList);
        }
        return lists;
    }
}
