/*
 * Runs book searches, loads classify parameters and the search page's recommendation regions, and
 * adds a book to the shelf. Search, parameters and recommendations use HomeApi, while the shelf
 * call uses ServiceApi. Each method builds one request and hands create a lambda that makes the
 * call.
 */
package app.home.model

import com.garrolin.apphome.server.HomeApi
import com.garrolin.apphome.server.entity.RepoParam
import com.garrolin.apphome.server.entity.result.SearchResult
import com.garrolin.apphome.server.entity.result.SearchTypeResult
import com.garrolin.apphome.server.request.SearchRecRequest
import com.garrolin.apphome.ui.contract.SearchContract
import com.garrolin.libbase.util.gson.GsonHelper
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.home.SortParamResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.SearchRequest
import com.garrolin.libservice.server.request.ShelfManageRequest
import com.garrolin.libservice.server.request.SortParamsRequest

import io.reactivex.rxjava3.core.Observable

import util.AssetUtils

/**
 * 搜索：书籍、分类参数、搜索热点、加入书架
 */
class SearchModel : SearchContract.IModel {

    /**
     * word is a position in the word-count list (repo_word.json), as in the book filter; its
     * start and end go out as startWord and endWord. 15 a page.
     */
    override fun search(
        key: String?,
        rankType: Int,
        isFee: Int,
        endState: Int,
        word: Int,
        classifyIds: String?,
        bookType: String?,
        page: Int
    ): Observable<SearchResult>? {
        // The asset is read and parsed again on every search. getOrNull gives null when word is
        // outside the list (for example -1) or when parsing gives null. In that case both ends of
        // the range are sent as null.
        val range = GsonHelper.fromJsonList(AssetUtils.readAsset("repo_word.json"), RepoParam::class.java)?.getOrNull(word)
        // rankType, isFee and endState are sent as text; for example, 2 becomes "2".
        val request = SearchRequest(key, page, 15, rankType.toString(), isFee.toString(), endState.toString(),
            classifyIds, range?.start, range?.end, bookType)
        val api = api(HomeApi::class.java)
        return create(request) { api.search(it) }
    }

    override fun getSortParam(classifyCode: Int, bookType: String?): Observable<SortParamResult>? {
        val request = SortParamsRequest(classifyCode, 1, 99, bookType)
        val api = api(HomeApi::class.java)
        return create(request) { api.getSortParams(it) }
    }

    /**
     * 搜索页运营位，pageType "1"
     */
    override fun getRec(): Observable<SearchTypeResult>? {
        val request = SearchRecRequest("1")
        val api = api(HomeApi::class.java)
        return create(request) { api.searchRec(it) }
    }

    override fun addShell(bookId: String?): Observable<NullResult>? {
        // bookId must be non-null, or bookId!! throws. The list holds that one id.
        val request = ShelfManageRequest(mutableListOf(bookId!!), "0")
        val api = api(ServiceApi::class.java)
        return create(request) { api.manageShell(it) }
    }
}
