package com.garrolin.libservice.helper.manager;

import com.garrolin.libservice.server.api.ServiceApiServer;
import com.garrolin.libservice.server.request.ExposeRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import log.LogUtils;
import util.IdJoiner;

/**
 * 书籍曝光上报
 */
public class ExposeManager {
    public static final String TAG = "ExposeManager";
    private static volatile ExposeManager instance;

    public interface OnUploadListener {
        void onSucc();
    }

    public static ExposeManager getInstance() {
        if (instance == null) {
            synchronized (ExposeManager.class) {
                if (instance == null) {
                    instance = new ExposeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reports the books shown at a position; the listener hears only success, on the main thread,
     * so a failed report leaves the caller's ids to be sent again.
     */
    public void uploadExpose(List<String> bookIds, String position, OnUploadListener listener) {
        ServiceApiServer.get().bookExpose(new ExposeRequest(IdJoiner.join(bookIds), position))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> listener.onSucc(), e -> LogUtils.e(TAG, e.getMessage()));
    }
}
