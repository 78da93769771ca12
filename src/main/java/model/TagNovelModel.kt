package model

import com.garrolin.apphub.server.CommunityApi
import com.garrolin.apphub.server.request.TagNovelRequest
import com.garrolin.apphub.ui.contract.TagNovelContract
import com.garrolin.libservice.server.entity.read.NovelFrame
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

class TagNovelModel : TagNovelContract.IModel {
    /**
     * Pages hold 15 works; the screen takes a shorter page as the last one.
     */
    override fun getTagNovels(tagId: String?, page: Int, bookType: String?): Observable<ListResult<NovelFrame>>? =
        create(TagNovelRequest(tagId, page, 15, bookType), api(CommunityApi::class.java)::getTagNovel)
}
