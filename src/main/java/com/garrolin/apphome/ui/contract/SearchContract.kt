/*
 * Declares the model and view sides of the search screen. The model searches by key with filter
 * codes and a page, loads sort parameters by classify code and book type, loads the hot search
 * regions, and adds a book to the shelf, each through a nullable Observable. The view gets results
 * or errors through matching callbacks, plus a general onMessage callback.
 */
package com.garrolin.apphome.ui.contract

import com.garrolin.apphome.server.entity.NovelSearch
import com.garrolin.apphome.server.entity.result.SearchResult
import com.garrolin.apphome.server.entity.result.SearchTypeResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.home.LibraryFrame
import com.garrolin.libservice.server.entity.home.SortParamResult
import com.garrolin.libservice.server.entity.home.SortParams
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface SearchContract {

    interface IModel : IBaseModel {

        /**
         * 搜索书籍，word 为字数筛选的位置
         */
        fun search(key: String?,
                   rankType: Int,
                   isFee: Int,
                   endState: Int,
                   word: Int,
                   classifyIds: String?,
                   bookType: String?,
                   page: Int): Observable<SearchResult>?

        fun getSortParam(classifyCode: Int, bookType: String?): Observable<SortParamResult>?

        /**
         * 搜索热点
         */
        fun getRec(): Observable<SearchTypeResult>?

        /**
         * 加入书架
         */
        fun addShell(bookId: String?): Observable<NullResult>?
    }

    interface IView : IBaseView {

        /**
         * A search result gives the view both the page's book list and the recommended book,
         * matching the two fields of SearchResult.
         */
        fun onSearch(novels: ArrayList<NovelSearch>?, recom: NovelSearch?)

        fun onRec(recom: NovelSearch?)

        fun onSearchError(error: Throwable?)

        /**
         * Parameters come back with the book type they were requested for.
         */
        fun onParams(params: ArrayList<SortParams>?, bookType: String?)

        fun onSortParamsError(error: Throwable?)

        fun onRegion(regions: ArrayList<LibraryFrame>?)

        fun onRegionError(error: Throwable?)

        fun onAddShell()

        fun onMessage(error: Throwable?)
    }
}
