/*
 * Connects a card view to its model. loadCards fetches the card list and passes the data to the
 * view, and updateCard sends one card id and reports the outcome. Both requests are composed with
 * bindToLifecycle(), and each failure goes through a private handler to the matching view error
 * callback.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.ui.contract.CardContract;
import com.garrolin.libbase.base.presenter.BasePresenter;

import java.util.ArrayList;

import app.user.model.CardModel;

public class CardPresenter extends BasePresenter<CardContract.IView, CardContract.IModel> {

    public CardPresenter(CardContract.IView view, CardContract.IModel model) {
        super(view, model);
    }

    /**
     * Convenience constructor that builds a fresh CardModel as the model.
     */
    public CardPresenter(CardContract.IView view) {
        this(view, new CardModel());
    }

    /**
     * 加载卡券列表
     */
    public void loadCards(){
        getModel()
                .getCards()
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    // A null data field becomes an empty ArrayList, so on success the view always
                    // receives a non-null list and can show an empty state.
                    if (result.getData() != null) {
                        getView().onListResult(result.getData());
                    } else {
                        getView().onListResult(new ArrayList<>());
                    }
                }, e -> onCardListFailed(e));
    }

    /**
     * 设置消耗卡
     */
    public void updateCard(int cardId) {
        getModel()
                .setCard(cardId)
                .compose(bindToLifecycle())
                .subscribe(nullResult -> getView().onUpdateSucc(), e -> onCardUpdateFailed(e));
    }

    private void onCardListFailed(Throwable e) throws Throwable {
        getView().onListError(e);
    }

    private void onCardUpdateFailed(Throwable throwable) throws Throwable {
        getView().onUpdateFailed(throwable);
    }
}
