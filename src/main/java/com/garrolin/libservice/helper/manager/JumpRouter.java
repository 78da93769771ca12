/*
 * Turns a connection type code plus optional JSON parameters into one navigation action, mostly
 * ARouter page routes with string or int extras, and for two codes a call into another manager.
 * navigate parses the parameters once, reads the book id from them as novelId, and then switches
 * on the code; each case checks the fields it needs and silently does nothing when they are
 * missing. The only state kept between calls is a flag that lets one chapter-list load run at a
 * time.
 */
package com.garrolin.libservice.helper.manager;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.libbase.util.gson.GsonHelper;
import com.garrolin.libservice.server.entity.common.JumpParams;

/**
 * 路由跳转管理器
 * 负责根据不同连接类型执行相应的页面跳转逻辑
 */
public class JumpRouter {
    private static volatile JumpRouter instance;
    /**
     * True from the start of a type-4 load until its onEnd callback runs; while true, further
     * type-4 requests are dropped.
     */
    private boolean chaptersLoading;

    public static JumpRouter getInstance() {
        if (instance == null) {
            synchronized (JumpRouter.class) {
                if (instance == null) {
                    instance = new JumpRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 执行路由跳转
     *
     * @param connType    连接类型
     * @param connParams  连接参数（JSON）
     * @param adLink      跳转链接
     * @param srcPage     来源页面
     * @param srcPageCode 来源标题
     */
    public void navigate(String connType, String connParams, String adLink, String srcPage, String srcPageCode) {
        // Returning here also keeps a null code away from the String switch, which would throw on
        // null.
        if (TextUtils.isEmpty(connType)) {
            return;
        }

        // Both stay at these defaults when connParams is empty or does not parse, so cases that
        // read them see null params and an empty novelId.
        JumpParams params = null;
        String novelId = "";

        // 解析连接参数
        if (!TextUtils.isEmpty(connParams)) {
            params = GsonHelper.fromJson(connParams, JumpParams.class);
            if (params != null) {
                // Every case that opens a book page reads the id from here rather than from
                // params.
                novelId = params.getBookId();
            }
        }

        // Codes without a case fall out of the switch and nothing happens.
        switch (connType) {
            case "28": // 年会员界面
                // Opens the web route with a relative path as its url, unlike case 6, which passes
                // the full adLink.
                ARouter.getInstance().build("/service/web").withString("url", "/yearVip").navigation();
                break;
            case "26": // 漫画详情
                // Needs a non-empty novelId; srcPage and srcPageCode travel along as page_from and
                // title_from, as in case 5.
                if (!TextUtils.isEmpty(novelId)) {
                    ARouter.getInstance().build("/read/manga/detail")
                            .withString("novel_id", novelId)
                            .withString("page_from", srcPage)
                            .withString("title_from", srcPageCode)
                            .navigation();
                }
                break;
            case "25": // 游戏
                // A missing params object sends an empty game id to openGame rather than skipping
                // the call.
                String gameId = params != null ? params.getGameId() : "";
                GameCenterManager.getInstance().openGame(gameId);
                break;
            case "7": // 充值界面
                // The charge page is opened with fixed extras, independent of the parameters.
                ARouter.getInstance().build("/user/charge")
                        .withString("from", "活动跳转")
                        .withString("viewType", "5")
                        .navigation();
                break;
            case "27": // 合集
                ARouter.getInstance().build("/community/collection/repo").navigation();
                break;
            case "8": // 书库筛选界面
                // The filter page takes every filter field from params, so this case needs a
                // parsed object; membership is passed as a boolean extra.
                if (params != null) {
                    ARouter.getInstance().build("/home/repo")
                            .withString("type", params.getClassifyId())
                            .withString("word", params.getWordInterval())
                            .withString("state", params.getEndState())
                            .withString("free", params.getIsFee())
                            .withString("rank", params.getRankType())
                            .withString("book_type", params.getBookType())
                            .withBoolean("isMember", params.isMember())
                            .navigation();
                }
                break;
            case "9": // 榜单
                if (params != null) {
                    ARouter.getInstance().build("/home/rank")
                            .withString("classifyId", params.getClassifyId())
                            .withString("rankCode", params.getRankCode())
                            .withString("countType", params.getCountType())
                            .withString("book_type", params.getBookType())
                            .navigation();
                }
                break;
            case "13": // 优惠券界面
                ARouter.getInstance().build("/user/coupon").navigation();
                break;
            case "23":
                if (params != null) {
                    String bagId = params.getBagId();
                    if (!TextUtils.isEmpty(bagId)) {

                    }
                }
                break;
            case "6": // 网页链接
                // This case uses the separate adLink argument instead of the JSON parameters.
                if (!TextUtils.isEmpty(adLink)) {
                    ARouter.getInstance().build("/service/web").withString("url", adLink).navigation();
                }
                break;
            case "15": // 分类页，第一个标签
                ARouter.getInstance().build("/home/type")
                        .withInt("index", 0)
                        .withString("bookType", params != null ? params.getBookType() : "1")
                        .navigation();
                break;
            case "20": // 分类页，第二个标签
                ARouter.getInstance().build("/home/type")
                        .withInt("index", 1)
                        .withString("bookType", params != null ? params.getBookType() : "1")
                        .navigation();
                break;
            case "5": // 阅读界面
                if (!TextUtils.isEmpty(novelId)) {
                    ARouter.getInstance().build("/read/novel")
                            .withString("novel_id", novelId)
                            .withString("page_from", srcPage)
                            .withString("title_from", srcPageCode)
                            .withString("expPosition", "1")
                            .navigation();
                }
                break;
            case "4": // 加载章节，同一时间只处理一次
                // Returning rather than breaking skips the request while an earlier load has not
                // ended.
                if (chaptersLoading) {
                    return;
                }
                // Without a book id the flag is never set, so later requests are not blocked.
                if (!TextUtils.isEmpty(novelId)) {
                    chaptersLoading = true;
                    ChapterManager.getInstance().openChapterListByShelf(false, novelId, "", true, false, new ChapterManager.OnChaptersListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onEnd(String msg) {
                            // Clearing the flag here is what lets the next type-4 request through;
                            // a non-empty message is shown as a short toast.
                            chaptersLoading = false;
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showShort(msg);
                            }
                        }
                    });
                }
                break;
            case "16": // 话题详情
                // A topic page needs a parsed object with a non-empty tag id.
                if (params != null && !TextUtils.isEmpty(params.getTagId())) {
                    ARouter.getInstance().build("/community/tag/detail")
                            .withString("tagId", params.getTagId())
                            .withString("book_type", params.getBookType())
                            .navigation();
                }
                break;
            case "10": // 书籍粉丝
                if (!TextUtils.isEmpty(novelId)) {
                    ARouter.getInstance().build("/read/novel/fans")
                            .withString("novel_id", novelId)
                            .navigation();
                }
                break;
            case "18": // 话题圈子界面
                // The check reads getBookId from params while the extra sends novelId, which holds
                // that same value.
                if (params != null && !TextUtils.isEmpty(params.getBookId())) {
                    ARouter.getInstance().build("/community/tag/circle")
                            .withString("novel_id", novelId)
                            .navigation();
                }
                break;
            case "22": // 进入装扮 - 卡牌
                ARouter.getInstance().build("/user/edit/card").navigation();
                break;
            case "21": // 进入装扮 - 头像框
                ARouter.getInstance().build("/user/edit/frame").navigation();
                break;
            case "12": // 粉丝列表
                if (params != null && !TextUtils.isEmpty(params.getCmUserId())) {
                    try {
                        // A non-numeric user id makes parseInt throw, and the catch then drops the
                        // navigation without a message.
                        ARouter.getInstance().build("/community/fans")
                                .withInt("user_id", Integer.parseInt(params.getCmUserId()))
                                .navigation();
                    } catch (Exception ignored) {

                    }
                }
                break;
            case "17": // 用户主页
                if (params != null) {
                    ARouter.getInstance().build("/community/user/page")
                            .withString("user_id", params.isAuthor() ? params.getAuthorId() : params.getCmUserId())
                            .withBoolean("isAuthor", params.isAuthor())
                            .navigation();
                }
                break;
            case "14": // 勋章
                // Uses the current user's id, not params. getCmUserId can return "" when nothing
                // is stored, and parseInt then throws into the catch, so nothing opens.
                try {
                    ARouter.getInstance().build("/community/user/medal")
                            .withInt("user_id", Integer.parseInt(UserManager.getInstance().getCmUserId()))
                            .navigation();
                } catch (Exception ignored) {

                }
                break;
            case "11": // 站内信
                if (params != null && params.getNoticeType() != null) {
                    // Only notice types 2 to 6 map to a message page; any other value opens
                    // nothing, and the type is passed on unchanged as an extra.
                    switch (params.getNoticeType()) {
                        case "2": // 点赞
                            ARouter.getInstance().build("/msg/like").withString("noticeType", params.getNoticeType()).navigation();
                            break;
                        case "3": // 评论
                            ARouter.getInstance().build("/msg/comment").withString("noticeType", params.getNoticeType()).navigation();
                            break;
                        case "4": // 动态
                            ARouter.getInstance().build("/msg/action").withString("noticeType", params.getNoticeType()).navigation();
                            break;
                        case "5":
                            ARouter.getInstance().build("/msg/yy").withString("noticeType", params.getNoticeType()).navigation();
                            break;
                        case "6":
                            ARouter.getInstance().build("/msg/cc").withString("noticeType", params.getNoticeType()).navigation();
                            break;
                    }
                }
                break;
            case "19": // blog详情
                if (params != null && !TextUtils.isEmpty(params.getPostId())) {
                    try {
                        ARouter.getInstance().build("/community/blog/detail")
                                .withInt("postId", Integer.parseInt(params.getPostId()))
                                .navigation();
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }
}
