/*
 * Fetches filtered book lists and the filter parameters through HomeApi.
 */
package app.home.model

import com.garrolin.apphome.server.HomeApi
import com.garrolin.apphome.server.entity.result.RepoParamResult
import com.garrolin.apphome.server.entity.result.RepoResult
import com.garrolin.apphome.server.request.RepoParamRequest
import com.garrolin.apphome.server.request.RepoRequest
import com.garrolin.apphome.ui.contract.RepoContract

import io.reactivex.rxjava3.core.Observable

/**
 * 书库筛选：书籍列表与筛选参数
 */
class RepoModel : RepoContract.IModel {

    /**
     * 15 a page. isMember and isDiscount are not sent (null values are left out).
     */
    override fun getRepo(
        bookType: String?,
        firstClassify: String?,
        secondClassify: String?,
        startWord: String?,
        endWord: String?,
        endState: String?,
        isFee: String?,
        rankType: String?,
        page: Int
    ): Observable<RepoResult>? {
        // The arguments are reordered to fit RepoRequest's positions: bookType goes near the end,
        // secondClassify goes last, and the first and tenth slots are null. page passes through
        // with a fixed size of 15.
        val request = RepoRequest(null, firstClassify, startWord, endWord, endState, isFee, rankType, page, 15, null, bookType, secondClassify)
        val api = api(HomeApi::class.java)
        return create(request) { api.filterRepo(it) }
    }

    override fun getParams(type: String?): Observable<RepoParamResult>? {
        // 0, 1 and 99 are fixed; only type comes from the caller.
        val request = RepoParamRequest(0, 1, 99, type)
        val api = api(HomeApi::class.java)
        return create(request) { api.repoParams(it) }
    }
}
