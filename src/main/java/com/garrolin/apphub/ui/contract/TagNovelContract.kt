/*
 * Contract of the works listed under one tag: the model fetches one page of works for a tag and
 * book type, and the view receives the list, an error or a message.
 */
package com.garrolin.apphub.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.read.NovelFrame
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

interface TagNovelContract {

    interface IModel : IBaseModel {
        fun getTagNovels(tagId: String?, page: Int, bookType: String?): Observable<ListResult<NovelFrame>>?
    }

    interface IView : IBaseView {
        fun onNovelResult(list: ArrayList<NovelFrame>)

        fun onError(e: Throwable)

        fun showMessage(msg: String?)
    }
}
