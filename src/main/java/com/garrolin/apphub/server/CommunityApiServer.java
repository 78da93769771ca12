/*
 * Wraps each community endpoint of CommunityApi in a reactive call that turns a typed request
 * object into a JSON parameter object and sends it. Every public method follows one fixed
 * pipeline: Observable.just(request), then an adapter for that endpoint that copies chosen getters
 * into a fresh JSONObject, then the inherited formatParams() step, then a flatMap into the
 * matching mApi method, and finally compose(applyScheduler()). The only state is the lazily
 * created singleton plus the members inherited from ServerApi; the adapters keep nothing between
 * calls. Because each chain starts from just(), no parameters are built and nothing is sent until
 * a caller subscribes.
 */
package com.garrolin.apphub.server;

import com.garrolin.apphub.server.entity.BlogDetail;
import com.garrolin.apphub.server.entity.CircleDetail;
import com.garrolin.apphub.server.entity.CommunityChannel;
import com.garrolin.apphub.server.entity.MedalInfo;
import com.garrolin.apphub.server.entity.TagCircle;
import com.garrolin.apphub.server.entity.TagDetail;
import com.garrolin.apphub.server.request.AddCollectionRequest;
import com.garrolin.apphub.server.request.AuthorListRequest;
import com.garrolin.apphub.server.request.AuthorRequest;
import com.garrolin.apphub.server.request.BlogDetailRequest;
import com.garrolin.apphub.server.request.BlogListRequest;
import com.garrolin.apphub.server.request.BlogMsgDetailRequest;
import com.garrolin.apphub.server.request.BlogReplyIdRequest;
import com.garrolin.apphub.server.request.BlogReplyRequest;
import com.garrolin.apphub.server.request.BookRequest;
import com.garrolin.apphub.server.request.CircleFollowRequest;
import com.garrolin.apphub.server.request.CollectionBookRequest;
import com.garrolin.apphub.server.request.CollectionLikeRequest;
import com.garrolin.apphub.server.request.CollectionRequest;
import com.garrolin.apphub.server.request.CommentBlogRequest;
import com.garrolin.apphub.server.request.CommunityReportRequest;
import com.garrolin.apphub.server.request.CreateTagRequest;
import com.garrolin.apphub.server.request.PublishRequest;
import com.garrolin.apphub.server.request.ReplyRequest;
import com.garrolin.apphub.server.request.SortParamsRequest;
import com.garrolin.apphub.server.request.TagNovelRequest;
import com.garrolin.apphub.server.request.TagRequest;
import com.garrolin.apphub.server.request.UserPageListRequest;
import com.garrolin.apphub.server.result.BanResult;
import com.garrolin.apphub.server.result.BlogResult;
import com.garrolin.apphub.server.result.PostResult;
import com.garrolin.apphub.server.result.SearchListResult;
import com.garrolin.apphub.server.result.ShellListResult;
import com.garrolin.libservice.server.entity.community.Blog;
import com.garrolin.libservice.server.entity.community.CollectionList;
import com.garrolin.libservice.server.entity.community.CommentResult;
import com.garrolin.libservice.server.entity.community.Comment;
import com.garrolin.libservice.server.entity.read.NovelFrame;
import com.garrolin.libservice.server.entity.read.TagItem;
import com.garrolin.libservice.server.entity.user.UserPage;
import com.garrolin.libservice.server.impl.ServerApi;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.garrolin.libservice.server.impl.bean.NullResult;
import com.garrolin.libservice.server.request.CollectPageRequest;
import com.garrolin.libservice.server.request.CommentsRequest;
import com.garrolin.libservice.server.request.PageRequest;
import com.garrolin.libservice.server.request.SearchRequest;
import com.garrolin.libservice.server.request.UserPageRequest;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import org.json.JSONObject;

/**
 * Callers reach the shared instance through get(). ServerApi is parameterised with CommunityApi,
 * so mApi exposes that interface's endpoint methods, and each one must return something flatMap
 * can subscribe to.
 */
public final class CommunityApiServer extends ServerApi<CommunityApi> {
    /**
     * volatile makes the fully constructed instance visible to other threads once it is written,
     * which the double-checked locking in get() depends on.
     */
    private static volatile CommunityApiServer instance ;


    /**
     * Returns the shared instance and creates it on first use. After creation, calls take no lock
     * because the outer null check already fails.
     */
    public static CommunityApiServer get(){
        // This first check is unsynchronised, so the common path stays lock-free once the instance
        // exists.
        if (instance == null){
            synchronized (CommunityApiServer.class){
                // Checked again inside the lock because two threads can both pass the outer check.
                // Without this check, the second thread would construct and publish another
                // instance over the first.
                if (instance == null){
                    instance = new CommunityApiServer();
                }
            }
        }
        return instance ;
    }


    /**
     * Supplies the Class token of the endpoint interface, matching the type argument given to
     * ServerApi.
     */
    @Override
    protected Class<CommunityApi> createApi() {
        return CommunityApi.class;
    }


    /**
     * Requests one page of an author's novels, which come back wrapped in a ListResult of
     * NovelFrame.
     */
    public Observable<ListResult<NovelFrame>> authorNovel(AuthorListRequest request) {
        // just() throws NullPointerException straight away for a null request, so a null never
        // reaches the adapter. An exception thrown later inside a map step arrives as onError on
        // the returned stream instead. The explicit type argument on the adapter call has no
        // effect, because the adapter method declares no type parameters.
        return Observable.just(request)
                .map(this.<AuthorListRequest>authorNovelAdapter()).map(formatParams())
                .flatMap(mApi::authorNovel)
                .compose(applyScheduler());
    }

    /**
     * For authorId 7, pageNo 1 and pageSize 20, the lambda yields
     * {"authorId":7,"pageNo":1,"pageSize":20}. The key strings are the names that are sent, so
     * renaming one changes the request and not just a local name.
     */
    private Function<AuthorListRequest, JSONObject> authorNovelAdapter() {
        return authorListRequest -> {
            // A new object is built for each emitted request, so concurrent subscriptions never
            // share or overwrite each other's parameters.
            final JSONObject params = new JSONObject();
            // org.json's put removes the key when given a null object, so an unset object-typed
            // field is left out of the parameters instead of being sent as null.
            params.put("authorId", authorListRequest.getAuthorId());
            params.put("pageNo", authorListRequest.getPageNo());
            params.put("pageSize", authorListRequest.getPageSize());
            return params;
        };
    }

    /**
     * Loads an author's profile page. userPage returns the same UserPage type but keys on cmUserId
     * instead of authorId.
     */
    public Observable<UserPage> authorPage(AuthorRequest request) {
        return Observable.just(request)
                .map(this.<AuthorRequest>authorPageAdapter()).map(formatParams())
                .flatMap(mApi::authorPage)
                .compose(applyScheduler());
    }

    /**
     * Sends only authorId; any other fields the request carries are not copied.
     */
    private Function<AuthorRequest, JSONObject> authorPageAdapter() {
        return authorRequest -> {
            final JSONObject params = new JSONObject();
            params.put("authorId", authorRequest.getAuthorId());
            return params;
        };
    }

    /**
     * Fetches one post together with a page of its replies. The post is chosen by postId, and the
     * replies by rankType, pageNo and pageSize from the same request.
     */
    public Observable<BlogDetail> blogDetail(BlogDetailRequest request) {
        return Observable.just(request)
                .map(this.<BlogDetailRequest>blogDetailAdapter()).map(formatParams())
                .flatMap(mApi::blogDetail)
                .compose(applyScheduler());
    }

    /**
     * The paging fields travel with postId, so loading another reply page means calling again with
     * only pageNo changed.
     */
    private Function<BlogDetailRequest, JSONObject> blogDetailAdapter() {
        return blogDetailRequest -> {
            final JSONObject params = new JSONObject();
            params.put("postId", blogDetailRequest.getPostId());
            params.put("rankType", blogDetailRequest.getRankType());
            params.put("pageNo", blogDetailRequest.getPageNo());
            params.put("pageSize", blogDetailRequest.getPageSize());
            return params;
        };
    }

    /**
     * Returns a BlogDetail as blogDetail does, but addresses it by topId and toplevelCode instead
     * of postId.
     */
    public Observable<BlogDetail> blogMsgDetail(BlogMsgDetailRequest request) {
        return Observable.just(request)
                .map(this.<BlogMsgDetailRequest>blogMsgDetailAdapter()).map(formatParams())
                .flatMap(mApi::blogMsgDetail)
                .compose(applyScheduler());
    }

    /**
     * Builds the same five keys as collectionNoticeDetailAdapter. The two are separate copies, so
     * editing one leaves the other unchanged.
     */
    private Function<BlogMsgDetailRequest, JSONObject> blogMsgDetailAdapter() {
        return blogMsgDetailRequest -> {
            final JSONObject params = new JSONObject();
            params.put("topId", blogMsgDetailRequest.getTopId());
            params.put("toplevelCode", blogMsgDetailRequest.getToplevelCode());
            params.put("rankType", blogMsgDetailRequest.getRankType());
            params.put("pageNo", blogMsgDetailRequest.getPageNo());
            params.put("pageSize", blogMsgDetailRequest.getPageSize());
            return params;
        };
    }

    /**
     * Takes a CollectionRequest and returns NullResult, the same result type as the other list
     * write calls such as collect and delCollection.
     */
    public Observable<NullResult> cancelCollect(CollectionRequest request) {
        return Observable.just(request)
                .map(this.<CollectionRequest>cancelCollectAdapter()).map(formatParams())
                .flatMap(mApi::cancelCollect)
                .compose(applyScheduler());
    }

    /**
     * collect, cancelCollect, collectionDetail and delCollection all send exactly {"listId": ...}.
     * They differ only in which mApi endpoint the flatMap calls.
     */
    private Function<CollectionRequest, JSONObject> cancelCollectAdapter() {
        return collectionRequest -> {
            final JSONObject params = new JSONObject();
            params.put("listId", collectionRequest.getListId());
            return params;
        };
    }

    /**
     * Uses the same request type and parameters as cancelCollect; only the chosen endpoint decides
     * which action is taken on the list.
     */
    public Observable<NullResult> collect(CollectionRequest request) {
        return Observable.just(request)
                .map(this.<CollectionRequest>collectAdapter()).map(formatParams())
                .flatMap(mApi::collect)
                .compose(applyScheduler());
    }

    /**
     * Identical to cancelCollectAdapter but kept as its own factory, so each endpoint's parameters
     * can change on their own.
     */
    private Function<CollectionRequest, JSONObject> collectAdapter() {
        return collectionRequest -> {
            final JSONObject params = new JSONObject();
            params.put("listId", collectionRequest.getListId());
            return params;
        };
    }

    /**
     * Reads one collection list and emits it as a single CollectionList, not a ListResult.
     */
    public Observable<CollectionList> collectionDetail(CollectionRequest request) {
        return Observable.just(request)
                .map(this.<CollectionRequest>collectionDetailAdapter()).map(formatParams())
                .flatMap(mApi::collectionDetail)
                .compose(applyScheduler());
    }

    private Function<CollectionRequest, JSONObject> collectionDetailAdapter() {
        return collectionRequest -> {
            final JSONObject params = new JSONObject();
            params.put("listId", collectionRequest.getListId());
            return params;
        };
    }

    /**
     * Takes a BlogMsgDetailRequest but emits a CollectionList, so this one request type feeds both
     * the post and the collection notice lookups.
     */
    public Observable<CollectionList> collectionNoticeDetail(BlogMsgDetailRequest request) {
        return Observable.just(request)
                .map(this.<BlogMsgDetailRequest>collectionNoticeDetailAdapter()).map(formatParams())
                .flatMap(mApi::collectionNoticeDetail)
                .compose(applyScheduler());
    }

    /**
     * Sends the same keys as blogMsgDetailAdapter: topId, toplevelCode, rankType, pageNo and
     * pageSize.
     */
    private Function<BlogMsgDetailRequest, JSONObject> collectionNoticeDetailAdapter() {
        return blogMsgDetailRequest -> {
            final JSONObject params = new JSONObject();
            params.put("topId", blogMsgDetailRequest.getTopId());
            params.put("toplevelCode", blogMsgDetailRequest.getToplevelCode());
            params.put("rankType", blogMsgDetailRequest.getRankType());
            params.put("pageNo", blogMsgDetailRequest.getPageNo());
            params.put("pageSize", blogMsgDetailRequest.getPageSize());
            return params;
        };
    }

    /**
     * Posts a comment or reply and emits the CommentResult that comes back for it.
     */
    public Observable<CommentResult> commentBlog(CommentBlogRequest request) {
        return Observable.just(request)
                .map(this.<CommentBlogRequest>commentBlogAdapter()).map(formatParams())
                .flatMap(mApi::commentBlog)
                .compose(applyScheduler());
    }

    /**
     * levelCode and parentId say where the new reply sits, while replyContent, the resource fields
     * and replyType describe it.
     */
    private Function<CommentBlogRequest, JSONObject> commentBlogAdapter() {
        return commentBlogRequest -> {
            final JSONObject params = new JSONObject();
            params.put("levelCode", commentBlogRequest.getLevelCode());
            params.put("parentId", commentBlogRequest.getParentId());
            // resourceUrl and resourceType are sent side by side. When their getters return null
            // objects, put leaves both keys out.
            params.put("replyContent", commentBlogRequest.getReplyContent());
            params.put("resourceUrl", commentBlogRequest.getResourceUrl());
            params.put("resourceType", commentBlogRequest.getResourceType());
            params.put("replyType", commentBlogRequest.getReplyType());
            return params;
        };
    }

    /**
     * Creates a tag from a name and a colour. No tag data comes back, only a NullResult.
     */
    public Observable<NullResult> createTag(CreateTagRequest request) {
        return Observable.just(request)
                .map(this.<CreateTagRequest>createTagAdapter()).map(formatParams())
                .flatMap(mApi::createTag)
                .compose(applyScheduler());
    }

    /**
     * Copies color and tagName unchanged; no trimming or validation happens here.
     */
    private Function<CreateTagRequest, JSONObject> createTagAdapter() {
        return createTagRequest -> {
            final JSONObject params = new JSONObject();
            params.put("color", createTagRequest.getColor());
            params.put("tagName", createTagRequest.getTagName());
            return params;
        };
    }

    /**
     * Deletes a list by listId, sending the same parameters as collect and cancelCollect.
     */
    public Observable<NullResult> delCollection(CollectionRequest request) {
        return Observable.just(request)
                .map(this.<CollectionRequest>delCollectionAdapter()).map(formatParams())
                .flatMap(mApi::delCollection)
                .compose(applyScheduler());
    }

    private Function<CollectionRequest, JSONObject> delCollectionAdapter() {
        return collectionRequest -> {
            final JSONObject params = new JSONObject();
            params.put("listId", collectionRequest.getListId());
            return params;
        };
    }

    /**
     * No separate unfollow method exists for circles here, unlike followUser and removeFollow for
     * users. attType travels with circleId on this single endpoint.
     */
    public Observable<NullResult> followCircle(CircleFollowRequest request) {
        return Observable.just(request)
                .map(this.<CircleFollowRequest>followCircleAdapter()).map(formatParams())
                .flatMap(mApi::followCircle)
                .compose(applyScheduler());
    }

    /**
     * Builds {"circleId": ..., "attType": ...}.
     */
    private Function<CircleFollowRequest, JSONObject> followCircleAdapter() {
        return circleFollowRequest -> {
            final JSONObject params = new JSONObject();
            params.put("circleId", circleFollowRequest.getCircleId());
            params.put("attType", circleFollowRequest.getAttType());
            return params;
        };
    }

    /**
     * Takes a UserPageRequest and sends only its cmUserId. removeFollow sends an identical object
     * to a different endpoint.
     */
    public Observable<NullResult> followUser(UserPageRequest request) {
        return Observable.just(request)
                .map(this.<UserPageRequest>followUserAdapter()).map(formatParams())
                .flatMap(mApi::followUser)
                .compose(applyScheduler());
    }

    /**
     * The same single-key builder also appears in removeFollowAdapter, userMedalAdapter and
     * userPageAdapter.
     */
    private Function<UserPageRequest, JSONObject> followUserAdapter() {
        return userPageRequest -> {
            final JSONObject params = new JSONObject();
            params.put("cmUserId", userPageRequest.getCmUserId());
            return params;
        };
    }

    /**
     * The one method with no request argument: it skips the adapter step and starts from an empty
     * JSONObject, so formatParams() runs on an object with no keys.
     */
    public Observable<ListResult<CommunityChannel>> getChannel() {
        // A fresh empty object is made per call, which keeps each call's parameters separate from
        // every other call's.
        return Observable.just(new JSONObject())
                .map(formatParams())
                .flatMap(mApi::getChannel)
                .compose(applyScheduler());
    }


    /**
     * Lists the posts in a channel; results come back as a BlogResult, not a ListResult.
     */
    public Observable<BlogResult> getChannelBlog(BlogListRequest request) {
        return Observable.just(request)
                .map(this.<BlogListRequest>getChannelBlogAdapter()).map(formatParams())
                .flatMap(mApi::getChannelBlog)
                .compose(applyScheduler());
    }

    /**
     * Ordering here uses sortType alongside the paging fields, whereas the other list methods in
     * this class use rankType.
     */
    private Function<BlogListRequest, JSONObject> getChannelBlogAdapter() {
        return blogListRequest -> {
            final JSONObject params = new JSONObject();
            params.put("channelId", blogListRequest.getChannelId());
            params.put("pageNo", blogListRequest.getPageNo());
            params.put("pageSize", blogListRequest.getPageSize());
            params.put("sortType", blogListRequest.getSortType());
            return params;
        };
    }

    /**
     * Addresses a circle by bookId. isBan uses the same BookRequest and the same single key.
     */
    public Observable<CircleDetail> getCircleDetail(BookRequest request) {
        return Observable.just(request)
                .map(this.<BookRequest>getCircleDetailAdapter()).map(formatParams())
                .flatMap(mApi::getCircleDetail)
                .compose(applyScheduler());
    }

    /**
     * Sends only {"bookId": ...}.
     */
    private Function<BookRequest, JSONObject> getCircleDetailAdapter() {
        return bookRequest -> {
            final JSONObject params = new JSONObject();
            params.put("bookId", bookRequest.getBookId());
            return params;
        };
    }

    /**
     * Pages through collection lists, filtered by the isCollect value from a CollectPageRequest.
     */
    public Observable<ListResult<CollectionList>> getCollection(CollectPageRequest request) {
        return Observable.just(request)
                .map(this.<CollectPageRequest>getCollectionAdapter()).map(formatParams())
                .flatMap(mApi::getCollection)
                .compose(applyScheduler());
    }

    /**
     * isCollect is copied unchanged together with the paging values; no default is filled in when
     * it is unset.
     */
    private Function<CollectPageRequest, JSONObject> getCollectionAdapter() {
        return collectPageRequest -> {
            final JSONObject params = new JSONObject();
            params.put("isCollect", collectPageRequest.getIsCollect());
            params.put("pageNo", collectPageRequest.getPageNo());
            params.put("pageSize", collectPageRequest.getPageSize());
            return params;
        };
    }

    /**
     * Returns the same result type as getCollection, but lists the collections for the user given
     * by cmUserId.
     */
    public Observable<ListResult<CollectionList>> getCollectionParams(UserPageListRequest request) {
        return Observable.just(request)
                .map(this.<UserPageListRequest>getCollectionParamsAdapter()).map(formatParams())
                .flatMap(mApi::getCollectionParams)
                .compose(applyScheduler());
    }

    private Function<UserPageListRequest, JSONObject> getCollectionParamsAdapter() {
        return userPageListRequest -> {
            final JSONObject params = new JSONObject();
            params.put("cmUserId", userPageListRequest.getCmUserId());
            params.put("pageNo", userPageListRequest.getPageNo());
            params.put("pageSize", userPageListRequest.getPageSize());
            return params;
        };
    }

    /**
     * Pages collection lists ordered by rankType, with no user or isCollect filter sent.
     */
    public Observable<ListResult<CollectionList>> getCollections(SortParamsRequest request) {
        return Observable.just(request)
                .map(this.<SortParamsRequest>getCollectionsAdapter()).map(formatParams())
                .flatMap(mApi::getCollections)
                .compose(applyScheduler());
    }

    private Function<SortParamsRequest, JSONObject> getCollectionsAdapter() {
        return sortParamsRequest -> {
            final JSONObject params = new JSONObject();
            params.put("rankType", sortParamsRequest.getRankType());
            params.put("pageNo", sortParamsRequest.getPageNo());
            params.put("pageSize", sortParamsRequest.getPageSize());
            return params;
        };
    }

    /**
     * Pages the comments of a post; replyType travels with postId, rankType and the paging values.
     */
    public Observable<ListResult<Comment>> getComment(CommentsRequest request) {
        return Observable.just(request)
                .map(this.<CommentsRequest>getCommentAdapter()).map(formatParams())
                .flatMap(mApi::getComment)
                .compose(applyScheduler());
    }

    /**
     * For postId 42, rankType 1, pageNo 1, pageSize 10 and replyType 0, the lambda yields
     * {"postId":42,"rankType":1,"pageNo":1,"pageSize":10,"replyType":0}.
     */
    private Function<CommentsRequest, JSONObject> getCommentAdapter() {
        return commentsRequest -> {
            final JSONObject params = new JSONObject();
            params.put("postId", commentsRequest.getPostId());
            params.put("rankType", commentsRequest.getRankType());
            params.put("pageNo", commentsRequest.getPageNo());
            params.put("pageSize", commentsRequest.getPageSize());
            params.put("replyType", commentsRequest.getReplyType());
            return params;
        };
    }

    /**
     * Lists the fans of the user given by cmUserId, one page at a time.
     */
    public Observable<ListResult<UserPage>> getFans(UserPageListRequest request) {
        return Observable.just(request)
                .map(this.<UserPageListRequest>getFansAdapter()).map(formatParams())
                .flatMap(mApi::getFans)
                .compose(applyScheduler());
    }

    /**
     * getFansAdapter, getFollowAdapter, getFollowTagAdapter, getUserBlogAdapter,
     * getUserShellAdapter and getCollectionParamsAdapter each build exactly cmUserId, pageNo and
     * pageSize.
     */
    private Function<UserPageListRequest, JSONObject> getFansAdapter() {
        return userPageListRequest -> {
            final JSONObject params = new JSONObject();
            params.put("cmUserId", userPageListRequest.getCmUserId());
            params.put("pageNo", userPageListRequest.getPageNo());
            params.put("pageSize", userPageListRequest.getPageSize());
            return params;
        };
    }

    /**
     * Mirror of getFans with the same parameters; only the endpoint differs.
     */
    public Observable<ListResult<UserPage>> getFollow(UserPageListRequest request) {
        return Observable.just(request)
                .map(this.<UserPageListRequest>getFollowAdapter()).map(formatParams())
                .flatMap(mApi::getFollow)
                .compose(applyScheduler());
    }

    private Function<UserPageListRequest, JSONObject> getFollowAdapter() {
        return userPageListRequest -> {
            final JSONObject params = new JSONObject();
            params.put("cmUserId", userPageListRequest.getCmUserId());
            params.put("pageNo", userPageListRequest.getPageNo());
            params.put("pageSize", userPageListRequest.getPageSize());
            return params;
        };
    }

    /**
     * Takes the same three parameters as getFans, but each page holds TagCircle items.
     */
    public Observable<ListResult<TagCircle>> getFollowTag(UserPageListRequest request) {
        return Observable.just(request)
                .map(this.<UserPageListRequest>getFollowTagAdapter()).map(formatParams())
                .flatMap(mApi::getFollowTag)
                .compose(applyScheduler());
    }

    private Function<UserPageListRequest, JSONObject> getFollowTagAdapter() {
        return userPageListRequest -> {
            final JSONObject params = new JSONObject();
            params.put("cmUserId", userPageListRequest.getCmUserId());
            params.put("pageNo", userPageListRequest.getPageNo());
            params.put("pageSize", userPageListRequest.getPageSize());
            return params;
        };
    }

    /**
     * Pages replies by startReplyId and pageSize with no pageNo, unlike getReplyByPage, which
     * takes pageNo for the same replyId.
     */
    public Observable<ListResult<Comment>> getReply(BlogReplyIdRequest request) {
        return Observable.just(request)
                .map(this.<BlogReplyIdRequest>getReplyAdapter()).map(formatParams())
                .flatMap(mApi::getReply)
                .compose(applyScheduler());
    }

    /**
     * To get a further batch, the caller must pass a new startReplyId; this code neither stores
     * nor advances it.
     */
    private Function<BlogReplyIdRequest, JSONObject> getReplyAdapter() {
        return blogReplyIdRequest -> {
            final JSONObject params = new JSONObject();
            params.put("replyId", blogReplyIdRequest.getReplyId());
            params.put("startReplyId", blogReplyIdRequest.getStartReplyId());
            params.put("pageSize", blogReplyIdRequest.getPageSize());
            return params;
        };
    }

    /**
     * Numbered-page counterpart of getReply: it takes the same replyId and uses pageNo in place of
     * startReplyId.
     */
    public Observable<ListResult<Comment>> getReplyByPage(BlogReplyRequest request) {
        return Observable.just(request)
                .map(this.<BlogReplyRequest>getReplyByPageAdapter()).map(formatParams())
                .flatMap(mApi::getReplyByPage)
                .compose(applyScheduler());
    }

    /**
     * Builds {"replyId": ..., "pageNo": ..., "pageSize": ...}.
     */
    private Function<BlogReplyRequest, JSONObject> getReplyByPageAdapter() {
        return blogReplyRequest -> {
            final JSONObject params = new JSONObject();
            params.put("replyId", blogReplyRequest.getReplyId());
            params.put("pageNo", blogReplyRequest.getPageNo());
            params.put("pageSize", blogReplyRequest.getPageSize());
            return params;
        };
    }

    /**
     * Pages the Shell listing with only pageNo and pageSize. Unlike getUserShell, it sends no user
     * id and emits a ShellListResult.
     */
    public Observable<ShellListResult> getShell(PageRequest request) {
        return Observable.just(request)
                .map(this.<PageRequest>getShellAdapter()).map(formatParams())
                .flatMap(mApi::getShell)
                .compose(applyScheduler());
    }

    /**
     * The PageRequest is read only for its two paging values.
     */
    private Function<PageRequest, JSONObject> getShellAdapter() {
        return pageRequest -> {
            final JSONObject params = new JSONObject();
            params.put("pageNo", pageRequest.getPageNo());
            params.put("pageSize", pageRequest.getPageSize());
            return params;
        };
    }

    /**
     * Loads a single tag's detail by tagId.
     */
    public Observable<TagDetail> getTagDetail(TagRequest request) {
        return Observable.just(request)
                .map(this.<TagRequest>getTagDetailAdapter()).map(formatParams())
                .flatMap(mApi::getTagDetail)
                .compose(applyScheduler());
    }

    private Function<TagRequest, JSONObject> getTagDetailAdapter() {
        return tagRequest -> {
            final JSONObject params = new JSONObject();
            params.put("tagId", tagRequest.getTagId());
            return params;
        };
    }

    /**
     * Pages the novels under a tag, narrowed by bookType.
     */
    public Observable<ListResult<NovelFrame>> getTagNovel(TagNovelRequest request) {
        return Observable.just(request)
                .map(this.<TagNovelRequest>getTagNovelAdapter()).map(formatParams())
                .flatMap(mApi::getTagNovel)
                .compose(applyScheduler());
    }

    /**
     * bookType rides along with tagId and the paging values; searchNovel and searchTag send a key
     * with the same name.
     */
    private Function<TagNovelRequest, JSONObject> getTagNovelAdapter() {
        return tagNovelRequest -> {
            final JSONObject params = new JSONObject();
            params.put("tagId", tagNovelRequest.getTagId());
            params.put("pageNo", tagNovelRequest.getPageNo());
            params.put("pageSize", tagNovelRequest.getPageSize());
            params.put("bookType", tagNovelRequest.getBookType());
            return params;
        };
    }

    /**
     * Lists the posts written by the user at cmUserId, paged, as a ListResult of Blog.
     */
    public Observable<ListResult<Blog>> getUserBlog(UserPageListRequest request) {
        return Observable.just(request)
                .map(this.<UserPageListRequest>getUserBlogAdapter()).map(formatParams())
                .flatMap(mApi::getUserBlog)
                .compose(applyScheduler());
    }

    private Function<UserPageListRequest, JSONObject> getUserBlogAdapter() {
        return userPageListRequest -> {
            final JSONObject params = new JSONObject();
            params.put("cmUserId", userPageListRequest.getCmUserId());
            params.put("pageNo", userPageListRequest.getPageNo());
            params.put("pageSize", userPageListRequest.getPageSize());
            return params;
        };
    }

    /**
     * Pages the Shell entries of the user at cmUserId as NovelFrame items, unlike getShell, which
     * returns a ShellListResult.
     */
    public Observable<ListResult<NovelFrame>> getUserShell(UserPageListRequest request) {
        return Observable.just(request)
                .map(this.<UserPageListRequest>getUserShellAdapter()).map(formatParams())
                .flatMap(mApi::getUserShell)
                .compose(applyScheduler());
    }

    private Function<UserPageListRequest, JSONObject> getUserShellAdapter() {
        return userPageListRequest -> {
            final JSONObject params = new JSONObject();
            params.put("cmUserId", userPageListRequest.getCmUserId());
            params.put("pageNo", userPageListRequest.getPageNo());
            params.put("pageSize", userPageListRequest.getPageSize());
            return params;
        };
    }

    /**
     * Queries a BanResult for a bookId, using the same request type and key as getCircleDetail.
     */
    public Observable<BanResult> isBan(BookRequest request) {
        return Observable.just(request)
                .map(this.<BookRequest>isBanAdapter()).map(formatParams())
                .flatMap(mApi::isBan)
                .compose(applyScheduler());
    }

    private Function<BookRequest, JSONObject> isBanAdapter() {
        return bookRequest -> {
            final JSONObject params = new JSONObject();
            params.put("bookId", bookRequest.getBookId());
            return params;
        };
    }

    /**
     * Likes a whole list by listId. Liking a single book inside a list goes through
     * likeCollectionNovel instead.
     */
    public Observable<NullResult> likeCollection(CollectionLikeRequest request) {
        return Observable.just(request)
                .map(this.<CollectionLikeRequest>likeCollectionAdapter()).map(formatParams())
                .flatMap(mApi::likeCollection)
                .compose(applyScheduler());
    }

    private Function<CollectionLikeRequest, JSONObject> likeCollectionAdapter() {
        return collectionLikeRequest -> {
            final JSONObject params = new JSONObject();
            params.put("listId", collectionLikeRequest.getListId());
            return params;
        };
    }

    /**
     * Likes one book within a list, so listId and bookId are sent together to name it.
     */
    public Observable<NullResult> likeCollectionNovel(CollectionBookRequest request) {
        return Observable.just(request)
                .map(this.<CollectionBookRequest>likeCollectionNovelAdapter()).map(formatParams())
                .flatMap(mApi::likeCollectionNovel)
                .compose(applyScheduler());
    }

    private Function<CollectionBookRequest, JSONObject> likeCollectionNovelAdapter() {
        return collectionBookRequest -> {
            final JSONObject params = new JSONObject();
            params.put("listId", collectionBookRequest.getListId());
            params.put("bookId", collectionBookRequest.getBookId());
            return params;
        };
    }

    /**
     * Creates a list with a name, notes and its starting books, all in one request.
     */
    public Observable<NullResult> newCollection(AddCollectionRequest request) {
        return Observable.just(request)
                .map(this.<AddCollectionRequest>newCollectionAdapter()).map(formatParams())
                .flatMap(mApi::newCollection)
                .compose(applyScheduler());
    }

    /**
     * listName, listNotes and bookList are copied into one object exactly as the getters return
     * them.
     */
    private Function<AddCollectionRequest, JSONObject> newCollectionAdapter() {
        return addCollectionRequest -> {
            final JSONObject params = new JSONObject();
            params.put("listName", addCollectionRequest.getListName());
            params.put("listNotes", addCollectionRequest.getListNotes());
            params.put("bookList", addCollectionRequest.getBookList());
            return params;
        };
    }

    /**
     * Publishes a post and emits the PostResult that comes back for it.
     */
    public Observable<PostResult> publish(PublishRequest request) {
        return Observable.just(request)
                .map(this.<PublishRequest>publishAdapter()).map(formatParams())
                .flatMap(mApi::publish)
                .compose(applyScheduler());
    }

    /**
     * Sends five keys: postContent, resourceUrl, resourceType, bookId and tagIds. Any getter that
     * returns a null object has its key dropped by put.
     */
    private Function<PublishRequest, JSONObject> publishAdapter() {
        return publishRequest -> {
            final JSONObject params = new JSONObject();
            params.put("postContent", publishRequest.getPostContent());
            params.put("resourceUrl", publishRequest.getResourceUrl());
            params.put("resourceType", publishRequest.getResourceType());
            params.put("bookId", publishRequest.getBookId());
            params.put("tagIds", publishRequest.getTagIds());
            return params;
        };
    }

    /**
     * Sends the same parameters as followUser, but to the unfollow endpoint.
     */
    public Observable<NullResult> removeFollow(UserPageRequest request) {
        return Observable.just(request)
                .map(this.<UserPageRequest>removeFollowAdapter()).map(formatParams())
                .flatMap(mApi::removeFollow)
                .compose(applyScheduler());
    }

    private Function<UserPageRequest, JSONObject> removeFollowAdapter() {
        return userPageRequest -> {
            final JSONObject params = new JSONObject();
            params.put("cmUserId", userPageRequest.getCmUserId());
            return params;
        };
    }

    /**
     * setTop and removeTop send the same replyId and replyType; only the endpoint decides which
     * action is taken.
     */
    public Observable<NullResult> removeTop(ReplyRequest request) {
        return Observable.just(request)
                .map(this.<ReplyRequest>removeTopAdapter()).map(formatParams())
                .flatMap(mApi::removeTop)
                .compose(applyScheduler());
    }

    /**
     * Builds {"replyId": ..., "replyType": ...}.
     */
    private Function<ReplyRequest, JSONObject> removeTopAdapter() {
        return replyRequest -> {
            final JSONObject params = new JSONObject();
            params.put("replyId", replyRequest.getReplyId());
            params.put("replyType", replyRequest.getReplyType());
            return params;
        };
    }

    /**
     * Files a report about a target named by targetId and targetType.
     */
    public Observable<NullResult> report(CommunityReportRequest request) {
        return Observable.just(request)
                .map(this.<CommunityReportRequest>reportAdapter()).map(formatParams())
                .flatMap(mApi::report)
                .compose(applyScheduler());
    }

    /**
     * Sends exactly four keys: targetId, targetType, levelCode and reportType. Nothing else from
     * the request is sent.
     */
    private Function<CommunityReportRequest, JSONObject> reportAdapter() {
        return communityReportRequest -> {
            final JSONObject params = new JSONObject();
            params.put("targetId", communityReportRequest.getTargetId());
            params.put("targetType", communityReportRequest.getTargetType());
            params.put("levelCode", communityReportRequest.getLevelCode());
            params.put("reportType", communityReportRequest.getReportType());
            return params;
        };
    }

    /**
     * Searches novels using a keyword, paging values, ordering and filters, and emits a
     * SearchListResult.
     */
    public Observable<SearchListResult> searchNovel(SearchRequest request) {
        return Observable.just(request)
                .map(this.<SearchRequest>searchNovelAdapter()).map(formatParams())
                .flatMap(mApi::searchNovel)
                .compose(applyScheduler());
    }

    /**
     * For keyword "fox", pageNo 1 and pageSize 20, with every filter getter returning null, the
     * object ends up holding only keyword, pageNo and pageSize, because put drops null values.
     */
    private Function<SearchRequest, JSONObject> searchNovelAdapter() {
        return searchRequest -> {
            final JSONObject params = new JSONObject();
            params.put("keyword", searchRequest.getKeyword());
            params.put("pageNo", searchRequest.getPageNo());
            params.put("pageSize", searchRequest.getPageSize());
            params.put("rankType", searchRequest.getRankType());
            params.put("isFee", searchRequest.getIsFee());
            params.put("endState", searchRequest.getEndState());
            params.put("classifyIds", searchRequest.getClassifyIds());
            params.put("startWord", searchRequest.getStartWord());
            params.put("endWord", searchRequest.getEndWord());
            params.put("bookType", searchRequest.getBookType());
            return params;
        };
    }

    /**
     * Takes the same SearchRequest and sends the same ten keys as searchNovel, but calls the tag
     * endpoint and emits pages of TagItem.
     */
    public Observable<ListResult<TagItem>> searchTag(SearchRequest request) {
        return Observable.just(request)
                .map(this.<SearchRequest>searchTagAdapter()).map(formatParams())
                .flatMap(mApi::searchTag)
                .compose(applyScheduler());
    }

    /**
     * A separate copy of the ten keys in searchNovelAdapter. The novel filter fields are sent here
     * too, even though the results are tags.
     */
    private Function<SearchRequest, JSONObject> searchTagAdapter() {
        return searchRequest -> {
            final JSONObject params = new JSONObject();
            params.put("keyword", searchRequest.getKeyword());
            params.put("pageNo", searchRequest.getPageNo());
            params.put("pageSize", searchRequest.getPageSize());
            params.put("rankType", searchRequest.getRankType());
            params.put("isFee", searchRequest.getIsFee());
            params.put("endState", searchRequest.getEndState());
            params.put("classifyIds", searchRequest.getClassifyIds());
            params.put("startWord", searchRequest.getStartWord());
            params.put("endWord", searchRequest.getEndWord());
            params.put("bookType", searchRequest.getBookType());
            return params;
        };
    }

    /**
     * Takes the same request and parameters as removeTop, sent to the setTop endpoint.
     */
    public Observable<NullResult> setTop(ReplyRequest request) {
        return Observable.just(request)
                .map(this.<ReplyRequest>setTopAdapter()).map(formatParams())
                .flatMap(mApi::setTop)
                .compose(applyScheduler());
    }

    /**
     * Builds the same two keys as removeTopAdapter, kept as a separate copy.
     */
    private Function<ReplyRequest, JSONObject> setTopAdapter() {
        return replyRequest -> {
            final JSONObject params = new JSONObject();
            params.put("replyId", replyRequest.getReplyId());
            params.put("replyType", replyRequest.getReplyType());
            return params;
        };
    }

    /**
     * Counterpart of likeCollectionNovel, sending the same listId and bookId pair.
     */
    public Observable<NullResult> unlikeCollectionNovel(CollectionBookRequest request) {
        return Observable.just(request)
                .map(this.<CollectionBookRequest>unlikeCollectionNovelAdapter()).map(formatParams())
                .flatMap(mApi::unlikeCollectionNovel)
                .compose(applyScheduler());
    }

    /**
     * Identical to likeCollectionNovelAdapter; only the endpoint that receives the parameters
     * differs.
     */
    private Function<CollectionBookRequest, JSONObject> unlikeCollectionNovelAdapter() {
        return collectionBookRequest -> {
            final JSONObject params = new JSONObject();
            params.put("listId", collectionBookRequest.getListId());
            params.put("bookId", collectionBookRequest.getBookId());
            return params;
        };
    }

    /**
     * Loads the medals of the user at cmUserId as a ListResult of MedalInfo.
     */
    public Observable<ListResult<MedalInfo>> userMedal(UserPageRequest request) {
        return Observable.just(request)
                .map(this.<UserPageRequest>userMedalAdapter()).map(formatParams())
                .flatMap(mApi::userMedal)
                .compose(applyScheduler());
    }

    private Function<UserPageRequest, JSONObject> userMedalAdapter() {
        return userPageRequest -> {
            final JSONObject params = new JSONObject();
            params.put("cmUserId", userPageRequest.getCmUserId());
            return params;
        };
    }

    /**
     * Loads the profile of the user at cmUserId. authorPage returns the same UserPage type but is
     * keyed by authorId.
     */
    public Observable<UserPage> userPage(UserPageRequest request) {
        return Observable.just(request)
                .map(this.<UserPageRequest>userPageAdapter()).map(formatParams())
                .flatMap(mApi::userPage)
                .compose(applyScheduler());
    }

    /**
     * Sends only cmUserId, the same parameters as followUserAdapter.
     */
    private Function<UserPageRequest, JSONObject> userPageAdapter() {
        return userPageRequest -> {
            final JSONObject params = new JSONObject();
            params.put("cmUserId", userPageRequest.getCmUserId());
            return params;
        };
    }
}
