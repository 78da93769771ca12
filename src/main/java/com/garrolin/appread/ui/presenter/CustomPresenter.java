/*
 * Presenter for a chapter purchase and download screen. Its request methods ask the model for a
 * reactive request, compose it with bindToLifecycle, and send the result or the error to a
 * matching view callback. Manga chapters come in one request: their raw content is cached, then
 * decrypted, and each page image is queued with DownloadManager. Other chapters are split into
 * batches of 200 ids, and each chapter is written to its own file. Order, directory, charge list
 * and discount results are null-checked, and an incomplete one is dropped without telling the
 * view.
 */
package com.garrolin.appread.ui.presenter;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.util.IOUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.appread.ui.contract.CustomContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.helper.manager.ChapterManager;
import com.garrolin.libservice.helper.manager.DownloadManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.pay.ChargeResult;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.MangaPage;
import com.garrolin.libservice.server.entity.read.result.ChapterResult;
import com.garrolin.libservice.server.entity.read.result.DiscountResult;
import com.garrolin.libservice.server.entity.read.result.DownloadResult;
import com.garrolin.libservice.server.entity.user.result.PaymentResult;
import com.garrolin.libservice.server.impl.bean.CodeResult;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import io.reactivex.rxjava3.functions.Consumer;

import app.read.model.CustomModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import util.IdJoiner;

import crypto.ParamEncryptor;

import com.garrolin.libbase.util.gson.GsonHelper;

import storage.StoragePaths;

public class CustomPresenter extends BasePresenter<CustomContract.IView, CustomContract.IModel> {

    public CustomPresenter(CustomContract.IView view) {
        super(view, new CustomModel());
    }

    /**
     * Lets a caller supply the model instead of the default CustomModel, for example a test
     * double.
     */
    public CustomPresenter(CustomContract.IView view, CustomContract.IModel model) {
        super(view, model);
    }

    /**
     * FileWriter truncates any existing file at the path, so a second write for the same chapter
     * replaces the first. An IOException leaves whatever was written so far on disk.
     */
    public void writeCacheFile(String bookId, String chapterId, String content, boolean vip, boolean fuLi) {
        File file = getCacheFile(bookId, chapterId, vip, fuLi);
        BufferedWriter fw = null;
        try {
            fw = new BufferedWriter(new FileWriter(file));
            fw.write(content);
            fw.flush();
        } catch (IOException e) {
            // write failures are ignored
        } finally {
            // Runs on both the success and the failure path, so the writer is closed even when
            // write or flush throws.
            IOUtils.close(fw);
        }
    }

    /**
     * VIP files carry the current user id, so each user gets their own copy while non-VIP files
     * are shared. For example, bookId "7", chapterId "12" and user id "u1" give MANGA_DIR +
     * "7/12_u1.acg" for VIP, or MANGA_DIR + "7/12.acg" otherwise.
     */
    public static File getCacheFile(String bookId, String chapterId, boolean vip, boolean fuLi) {
        File hideFile;
        if (vip) {
            hideFile = ChapterFileUtil.getFile(StoragePaths.MANGA_DIR
                    + bookId
                    + File.separator
                    + chapterId
                    + "_"
                    + UserManager.getInstance().getCmUserId()
                    + ".acg");
        } else {
            hideFile = ChapterFileUtil.getFile(StoragePaths.MANGA_DIR
                    + bookId
                    + File.separator
                    + chapterId
                    + ".acg");
        }
        return hideFile;
    }

    /**
     * Returns the text after the last slash, but only for URLs that contain the fixed image path
     * prefix. Any other URL, or an empty or null one, gives "". For example, a matching URL ending
     * in "/a/b.jpg" gives "b.jpg".
     */
    private String getFileName(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("https://img.comics.example/files/")) {
            return "";
        }
        int startIndex = url.lastIndexOf("/") + 1;
        try {
            return url.substring(startIndex);
        } catch (Exception e) {
            return "";
        }
    }

    private void checkBuyResult(String bookId, CodeResult result) throws Throwable {
        // Only the code "102" is treated as a failure here, and it sends the user to the charge
        // route with the book id. Any other code, including a null or empty one, counts as a
        // successful purchase.
        if (!TextUtils.isEmpty(result.getCode()) && TextUtils.equals(result.getCode(), "102")) {
            ToastUtils.showShort("账户余额不足");
            ARouter.getInstance()
                    .build("/user/charge")
                    .withString("from", "批量购买弹框")
                    .withString("viewType", "2")
                    .withString("bookId", bookId)
                    .navigation();
        } else {
            getView().onSubscribeSucc();
        }
    }

    private void onBuyError(Throwable e) throws Throwable {
        getView().showMessage(e.getMessage());
    }

    public void buyCustom2(String bookId, String chapterIds) {
        // Each argument except bookId and chapterIds is a fixed value the model call expects.
        // Errors go to onBuyError, which shows only the throwable's message.
        getModel().buyCustom("2", "1", bookId, chapterIds, "0")
                .compose(bindToLifecycle())
                .subscribe(result -> checkBuyResult(bookId, result), this::onBuyError);
    }

    private void onCreateOrderError(Throwable e) throws Throwable {
        getView().onCreateError(e);
    }

    public void createOrder(String payType, String viewType, String productId, boolean isHighRisk) {
        // The isHighRisk flag picks the fourth argument sent to the model, and the same flag is
        // passed on to onCreate.
        getModel().createOrder(payType, viewType, productId, isHighRisk ? "3001" : "4001")
                .compose(bindToLifecycle())
                .subscribe(new Consumer<PaymentResult>() {

                    @Override
                    public void accept(PaymentResult paymentResult) throws Throwable {
                        // A null result or a missing recharge object ends the call quietly:
                        // neither onCreate nor onCreateError is called.
                        if (paymentResult != null && paymentResult.getRechargeVo() != null) {
                            getView().onCreate(paymentResult.getRechargeVo(), isHighRisk);
                        }
                    }
                }, this::onCreateOrderError);
    }

    /**
     * Returns null, not an empty list, for a null or empty source or a size below 1, so callers
     * must check for null. The chunk count is a ceiling division: 450 items with size 200 give
     * (450 + 199) / 200 = 3 chunks covering [0,200), [200,400) and [400,450). Each chunk is a
     * subList view backed by sourceList, not a copy.
     */
    public static <T> List<List<T>> splitList(List<T> sourceList, int size) {
        if (sourceList == null || sourceList.size() == 0 || size < 1) {
            return null;
        }
        List<List<T>> result = new ArrayList<>();
        int sourceListSize = sourceList.size();
        int chunkCount = (sourceListSize + size - 1) / size; // 计算分割后的子列表数量
        for (int i = 0; i < chunkCount; i++) {
            int fromIndex = i * size;
            int toIndex = Math.min(sourceListSize, (i + 1) * size);
            List<T> chunk = sourceList.subList(fromIndex, toIndex);
            result.add(chunk);
        }
        return result;
    }

    public void downloadChapterList(String cids, String bookId, boolean isVip) {
        // Returning early here also avoids splitting "", which would give one empty id.
        if (TextUtils.isEmpty(cids)) return;
        String[] splitIds = cids.split(",");
        // Arrays.asList is fixed-size, so its elements are copied into a resizable ArrayList
        // before splitList takes views of it.
        List<String> idsList = new ArrayList<>(Arrays.asList(splitIds));
        List<List<String>> splitLists = splitList(idsList, 200);
        if (splitLists == null || splitLists.isEmpty()) {
            return;
        }
        // Batches are subscribed from the highest index down, and each waits index * 80 ms. With 3
        // batches the waits are 160, 80 and 0 ms, and only the batch with the longest wait counts as last.
        for (int index = splitLists.size() - 1; index >= 0; index--) {
            List<String> idList = splitLists.get(index);
            String ids = IdJoiner.join(idList);
            // The batch at the highest index has the longest delay, so it is the one expected to
            // finish last.
            boolean last = index == splitLists.size() - 1;
            downloadBatch(ids, bookId, isVip, last, index * 80L);
        }
    }

    /**
     * The delay is applied to the emitted result, so the request itself is made when the
     * subscription starts. Only the shown wait separates the batches.
     */
    private void downloadBatch(String ids, String bookId, boolean isVip, boolean last, long sleep) {
        getModel()
                .download(ids, bookId)
                .delay(sleep, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<DownloadResult>() {
                    @Override
                    public void accept(DownloadResult downloadResult) throws Throwable {
                        // A null result or a null content list returns without notifying the view
                        // in any way.
                        if (downloadResult == null || downloadResult.getContents() == null) return;
                        List<Chapter> items = downloadResult.getContents();
                        if (!items.isEmpty()) {
                            for (int i = 0; i < items.size(); i++) {
                                Chapter item = items.get(i);
                                // The batch's isVip flag becomes the high argument, and mFuLi is
                                // always false on this path.
                                writeChapterFile(bookId, String.valueOf(item.getChapterId()), item.getContent(), item.getVersion(), isVip, false);
                            }
                            // Earlier batches write their files quietly. Only the last one shows
                            // the success toast and calls onDownloadSucc.
                            if (last) {
                                getView().showMessage("下载成功！");
                                getView().onDownloadSucc();
                            }
                        } else {
                            // An empty batch reports completion whether or not it is the last one,
                            // so onDownloadSucc can be called more than once for a single
                            // download.
                            getView().onDownloadSucc();
                        }
                    }
                }, this::onDownloadError);
    }

    public void writeChapterFile(String bookId, String chapterId, String content, int version, boolean high, boolean mFuLi) {
        // A chapter with null content is skipped and leaves no file behind. Empty content still
        // creates an empty file.
        if (content == null) return;
        // The file path depends on the version as well as the ids, so a new version of a chapter
        // is written to a separate file.
        File file = ChapterFileUtil.getChapterFile(bookId, chapterId, version, high, mFuLi);
        BufferedWriter fw = null;
        try {
            // Same overwrite rule as writeCacheFile, but an IOException is rethrown, which ends the
            // batch in its error path.
            fw = new BufferedWriter(new FileWriter(file));
            fw.write(content);
            fw.flush();
        } catch (IOException e) {
            // Deleting the partly written file stops a later read from finding truncated content.
            file.delete();
            throw new RuntimeException(e);
        } finally {
            IOUtils.close(fw);
        }
    }

    public void downloadChapterContent(String cids, String bookId, boolean isHighRisk, boolean isManga) {
        // The manga branch sends every id in one request without batching or delay. The other
        // branch hands off to the batched chapter download.
        if (isManga) {
            getModel()
                    .download(cids, bookId)
                    .compose(bindToLifecycle())
                    .subscribe(new Consumer<DownloadResult>() {
                        @Override
                        public void accept(DownloadResult downloadResult) throws Throwable {
                            if (downloadResult == null || downloadResult.getContents() == null) return;
                            List<Chapter> items = downloadResult.getContents();
                            if (!items.isEmpty()) {
                                for (int i = 0; i < items.size(); i++) {
                                    Chapter item = items.get(i);
                                    if (!TextUtils.isEmpty(item.getContent())) {
                                        // The still-encrypted content is cached first, with
                                        // isHighRisk standing in for the vip flag, so it lands in
                                        // the per-user file when the flag is set.
                                        writeCacheFile(bookId, String.valueOf(item.getChapterId()), item.getContent(), isHighRisk, false);
                                        String content = ParamEncryptor.decrypt(item.getContent(), ServerConfig.get().getKey());
                                        // Only decrypted text that contains "[" is parsed as a
                                        // JSON list of pages. Anything else is cached but queues
                                        // no images.
                                        if (!TextUtils.isEmpty(content) && content.contains("[")) {
                                            List<MangaPage> contents = GsonHelper.fromJsonList(content, MangaPage.class);
                                            if (contents != null && contents.size() > 0) {
                                                for (int j = 0; j < contents.size(); j++) {
                                                    // Each page URL is queued under its chapter id. A
                                                    // URL without the image prefix is queued with an
                                                    // empty file name, because getFileName returns "".
                                                    DownloadManager.getInstance()
                                                            .downloadChapter(contents.get(j).getUrl(), bookId, item.getChapterId()
                                                                    , getFileName(contents.get(j).getUrl()));
                                                }
                                            }
                                        }
                                    }
                                }
                                // The toast appears only for high-risk downloads that returned at
                                // least one chapter.
                                if (isHighRisk) {
                                    getView().showMessage("正在下载");
                                }
                            }
                            // Runs whenever the result and its content list are non-null, even
                            // when the list is empty.
                            getView().onDownloadSucc();
                        }
                    }, this::onDownloadError);
        } else {
            downloadChapterList(cids, bookId, isHighRisk);
        }
    }

    public void loadChapters(String bookId, String downloadPay, String downloadFree) {
        // The fixed arguments request the whole chapter list in one call. downloadPay and
        // downloadFree are not sent to the model; they are only passed back to the view.
        getModel().getChapters("1", "1", "99999", bookId)
                .compose(bindToLifecycle())
                .subscribe(result -> showDirectory(bookId, downloadPay, downloadFree, result), this::onDirectoryLoadError);
    }

    private void showDirectory(String bookId, String downloadPay, String downloadFree, ChapterResult result) throws Throwable {
        // All three levels must be present. Otherwise neither onDirectory nor onDownload is
        // called, and no error is reported.
        if (result != null
                && result.getBookChapter() != null
                && result.getBookChapter().getChapterList() != null) {
            getView().onDirectory(ChapterManager.getInstance()
                    .sortChapters(result.getBookChapter().getChapterList(), bookId, result.getBookChapter().getBookName(),
                            result.getBookChapter().getEndState(), result.getBookChapter().getLatestChapterName()));
            // Called after onDirectory, so the view already has the sorted chapter list when it
            // handles the download choices.
            getView().onDownload(downloadPay, downloadFree);
        }
    }

    private void onDirectoryLoadError(Throwable e) throws Throwable {
        getView().onDirectoryError(e);
    }

    public void loadChargeList() {
        getModel()
                .getChargeList()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ChargeResult>() {
                    @Override
                    public void accept(ChargeResult result) throws Throwable {
                        if (result != null && result.getGearInfoList() != null) {
                            getView().onChargeList(result.getGearInfoList());
                        }
                    }
                }, this::onChargeListLoadError);
    }

    /**
     * Shared by both download paths, including the RuntimeException that writeChapterFile throws,
     * so the user only sees the throwable's message.
     */
    private void onDownloadError(Throwable e) throws Throwable {
        getView().showMessage(e.getMessage());
    }

    private void onChargeListLoadError(Throwable e) throws Throwable {
        getView().onChargeListError(e);
    }

    /**
     * The onlyBalance flag reaches showDiscount's isFirst parameter and ends up as the third
     * argument of onDiscount.
     */
    public void loadDiscount(String bookId, boolean showDialog, boolean onlyBalance) {
        getModel().getDiscount(bookId)
                .compose(bindToLifecycle())
                .subscribe(result -> showDiscount(showDialog, onlyBalance, result), this::onDiscountLoadError);
    }

    private void showDiscount(boolean showDialog, boolean isFirst, DiscountResult result) throws Throwable {
        // A null result or missing account info is dropped, and onDiscountError is not called.
        if (result != null && result.getAccountInfo() != null) {
            getView().onDiscount(result.getAccountInfo(), showDialog, isFirst);
        }
    }

    private void onDiscountLoadError(Throwable e) throws Throwable {
        getView().onDiscountError(e);
    }
}
