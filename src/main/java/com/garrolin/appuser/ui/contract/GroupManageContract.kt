/*
 * Contract for managing shelf groups and editing book lists: the model covers paging book lists,
 * listing and creating groups, moving rows into a group, loading one group, and pinning,
 * unpinning, ungrouping or deleting rows. Failures differ by flow: shelf loads report a message,
 * inserts and book list loads a throwable, and removal only a bare onRemoveError.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.Group
import com.garrolin.appuser.server.entity.Shelf
import com.garrolin.appuser.server.entity.result.ShellResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.community.CollectionList
import com.garrolin.libservice.server.entity.read.NovelFrame
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface GroupManageContract {
    /**
     * The four row actions take whole Shelf lists, unlike insertGroup, which takes a group id
     * string and integer rack ids.
     */
    interface IModel : IBaseModel {
        /*书单列表*/
        fun getCollections(curPage: Int): Observable<ListResult<CollectionList>>?
        /*分组列表*/
        fun getGroups(): Observable<ListResult<Group>>?
        /*添加分组*/
        fun newGroup(name: String?): Observable<NullResult>?
        /*加入分组*/
        fun insertGroup(groupId: String?, rackIds: ArrayList<Int>?): Observable<NullResult>?
        /*分组详情*/
        fun getGroupDetail(groupId: Int): Observable<ShellResult>?
        fun rankTop(shelfs: ArrayList<Shelf>?): Observable<NullResult>?
        fun cancelTop(shelfs: ArrayList<Shelf>?): Observable<NullResult>?
        fun removeFromGroup(shelfs: ArrayList<Shelf>?): Observable<NullResult>?
        fun deleteRack(shelfs: ArrayList<Shelf>?): Observable<NullResult>?
        /*编辑书单*/
        fun editCollection(id: Int, title: String?, desc: String?, recomBooks: ArrayList<NovelFrame>?): Observable<NullResult>?
    }

    interface IView : IBaseView {
        fun onShelf(shelves: ArrayList<Shelf>?)
        fun onShelfError(message: String?)
        fun onEditSucc()
        fun onMessage(msg: String?)
        fun onNewGroup()
        fun onRemoveSucc()
        fun onRemoveError()
        fun onGroups(groups: ArrayList<Group>?, needRefresh: Boolean)
        fun onInsertSucc()
        fun onInsertError(e: Throwable?)
        /**
         * Book list pages arrive through onResult, and their errors through onCollectionError.
         */
        fun onResult(collections: ArrayList<CollectionList>?)
        fun onCollectionError(e: Throwable?)
    }
}
