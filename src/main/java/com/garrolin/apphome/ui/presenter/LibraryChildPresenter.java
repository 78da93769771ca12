/*
 * Presenter for one channel page of the library: each load or report method subscribes to a model
 * Observable bound to the view's lifecycle, then sends the result or error to view callbacks.
 * loadVarious and loadGuess shuffle and combine several lists before handing them over, and guess
 * items are cut into pages of ten by splitIntoChunks. Click reports and exposure uploads drop
 * their errors, and only a successful upload calls back to the view. When a result is null, or
 * holds a null list, nothing reaches the view, not even an error.
 */
package com.garrolin.apphome.ui.presenter;

import android.annotation.SuppressLint;

import app.home.model.LibraryChildModel;

import com.garrolin.apphome.server.entity.result.GuessResult;
import com.garrolin.apphome.server.entity.result.VariousResult;
import com.garrolin.apphome.ui.contract.LibraryChildContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.home.LibraryFrame;
import com.garrolin.libservice.server.entity.home.LibraryItem;
import com.garrolin.libservice.server.entity.home.LibraryResult;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 全部 渠道子模块 处理
 */
public class LibraryChildPresenter extends BasePresenter<LibraryChildContract.IView, LibraryChildContract.IModel> {

    public LibraryChildPresenter(LibraryChildContract.IView view, LibraryChildContract.IModel iModel) {
        super(view, iModel);
    }

    public LibraryChildPresenter(LibraryChildContract.IView view) {
        this(view, new LibraryChildModel());
    }

    /**
     * 为您推荐
     */
    public void loadVarious() {
        getModel().getVarious().compose(bindToLifecycle()).subscribe(new Consumer<VariousResult>() {
            @Override
            public void accept(VariousResult result) throws Throwable {
                ArrayList<LibraryItem> items = new ArrayList<>();
                ArrayList<LibraryItem> list1 = result.getList1();
                ArrayList<LibraryItem> list2 = result.getList2();
                ArrayList<LibraryItem> list3 = result.getList3();
                // List1 is used only when it holds at least four items, because subList(0, 4)
                // needs four; with three or fewer, none of its items are taken. The shuffle
                // reorders the result's own list in place.
                if (list1 != null && list1.size() > 3) {
                    Collections.shuffle(list1);
                    // The sublist is copied, so the items list holds no view backed by list1.
                    items.addAll(new ArrayList<>(list1.subList(0, 4)));
                }
                // List2 and list3 each need at least two items and give exactly two, so items ends
                // up with 0, 2, 4, 6 or 8 entries.
                if (list2 != null && list2.size() > 1) {
                    Collections.shuffle(list2);
                    items.addAll(new ArrayList<>(list2.subList(0, 2)));
                }
                if (list3 != null && list3.size() > 1) {
                    Collections.shuffle(list3);
                    items.addAll(new ArrayList<>(list3.subList(0, 2)));
                }
                // The last shuffle mixes items from the three sources. An empty list is still
                // passed to the view.
                Collections.shuffle(items);
                getView().onVarious(items);
            }
        }, this::handleVariousError);
    }

    /**
     * 各渠道推荐
     *
     * @param channelId 渠道
     */
    public void loadChannel(int channelId) {
        getModel().getChannelResult(channelId).compose(bindToLifecycle()).subscribe(this::showLibrary, this::onChannelError);
    }

    /**
     * 各渠道猜你喜欢
     *
     * @param channelId 渠道
     */
    @SuppressLint("CheckResult")
    public void loadGuess(int channelId) {
        getModel().getChannelGuess(channelId).compose(bindToLifecycle()).subscribe(this::showGuess, this::onGuessError);
    }

    /**
     * 区域点击
     */
    public void clickRegion(LibraryItem item, int channelId, String channelName, int regionId, String regionName) {
        // The click report exists only for its side effect on the server, so the result is
        // discarded and any error is swallowed by ignoreClickError.
        getModel().clickRegion(item, channelId, channelName, regionId, regionName).compose(bindToLifecycle()).subscribe(new Consumer<NullResult>() {
            @Override
            public void accept(NullResult result) {
            }
        }, LibraryChildPresenter::ignoreClickError);
    }

    /**
     * 区域曝光
     */
    public void uploadRegion(ArrayList<LibraryFrame> exposeList, int channelId, String channelName) {
        getModel().uploadRegion(exposeList, channelId, channelName).compose(bindToLifecycle()).subscribe(new Consumer<NullResult>() {
            @Override
            public void accept(NullResult nullResult) throws Throwable {
                // The view is told only after the upload succeeds. A failed upload is silent.
                getView().onRegionExpose();
            }
        }, LibraryChildPresenter::ignoreUploadError);
    }

    /**
     * 渠道数据
     *
     * @param result 数据
     */
    private void showLibrary(LibraryResult result) throws Throwable {
        // A null result or a null region list is dropped without calling the view, so the page
        // gets neither data nor an error.
        if (result != null && result.getRecommendRegionList() != null) {
            getView().onLibraryResult(result.getRecommendRegionList());
        }
    }

    /**
     * 猜你喜欢
     *
     * @param result 数据
     */
    private void showGuess(GuessResult result) throws Throwable {
        ArrayList<LibraryItem> items = new ArrayList<>();
        // Guess items are copied and then shuffled. Recommended items are shuffled in place and
        // appended after them, so every guess item comes before every recommended item.
        if (result.getGuessList() != null && !result.getGuessList().isEmpty()) {
            items.addAll(result.getGuessList());
            Collections.shuffle(items);
        }
        if (result.getRecomList() != null && !result.getRecomList().isEmpty()) {
            Collections.shuffle(result.getRecomList());
            items.addAll(result.getRecomList());
        }
        // For example, 23 items give pages of 10, 10 and 3. When both lists are null or empty,
        // splitIntoChunks returns null and the view receives null.
        getView().onGuess(splitIntoChunks(items, 10));
    }

    /**
     * Cuts items into consecutive copied pages of chunkSize, with a shorter last page. It returns
     * null rather than an empty list when items is null or empty, or when chunkSize is below 1.
     */
    public static ArrayList<ArrayList<LibraryItem>> splitIntoChunks(ArrayList<LibraryItem> items, int chunkSize) {
        if (items == null || items.size() == 0 || chunkSize < 1) {
            return null;
        }
        int listSize = items.size();
        // Ceiling division: with 23 items and a chunkSize of 10, (23 + 9) / 10 = 3 pages.
        int blockSize = (listSize + chunkSize - 1) / chunkSize; // 计算可以得到的块数

        ArrayList<ArrayList<LibraryItem>> chunks = new ArrayList<>();
        for (int i = 0; i < blockSize; i++) {
            int start = i * chunkSize;
            int end = (i + 1) * chunkSize;
            // Only the last page can overrun. For 23 items, page 2 would end at 30 and is clamped
            // to 23.
            if (end > listSize) {
                end = listSize;
            }
            ArrayList<LibraryItem> chunk = new ArrayList<>(items.subList(start, end));
            chunks.add(chunk);
        }

        return chunks;
    }

    /**
     * 渠道数据错误
     *
     * @param throwable 错误
     */
    private void onChannelError(Throwable throwable) throws Throwable {
        // Channel errors and guess errors both go to onLibraryError, so the view cannot tell which
        // request failed.
        getView().onLibraryError(throwable);
    }

    /**
     * 猜你喜欢错误
     *
     * @param throwable 错误
     */
    private void onGuessError(Throwable throwable) throws Throwable {
        getView().onLibraryError(throwable);
    }

    /**
     * 为你推荐错误
     *
     * @param throwable 错误
     */
    private void handleVariousError(Throwable throwable) throws Throwable {
        getView().onVariousError();
    }

    /**
     * 忽略区域点击错误
     *
     * @param throwable 错误
     */
    private static void ignoreClickError(Throwable throwable) throws Throwable {

    }

    /**
     * 忽略曝光错误
     *
     * @param throwable 错误
     */
    private static void ignoreUploadError(Throwable throwable) throws Throwable {

    }
}
