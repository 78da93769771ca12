/*
 * Gives the app's user-account screens one shared client for their server calls: reading history,
 * orders, spending and gold records, coupons, withdrawals, account binding, profile edits, cards,
 * collections and logout. Each public method follows the same chain: Observable.just wraps the
 * request, a private adapter copies chosen getters into a new JSONObject, formatParams from the
 * ServerApi base transforms it, the result is passed to the matching method on mApi, and
 * applyScheduler is composed on. Methods without a request start from an empty JSONObject and skip
 * the adapter step. Nothing runs until a caller subscribes, and every subscription runs the chain
 * again from the start.
 */
package com.garrolin.appuser.server.api;

import com.garrolin.appuser.server.entity.AliApplyResult;
import com.garrolin.appuser.server.entity.ConsumeDetail;
import com.garrolin.appuser.server.entity.Coupon;
import com.garrolin.appuser.server.entity.GoldDetail;
import com.garrolin.appuser.server.entity.MsgNum;
import com.garrolin.appuser.server.entity.Order;
import com.garrolin.appuser.server.entity.TicketFolder;
import com.garrolin.appuser.server.entity.UserFrame;
import com.garrolin.appuser.server.entity.UserRecList;
import com.garrolin.appuser.server.entity.VoteRecord;
import com.garrolin.appuser.server.entity.WithdrawProcess;
import com.garrolin.appuser.server.entity.result.Consume;
import com.garrolin.appuser.server.entity.result.ReadHistoryResult;
import com.garrolin.appuser.server.entity.result.UpGradeResult;
import com.garrolin.appuser.server.request.BindAlipayCode;
import com.garrolin.appuser.server.request.ConsumeRequest;
import com.garrolin.appuser.server.request.CouponRequest;
import com.garrolin.appuser.server.request.DeleteReadingRequest;
import com.garrolin.appuser.server.request.GearIdRequest;
import com.garrolin.appuser.server.request.LogoutRequest;
import com.garrolin.appuser.server.request.SetCardRequest;
import com.garrolin.appuser.server.request.SuggestRequest;
import com.garrolin.appuser.server.request.UpdateUserRequest;
import com.garrolin.appuser.server.request.WithdrawApplyRequest;
import com.garrolin.appuser.server.result.WithDrawList;
import com.garrolin.appuser.server.result.WithdrawHistory;
import com.garrolin.libservice.server.entity.community.CollectionList;
import com.garrolin.libservice.server.entity.user.TaskReceive;
import com.garrolin.libservice.server.entity.user.UserCard;
import com.garrolin.libservice.server.entity.user.UserPage;
import com.garrolin.libservice.server.impl.ServerApi;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.garrolin.libservice.server.impl.bean.NullResult;
import com.garrolin.libservice.server.request.CollectPageRequest;
import com.garrolin.libservice.server.request.PageRequest;
import com.garrolin.libservice.server.request.QQRequest;
import com.garrolin.libservice.server.request.UserPageRequest;
import com.garrolin.libservice.server.request.WXRequest;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import org.json.JSONObject;

/**
 * Typed on UserApi, so mApi, formatParams and applyScheduler come from the ServerApi base, and
 * every method here returns whatever the matching mApi call emits.
 */
public final class UserApiServer extends ServerApi<UserApi> {

    /**
     * Lazily builds the shared instance with double-checked locking: the unlocked null check keeps
     * later calls cheap, and the second check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    public static UserApiServer get() {
        if (instance == null) {
            synchronized (UserApiServer.class) {
                if (instance == null) {
                    instance = new UserApiServer();
                }
            }
        }
        return instance;
    }

    /**
     * Volatile is required for the double-checked locking in get(), so a thread that reads a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile UserApiServer instance;

    @Override
    protected Class<UserApi> createApi() {
        // Hands the ServerApi base the UserApi interface type, which matches the type parameter of
        // this class.
        return UserApi.class;
    }

    /**
     * Used by voteRecord further down; sends only the paging fields, so pageNo 2 and pageSize 10
     * become {"pageNo":2,"pageSize":10}.
     */
    private Function<PageRequest, JSONObject> voteRecordAdapter() {
        return pageRequest -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("pageNo", pageRequest.getPageNo());
            paramsJson.put("pageSize", pageRequest.getPageSize());
            return paramsJson;
        };
    }

    public Observable<ReadHistoryResult> readHistory(PageRequest pageRequest) {
        // Observable.just rejects a null item with a NullPointerException, so callers must pass a
        // non-null request; this holds for every method that wraps its argument the same way.
        return Observable.just(pageRequest)
                .map(readHistoryAdapter())
                .map(formatParams())
                .flatMap(mApi::readHistory)
                .compose(applyScheduler());
    }

    /**
     * RxJava's Function.apply may throw, so a JSONException from put surfaces as onError on the
     * returned stream and mApi is never reached.
     */
    private Function<PageRequest, JSONObject> readHistoryAdapter() {
        return pageRequest -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("pageNo", pageRequest.getPageNo());
            paramsJson.put("pageSize", pageRequest.getPageSize());
            return paramsJson;
        };
    }

    public Observable<UpGradeResult> upgradeInfo() {
        // Calls with no input start from an empty JSONObject, so the request carries only what
        // formatParams adds to it.
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::upgradeInfo)
                .compose(applyScheduler());
    }


    /**
     * Same pipeline as readHistory, but the adapter adds orderId, which narrows the returned
     * detail list to that order.
     */
    public Observable<ListResult<ConsumeDetail>> consumeDetails(ConsumeRequest consumeRequest) {
        return Observable.just(consumeRequest)
                .map(consumeDetailsAdapter())
                .map(formatParams())
                .flatMap(mApi::consumeDetails)
                .compose(applyScheduler());
    }

    private Function<ConsumeRequest, JSONObject> consumeDetailsAdapter() {
        return consumeRequest -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("pageNo", consumeRequest.getPageNo());
            paramsJson.put("pageSize", consumeRequest.getPageSize());
            // If getOrderId returns null, org.json's put removes the key rather than storing JSON
            // null, so the request is sent without orderId.
            paramsJson.put("orderId", consumeRequest.getOrderId());
            return paramsJson;
        };
    }


    /**
     * Pages through the user's orders; the adapter sends only pageNo and pageSize.
     */
    public Observable<ListResult<Order>> orders(PageRequest pageRequest) {
        return Observable.just(pageRequest)
                .map(ordersAdapter())
                .map(formatParams())
                .flatMap(mApi::orders)
                .compose(applyScheduler());
    }

    private Function<PageRequest, JSONObject> ordersAdapter() {
        return pageRequest -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("pageNo", pageRequest.getPageNo());
            paramsJson.put("pageSize", pageRequest.getPageSize());
            return paramsJson;
        };
    }

    /**
     * Loads a user's page using only the cmUserId from the request; other fields of
     * UserPageRequest are not sent.
     */
    public Observable<UserPage> userPage(UserPageRequest userPageRequest) {
        return Observable.just(userPageRequest)
                .map(userPageAdapter())
                .map(formatParams())
                .flatMap(mApi::userPage)
                .compose(applyScheduler());
    }

    /**
     * With cmUserId 42 the adapter builds {"cmUserId":42} before formatParams runs.
     */
    private Function<UserPageRequest, JSONObject> userPageAdapter() {
        return userPageRequest -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("cmUserId", userPageRequest.getCmUserId());
            return paramsJson;
        };
    }


    /**
     * Submits a withdrawal using the gear and channel chosen by the caller and emits the
     * WithdrawProcess that mApi returns.
     */
    public Observable<WithdrawProcess> withdrawApply(WithdrawApplyRequest withdrawApplyRequest) {
        return Observable.just(withdrawApplyRequest)
                .map(withdrawApplyAdapter())
                .map(formatParams())
                .flatMap(mApi::withdrawApply)
                .compose(applyScheduler());
    }

    /**
     * Pages through past withdrawals with the same pageNo and pageSize pair used by the other list
     * calls.
     */
    public Observable<WithdrawHistory> withdrawHistory(PageRequest pageRequest) {
        return Observable.just(pageRequest)
                .map(withdrawHistoryAdapter())
                .map(formatParams())
                .flatMap(mApi::withdrawHistory)
                .compose(applyScheduler());
    }

    /**
     * Copies exactly gearId and payChannel; any other field on WithdrawApplyRequest is ignored.
     */
    private Function<WithdrawApplyRequest, JSONObject> withdrawApplyAdapter() {
        return withdrawApplyRequest -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("gearId", withdrawApplyRequest.getGearId());
            paramsJson.put("payChannel", withdrawApplyRequest.getPayChannel());
            return paramsJson;
        };
    }

    private Function<PageRequest, JSONObject> withdrawHistoryAdapter() {
        return pageRequest -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("pageNo", pageRequest.getPageNo());
            paramsJson.put("pageSize", pageRequest.getPageSize());
            return paramsJson;
        };
    }



    /**
     * Takes no input; the chain still passes through formatParams, so message counts come back in
     * the same MsgNum shape every time.
     */
    public Observable<MsgNum> getMsg() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::getMsg)
                .compose(applyScheduler());
    }

    /**
     * Sends feedback and emits a NullResult, so callers only learn success or failure from the
     * stream's events.
     */
    public Observable<NullResult> suggest(SuggestRequest suggestRequest) {
        return Observable.just(suggestRequest)
                .map(suggestAdapter())
                .map(formatParams())
                .flatMap(mApi::suggest)
                .compose(applyScheduler());
    }

    /**
     * A null userMail leaves the key out of the JSON, because put with a null value removes the
     * mapping.
     */
    private Function<SuggestRequest, JSONObject> suggestAdapter() {
        return request -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("feedbackContent", request.getFeedbackContent());
            paramsJson.put("userMail", request.getUserMail());
            return paramsJson;
        };
    }

    /**
     * No paging is sent, so the list size is whatever mApi returns in one response.
     */
    public Observable<ListResult<UserRecList>> mineRec() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::mineRec)
                .compose(applyScheduler());
    }


    /**
     * Exchanges by gear id alone and emits a NullResult.
     */
    public Observable<NullResult> exchange(GearIdRequest gearIdRequest) {
        return Observable.just(gearIdRequest)
                .map(exchangeAdapter())
                .map(formatParams())
                .flatMap(mApi::exchange)
                .compose(applyScheduler());
    }

    private Function<GearIdRequest, JSONObject> exchangeAdapter() {
        return gearIdRequest -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("gearId", gearIdRequest.getGearId());
            return paramsJson;
        };
    }

    /**
     * Fetches withdrawal options with no input; withdrawApply takes a gearId and payChannel chosen
     * by the caller.
     */
    public Observable<WithDrawList> withdraw() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::withdraw)
                .compose(applyScheduler());
    }

    /**
     * Loads the user's frames in a single call; updateUser sends a frameId, which is how a chosen
     * frame is applied.
     */
    public Observable<ListResult<UserFrame>> getFrames() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::getFrames)
                .compose(applyScheduler());
    }


    /**
     * Lists the user's cards; setCard applies one of them by its cardId.
     */
    public Observable<ListResult<UserCard>> getCards() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::getCards)
                .compose(applyScheduler());
    }

    /**
     * Pages through coupons for the accountId given in the request.
     */
    public Observable<ListResult<Coupon>> coupons(CouponRequest request) {
        return Observable.just(request)
                .map(couponsAdapter())
                .map(formatParams())
                .flatMap(mApi::coupons)
                .compose(applyScheduler());
    }

    private Function<CouponRequest, JSONObject> couponsAdapter() {
        return request -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("pageNo", request.getPageNo());
            paramsJson.put("pageSize", request.getPageSize());
            // accountId is sent next to the paging fields, so pageNo 1, pageSize 20 and accountId
            // 7 give {"pageNo":1,"pageSize":20,"accountId":7}.
            paramsJson.put("accountId", request.getAccountId());
            return paramsJson;
        };
    }


    /**
     * Pages through gold records using only pageNo and pageSize.
     */
    public Observable<ListResult<GoldDetail>> goldList(PageRequest pageRequest) {
        return Observable.just(pageRequest)
                .map(goldListAdapter())
                .map(formatParams())
                .flatMap(mApi::goldList)
                .compose(applyScheduler());
    }

    private Function<PageRequest, JSONObject> goldListAdapter() {
        return pageRequest -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("pageNo", pageRequest.getPageNo());
            paramsJson.put("pageSize", pageRequest.getPageSize());
            return paramsJson;
        };
    }

    /**
     * Returns Consume items from the result package, while consumeDetails returns ConsumeDetail
     * items and also takes an orderId.
     */
    public Observable<ListResult<Consume>> consumes(PageRequest pageRequest) {
        return Observable.just(pageRequest)
                .map(consumesAdapter())
                .map(formatParams())
                .flatMap(mApi::consumes)
                .compose(applyScheduler());
    }

    private Function<PageRequest, JSONObject> consumesAdapter() {
        return pageRequest -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("pageNo", pageRequest.getPageNo());
            paramsJson.put("pageSize", pageRequest.getPageSize());
            return paramsJson;
        };
    }

    /**
     * Pages through vote records using voteRecordAdapter, which is declared near the top of the
     * class.
     */
    public Observable<ListResult<VoteRecord>> voteRecord(PageRequest pageRequest) {
        return Observable.just(pageRequest)
                .map(voteRecordAdapter())
                .map(formatParams())
                .flatMap(mApi::voteRecord)
                .compose(applyScheduler());
    }

    /**
     * Fetches the ticket folder with no input and emits one TicketFolder for the call.
     */
    public Observable<TicketFolder> ticketFolder() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::ticketFolder)
                .compose(applyScheduler());
    }

    /**
     * Pushes profile edits in one request and emits a NullResult.
     */
    public Observable<NullResult> updateUser(UpdateUserRequest request) {
        return Observable.just(request)
                .map(updateUserAdapter())
                .map(formatParams())
                .flatMap(mApi::updateUser)
                .compose(applyScheduler());
    }

    /**
     * Getters that return null drop their key from the JSON, so a null field is not sent at all.
     */
    private Function<UpdateUserRequest, JSONObject> updateUserAdapter() {
        return request -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("imgUrl", request.getImgUrl());
            paramsJson.put("nickName", request.getNickName());
            paramsJson.put("notes", request.getNotes());
            paramsJson.put("background", request.getBackground());
            paramsJson.put("frameId", request.getFrameId());
            // sex is put the same way as the other profile fields, so the same null rule applies
            // to it.
            paramsJson.put("sex",request.getSex());
            return paramsJson;
        };
    }

    /**
     * Fetches task information with no input, typed with the shared library's TaskReceive.
     */
    public Observable<TaskReceive> taskInfo() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::taskInfo)
                .compose(applyScheduler());
    }

    /**
     * Binds by sending only the code from a BindAlipayCode, the same request type and field that
     * bindAlipay uses; only the mApi method called differs.
     */
    public Observable<NullResult> bindWeChat(BindAlipayCode bindAlipayCode) {
        return Observable.just(bindAlipayCode)
                .map(bindWeChatAdapter())
                .map(formatParams())
                .flatMap(mApi::bindWeChat)
                .compose(applyScheduler());
    }

    /**
     * A code "abc" becomes {"code":"abc"} before formatParams.
     */
    private Function<BindAlipayCode, JSONObject> bindWeChatAdapter() {
        return bindAlipayCode -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("code", bindAlipayCode.getCode());
            return paramsJson;
        };
    }

    /**
     * Binds using only the access token from the QQRequest.
     */
    public Observable<NullResult> bindQQ(QQRequest qqRequest) {
        return Observable.just(qqRequest)
                .map(bindQQAdapter())
                .map(formatParams())
                .flatMap(mApi::bindQQ)
                .compose(applyScheduler());
    }

    private Function<QQRequest, JSONObject> bindQQAdapter() {
        return qqRequest -> {
            JSONObject paramsJson = new JSONObject();
            // The token is copied as is; no check is made here for empty or null values.
            paramsJson.put("accessToken", qqRequest.getAccessToken());
            return paramsJson;
        };
    }

    /**
     * Binds using only the code from the WXRequest and calls mApi::bindWx, a different endpoint
     * from bindWeChat.
     */
    public Observable<NullResult> bindWx(WXRequest wxRequest) {
        return Observable.just(wxRequest)
                .map(bindWxAdapter())
                .map(formatParams())
                .flatMap(mApi::bindWx)
                .compose(applyScheduler());
    }

    private Function<WXRequest, JSONObject> bindWxAdapter() {
        return wxRequest -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("code", wxRequest.getCode());
            return paramsJson;
        };
    }

    /**
     * Uses bindAlipayAdapter, declared below getCollection, and emits a NullResult.
     */
    public Observable<NullResult> bindAlipay(BindAlipayCode alipayCode) {
        return Observable.just(alipayCode)
                .map(bindAlipayAdapter())
                .map(formatParams())
                .flatMap(mApi::bindAlipay)
                .compose(applyScheduler());
    }

    /**
     * Pages through collections; the isCollect flag from the request is sent with the paging
     * fields.
     */
    public Observable<ListResult<CollectionList>> getCollection(CollectPageRequest request) {
        return Observable.just(request)
                .map(getCollectionAdapter())
                .map(formatParams())
                .flatMap(mApi::getCollection)
                .compose(applyScheduler());
    }

    private Function<CollectPageRequest, JSONObject> getCollectionAdapter() {
        return request -> {
            JSONObject paramsJson = new JSONObject();
            // isCollect is put first, but JSONObject key order carries no meaning, so mApi cannot
            // rely on it.
            paramsJson.put("isCollect", request.getIsCollect());
            paramsJson.put("pageNo", request.getPageNo());
            paramsJson.put("pageSize", request.getPageSize());
            return paramsJson;
        };
    }


    /**
     * Same single code field as bindWeChatAdapter, read from the same BindAlipayCode type.
     */
    private Function<BindAlipayCode, JSONObject> bindAlipayAdapter() {
        return alipayCode -> {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("code", alipayCode.getCode());
            return paramsJson;
        };
    }

    /**
     * Removes reading history entries identified by recordId and bookId and emits a NullResult.
     */
    public Observable<NullResult> deleteReading(DeleteReadingRequest request) {
        return Observable.just(request)
                .map(deleteReadingAdapter())
                .map(formatParams())
                .flatMap(mApi::deleteReading)
                .compose(applyScheduler());
    }

    /**
     * Both ids are sent together; if one is null its key is left out and the request carries only
     * the other.
     */
    private Function<DeleteReadingRequest, JSONObject> deleteReadingAdapter() {
        return request -> {
            JSONObject paramJson = new JSONObject();
            paramJson.put("recordId", request.getRecordId());
            paramJson.put("bookId", request.getBookId());
            return paramJson;
        };
    }

    /**
     * 设置卡片
     */
    public Observable<NullResult> setCard(SetCardRequest request) {
        // Sends only the cardId and emits a NullResult; getCards supplies the cards to choose
        // from.
        return Observable.just(request)
                .map(setCardAdapter())
                .map(formatParams())
                .flatMap(mApi::setCard)
                .compose(applyScheduler());
    }

    /**
     * A cardId of 5 becomes {"cardId":5} before formatParams.
     */
    private Function<SetCardRequest, JSONObject> setCardAdapter() {
        return request -> {
            JSONObject paramJson = new JSONObject();
            paramJson.put("cardId", request.getCardId());
            return paramJson;
        };
    }

    /**
     * 注销
     */
    public Observable<NullResult> logout(LogoutRequest request) {
        // Sends the token from the request to mApi::logout; any clearing of local session state is
        // left to the subscriber.
        return Observable.just(request)
                .map(logoutAdapter())
                .map(formatParams())
                .flatMap(mApi::logout)
                .compose(applyScheduler());
    }

    private Function<LogoutRequest, JSONObject> logoutAdapter() {
        return request -> {
            JSONObject paramJson = new JSONObject();
            // The token travels inside the JSON body, so it goes through formatParams like every
            // other field.
            paramJson.put("token", request.getToken());
            return paramJson;
        };
    }

    /**
     * Fetches Alipay withdrawal data with no input and emits an AliApplyResult.
     */
    public Observable<AliApplyResult> withdrawAli() {
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::withdrawAli)
                .compose(applyScheduler());
    }

}
