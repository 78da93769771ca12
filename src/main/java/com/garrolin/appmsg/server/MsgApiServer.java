/*
 * Wraps the messaging endpoints of MsgApi in RxJava pipelines that share one shape: an adapter
 * function turns the typed request into a JSONObject, formatParams() from ServerApi converts that
 * JSON, the matching mApi method is reached through flatMap, and applyScheduler() is composed onto
 * the result. Each public method builds a new Observable from Observable.just, so the call is made
 * inside flatMap when the stream is subscribed. createApi() returns the MsgApi interface class to
 * the ServerApi base. Callers share one process-wide instance obtained through get().
 */
package com.garrolin.appmsg.server;

import com.garrolin.appmsg.server.entity.BagDetail;
import com.garrolin.appmsg.server.entity.BonusUser;
import com.garrolin.appmsg.server.entity.ClickResult;
import com.garrolin.appmsg.server.entity.MsgBag;
import com.garrolin.appmsg.server.entity.MsgChannel;
import com.garrolin.appmsg.server.entity.MsgItem;
import com.garrolin.appmsg.server.entity.MsgJump;
import com.garrolin.appmsg.server.request.BagDetailRequest;
import com.garrolin.appmsg.server.request.BagTalkRequest;
import com.garrolin.appmsg.server.request.MsgJumpRequest;
import com.garrolin.appmsg.server.request.MsgRequest;
import com.garrolin.libservice.server.entity.home.MessageBody;
import com.garrolin.libservice.server.impl.ServerApi;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.garrolin.libservice.server.impl.bean.NullResult;
import com.garrolin.libservice.server.request.PageRequest;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import org.json.JSONObject;

public final class MsgApiServer extends ServerApi<MsgApi> {

    /**
     * Marked volatile so the double-checked locking in get() cannot hand another thread a
     * reference to a partly constructed object.
     */
    private static volatile MsgApiServer instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check, made while
     * holding the class lock, keeps two threads that both saw null from each creating an instance.
     */
    public static MsgApiServer get() {
        if (instance == null) {
            synchronized (MsgApiServer.class) {
                if (instance == null) {
                    instance = new MsgApiServer();
                }
            }
        }
        return instance;
    }

    @Override
    protected Class<MsgApi> createApi() {
        return MsgApi.class;
    }

    /**
     * Sends only the paging fields. For example, page 2 with size 20 becomes
     * {"pageNo":2,"pageSize":20}.
     */
    private Function<PageRequest, JSONObject> getMsgChannelAdapter() {
        return request -> {
            JSONObject json = new JSONObject();
            json.put("pageNo", request.getPageNo());
            json.put("pageSize", request.getPageSize());
            return json;
        };
    }

    /**
     * 获取消息频道
     */
    public Observable<ListResult<MsgChannel>> getMsgChannel(PageRequest request) {
        // The order matters because flatMap passes the output of formatParams() to
        // mApi::getMsgChannel. The raw JSON from the adapter never reaches the API directly.
        return Observable.just(request)
                .map(getMsgChannelAdapter())
                .map(formatParams())
                .flatMap(mApi::getMsgChannel)
                .compose(applyScheduler());
    }

    /**
     * Builds the same three keys as getMsgLikeAdapter. noticeType is sent together with the paging
     * values.
     */
    private Function<MsgRequest, JSONObject> getMsgBagAdapter() {
        return request -> {
            JSONObject json = new JSONObject();
            json.put("noticeType", request.getNoticeType());
            json.put("pageNo", request.getPageNo());
            json.put("pageSize", request.getPageSize());
            return json;
        };
    }

    /**
     * 获取红包列表
     */
    public Observable<ListResult<MsgBag>> getMsgBag(MsgRequest request) {
        return Observable.just(request)
                .map(getMsgBagAdapter())
                .map(formatParams())
                .flatMap(mApi::getMsgBag)
                .compose(applyScheduler());
    }

    /**
     * The JSON holds only bagId. bagDetailAdapter, bagRankAdapter and openBagAdapter build the
     * same shape.
     */
    private Function<BagDetailRequest, JSONObject> getBagChatAdapter() {
        return request -> {
            JSONObject json = new JSONObject();
            json.put("bagId", request.getBagId());
            return json;
        };
    }

    /**
     * 获取红包消息列表
     */
    public Observable<ListResult<MessageBody>> getBagChat(BagDetailRequest request) {
        return Observable.just(request)
                .map(getBagChatAdapter())
                .map(formatParams())
                .flatMap(mApi::getBagChat)
                .compose(applyScheduler());
    }

    /**
     * With org.json, putting a null value removes the key. If getChatContent() returns null, the
     * chatContent field is left out of the JSON instead of being sent as null.
     */
    private Function<BagTalkRequest, JSONObject> addBagChatAdapter() {
        return request -> {
            JSONObject json = new JSONObject();
            json.put("chatContent", request.getChatContent());
            json.put("bagId", request.getBagId());
            return json;
        };
    }

    /**
     * 红包发言
     */
    public Observable<NullResult> addBagChat(BagTalkRequest request) {
        // Typed as NullResult, so subscribers only learn whether the post succeeded or failed; no
        // payload comes back.
        return Observable.just(request)
                .map(addBagChatAdapter())
                .map(formatParams())
                .flatMap(mApi::addBagChat)
                .compose(applyScheduler());
    }

    private Function<MsgRequest, JSONObject> getMsgLikeAdapter() {
        return request -> {
            JSONObject json = new JSONObject();
            json.put("noticeType", request.getNoticeType());
            json.put("pageNo", request.getPageNo());
            json.put("pageSize", request.getPageSize());
            return json;
        };
    }

    /**
     * 点赞消息
     */
    public Observable<ListResult<MsgItem>> getMsgLike(MsgRequest request) {
        // Uses the same pipeline as getMsgBag, but the response is read as a list of MsgItem
        // instead of MsgBag.
        return Observable.just(request)
                .map(getMsgLikeAdapter())
                .map(formatParams())
                .flatMap(mApi::getMsgLike)
                .compose(applyScheduler());
    }

    private Function<BagDetailRequest, JSONObject> bagDetailAdapter() {
        return request -> {
            JSONObject json = new JSONObject();
            json.put("bagId", request.getBagId());
            return json;
        };
    }

    /**
     * 红包详情
     */
    public Observable<BagDetail> bagDetail(BagDetailRequest request) {
        // Unlike the list endpoints, this one emits a single BagDetail.
        return Observable.just(request)
                .map(bagDetailAdapter())
                .map(formatParams())
                .flatMap(mApi::bagDetail)
                .compose(applyScheduler());
    }

    private Function<BagDetailRequest, JSONObject> bagRankAdapter() {
        return request -> {
            JSONObject json = new JSONObject();
            json.put("bagId", request.getBagId());
            return json;
        };
    }

    /**
     * 红包排行
     */
    public Observable<ListResult<BonusUser>> bagRank(BagDetailRequest request) {
        // Emits the bag's ranking as a list of BonusUser, the type that BonusUserAdapter displays.
        return Observable.just(request)
                .map(bagRankAdapter())
                .map(formatParams())
                .flatMap(mApi::bagRank)
                .compose(applyScheduler());
    }

    private Function<BagDetailRequest, JSONObject> openBagAdapter() {
        return request -> {
            JSONObject json = new JSONObject();
            json.put("bagId", request.getBagId());
            return json;
        };
    }

    /**
     * 打开红包
     */
    public Observable<ClickResult> openBag(BagDetailRequest request) {
        // Emits a ClickResult for the open action. It uses the same bagId-only JSON as bagDetail
        // and bagRank.
        return Observable.just(request)
                .map(openBagAdapter())
                .map(formatParams())
                .flatMap(mApi::openBag)
                .compose(applyScheduler());
    }

    /**
     * Sends four keys. Any getter that returns null drops its key under org.json's null-removal
     * rule on put.
     */
    private Function<MsgJumpRequest, JSONObject> msgJumpAdapter() {
        return request -> {
            JSONObject json = new JSONObject();
            json.put("replyType", request.getReplyType());
            json.put("commentId", request.getCommentId());
            json.put("levelCode", request.getLevelCode());
            json.put("commentType", request.getCommentType());
            return json;
        };
    }

    /**
     * 消息跳转
     */
    public Observable<MsgJump> msgJump(MsgJumpRequest request) {
        return Observable.just(request)
                .map(msgJumpAdapter())
                .map(formatParams())
                .flatMap(mApi::msgJump)
                .compose(applyScheduler());
    }
}
