/*
 * Backs the shelf-group screen: it loads a group's shelves from the server, falls back to the
 * local shelf database, and runs group and shelf actions (create, rename, delete, add to group,
 * auto subscribe, remove, pin and unpin) through the model, reporting each outcome to the view.
 * Shelf lists are sorted newest first by update time or by sort time, whichever
 * AppSettings.isShellUpdate selects at comparison time. Chapter downloads split the id list into
 * chunks of 200, stagger their results, write each chapter to a file and let one flagged chunk
 * report the outcome of the whole batch through the shared downloadFailed flag.
 */
package com.garrolin.appuser.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.util.IOUtils;
import com.garrolin.appuser.manager.ShelfDataBase;
import com.garrolin.appuser.server.entity.Group;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.appuser.server.entity.result.ShellResult;
import com.garrolin.appuser.ui.contract.GroupContract;
import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.ChapterManager;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.result.ChapterResult;
import com.garrolin.libservice.server.entity.read.result.DownloadResult;
import com.garrolin.libservice.server.impl.bean.ListResult;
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
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.state.AppSettings;

import app.user.model.ShelfGroupModel;

import util.IdJoiner;

public class GroupPresenter extends BasePresenter<GroupContract.IView, GroupContract.IModel> {
    /**
     * Set to false at the start of each batch download and to true by any chunk's failure; the
     * flagged chunk reads it to pick its message. All chunks of a batch share it, so starting a
     * new batch before the previous one finishes resets it for both.
     */
    private volatile boolean downloadFailed;

    public GroupPresenter(GroupContract.IView rootView) {
        this(rootView, new ShelfGroupModel());
    }

    public GroupPresenter(GroupContract.IView rootView, GroupContract.IModel iModel) {
        super(rootView, iModel);
    }

    /**
     * Reads every stored shelf and filters it to one group. This chain is passed through
     * bindToLifecycle.
     */
    public void loadShelf(int rackId){
        // The database read runs on the io scheduler, and the filtering and the view call run on
        // the main thread; queryShelf emits a single list of every stored shelf.
        Observable.<List<Shelf>>create(e -> queryShelf(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(result->filterChildShelves(rackId,result),error->handleShelfError(error));
    }

    public void loadGroupDetail(int rackId){
        // On error this falls back to loadShelf for the same rackId, so the view may get onShelf
        // from the local copy instead of the server.
        getModel().getGroupDetail(rackId)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ShellResult>() {
                    @Override
                    public void accept(ShellResult shellResult) throws Throwable {
                        // A new list is always passed to onShelf, and it is empty when the server
                        // sends no shelf list, so the view receives an empty list rather than
                        // null.
                        ArrayList<Shelf> shelves = new ArrayList<>();
                        if (shellResult.getBookRackList() != null) {
                            shelves.addAll(shellResult.getBookRackList());
                            if (!shelves.isEmpty()) {
                                Collections.sort(shelves, new Comparator<Shelf>() {
                                    @Override
                                    public int compare(Shelf shelf1, Shelf shelf2) {
                                        int time1,time2;
                                        // Same order as compareShelf, with the arguments swapped
                                        // so that larger times sort first. For shelves with times
                                        // 5 and 9, comparing (5, 9) gives 9 - 5 = 4, which puts
                                        // the 9 shelf ahead.
                                        if(AppSettings.getInstance().isShellUpdate()){
                                            time1=shelf2.getSortUpdateTime();
                                            time2=shelf1.getSortUpdateTime();
                                        }else {
                                            time1=shelf2.getSortTime();
                                            time2=shelf1.getSortTime();
                                        }
                                        return time1 - time2;
                                    }
                                });
                            }
                        }
                        getView().onShelf(shelves);
                    }
                },error->retryLoadGroupDetail(rackId,error));
    }

    // Falls back to the locally stored shelf when the request fails
    private void retryLoadGroupDetail(int rackId, Throwable error) throws Throwable {
        // The error itself is dropped; if the local read also fails, that failure reaches
        // handleShelfError.
        loadShelf(rackId);
    }

    private static void queryShelf(ObservableEmitter<List<Shelf>> e) throws Throwable{
        // Returns all rows of the shelf table with no filter; filterChildShelves does the
        // filtering by group.
        e.onNext(ShelfDataBase.getInstance(BaseApplication.getContext()).shelfDao().getAll());
    }

    private void filterChildShelves(int rackId, List<Shelf> result) throws Throwable {
        // A null or empty database result makes no view call, neither onShelf nor onShelfError.
        if(result!=null&&!result.isEmpty()){
            ArrayList<Shelf> shelves=new ArrayList<>();
            for (int i=0;i<result.size();i++){
                Shelf shelf=result.get(i);
                // A shelf belongs to the group only if it is marked as a child and its parent id
                // equals rackId as text, so rackId 12 matches parentId "12" but not "012". If no
                // shelf matches, onShelf still gets an empty list.
                if(shelf.isChild()&&TextUtils.equals(shelf.getParentId(), String.valueOf(rackId))){
                    shelves.add(shelf);
                }
            }
            Collections.sort(shelves, (shelf1, shelf2) -> compareShelf(shelf1,shelf2));
            getView().onShelf(shelves);
        }

    }

    /**
     * Gives descending order by the time field that isShellUpdate chooses: subtracting shelf1's
     * time from shelf2's puts the later time first.
     */
    private static int compareShelf(Shelf shelf1, Shelf shelf2) {
        int time1,time2;
        if(AppSettings.getInstance().isShellUpdate()){
            time1=shelf2.getSortUpdateTime();
            time2=shelf1.getSortUpdateTime();
        }else {
            time1=shelf2.getSortTime();
            time2=shelf1.getSortTime();
        }
        return time1 - time2;
    }

    private void handleShelfError(Throwable error) throws Throwable {
        getView().onShelfError(error.getMessage());
    }

    public void loadGroups(boolean isNew) {
        getModel().getGroups()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ListResult<Group>>() {
                    @Override
                    public void accept(ListResult<Group> result) throws Throwable {
                        // isNew is not used here; it is handed back with the list to onGroups.
                        getView().onGroups(result.getData(), isNew);
                    }
                },error->onGroupsError(error));
    }

    private void onGroupsError(Throwable error) throws Throwable {
        getView().onMessage(error.getMessage());
    }

    public void createGroup(String groupName) {
        getModel().newGroup(groupName)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        getView().onNewGroup();
                    }
                },error->onCreateGroupError(error));
    }

    private void onCreateGroupError(Throwable error) throws Throwable {
        getView().onMessage(error.getMessage());
    }

    public void renameGroup(int rackId,String groupName){
        getModel().updateGroup(rackId,groupName)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        // groupName comes from the request arguments, not from the server
                        // response.
                        getView().onUpdateSucc(groupName);
                    }
                },error->onRenameGroupError(error));
    }

    private void onRenameGroupError(Throwable error) throws Throwable {
        getView().onMessage(error.getMessage());
    }

    /**
     * Delete errors are shown through onMessage.
     */
    public void deleteGroup(int rackId) {
        getModel().deleteGroup(rackId)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        getView().onGroupDelete();
                    }
                },error->getView().onMessage(error.getMessage()));
    }

    public void addToGroup(String ids, ArrayList<Integer> shelfIds) {
        getModel().insertGroup(ids, shelfIds)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        getView().onInsertSucc();
                    }
                },error->onAddToGroupError(error));
    }

    private void onAddToGroupError(Throwable error) throws Throwable {
        getView().onMessage(error.getMessage());
    }

    public void setAutoSubscribe(String id,String type,String sub) {
        getModel().setAuto(id,type,sub)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        // The message is one of four fixed texts: id "1" selects the first pair
                        // and any other id the second, then sub "1" selects the first text of that
                        // pair and any other value the second.
                        if(TextUtils.equals(id,"1")){
                            if(TextUtils.equals(sub,"1")){
                                getView().onMessage("开启自动订阅下一章");
                            }else {
                                getView().onMessage("关闭自动订阅下一章");
                            }
                        }else {
                            if(TextUtils.equals(sub,"1")){
                                getView().onMessage("开启自动订阅最新章");
                            }else {
                                getView().onMessage("关闭自动订阅最新章");
                            }
                        }

                    }
                },error->onAutoSubscribeError(error));
    }

    private void onAutoSubscribeError(Throwable error) throws Throwable {
        getView().onMessage(error.getMessage());
    }

    public void removeFromShelf(ArrayList<Shelf> rid) {
        getModel().deleteRack(rid)
                .compose(bindToLifecycle())
                .subscribe(result->onRemoveFromShelfSuccess(result),error->onRemoveFromShelfError(error));
    }

    private void onRemoveFromShelfSuccess(NullResult result) throws Throwable {
        getView().onRemoveSucc();
    }

    private void onRemoveFromShelfError(Throwable error) throws Throwable {
        // The failure is shown as a fixed text instead of the error's message, unlike the other
        // actions here.
        getView().onMessage("移出书架失败");
    }

    public void cancelTop(ArrayList<Shelf> rackIds) {
        getModel().cancelTop(rackIds)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        getView().onCancelTopSucc();
                    }
                },error->onCancelTopError(error));
    }

    private void onCancelTopError(Throwable error) throws Throwable {
        getView().onMessage(error.getMessage());
    }

    public void rankTop(ArrayList<Shelf> rackIds) {
        getModel().rankTop(rackIds)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        getView().onTopSucc();
                    }
                },error->onRankTopError(error));
    }

    private void onRankTopError(Throwable error) throws Throwable {
        getView().onMessage(error.getMessage());
    }

    public void loadChapters(String order, String bookId) {
        // The two middle arguments are always "1" and "9999"; only order and bookId change per
        // call.
        getModel().getChapters(order, "1", "9999", bookId)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ChapterResult>() {
                    @Override
                    public void accept(ChapterResult result) throws Throwable {
                        // A null result, book chapter or chapter list makes no view call. An empty
                        // list gives onChaptersEmpty; otherwise ChapterManager.sortChapters orders
                        // the list, together with the book's name, end state and latest chapter
                        // name, before onChapters.
                        if (result != null && result.getBookChapter() != null && result.getBookChapter().getChapterList() != null) {
                            if (result.getBookChapter().getChapterList().isEmpty()) {
                                getView().onChaptersEmpty();
                            } else {
                                getView().onChapters(ChapterManager.getInstance().sortChapters(result.getBookChapter().getChapterList(), bookId
                                        , result.getBookChapter().getBookName(),
                                        result.getBookChapter().getEndState(), result.getBookChapter().getLatestChapterName()), bookId);
                            }
                        }
                    }
                },error->onChaptersError(error));
    }

    private void onChaptersError(Throwable error) throws Throwable {
        getView().onMessage(error.getMessage());
    }

    /**
     * Splits the list into consecutive sublists of at most template elements, and returns null for
     * a null or empty list or a template below 1. count is size divided by template, rounded up:
     * 450 items with template 200 give (450 + 199) / 200 = 3 chunks, [0,200), [200,400) and
     * [400,450). Each chunk is a subList view backed by the input list.
     */
    public static <T> List<List<T>> partition(List<T>列表, int template) {
        if (列表 == null || 列表.size() == 0 || template < 1)
            return null;
        List<List<T>> result = new ArrayList<List<T>>();
        int size = 列表.size();
        int count = (size + template - 1) / template;
        for (int i = 0; i < count; i++) {
            int startIndex = i * template;
            int endIndex = (i + 1) * template;
            if (endIndex > size) {
                endIndex = size;
            }
            result.add(列表.subList(startIndex, endIndex));
        }
        return result;
    }

    public void downloadChaptersInBatches(String ids, String novelId, boolean isVip) {
        // An empty or null id string returns before downloadFailed is reset or any request is
        // made.
        if (TextUtils.isEmpty(ids))
            return;
        // ids is comma-separated, and the pieces are not trimmed, so any spaces stay part of the
        // ids.
        ArrayList<String> strings = new ArrayList<>(Arrays.asList(ids.split(",")));
        List<List<String>> partition = partition(strings, 200);
        if (partition == null || partition.isEmpty())
            return;
        downloadFailed = false;
        // Chunks are started from last to first, and chunk i gets a delay of i * 80 ms: with 3
        // chunks, chunk 2 waits 160 ms, chunk 1 waits 80 ms and chunk 0 waits none.
        for (int i = partition.size() - 1; i >= 0; i--) {
            boolean isLast;
            // Only the chunk with the longest delay is flagged, so only its response shows the
            // result message and calls onDownload; the other chunks just save their chapters.
            isLast = i == partition.size() - 1;
            List<String> cIds = partition.get(i);
            downloadChapters(IdJoiner.join(cIds), novelId, isVip, isLast, i * 80L);
        }

    }

    /**
     * A failed chunk makes the flagged one report the failure; if the flagged chunk fails, it
     * shows the error and calls onDownload.
     */
    private void downloadChapters(String ids, String novelId, boolean isVip, boolean isLast, long delayMillis) {
        // delay shifts only when a successful result reaches the consumer. RxJava's delay without
        // delayError passes errors on at once, and it delivers the delayed result on the
        // computation scheduler.
        getModel().download(novelId, ids)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<DownloadResult>() {
                    @Override
                    public void accept(DownloadResult result) throws Throwable {
                        // A null result or content list ends here with no save and no report, even
                        // for the flagged chunk, and an empty list also skips both.
                        if (result == null || result.getContents() == null)
                            return;
                        List<Chapter> chapters = result.getContents();
                        if (!chapters.isEmpty()) {
                            for (int i = 0; i < chapters.size(); i++) {
                                Chapter chapter = chapters.get(i);
                                // Each chapter is written with isLock false and the batch's isVip.
                                // An IOException in saveChapterFile becomes a RuntimeException,
                                // and RxJava routes it to onDownloadFailed for this chunk.
                                saveChapterFile(novelId, String.valueOf(chapter.getChapterId()), chapter.getContent(), chapter.getVersion()
                                        , isVip, false);
                            }
                            if (isLast) {
                                // downloadFailed reflects only the chunks that failed before this
                                // point; a chunk that fails later still sets it but produces no
                                // further message.
                                getView().onMessage(downloadFailed ? "下载失败" : "下载成功！");
                                getView().onDownload();
                            }
                        }
                    }
                }, error -> onDownloadFailed(isLast, error));
    }

    private void onDownloadFailed(boolean isLast, Throwable error) throws Throwable {
        // The flag is set before the isLast check so that a failing unflagged chunk still turns
        // the flagged chunk's message into the failure text.
        downloadFailed = true;
        if (isLast) {
            getView().onMessage(error.getMessage());
            getView().onDownload();
        }
    }

    /**
     * Writes content over the chapter file chosen by novelId, chapterId, version, isVip and
     * isLock. IOException is rethrown as a RuntimeException. The writer is closed in finally on every
     * path.
     */
    public void saveChapterFile(String novelId, String chapterId, String content, int version, boolean isVip, boolean isLock) {

        // Null content writes nothing and leaves any existing file as it is.
        if (content == null) return;
        File file = ChapterFileUtil.getChapterFile(novelId, chapterId, version, isVip, isLock);
        BufferedWriter bufferedWriter = null;
        try {
            // FileWriter without append truncates the file first, so older chapter text at the
            // same path is replaced.
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(content);
            bufferedWriter.flush();
        } catch (IOException e) {
            // The half-written file is removed before rethrowing so that no partial chapter stays
            // on disk.
            file.delete();
            throw new RuntimeException(e);
        } finally {
            IOUtils.close(bufferedWriter);
        }
    }
}
