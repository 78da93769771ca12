/*
 * Supplies a ranking screen with three kinds of data: classify parameters, the rank tabs for a
 * book type, and ranked novels for a page. Each load goes through bindToLifecycle(). On success
 * the list goes to the view, and on failure the matching error callback is called. So each request
 * ends in one view call, unless a success carries no usable list.
 */
package com.garrolin.apphome.ui.presenter;

import app.home.model.RankModel;

import com.garrolin.apphome.server.entity.result.SortNovelResult;
import com.garrolin.apphome.server.entity.result.SortResult;
import com.garrolin.apphome.ui.contract.RankContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.home.SortParamResult;

import io.reactivex.rxjava3.functions.Consumer;

public class RankPresenter extends BasePresenter<RankContract.IView, RankContract.IModel> {

    /**
     * Defaults to a new RankModel; the second constructor accepts any RankContract.IModel.
     */
    public RankPresenter(RankContract.IView iView) {
        this(iView, new RankModel());
    }

    public RankPresenter(RankContract.IView iView, RankContract.IModel iModel) {
        super(iView, iModel);
    }

    public void loadSortParams(int classifyCode, String bookType) {
        // classifyCode and bookType go to the model as given; a result whose classify list is null
        // is ignored.
        getModel().getSortParam(classifyCode, bookType)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SortParamResult>() {
                    @Override
                    public void accept(SortParamResult result) throws Exception {
                        if (result != null && result.getClassifyList() != null) {
                            getView().onParams(result.getClassifyList());
                        }
                    }
                }, this::handleSortParamError);
    }

    /**
     * pageNo goes to the model as a decimal string, e.g. 2 becomes "2", before rankWord (the book
     * type), in the request's order.
     */
    public void loadSortNovel(String rankCode, String type, String classify, String rankWord, int pageNo) {
        getModel().getSortNovel(rankCode, type, classify, String.valueOf(pageNo), rankWord)
                .compose(bindToLifecycle())
                .subscribe(result -> handleSortNovel(result), this::handleSortNovelError);
    }

    public void loadSortTab(String bookType) {
        // A result without a rank config list produces no view call; only failures reach
        // onSortError.
        getModel().getSortTab(bookType)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SortResult>() {
                    @Override
                    public void accept(SortResult result) throws Exception {
                        if (result != null && result.getRankConfigList() != null) {
                            getView().onSortTab(result.getRankConfigList());
                        }
                    }
                }, this::handleSortTabError);
    }

    /**
     * This error callback takes no argument, unlike the novel and tab error paths, which pass the
     * throwable on.
     */
    private void handleSortParamError(Throwable throwable) throws Throwable {
        getView().onParamsError();
    }

    private void handleSortNovel(SortNovelResult result) throws Throwable {
        // Only the result is checked; getRankList() is passed as is, so the view may receive null.
        if (result != null) {
            getView().onSortNovel(result.getRankList());
        }
    }

    private void handleSortNovelError(Throwable throwable) throws Throwable {
        getView().onSortNovelError(throwable);
    }

    private void handleSortTabError(Throwable throwable) throws Throwable {
        getView().onSortError(throwable);
    }
}
