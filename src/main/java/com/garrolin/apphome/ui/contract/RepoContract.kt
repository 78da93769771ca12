/*
 * Declares the model and view sides of the book repository screen. The model returns Observables
 * for one filtered page of books and for the filter parameters of a type. The view receives the
 * unwrapped book list or parameter list, or the error, through a separate callback for each
 * request.
 */
package com.garrolin.apphome.ui.contract

import com.garrolin.apphome.server.entity.RepoParam
import com.garrolin.apphome.server.entity.result.RepoParamResult
import com.garrolin.apphome.server.entity.result.RepoResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.read.NovelFrame

import io.reactivex.rxjava3.core.Observable

interface RepoContract {

    interface IModel : IBaseModel {

        /**
         * 筛选书库
         */
        fun getRepo(bookType: String?,
                    firstClassify: String?,
                    secondClassify: String?,
                    startWord: String?,
                    endWord: String?,
                    endState: String?,
                    isFee: String?,
                    rankType: String?,
                    page: Int): Observable<RepoResult>?

        /**
         * 筛选参数
         */
        fun getParams(type: String?): Observable<RepoParamResult>?
    }

    interface IView : IBaseView {

        fun onRepo(data: ArrayList<NovelFrame>)

        fun onRepoError(throwable: Throwable)

        /**
         * The type is handed back with the list, so the view knows which type the parameters
         * belong to.
         */
        fun onParams(data: ArrayList<RepoParam>, type: String?)

        fun onParamsError(throwable: Throwable)
    }
}
