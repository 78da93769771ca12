/*
 * Declares the view and model sides of a bookshelf screen contract. The model side offers each
 * server action as an RxJava Observable: groups, shelf contents, pinning, chapter lists,
 * downloads, removal, freshness checks, click tracking and auto settings. The view side has a
 * callback for each outcome. Some callbacks carry data, like onGroups, onShelf and onChapters.
 * Others only signal success or failure. Nothing here links one side to the other.
 */
package com.garrolin.appuser.ui.contract;

import com.garrolin.appuser.server.entity.Group;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.appuser.server.entity.result.ShellResult;
import com.garrolin.libbase.base.interfaces.IBaseModel;
import com.garrolin.libbase.base.interfaces.IBaseView;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.result.ChapterResult;
import com.garrolin.libservice.server.entity.read.result.DownloadResult;
import com.garrolin.libservice.server.entity.user.FreshResult;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface ShelfChildContract {
    /**
     * The callbacks split into data deliveries, success signals with no payload and error or empty
     * paths: onShelfError, onRemoveError and onChaptersEmpty.
     */
    interface IView extends IBaseView {
        void onGroups(List<Group> groups, boolean add);

        void onNewGroup();

        void onUpdateSucc(String name);

        void onGroupDelete();

        void onInsertSucc();

        void onTopSucc();

        void onCancelTopSucc();

        void onLoading(boolean show);

        void onShelf(List<Shelf> shelfBeans);

        void onShelfError(Throwable error, boolean dir);

        void onFresh(boolean isFresh, boolean dir);

        void onChapters(List<Chapter> chapters, String shellId);

        void onChaptersEmpty();

        void onRemoveError();

        void onRemoveSucc();

        void onDownload();

        void onMessage(String msg);
    }

    /**
     * The group, insert, pin, delete, click and auto-setting calls return NullResult. The reads
     * return typed results such as ListResult<Group>, ShellResult, ChapterResult, DownloadResult
     * and FreshResult.
     */
    interface IModel extends IBaseModel {
        Observable<ListResult<Group>> getGroups();

        Observable<NullResult> newGroup(String name);

        Observable<NullResult> updateGroup(int id, String name);

        Observable<NullResult> deleteGroup(int id);

        /**
         * Takes one shelf id with a list of group ids, so a single call sends several groups.
         */
        Observable<NullResult> insertGroup(String shellId, List<Integer> groupIds);

        Observable<ShellResult> getShell(boolean isCache);

        /**
         * rankTop, cancelTop and deleteRack take whole Shelf objects instead of ids, so a
         * selection can be passed as it is.
         */
        Observable<NullResult> rankTop(List<Shelf> shelves);

        Observable<NullResult> cancelTop(List<Shelf> shelves);

        Observable<ChapterResult> getChapters(String shellId);

        /**
         * Chapter ids travel as one String, not as a list like the group ids.
         */
        Observable<DownloadResult> download(String shellId, String chapterIds);

        /**
         * This overload takes string ids plus result, start and end values. The one-argument form
         * takes only a shelf id. Both return ChapterResult.
         */
        Observable<ChapterResult> getChapters(String shellIds, String result, String startId, String endId);

        Observable<NullResult> deleteRack(List<Shelf> shelves);

        Observable<FreshResult> isFresh();

        Observable<NullResult> bookClick(String dir, String shellId);

        /**
         * The enable flag and the shelf ids are both passed as Strings.
         */
        Observable<NullResult> setAuto(String dir, String shellIds, String enable);
    }
}
