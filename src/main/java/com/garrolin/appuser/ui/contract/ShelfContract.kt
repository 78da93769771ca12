/*
 * Declares the bookshelf screen's contract, where every IModel call returns a nullable Observable.
 * The calls cover the shelf list, creating, renaming, deleting and filling groups, pinning,
 * unpinning, ungrouping and deleting shelf entries, chapter listing and download, auto-subscribe,
 * click reporting, reading time, and user, third-party, fresh and task lookups. IView is the
 * matching set of callbacks: most mutations get a bare success callback, while the shelf, groups,
 * chapters and reading time arrive with their data. Within IView itself, error callbacks are
 * declared only for the shelf, removal and reading time, plus the generic onMessage.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.Group
import com.garrolin.appuser.server.entity.ReadTime
import com.garrolin.appuser.server.entity.Shelf
import com.garrolin.appuser.server.entity.result.ShellResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.read.Chapter
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import com.garrolin.libservice.server.entity.user.FreshResult
import com.garrolin.libservice.server.entity.user.TaskReceive
import com.garrolin.libservice.server.entity.user.result.ThirdResult
import com.garrolin.libservice.server.entity.user.result.UserResult
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface ShelfContract {
    /**
     * Group ids are Int for updateGroup and deleteGroup but a String for insertGroup, which
     * matches ShelfGroupDialog handing over its selected id as a String. Both getChapters
     * overloads yield a ChapterResult; the longer one also takes curPage, asc and pageSize, all as
     * strings, besides the book id.
     */
    interface IModel : IBaseModel {
        /*书架列表*/
        fun getShell(isRank: Boolean): Observable<ShellResult>?
        /*分组列表*/
        fun getGroups(): Observable<ListResult<Group>>?
        /*添加分组*/
        fun newGroup(name: String?): Observable<NullResult>?
        /*修改分组名称*/
        fun updateGroup(groupId: Int, name: String?): Observable<NullResult>?
        /*删除分组*/
        fun deleteGroup(groupId: Int): Observable<NullResult>?
        /*加入分组*/
        fun insertGroup(groupId: String?, rackIds: ArrayList<Int>?): Observable<NullResult>?
        fun rankTop(shelfs: ArrayList<Shelf>?): Observable<NullResult>?
        fun cancelTop(shelfs: ArrayList<Shelf>?): Observable<NullResult>?
        fun removeFromGroup(shelfs: ArrayList<Shelf>?): Observable<NullResult>?
        fun deleteRack(shelfs: ArrayList<Shelf>?): Observable<NullResult>?
        /*下载章节*/
        fun download(bookId: String?, chapterIds: String?): Observable<DownloadResult>?
        /*章节列表*/
        fun getChapters(bookId: String?): Observable<ChapterResult>?
        fun getChapters(curPage: String?, asc: String?, pageSize: String?, bookId: String?): Observable<ChapterResult>?
        /*自动订阅*/
        fun setAuto(bookId: String?, chapterId: String?, auto: String?): Observable<NullResult>?
        /*点击上报*/
        fun bookClick(bookId: String?, eventName: String?): Observable<NullResult>?
        /*阅读时长*/
        fun getReadTime(): Observable<ReadTime>?
        fun getThirdInfo(): Observable<ThirdResult>?
        fun isFresh(): Observable<FreshResult>?
        fun getUserResult(): Observable<UserResult>?
        fun task(): Observable<TaskReceive>?
    }

    /**
     * Flags such as isForce, isNeedShelf, isDialog and isFirst reach the view as values it can
     * branch on; the chapter list comes back together with the novel id it belongs to.
     */
    interface IView : IBaseView {
        fun onShelf(shelfList: ArrayList<Shelf>?)
        fun onShelfError(error: Throwable?, isForce: Boolean)
        fun onLoading(isDialog: Boolean)
        fun onGroups(groups: ArrayList<Group>?, isNeedShelf: Boolean)
        fun onNewGroup()
        fun onUpdateSucc(name: String?)
        fun onGroupDelete()
        fun onInsertSucc()
        fun onTopSucc()
        fun onCancelTopSucc()
        fun onRemoveSucc()
        fun onRemoveError()
        fun onChapters(chapters: ArrayList<Chapter>?, novelID: String?)
        fun onChaptersEmpty()
        fun onDownload()
        fun onReadTime(readTime: ReadTime?)
        fun onReadTimeError()
        fun onTaskDot(isShow: Boolean)
        fun onFresh(isFirst: Boolean, status: Boolean)
        fun onMessage(msg: String?)
    }
}
