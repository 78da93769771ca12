/*
 * Loads a page of the user's collections from UserApi, with the flag and paging values turned into
 * strings for a CollectPageRequest.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.ui.contract.ShelfCollectionContract
import com.garrolin.libservice.server.entity.community.CollectionList
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.request.CollectPageRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ShelfCollectionModel : ShelfCollectionContract.IModel {

    override fun getCollections(
        isCollect: Boolean,
        page: Int
    ): Observable<ListResult<CollectionList>>? {
        // Every value is a string: isCollect true with page 3 gives ("1", "3", "20"), false gives
        // "0" first, and the last value is fixed.
        val request = CollectPageRequest(
            if (isCollect) "1" else "0", page.toString(), "20"
        )
        return create(request, api(
            UserApi::class.java
        ).run {
            Function { t: Map<String, String> ->
                getCollection(
                    t
                )
            }
        })
    }
}
