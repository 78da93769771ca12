/*
 * Shows a titled card whose setting control fetches the user's preference data and opens it in a
 * bottom dialog. Each tap replaces the in-flight request held in disposable. Detaching the view
 * cancels any request still running, so a late reply cannot open a dialog for a view that has left
 * the window.
 */
package com.garrolin.apphome.component.library;

import android.content.Context;
import android.widget.LinearLayout;

import app.dialog.DialogShower;

import butterknife.BindView;

import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.ui.dialog.PreferDialog;
import com.garrolin.apphome.ui.interfaces.OnJumpListener;
import com.garrolin.libbase.server.RxUtilsKtx;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libservice.server.api.ServiceApi;
import com.garrolin.libservice.server.entity.home.LibraryFrame;
import com.garrolin.libservice.server.entity.home.PreferResult;

import io.reactivex.rxjava3.disposables.Disposable;

import rx.RxSchedulers;

public class LibraryGuessView extends BaseLibraryView {

    @BindView(R2.id.view_title)
    LibraryTitleView viewTitle;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    private Disposable disposable;


    public LibraryGuessView(Context context, String page, LibraryFrame frame, int channelId, String channelName, OnJumpListener jumpListener) {
        super(context, page, frame, channelId, channelName, jumpListener);
    }

    @Override
    protected void initViews() {
        viewTitle.bindFrame(frame, page, channelId, channelName,true);
        viewTitle.tvSetting.setOnClickListener(v -> {
            // Cancelling the earlier request first means that, of several quick taps, only the
            // latest one's reply can open a dialog.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // The error consumer ends a failed call quietly: nothing is shown, and the error does
            // not reach RxJava's global error handler.
            disposable = RxUtilsKtx.Companion.create(ServerManager.get().getRetrofit().create(ServiceApi.class)::userPrefer)
                .compose(RxSchedulers.ioToMain())
                .subscribe(
                        (PreferResult result)->
                                DialogShower.showBottomDialogDefault(getContext(), new PreferDialog(getContext(), result, () -> {
                                })),
                        error->{});
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing here also releases the subscriber's hold on this view and its context.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_guess;
    }
}
