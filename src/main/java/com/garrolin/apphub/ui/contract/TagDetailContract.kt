/*
 * Contract of the tag detail screen: the model loads a tag and follows or unfollows it through a
 * single call, and the view gets separate success and error callbacks for loading, following and
 * unfollowing, plus a message hook.
 */
package com.garrolin.apphub.ui.contract

import com.garrolin.apphub.server.entity.TagDetail
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface TagDetailContract {

    interface IModel : IBaseModel {
        fun getTagDetail(tagId: String?): Observable<TagDetail>?

        /**
         * A tag is followed like a circle: follow true sends attType "1", false sends "2".
         */
        fun followTag(tagId: String?, follow: Boolean): Observable<NullResult>?
    }

    interface IView : IBaseView {
        fun onTagResult(result: TagDetail)

        fun onError()

        fun showMessage(msg: String?)

        fun onFollowSucc()

        fun onFollowError()

        fun onRemoveSucc()

        fun onRemoveError()
    }
}
