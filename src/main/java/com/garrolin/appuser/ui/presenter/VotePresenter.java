/*
 * Loads one page of vote records and hands the list to the view, composed with the presenter's
 * lifecycle transformer. A null result or null data becomes an empty list, so the view always
 * receives a list on success.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.server.entity.VoteRecord;
import com.garrolin.appuser.ui.contract.VoteContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.impl.bean.ListResult;

import app.user.model.VoteModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

public class VotePresenter extends BasePresenter<VoteContract.IView, VoteContract.IModel> {
    public VotePresenter(VoteContract.IView iView, VoteContract.IModel iModel) {
        super(iView, iModel);
    }

    public VotePresenter(VoteContract.IView iView) {
        this(iView, new VoteModel());
    }

    /**
     * currPage goes straight to the model; any paging rules live there.
     */
    public void loadVoteRecords(int currPage) {
        getModel().voteRecords(currPage)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ListResult<VoteRecord>>() {
                    @Override
                    public void accept(ListResult<VoteRecord> voteRecordListResult) throws Throwable {
                        if (voteRecordListResult != null && voteRecordListResult.getData() != null) {
                            getView().onList(voteRecordListResult.getData());
                        } else {
                            getView().onList(new ArrayList<>());
                        }
                    }
                }, this::handleVoteError);
    }

    /**
     * The whole throwable is forwarded so that the view can decide how to present it.
     */
    private void handleVoteError(Throwable throwable) throws Throwable {
        getView().onError(throwable);
    }
}
