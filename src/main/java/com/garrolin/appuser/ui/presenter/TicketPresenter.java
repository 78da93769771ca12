/*
 * Fetches the user's ticket folder from the model and hands it to the view unchanged through
 * onTicket. Failures reach onError only as the exception message, which can be null. The call
 * takes no arguments or paging, so every call issues the same request.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.server.entity.TicketFolder;
import com.garrolin.appuser.ui.contract.TicketContract;
import com.garrolin.libbase.base.presenter.BasePresenter;

import io.reactivex.rxjava3.functions.Consumer;

import app.user.model.TicketModel;

public class TicketPresenter extends BasePresenter<TicketContract.IView, TicketContract.IModel> {
	public TicketPresenter(TicketContract.IView view) {
		this(view, new TicketModel());
	}

	public TicketPresenter(TicketContract.IView view, TicketContract.IModel model) {
		super(view, model);
	}

	public void loadTicket() {
		getModel().getTicket()
				.compose(bindToLifecycle())
				.subscribe(new Consumer<TicketFolder>() {
					@Override
					public void accept(TicketFolder list) throws Throwable {
						getView().onTicket(list);
					}
				}, this::handleTicketError);
	}

	private void handleTicketError(Throwable throwable) throws Throwable {
		getView().onError(throwable.getMessage());
	}
}
