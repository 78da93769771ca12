/*
 * Fetches one page of a tag's works through the model and hands the view a list; on an empty
 * result the view gets a fresh empty list instead of that result's data.
 */
package com.garrolin.apphub.ui.presenter;

import com.garrolin.apphub.ui.contract.TagNovelContract;
import com.garrolin.libbase.base.presenter.BasePresenter;

import java.util.ArrayList;

import model.TagNovelModel;

/**
 * Presenter for the works of one tag, one page at a time.
 */
public class TagNovelPresenter extends BasePresenter<TagNovelContract.IView, TagNovelContract.IModel> {

    public TagNovelPresenter(TagNovelContract.IView view) {
        this(view, new TagNovelModel());
    }

    public TagNovelPresenter(TagNovelContract.IView view, TagNovelContract.IModel model) {
        super(view, model);
    }

    /**
     * 标签作品；空结果交给页面作为空列表
     */
    public void loadTagNovels(String tagId, int page, String bookType) {
        // page and bookType go to the model unchanged; this presenter keeps no paging state
        // between calls.
        getModel().getTagNovels(tagId, page, bookType).compose(bindToLifecycle())
                .subscribe(result -> getView().onNovelResult(result.isEmpty() ? new ArrayList<>() : result.getData()),
                        throwable -> getView().onError(throwable));
    }
}
