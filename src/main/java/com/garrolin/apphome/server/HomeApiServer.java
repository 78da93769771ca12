/*
 * Exposes the home-screen HTTP endpoints of HomeApi as RxJava Observables, one public method per
 * endpoint, through a lazily built process-wide singleton. Every public method runs the same
 * pipeline: it wraps the request in Observable.just, and a private adapter copies the request's
 * getters into a new JSONObject under fixed key names. The inherited formatParams step then turns
 * that JSON into the argument the HomeApi method takes, flatMap makes the call, and the base
 * class's applyScheduler is composed on last. The adapters keep no state, so calls are
 * independent, and the singleton is the only shared field.
 */
package com.garrolin.apphome.server;

import com.garrolin.apphome.server.entity.result.MoreResult;
import com.garrolin.apphome.server.entity.result.RepoParamResult;
import com.garrolin.apphome.server.entity.result.RepoResult;
import com.garrolin.apphome.server.entity.result.SearchRegionResult;
import com.garrolin.apphome.server.entity.result.SearchResult;
import com.garrolin.apphome.server.entity.result.SearchTypeResult;
import com.garrolin.apphome.server.entity.result.SortNovelResult;
import com.garrolin.apphome.server.entity.result.SortResult;
import com.garrolin.apphome.server.request.LibraryClickRequest;
import com.garrolin.apphome.server.request.LibraryExposeRequest;
import com.garrolin.apphome.server.request.MoreRequest;
import com.garrolin.apphome.server.request.PopClickRequest;
import com.garrolin.apphome.server.request.RankRequest;
import com.garrolin.apphome.server.request.RepoParamRequest;
import com.garrolin.apphome.server.request.RepoRequest;
import com.garrolin.apphome.server.request.SearchRecRequest;
import com.garrolin.apphome.server.request.SearchRegionRequest;
import com.garrolin.libservice.server.entity.home.SortParamResult;
import com.garrolin.libservice.server.entity.read.TagItem;
import com.garrolin.libservice.server.impl.ServerApi;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.garrolin.libservice.server.impl.bean.NullResult;
import com.garrolin.libservice.server.request.ContentTypeRequest;
import com.garrolin.libservice.server.request.PageTypeRequest;
import com.garrolin.libservice.server.request.SearchRequest;
import com.garrolin.libservice.server.request.SortParamsRequest;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import org.json.JSONObject;

/**
 * The generic argument ties this server to the HomeApi interface, so mApi exposes the HomeApi
 * methods referenced by each flatMap below.
 */
public final class HomeApiServer extends ServerApi<HomeApi> {

    /**
     * Written once under the class lock and read without it; volatile ensures a thread on the fast
     * path of get() sees a fully constructed object, not a half-built one.
     */
    private static volatile HomeApiServer instance;

    /**
     * Gives the ServerApi base the interface class for this server; it must name the same
     * interface as the generic argument.
     */
    @Override
    protected Class<HomeApi> createApi() {
        return HomeApi.class;
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building an instance.
     */
    public static HomeApiServer get() {
        if (instance == null)
            synchronized (HomeApiServer.class) {
                if (instance == null)
                    instance = new HomeApiServer();
            }
        return instance;
    }

    /**
     * Observable.just throws NullPointerException at once for a null request, before any
     * subscription. The map and flatMap steps run only when the returned Observable is subscribed.
     * Because RxJava's Function may throw, an exception from the adapter, such as a JSONException,
     * reaches the subscriber as onError.
     */
    public Observable<RepoResult> filterRepo(RepoRequest request) {
        return Observable.just(request)
                .map(filterRepoAdapter())
                .map(formatParams())
                .flatMap(mApi::filterRepo)
                .compose(applyScheduler());
    }

    /**
     * Builds a fresh JSONObject per emission with twelve keys; the key strings are the field names
     * sent, so renaming one changes the request. JSONObject.put with a null value removes the key
     * rather than storing null, so a null getter result leaves that field out.
     */
    private Function<RepoRequest, JSONObject> filterRepoAdapter() {
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isMember", request.getIsMember());
            jsonObject.put("firstClassify", request.getFirstClassify());
            jsonObject.put("startWord", request.getStartWord());
            jsonObject.put("endWord", request.getEndWord());
            jsonObject.put("endState", request.getEndState());
            jsonObject.put("isFee", request.getIsFee());
            jsonObject.put("rankType", request.getRankType());
            jsonObject.put("pageNo", request.getPageNo());
            jsonObject.put("pageSize", request.getPageSize());
            jsonObject.put("isDiscount", request.getIsDiscount());
            jsonObject.put("bookType", request.getBookType());
            jsonObject.put("secondClassify", request.getSecondClassify());
            return jsonObject;
        };
    }

    public Observable<MoreResult> getMore(MoreRequest request){
        return Observable.just(request)
                .map(getMoreAdapter())
                .map(formatParams())
                .flatMap(mApi::getMore)
                .compose(applyScheduler());
    }

    /**
     * Sends regionId with pageNo and pageSize, copied as given, so paging starts from whatever
     * page number the caller passes.
     */
    private Function<MoreRequest, JSONObject> getMoreAdapter(){
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("regionId", request.getRegionId());
            jsonObject.put("pageNo", request.getPageNo());
            jsonObject.put("pageSize", request.getPageSize());
            return jsonObject;
        };
    }

    public Observable<SortNovelResult> getSortBook(RankRequest request){
        return Observable.just(request)
                .map(getSortBookAdapter())
                .map(formatParams())
                .flatMap(mApi::getSortBook)
                .compose(applyScheduler());
    }

    /**
     * Unlike the other paged adapters here, this one sends pageNo without pageSize. The
     * RankRequest goes to the getSortBook endpoint and is parsed as SortNovelResult.
     */
    private Function<RankRequest, JSONObject> getSortBookAdapter(){
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rankCode", request.getRankCode());
            jsonObject.put("countType", request.getCountType());
            jsonObject.put("classifyId", request.getClassifyId());
            jsonObject.put("pageNo", request.getPageNo());
            jsonObject.put("bookType", request.getBookType());
            return jsonObject;
        };
    }

    public Observable<SortParamResult> getSortParams(SortParamsRequest request) {
        return Observable.just(request)
                .map(getSortParamsAdapter())
                .map(formatParams())
                .flatMap(mApi::getSortParams)
                .compose(applyScheduler());
    }

    /**
     * Sends the same four keys as repoParamsAdapter, although the two requests go to different
     * endpoints and are parsed into different result types.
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

    public Observable<SortResult> getSortTab(ContentTypeRequest request){
        return Observable.just(request)
                .map(getSortTabAdapter())
                .map(formatParams())
                .flatMap(mApi::getSortTab)
                .compose(applyScheduler());
    }

    /**
     * Only bookType is sent, so the tab list depends on nothing else in the request.
     */
    private Function<ContentTypeRequest, JSONObject> getSortTabAdapter(){
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bookType", request.getBookType());
            return jsonObject;
        };
    }

    public Observable<ListResult<TagItem>> getTags(PageTypeRequest request){
        return Observable.just(request)
                .map(getTagsAdapter())
                .map(formatParams())
                .flatMap(mApi::getTags)
                .compose(applyScheduler());
    }

    /**
     * The paged tag list comes back wrapped in the shared ListResult type rather than a
     * home-specific result class.
     */
    private Function<PageTypeRequest, JSONObject> getTagsAdapter(){
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNo", request.getPageNo());
            jsonObject.put("pageSize", request.getPageSize());
            jsonObject.put("bookType", request.getBookType());
            return jsonObject;
        };
    }

    public Observable<NullResult> libraryClick(LibraryClickRequest request){
        return Observable.just(request)
                .map(libraryClickAdapter())
                .map(formatParams())
                .flatMap(mApi::libraryClick)
                .compose(applyScheduler());
    }

    /**
     * Sends seven keys; the first three are the same keys popClickAdapter sends, and channel and
     * content identifiers are added.
     */
    private Function<LibraryClickRequest, JSONObject> libraryClickAdapter(){
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("position", request.getPosition());
            jsonObject.put("regionId", request.getRegionId());
            jsonObject.put("regionName", request.getRegionName());
            jsonObject.put("channelId", request.getChannelId());
            jsonObject.put("channelName", request.getChannelName());
            jsonObject.put("contentId", request.getContentId());
            jsonObject.put("contentName", request.getContentName());
            return jsonObject;
        };
    }

    public Observable<NullResult> libraryExpose(LibraryExposeRequest request){
        return Observable.just(request)
                .map(libraryExposeAdapter())
                .map(formatParams())
                .flatMap(mApi::libraryExpose)
                .compose(applyScheduler());
    }

    /**
     * All records go out in one request under a single recordList key rather than one call per
     * record.
     */
    private Function<LibraryExposeRequest, JSONObject> libraryExposeAdapter(){
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("recordList", request.getRecordList());
            return jsonObject;
        };
    }

    public Observable<NullResult> popClick(PopClickRequest request){
        return Observable.just(request)
                .map(popClickAdapter())
                .map(formatParams())
                .flatMap(mApi::popClick)
                .compose(applyScheduler());
    }

    /**
     * Sends a subset of the libraryClick keys: position, regionId and regionName only.
     */
    private Function<PopClickRequest, JSONObject> popClickAdapter(){
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("position", request.getPosition());
            jsonObject.put("regionId", request.getRegionId());
            jsonObject.put("regionName", request.getRegionName());
            return jsonObject;
        };
    }

    public Observable<RepoParamResult> repoParams(RepoParamRequest request){
        return Observable.just(request)
                .map(repoParamsAdapter())
                .map(formatParams())
                .flatMap(mApi::repoParams)
                .compose(applyScheduler());
    }

    private Function<RepoParamRequest, JSONObject> repoParamsAdapter(){
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("classifyId", request.getClassifyId());
            jsonObject.put("pageNo", request.getPageNo());
            jsonObject.put("pageSize", request.getPageSize());
            jsonObject.put("bookType", request.getBookType());
            return jsonObject;
        };
    }

    public Observable<SearchResult> search(SearchRequest request){
        return Observable.just(request)
                .map(searchAdapter())
                .map(formatParams())
                .flatMap(mApi::search)
                .compose(applyScheduler());
    }

    /**
     * Combines keyword and classifyIds with filter keys that filterRepoAdapter also sends:
     * rankType, isFee, endState, startWord, endWord and bookType.
     */
    private Function<SearchRequest, JSONObject> searchAdapter(){
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyword", request.getKeyword());
            jsonObject.put("pageNo", request.getPageNo());
            jsonObject.put("pageSize", request.getPageSize());
            jsonObject.put("rankType", request.getRankType());
            jsonObject.put("isFee", request.getIsFee());
            jsonObject.put("endState", request.getEndState());
            jsonObject.put("classifyIds", request.getClassifyIds());
            jsonObject.put("startWord", request.getStartWord());
            jsonObject.put("endWord", request.getEndWord());
            jsonObject.put("bookType", request.getBookType());
            return jsonObject;
        };
    }

    public Observable<SearchTypeResult> searchRec(SearchRecRequest request){
        return Observable.just(request)
                .map(searchRecAdapter())
                .map(formatParams())
                .flatMap(mApi::searchRec)
                .compose(applyScheduler());
    }

    /**
     * Only pageType is sent; the response is parsed as SearchTypeResult.
     */
    private Function<SearchRecRequest, JSONObject> searchRecAdapter(){
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageType", request.getPageType());
            return jsonObject;
        };
    }

    public Observable<SearchRegionResult> searchRegion(SearchRegionRequest request){
        return Observable.just(request)
                .map(searchRegionAdapter())
                .map(formatParams())
                .flatMap(mApi::searchRegion)
                .compose(applyScheduler());
    }

    /**
     * Sends the same three keys as getMoreAdapter, but to the searchRegion endpoint.
     */
    private Function<SearchRegionRequest, JSONObject> searchRegionAdapter(){
        return request -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("regionId", request.getRegionId());
            jsonObject.put("pageNo", request.getPageNo());
            jsonObject.put("pageSize", request.getPageSize());
            return jsonObject;
        };
    }
}
