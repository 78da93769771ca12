/*
 * Maps shelf-group operations onto ShelfApi endpoints, and adds chapter listing and downloading on
 * ServiceApi. Each method wraps its arguments in a request object and passes it, with an endpoint
 * method reference, to create, returning that Observable. Bulk actions on selected shelf books
 * first reduce the Shelf list to rack ids through toRackIds. The class keeps no fields, so the
 * calls need no set order.
 */
package app.user.model

import com.garrolin.appuser.server.api.ShelfApi
import com.garrolin.appuser.server.entity.Group
import com.garrolin.appuser.server.entity.Shelf
import com.garrolin.appuser.server.entity.result.ShellResult
import com.garrolin.appuser.server.request.AddGroupRequest
import com.garrolin.appuser.server.request.AutoRequest
import com.garrolin.appuser.server.request.GroupDetailRequest
import com.garrolin.appuser.server.request.InsertGroupRequest
import com.garrolin.appuser.server.request.RackRequest
import com.garrolin.appuser.server.request.RankTopRequest
import com.garrolin.appuser.server.request.UpdateGroupRequest
import com.garrolin.appuser.ui.contract.GroupContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.ChapterListRequest
import com.garrolin.libservice.server.request.DownloadRequest
import com.garrolin.libservice.server.request.PageRequest

import io.reactivex.rxjava3.core.Observable

/**
 * 书架分组管理
 */
class ShelfGroupModel : GroupContract.IModel {

    /**
     * The group list is fetched with a fixed PageRequest(1, 100) instead of a page supplied by the
     * caller.
     */
    override fun getGroups(): Observable<ListResult<Group>>? =
        create(PageRequest(1,100), api(ShelfApi::class.java)::getShelfGroup)

    override fun newGroup(name: String?): Observable<NullResult>? =
        create(AddGroupRequest(name), api(ShelfApi::class.java)::addGroup)

    override fun updateGroup(rank: Int, rackName: String?): Observable<NullResult>? =
        create(UpdateGroupRequest(rank, rackName), api(ShelfApi::class.java)::updateGroup)

    override fun deleteGroup(rackId: Int): Observable<NullResult>? =
        create(RackRequest(rackId), api(ShelfApi::class.java)::deleteGroup)

    override fun getGroupDetail(bookRackId: Int): Observable<ShellResult>? =
        create(GroupDetailRequest(bookRackId), api(ShelfApi::class.java)::groupDetail)

    /**
     * One book id and a list of rack ids go into a single InsertGroupRequest.
     */
    override fun insertGroup(bookId: String?, rackIds: ArrayList<Int>?): Observable<NullResult>? =
        create(InsertGroupRequest(bookId, rackIds), api(ShelfApi::class.java)::insertGroup)

    /**
     * deleteRack, rankTop and cancelTop all build the same RankTopRequest from toRackIds and
     * differ only in the endpoint they call: deleteShelf, setTop or cancelTop.
     */
    override fun deleteRack(shelfBooks: ArrayList<Shelf>?): Observable<NullResult>? =
        create(RankTopRequest(toRackIds(shelfBooks)), api(ShelfApi::class.java)::deleteShelf)

    override fun rankTop(shelfBooks: ArrayList<Shelf>?): Observable<NullResult>? =
        create(RankTopRequest(toRackIds(shelfBooks)), api(ShelfApi::class.java)::setTop)

    override fun cancelTop(shelfBooks: ArrayList<Shelf>?): Observable<NullResult>? =
        create(RankTopRequest(toRackIds(shelfBooks)), api(ShelfApi::class.java)::cancelTop)

    /**
     * DownloadRequest takes chapterIds before bookId, the reverse of this method's parameter
     * order.
     */
    override fun download(bookId: String?, chapterIds: String?): Observable<DownloadResult>? =
        create(DownloadRequest(chapterIds, bookId), api(ServiceApi::class.java)::downloadChapters)

    /**
     * Unlike HistoryModel.getChapter, every ChapterListRequest argument here comes from the
     * caller.
     */
    override fun getChapters(
        bookId: String?,
        orderBy: String?,
        type: String?,
        objectId: String?
    ): Observable<ChapterResult>? =
        create(
            ChapterListRequest(bookId, orderBy, type, objectId),
            api(ServiceApi::class.java)::getChapters
        )

    override fun setAuto(auto: String?, bookId: String?, userAutoPay: String?): Observable<NullResult>? =
        create(
            AutoRequest(auto, bookId, userAutoPay),
            api(ShelfApi::class.java)::setAuto
        )

    /**
     * Collects the rackId of each Shelf in list order; duplicates are kept, and an empty list
     * gives an empty result.
     */
    fun toRackIds(list: ArrayList<Shelf>?): ArrayList<Int> {
        val rackIds: ArrayList<Int> = arrayListOf()
        // The !! makes a null list throw NullPointerException before any request is built.
        for (i in list!!.indices) {
            rackIds.add(list[i].rackId)
        }
        return rackIds
    }

}
