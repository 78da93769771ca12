/*
 * Fetches one page of reading tags through HomeApi.
 */
package app.home.model

import com.garrolin.apphome.server.HomeApi
import com.garrolin.apphome.ui.contract.TagContract
import com.garrolin.libservice.server.entity.read.TagItem
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.request.PageTypeRequest

import io.reactivex.rxjava3.core.Observable

/**
 * 阅读标签列表，不分书籍类型
 */
class TagModel : TagContract.IModel {

    override fun getTags(page: Int, pageSize: Int): Observable<ListResult<TagItem>>? {
        // The caller sets the page and its size. The third argument is null, so no book type is
        // given.
        val request = PageTypeRequest(page, pageSize, null)
        val api = api(HomeApi::class.java)
        return create(request) { api.getTags(it) }
    }
}
