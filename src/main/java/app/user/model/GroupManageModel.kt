/*
 * Implements the group-manage model. Each override builds one request object from its arguments,
 * gets ShelfApi, UserApi or ServiceApi through api(), and returns what create yields when its
 * lambda forwards that request to the matching endpoint. The class keeps no fields, so calls share
 * no state and need no set order. toRackIds feeds the four bulk shelf actions, which send the same
 * RankTopRequest shape and differ only in endpoint. editCollection alone reshapes its input,
 * turning NovelFrame entries into RecomBook entries before sending.
 */
package app.user.model

import com.garrolin.appuser.server.api.ShelfApi
import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.Group
import com.garrolin.appuser.server.entity.Shelf
import com.garrolin.appuser.server.entity.result.ShellResult
import com.garrolin.appuser.server.request.AddGroupRequest
import com.garrolin.appuser.server.request.GroupDetailRequest
import com.garrolin.appuser.server.request.InsertGroupRequest
import com.garrolin.appuser.server.request.RankTopRequest
import com.garrolin.appuser.ui.contract.GroupManageContract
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

class GroupManageModel : GroupManageContract.IModel {

    // Collects the rack ids of the given shelf entries
    fun toRackIds(shelfs: ArrayList<Shelf>?): ArrayList<Int> {
        val ids = arrayListOf<Int>()
        // shelfs must be non-null, since !! throws NullPointerException; an empty list gives an
        // empty result, and order and duplicate rack ids are kept as given, e.g. racks 7, 3, 7
        // give [7, 3, 7].
        shelfs!!.forEach {
            ids.add(it.rackId)
        }
        return ids
    }

    override fun getCollections(curPage: Int): Observable<ListResult<CollectionList>>? {
        // The page number goes in as text in the middle slot, between the fixed "0" and "999";
        // curPage 3 is sent as "3".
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

    override fun getGroupDetail(groupId: Int): Observable<ShellResult>? {
        var req=GroupDetailRequest(groupId);
        val shelfApi = api(ShelfApi::class.java)
        return create(req){value -> shelfApi.groupDetail(value) }
    }

    override fun rankTop(shelfs: ArrayList<Shelf>?): Observable<NullResult>? {
        // rankTop, cancelTop, removeFromGroup and deleteRack all build this same request from
        // toRackIds, so a null shelfs list fails here before api() is called.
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
    ): Observable<NullResult>? {
        // A null or empty recomBooks leaves resultBooks empty, so the request carries an empty
        // list rather than null.
        var resultBooks=arrayListOf<RecomBook>()
        if (recomBooks!=null&&recomBooks!!.size>0){
            for (i in 0 until recomBooks!!.size){
                // Each frame maps to a RecomBook of its bookId and recomNotes in the same order;
                // two frames give two entries.
                resultBooks.add(RecomBook(recomBooks!!.get(i).bookId,recomBooks!!.get(i).recomNotes))
            }

        }
        var req=EditCollectionRequest(id,title,desc,resultBooks)
        val serviceApi = api(ServiceApi::class.java)
        return create(req){value -> serviceApi.editCollection(value) }
    }

}
