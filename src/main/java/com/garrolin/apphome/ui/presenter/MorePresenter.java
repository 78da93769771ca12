/*
 * Backs a recommendation list screen: loadMore fetches recommended content for a region and
 * screen, while reportRegionExpose and reportRegionClick send tracking events. Each request passes
 * through bindToLifecycle() before subscribing. List results and list failures reach the view, and
 * a successful exposure report calls onRegionExpose. Click results and report failures are
 * dropped.
 */
package com.garrolin.apphome.ui.presenter;

import app.home.model.MoreModel;

import com.garrolin.apphome.server.entity.result.MoreResult;
import com.garrolin.apphome.ui.contract.MoreContract;
import com.garrolin.libbase.base.presenter.BasePresenter;

public class MorePresenter extends BasePresenter<MoreContract.IView, MoreContract.IModel> {
    public MorePresenter(MoreContract.IView iView) {
        this(iView, new MoreModel());
    }

    public MorePresenter(MoreContract.IView iView, MoreContract.IModel iModel) {
        super(iView, iModel);
    }

    public void reportRegionExpose(int bookId, String bookName, int channelId, String channelName) {

        // Arguments go to the model unchanged; the view hears back only on success, through
        // handleExposeSucc.
        getModel().uploadRegion(bookId, bookName, channelId, channelName)
                .compose(bindToLifecycle())
                .subscribe(result -> handleExposeSucc(), MorePresenter::handleExposeError);
    }

    public void loadMore(int regionId, int screen) {

        // regionId and screen are forwarded as given; a result without a content list sends
        // nothing to the view, while an error reaches onListError.
        getModel().getMore(regionId, screen)
                .compose(bindToLifecycle())
                .subscribe(result -> handleSuccess(result), this::handleListError);
    }

    public void reportRegionClick(int id, String name, int regionId, String regionName, int rCid, String rNme) {
        getModel().clickRegion(id, name, regionId, regionName, rCid, rNme)
                .compose(bindToLifecycle())
                .subscribe(result -> handleRegionClick(), MorePresenter::handleClickError);
    }

    /**
     * Report failures are swallowed, but passing a consumer still keeps RxJava from raising them
     * as unhandled.
     */
    private static void handleExposeError(Throwable throwable) throws Throwable {

    }

    private static void handleClickError(Throwable throwable) throws Throwable {

    }

    private void handleExposeSucc() {
        getView().onRegionExpose();
    }

    private static void handleRegionClick() {

    }

    private void handleSuccess(MoreResult result) {
        if (result != null && result.getRecommendContentList() != null) {
            getView().onList(result.getRecommendContentList());
        }
    }

    private void handleListError(Throwable throwable) throws Throwable {
        getView().onListError(throwable);
    }
}
