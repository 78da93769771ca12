/*
 * Drives a book's detail and reading view: each public request method starts one
 * NovelContract.IModel call, subscribes through bindToLifecycle and forwards the outcome to an
 * IView callback, while several errors end in empty handlers. A non-empty chapter list is handed
 * to ChapterLoadTask on a single background thread rather than processed in the subscriber.
 * Downloaded chapter text is written to local files, either at the getCacheFile path or at the
 * versioned path from ChapterFileUtil.getChapterFile, and image lists decrypted from chapter
 * content are queued with DownloadManager. Both purchase paths share the same "102" handling
 * before reporting success.
 */
package com.garrolin.appread.ui.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.util.IOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.appread.ui.contract.NovelContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libbase.util.gson.GsonHelper;
import com.garrolin.libservice.helper.manager.DownloadManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.MangaPage;
import com.garrolin.libservice.server.entity.read.ReadRecord;
import com.garrolin.libservice.server.entity.read.result.ChapterResult;
import com.garrolin.libservice.server.impl.bean.CodeResult;
import com.garrolin.libservice.server.impl.bean.NullResult;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import app.read.model.NovelModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import storage.StoragePaths;

import crypto.ParamEncryptor;

public class NovelPresenter extends BasePresenter<NovelContract.IView, NovelContract.IModel> {

    public NovelPresenter(NovelContract.IView view) {
        this(view, new NovelModel());
    }

    public NovelPresenter(NovelContract.IView view, NovelContract.IModel model) {
        super(view, model);
    }

    /**
     * Success calls onShellSucc without reading the model's result; failures reach onShellError
     * with the throwable.
     */
    public void addToShelf(String bookId) {
        getModel().addShell(bookId)
                .compose(bindToLifecycle())
                .subscribe(nullResult -> getView().onShellSucc(),
                        throwable -> handleShellError(throwable));
    }

    private void handleShellError(Throwable throwable) throws Throwable {
        getView().onShellError(throwable);
    }

    /**
     * Both the success and the error handler do nothing, so the view never learns the outcome of
     * this report.
     */
    public void reportBookClick(String bookId, String chapterId) {
        getModel().bookClick(bookId, chapterId)
                .compose(bindToLifecycle())
                .subscribe(nullResult -> {
                        }
                        ,
                        throwable -> ignoreBookClickError(throwable));
    }

    private static void ignoreBookClickError(Throwable throwable) throws Throwable {
    }

    /**
     * buyCount is sent to the model as a string. cmBookId fills handleBuyResult's bookId parameter
     * and bookId fills its chapterId parameter, so on "102" the charge screen gets cmBookId, and
     * on success onBuySucc receives bookId.
     */
    public void buyChapters2(String cmBookId, String chapterId, int buyCount, String bookId) {
        getModel().buyChapters(cmBookId, chapterId, String.valueOf(buyCount))
                .compose(bindToLifecycle())
                .subscribe(codeResult -> handleBuyResult(cmBookId, bookId, codeResult),
                        throwable -> handleBuyError(throwable));
    }

    private void handleBuyResult(String bookId, String chapterId, CodeResult codeResult) throws Throwable {
        // Only the code "102" stops the flow: it shows the toast, opens the /user/charge route
        // with from, viewType and bookId extras, and returns before onBuySucc. An empty or null
        // code, or any other value, is reported as success.
        if (!TextUtils.isEmpty(codeResult.getCode())) {
            if (TextUtils.equals(codeResult.getCode(), "102")) {
                ToastUtils.showShort("账户余额不足");
                ARouter.getInstance()
                        .build("/user/charge")
                        .withString("from", "批量购买弹框")
                        .withString("viewType", "4")
                        .withString("bookId", bookId)
                        .navigation();
                return;
            }
        }
        getView().onBuySucc(chapterId);
    }

    private void handleBuyError(Throwable throwable) throws Throwable {
        getView().onBuyError(throwable);
    }

    /**
     * Only bookId goes to the model; chapterId is carried along so onBuySucc receives the
     * chapterId the caller passed in.
     */
    public void buyFullBook(String bookId, String chapterId) {
        getModel().buyFull(bookId)
                .compose(bindToLifecycle())
                .subscribe(codeResult -> handleFullBuyResult(bookId, chapterId, codeResult),
                        throwable -> handleFullBuyError(throwable));
    }

    private void handleFullBuyResult(String bookId, String chapterId, CodeResult codeResult) throws Throwable {
        // Same rule as handleBuyResult: "102" opens /user/charge with the same extras and skips
        // onBuySucc, and any other code counts as success.
        if (!TextUtils.isEmpty(codeResult.getCode())) {
            if (TextUtils.equals(codeResult.getCode(), "102")) {
                ToastUtils.showShort("账户余额不足");
                ARouter.getInstance()
                        .build("/user/charge")
                        .withString("from", "批量购买弹框")
                        .withString("viewType", "4")
                        .withString("bookId", bookId)
                        .navigation();
                return;
            }

        }
        getView().onBuySucc(chapterId);
    }

    private void handleFullBuyError(Throwable throwable) throws Throwable {
        getView().onBuyError(throwable);
    }

    /**
     * payByWx picks the channel code sent to the model, "3001" when true and "4001" otherwise, and
     * the same flag is handed back to the view along with the recharge data.
     */
    public void createOrder2(String payment, String rechargeId, String bookId, boolean payByWx) {
        getModel().createOrder(payment, rechargeId, bookId, payByWx ? "3001" : "4001")
                .compose(bindToLifecycle())
                .subscribe(paymentResult -> {
                    // The view hears of the order only when rechargeVo is present; a null result,
                    // a missing rechargeVo or an error leaves it without any callback.
                    if (paymentResult != null && paymentResult.getRechargeVo() != null) {
                        getView().onCreate(paymentResult.getRechargeVo(), payByWx);
                    }
                }, throwable -> ignoreCreateOrderError(throwable));
    }

    private static void ignoreCreateOrderError(Throwable throwable) throws Throwable {
    }

    // 下载章节内容
    public void downloadChapterContent(String chapterIds,String bookId,boolean isMe){
        // chapterIds goes to the model as one string, so a single response can carry several
        // chapters, which are handled in list order.
        getModel().download(chapterIds,bookId)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if(result!=null&& result.getContents()!=null){
                        List<Chapter> list=result.getContents();
                        if(!list.isEmpty()){
                            for (int i = 0; i < list.size(); i++) {
                                Chapter chapter=list.get(i);
                                // Chapters with empty content are skipped entirely. The content is
                                // written exactly as received, before decryption, to the
                                // getCacheFile path, and isMe decides whether that path carries
                                // the user id.
                                if(!TextUtils.isEmpty(chapter.getContent())){
                                    writeCacheFile(bookId,String.valueOf(chapter.getChapterId()),chapter.getContent(),isMe,false);
                                    // Only decrypted text containing "[" is parsed as a
                                    // MangaPage list. Each page URL is queued with DownloadManager
                                    // under this book and chapter id.
                                    String decodeImages=ParamEncryptor.decrypt(chapter.getContent(), ServerConfig.get().getKey());
                                    if(!TextUtils.isEmpty(decodeImages)&&decodeImages.contains("[")){
                                        List<MangaPage> list1=GsonHelper.fromJsonList(decodeImages, MangaPage.class);
                                        if(list1!=null&&list1.size()>0){
                                            for (int j = 0; j < list1.size(); j++) {
                                                // Each page goes to DownloadManager under the name
                                                // from getFileNameFromUrl, which is empty for URLs
                                                // outside the expected image host.
                                                DownloadManager.getInstance().downloadChapter(list1.get(j).getUrl(),bookId,chapter.getChapterId(),getFileNameFromUrl(list1.get(j).getUrl()));
                                            }
                                        }
                                    }
                                }
                            }
                            // Shown once per response after the loop, even if no chapter in it had
                            // content; a null or empty contents list shows nothing.
                            getView().showMessage("正在下载");
                        }
                    }
                }, throwable -> ignoreDownloadTextError(throwable));
    }

    // 下载漫画/小说章节内容【批量】
    private void downloadChapter(String chapterIds,String bookId,boolean isVip,boolean is,long delay){
        getModel().download(chapterIds,bookId)
                .compose(bindToLifecycle())
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribe(result -> {
                    if(result!=null&& result.getContents()!=null){
                        List<Chapter> list=result.getContents();
                        if(!list.isEmpty()){
                            for (int i = 0; i < list.size(); i++) {
                                Chapter chapter=list.get(i);
                                // Every chapter with text is written with its version.
                                writeChapterFile(bookId,String.valueOf(chapter.getChapterId()),chapter.getContent(),chapter.getVersion(),isVip,false);
                                if(is){
                                    if(i==list.size()-1){
                                        getView().showMessage("下载成功！");
                                        getView().onDownload();
                                    }
                                }
                            }
                        }else{
                            getView().onDownload();
                        }
                    }
                }, throwable -> ignoreDownloadError(throwable));

    }

    private static void ignoreDownloadError(Throwable throwable) throws Throwable {
    }

    private static void ignoreDownloadTextError(Throwable throwable) throws Throwable {
    }

    /**
     * isLock does not affect the path. For bookId "12" and chapter "345" the file is MANGA_DIR +
     * "12/345.acg". With isMe it is "12/345_<cmUserId>.acg", which gives each user a separate
     * copy.
     */
    public static File getCacheFile(String bookId,String chapter,boolean isMe,boolean isLock){
        File file;
        if(isMe){
            file= ChapterFileUtil.getFile(StoragePaths.MANGA_DIR+bookId+File.separator+chapter+"_"+UserManager.getInstance().getCmUserId()+".acg");
        }else{
            file= ChapterFileUtil.getFile(StoragePaths.MANGA_DIR+bookId+File.separator+chapter+".acg");
        }
        return file;
    }

    /**
     * Keeps the text after the last slash, but only for URLs containing the fixed image-host
     * prefix: such a URL ending in "/ab/c12.jpg" gives "c12.jpg", and one ending in a slash gives
     * "". A null, empty or other URL also gives "".
     */
    private String getFileNameFromUrl(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url)&&url.contains("https://img.reader.example/files/")) {
            int lastSlashIndex = url.lastIndexOf("/"); // 找到最后一个 / 的位置
            try {
                fileName = url.substring(lastSlashIndex + 1); // 提取文件名部分
            }catch (Exception e){
                return "";
            }

        }
        return fileName;
    }


    /**
     * FileWriter replaces any existing file at the getCacheFile path instead of appending, so a
     * repeated download overwrites the earlier copy. isLock is forwarded but does not change the
     * path. On an IOException, whatever was written stays on disk, unlike writeChapterFile, which
     * deletes the file.
     */
    public void writeCacheFile(String bookId,String chapter,String content,boolean isMe,boolean isLock){
        File cacheFile = getCacheFile(bookId,chapter,isMe,isLock);
        BufferedWriter bufferedWriter=null;
        try {
            FileWriter fileWriter = new FileWriter(cacheFile);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(content);
            bufferedWriter.flush();
        }catch (IOException e){
            // write failures are ignored; the writer is closed below
        }finally {
            IOUtils.close(bufferedWriter);
        }
    }



    public void loadCircleBlogs(String bookId) {
        // bookId is the only variable argument; the four numbers are constants. result.getData()
        // is passed straight to onListResult, and failures call onListError without the throwable.
        getModel().getBlog(bookId, 1, 1, 3, 3)
                .compose(bindToLifecycle())
                .subscribe(result -> getView().onListResult(result.getData()), throwable -> handleListError(throwable));
    }

    private void handleListError(Throwable throwable) throws Throwable {
        getView().onListError();
    }

    public void loadBookDetail(String bookId) {
        // onDetailSucc fires only when the result carries a book; a null result or book produces
        // no callback, while errors go to onDetailError.
        getModel().getBookDetail(bookId)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                            if (result != null && result.getBook() != null) {
                                getView().onDetailSucc(result.getBook());
                            }
                        }, throwable -> handleDetailError(throwable)
                );
    }

    private void handleDetailError(Throwable throwable) throws Throwable {
        getView().onDetailError(throwable);
    }

    @SuppressLint("checkResult")
    public void loadChapters(String bookId, boolean isAllDown, ReadRecord readRecord) {
        // The model result goes to handleChapterResult, which chooses between ChapterLoadTask and
        // onChaptersEmpty; isAllDown and readRecord are only carried along for that task.
        getModel().getChapters(bookId)
                .compose(bindToLifecycle())
                .subscribe(result -> handleChapterResult(bookId, readRecord, isAllDown, result),
                        throwable -> handleChaptersError(throwable));
    }

    private void handleChapterResult(String bookId, ReadRecord readRecord, boolean isAllDown, ChapterResult result) throws Throwable {
        // A null result or a null bookChapter returns with no view callback at all, so the view
        // hears neither onChapters nor onChaptersEmpty.
        if (result == null || result.getBookChapter() == null)
            return;
        if (result.getBookChapter().getChapterList() != null && !result.getBookChapter().getChapterList().isEmpty()) {
            // executeBySingle runs tasks on ThreadUtils' single-thread pool, so if loadChapters is
            // called again, the next list is processed only after the previous task finishes.
            ThreadUtils.executeBySingle(new ChapterLoadTask(this,result,bookId,readRecord,isAllDown));
        } else {
            // Both a null and an empty chapter list end here.
            getView().onChaptersEmpty();
        }
    }

    private void handleChaptersError(Throwable throwable) throws Throwable {
        getView().onChaptersError(throwable);
    }

    public void loadChargeList() {
        getModel().getChargeList()
                .compose(bindToLifecycle())
                .subscribe(chargeResult -> {
                    // Only a result with a gear list reaches onChargeList; null results and errors
                    // are dropped with no callback.
                    if (chargeResult != null && chargeResult.getGearInfoList() != null) {
                        getView().onChargeList(chargeResult.getGearInfoList());
                    }
                }, throwable -> ignoreChargeListError(throwable));
    }

    private static void ignoreChargeListError(Throwable throwable) throws Throwable {
    }

    public void loadFans(String bookId) {
        // A missing fan list is ignored silently, but a request error calls onFansError without
        // the throwable.
        getModel().getFans(bookId)
                .compose(bindToLifecycle())
                .subscribe(novelFansResult -> {
                    if (novelFansResult != null && novelFansResult.getFansRankList() != null) {
                        getView().onFansList(novelFansResult.getFansRankList());
                    }
                }, throwable -> handleFansError(throwable));
    }

    private void handleFansError(Throwable throwable) throws Throwable {
        getView().onFansError();
    }

    public void loadRecommendBooks(String bookId, boolean slice) {
        // slice goes to the model unchanged, and loadDefaultRecommendBooks calls this with false.
        // Errors are dropped.
        getModel().getRec(bookId, slice)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getRecommendBookList() != null) {
                        getView().onRecBooks(result.getRecommendBookList());
                    }
                }, throwable -> ignoreRecBooksError(throwable));
    }

    public void loadDefaultRecommendBooks(String bookId) {
        loadRecommendBooks(bookId, false);
    }

    private static void ignoreRecBooksError(Throwable throwable) throws Throwable {
    }

    public void loadShortage(String bookId) {
        // Only non-null data reaches onShortage; errors and null results give the view no
        // callback.
        getModel().getShortage(bookId)
                .compose(bindToLifecycle())
                .subscribe(novelFrameListResult -> {
                    if (novelFrameListResult != null && novelFrameListResult.getData() != null) {
                        getView().onShortage(novelFrameListResult.getData());
                    }
                }, throwable -> ignoreShortageError(throwable));
    }

    private static void ignoreShortageError(Throwable throwable) throws Throwable {
    }

    public void likeComment(int id, int position, boolean isLike) {
        // isLike is not sent to the model, which receives id and the constant 1. isLike and
        // position only travel back to the view, and both callbacks hand the id over as a string.
        getModel().likeComment(id, 1)
                .compose(bindToLifecycle())
                .subscribe(nullResult -> handleLikeSuccess(position, id, isLike, nullResult),
                        throwable -> handleLikeError(id, throwable));
    }

    private void handleLikeSuccess(int position, int id, boolean isLike, NullResult nullResult) throws Throwable {
        getView().onLikeSucc(position, String.valueOf(id), isLike);
    }

    private void handleLikeError(int id, Throwable throwable) throws Throwable {
        getView().onLikeError(String.valueOf(id));
    }

    public void reportNovel(int bookId, int type) {
        // Success shows a fixed message; failure shows the throwable's own message, which can be
        // null.
        getModel().reportNovel(bookId, type)
                .compose(bindToLifecycle())
                .subscribe(nullResult -> getView().showMessage("举报成功"),
                        throwable -> handleReportError(throwable));
    }

    private void handleReportError(Throwable throwable) throws Throwable {
        getView().showMessage(throwable.getMessage());
    }

    /**
     * A null content returns before any file is opened, so no empty file is created. The path
     * comes from ChapterFileUtil.getChapterFile with the chapter version, the file is overwritten
     * rather than appended, and on an IOException it is deleted so a partly written chapter does
     * not remain.
     */
    public void writeChapterFile(String bookId,String chapter,String content,int version,boolean isMe,boolean isLock){
        if (content == null) return;
        File file = ChapterFileUtil.getChapterFile(bookId,chapter,version,isMe,isLock);
        BufferedWriter writer=null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(content);
            writer.flush();
        } catch (IOException e) {
            // write failures are ignored; the writer is closed below
            file.delete();
        } finally {
            IOUtils.close(writer);
        }
    }

    public void sharePost(int id, int position) {
        // Only the id is sent to the model; position is returned to onShareSucc on success.
        // Failures show the throwable's message.
        getModel().share(id)
                .compose(bindToLifecycle())
                .subscribe(nullResult -> handleShareSuccess(position, nullResult),
                        throwable -> handleShareError(throwable));
    }

    private void handleShareSuccess(int position, NullResult nullResult) throws Throwable {
        getView().onShareSucc(position);
    }

    private void handleShareError(Throwable throwable) throws Throwable {
        getView().showMessage(throwable.getMessage());
    }
}
