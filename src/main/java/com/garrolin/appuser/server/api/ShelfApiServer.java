/*
 * Exposes bookshelf server calls as RxJava Observables over the ShelfApi interface. Each public
 * method wraps its request in Observable.just and turns it into a JSONObject with a private
 * adapter that copies only the keys that endpoint needs. It then passes the object through the
 * inherited formatParams, calls the matching mApi method via flatMap, and applies the inherited
 * applyScheduler. getReadTime has no adapter and starts from an empty JSONObject. Callers share
 * one lazily created instance obtained from get().
 */
package com.garrolin.appuser.server.api;

import com.garrolin.appuser.server.entity.Group;
import com.garrolin.appuser.server.entity.ReadTime;
import com.garrolin.appuser.server.entity.result.AutoNewResult;
import com.garrolin.appuser.server.entity.result.ShellResult;
import com.garrolin.appuser.server.request.AddGroupRequest;
import com.garrolin.appuser.server.request.AutoRequest;
import com.garrolin.appuser.server.request.GroupDetailRequest;
import com.garrolin.appuser.server.request.InsertGroupRequest;
import com.garrolin.appuser.server.request.RackRequest;
import com.garrolin.appuser.server.request.RankTopRequest;
import com.garrolin.appuser.server.request.ShelfRequest;
import com.garrolin.appuser.server.request.UpdateGroupRequest;
import com.garrolin.libservice.server.entity.common.result.PopAdResult;
import com.garrolin.libservice.server.entity.read.result.AutoResult;
import com.garrolin.libservice.server.impl.ServerApi;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.garrolin.libservice.server.impl.bean.NullResult;
import com.garrolin.libservice.server.request.NovelRequest;
import com.garrolin.libservice.server.request.PageRequest;
import com.garrolin.libservice.server.request.PopRequest;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import org.json.JSONObject;

/**
 * 书架Api
 */
public final class ShelfApiServer extends ServerApi<ShelfApi> {

  /**
   * volatile makes the double-checked locking in get() publish a fully constructed instance to
   * other threads.
   */
  private static volatile ShelfApiServer instance;

  public static ShelfApiServer get() {
    // The first check skips the lock once an instance exists; the second, inside the lock, stops
    // two threads that both saw null from each building one.
    if (instance == null) {
      synchronized (ShelfApiServer.class) {
        if (instance == null) {
          instance = new ShelfApiServer();
        }
      }
    }
    return instance;
  }

  @Override
  protected Class<ShelfApi> createApi() {
    // The interface whose methods are reached through mApi in every call below.
    return ShelfApi.class;
  }

  /** 书架列表 */
  public Observable<ShellResult> getShelf(ShelfRequest params) {
    // Nothing is sent until something subscribes; an exception from the adapter, formatParams or
    // the call reaches the subscriber as onError instead of being thrown to the caller.
    return Observable.just(params)
        .map(getShelfAdapter())
        .map(formatParams())
        .flatMap(mApi::getShelf)
        .compose(applyScheduler());
  }

  /**
   * 设置置顶
   *
   * @param params targetIdList
   */
  public Observable<NullResult> setTop(RankTopRequest params) {
    // Sends the same targetIdList body as cancelTop, deleteShelf and removeFromGroup; only the
    // endpoint differs.
    return Observable.just(params)
        .map(setTopAdapter())
        .map(formatParams())
        .flatMap(mApi::setTop)
        .compose(applyScheduler());
  }

  /**
   * 取消置顶
   *
   * @param params targetIdList
   */
  public Observable<NullResult> cancelTop(RankTopRequest params) {
    return Observable.just(params)
        .map(cancelTopAdapter())
        .map(formatParams())
        .flatMap(mApi::cancelTop)
        .compose(applyScheduler());
  }

  /**
   * 删除收藏
   *
   * @param params targetIdList
   */
  public Observable<NullResult> deleteShelf(RankTopRequest params) {
    // Also a plain targetIdList body; whether entries leave the shelf or only a group is decided
    // by the endpoint, not the body.
    return Observable.just(params)
        .map(deleteShelfAdapter())
        .map(formatParams())
        .flatMap(mApi::deleteShelf)
        .compose(applyScheduler());
  }

  /**
   * 分组列表
   *
   * @param params pageNo pageSize
   */
  public Observable<ListResult<Group>> getShelfGroup(PageRequest params) {
    // Paging only; unlike getShelf, no rankType is sent.
    return Observable.just(params)
        .map(getShelfGroupAdapter())
        .map(formatParams())
        .flatMap(mApi::getShelfGroup)
        .compose(applyScheduler());
  }

  /**
   * 分组详情
   *
   * @param params parentId
   */
  public Observable<ShellResult> groupDetail(GroupDetailRequest params) {
    return Observable.just(params)
        .map(groupDetailAdapter())
        .map(formatParams())
        .flatMap(mApi::groupDetail)
        .compose(applyScheduler());
  }

  /**
   * 加入分组
   *
   * @param params resourceId targetIdList
   */
  public Observable<NullResult> insertGroup(InsertGroupRequest params) {
    return Observable.just(params)
        .map(insertGroupAdapter())
        .map(formatParams())
        .flatMap(mApi::insertGroup)
        .compose(applyScheduler());
  }

  /**
   * 修改分组名称
   *
   * @param params rackId groupName
   */
  public Observable<NullResult> updateGroup(UpdateGroupRequest params) {
    // rackId picks the group and groupName carries the new name.
    return Observable.just(params)
        .map(updateGroupAdapter())
        .map(formatParams())
        .flatMap(mApi::updateGroup)
        .compose(applyScheduler());
  }

  /**
   * 添加分组
   *
   * @param params groupName
   */
  public Observable<NullResult> addGroup(AddGroupRequest params) {
    // Only the name is sent; no id is supplied for the new group.
    return Observable.just(params)
        .map(addGroupAdapter())
        .map(formatParams())
        .flatMap(mApi::addGroup)
        .compose(applyScheduler());
  }

  /**
   * 移出分组
   *
   * @param params targetIdList
   */
  public Observable<NullResult> removeFromGroup(RankTopRequest params) {
    // Identical body to deleteShelf, so choosing this method rather than the payload is what picks
    // removal from a group.
    return Observable.just(params)
        .map(removeFromGroupAdapter())
        .map(formatParams())
        .flatMap(mApi::removeFromGroup)
        .compose(applyScheduler());
  }

  /**
   * 删除分组
   *
   * @param params rackId 分组id
   */
  public Observable<NullResult> deleteGroup(RackRequest params) {
    // Takes a RackRequest, so only rackId reaches the server.
    return Observable.just(params)
        .map(deleteGroupAdapter())
        .map(formatParams())
        .flatMap(mApi::deleteGroup)
        .compose(applyScheduler());
  }

  /**
   * 阅读时长
   */
  public Observable<ReadTime> getReadTime() {
    // With no request object there is no adapter step, so formatParams starts from an empty
    // JSONObject.
    return Observable.just(new JSONObject())
        .map(formatParams())
        .flatMap(mApi::getReadTime)
        .compose(applyScheduler());
  }

  /**
   * 获取弹窗
   *
   * @param params pageType
   */
  public Observable<PopAdResult> getPop(PopRequest params) {
    // pageType alone selects which pop-up the server returns.
    return Observable.just(params)
        .map(getPopAdapter())
        .map(formatParams())
        .flatMap(mApi::getPop)
        .compose(applyScheduler());
  }

  /**
   * 获取自动开通状态
   *
   * @param params bookId bookType
   */
  public Observable<AutoResult> getAuto(NovelRequest params) {
    // Same NovelRequest and body as getAutoNew, but the response is read as AutoResult.
    return Observable.just(params)
        .map(getAutoAdapter())
        .map(formatParams())
        .flatMap(mApi::getAuto)
        .compose(applyScheduler());
  }

  /**
   * 获取新自动开通状态
   *
   * @param params bookId bookType
   */
  public Observable<AutoNewResult> getAutoNew(NovelRequest params) {
    // Builds the same bookId and bookType body as getAuto; only the endpoint and the AutoNewResult
    // type differ.
    return Observable.just(params)
        .map(getAutoNewAdapter())
        .map(formatParams())
        .flatMap(mApi::getAutoNew)
        .compose(applyScheduler());
  }

  /**
   * 设置自动开通状态
   *
   * @param params switchType resourceId isOpen
   */
  public Observable<NullResult> setAuto(AutoRequest params) {
    // switchType, resourceId and isOpen are all sent as given; the adapter does not check them.
    return Observable.just(params)
        .map(setAutoAdapter())
        .map(formatParams())
        .flatMap(mApi::setAuto)
        .compose(applyScheduler());
  }


  /**
   * Each adapter builds a new JSONObject for every emission, and a null value from a getter
   * removes that key rather than sending null, as org.json put does.
   */
  private Function<ShelfRequest, JSONObject> getShelfAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      // pageNo and pageSize are copied unchanged, so whether pages count from zero or one is the
      // caller's choice.
      params.put("pageNo", object.getPageNo());
      params.put("pageSize", object.getPageSize());
      params.put("rankType", object.getRankType());
      return params;
    };
  }

  private Function<RankTopRequest, JSONObject> setTopAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      params.put("targetIdList", object.getTargetIdList());
      return params;
    };
  }

  private Function<RankTopRequest, JSONObject> cancelTopAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      params.put("targetIdList", object.getTargetIdList());
      return params;
    };
  }

  private Function<RankTopRequest, JSONObject> deleteShelfAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      params.put("targetIdList", object.getTargetIdList());
      return params;
    };
  }

  private Function<PageRequest, JSONObject> getShelfGroupAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      params.put("pageNo", object.getPageNo());
      params.put("pageSize", object.getPageSize());
      return params;
    };
  }

  private Function<GroupDetailRequest, JSONObject> groupDetailAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      // Only parentId is sent, so the detail endpoint gets no paging fields.
      params.put("parentId", object.getParentId());
      return params;
    };
  }

  private Function<InsertGroupRequest, JSONObject> insertGroupAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      params.put("resourceId", object.getResourceId());
      params.put("targetIdList", object.getTargetIdList());
      return params;
    };
  }

  private Function<UpdateGroupRequest, JSONObject> updateGroupAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      params.put("rackId", object.getRackId());
      params.put("groupName", object.getGroupName());
      return params;
    };
  }

  private Function<AddGroupRequest, JSONObject> addGroupAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      params.put("groupName", object.getGroupName());
      return params;
    };
  }

  private Function<RankTopRequest, JSONObject> removeFromGroupAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      params.put("targetIdList", object.getTargetIdList());
      return params;
    };
  }

  private Function<RackRequest, JSONObject> deleteGroupAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      // Only rackId is sent, unlike updateGroup, which adds groupName.
      params.put("rackId", object.getRackId());
      return params;
    };
  }

  private Function<PopRequest, JSONObject> getPopAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      params.put("pageType", object.getPageType());
      return params;
    };
  }

  private Function<NovelRequest, JSONObject> getAutoAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      // Duplicated by getAutoNewAdapter below, so a key change here does not reach getAutoNew.
      params.put("bookId", object.getBookId());
      params.put("bookType", object.getBookType());
      return params;
    };
  }

  private Function<AutoRequest, JSONObject> setAutoAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      // isOpen is put exactly as the getter returns it, with no conversion.
      params.put("switchType", object.getSwitchType());
      params.put("resourceId", object.getResourceId());
      params.put("isOpen", object.getIsOpen());
      return params;
    };
  }

  private Function<NovelRequest, JSONObject> getAutoNewAdapter() {
    return object -> {
      JSONObject params = new JSONObject();
      // Mirrors getAutoAdapter; both need editing when the book keys change.
      params.put("bookId", object.getBookId());
      params.put("bookType", object.getBookType());
      return params;
    };
  }
}
