/*
 * Backs the shelf screen. Each override builds its request from arguments or fixed values, gets an
 * API interface through api(), and returns what create yields when its lambda forwards the request
 * to one endpoint. Shelf and group actions, auto setting and read time go to ShelfApi; downloads,
 * chapter lists, clicks, third info, fresh state and user info go to ServiceApi; task info goes to
 * UserApi. The last five overrides build no request and use the create form whose lambda argument
 * comes from create itself. No fields are held, so calls are independent and need no set order.
 */
package app.user.model

import com.garrolin.appuser.server.api.ShelfApi
import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.Group
import com.garrolin.appuser.server.entity.ReadTime
import com.garrolin.appuser.server.entity.Shelf
import com.garrolin.appuser.server.entity.result.ShellResult
import com.garrolin.appuser.server.request.AddGroupRequest
import com.garrolin.appuser.server.request.AutoRequest
import com.garrolin.appuser.server.request.InsertGroupRequest
import com.garrolin.appuser.server.request.RackRequest
import com.garrolin.appuser.server.request.RankTopRequest
import com.garrolin.appuser.server.request.ShelfRequest
import com.garrolin.appuser.server.request.UpdateGroupRequest
import com.garrolin.appuser.ui.contract.ShelfContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import com.garrolin.libservice.server.entity.user.FreshResult
import com.garrolin.libservice.server.entity.user.TaskReceive
import com.garrolin.libservice.server.entity.user.result.ThirdResult
import com.garrolin.libservice.server.entity.user.result.UserResult
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.BookClickRequest
import com.garrolin.libservice.server.request.ChapterListRequest
import com.garrolin.libservice.server.request.DownloadRequest
import com.garrolin.libservice.server.request.PageRequest
import io.reactivex.rxjava3.core.Observable

class ShelfModel : ShelfContract.IModel {


    // Collects the rack ids of the given shelf entries
    fun toRackIds(shelfs: ArrayList<Shelf>?): ArrayList<Int> {
        val ids = arrayListOf<Int>()
        // shelfs must be non-null or !! throws NullPointerException; rack ids keep list order and
        // duplicates, and an empty list yields an empty id list.
        shelfs!!.forEach {
            ids.add(it.rackId)
        }
        return ids
    }

    override fun getShell(isRank: Boolean): Observable<ShellResult>? {
        // The third argument depends only on isRank: true sends 2, false sends 1, while the first
        // two stay fixed at 1 and 9999.
        val request = ShelfRequest(1, 9999, if (isRank) 2 else 1)
        val shelfApi = api(ShelfApi::class.java)
        return create(request) { shelfApi.getShelf(it) }
    }

    override fun getGroups(): Observable<ListResult<Group>>? {
        var req = PageRequest(1, 100);
        val shelfApi = api(ShelfApi::class.java)
        return create(req) { shelfApi.getShelfGroup(it) }
    }

    override fun newGroup(name: String?): Observable<NullResult>? {
        var req = AddGroupRequest(name);
        val shelfApi = api(ShelfApi::class.java)
        return create(req) { shelfApi.addGroup(it) }
    }

    override fun updateGroup(groupId: Int, name: String?): Observable<NullResult>? {
        var req = UpdateGroupRequest(groupId, name);
        val shelfApi = api(ShelfApi::class.java)
        return create(req) { shelfApi.updateGroup(it) }
    }

    override fun deleteGroup(groupId: Int): Observable<NullResult>? {
        // Deleting a group sends only its id, wrapped in a RackRequest rather than a
        // group-specific request type.
        var req = RackRequest(groupId);
        val shelfApi = api(ShelfApi::class.java)
        return create(req) { shelfApi.deleteGroup(it) }
    }

    override fun insertGroup(groupId: String?, rackIds: ArrayList<Int>?): Observable<NullResult>? {
        var req = InsertGroupRequest(groupId, rackIds);
        val shelfApi = api(ShelfApi::class.java)
        return create(req) { shelfApi.insertGroup(it) }
    }

    override fun rankTop(shelfs: ArrayList<Shelf>?): Observable<NullResult>? {
        // rankTop, cancelTop, removeFromGroup and deleteRack share this RankTopRequest built from
        // toRackIds and differ only in the ShelfApi endpoint they call.
        var req = RankTopRequest(toRackIds(shelfs));
        val shelfApi = api(ShelfApi::class.java)
        return create(req) { shelfApi.setTop(it) }
    }

    override fun cancelTop(shelfs: ArrayList<Shelf>?): Observable<NullResult>? {
        var req = RankTopRequest(toRackIds(shelfs));
        val shelfApi = api(ShelfApi::class.java)
        return create(req) { shelfApi.cancelTop(it) }
    }

    override fun removeFromGroup(shelfs: ArrayList<Shelf>?): Observable<NullResult>? {
        var req = RankTopRequest(toRackIds(shelfs));
        val shelfApi = api(ShelfApi::class.java)
        return create(req) { shelfApi.removeFromGroup(it) }
    }

    override fun deleteRack(shelfs: ArrayList<Shelf>?): Observable<NullResult>? {
        var req = RankTopRequest(toRackIds(shelfs));
        val shelfApi = api(ShelfApi::class.java)
        return create(req) { shelfApi.deleteShelf(it) }
    }

    override fun download(bookId: String?, chapterIds: String?): Observable<DownloadResult>? {
        // Arguments are swapped relative to the method signature: DownloadRequest takes chapterIds
        // first, then bookId.
        var req = DownloadRequest(chapterIds, bookId);
        val serviceApi = api(ServiceApi::class.java)
        return create(req) { serviceApi.downloadChapters(it) }
    }

    override fun getChapters(bookId: String?): Observable<ChapterResult>? {
        // Same request as the four-argument overload with curPage "1", asc "1" and pageSize
        // "9999", since both pass their values to ChapterListRequest in that order.
        var req = ChapterListRequest("1", "1", "9999", bookId);
        val serviceApi = api(ServiceApi::class.java)
        return create(req) { serviceApi.getChapters(it) }
    }

    override fun getChapters(
        curPage: String?,
        asc: String?,
        pageSize: String?,
        bookId: String?
    ): Observable<ChapterResult>? {
        // All four values pass through unchanged; nulls are not replaced with the defaults the
        // one-argument overload uses.
        var req = ChapterListRequest(curPage, asc, pageSize, bookId);
        val serviceApi = api(ServiceApi::class.java)
        return create(req) { serviceApi.getChapters(it) }
    }

    override fun setAuto(bookId: String?, chapterId: String?, auto: String?): Observable<NullResult>? {
        // bookId, chapterId and auto go into AutoRequest in the same order as the parameters.
        var autoRequest = AutoRequest(bookId, chapterId, auto);
        val shelfApi = api(ShelfApi::class.java)
        return create(autoRequest) { shelfApi.setAuto(it) }
    }

    override fun bookClick(bookId: String?, eventName: String?): Observable<NullResult>? {
        // The click request pairs the book with the event name; neither is checked here, so null
        // values go through as given.
        var click = BookClickRequest(bookId, eventName);
        val serviceApi = api(ServiceApi::class.java)
        return create(click) { serviceApi.bookClick(it) }
    }

    override fun getReadTime(): Observable<ReadTime>? {
        val shelfApi = api(ShelfApi::class.java)
        // No request is built; the lambda's argument is whatever create hands it, and the same
        // pattern holds for the four calls below.
        return create { shelfApi.getReadTime(it) }
    }

    override fun getThirdInfo(): Observable<ThirdResult>? {
        val serviceApi = api(ServiceApi::class.java)
        return create { serviceApi.getThirdInfo(it) }
    }

    override fun isFresh(): Observable<FreshResult>? {
        val serviceApi = api(ServiceApi::class.java)
        return create { serviceApi.isFresh(it) }
    }

    override fun getUserResult(): Observable<UserResult>? {
        val serviceApi = api(ServiceApi::class.java)
        return create { serviceApi.getUserInfo(it) }
    }

    override fun task(): Observable<TaskReceive>? {
        val userApi = api(UserApi::class.java)
        return create { userApi.taskInfo(it) }
    }

}
