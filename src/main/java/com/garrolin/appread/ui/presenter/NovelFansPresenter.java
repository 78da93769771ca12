/*
 * Loads a book's fan ranking pages and the current user's own rank from NovelFansContract.IModel
 * and hands the results to the view; the one-argument constructor supplies a NovelFansModel.
 */
package com.garrolin.appread.ui.presenter;

import com.garrolin.appread.server.entity.result.NovelFansResult;
import com.garrolin.appread.server.entity.result.RankMineResult;
import com.garrolin.appread.ui.contract.NovelFansContract;
import com.garrolin.libbase.base.presenter.BasePresenter;

import app.read.model.NovelFansModel;

public class NovelFansPresenter extends BasePresenter<NovelFansContract.IView, NovelFansContract.IModel> {

    public NovelFansPresenter(NovelFansContract.IView view) {
        this(view, new NovelFansModel());
    }

    public NovelFansPresenter(NovelFansContract.IView view, NovelFansContract.IModel model) {
        super(view, model);
    }

    public void loadRank(String bookId, int order, int page) {
        getModel().getRank(bookId, order, page)
                .compose(bindToLifecycle())
                .subscribe(result -> handleRank(result), e -> handleRankError(e));
    }

    /**
     * A null result or a null fan list ends here with no view callback, so the view only hears of
     * failures through handleRankError.
     */
    private void handleRank(NovelFansResult result) throws Throwable {
        if (result != null && result.getFansRankList() != null) {
            getView().onRank(result.getFansRankList());
        }
    }

    private void handleRankError(Throwable e) throws Throwable {
        getView().onRankError(e);
    }

    /**
     * order is captured and sent back with the rank, so the view can match the answer to the
     * ranking it asked for; errors are dropped and the view gets no callback.
     */
    public void loadRankMine(String bookId, int order) {
        getModel().getRankMine(bookId, order)
                .compose(bindToLifecycle())
                .subscribe(result -> handleRankMine(order, result), e -> ignoreRankMineError(e));
    }

    private void handleRankMine(int order, RankMineResult result) throws Throwable {
        if (result != null && result.getRankInfo() != null) {
            getView().onRankMine(order, result.getRankInfo());
        }
    }

    private static void ignoreRankMineError(Throwable e) throws Throwable {
    }
}
