/*
 * Declares paged loading of reading tags. The model takes a page and a page size; the view gets
 * the tag list together with that page size, which TagFragment compares with the list length.
 */
package com.garrolin.apphome.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.read.TagItem
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

interface TagContract {

    interface IModel : IBaseModel {
        /**
         * 标签列表
         */
        fun getTags(page: Int, pageSize: Int): Observable<ListResult<TagItem>>?
    }

    interface IView : IBaseView {

        fun onTags(tags: ArrayList<TagItem>?, pageSize: Int)

        fun onTagsError(error: Throwable?)
    }
}
