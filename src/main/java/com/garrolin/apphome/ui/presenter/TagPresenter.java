/*
 * Presenter for the paged list of reading tags. loadTags asks the model for one page and sends the
 * data to the view together with the requested page size, and sends failures to onTagsError. A
 * null result or null data is dropped without any view call.
 */
package com.garrolin.apphome.ui.presenter;

import app.home.model.TagModel;

import com.garrolin.apphome.ui.contract.TagContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.read.TagItem;
import com.garrolin.libservice.server.impl.bean.ListResult;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 阅读标签Presenter
 */
public class TagPresenter extends BasePresenter<TagContract.IView, TagContract.IModel> {

    public TagPresenter(TagContract.IView iView, TagContract.IModel iModel) {
        super(iView, iModel);
    }

    public TagPresenter(TagContract.IView iView) {
        this(iView, new TagModel());
    }

    /**
     * 标签列表
     *
     * @param page     页数
     * @param pageSize 分页大小
     */
    public void loadTags(int page, int pageSize) {
        getModel().getTags(page, pageSize).compose(bindToLifecycle()).subscribe(new Consumer<ListResult<TagItem>>() {
            @Override
            public void accept(ListResult<TagItem> result) throws Throwable {
                if (result != null && result.getData() != null) {
                    // The anonymous consumer captures pageSize from the call and passes it to the
                    // view together with the data, since ListResult is handed on without it.
                    getView().onTags(result.getData(), pageSize);
                }
            }
        }, this::handleTagsError);
    }

    /**
     * 标签列表错误
     *
     * @param throwable 错误
     */
    private void handleTagsError(Throwable throwable) throws Throwable {
        getView().onTagsError(throwable);
    }
}
