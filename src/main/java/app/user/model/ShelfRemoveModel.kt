/*
 * Serves the shelf-removal screen with the same request-and-create pattern: each override builds
 * one request, gets ShelfApi, UserApi or ServiceApi through api(), and returns what create yields
 * once its lambda forwards the request. The class keeps no fields, so calls share no state.
 * getShell loads the shelf with fixed arguments, toRackIds supplies the rack lists for the four
 * bulk shelf actions, and editCollection converts NovelFrame entries into RecomBook entries before
 * sending.
 */
package app.user.model

import com.garrolin.appuser.server.api.ShelfApi
import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.Group
import com.garrolin.appuser.server.entity.Shelf
import com.garrolin.appuser.server.entity.result.ShellResult
import com.garrolin.appuser.server.request.AddGroupRequest
import com.garrolin.appuser.server.request.InsertGroupRequest
import com.garrolin.appuser.server.request.RankTopRequest
import com.garrolin.appuser.server.request.ShelfRequest
import com.garrolin.appuser.ui.contract.ShelfRemoveContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.community.CollectionList
import com.garrolin.libservice.server.entity.community.RecomBook
import com.garrolin.libservice.server.entity.read.NovelFrame
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.CollectPageRequest
import com.garrolin.libservice.server.request.EditCollectionRequest
import com.garrolin.libservice.server.request.PageRequest
import io.reactivex.rxjava3.core.Observable

class ShelfRemoveModel : ShelfRemoveContract.IModel {

    override fun getShell(): Observable<ShellResult>? {
        // Unlike ShelfModel.getShell, the third argument is fixed at 0 rather than chosen from a
        // flag; the first two are 1 and 9999.
        val request = ShelfRequest(1, 9999, 0)
        val shelfApi = api(ShelfApi::class.java)
        return create(request) { shelfApi.getShelf(it) }
    }


    // Collects the rack ids of the given shelf entries
    fun toRackIds(shelfs: ArrayList<Shelf>?): ArrayList<Int> {
        val ids = arrayListOf<Int>()
        // shelfs must be non-null, as !! throws NullPointerException; ids follow list order and
        // duplicates stay, e.g. racks 4, 4 give [4, 4].
        shelfs!!.forEach {
            ids.add(it.rackId)
        }
        return ids
    }

    override fun getCollections(curPage: Int): Observable<ListResult<CollectionList>>? {
        // curPage becomes text for the middle slot of CollectPageRequest, between the fixed "0"
        // and "999".
        var req=CollectPageRequest("0",curPage.toString(),"999");
        val userApi = api(UserApi::class.java)
        return create(req){value -> userApi.getCollection(value) }
    }

    override fun getGroups(): Observable<ListResult<Group>>? {
        var req=PageRequest(1,100);
        val shelfApi = api(ShelfApi::class.java)
        return create(req){value -> shelfApi.getShelfGroup(value) }
    }

    override fun newGroup(name: String?): Observable<NullResult>? {
        var req=AddGroupRequest(name);
        val shelfApi = api(ShelfApi::class.java)
        return create(req){value -> shelfApi.addGroup(value) }
    }

    override fun insertGroup(groupId: String?, rackIds: ArrayList<Int>?): Observable<NullResult>? {
        var req= InsertGroupRequest(groupId,rackIds);
        val shelfApi = api(ShelfApi::class.java)
        return create(req){value -> shelfApi.insertGroup(value) }
    }

    override fun rankTop(shelfs: ArrayList<Shelf>?): Observable<NullResult>? {
        // The four bulk actions below send this same RankTopRequest and differ only in ShelfApi
        // endpoint: setTop, cancelTop, removeFromGroup, deleteShelf.
        var req=RankTopRequest(toRackIds(shelfs));
        val shelfApi = api(ShelfApi::class.java)
        return create(req){value -> shelfApi.setTop(value) }
    }

    override fun cancelTop(shelfs: ArrayList<Shelf>?): Observable<NullResult>? {
        var req=RankTopRequest(toRackIds(shelfs));
        val shelfApi = api(ShelfApi::class.java)
        return create(req){value -> shelfApi.cancelTop(value) }
    }

    override fun removeFromGroup(shelfs: ArrayList<Shelf>?): Observable<NullResult>? {
        var req=RankTopRequest(toRackIds(shelfs));
        val shelfApi = api(ShelfApi::class.java)
        return create(req){value -> shelfApi.removeFromGroup(value) }
    }

    override fun deleteRack(shelfs: ArrayList<Shelf>?): Observable<NullResult>? {
        var req=RankTopRequest(toRackIds(shelfs));
        val shelfApi = api(ShelfApi::class.java)
        return create(req){value -> shelfApi.deleteShelf(value) }
    }

    override fun editCollection(
        id: Int,
        title: String?,
        desc: String?,
        recomBooks: ArrayList<NovelFrame>?
    ): Observable<NullResult> {
        // This override declares a non-null Observable, unlike the nullable type in
        // GroupManageModel; a null or empty recomBooks still yields an empty list in the request.
        var resultBooks=arrayListOf<RecomBook>()
        if (recomBooks!=null&&recomBooks!!.size>0){
            for (i in 0 until recomBooks!!.size){
                // Each NovelFrame contributes its bookId and recomNotes, keeping order; three
                // frames give three RecomBook entries.
                resultBooks.add(RecomBook(recomBooks!!.get(i).bookId,recomBooks!!.get(i).recomNotes))
            }

        }
        var req=EditCollectionRequest(id,title,desc,resultBooks)
        val serviceApi = api(ServiceApi::class.java)
        return create(req){value -> serviceApi.editCollection(value) }
    }

}
