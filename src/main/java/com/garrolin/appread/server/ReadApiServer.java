/*
 * Builds the reader's server calls as RxJava Observables on the ServerApi base, through one
 * process-wide instance from get(). Each public call follows one path: the request object is
 * wrapped with Observable.just, a private adapter copies its fields into a JSONObject under the
 * key names the server expects, formatParams() from the base converts that object into what the
 * ReadApi method accepts, flatMap invokes that method on mApi, and applyScheduler() is composed
 * last. The adapter and the mApi call run when the chain is subscribed, not when the public method
 * is called.
 */
package com.garrolin.appread.server;

import com.garrolin.appread.server.entity.ChapterStart;
import com.garrolin.appread.server.entity.ReadStart;
import com.garrolin.appread.server.entity.reading.ParaComment;
import com.garrolin.appread.server.entity.reading.Voice;
import com.garrolin.appread.server.entity.result.AutoPurchaseResult;
import com.garrolin.appread.server.entity.result.GiftResult;
import com.garrolin.appread.server.entity.result.NovelFansResult;
import com.garrolin.appread.server.entity.result.NovelResult;
import com.garrolin.appread.server.entity.result.RankMineResult;
import com.garrolin.appread.server.entity.result.RecBookResult;
import com.garrolin.appread.server.entity.result.SegmentNumResult;
import com.garrolin.appread.server.entity.result.SegmentsResult;
import com.garrolin.appread.server.request.AddSegmentRequest;
import com.garrolin.appread.server.request.BuyFullRequest;
import com.garrolin.appread.server.request.BuyRequest;
import com.garrolin.appread.server.request.CaptureRequest;
import com.garrolin.appread.server.request.ChapterEndRequest;
import com.garrolin.appread.server.request.ChapterStartRequest;
import com.garrolin.appread.server.request.CustomBuyRequest;
import com.garrolin.appread.server.request.FansMineRequest;
import com.garrolin.appread.server.request.NovelAutoRequest;
import com.garrolin.appread.server.request.NovelFansRequest;
import com.garrolin.appread.server.request.ParaCommentRequest;
import com.garrolin.appread.server.request.ReadEndRequest;
import com.garrolin.appread.server.request.ReadRequest;
import com.garrolin.appread.server.request.ReadStartRequest;
import com.garrolin.appread.server.request.ReportCommentRequest;
import com.garrolin.appread.server.request.SegmentListRequest;
import com.garrolin.appread.server.request.SegmentNumRequest;
import com.garrolin.appread.server.request.SegmentThumbRequest;
import com.garrolin.appread.server.request.VoteRequest;
import com.garrolin.libservice.server.entity.community.CommentResult;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.NovelFrame;
import com.garrolin.libservice.server.entity.read.result.AutoResult;
import com.garrolin.libservice.server.entity.read.result.ChapterResult;
import com.garrolin.libservice.server.impl.ServerApi;
import com.garrolin.libservice.server.impl.bean.CodeResult;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.garrolin.libservice.server.impl.bean.NullResult;
import com.garrolin.libservice.server.request.ChapterListRequest;
import com.garrolin.libservice.server.request.NovelRequest;
import com.garrolin.libservice.server.request.PageRequest;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import org.json.JSONObject;

public final class ReadApiServer extends ServerApi<ReadApi> {

    /**
     * volatile makes the instance written inside the synchronized block visible, fully
     * constructed, to threads that take the unlocked path in get().
     */
    private static volatile ReadApiServer instance;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check, made under the class lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static ReadApiServer get() {
        if(instance == null) {
            synchronized (ReadApiServer.class) {
                if(instance == null) {
                    instance= new ReadApiServer();
                }
            }
        }
        return instance;
    }

    @Override
    protected Class<ReadApi> createApi() {
        return ReadApi.class;
    }

    /**
     * Sends sort and paging settings with the book id; for example pageNo 2 and pageSize 20 become
     * {"sortType":…, "pageNo":2, "pageSize":20, "bookId":…}. JSONObject.put declares
     * JSONException; thrown inside this Function it reaches the subscriber as onError instead of
     * escaping getChapters.
     */
    private Function<ChapterListRequest, JSONObject> getChaptersAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("sortType", request.getSortType());
            params.put("pageNo", request.getPageNo());
            params.put("pageSize", request.getPageSize());
            params.put("bookId", request.getBookId());
            return params;
        };
    }

    /**
     * The order of the steps matters: the adapter must run first because formatParams takes the
     * JSONObject, flatMap comes after so mApi receives the formatted value, and applyScheduler is
     * composed last so the transformer receives the whole upstream chain, network call included.
     */
    public Observable<ChapterResult> getChapters(ChapterListRequest request) {
        return Observable.just(request)
                .map(getChaptersAdapter())
                .map(formatParams())
                .flatMap(mApi::getChapters)
                .compose(applyScheduler());
    }

    /**
     * Addresses one paragraph by bookId, chapterId and paragraphIndex, then pages through it with
     * pageNo and pageSize.
     */
    private Function<SegmentListRequest, JSONObject> getSegmentListAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("chapterId", request.getChapterId());
            params.put("paragraphIndex", request.getParagraphIndex());
            params.put("pageNo", request.getPageNo());
            params.put("pageSize", request.getPageSize());
            return params;
        };
    }

    /**
     * Emits whatever mApi.getSegmentList emits, typed as a ListResult of ParaComment.
     */
    public Observable<ListResult<ParaComment>> getSegmentList(SegmentListRequest request) {
        return Observable.just(request)
                .map(getSegmentListAdapter())
                .map(formatParams())
                .flatMap(mApi::getSegmentList)
                .compose(applyScheduler());
    }

    /**
     * The body holds only thumbType and resourceId; no other field in it changes between an add
     * and a delete.
     */
    private Function<SegmentThumbRequest, JSONObject> addOrDeleteThumbAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("thumbType", request.getThumbType());
            params.put("resourceId", request.getResourceId());
            return params;
        };
    }

    public Observable<NullResult> addOrDeleteThumb(SegmentThumbRequest request) {
        return Observable.just(request)
                .map(addOrDeleteThumbAdapter())
                .map(formatParams())
                .flatMap(mApi::addOrDeleteThumb)
                .compose(applyScheduler());
    }

    /**
     * Sends the reply text and the paragraph text together, with replyType and levelCode passed
     * through as the getters return them.
     */
    private Function<AddSegmentRequest, JSONObject> addSegmentAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("chapterId", request.getChapterId());
            params.put("paragraphIndex", request.getParagraphIndex());
            // If getReplyContent returns null, JSONObject.put removes the key, so the body then
            // has no replyContent entry at all rather than a null one.
            params.put("replyContent", request.getReplyContent());
            params.put("paragraphContent", request.getParagraphContent());
            params.put("replyType", request.getReplyType());
            params.put("levelCode", request.getLevelCode());
            return params;
        };
    }

    /**
     * Emits the CommentResult from mApi.addSegment.
     */
    public Observable<CommentResult> addSegment(AddSegmentRequest request) {
        return Observable.just(request)
                .map(addSegmentAdapter())
                .map(formatParams())
                .flatMap(mApi::addSegment)
                .compose(applyScheduler());
    }

    /**
     * The body is the comment id and nothing else.
     */
    private Function<ParaCommentRequest, JSONObject> deleteParagraphCommentAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("commentId", request.getCommentId());
            return params;
        };
    }

    public Observable<NullResult> deleteParagraphComment(ParaCommentRequest request) {
        return Observable.just(request)
                .map(deleteParagraphCommentAdapter())
                .map(formatParams())
                .flatMap(mApi::deleteParagraphComment)
                .compose(applyScheduler());
    }

    /**
     * commentId picks the comment and reportType is passed through unchanged; no check on
     * reportType is made here.
     */
    private Function<ReportCommentRequest, JSONObject> reportCommentAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("commentId", request.getCommentId());
            params.put("reportType", request.getReportType());
            return params;
        };
    }

    public Observable<NullResult> reportComment(ReportCommentRequest request) {
        return Observable.just(request)
                .map(reportCommentAdapter())
                .map(formatParams())
                .flatMap(mApi::reportComment)
                .compose(applyScheduler());
    }

    /**
     * Buys by a single productId and buyCount, with viewType and consumeType passed through; for
     * example productId P and buyCount 3 give {"viewType":…, "consumeType":…, "bookId":…,
     * "productId":"P", "buyCount":3}.
     */
    private Function<BuyRequest, JSONObject> buyChaptersAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("viewType", request.getViewType());
            params.put("consumeType", request.getConsumeType());
            params.put("bookId", request.getBookId());
            params.put("productId", request.getProductId());
            params.put("buyCount", request.getBuyCount());
            return params;
        };
    }

    public Observable<CodeResult> buyChapters(BuyRequest request) {
        return Observable.just(request)
                .map(buyChaptersAdapter())
                .map(formatParams())
                .flatMap(mApi::buyChapters)
                .compose(applyScheduler());
    }

    /**
     * Same as buyChaptersAdapter except that productIds replaces the single productId and isCustom
     * is added.
     */
    private Function<CustomBuyRequest, JSONObject> buyCustomChaptersAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("viewType", request.getViewType());
            params.put("consumeType", request.getConsumeType());
            params.put("bookId", request.getBookId());
            params.put("buyCount", request.getBuyCount());
            params.put("isCustom", request.getIsCustom());
            params.put("productIds", request.getProductIds());
            return params;
        };
    }

    public Observable<CodeResult> buyCustomChapters(CustomBuyRequest request) {
        return Observable.just(request)
                .map(buyCustomChaptersAdapter())
                .map(formatParams())
                .flatMap(mApi::buyCustomChapters)
                .compose(applyScheduler());
    }

    /**
     * Has no productId or buyCount; the book id, the isAllUnpaid flag and the two type fields make
     * up the whole body.
     */
    private Function<BuyFullRequest, JSONObject> buyFullAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("viewType", request.getViewType());
            params.put("consumeType", request.getConsumeType());
            params.put("bookId", request.getBookId());
            params.put("isAllUnpaid", request.getIsAllUnpaid());
            return params;
        };
    }

    public Observable<CodeResult> buyFull(BuyFullRequest request) {
        return Observable.just(request)
                .map(buyFullAdapter())
                .map(formatParams())
                .flatMap(mApi::buyFull)
                .compose(applyScheduler());
    }

    /**
     * Has no request object, so an empty JSONObject is created at call time and still passed
     * through formatParams, giving it the same formatting step as every other call.
     */
    public Observable<GiftResult> getGift() {
        JSONObject params = new JSONObject();
        return Observable.just(params)
                .map(formatParams())
                .flatMap(mApi::getGift)
                .compose(applyScheduler());
    }

    /**
     * bookId and readId are sent with endChapter and endChapterName, and chapterCount and
     * advertList are passed through as the getters return them.
     */
    private Function<ReadEndRequest, JSONObject> readEndAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("readId", request.getReadId());
            params.put("endChapter", request.getEndChapter());
            params.put("endChapterName", request.getEndChapterName());
            params.put("chapterCount", request.getChapterCount());
            params.put("advertList", request.getAdvertList());
            return params;
        };
    }

    public Observable<NullResult> readEnd(ReadEndRequest request) {
        return Observable.just(request)
                .map(readEndAdapter())
                .map(formatParams())
                .flatMap(mApi::readEnd)
                .compose(applyScheduler());
    }

    /**
     * Keyed by readChapterId instead of book or chapter ids; the flags and readTimes are copied
     * unchanged.
     */
    private Function<ChapterEndRequest, JSONObject> chapterEndAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("readChapterId", request.getReadChapterId());
            params.put("isFee", request.getIsFee());
            params.put("isBuy", request.getIsBuy());
            params.put("isBookMember", request.getIsBookMember());
            params.put("isUserMember", request.getIsUserMember());
            params.put("readTimes", request.getReadTimes());
            params.put("isListen", request.getIsListen());
            return params;
        };
    }

    public Observable<NullResult> chapterEnd(ChapterEndRequest request) {
        return Observable.just(request)
                .map(chapterEndAdapter())
                .map(formatParams())
                .flatMap(mApi::chapterEnd)
                .compose(applyScheduler());
    }

    /**
     * Sends no readId, while readEndAdapter and chapterStartAdapter both send one.
     */
    private Function<ReadStartRequest, JSONObject> readStartAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("bookName", request.getBookName());
            params.put("startChapter", request.getStartChapter());
            params.put("startChapterName", request.getStartChapterName());
            return params;
        };
    }

    /**
     * Emits the ReadStart from mApi.readStart.
     */
    public Observable<ReadStart> readStart(ReadStartRequest request) {
        return Observable.just(request)
                .map(readStartAdapter())
                .map(formatParams())
                .flatMap(mApi::readStart)
                .compose(applyScheduler());
    }

    /**
     * Sends readId with the book and chapter ids and names, plus isFee and isBuy.
     */
    private Function<ChapterStartRequest, JSONObject> chapterStartAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("readId", request.getReadId());
            params.put("bookId", request.getBookId());
            params.put("chapterId", request.getChapterId());
            params.put("bookName", request.getBookName());
            params.put("chapterName", request.getChapterName());
            params.put("isFee", request.getIsFee());
            params.put("isBuy", request.getIsBuy());
            return params;
        };
    }

    public Observable<ChapterStart> chapterStart(ChapterStartRequest request) {
        return Observable.just(request)
                .map(chapterStartAdapter())
                .map(formatParams())
                .flatMap(mApi::chapterStart)
                .compose(applyScheduler());
    }

    /**
     * Sends cmUserId and the content text along with the book and chapter ids and names and the
     * isBuy and isFee flags.
     */
    private Function<CaptureRequest, JSONObject> captureAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("cmUserId", request.getCmUserId());
            params.put("bookId", request.getBookId());
            params.put("chapterId", request.getChapterId());
            params.put("chapterName", request.getChapterName());
            params.put("content", request.getContent());
            params.put("isBuy", request.getIsBuy());
            params.put("isFee", request.getIsFee());
            params.put("bookName", request.getBookName());
            return params;
        };
    }

    public Observable<NullResult> capture(CaptureRequest request) {
        return Observable.just(request)
                .map(captureAdapter())
                .map(formatParams())
                .flatMap(mApi::capture)
                .compose(applyScheduler());
    }

    /**
     * Builds the same two keys as getSegmentsAdapter; the two calls differ only in the ReadApi
     * method and the result type.
     */
    private Function<SegmentNumRequest, JSONObject> getNewSegmentsAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("chapterId", request.getChapterId());
            return params;
        };
    }

    /**
     * Emits a single SegmentsResult, whereas getSegments emits a ListResult of SegmentNumResult
     * for the same request.
     */
    public Observable<SegmentsResult> getNewSegments(SegmentNumRequest request) {
        return Observable.just(request)
                .map(getNewSegmentsAdapter())
                .map(formatParams())
                .flatMap(mApi::getNewSegments)
                .compose(applyScheduler());
    }

    /**
     * Kept as its own function even though its body equals getNewSegmentsAdapter, so changing one
     * endpoint's keys does not touch the other.
     */
    private Function<SegmentNumRequest, JSONObject> getSegmentsAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("chapterId", request.getChapterId());
            return params;
        };
    }

    public Observable<ListResult<SegmentNumResult>> getSegments(SegmentNumRequest request) {
        return Observable.just(request)
                .map(getSegmentsAdapter())
                .map(formatParams())
                .flatMap(mApi::getSegments)
                .compose(applyScheduler());
    }

    /**
     * switchType and resourceId are sent with isOpen, which carries the on or off value as the
     * getter returns it.
     */
    private Function<NovelAutoRequest, JSONObject> setAutoSubscribeAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("switchType", request.getSwitchType());
            params.put("resourceId", request.getResourceId());
            params.put("isOpen", request.getIsOpen());
            return params;
        };
    }

    public Observable<NullResult> setAutoSubscribe(NovelAutoRequest request) {
        return Observable.just(request)
                .map(setAutoSubscribeAdapter())
                .map(formatParams())
                .flatMap(mApi::setAutoSubscribe)
                .compose(applyScheduler());
    }

    /**
     * Uses getShortageAdapter, declared further down with the other NovelRequest adapters; like
     * them it sends only bookId and bookType.
     */
    public Observable<ListResult<NovelFrame>> getShortage(NovelRequest request) {
        return Observable.just(request)
                .map(getShortageAdapter())
                .map(formatParams())
                .flatMap(mApi::getShortage)
                .compose(applyScheduler());
    }

    /**
     * Same empty-body path as getGift; the result is a ListResult of Voice.
     */
    public Observable<ListResult<Voice>> getVoice() {
        JSONObject params = new JSONObject();
        return Observable.just(params)
                .map(formatParams())
                .flatMap(mApi::getVoice)
                .compose(applyScheduler());
    }

    /**
     * Pages within one book by pageNo and pageSize, with countType passed through.
     */
    private Function<NovelFansRequest, JSONObject> fansResultAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("countType", request.getCountType());
            params.put("pageNo", request.getPageNo());
            params.put("pageSize", request.getPageSize());
            return params;
        };
    }

    public Observable<NovelFansResult> fansResult(NovelFansRequest request) {
        return Observable.just(request)
                .map(fansResultAdapter())
                .map(formatParams())
                .flatMap(mApi::fansResult)
                .compose(applyScheduler());
    }

    /**
     * Only paging fields are sent, with no book id.
     */
    private Function<PageRequest, JSONObject> autoListAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("pageNo", request.getPageNo());
            params.put("pageSize", request.getPageSize());
            return params;
        };
    }

    /**
     * Emits the AutoPurchaseResult from mApi.autoList.
     */
    public Observable<AutoPurchaseResult> autoList(PageRequest request) {
        return Observable.just(request)
                .map(autoListAdapter())
                .map(formatParams())
                .flatMap(mApi::autoList)
                .compose(applyScheduler());
    }

    /**
     * Sends only bookId and bookType, the same keys that judgeAutoAdapter, getNovelDetailAdapter
     * and getRecBookAdapter send.
     */
    private Function<NovelRequest, JSONObject> getShortageAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("bookType", request.getBookType());
            return params;
        };
    }

    /**
     * Same body as getShortageAdapter; each NovelRequest call has its own function so one
     * endpoint's keys can change without affecting the others.
     */
    private Function<NovelRequest, JSONObject> judgeAutoAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("bookType", request.getBookType());
            return params;
        };
    }

    /**
     * Emits the AutoResult from mApi.judgeAuto.
     */
    public Observable<AutoResult> judgeAuto(NovelRequest request) {
        return Observable.just(request)
                .map(judgeAutoAdapter())
                .map(formatParams())
                .flatMap(mApi::judgeAuto)
                .compose(applyScheduler());
    }

    /**
     * ticketType and ticketCount go with bookId; no range check is made here, so a zero or
     * negative count reaches formatParams as given.
     */
    private Function<VoteRequest, JSONObject> voteAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("ticketType", request.getTicketType());
            params.put("ticketCount", request.getTicketCount());
            params.put("bookId", request.getBookId());
            return params;
        };
    }

    public Observable<NullResult> vote(VoteRequest request) {
        return Observable.just(request)
                .map(voteAdapter())
                .map(formatParams())
                .flatMap(mApi::vote)
                .compose(applyScheduler());
    }

    /**
     * Same bookId and countType as fansResultAdapter but without the paging fields.
     */
    private Function<FansMineRequest, JSONObject> fansMineAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("countType", request.getCountType());
            return params;
        };
    }

    /**
     * Emits the RankMineResult from mApi.fansMine.
     */
    public Observable<RankMineResult> fansMine(FansMineRequest request) {
        return Observable.just(request)
                .map(fansMineAdapter())
                .map(formatParams())
                .flatMap(mApi::fansMine)
                .compose(applyScheduler());
    }

    /**
     * Only the book and chapter ids are sent; the chapter comes back as a Chapter.
     */
    private Function<ReadRequest, JSONObject> getContentAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("chapterId", request.getChapterId());
            return params;
        };
    }

    public Observable<Chapter> getContent(ReadRequest request) {
        return Observable.just(request)
                .map(getContentAdapter())
                .map(formatParams())
                .flatMap(mApi::getContent)
                .compose(applyScheduler());
    }

    /**
     * Same bookId and bookType keys as the other NovelRequest adapters.
     */
    private Function<NovelRequest, JSONObject> getNovelDetailAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("bookType", request.getBookType());
            return params;
        };
    }

    public Observable<NovelResult> getNovelDetail(NovelRequest request) {
        return Observable.just(request)
                .map(getNovelDetailAdapter())
                .map(formatParams())
                .flatMap(mApi::getNovelDetail)
                .compose(applyScheduler());
    }

    /**
     * Same bookId and bookType keys again; only the ReadApi method and result type differ.
     */
    private Function<NovelRequest, JSONObject> getRecBookAdapter() {
        return request -> {
            JSONObject params = new JSONObject();
            params.put("bookId", request.getBookId());
            params.put("bookType", request.getBookType());
            return params;
        };
    }

    /**
     * Emits the RecBookResult from mApi.getRecBook.
     */
    public Observable<RecBookResult> getRecBook(NovelRequest request) {
        return Observable.just(request)
                .map(getRecBookAdapter())
                .map(formatParams())
                .flatMap(mApi::getRecBook)
                .compose(applyScheduler());
    }
}
