/*
 * Fetches rank tabs, the books of a rank and the classify parameters through HomeApi. Each call
 * builds one request and hands create a lambda for it. The class is open, so SortModel inherits
 * all three methods unchanged.
 */
package app.home.model

import com.garrolin.apphome.server.HomeApi
import com.garrolin.apphome.server.entity.result.SortNovelResult
import com.garrolin.apphome.server.entity.result.SortResult
import com.garrolin.apphome.server.request.RankRequest
import com.garrolin.apphome.ui.contract.RankContract
import com.garrolin.libservice.server.entity.home.SortParamResult
import com.garrolin.libservice.server.request.ContentTypeRequest
import com.garrolin.libservice.server.request.SortParamsRequest

import io.reactivex.rxjava3.core.Observable

/**
 * 排行榜：榜单 tab、榜单书籍、分类参数
 */
open class RankModel : RankContract.IModel {

    override fun getSortTab(gender: String?): Observable<SortResult>? {
        val request = ContentTypeRequest(gender)
        val api = api(HomeApi::class.java)
        return create(request) { api.getSortTab(it) }
    }

    /**
     * The five values go out in RankRequest's order: rankCode, countType, classifyId, pageNo,
     * bookType.
     */
    override fun getSortNovel(
        gender: String?,
        rankType: String?,
        scoreRegion: String?,
        updateHitRegion: String?,
        classifyCodeRegion: String?
    ): Observable<SortNovelResult>? {
        // The five parameters pass straight through in the order they are received, with no
        // defaults or checks, so a null stays null.
        val request = RankRequest(gender, rankType, scoreRegion, updateHitRegion, classifyCodeRegion)
        val api = api(HomeApi::class.java)
        return create(request) { api.getSortBook(it) }
    }

    override fun getSortParam(parentClassify: Int, gender: String?): Observable<SortParamResult>? {
        // parentClassify fills the first slot and gender the last, with 1 and 99 fixed between
        // them. SearchModel and TypeModel build the same request shape.
        val request = SortParamsRequest(parentClassify, 1, 99, gender)
        val api = api(HomeApi::class.java)
        return create(request) { api.getSortParams(it) }
    }
}
