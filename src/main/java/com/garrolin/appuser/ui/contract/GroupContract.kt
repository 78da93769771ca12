/*
 * Contract for the shelf group screen, where the model exposes group management, shelf row
 * actions, chapter listing and download, and auto-subscribe as separate observables. Group calls
 * report through onGroups, onNewGroup, onUpdateSucc and onGroupDelete; row actions through
 * onTopSucc, onCancelTopSucc, onInsertSucc and onRemoveSucc; getGroupDetail fills onShelf or
 * onShelfError.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.Group
import com.garrolin.appuser.server.entity.Shelf
import com.garrolin.appuser.server.entity.result.ShellResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.read.Chapter
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface GroupContract {
    /**
     * Row actions such as deleteRack, rankTop and cancelTop take whole Shelf lists, while
     * insertGroup takes a book id string and a list of rack ids.
     */
    interface IModel : IBaseModel {
        /*分组列表*/
        fun getGroups(): Observable<ListResult<Group>>?
        /*添加分组*/
        fun newGroup(name: String?): Observable<NullResult>?
        /*修改分组名称*/
        fun updateGroup(rank: Int, rackName: String?): Observable<NullResult>?
        /*删除分组*/
        fun deleteGroup(rackId: Int): Observable<NullResult>?
        /*分组详情*/
        fun getGroupDetail(bookRackId: Int): Observable<ShellResult>?
        /*加入分组*/
        fun insertGroup(bookId: String?, rackIds: ArrayList<Int>?): Observable<NullResult>?
        /*移出书架*/
        fun deleteRack(shelfBooks: ArrayList<Shelf>?): Observable<NullResult>?
        /*置顶*/
        fun rankTop(shelfBooks: ArrayList<Shelf>?): Observable<NullResult>?
        /*取消置顶*/
        fun cancelTop(shelfBooks: ArrayList<Shelf>?): Observable<NullResult>?
        /*下载章节*/
        fun download(bookId: String?, chapterIds: String?): Observable<DownloadResult>?
        /*章节列表*/
        fun getChapters(bookId: String?, orderBy: String?, type: String?, objectId: String?): Observable<ChapterResult>?
        /*自动订阅*/
        fun setAuto(auto: String?, bookId: String?, userAutoPay: String?): Observable<NullResult>?
    }

    interface IView : IBaseView {
        fun onShelf(shelves: ArrayList<Shelf>?)
        /**
         * Shelf errors arrive as a nullable message string, not a throwable.
         */
        fun onShelfError(message: String?)
        fun onUpdateSucc(name: String?)
        fun onGroupDelete()
        fun onTopSucc()
        fun onCancelTopSucc()
        /**
         * isCreate is delivered together with the group list, so one callback serves both a plain
         * fetch and one tied to creating a group.
         */
        fun onGroups(groups: ArrayList<Group>?, isCreate: Boolean)
        fun onNewGroup()
        fun onInsertSucc()
        fun onRemoveSucc()
        /**
         * Chapters arrive with the novel id they belong to; onChaptersEmpty is a separate callback
         * that takes no arguments.
         */
        fun onChapters(chapters: ArrayList<Chapter>?, novelId: String?)
        fun onChaptersEmpty()
        fun onDownload()
        /**
         * Other text goes through onMessage as a nullable string.
         */
        fun onMessage(msg: String?)
    }
}
