/*
 * Presenter for the category screen with three independent requests, each bound to the view's
 * lifecycle. These fetch the category tabs, the paged book list of a category, and the filter
 * parameters of a category. Tab and list failures have their own view error callbacks. Parameter
 * failures are ignored, and when the parameters are null or hold no classify list, nothing is
 * shown.
 */
package com.garrolin.apphome.ui.presenter;

import app.home.model.SortModel;

import com.garrolin.apphome.server.entity.result.SortNovelResult;
import com.garrolin.apphome.server.entity.result.SortResult;
import com.garrolin.apphome.ui.contract.SortContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.home.SortParamResult;

import io.reactivex.rxjava3.functions.Consumer;

public class SortPresenter extends BasePresenter<SortContract.IView, SortContract.IModel> {

    public SortPresenter(SortContract.IView iView, SortContract.IModel iModel) {
        super(iView, iModel);
    }

    public SortPresenter(SortContract.IView iView) {
        this(iView, new SortModel());
    }

    /**
     * 书籍分类tab
     *
     * @param type 分类
     */
    public void loadSortTab(String type) {
        getModel().getSortTab(type).compose(bindToLifecycle()).subscribe(this::showSortTab, this::handleSortError);
    }

    /**
     * 分类书籍列表
     *
     * @param rankCode   分类
     * @param countType  统计类型
     * @param classifyId 分类id
     * @param pageNo     当前页
     * @param bookType   书籍类型
     */
    public void loadSortNovel(String rankCode, String countType, String classifyId, int pageNo, String bookType) {
        // The model takes the page number as a string, so pageNo is converted here. For example,
        // page 3 is sent as "3".
        getModel().getSortNovel(rankCode, countType, classifyId, String.valueOf(pageNo), bookType).compose(bindToLifecycle()).subscribe(this::showSortNovel, this::handleSortNovelError);
    }

    /**
     * 获取分类参数
     *
     * @param sortId 分类id
     * @param type   类型
     */
    public void loadSortParams(int sortId, String type) {
        // When the parameters load, the view is called only if there is a classify list. Errors go
        // to ignoreParamsError and the view is never told.
        getModel().getSortParam(sortId, type).compose(bindToLifecycle()).subscribe(new Consumer<SortParamResult>() {
            @Override
            public void accept(SortParamResult result) throws Exception {
                if (result != null && result.getClassifyList() != null) {
                    getView().onParams(result.getClassifyList());
                }
            }
        }, SortPresenter::ignoreParamsError);
    }

    /**
     * 分类tab数据
     *
     * @param result 数据
     */
    private void showSortTab(SortResult result) throws Throwable {
        // A null rank config list is dropped without calling the view or its error callback.
        if (result != null && result.getRankConfigList() != null) {
            getView().onSortTab(result.getRankConfigList());
        }
    }

    /**
     * 分类书籍列表
     *
     * @param result 数据
     */
    private void showSortNovel(SortNovelResult result) throws Throwable {
        if (result != null) {
            // Unlike the other handlers, this one does not check the inner list, so onSortNovel
            // may receive a null rank list.
            getView().onSortNovel(result.getRankList());
        }
    }

    /**
     * 分类数据获取失败
     *
     * @param throwable 错误
     */
    private void handleSortError(Throwable throwable) throws Throwable {
        // Only tab failures reach onSortError. List failures use handleSortNovelError, so the view
        // can handle each kind of failure apart.
        getView().onSortError(throwable);
    }

    /**
     * 书籍分类列表获取失败
     *
     * @param throwable 错误
     */
    private void handleSortNovelError(Throwable throwable) throws Throwable {
        getView().onSortNovelError(throwable);
    }

    /**
     * 忽略分类参数获取错误
     *
     * @param throwable 错误
     */
    private static void ignoreParamsError(Throwable throwable) throws Throwable {

    }
}
