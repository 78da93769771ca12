/*
 * A centered popup that requests a reward from the service API when data is initialized and shows
 * the returned gold count. It offers a close action and a more action. The request result is
 * delivered on the main thread. The subscription is kept so that onDestroy can dispose of it if
 * the dialog goes away before the result arrives.
 */
package com.garrolin.libservice.component.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.libbase.base.dialog.BaseCenterDialog;
import com.garrolin.libbase.server.RxUtilsKtx;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;
import com.garrolin.libservice.server.api.ServiceApi;

import io.reactivex.rxjava3.disposables.Disposable;

import rx.RxSchedulers;

/**
 * 奖励弹窗
 */
public class RewardDialog extends BaseCenterDialog {
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.iv_close)
    ImageView ivClose;

    /**
     * Held in its own field rather than in the inherited commonListener that the other dialogs
     * use.
     */
    public OnCommonListener listener;
    private Disposable disposable;

    public RewardDialog(@NonNull Context context, OnCommonListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward;
    }


    @Override
    public void initData() {
        // ioToMain delivers the result on the main thread, which tvCount.setText needs, since it
        // touches a view.
        disposable =  RxUtilsKtx.Companion.create(ServerManager.get().getRetrofit().create(ServiceApi.class)::secondReward)
                .compose(RxSchedulers.ioToMain())
                .subscribe(result -> tvCount.setText(String.valueOf(result.getGoldCount())), RewardDialog::handleError);
    }

    /**
     * Errors are dropped here, so after a failed request tvCount keeps whatever text the layout
     * gave it.
     */
    private static void handleError(Throwable throwable) throws Throwable {
    }

    @OnClick({R2.id.iv_close, R2.id.tv_more})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        } else if (view.getId() == R.id.tv_more) {
            // With no listener, tapping more does nothing and the dialog stays open. Close, by
            // contrast, always dismisses.
            if (listener != null) {
                listener.onConfirm();
                dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only while the subscription is still active. The null check covers onDestroy
        // running before initData subscribed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {

    }
}
