package com.garrolin.apphub.server

import com.garrolin.apphub.server.entity.BlogDetail
import com.garrolin.apphub.server.entity.CircleDetail
import com.garrolin.apphub.server.entity.CommunityChannel
import com.garrolin.apphub.server.entity.MedalInfo
import com.garrolin.apphub.server.entity.TagCircle
import com.garrolin.apphub.server.entity.TagDetail
import com.garrolin.apphub.server.result.BanResult
import com.garrolin.apphub.server.result.BlogResult
import com.garrolin.apphub.server.result.CommentResult
import com.garrolin.apphub.server.result.PostResult
import com.garrolin.apphub.server.result.SearchListResult
import com.garrolin.apphub.server.result.ShellListResult
import com.garrolin.libbase.server.ServerResult
import com.garrolin.libservice.server.entity.community.Blog
import com.garrolin.libservice.server.entity.community.CollectionList
import com.garrolin.libservice.server.entity.community.Comment
import com.garrolin.libservice.server.entity.read.NovelFrame
import com.garrolin.libservice.server.entity.read.TagItem
import com.garrolin.libservice.server.entity.user.UserPage
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 社区接口：频道、帖子、评论、圈子、标签、关注、书单
 */
interface CommunityApi {
    /** 社区频道 */
    @GET("apppost/getChannelList")
    fun getChannel(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<CommunityChannel>>>

    /** 频道帖子 */
    @GET("apppost/getAppPostListByChannelId")
    fun getChannelBlog(@QueryMap params: Map<String, String>): Observable<ServerResult<BlogResult>>

    /** 用户帖子 */
    @GET("apppost/getUserPostList")
    fun getUserBlog(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Blog>>>

    /** 帖子详情 */
    @GET("apppost/getAppPostDetail")
    fun blogDetail(@QueryMap params: Map<String, String>): Observable<ServerResult<BlogDetail>>

    /** 由评论打开帖子详情 */
    @GET("apppost/getAppPostDetailByReply")
    fun blogMsgDetail(@QueryMap params: Map<String, String>): Observable<ServerResult<BlogDetail>>

    /** 发帖 */
    @POST("apppost/addAppPost")
    fun publish(@Body params: Map<String, String>): Observable<ServerResult<PostResult>>

    /** 置顶 */
    @POST("apppost/setTop")
    fun setTop(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 取消置顶 */
    @POST("apppost/cancelTop")
    fun removeTop(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 评论 */
    @POST("reply/replyComment")
    fun commentBlog(@Body params: Map<String, String>): Observable<ServerResult<CommentResult>>

    /** 评论列表 */
    @GET("reply/getReplyListByPostId")
    fun getComment(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Comment>>>

    /** 回复列表 */
    @GET("reply/getReplyList")
    fun getReply(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Comment>>>

    /** 回复分页 */
    @GET("reply/getReplyPage")
    fun getReplyByPage(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Comment>>>

    /** 举报 */
    @POST("report/addReport")
    fun report(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 圈子详情 */
    @GET("circle/getCircleDetail")
    fun getCircleDetail(@QueryMap params: Map<String, String>): Observable<ServerResult<CircleDetail>>

    /** 关注圈子或标签 */
    @POST("circle/followOrCancel")
    fun followCircle(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 是否禁言 */
    @GET("circle/isBan")
    fun isBan(@QueryMap params: Map<String, String>): Observable<ServerResult<BanResult>>

    /** 用户主页 */
    @GET("user/home")
    fun userPage(@QueryMap params: Map<String, String>): Observable<ServerResult<UserPage>>

    /** 用户勋章 */
    @GET("medal/getUserMedalList")
    fun userMedal(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<MedalInfo>>>

    /** 关注用户 */
    @POST("follow/addFollow")
    fun followUser(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 取消关注 */
    @POST("follow/cancelFollow")
    fun removeFollow(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 关注列表 */
    @GET("follow/getFollowList")
    fun getFollow(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<UserPage>>>

    /** 粉丝列表 */
    @GET("follow/getFansList")
    fun getFans(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<UserPage>>>

    /** 作者主页 */
    @GET("author/home")
    fun authorPage(@QueryMap params: Map<String, String>): Observable<ServerResult<UserPage>>

    /** 作者作品 */
    @GET("author/getAuthorBookList")
    fun authorNovel(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<NovelFrame>>>

    /** 我的书架（选书） */
    @GET("bookrack/getUserBookRack")
    fun getShell(@QueryMap params: Map<String, String>): Observable<ServerResult<ShellListResult>>

    /** 用户书架 */
    @GET("bookrack/getUserBookRackList")
    fun getUserShell(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<NovelFrame>>>

    /** 标签详情 */
    @GET("tag/getTagDetail")
    fun getTagDetail(@QueryMap params: Map<String, String>): Observable<ServerResult<TagDetail>>

    /** 标签作品 */
    @GET("tag/getTagBookList")
    fun getTagNovel(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<NovelFrame>>>

    /** 关注的标签 */
    @GET("tag/getFollowTagList")
    fun getFollowTag(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<TagCircle>>>

    /** 创建标签 */
    @POST("tag/addTag")
    fun createTag(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 搜索标签 */
    @GET("tag/searchTagList")
    fun searchTag(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<TagItem>>>

    /** 搜索书籍 */
    @GET("book/searchBookList")
    fun searchNovel(@QueryMap params: Map<String, String>): Observable<ServerResult<SearchListResult>>

    /** 书单广场 */
    @GET("booklist/getBooklistList")
    fun getCollections(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<CollectionList>>>

    /** 我的书单 */
    @GET("booklist/getMyBooklist")
    fun getCollection(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<CollectionList>>>

    /** 用户书单 */
    @GET("booklist/getUserBooklist")
    fun getCollectionParams(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<CollectionList>>>

    /** 书单详情 */
    @GET("booklist/getBooklistDetail")
    fun collectionDetail(@QueryMap params: Map<String, String>): Observable<ServerResult<CollectionList>>

    /** 由评论打开书单详情 */
    @GET("booklist/getBooklistDetailByReply")
    fun collectionNoticeDetail(@QueryMap params: Map<String, String>): Observable<ServerResult<CollectionList>>

    /** 新建书单 */
    @POST("booklist/addBooklist")
    fun newCollection(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 删除书单 */
    @POST("booklist/deleteBooklist")
    fun delCollection(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 收藏书单 */
    @POST("booklist/collect")
    fun collect(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 取消收藏书单 */
    @POST("booklist/cancelCollect")
    fun cancelCollect(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 书单点赞 */
    @POST("booklist/thumbOrCancel")
    fun likeCollection(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 书单内书籍点赞 */
    @POST("booklist/thumbBook")
    fun likeCollectionNovel(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 取消书单内书籍点赞 */
    @POST("booklist/cancelThumbBook")
    fun unlikeCollectionNovel(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>
}
