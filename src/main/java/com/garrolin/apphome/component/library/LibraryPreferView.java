/*
 * Shows a preference prompt on the library page only to users who have set neither a first
 * classification nor an age group. On init it requests the user's preferences. The result decides
 * whether rlPrefer is shown, and if it is, a tap opens PreferDialog with a callback that hides
 * this whole view. Whether the load succeeds or fails, OnPreferListener is told once it ends, and
 * the request is disposed when the view is detached from the window.
 */
package com.garrolin.apphome.component.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.DialogShower;

import butterknife.BindView;

import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.ui.dialog.PreferDialog;
import com.garrolin.libbase.base.view.BaseRxView;
import com.garrolin.libbase.server.RxUtilsKtx;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libservice.server.api.ServiceApi;
import com.garrolin.libservice.server.entity.home.PreferResult;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import rx.RxSchedulers;

/**
 * 书城偏好区
 */
public class LibraryPreferView extends BaseRxView {
    /**
     * The listener is stored only after the chained constructors return; every callback checks it
     * for null before use.
     */
    public LibraryPreferView(@NonNull Context context, OnPreferListener preferListener) {
        this(context, null, 0);
        listener = preferListener;
    }

    public LibraryPreferView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LibraryPreferView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @BindView(R2.id.rl_prefer)
    RelativeLayout rlPrefer;

    private Disposable disposable;
    private OnPreferListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_perfer;
    }

    @Override
    protected void initViews() {
        // The request starts as the views are set up, and its Disposable is kept so
        // onDetachedFromWindow can cancel it.
        disposable = RxUtilsKtx.Companion.create(ServerManager.get().getRetrofit().create(ServiceApi.class)::userPrefer)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Consumer<PreferResult>() {
                    @Override
                    public void accept(PreferResult result) throws Throwable {
                        // TextUtils.isEmpty treats null and zero-length alike, so the prompt shows
                        // only when both fields are null or zero-length; one filled field hides
                        // it.
                        if (TextUtils.isEmpty(result.getFirstClassify()) && TextUtils.isEmpty(result.getAgeGroup())) {
                            rlPrefer.setVisibility(View.VISIBLE);
                            rlPrefer.setOnClickListener(v -> showPreferDialog(result, v));
                        } else {
                            rlPrefer.setVisibility(View.GONE);
                        }
                        // Runs after either branch, so the listener hears the load has ended
                        // whatever the result.
                        if (listener != null) listener.onPreferLoaded();
                    }

                    private void showPreferDialog(PreferResult result, View view) {
                        // this::hidePrefer is the anonymous consumer's own method, and it is
                        // handed to the dialog as its callback.
                        DialogShower.showBottomDialogDefault(getContext(), new PreferDialog(getContext(), result, this::hidePrefer));
                    }

                    private void hidePrefer() {
                        // The consumer has no setVisibility, so this call resolves to the
                        // enclosing LibraryPreferView and hides the whole view, not only rlPrefer.
                        setVisibility(GONE);
                    }
                }, this::onLoadError);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing stops a pending result from reaching a detached view's fields; a request that
        // has already finished or been disposed is skipped.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public interface OnPreferListener {
        void onPreferLoaded();
    }

    /**
     * A failed load notifies the listener just as a successful one does.
     */
    private void onLoadError(Throwable error) throws Throwable {
        if (listener != null) {
            listener.onPreferLoaded();
        }
    }
}
