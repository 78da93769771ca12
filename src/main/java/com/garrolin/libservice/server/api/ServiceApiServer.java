/*
 * Wraps a remote service interface (ServiceApi) in a process-wide singleton that turns request
 * objects into reactive calls. Each public method starts a one-item Observable, either from a
 * request object passed through a private adapter that copies its getters into a JSONObject under
 * fixed keys, or from an empty JSONObject when it takes no arguments. The object then passes
 * through the inherited formatParams() step, is handed via flatMap to the same-named method on the
 * inherited mApi, and the result goes through the inherited applyScheduler() transformer. The
 * chain is cold: the adapter, formatting and remote call run only when a caller subscribes, and
 * once for each subscription.
 */
package com.garrolin.libservice.server.api;

import com.garrolin.libservice.server.entity.LoginActive;
import com.garrolin.libservice.server.entity.ad.StrategyResult;
import com.garrolin.libservice.server.entity.common.AdConfig;
import com.garrolin.libservice.server.entity.common.GlobalResult;
import com.garrolin.libservice.server.entity.common.result.AdShowResult;
import com.garrolin.libservice.server.entity.common.result.EnumListResult;
import com.garrolin.libservice.server.entity.common.result.PopAdResult;
import com.garrolin.libservice.server.entity.common.result.UpdateResult;
import com.garrolin.libservice.server.entity.community.Blog;
import com.garrolin.libservice.server.entity.community.Comment;
import com.garrolin.libservice.server.entity.community.CommentResult;
import com.garrolin.libservice.server.entity.home.ChannelResult;
import com.garrolin.libservice.server.entity.home.LibraryResult;
import com.garrolin.libservice.server.entity.home.PreferResult;
import com.garrolin.libservice.server.entity.home.SortParamResult;
import com.garrolin.libservice.server.entity.home.request.ChannelRequest;
import com.garrolin.libservice.server.entity.home.request.LibraryRequest;
import com.garrolin.libservice.server.entity.pay.ChargeResult;
import com.garrolin.libservice.server.entity.pay.MemberResult;
import com.garrolin.libservice.server.entity.read.result.BiliResult;
import com.garrolin.libservice.server.entity.read.result.ChapterResult;
import com.garrolin.libservice.server.entity.read.result.DiscountResult;
import com.garrolin.libservice.server.entity.read.result.DownloadResult;
import com.garrolin.libservice.server.entity.user.FreshResult;
import com.garrolin.libservice.server.entity.user.TaskReceive;
import com.garrolin.libservice.server.entity.user.result.AccountResult;
import com.garrolin.libservice.server.entity.user.result.LoginResult;
import com.garrolin.libservice.server.entity.user.result.PaymentResult;
import com.garrolin.libservice.server.entity.user.result.ThirdResult;
import com.garrolin.libservice.server.entity.user.result.UserResult;
import com.garrolin.libservice.server.impl.ServerApi;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.garrolin.libservice.server.impl.bean.NullResult;
import com.garrolin.libservice.server.request.AdRequest;
import com.garrolin.libservice.server.request.BindPhoneRequest;
import com.garrolin.libservice.server.request.BookClickRequest;
import com.garrolin.libservice.server.request.ChapterListRequest;
import com.garrolin.libservice.server.request.CircleBlogRequest;
import com.garrolin.libservice.server.request.CommentRequest;
import com.garrolin.libservice.server.request.CommentsRequest;
import com.garrolin.libservice.server.request.CreateOrderRequest;
import com.garrolin.libservice.server.request.DownloadRequest;
import com.garrolin.libservice.server.request.EditCollectionRequest;
import com.garrolin.libservice.server.request.ExposeRequest;
import com.garrolin.libservice.server.request.GearRequest;
import com.garrolin.libservice.server.request.GlobalRequest;
import com.garrolin.libservice.server.request.LoginPhoneRequest;
import com.garrolin.libservice.server.request.MemberRequest;
import com.garrolin.libservice.server.request.NovelRequest;
import com.garrolin.libservice.server.request.PhoneCodeRequest;
import com.garrolin.libservice.server.request.PopRequest;
import com.garrolin.libservice.server.request.QQRequest;
import com.garrolin.libservice.server.request.ReminderRequest;
import com.garrolin.libservice.server.request.ReplyListRequest;
import com.garrolin.libservice.server.request.ReplyRequest;
import com.garrolin.libservice.server.request.ReportRequest;
import com.garrolin.libservice.server.request.RewardRequest;
import com.garrolin.libservice.server.request.ShareRequest;
import com.garrolin.libservice.server.request.ShelfManageRequest;
import com.garrolin.libservice.server.request.SortParamsRequest;
import com.garrolin.libservice.server.request.TypePreferRequest;
import com.garrolin.libservice.server.request.VerifyRequest;
import com.garrolin.libservice.server.request.WXRequest;
import com.garrolin.libservice.server.result.ParamResult;
import com.garrolin.libservice.server.result.RewardResult;
import com.garrolin.libservice.server.result.ScheduleResult;
import com.garrolin.libservice.server.result.TaskResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import org.json.JSONObject;

/**
 * Binds the generic base to ServiceApi through createApi(); mApi, formatParams() and
 * applyScheduler() used below all come from that base.
 */
public final class ServiceApiServer extends ServerApi<ServiceApi> {

    /**
     * Volatile, so a thread that reads a non-null value through the unsynchronized first check in
     * get() sees a fully constructed object rather than a partly initialised one.
     */
    private volatile static ServiceApiServer instance;

    /**
     * Returns the shared instance, creating it lazily on first use by double-checked locking, so
     * concurrent first callers still end up with one object.
     */
    public static ServiceApiServer get() {
        // The lock-free fast path, taken by every call after the first successful creation.
        if (instance == null) {
            synchronized (ServiceApiServer.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited to enter the block.
                if (instance == null)
                    instance = new ServiceApiServer();
            }
        }
        return instance;
    }

    /**
     * Supplies the interface type the base class works with; the endpoint methods called through
     * mApi below are declared on ServiceApi.
     */
    @Override
    protected Class<ServiceApi> createApi() {
        return ServiceApi.class;
    }


    /**
     * Takes no arguments, so it starts from an empty JSONObject; any fields the request carries
     * are only what formatParams() adds.
     */
    public Observable<BiliResult> biliLink() {
        // mApi::biliLink binds the current value of mApi when this expression runs, i.e. when the
        // chain is built and not when it is subscribed, so a null mApi fails with
        // NullPointerException here.
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::biliLink)
                .compose(applyScheduler());
    }

    /**
     * Observable.just rejects a null item, so passing a null request throws NullPointerException
     * at this call instead of reaching a subscriber as an error.
     */
    public Observable<NullResult> bindPhone(BindPhoneRequest request) {
        // The adapter runs inside map, so an exception thrown by a getter or by JSONObject.put is
        // delivered to the subscriber's onError rather than thrown to the caller.
        return Observable.just(request)
                .map(bindPhoneAdapter())
                .map(formatParams())
                .flatMap(mApi::bindPhone)
                .compose(applyScheduler());
    }

    /**
     * Sends the keys "phone" and "phoneCode"; loginPhoneAdapter builds the same two keys, and the
     * two calls differ only in the mApi endpoint they reach.
     */
    private Function<BindPhoneRequest, JSONObject> bindPhoneAdapter() {
        return request -> {
            // A fresh JSONObject per emission, so separate subscriptions never share or accumulate
            // fields.
            JSONObject jsonObject = new JSONObject();
            // With org.json, putting a null value removes the key, so a request whose getter
            // returns null sends no such field at all rather than an explicit null.
            jsonObject.put("phone", request.getPhone());
            jsonObject.put("phoneCode", request.getPhoneCode());
            return jsonObject;
        };
    }

    /**
     * Runs through the same adapter, formatParams, flatMap and scheduler chain as bindPhone.
     */
    public Observable<NullResult> bookClick(BookClickRequest request) {
        return Observable.just(request)
                .map(bookClickAdapter())
                .map(formatParams())
                .flatMap(mApi::bookClick)
                .compose(applyScheduler());
    }

    /**
     * For a request whose getters return 3 and 42 the body becomes {"position":3,"bookId":42}; the
     * key strings are the wire names, so renaming one changes what the service receives.
     */
    private Function<BookClickRequest, JSONObject> bookClickAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("position", request.getPosition());
            jsonObject.put("bookId", request.getBookId());
            return jsonObject;
        };
    }

    /**
     * Same chain shape as the other request-taking methods, feeding the endpoint of the same name.
     */
    public Observable<NullResult> bookExpose(ExposeRequest request) {
        return Observable.just(request)
                .map(bookExposeAdapter())
                .map(formatParams())
                .flatMap(mApi::bookExpose)
                .compose(applyScheduler());
    }

    /**
     * Sends "bookIds" and "position".
     */
    private Function<ExposeRequest, JSONObject> bookExposeAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            // getBookIds() is passed to put as it stands; what text it becomes (a nested JSON
            // value or some other form) depends on its type and on how org.json handles that type.
            jsonObject.put("bookIds", request.getBookIds());
            jsonObject.put("position", request.getPosition());
            return jsonObject;
        };
    }

    /**
     * Returns the inherited scheduler-composed Observable carrying a ChargeResult.
     */
    public Observable<ChargeResult> chargeList(GearRequest request) {
        return Observable.just(request)
                .map(chargeListAdapter())
                .map(formatParams())
                .flatMap(mApi::chargeList)
                .compose(applyScheduler());
    }

    /**
     * Builds only the "gearType" key; chargeVipListAdapter builds the identical object, so the
     * only difference between the two calls is the mApi endpoint.
     */
    private Function<GearRequest, JSONObject> chargeListAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gearType", request.getGearType());
            return jsonObject;
        };
    }

    /**
     * Same pipeline, sending the combo id and pay channel from a MemberRequest.
     */
    public Observable<MemberResult> chargeMember(MemberRequest request) {
        return Observable.just(request)
                .map(chargeMemberAdapter())
                .map(formatParams())
                .flatMap(mApi::chargeMember)
                .compose(applyScheduler());
    }

    /**
     * Sends "comboId" and "payChannel".
     */
    private Function<MemberRequest, JSONObject> chargeMemberAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("comboId", request.getComboId());
            jsonObject.put("payChannel", request.getPayChannel());
            return jsonObject;
        };
    }

    /**
     * Identical in every step to chargeList apart from calling mApi::chargeVipList, so both return
     * ChargeResult from the same request shape.
     */
    public Observable<ChargeResult> chargeVipList(GearRequest request) {
        return Observable.just(request)
                .map(chargeVipListAdapter())
                .map(formatParams())
                .flatMap(mApi::chargeVipList)
                .compose(applyScheduler());
    }

    /**
     * Kept as a separate adapter even though its output matches chargeListAdapter, so either
     * endpoint's fields can change without touching the other.
     */
    private Function<GearRequest, JSONObject> chargeVipListAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gearType", request.getGearType());
            return jsonObject;
        };
    }

    /**
     * Shares ReminderRequest and the single "remindType" key with openReminder; only the endpoint
     * differs.
     */
    public Observable<NullResult> closeReminder(ReminderRequest request) {
        return Observable.just(request)
                .map(closeReminderAdapter())
                .map(formatParams())
                .flatMap(mApi::closeReminder)
                .compose(applyScheduler());
    }

    /**
     * Sends "remindType".
     */
    private Function<ReminderRequest, JSONObject> closeReminderAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("remindType", request.getRemindType());
            return jsonObject;
        };
    }

    /**
     * Posts the six fields of a CommentRequest and emits a CommentResult.
     */
    public Observable<CommentResult> comment(CommentRequest request) {
        return Observable.just(request)
                .map(commentAdapter())
                .map(formatParams())
                .flatMap(mApi::comment)
                .compose(applyScheduler());
    }

    /**
     * Copies six getters into six keys in a fixed order; insertion order has no effect on lookup,
     * and whether it survives into the serialized text depends on the JSONObject implementation.
     */
    private Function<CommentRequest, JSONObject> commentAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            // levelCode and parentId are sent side by side; the adapter does no checking of how
            // they relate, so any consistency between them is left to the caller and the service.
            jsonObject.put("levelCode", request.getLevelCode());
            jsonObject.put("parentId", request.getParentId());
            jsonObject.put("replyContent", request.getReplyContent());
            jsonObject.put("resourceUrl", request.getResourceUrl());
            jsonObject.put("resourceType", request.getResourceType());
            jsonObject.put("replyType", request.getReplyType());
            return jsonObject;
        };
    }

    /**
     * Emits a PaymentResult built from the order fields of a CreateOrderRequest.
     */
    public Observable<PaymentResult> createOrder(CreateOrderRequest request) {
        return Observable.just(request)
                .map(createOrderAdapter())
                .map(formatParams())
                .flatMap(mApi::createOrder)
                .compose(applyScheduler());
    }

    /**
     * Sends "bookId", "viewType", "gearId" and "payChannel".
     */
    private Function<CreateOrderRequest, JSONObject> createOrderAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bookId", request.getBookId());
            jsonObject.put("viewType", request.getViewType());
            jsonObject.put("gearId", request.getGearId());
            jsonObject.put("payChannel", request.getPayChannel());
            return jsonObject;
        };
    }

    /**
     * Uses ReplyRequest like likeComment; the two build the same body and differ only in the
     * endpoint called.
     */
    public Observable<NullResult> deleteComment(ReplyRequest request) {
        return Observable.just(request)
                .map(deleteCommentAdapter())
                .map(formatParams())
                .flatMap(mApi::deleteComment)
                .compose(applyScheduler());
    }

    /**
     * Sends "targetId", "levelCode" and "replyType", all three taken unchanged from the request.
     */
    private Function<ReplyRequest, JSONObject> deleteCommentAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("targetId", request.getTargetId());
            jsonObject.put("levelCode", request.getLevelCode());
            jsonObject.put("replyType", request.getReplyType());
            return jsonObject;
        };
    }

    /**
     * Emits a DownloadResult for the book and chapter ids in the request.
     */
    public Observable<DownloadResult> downloadChapters(DownloadRequest request) {
        return Observable.just(request)
                .map(downloadChaptersAdapter())
                .map(formatParams())
                .flatMap(mApi::downloadChapters)
                .compose(applyScheduler());
    }

    /**
     * Sends "bookId" and "chapterIds"; the chapter list is handed to put as it is, without copying
     * or validation here.
     */
    private Function<DownloadRequest, JSONObject> downloadChaptersAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bookId", request.getBookId());
            jsonObject.put("chapterIds", request.getChapterIds());
            return jsonObject;
        };
    }

    /**
     * Same chain shape, feeding editCollection with the fields of an EditCollectionRequest.
     */
    public Observable<NullResult> editCollection(EditCollectionRequest request) {
        return Observable.just(request)
                .map(editCollectionAdapter())
                .map(formatParams())
                .flatMap(mApi::editCollection)
                .compose(applyScheduler());
    }

    /**
     * Sends "listId", "listName", "listNotes" and "bookList".
     */
    private Function<EditCollectionRequest, JSONObject> editCollectionAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("listId", request.getListId());
            jsonObject.put("listName", request.getListName());
            jsonObject.put("listNotes", request.getListNotes());
            jsonObject.put("bookList", request.getBookList());
            return jsonObject;
        };
    }

    /**
     * No request object, so the chain starts from an empty JSONObject before formatParams().
     */
    public Observable<EnumListResult> enumList() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::enumList)
                .compose(applyScheduler());
    }

    /**
     * Argument-free like enumList; emits an AccountResult.
     */
    public Observable<AccountResult> getAccount() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::getAccount)
                .compose(applyScheduler());
    }

    /**
     * Emits a ListResult of AdConfig entries; the list wrapper type is the one the mApi endpoint
     * declares.
     */
    public Observable<ListResult<AdConfig>> getAdConfig() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::getAdConfig)
                .compose(applyScheduler());
    }

    /**
     * Emits a ChannelResult for the page type and flag in a ChannelRequest.
     */
    public Observable<ChannelResult> getChannel(ChannelRequest request) {
        return Observable.just(request)
                .map(getChannelAdapter())
                .map(formatParams())
                .flatMap(mApi::getChannel)
                .compose(applyScheduler());
    }

    /**
     * Sends "pageType" and "isYoung"; the flag is passed through unchanged, so its JSON type
     * follows whatever getIsYoung() returns.
     */
    private Function<ChannelRequest, JSONObject> getChannelAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageType", request.getPageType());
            jsonObject.put("isYoung", request.getIsYoung());
            return jsonObject;
        };
    }

    /**
     * Paged call: the page number and size come from the caller, and no default or range check is
     * applied here.
     */
    public Observable<LibraryResult> getChannelData(LibraryRequest request) {
        return Observable.just(request)
                .map(getChannelDataAdapter())
                .map(formatParams())
                .flatMap(mApi::getChannelData)
                .compose(applyScheduler());
    }

    /**
     * Sends "channelId", "pageNo" and "pageSize"; for a request with channel 5, page 1 and size 20
     * the body is {"channelId":5,"pageNo":1,"pageSize":20}.
     */
    private Function<LibraryRequest, JSONObject> getChannelDataAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channelId", request.getChannelId());
            jsonObject.put("pageNo", request.getPageNo());
            jsonObject.put("pageSize", request.getPageSize());
            return jsonObject;
        };
    }

    /**
     * Paged chapter listing for one book; emits a ChapterResult.
     */
    public Observable<ChapterResult> getChapters(ChapterListRequest request) {
        return Observable.just(request)
                .map(getChaptersAdapter())
                .map(formatParams())
                .flatMap(mApi::getChapters)
                .compose(applyScheduler());
    }

    /**
     * Sends "sortType", "pageNo", "pageSize" and "bookId".
     */
    private Function<ChapterListRequest, JSONObject> getChaptersAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sortType", request.getSortType());
            jsonObject.put("pageNo", request.getPageNo());
            jsonObject.put("pageSize", request.getPageSize());
            jsonObject.put("bookId", request.getBookId());
            return jsonObject;
        };
    }

    /**
     * Paged blog listing; emits a ListResult of Blog.
     */
    public Observable<ListResult<Blog>> getCircleBlog(CircleBlogRequest request) {
        return Observable.just(request)
                .map(getCircleBlogAdapter())
                .map(formatParams())
                .flatMap(mApi::getCircleBlog)
                .compose(applyScheduler());
    }

    /**
     * Sends five keys, "circleId", "circleType", "pageNo", "pageSize" and "rankType", with no
     * defaults filled in.
     */
    private Function<CircleBlogRequest, JSONObject> getCircleBlogAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("circleId", request.getCircleId());
            jsonObject.put("circleType", request.getCircleType());
            jsonObject.put("pageNo", request.getPageNo());
            jsonObject.put("pageSize", request.getPageSize());
            jsonObject.put("rankType", request.getRankType());
            return jsonObject;
        };
    }

    /**
     * Emits NullResult, so subscribers learn only whether the call completed or failed, not any
     * payload.
     */
    public Observable<NullResult> getCode(PhoneCodeRequest request) {
        return Observable.just(request)
                .map(getCodeAdapter())
                .map(formatParams())
                .flatMap(mApi::getCode)
                .compose(applyScheduler());
    }

    /**
     * Sends "phone" and "smsType".
     */
    private Function<PhoneCodeRequest, JSONObject> getCodeAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", request.getPhone());
            jsonObject.put("smsType", request.getSmsType());
            return jsonObject;
        };
    }

    /**
     * Paged comment listing; emits a ListResult of Comment, the same result type as getReplyByPage
     * and replyList.
     */
    public Observable<ListResult<Comment>> getComment(CommentsRequest request) {
        return Observable.just(request)
                .map(getCommentAdapter())
                .map(formatParams())
                .flatMap(mApi::getComment)
                .compose(applyScheduler());
    }

    /**
     * Sends "postId", "rankType", "pageNo", "pageSize" and "replyType".
     */
    private Function<CommentsRequest, JSONObject> getCommentAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("postId", request.getPostId());
            jsonObject.put("rankType", request.getRankType());
            jsonObject.put("pageNo", request.getPageNo());
            jsonObject.put("pageSize", request.getPageSize());
            jsonObject.put("replyType", request.getReplyType());
            return jsonObject;
        };
    }

    /**
     * Emits a DiscountResult for the book named in a NovelRequest.
     */
    public Observable<DiscountResult> getDiscount(NovelRequest request) {
        return Observable.just(request)
                .map(getDiscountAdapter())
                .map(formatParams())
                .flatMap(mApi::getDiscount)
                .compose(applyScheduler());
    }

    /**
     * Sends "bookId" and "bookType".
     */
    private Function<NovelRequest, JSONObject> getDiscountAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bookId", request.getBookId());
            jsonObject.put("bookType", request.getBookType());
            return jsonObject;
        };
    }

    /**
     * Not the same call as getParams: this one takes no request and reaches mApi::getParam,
     * emitting a ParamResult.
     */
    public Observable<ParamResult> getParam() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::getParam)
                .compose(applyScheduler());

    }

    /**
     * Emits a GlobalResult for the single key held in a GlobalRequest.
     */
    public Observable<GlobalResult> getParams(GlobalRequest request) {
        return Observable.just(request)
                .map(getParamsAdapter())
                .map(formatParams())
                .flatMap(mApi::getParams)
                .compose(applyScheduler());
    }

    /**
     * Sends one field named "key".
     */
    private Function<GlobalRequest, JSONObject> getParamsAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", request.getKey());
            return jsonObject;
        };
    }

    /**
     * Emits a PopAdResult for the page type in a PopRequest.
     */
    public Observable<PopAdResult> getPop(PopRequest request) {
        return Observable.just(request)
                .map(getPopAdapter())
                .map(formatParams())
                .flatMap(mApi::getPop)
                .compose(applyScheduler());
    }

    /**
     * Sends "pageType", the same key name getChannelAdapter uses for its own request.
     */
    private Function<PopRequest, JSONObject> getPopAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageType", request.getPageType());
            return jsonObject;
        };
    }

    /**
     * Builds exactly the same body as replyList from the same ReplyListRequest; the only
     * difference is the endpoint, mApi::getReplyByPage.
     */
    public Observable<ListResult<Comment>> getReplyByPage(ReplyListRequest request) {
        return Observable.just(request)
                .map(getReplyByPageAdapter())
                .map(formatParams())
                .flatMap(mApi::getReplyByPage)
                .compose(applyScheduler());
    }

    /**
     * Cursor-style paging: "startReplyId" marks where the page starts and "pageSize" how many to
     * take, next to "replyId" and "replyType".
     */
    private Function<ReplyListRequest, JSONObject> getReplyByPageAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("replyId", request.getReplyId());
            jsonObject.put("startReplyId", request.getStartReplyId());
            jsonObject.put("pageSize", request.getPageSize());
            jsonObject.put("replyType", request.getReplyType());
            return jsonObject;
        };
    }

    /**
     * Argument-free; emits a ScheduleResult.
     */
    public Observable<ScheduleResult> getSchedule() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::getSchedule)
                .compose(applyScheduler());
    }

    /**
     * Paged listing by classify id; emits a SortParamResult.
     */
    public Observable<SortParamResult> getSortParams(SortParamsRequest request) {
        return Observable.just(request)
                .map(getSortParamsAdapter())
                .map(formatParams())
                .flatMap(mApi::getSortParams)
                .compose(applyScheduler());
    }

    /**
     * Sends "classifyId", "pageNo", "pageSize" and "bookType".
     */
    private Function<SortParamsRequest, JSONObject> getSortParamsAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("classifyId", request.getClassifyId());
            jsonObject.put("pageNo", request.getPageNo());
            jsonObject.put("pageSize", request.getPageSize());
            jsonObject.put("bookType", request.getBookType());
            return jsonObject;
        };
    }

    /**
     * Argument-free; emits a StrategyResult.
     */
    public Observable<StrategyResult> getStrategy() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::getStrategy)
                .compose(applyScheduler());
    }

    /**
     * Argument-free; emits a ThirdResult.
     */
    public Observable<ThirdResult> getThirdInfo() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::getThirdInfo)
                .compose(applyScheduler());
    }

    /**
     * Argument-free; emits an UpdateResult.
     */
    public Observable<UpdateResult> getUpdate() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::getUpdate)
                .compose(applyScheduler());
    }

    /**
     * Argument-free; emits a UserResult.
     */
    public Observable<UserResult> getUserInfo() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::getUserInfo)
                .compose(applyScheduler());
    }

    /**
     * Argument-free; emits a FreshResult.
     */
    public Observable<FreshResult> isFresh() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::isFresh)
                .compose(applyScheduler());
    }

    /**
     * Shares ReplyRequest and its three-key body with deleteComment; which action happens is
     * decided by the endpoint alone.
     */
    public Observable<NullResult> likeComment(ReplyRequest request) {
        return Observable.just(request)
                .map(likeCommentAdapter())
                .map(formatParams())
                .flatMap(mApi::likeComment)
                .compose(applyScheduler());
    }

    /**
     * Sends "targetId", "levelCode" and "replyType".
     */
    private Function<ReplyRequest, JSONObject> likeCommentAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("targetId", request.getTargetId());
            jsonObject.put("levelCode", request.getLevelCode());
            jsonObject.put("replyType", request.getReplyType());
            return jsonObject;
        };
    }

    /**
     * Argument-free; emits a LoginActive.
     */
    public Observable<LoginActive> loginActive() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::loginActive)
                .compose(applyScheduler());
    }

    /**
     * Emits a LoginResult, the result type shared by all four login calls in this class.
     */
    public Observable<LoginResult> loginPhone(LoginPhoneRequest request) {
        return Observable.just(request)
                .map(loginPhoneAdapter())
                .map(formatParams())
                .flatMap(mApi::loginPhone)
                .compose(applyScheduler());
    }

    /**
     * Same two keys as bindPhoneAdapter, "phone" and "phoneCode".
     */
    private Function<LoginPhoneRequest, JSONObject> loginPhoneAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", request.getPhone());
            jsonObject.put("phoneCode", request.getPhoneCode());
            return jsonObject;
        };
    }

    /**
     * Emits a LoginResult from a single access token.
     */
    public Observable<LoginResult> loginQQ(QQRequest request) {
        return Observable.just(request)
                .map(loginQQAdapter())
                .map(formatParams())
                .flatMap(mApi::loginQQ)
                .compose(applyScheduler());
    }

    /**
     * Sends only "accessToken".
     */
    private Function<QQRequest, JSONObject> loginQQAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accessToken", request.getAccessToken());
            return jsonObject;
        };
    }

    /**
     * Emits a LoginResult from a single token value.
     */
    public Observable<LoginResult> loginVerify(VerifyRequest request) {
        return Observable.just(request)
                .map(loginVerifyAdapter())
                .map(formatParams())
                .flatMap(mApi::loginVerify)
                .compose(applyScheduler());
    }

    /**
     * Sends only "token".
     */
    private Function<VerifyRequest, JSONObject> loginVerifyAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", request.getToken());
            return jsonObject;
        };
    }

    /**
     * Emits a LoginResult from a single code value.
     */
    public Observable<LoginResult> loginWx(WXRequest request) {
        return Observable.just(request)
                .map(loginWxAdapter())
                .map(formatParams())
                .flatMap(mApi::loginWx)
                .compose(applyScheduler());
    }

    /**
     * Sends only "code".
     */
    private Function<WXRequest, JSONObject> loginWxAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", request.getCode());
            return jsonObject;
        };
    }

    /**
     * Takes a ShelfManageRequest and calls mApi::manageShell with its book ids and delete flag.
     */
    public Observable<NullResult> manageShell(ShelfManageRequest request) {
        return Observable.just(request)
                .map(manageShellAdapter())
                .map(formatParams())
                .flatMap(mApi::manageShell)
                .compose(applyScheduler());
    }

    /**
     * Sends "bookIdList" and "isDelete"; one call carries the whole id list, so the flag applies
     * to every id in it.
     */
    private Function<ShelfManageRequest, JSONObject> manageShellAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bookIdList", request.getBookIdList());
            jsonObject.put("isDelete", request.getIsDelete());
            return jsonObject;
        };
    }

    /**
     * Mirror of closeReminder: same request type and key, different endpoint.
     */
    public Observable<NullResult> openReminder(ReminderRequest request) {
        return Observable.just(request)
                .map(openReminderAdapter())
                .map(formatParams())
                .flatMap(mApi::openReminder)
                .compose(applyScheduler());
    }

    /**
     * Sends "remindType".
     */
    private Function<ReminderRequest, JSONObject> openReminderAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("remindType", request.getRemindType());
            return jsonObject;
        };
    }

    /**
     * Same body and result type as getReplyByPage, sent to mApi::replyList instead.
     */
    public Observable<ListResult<Comment>> replyList(ReplyListRequest request) {
        return Observable.just(request)
                .map(replyListAdapter())
                .map(formatParams())
                .flatMap(mApi::replyList)
                .compose(applyScheduler());
    }

    /**
     * Sends "replyId", "startReplyId", "pageSize" and "replyType".
     */
    private Function<ReplyListRequest, JSONObject> replyListAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("replyId", request.getReplyId());
            jsonObject.put("startReplyId", request.getStartReplyId());
            jsonObject.put("pageSize", request.getPageSize());
            jsonObject.put("replyType", request.getReplyType());
            return jsonObject;
        };
    }

    /**
     * Emits NullResult; only completion or failure reaches the subscriber.
     */
    public Observable<NullResult> report(ReportRequest request) {
        return Observable.just(request)
                .map(reportAdapter())
                .map(formatParams())
                .flatMap(mApi::report)
                .compose(applyScheduler());
    }

    /**
     * Sends "commentId", "commentType" and "reportType".
     */
    private Function<ReportRequest, JSONObject> reportAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("commentId", request.getCommentId());
            jsonObject.put("commentType", request.getCommentType());
            jsonObject.put("reportType", request.getReportType());
            return jsonObject;
        };
    }

    /**
     * Argument-free; emits a RewardResult, the same type videoReward returns.
     */
    public Observable<RewardResult> secondReward() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::secondReward)
                .compose(applyScheduler());
    }

    /**
     * Emits NullResult after sending the three fields of a TypePreferRequest.
     */
    public Observable<NullResult> setPrefer(TypePreferRequest request) {
        return Observable.just(request)
                .map(setPreferAdapter())
                .map(formatParams())
                .flatMap(mApi::setPrefer)
                .compose(applyScheduler());
    }

    /**
     * Sends "bookType", "firstClassify" and "ageGroup".
     */
    private Function<TypePreferRequest, JSONObject> setPreferAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bookType", request.getBookType());
            jsonObject.put("firstClassify", request.getFirstClassify());
            jsonObject.put("ageGroup", request.getAgeGroup());
            return jsonObject;
        };
    }

    /**
     * Emits NullResult after sending a post id and reply type.
     */
    public Observable<NullResult> share(ShareRequest request) {
        return Observable.just(request)
                .map(shareAdapter())
                .map(formatParams())
                .flatMap(mApi::share)
                .compose(applyScheduler());
    }

    /**
     * Sends "postId" and "replyType", the same key names getCommentAdapter uses.
     */
    private Function<ShareRequest, JSONObject> shareAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("postId", request.getPostId());
            jsonObject.put("replyType", request.getReplyType());
            return jsonObject;
        };
    }

    /**
     * Emits an AdShowResult for the ad type in an AdRequest.
     */
    public Observable<AdShowResult> showAd(AdRequest request) {
        return Observable.just(request)
                .map(showAdAdapter())
                .map(formatParams())
                .flatMap(mApi::showAd)
                .compose(applyScheduler());
    }

    /**
     * Sends only "adType".
     */
    private Function<AdRequest, JSONObject> showAdAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adType", request.getAdType());
            return jsonObject;
        };
    }

    /**
     * Argument-free; emits a TaskReceive.
     */
    public Observable<TaskReceive> taskInfo() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::taskInfo)
                .compose(applyScheduler());
    }

    /**
     * Argument-free; emits a TaskResult.
     */
    public Observable<TaskResult> tasks() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::tasks)
                .compose(applyScheduler());
    }

    /**
     * Argument-free; emits a PreferResult.
     */
    public Observable<PreferResult> userPrefer() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::userPrefer)
                .compose(applyScheduler());
    }

    /**
     * Takes a RewardRequest and emits a RewardResult.
     */
    public Observable<RewardResult> videoReward(RewardRequest request) {
        return Observable.just(request)
                .map(videoRewardAdapter())
                .map(formatParams())
                .flatMap(mApi::videoReward)
                .compose(applyScheduler());
    }

    /**
     * Sends "actionType", "taskId" and "rewardId".
     */
    private Function<RewardRequest, JSONObject> videoRewardAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("actionType", request.getActionType());
            jsonObject.put("taskId", request.getTaskId());
            jsonObject.put("rewardId", request.getRewardId());
            return jsonObject;
        };
    }

    /**
     * Argument-free like the other no-request calls, but emits NullResult, so no payload comes
     * back through this chain.
     */
    public Observable<NullResult> vipInfo() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::vipInfo)
                .compose(applyScheduler());
    }

}
