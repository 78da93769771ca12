/*
 * Routes each request by its path to a handler lambda that the constructor registers in a map, and
 * turns a path with no handler into a 404 Fail. Handlers read parameters from Req, read and change
 * the Store's users, books, comments, posts, counters and marks, and build Gson replies through o,
 * copy and pick; a failed check throws a 400 Fail. call is synchronized, so handlers run one at a
 * time, and it stores the caller's base address before the handler runs, because chapterView
 * builds image links from that address. A few handlers rewrite request fields and then run another
 * path's handler from the table.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import crypto.ParamEncryptor;

import localserver.Store.U;

/**
 * Part of the local server stand-in: the handler table, one entry per endpoint path of the app's Retrofit
 * interfaces (ServiceApi, HomeApi, UserApi, ReadApi, ShelfApi, CommunityApi, MsgApi). Every reply is computed
 * from the Store's data and state and from the request; Alipay and WeChat orders stay unpaid, sign-in through
 * QQ, WeChat or the carrier does not succeed.
 */
final class Api {
    final Store st;
    private final Map<String, Function<Req, Object>> table = new HashMap<>();
    private final Random random = new Random();
    /** This server's address as the caller reached it, for the image addresses inside chapter content. */
    private String base;

    Api(Store st) {
        this.st = st;
        service();
        home();
        user();
        read();
        shelf();
        community();
        msg();
    }

    synchronized Object call(Req r) {
        base = r.base;
        Function<Req, Object> h = table.get(r.path);
        if (h == null) {
            throw new LocalServer.Fail(404, "接口不存在: " + r.path);
        }
        return h.apply(r);
    }

    /** The H5 and share pages: a minimal page naming what it shows. */
    synchronized String page(String path, String query) {
        String title = path.replace("<", "&lt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + (query == null ? "" : query.replace("<", "&lt;")) + "</p></body></html>";
    }

    private void on(String path, Function<Req, Object> h) {
        table.put(path, h);
    }

    // ---- ServiceApi -------------------------------------------------------------------------------------

    private void service() {
        on("login/active", r -> {
            fail(r.device == null, "缺少设备号");
            U u = st.activate(r.device);
            JsonObject out = o("cmUserId", u.id, "first", u.first);
            u.first = false;
            return out;
        });
        on("login/getPhoneCode", r -> {
            String phone = phone(r);
            String code = String.format("%06d", random.nextInt(1000000));
            st.phoneCodes.put(phone, code);
            System.out.println("[local server] sms code for " + phone + ": " + code);
            return o();
        });
        on("login/phone", r -> {
            String phone = phone(r);
            checkCode(phone, r.need("phoneCode"));
            Integer id = st.byPhone.get(phone);
            U u = id != null ? st.users.get(id) : st.maybe(r);
            if (u == null || !u.s("phone").isEmpty() && !u.s("phone").equals(phone)) {
                u = st.activate("phone:" + phone);
            }
            u.info.addProperty("phone", phone);
            st.byPhone.put(phone, u.id);
            return o("userInfo", copy(profile(u, null), "token", st.newToken(u)));
        });
        on("login/verify", r -> refuse("一键登录不可用，请用手机号登录"));
        on("login/qq", r -> refuse("QQ授权无效"));
        on("login/wechat", r -> refuse("微信授权无效"));
        on("user/bindPhone", r -> {
            U u = st.user(r);
            String phone = phone(r);
            checkCode(phone, r.need("phoneCode"));
            Integer other = st.byPhone.get(phone);
            fail(other != null && other != u.id, "该手机号已绑定其他账号");
            u.info.addProperty("phone", phone);
            st.byPhone.put(phone, u.id);
            return o();
        });
        on("adm/userReadPref/addUserReadPref", r -> {
            U u = st.user(r);
            u.prefer = o("cmUserId", String.valueOf(u.id), "nickName", u.s("nickName"), "createTime", now(),
                    "bookType", r.s("bookType"), "firstClassify", r.s("firstClassify"),
                    "secondClassify", r.s("secondClassify"), "ageGroup", r.s("ageGroup"));
            return o();
        });
        on("adm/userReadPref/getReadPref", r -> {
            U u = st.user(r);
            return u.prefer != null ? u.prefer : o("cmUserId", String.valueOf(u.id));
        });
        on("classify/getBookClassifyListByParams", r -> {
            String type = r.s("bookType");
            List<JsonObject> list = filter(st.arr("classifies"), c -> type == null || eq(c, "bookType", type));
            return o("classifyList", page(list, r));
        });
        on("channel/getChannelListByLevelId", r -> {
            String type = r.s("pageType", r.s("levelId", r.s("type", r.s("appCode", "2"))));
            JsonObject group = st.data.getAsJsonObject("channels").getAsJsonObject(type);
            fail(group == null, "频道不存在: " + type);
            return o("page", group.get("page"), "channelList", group.get("channelList"));
        });
        on("recommend/getRecommendRegionListByChannelId", r -> {
            int channel = r.id("channelId");
            U u = st.maybe(r);
            List<JsonObject> regions = filter(st.arr("regions"), g -> g.get("channelId").getAsInt() == channel);
            return o("recommendRegionList", map(page(regions, r), g -> region(g, u, 1, 99)));
        });
        on("recommend/getPopByPageType", r -> o("popList",
                filter(st.arr("pops"), p -> eq(p, "pageType", r.s("pageType", "1")))));
        on("global/getValueByKey", r -> {
            String key = r.need("key");
            JsonElement v = st.data.getAsJsonObject("globals").get(key);
            fail(v == null, "参数不存在: " + key);
            return o("key", key, "value", v);
        });
        on("global/getCsUrl", r -> st.data.getAsJsonObject("customerService"));
        on("enum/getMap", r -> o("enums", st.data.get("enums")));
        on("update/autoUpdate", r -> {
            // the latest version, newer or not: the app compares it with its own
            return o("appUpdate", st.data.getAsJsonObject("update"));
        });
        on("book/exp/saveBookClick", r -> count("click", r.id("bookId")));
        on("book/exp/saveBookExp", r -> {
            r.ids("bookIds").forEach(id -> count("expose", id));
            return o();
        });
        on("adm/adGlobalParam/getParamList", r -> o("paramList", st.arr("adParams")));
        on("adm/adSchedule/getScheduleList", r -> o("scheduleList", st.arr("adSchedules")));
        on("adm/adStrategy/getStrategyList", r -> o("strategyList", st.arr("adStrategies")));
        on("adconfig/getAdConfigList", r -> list(filter(st.arr("adConfigs"), a -> true), r));
        on("adconfig/getAdShowStatus", r -> {
            U u = st.maybe(r);
            boolean configured = !filter(st.arr("adConfigs"), a -> eq(a, "adType", r.s("adType", ""))).isEmpty();
            return o("isShow", configured && (u == null || !u.s("isAdvertVip").equals("1")) ? "1" : "0");
        });
        // The book an install was promoted with; the data names none, as no install here came from a promotion.
        on("creative/getSpreadBook", r -> {
            JsonElement spread = st.data.getAsJsonObject("globals").get("spreadBookId");
            return o("appBook", spread == null ? null : bookView(st.book(spread.getAsInt()), st.maybe(r)));
        });
        on("user/getUserInfo", r -> {
            U u = st.user(r);
            return o("cmUser", profile(u, null), "accountInfo", account(u), "member", member(u));
        });
        on("user/getUserOtherAccount", r -> {
            U u = st.user(r);
            return o("otherAccount", o("phone", u.s("phone"), "isBindPhone", u.s("phone").isEmpty() ? "0" : "1",
                    "isBindWechat", "0", "isBindQq", "0"));
        });
        on("account/getAccountByUser", r -> o("accountInfo", account(st.user(r))));
        on("advertMember/getAdvertMember", r -> member(st.user(r)));
        on("account/getVipDiscount", r -> {
            U u = st.user(r);
            st.book(r.id("bookId"));
            return o("discount", discount(u), "isVip", u.s("isVip"), "accountInfo", account(u));
        });
        on("gear/getGearListByUser", r -> {
            U u = st.user(r);
            String type = r.s("gearType", "1");
            return o("gearInfoList", filter(st.arr("gears"), g -> eq(g, "gearType", type)), "accountInfo", account(u));
        });
        on("order/recharge", r -> {
            U u = st.user(r);
            JsonObject gear = gear(r.need("gearId"));
            JsonObject order = order(u, gear, r.s("payChannel", "1"));
            order.addProperty("bookId", r.s("bookId"));
            return o("rechargeVo", order);
        });
        on("order/memberRecharge", r -> {
            U u = st.user(r);
            JsonObject order = order(u, gear(r.need("comboId")), r.s("payChannel", "1"));
            return o("rechargeVo", order);
        });
        on("task/getTaskList", r -> {
            U u = st.user(r);
            return o("taskList", map(filter(st.arr("tasks"), t -> true),
                    t -> copy(t, "isReceive", u.tasks.contains(taskKey(t)) ? "1" : "0")), "accountInfo", account(u));
        });
        on("task/isReceive", r -> o("showDot", !st.user(r).tasks.contains("edit")));
        on("newbie/isNewbieReceive", r -> o("isReceive", st.user(r).tasks.contains("task:newbie") ? "1" : "0"));
        on("task/openRemind", r -> {
            st.user(r).reminders.add(r.need("remindType"));
            return o();
        });
        on("task/closeRemind", r -> {
            st.user(r).reminders.remove(r.need("remindType"));
            return o();
        });
        on("reward/adCallback", r -> {
            U u = st.user(r);
            JsonObject task = first(st.arr("tasks"), t -> eq(t, "taskId", r.s("taskId", ""))
                    || eq(t, "actionType", r.s("actionType", "")));
            fail(task == null, "任务不存在");
            String key = taskKey(task);
            fail(u.tasks.contains(key), "今日奖励已领取");
            u.tasks.add(key);
            int gold = task.get("goldCount").getAsInt();
            gold(u, gold, task.get("taskName").getAsString());
            return o("goldCount", gold, "taskId", task.get("taskId"));
        });
        on("task/getVideoAgainReward", r -> {
            U u = st.user(r);
            String key = "again:" + today();
            fail(u.tasks.contains(key), "今日奖励已领取");
            u.tasks.add(key);
            int gold = st.data.getAsJsonObject("globals").get("videoAgainGold").getAsInt();
            gold(u, gold, "视频再次奖励");
            return o("goldCount", gold);
        });
        on("chapter/getChapterListByBookId", r -> {
            U u = st.maybe(r);
            JsonObject b = st.book(r.id("bookId"));
            List<JsonObject> list = map(st.chaptersOf(b.get("bookId").getAsInt()), c -> chapterView(c, u, false));
            if ("2".equals(r.s("sortType"))) {
                java.util.Collections.reverse(list);
            }
            JsonObject bc = copy(pick(b, "bookId", "bookName", "bookType", "endState", "latestChapterName", "feeStyle",
                    "mangaJap", "imgUrl", "authorName"), "chapterList", page(list, r));
            return o("bookChapter", bc, "accountInfo", u == null ? null : account(u));
        });
        on("chapter/batchDownload", r -> {
            U u = st.user(r);
            int book = r.id("bookId");
            List<JsonObject> out = new ArrayList<>();
            for (int id : r.ids("chapterIds")) {
                JsonObject c = st.chapter(id);
                if (c.get("bookId").getAsInt() == book && !locked(c, u)) {
                    out.add(chapterView(c, u, true));
                }
            }
            return o("contents", out);
        });
        on("bookrack/addOrDeleteBookRack", r -> {
            U u = st.user(r);
            boolean delete = r.flag("isDelete");
            for (int id : r.ids("bookIdList")) {
                if (delete) {
                    u.shelf.removeIf(s -> s.get("bookId").getAsInt() == id);
                } else if (rack(u, id) == null) {
                    st.book(id);
                    u.shelf.add(o("rackId", st.next(), "bookId", id, "parentId", 0, "isTop", "0", "sortTime", st.next()));
                }
            }
            return o();
        });
        on("booklist/editBooklist", r -> {
            U u = st.login(r);
            JsonObject l = booklist(r.id("listId"));
            fail(l.get("cmUserId").getAsInt() != u.id, "只能编辑自己的书单");
            l.addProperty("listName", r.s("listName", l.get("listName").getAsString()));
            l.addProperty("listNotes", r.s("listNotes", ""));
            if (r.s("bookList") != null) {
                l.add("bookIds", ints(r.ids("bookList")));
            }
            return o();
        });
        on("reply/replyComment", r -> commentResult(addComment(r, null), st.maybe(r)));
        on("reply/getReplyListByPostId", r -> {
            U u = st.maybe(r);
            String target = r.need("postId");
            List<JsonObject> list = filter(st.comments, c -> eq(c, "targetId", target) && c.get("parentId").getAsInt() == 0);
            sortComments(list, r.s("rankType", "2"));
            return list(map(list, c -> commentView(c, u)), r);
        });
        on("reply/getReplyList", r -> {
            U u = st.maybe(r);
            int parent = r.id("replyId");
            int start = r.i("startReplyId", 0);
            List<JsonObject> list = filter(st.comments, c -> c.get("parentId").getAsInt() == parent
                    && c.get("commentId").getAsInt() > start);
            return o("data", map(list.subList(0, Math.min(list.size(), r.i("pageSize", 15))), c -> commentView(c, u)),
                    "total", list.size());
        });
        on("reply/getReplyPage", r -> {
            U u = st.maybe(r);
            int parent = r.id("replyId");
            return list(map(filter(st.comments, c -> c.get("parentId").getAsInt() == parent), c -> commentView(c, u)), r);
        });
        on("apppost/deletePostReply", r -> {
            U u = st.login(r);
            JsonObject c = comment(r.id("targetId"));
            fail(c.get("cmUserId").getAsInt() != u.id, "只能删除自己的评论");
            st.comments.removeIf(x -> x == c || x.get("parentId").getAsInt() == c.get("commentId").getAsInt());
            return o();
        });
        on("thumb/thumbOrCancel", r -> {
            U u = st.user(r);
            int id = r.id("targetId");
            JsonObject c = first(st.comments, x -> x.get("commentId").getAsInt() == id);
            JsonObject target = c != null ? c : post(id);
            if (st.toggle("thumb", id, u)) {
                notice(target.get("cmUserId").getAsInt(), "2", u, "赞了你的" + (c != null ? "评论" : "帖子"), id);
            }
            return o();
        });
        on("comment/addCommengReport", r -> report(r, "commentId", "commentType"));
        on("apppost/getAppPostListByCircleId", r -> {
            U u = st.maybe(r);
            String circle = r.need("circleId");
            List<JsonObject> list = filter(st.posts, p -> eq(p, "bookId", circle));
            sortPosts(list, r.s("rankType", "2"));
            return list(map(list, p -> blogView(p, u)), r);
        });
        on("apppost/share", r -> count("share", r.id("postId")));
    }

    // ---- HomeApi ----------------------------------------------------------------------------------------

    /** The library's orders (its rankType) as the rank codes that metric() knows. */
    private static final Map<String, String> REPO_ORDERS = Map.of("2", "new", "3", "score", "4", "word", "6", "fans");

    private void home() {
        on("recommend/getGuessRecomList", r -> {
            U u = st.maybe(r);
            String liked = u == null || u.prefer == null ? "" : str(u.prefer, "firstClassify");
            List<JsonObject> list = books(channelType(r.s("channelId")), b -> u == null || rack(u, b.get("bookId").getAsInt()) == null);
            list.sort(Comparator.comparing(b -> liked.contains(str(b, "firstClassify")) ? 0 : 1));
            List<JsonObject> views = map(list, b -> bookView(b, u));
            int recom = Math.min(3, views.size());
            return o("guessList", page(views.subList(recom, views.size()), r), "recomList", views.subList(0, recom));
        });
        on("recommend/getRecommendContentListByRegionId", r -> {
            U u = st.maybe(r);
            JsonObject g = first(st.arr("regions"), x -> x.get("regionId").getAsInt() == r.id("regionId"));
            fail(g == null, "推荐位不存在");
            return region(g, u, r.i("pageNo", 1), r.i("pageSize", 20));
        });
        on("recommend/getSearchPageRecommendRegionList", r -> {
            U u = st.maybe(r);
            List<JsonObject> regions = filter(st.arr("regions"), g -> g.get("channelId").getAsInt() == 0);
            return o("recommendRegionList", map(regions, g -> region(g, u, 1, 99)));
        });
        on("book/searchBookList", r -> {
            U u = st.maybe(r);
            String key = r.s("keyword", "");
            List<JsonObject> list = filterBooks(r, b -> str(b, "bookName").contains(key) || str(b, "authorName").contains(key));
            List<JsonObject> views = map(list, b -> bookView(b, u));
            return o("esBookList", page(views, r), "recom", views.isEmpty() ? null : views.get(0), "data", page(views, r));
        });
        on("tag/getAppTagList", r -> list(map(filter(st.tags, t -> r.s("bookType") == null
                || !t.has("bookType") || eq(t, "bookType", r.s("bookType"))), t -> tagView(t, st.maybe(r))), r));
        on("rank/config/list", r -> o("rankConfigList", ranks(r.s("bookType"))));
        on("rank/getRankList", r -> {
            U u = st.maybe(r);
            String code = r.s("rankCode", "hot");
            List<JsonObject> list = filterBooks(r, b -> true);
            list.sort(Comparator.comparing((JsonObject b) -> metric(b, code) + periodFigure(b, code, r.s("countType"))).reversed());
            return o("rankList", page(map(list, b -> bookView(b, u)), r, 10));
        });
        on("book/getBookListByParams", r -> {
            U u = st.maybe(r);
            List<JsonObject> list = filterBooks(r, b -> true);
            String order = REPO_ORDERS.getOrDefault(r.s("rankType", "1"), "hot");
            list.sort(Comparator.comparing((JsonObject b) -> metric(b, order)).reversed());
            return o("bookList", page(map(list, b -> copy(bookView(b, u), "recomNotes", str(b, "notes"))), r));
        });
        on("recommend/getDiversityRecomList", r -> {
            U u = st.maybe(r);
            return o("list1", map(books("1", b -> true), b -> bookView(b, u)),
                    "list2", map(books("4", b -> true), b -> bookView(b, u)),
                    "list3", map(books("2", b -> true), b -> bookView(b, u)));
        });
        on("bookstore/exp/saveBookstoreClick", r -> count("regionClick", r.i("regionId", 0)));
        on("bookstore/exp/saveBookstoreExp", r -> {
            for (String unit : r.list("recordList")) {
                JsonObject e = com.google.gson.JsonParser.parseString(unit).getAsJsonObject();
                st.counters.merge("regionExpose:" + str(e, "regionId"), Math.max(1, e.has("expCount") ? e.get("expCount").getAsInt() : 1), Integer::sum);
            }
            return o();
        });
    }

    // ---- UserApi ----------------------------------------------------------------------------------------

    private void user() {
        on("user/home", r -> {
            U me = st.maybe(r);
            U u = r.s("cmUserId") == null ? st.user(r) : st.other(r.id("cmUserId"));
            return profile(u, me);
        });
        on("user/updateUserInfo", r -> {
            U u = st.user(r);
            for (String k : new String[]{"imgUrl", "nickName", "notes", "background", "frameId", "sex"}) {
                if (r.s(k) != null) {
                    u.info.addProperty(k, r.s(k));
                }
            }
            if (r.s("nickName") != null && u.tasks.add("edit")) {
                gold(u, st.data.getAsJsonObject("globals").get("editProfileGold").getAsInt(), "完善资料");
            }
            return o();
        });
        on("post/card/getCardList", r -> {
            U u = st.user(r);
            return list(map(filter(st.arr("cards"), c -> true),
                    c -> copy(c, "using", c.get("cardId").getAsInt() == u.n("cardId"), "got", got(c, u))), r);
        });
        on("post/card/updateUserCard", r -> {
            U u = st.user(r);
            int id = r.id("cardId");
            JsonObject card = first(st.arr("cards"), c -> c.get("cardId").getAsInt() == id);
            fail(id != 0 && card == null, "名片不存在");
            fail(card != null && !got(card, u), "尚未获得该名片");
            u.info.addProperty("cardId", id);
            return o();
        });
        on("frame/getFrameList", r -> {
            U u = st.user(r);
            return list(map(filter(st.arr("frames"), c -> true),
                    f -> copy(f, "using", f.get("frameId").getAsInt() == u.n("frameId"))), r);
        });
        on("booklist/getMyBooklist", r -> {
            U u = st.user(r);
            boolean collected = r.flag("isCollect");
            return list(map(filter(st.lists, l -> collected ? st.marked("collect", l.get("listId"), u)
                    : l.get("cmUserId").getAsInt() == u.id), l -> listView(l, u)), r);
        });
        on("order/recharge/list", r -> list(st.user(r).orders, r));
        on("order/consume/list", r -> list(st.user(r).consumes, r));
        on("order/consume/details/list", r -> {
            U u = st.user(r);
            String order = r.s("orderId");
            return list(filter(u.consumes, c -> order == null || eq(c, "orderId", order)), r);
        });
        on("feedback/addFeedbackInfo", r -> {
            U u = st.user(r);
            st.reports.add(o("kind", "feedback", "cmUserId", u.id, "content", r.need("feedbackContent"),
                    "userMail", r.s("userMail"), "createTime", now()));
            return o();
        });
        on("user/getVipUserInfo", r -> {
            U u = st.user(r);
            return o("vipUser", copy(account(u), "gearInfoList", filter(st.arr("gears"), g -> eq(g, "gearType", "4"))));
        });
        on("ticket/getTicketFolder", r -> {
            U u = st.user(r);
            int cost = st.data.getAsJsonObject("globals").get("ticketCost").getAsInt();
            int already = u.n("monthSpent") % cost;
            return o("monthCount", u.s("monthCount"), "dayCount", 0, "already", already, "total", cost, "need", cost - already);
        });
        on("ticket/getUserSendRecord", r -> list(st.user(r).votes, r));
        on("withdraw/getWithdrawGearListByUser", r -> o("gearList", st.arr("withdrawGears"), "goldBalance",
                st.user(r).n("goldBalance")));
        on("withdraw/getAuthInfo", r -> {
            U u = st.user(r);
            return o("authInfo", "apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice&target_id="
                    + u.id + "-" + st.next());
        });
        on("withdraw/withdrawApply", r -> {
            U u = st.login(r);
            int gearId = r.id("gearId");
            JsonObject gear = first(st.arr("withdrawGears"), g -> g.get("gearId").getAsInt() == gearId);
            fail(gear == null, "提现档位不存在");
            boolean wx = !"2".equals(r.s("payChannel", "1"));
            if (u.s(wx ? "wxOpenId" : "aliUserId").isEmpty()) {
                throw new LocalServer.Fail(wx ? 417 : 418, wx ? "请先绑定微信" : "请先绑定支付宝");
            }
            int cost = gear.get("goldCount").getAsInt();
            if (u.n("goldBalance") < cost) {
                throw new LocalServer.Fail(103, "积分不足");
            }
            gold(u, -cost, "提现");
            JsonObject apply = o("amount", gear.get("amount"), "payChannel", wx ? "1" : "2", "reviewStatus", "0",
                    "applyTime", now(), "refuseReason", "", "reviewTime", "");
            u.withdraws.add(0, apply);
            return apply;
        });
        on("withdraw/getWithdrawApplyListByUser", r -> o("applyList", page(st.user(r).withdraws, r)));
        on("withdraw/bindWechat", r -> refuse("微信授权无效"));
        on("withdraw/bindAlipay", r -> refuse("支付宝授权无效"));
        on("user/bindQq", r -> refuse("QQ授权无效"));
        on("user/bindWechat", r -> refuse("微信授权无效"));
        on("coupon/findList", r -> list(filter(st.user(r).golds, g -> eq(g, "kind", "coupon")), r));
        on("gold/tx/list", r -> list(filter(st.user(r).golds, g -> eq(g, "kind", "gold")), r));
        on("gold/exchange", r -> {
            U u = st.user(r);
            JsonObject gear = gear(r.need("gearId"));
            fail(!eq(gear, "gearType", "3"), "不是兑换档位");
            int cost = gear.get("goldCount").getAsInt();
            fail(u.n("goldBalance") < cost, "积分不足");
            gold(u, -cost, "兑换" + gear.get("currencyCount").getAsInt() + "书币");
            u.add("currencyBalance", gear.get("currencyCount").getAsInt());
            return o();
        });
        on("readrecord/getUserReadRecordList", r -> {
            U u = st.user(r);
            return o("readRecordList", page(map(u.records, x -> copy(copy(shelfView(x, u), x), "isShelf",
                    rack(u, x.get("bookId").getAsInt()) != null ? "1" : "0")), r));
        });
        on("readrecord/addOrDeleteUserReadRecord", r -> {
            U u = st.user(r);
            String record = r.s("recordId");
            String book = r.s("bookId");
            u.records.removeIf(x -> eq(x, "recordId", String.valueOf(record)) || eq(x, "bookId", String.valueOf(book)));
            return o();
        });
        on("login/logout", r -> {
            U u = st.login(r);
            st.byToken.values().removeIf(id -> id == u.id);
            return o();
        });
        on("recom/config/listRecomRegion", r -> {
            U u = st.maybe(r);
            return list(map(filter(st.arr("regions"), g -> g.get("channelId").getAsInt() == -1),
                    g -> g.has("list") ? g : copy(g, "list", region(g, u, 1, 6).get("recommendContentList"))), r);
        });
        on("notice/getUnreadNum", r -> {
            U u = st.user(r);
            JsonObject out = o("unreadNum", filter(u.notices, n -> eq(n, "isRead", "0")).size());
            for (JsonElement c : st.arr("msgChannels")) {
                String type = str(c.getAsJsonObject(), "noticeType");
                out.addProperty("unread" + type, filter(u.notices, n -> eq(n, "isRead", "0") && eq(n, "noticeType", type)).size());
            }
            return out;
        });
    }

    // ---- ReadApi ----------------------------------------------------------------------------------------

    private void read() {
        on("book/getBookDetail", r -> {
            U u = st.maybe(r);
            JsonObject b = st.book(r.id("bookId"));
            count("click", b.get("bookId").getAsInt());
            int id = b.get("bookId").getAsInt();
            U author = st.other(b.get("authorId").getAsInt());
            List<JsonObject> chapters = st.chaptersOf(id);
            return o("book", copy(bookView(b, u), "tagList", tags(b), "authorPhoto", author.s("imgUrl"),
                    "authorNotes", author.s("notes"), "pvCount", st.counters.getOrDefault("click:" + id, 0),
                    "firstChapterId", chapters.get(0).get("chapterId"), "isFree", eq(b, "isFee", "0") ? "1" : "0",
                    "isLocal", "1", "status", eq(b, "endState", "1") ? "完结" : "连载", "topStr", "第" + (1 + st.books.keySet().stream()
                            .filter(x -> st.counters.getOrDefault("click:" + x, 0) > st.counters.getOrDefault("click:" + id, 0)).count()) + "名",
                    "isAuto", u != null && u.autoBuy.contains(id) ? "1" : "0", "totalMonthCount",
                    st.users.values().stream().flatMap(x -> x.votes.stream()).filter(v -> v.get("bookId").getAsInt() == id)
                            .mapToInt(v -> v.get("ticketCount").getAsInt()).sum()));
        });
        on("book/getRecommendBookList", r -> {
            U u = st.maybe(r);
            JsonObject b = st.book(r.id("bookId"));
            List<JsonObject> list = books(null, x -> x != b && (eq(x, "bookType", str(b, "bookType"))
                    || eq(x, "firstClassify", str(b, "firstClassify"))));
            return o("recommendBookList", map(list, x -> bookView(x, u)));
        });
        on("book/getShortageList", r -> {
            U u = st.maybe(r);
            JsonObject b = st.book(r.id("bookId"));
            return list(map(books(str(b, "bookType"), x -> x != b), x -> bookView(x, u)), r);
        });
        on("chapter/getChapterContent", r -> {
            U u = st.maybe(r);
            JsonObject c = st.chapter(r.id("chapterId"));
            fail(r.s("bookId") != null && c.get("bookId").getAsInt() != r.id("bookId"), "章节不属于该书");
            if (u != null && locked(c, u) && u.autoBuy.contains(c.get("bookId").getAsInt())) {
                buy(u, List.of(c), "自动购买");
            }
            return chapterView(c, u, true);
        });
        on("consume/buyChapter", r -> {
            U u = st.user(r);
            JsonObject start = st.chapter(r.id("productId"));
            List<JsonObject> all = st.chaptersOf(r.id("bookId"));
            List<JsonObject> want = filter(all, c -> c.get("sortNum").getAsInt() >= start.get("sortNum").getAsInt() && locked(c, u));
            return buy(u, want.subList(0, Math.min(want.size(), r.i("buyCount", 1))), "购买章节");
        });
        on("consume/buyCustomChapter", r -> {
            U u = st.user(r);
            int book = r.id("bookId");
            List<Integer> ids = r.ids("productIds");
            return buy(u, filter(st.chaptersOf(book), c -> (r.flag("isAllUnpaid") || ids.contains(c.get("chapterId").getAsInt()))
                    && locked(c, u)), "自定义购买");
        });
        on("consume/buyBook", r -> {
            U u = st.user(r);
            return buy(u, filter(st.chaptersOf(r.id("bookId")), c -> locked(c, u)), "全本购买");
        });
        on("autobuy/setAutoBuy", r -> {
            U u = st.user(r);
            int book = r.id("resourceId");
            st.book(book);
            if (r.flag("isOpen")) {
                u.autoBuy.add(book);
            } else {
                u.autoBuy.remove(book);
            }
            return o();
        });
        on("autobuy/getAutoBuyStatus", r -> {
            U u = st.user(r);
            return o("isOpen", u.autoBuy.contains(r.id("bookId")) ? "1" : "0", "accountInfo", account(u));
        });
        on("autobuy/getAutoBuyInfo", r -> {
            U u = st.user(r);
            int book = r.id("bookId");
            return o("isOpen", u.autoBuy.contains(book) ? "1" : "0", "bookId", book, "accountInfo", account(u));
        });
        on("autobuy/getAutoBuyList", r -> {
            U u = st.user(r);
            JsonObject res = list(map(new ArrayList<>(u.autoBuy), id -> copy(bookView(st.book(id), u), "isOpen", "1",
                    "switchType", "2", "resourceId", id)), r);
            return copy(res, "switchList", res.get("data"));
        });
        on("readrecord/readStart", r -> {
            U u = st.user(r);
            JsonObject b = st.book(r.id("bookId"));
            int readId = st.next();
            u.records.removeIf(x -> x.get("bookId").getAsInt() == b.get("bookId").getAsInt());
            u.records.add(0, o("recordId", readId, "readId", readId, "bookId", b.get("bookId"),
                    "readChapterId", r.s("startChapter"), "readChapterName", r.s("startChapterName"),
                    "latestReadTime", now(), "readTimes", 0));
            count("read", b.get("bookId").getAsInt());
            return o("readId", readId);
        });
        on("readrecord/chapterStart", r -> {
            JsonObject rec = record(st.user(r), r.i("readId", 0), r.s("bookId"));
            rec.addProperty("readChapterId", r.need("chapterId"));
            rec.addProperty("readChapterName", r.s("chapterName", ""));
            rec.addProperty("latestReadTime", now());
            return o("readChapterId", rec.get("readChapterId").getAsInt(), "readId", rec.get("readId"));
        });
        on("readrecord/chapterEnd", r -> {
            U u = st.user(r);
            JsonObject rec = first(u.records, x -> eq(x, "readChapterId", r.s("readChapterId", "")));
            fail(rec == null, "阅读记录不存在");
            int seconds = r.i("readTimes", 0);
            rec.addProperty("readTimes", rec.get("readTimes").getAsInt() + seconds);
            u.add("readSeconds", seconds);
            return o();
        });
        on("readrecord/readEnd", r -> {
            JsonObject rec = record(st.user(r), r.i("readId", 0), r.s("bookId"));
            rec.addProperty("endChapter", r.s("endChapter"));
            rec.addProperty("endChapterName", r.s("endChapterName"));
            rec.addProperty("latestReadTime", now());
            return o();
        });
        on("readrecord/capture", r -> report(r, "chapterId", "bookId"));
        on("readrecord/getReadTime", r -> {
            U u = st.user(r);
            return o("minute", u.n("readSeconds") / 60, "isReceive", u.tasks.contains("read:" + today()) ? "1" : "0",
                    "banner", st.data.getAsJsonObject("globals").get("readTimeBanner"));
        });
        on("paragraph/getParagraphReplyList", r -> {
            U u = st.maybe(r);
            String chapter = r.need("chapterId");
            int index = r.id("paragraphIndex");
            List<JsonObject> list = filter(st.comments, c -> eq(c, "chapterId", chapter) && c.get("parentId").getAsInt() == 0
                    && c.has("paragraphIndex") && c.get("paragraphIndex").getAsInt() == index);
            sortComments(list, "2");
            return list(map(list, c -> commentView(c, u)), r);
        });
        on("paragraph/addParagraphReply", r -> {
            r.p.addProperty("postId", paragraphId(r.need("chapterId"), r.id("paragraphIndex")));
            JsonObject c = addComment(r, r.id("paragraphIndex"));
            c.addProperty("chapterId", r.need("chapterId"));
            c.addProperty("paragraphContent", r.s("paragraphContent", ""));
            return commentResult(c, st.maybe(r));
        });
        on("paragraph/deleteParagraphReply", r -> {
            r.p.addProperty("targetId", r.need("commentId"));
            return table.get("apppost/deletePostReply").apply(r);
        });
        on("paragraph/thumbOrCancel", r -> {
            r.p.addProperty("targetId", r.need("resourceId"));
            return table.get("thumb/thumbOrCancel").apply(r);
        });
        on("paragraph/reportParagraphReply", r -> report(r, "commentId", "reportType"));
        on("paragraph/getParagraphCountList", r -> o("numList", paragraphCounts(r.need("chapterId"))));
        on("paragraph/getParagraphCount", r -> o("data", paragraphCounts(r.need("chapterId"))));
        on("voice/getVoiceList", r -> list(filter(st.arr("voices"), v -> true), r));
        on("gift/getGiftList", r -> o("giftList", st.arr("gifts"), "accountInfo", account(st.user(r))));
        on("ticket/sendTicket", r -> {
            U u = st.login(r);
            JsonObject b = st.book(r.id("bookId"));
            int n = r.i("ticketCount", 1);
            fail(n < 1 || Integer.parseInt(u.s("monthCount")) < n, "月票不足");
            u.info.addProperty("monthCount", String.valueOf(Integer.parseInt(u.s("monthCount")) - n));
            u.votes.add(0, o("bookId", b.get("bookId"), "bookName", b.get("bookName"), "ticketName", "月票",
                    "ticketCount", n, "sendTime", now()));
            st.counters.merge("fans:" + b.get("bookId") + ":" + u.id, n * 10, Integer::sum);
            return o();
        });
        on("fans/getBookFansList", r -> {
            U u = st.maybe(r);
            List<JsonObject> fans = fans(r.id("bookId"));
            return o("fansRankList", page(fans, r), "rankInfo", u == null ? null : first(fans, f -> f.get("cmUserId").getAsInt() == u.id));
        });
        on("fans/getMyFansRank", r -> {
            U u = st.user(r);
            List<JsonObject> fans = fans(r.id("bookId"));
            JsonObject mine = first(fans, f -> f.get("cmUserId").getAsInt() == u.id);
            return o("fansRankList", page(fans, r), "rankInfo", mine != null ? mine
                    : copy(profile(u, null), "rank", 0, "fansValue", 0));
        });
    }

    // ---- ShelfApi ---------------------------------------------------------------------------------------

    private void shelf() {
        on("bookrack/getBookRackList", r -> {
            U u = st.user(r);
            List<JsonObject> items = filter(u.shelf, s -> s.get("parentId").getAsInt() == 0);
            items.addAll(filter(u.groups, g -> true));
            sortShelf(items, r.s("rankType", "1"));
            List<JsonObject> views = map(items, s -> s.has("groupName") ? groupView(s, u) : shelfView(s, u));
            JsonObject res = list(views, r);
            List<JsonObject> rec = map(books(null, b -> rack(u, b.get("bookId").getAsInt()) == null), b -> copy(bookView(b, u), "rec", true));
            return copy(res, "bookRackList", res.get("data"), "recommendList", rec.subList(0, Math.min(3, rec.size())));
        });
        on("bookrack/setTop", r -> shelfMark(r, "isTop", "1"));
        on("bookrack/cancelTop", r -> shelfMark(r, "isTop", "0"));
        on("bookrack/deleteBookRack", r -> {
            U u = st.user(r);
            List<Integer> ids = r.ids("targetIdList");
            u.shelf.removeIf(s -> ids.contains(s.get("rackId").getAsInt()));
            u.groups.removeIf(g -> ids.contains(g.get("rackId").getAsInt()));
            return o();
        });
        on("bookrack/group/list", r -> {
            U u = st.user(r);
            return list(map(u.groups, g -> groupView(g, u)), r);
        });
        on("bookrack/group/add", r -> {
            U u = st.user(r);
            String name = r.need("groupName");
            fail(first(u.groups, g -> eq(g, "groupName", name)) != null, "分组已存在");
            u.groups.add(o("rackId", st.next(), "groupName", name, "isTop", "0", "sortTime", st.next()));
            return o();
        });
        on("bookrack/group/update", r -> {
            group(st.user(r), r.id("rackId")).addProperty("groupName", r.need("groupName"));
            return o();
        });
        on("bookrack/group/delete", r -> {
            U u = st.user(r);
            JsonObject g = group(u, r.id("rackId"));
            u.groups.remove(g);
            u.shelf.forEach(s -> {
                if (s.get("parentId").getAsInt() == g.get("rackId").getAsInt()) {
                    s.addProperty("parentId", 0);
                }
            });
            return o();
        });
        on("bookrack/group/detail", r -> {
            U u = st.user(r);
            JsonObject g = group(u, r.id("parentId"));
            List<JsonObject> views = map(filter(u.shelf, s -> s.get("parentId").getAsInt() == g.get("rackId").getAsInt()),
                    s -> shelfView(s, u));
            return o("bookRackList", views, "data", views, "groupName", g.get("groupName"));
        });
        on("bookrack/group/insert", r -> {
            U u = st.user(r);
            int group = group(u, r.id("resourceId")).get("rackId").getAsInt();
            r.ids("targetIdList").forEach(id -> shelfItem(u, id).addProperty("parentId", group));
            return o();
        });
        on("bookrack/group/remove", r -> {
            U u = st.user(r);
            r.ids("targetIdList").forEach(id -> shelfItem(u, id).addProperty("parentId", 0));
            return o();
        });
    }

    // ---- CommunityApi -----------------------------------------------------------------------------------

    private void community() {
        on("apppost/getChannelList", r -> list(filter(st.arr("communityChannels"), c -> true), r));
        on("apppost/getAppPostListByChannelId", r -> {
            U u = st.maybe(r);
            String channel = r.s("channelId", "0");
            List<JsonObject> list = filter(st.posts, p -> channel.equals("0") || eq(p, "channelId", channel)
                    || channel.equals("-1") && u != null && st.marked("follow", p.get("cmUserId"), u));
            sortPosts(list, r.s("sortType", "2"));
            JsonObject res = list(map(list, p -> blogView(p, u)), r);
            return copy(res, "postList", res.get("data"));
        });
        on("apppost/getUserPostList", r -> {
            U u = st.maybe(r);
            String who = r.need("cmUserId");
            List<JsonObject> list = filter(st.posts, p -> eq(p, "cmUserId", who));
            sortPosts(list, "2");
            return list(map(list, p -> blogView(p, u)), r);
        });
        on("apppost/getAppPostDetail", r -> {
            U u = st.maybe(r);
            JsonObject p = post(r.id("postId"));
            List<JsonObject> list = filter(st.comments, c -> eq(c, "targetId", str(p, "postId")) && c.get("parentId").getAsInt() == 0);
            sortComments(list, r.s("rankType", "2"));
            return copy(blogView(p, u), "replyList", map(page(list, r), c -> commentView(c, u)));
        });
        on("apppost/getAppPostDetailByReply", r -> {
            JsonObject c = comment(r.id("topId"));
            r.p.addProperty("postId", str(c, "targetId"));
            return table.get("apppost/getAppPostDetail").apply(r);
        });
        on("apppost/addAppPost", r -> {
            U u = st.login(r);
            JsonObject p = o("postId", st.next(), "cmUserId", u.id, "postContent", r.need("postContent"),
                    "resourceUrl", r.s("resourceUrl", ""), "resourceType", r.s("resourceType", "0"),
                    "bookId", r.s("bookId", "0"), "channelId", r.s("bookId") != null ? "2" : "1",
                    "tagIds", ints(r.ids("tagIds")), "isTop", "0", "createTime", now());
            st.posts.add(p);
            return o("postId", p.get("postId"), "post", blogView(p, u));
        });
        on("apppost/setTop", r -> postTop(r, "1"));
        on("apppost/cancelTop", r -> postTop(r, "0"));
        on("circle/getCircleDetail", r -> {
            U u = st.maybe(r);
            JsonObject b = st.book(r.id("bookId"));
            String id = str(b, "bookId");
            return copy(bookView(b, u), "circleId", id, "isFollow", st.marked("circle", id, u) ? "1" : "0",
                    "followCount", st.count("circle", id), "postCount", filter(st.posts, p -> eq(p, "bookId", id)).size());
        });
        on("circle/followOrCancel", r -> {
            U u = st.user(r);
            int circle = r.id("circleId");
            String id = st.books.containsKey(circle) ? String.valueOf(circle) : str(tag(circle), "tagId");
            boolean on = "1".equals(r.s("attType", "1"));
            if (on != st.marked("circle", id, u)) {
                st.toggle("circle", id, u);
            }
            return o();
        });
        on("circle/isBan", r -> {
            U u = st.maybe(r);
            st.book(r.id("bookId"));
            return o("isBan", u != null && u.s("isBan").equals("1") ? "1" : "0");
        });
        on("follow/addFollow", r -> follow(r, true));
        on("follow/cancelFollow", r -> follow(r, false));
        on("follow/getFollowList", r -> {
            U me = st.maybe(r);
            String who = r.need("cmUserId");
            return list(map(users(x -> st.marks.contains("follow:" + x.id + ":" + who)), x -> profile(x, me)), r);
        });
        on("follow/getFansList", r -> {
            U me = st.maybe(r);
            int who = r.id("cmUserId");
            return list(map(users(x -> st.marked("follow", who, x)), x -> profile(x, me)), r);
        });
        on("author/home", r -> {
            U me = st.maybe(r);
            U a = st.other(r.id("authorId"));
            return copy(profile(a, me), "bookCount", books(null, b -> b.get("authorId").getAsInt() == a.id).size());
        });
        on("author/getAuthorBookList", r -> {
            U u = st.maybe(r);
            int a = r.id("authorId");
            return list(map(books(null, b -> b.get("authorId").getAsInt() == a), b -> bookView(b, u)), r);
        });
        on("bookrack/getUserBookRack", r -> {
            U u = st.user(r);
            JsonObject res = list(map(u.shelf, s -> shelfView(s, u)), r);
            return copy(res, "bookRackList", res.get("data"));
        });
        on("bookrack/getUserBookRackList", r -> {
            U me = st.maybe(r);
            U u = st.other(r.id("cmUserId"));
            return list(map(u.shelf, s -> bookView(st.book(s.get("bookId").getAsInt()), me)), r);
        });
        on("tag/getTagDetail", r -> tagView(tag(r.id("tagId")), st.maybe(r)));
        on("tag/getTagBookList", r -> {
            U u = st.maybe(r);
            JsonElement tag = tag(r.id("tagId")).get("tagId");
            return list(map(books(r.s("bookType"), b -> b.getAsJsonArray("tagIds").contains(tag)), b -> bookView(b, u)), r);
        });
        on("tag/getFollowTagList", r -> {
            U me = st.maybe(r);
            U u = r.s("cmUserId") == null ? st.user(r) : st.other(r.id("cmUserId"));
            return list(map(filter(st.tags, t -> st.marked("circle", t.get("tagId"), u)), t -> tagView(t, me)), r);
        });
        on("tag/addTag", r -> {
            U u = st.login(r);
            String name = r.need("tagName");
            fail(first(st.tags, t -> eq(t, "tagName", name)) != null, "标签已存在");
            st.tags.add(o("tagId", st.next(), "tagName", name, "color", r.s("color", "#FF7A45"), "cmUserId", u.id));
            return o();
        });
        on("tag/searchTagList", r -> {
            String key = r.s("keyword", "");
            return list(map(filter(st.tags, t -> str(t, "tagName").contains(key)), t -> tagView(t, st.maybe(r))), r);
        });
        on("booklist/getBooklistList", r -> {
            U u = st.maybe(r);
            List<JsonObject> list = new ArrayList<>(st.lists);
            if ("2".equals(r.s("rankType"))) {
                list.sort(Comparator.comparing((JsonObject l) -> st.count("collect", l.get("listId"))).reversed());
            } else {
                list.sort(Comparator.comparing((JsonObject l) -> l.get("listId").getAsInt()).reversed());
            }
            return list(map(list, l -> listView(l, u)), r);
        });
        on("booklist/getUserBooklist", r -> {
            U u = st.maybe(r);
            String who = r.need("cmUserId");
            return list(map(filter(st.lists, l -> eq(l, "cmUserId", who)), l -> listView(l, u)), r);
        });
        on("booklist/getBooklistDetail", r -> listView(booklist(r.id("listId")), st.maybe(r)));
        on("booklist/getBooklistDetailByReply", r -> {
            JsonObject c = comment(r.id("topId"));
            return listView(booklist(Integer.parseInt(str(c, "targetId"))), st.maybe(r));
        });
        on("booklist/addBooklist", r -> {
            U u = st.login(r);
            List<Integer> books = r.ids("bookList");
            books.forEach(st::book);
            st.lists.add(o("listId", st.next(), "cmUserId", u.id, "listName", r.need("listName"),
                    "listNotes", r.s("listNotes", ""), "bookIds", ints(books), "createTime", now()));
            return o();
        });
        on("booklist/deleteBooklist", r -> {
            U u = st.login(r);
            JsonObject l = booklist(r.id("listId"));
            fail(l.get("cmUserId").getAsInt() != u.id, "只能删除自己的书单");
            st.lists.remove(l);
            return o();
        });
        on("booklist/collect", r -> collect(r, true));
        on("booklist/cancelCollect", r -> collect(r, false));
        on("booklist/thumbOrCancel", r -> {
            st.toggle("listThumb", booklist(r.id("listId")).get("listId"), st.user(r));
            return o();
        });
        on("booklist/thumbBook", r -> listBookThumb(r, true));
        on("booklist/cancelThumbBook", r -> listBookThumb(r, false));
        on("report/addReport", r -> report(r, "targetId", "targetType"));
        on("medal/getUserMedalList", r -> {
            U u = r.s("cmUserId") == null ? st.user(r) : st.other(r.id("cmUserId"));
            return list(map(filter(st.arr("medals"), m -> true), m -> copy(m, "isGet",
                    medalGot(m, u) ? "1" : "0")), r);
        });
    }

    // ---- MsgApi -----------------------------------------------------------------------------------------

    private void msg() {
        on("notice/getNoticeTypeList", r -> {
            U u = st.user(r);
            return list(map(filter(st.arr("msgChannels"), c -> true), c -> {
                List<JsonObject> mine = filter(u.notices, n -> eq(n, "noticeType", str(c, "noticeType")));
                JsonObject last = mine.isEmpty() ? null : mine.get(0);
                return copy(c, "unreadNum", filter(mine, n -> eq(n, "isRead", "0")).size(),
                        "latestMsgContent", last == null ? "" : str(last, "noticeContent"),
                        "latestMsgTime", last == null ? "" : str(last, "createTime"));
            }), r);
        });
        on("notice/getNoticeList", r -> notices(r));
        on("notice/getThumbNoticeList", r -> notices(r));
        on("notice/getJumpInfo", r -> {
            JsonObject c = comment(r.id("commentId"));
            JsonObject top = c;
            while (top.get("parentId").getAsInt() != 0) {
                int parent = top.get("parentId").getAsInt();
                top = comment(parent);
            }
            return o("replyType", c.get("replyType"), "commentId", c.get("commentId"), "topId", top.get("commentId"),
                    "postId", c.get("targetId"), "targetId", c.get("targetId"), "levelCode", c.get("levelCode"));
        });
        on("bag/getBagDetail", r -> {
            U u = st.user(r);
            JsonObject b = bag(r.id("bagId"));
            return copy(b, "remaining", remaining(b), "isOpen", bagTaken(b, u) ? "1" : "0");
        });
        on("bag/openBag", r -> {
            U u = st.user(r);
            JsonObject b = bag(r.id("bagId"));
            fail(bagTaken(b, u), "已经领取过了");
            if (remaining(b) <= 0) {
                return o("couponCount", 0, "remaining", 0);
            }
            int share = Math.max(1, remaining(b) / Math.max(1, b.get("bagCount").getAsInt() - takers(b).size()));
            b.getAsJsonArray("takers").add(o("cmUserId", u.id, "count", share, "createTime", now()));
            u.add("couponBalance", share);
            u.golds.add(0, o("kind", "coupon", "couponCount", share, "remark", "福袋", "createTime", now(), "txDate", now()));
            return o("couponCount", share, "remaining", remaining(b));
        });
        on("bag/getBonusRank", r -> {
            JsonObject b = bag(r.id("bagId"));
            List<JsonObject> list = map(takers(b), t -> copy(pick(st.other(t.get("cmUserId").getAsInt()).info,
                    "cmUserId", "nickName", "imgUrl"), "count", t.get("count")));
            list.sort(Comparator.comparing((JsonObject t) -> t.get("count").getAsInt()).reversed());
            return list(list, r);
        });
        on("bag/getChatList", r -> {
            JsonObject b = bag(r.id("bagId"));
            return list(map(filter(b.getAsJsonArray("chats"), c -> true), c -> c), r);
        });
        on("bag/addChat", r -> {
            U u = st.user(r);
            JsonObject b = bag(r.id("bagId"));
            b.getAsJsonArray("chats").add(o("bagId", b.get("bagId"), "cmUserId", u.id, "sendUserId", u.id,
                    "nickName", u.s("nickName"), "sendUserName", u.s("nickName"), "imgUrl", u.s("imgUrl"),
                    "sendUserImgUrl", u.s("imgUrl"), "chatContent", r.need("chatContent"), "createTime", now()));
            return o();
        });
    }

    // ---- views ------------------------------------------------------------------------------------------

    /** A book as every book-shaped entity reads it (NovelFrame, LibraryItem, NovelSearch, Shelf...). */
    private JsonObject bookView(JsonObject b, U u) {
        JsonObject v = new JsonObject();
        b.entrySet().forEach(e -> {
            if (!e.getKey().equals("volumes")) {
                v.add(e.getKey(), e.getValue());
            }
        });
        int id = b.get("bookId").getAsInt();
        boolean onShelf = u != null && rack(u, id) != null;
        v.addProperty("contentId", id);
        v.addProperty("contentName", str(b, "bookName"));
        v.addProperty("resourceId", id);
        v.addProperty("connType", eq(b, "bookType", "2") ? "26" : "5");
        v.addProperty("jumpParam", o("bookId", String.valueOf(id)).toString());
        v.addProperty("isJump", "1");
        v.addProperty("isRack", onShelf ? "1" : "0");
        v.addProperty("bookShelfHave", onShelf);
        v.addProperty("readCount", st.counters.getOrDefault("read:" + id, 0));
        v.addProperty("clickCount", st.counters.getOrDefault("click:" + id, 0));
        v.addProperty("collectCount", st.users.values().stream().filter(x -> rack(x, id) != null).count());
        return v;
    }

    private JsonObject chapterView(JsonObject c, U u, boolean withContent) {
        boolean fee = eq(c, "isFee", "1");
        boolean bought = u != null && u.bought.contains(c.get("chapterId").getAsInt());
        JsonObject v = pick(c, "chapterId", "chapterName", "bookId", "volumeId", "volumeName", "sortNum", "wordCount",
                "isFee", "price", "publishTime");
        JsonObject b = st.book(c.get("bookId").getAsInt());
        v.addProperty("bookName", str(b, "bookName"));
        v.addProperty("title", str(c, "volumeName"));
        v.addProperty("volumeSortNum", c.get("volumeId").getAsInt());
        v.addProperty("isBuy", bought ? "1" : "0");
        v.addProperty("version", 1);
        if (withContent) {
            String text;
            if (c.has("pages")) {
                JsonArray pages = new JsonArray();
                c.getAsJsonArray("pages").forEach(p -> pages.add(o("url", base + p.getAsString(), "width", 720, "height", 1080)));
                text = (fee && !bought ? limit(pages, 1) : pages).toString();
            } else {
                String all = str(c, "content");
                text = fee && !bought ? all.substring(0, Math.max(0, all.indexOf('\n'))) : all;
            }
            v.addProperty("content", ParamEncryptor.encrypt(text, LocalServer.KEY));
        }
        return v;
    }

    private JsonObject shelfView(JsonObject s, U u) {
        JsonObject b = st.book(s.get("bookId").getAsInt());
        JsonObject rec = first(u.records, x -> x.get("bookId").getAsInt() == b.get("bookId").getAsInt());
        return copy(copy(bookView(b, u), s), "readChapterName", rec == null ? "" : str(rec, "readChapterName"),
                "latestReadTime", rec == null ? "" : str(rec, "latestReadTime"), "isGroup", "0",
                "isChild", s.has("parentId") && s.get("parentId").getAsInt() != 0 ? "1" : "0",
                "isLocal", "1", "isManga", eq(b, "bookType", "2") ? "1" : "0", "isMangaJap", str(b, "mangaJap").equals("true") ? "1" : "0");
    }

    private JsonObject groupView(JsonObject g, U u) {
        List<JsonObject> children = map(filter(u.shelf, s -> s.get("parentId").getAsInt() == g.get("rackId").getAsInt()),
                s -> shelfView(s, u));
        return copy(g, "isGroup", "1", "bookName", g.get("groupName"), "childList", children, "bookCount", children.size());
    }

    /** A user as UserPage, User and the author/fan entities read them; me is the viewer (may be null). */
    private JsonObject profile(U u, U me) {
        JsonObject v = pick(u.info, "cmUserId", "nickName", "imgUrl", "sex", "notes", "background", "cardId", "isVip");
        JsonObject frame = first(st.arr("frames"), f -> f.get("frameId").getAsInt() == u.n("frameId"));
        v.addProperty("frame", frame == null ? "" : str(frame, "imgUrl"));
        v.addProperty("oid", String.valueOf(u.id));
        v.addProperty("author", u.s("isAuthor").equals("1"));
        v.addProperty("roleId", u.s("isAuthor").equals("1") ? "2" : "1");
        v.addProperty("follow", st.marked("follow", u.id, me));
        v.addProperty("followCount", st.marks.stream().filter(m -> m.startsWith("follow:") && m.endsWith(":" + u.id)).count());
        v.addProperty("fansCount", st.count("follow", u.id));
        v.addProperty("postCount", filter(st.posts, p -> p.get("cmUserId").getAsInt() == u.id).size());
        v.addProperty("ban", u.s("isBan").equals("1"));
        return v;
    }

    /** A card is the user's when it needs no VIP, or the user is one. */
    private boolean got(JsonObject card, U u) {
        return !eq(card, "vip", "1") || eq(u.info, "isVip", "1");
    }

    private JsonObject account(U u) {
        JsonObject v = pick(u.info, "cmUserId", "currencyBalance", "goldBalance", "couponBalance", "monthCount", "isVip",
                "isYearVip", "isAdvertVip", "expireDate", "nickName");
        v.addProperty("accountId", u.id);
        v.addProperty("discount", String.valueOf(discount(u)));
        v.addProperty("vipLevelName", eq(u.info, "isVip", "1") ? "VIP" : "");
        return v;
    }

    private JsonObject member(U u) {
        return o("member", eq(u.info, "isVip", "1"));
    }

    private JsonObject region(JsonObject g, U u, int pageNo, int pageSize) {
        List<JsonObject> items = new ArrayList<>();
        g.getAsJsonArray("bookIds").forEach(id -> items.add(bookView(st.book(id.getAsInt()), u)));
        // Entries that open a page (connType, jumpParam) rather than a book: the rank, the categories...
        if (g.has("entries")) {
            g.getAsJsonArray("entries").forEach(e -> items.add(e.getAsJsonObject()));
        }
        int from = Math.min(items.size(), (Math.max(1, pageNo) - 1) * pageSize);
        return copy(pick(g, "regionId", "name", "styleType", "recommendType", "showCount", "icon", "remark"),
                "resourceCount", items.size(), "recommendContentList", items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    private JsonObject commentView(JsonObject c, U u) {
        int id = c.get("commentId").getAsInt();
        U author = st.other(c.get("cmUserId").getAsInt());
        List<JsonObject> replies = filter(st.comments, x -> x.get("parentId").getAsInt() == id);
        JsonObject to = first(st.comments, x -> x.get("commentId").getAsInt() == c.get("parentId").getAsInt());
        return copy(c, "replyId", id, "levelId", c.get("parentId"), "nickName", author.s("nickName"),
                "userImgUrl", author.s("imgUrl"), "imgUrl", author.s("imgUrl"), "thumbNum", st.count("thumb", id),
                "thumb", st.marked("thumb", id, u), "replyNum", replies.size(), "restNum", Math.max(0, replies.size() - 2),
                "lastNickName", to == null ? "" : st.other(to.get("cmUserId").getAsInt()).s("nickName"),
                "list", map(replies.subList(0, Math.min(2, replies.size())), x -> commentView(x, u)));
    }

    private JsonObject blogView(JsonObject p, U u) {
        int id = p.get("postId").getAsInt();
        U author = st.other(p.get("cmUserId").getAsInt());
        List<JsonObject> urls = new ArrayList<>();
        for (String url : str(p, "resourceUrl").split(",")) {
            if (!url.isEmpty()) {
                urls.add(o("fileUrl", url, "width", "720", "height", "720"));
            }
        }
        JsonObject v = copy(p, "nickName", author.s("nickName"), "userImgUrl", author.s("imgUrl"), "urls", urls,
                "thumbNum", st.count("thumb", id), "thumb", st.marked("thumb", id, u), "top", eq(p, "isTop", "1"),
                "replyNum", filter(st.comments, c -> eq(c, "targetId", String.valueOf(id))).size(),
                "shareNum", st.counters.getOrDefault("share:" + id, 0),
                "tagList", tags(p));
        if (!"0".equals(str(p, "bookId"))) {
            v.addProperty("bookName", str(st.book(p.get("bookId").getAsInt()), "bookName"));
        }
        return v;
    }

    private JsonObject listView(JsonObject l, U u) {
        U owner = st.other(l.get("cmUserId").getAsInt());
        List<JsonObject> books = new ArrayList<>();
        l.getAsJsonArray("bookIds").forEach(id -> books.add(copy(bookView(st.book(id.getAsInt()), u),
                "thumbNum", st.count("listBook:" + l.get("listId"), id), "thumb", st.marked("listBook:" + l.get("listId"), id, u))));
        JsonObject v = copy(l, "nickName", owner.s("nickName"), "imgUrl", owner.s("imgUrl"), "bookList", books,
                "bookCount", books.size(), "collectCount", st.count("collect", l.get("listId")),
                "collect", st.marked("collect", l.get("listId"), u), "thumbNum", st.count("listThumb", l.get("listId")),
                "thumb", st.marked("listThumb", l.get("listId"), u));
        v.remove("bookIds");
        return v;
    }

    private JsonObject tagView(JsonObject t, U u) {
        JsonElement id = t.get("tagId");
        return copy(t, "formatName", t.get("tagName"), "bookNum", books(null, b -> b.getAsJsonArray("tagIds").contains(id)).size(),
                "attStatus", st.marked("circle", id, u) ? "2" : "1", "followCount", st.count("circle", id));
    }

    // ---- actions ----------------------------------------------------------------------------------------

    /** A comment on a post, book, chapter (paragraph) or book list (postId or parentId), or a reply to a comment. */
    private JsonObject addComment(Req r, Integer paragraph) {
        U u = st.login(r);
        String content = r.need("replyContent");
        int parent = r.i("parentId", 0);
        JsonObject to = first(st.comments, c -> c.get("commentId").getAsInt() == parent);
        String target = to != null ? str(to, "targetId") : r.s("postId") != null ? r.s("postId") : r.need("parentId");
        JsonObject post = to == null ? first(st.posts, p -> eq(p, "postId", target)) : null;
        if (to != null || post != null) {
            notice((to != null ? to : post).get("cmUserId").getAsInt(), "3", u, (to != null ? "回复了你：" : "评论了你的帖子：") + content,
                    to != null ? parent : 0);
        }
        JsonObject c = o("commentId", st.next(), "targetId", target, "parentId", to != null ? parent : 0, "cmUserId", u.id,
                "replyContent", content, "content", content, "replyType", r.s("replyType", "1"),
                "levelCode", to != null ? "2" : "1", "resourceUrl", r.s("resourceUrl", ""), "createTime", now());
        if (paragraph != null) {
            c.addProperty("paragraphIndex", paragraph);
        }
        st.comments.add(c);
        return c;
    }

    private JsonObject commentResult(JsonObject c, U u) {
        return o("postId", Integer.parseInt(str(c, "targetId")), "replyData", commentView(c, u),
                "replyNum", filter(st.comments, x -> eq(x, "targetId", str(c, "targetId"))).size());
    }

    /** Comments per paragraph of a chapter. */
    private List<JsonObject> paragraphCounts(String chapter) {
        Map<Integer, Integer> counts = new java.util.TreeMap<>();
        filter(st.comments, c -> eq(c, "chapterId", chapter) && c.has("paragraphIndex"))
                .forEach(c -> counts.merge(c.get("paragraphIndex").getAsInt(), 1, Integer::sum));
        List<JsonObject> list = new ArrayList<>();
        counts.forEach((k, v) -> list.add(o("paragraphId", paragraphId(chapter, k), "paragraphIndex", k, "total", v)));
        return list;
    }

    /** A paragraph's comments hang on it as on a post: its id, which reply lists take as postId. */
    private static String paragraphId(String chapter, int index) {
        return String.valueOf(Long.parseLong(chapter) * 1000 + index);
    }

    private JsonObject buy(U u, List<JsonObject> chapters, String remark) {
        fail(chapters.isEmpty(), "没有需要购买的章节");
        double discount = discount(u);
        int cost = 0;
        for (JsonObject c : chapters) {
            cost += (int) Math.ceil(c.get("price").getAsInt() * discount);
        }
        int coupon = Math.min(cost, u.n("couponBalance"));
        if (u.n("currencyBalance") < cost - coupon) {
            return o("code", "102", "msg", "账户余额不足");
        }
        u.add("couponBalance", -coupon);
        u.add("currencyBalance", -(cost - coupon));
        int ticketCost = st.data.getAsJsonObject("globals").get("ticketCost").getAsInt();
        int earned = (u.n("monthSpent") + cost) / ticketCost - u.n("monthSpent") / ticketCost;
        u.add("monthSpent", cost);
        u.info.addProperty("monthCount", String.valueOf(Integer.parseInt(u.s("monthCount")) + earned));
        JsonObject b = st.book(chapters.get(0).get("bookId").getAsInt());
        int orderId = st.next();
        for (JsonObject c : chapters) {
            u.bought.add(c.get("chapterId").getAsInt());
            u.consumes.add(0, o("orderId", orderId, "bookId", b.get("bookId"), "bookName", b.get("bookName"),
                    "chapterId", c.get("chapterId"), "chapterName", c.get("chapterName"), "remark", remark,
                    "currencyCount", (int) Math.ceil(c.get("price").getAsInt() * discount), "createTime", now()));
        }
        st.counters.merge("fans:" + b.get("bookId") + ":" + u.id, cost, Integer::sum);
        return o("code", "200", "msg", "购买成功", "cost", cost, "chapterCount", chapters.size());
    }

    private JsonObject order(U u, JsonObject gear, String payChannel) {
        int id = st.next();
        JsonObject order = o("orderId", id, "gearId", gear.get("gearId"), "payChannel", payChannel,
                "amount", gear.get("presentPrice").getAsInt(), "comboText", gear.get("gearName"), "status", "0",
                "statusName", "未支付", "rechargeTime", now(),
                "orderInfo", "3001".equals(payChannel) ? wxOrder(id)
                        : "out_trade_no=L" + id + "&total_amount=" + gear.get("presentPrice").getAsString());
        u.orders.add(0, order);
        return order;
    }

    /** A WeChat order's pay request (payChannel 3001), signed over its sorted fields with this server's key. */
    private String wxOrder(int id) {
        JsonObject pay = o("appid", "YOUR_WECHAT_APP_ID", "noncestr", Integer.toHexString(random.nextInt()), "package", "Sign=WXPay",
                "partnerid", "YOUR_WECHAT_MERCHANT_ID", "prepayid", "L" + id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String text = pay.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue().getAsString()).collect(Collectors.joining("&"));
        pay.addProperty("sign", LocalServer.sign(text + "&key=" + LocalServer.SIGN_KEY));
        return pay.toString();
    }

    private void gold(U u, int delta, String remark) {
        u.add("goldBalance", delta);
        u.golds.add(0, o("kind", "gold", "goldCount", Math.abs(delta), "opType", delta >= 0 ? "1" : "2", "remark", remark,
                "sendType", "1", "txDate", now()));
    }

    private void notice(int to, String type, U from, String content, int commentId) {
        U target = st.users.get(to);
        if (target != null && to != from.id) {
            target.notices.add(0, o("noticeId", st.next(), "noticeType", type, "noticeContent", content,
                    "sendUserId", from.id, "sendUserName", from.s("nickName"), "sendUserImgUrl", from.s("imgUrl"),
                    "cmUserId", from.id, "nickName", from.s("nickName"), "userImgUrl", from.s("imgUrl"),
                    "noticeName", str(first(st.arr("msgChannels"), c -> eq(c, "noticeType", type)), "channelName"),
                    "commentId", commentId, "isJump", commentId != 0 ? "1" : "0", "isRead", "0", "isClick", "0",
                    "createTime", now(), "beginTime", now()));
        }
    }

    private JsonObject notices(Req r) {
        U u = st.user(r);
        String type = r.s("noticeType");
        List<JsonObject> list = filter(u.notices, n -> type == null || eq(n, "noticeType", type));
        JsonObject res = list(list, r);
        list.forEach(n -> n.addProperty("isRead", "1"));
        return res;
    }

    private Object follow(Req r, boolean on) {
        U u = st.login(r);
        int who = st.other(r.id("cmUserId")).id;
        fail(who == u.id, "不能关注自己");
        if (on != st.marked("follow", who, u)) {
            st.toggle("follow", who, u);
            if (on) {
                notice(who, "6", u, "关注了你", 0);
            }
        }
        return o();
    }

    private Object collect(Req r, boolean on) {
        U u = st.user(r);
        JsonElement id = booklist(r.id("listId")).get("listId");
        if (on != st.marked("collect", id, u)) {
            st.toggle("collect", id, u);
        }
        return o();
    }

    private Object listBookThumb(Req r, boolean on) {
        U u = st.user(r);
        JsonObject l = booklist(r.id("listId"));
        int book = r.id("bookId");
        String kind = "listBook:" + l.get("listId");
        if (on != st.marked(kind, book, u)) {
            st.toggle(kind, book, u);
        }
        return o();
    }

    private Object postTop(Req r, String top) {
        U u = st.login(r);
        JsonObject p = post(r.id("replyId"));
        if (p.get("cmUserId").getAsInt() != u.id && !u.s("isAuthor").equals("1")) {
            throw new LocalServer.Fail(401, "没有权限");
        }
        p.addProperty("isTop", top);
        return o();
    }

    private Object shelfMark(Req r, String key, String value) {
        U u = st.user(r);
        r.ids("targetIdList").forEach(id -> {
            JsonObject item = first(u.shelf, s -> s.get("rackId").getAsInt() == id);
            (item != null ? item : group(u, id)).addProperty(key, value);
        });
        return o();
    }

    private Object report(Req r, String idKey, String typeKey) {
        U u = st.user(r);
        st.reports.add(o("kind", r.path, "cmUserId", u.id, "targetId", r.need(idKey), "type", r.s(typeKey),
                "reportType", r.s("reportType"), "createTime", now()));
        return o();
    }

    private Object count(String kind, int id) {
        st.counters.merge(kind + ":" + id, 1, Integer::sum);
        return o();
    }

    // ---- lookups ----------------------------------------------------------------------------------------

    private List<JsonObject> tags(JsonObject owner) {
        return filter(st.tags, t -> owner.getAsJsonArray("tagIds").contains(t.get("tagId")));
    }

    private List<U> users(Predicate<U> test) {
        return st.users.values().stream().filter(test).collect(Collectors.toList());
    }

    private List<JsonObject> books(String type, Predicate<JsonObject> test) {
        return filter(new ArrayList<>(st.books.values()), b -> (type == null || eq(b, "bookType", type)) && test.test(b));
    }

    /** A bookstore channel's book type: null, every type, for the recommended channel ("0") and an unknown one. */
    private String channelType(String channelId) {
        for (Map.Entry<String, JsonElement> group : st.data.getAsJsonObject("channels").entrySet()) {
            for (JsonElement c : group.getValue().getAsJsonObject().getAsJsonArray("channelList")) {
                if (eq(c.getAsJsonObject(), "channelId", channelId) && !eq(c.getAsJsonObject(), "bookType", "0")) {
                    return str(c.getAsJsonObject(), "bookType");
                }
            }
        }
        return null;
    }

    /** The books matching the filter fields a request may carry. */
    private List<JsonObject> filterBooks(Req r, Predicate<JsonObject> test) {
        int from = r.i("startWord", 0);
        int to = r.i("endWord", Integer.MAX_VALUE);
        List<String> classes = r.list("classifyIds");
        return books(r.s("bookType"), b -> test.test(b)
                && (r.s("firstClassify") == null || eq(b, "firstClassify", r.s("firstClassify")))
                && (r.s("classifyId") == null || eq(b, "firstClassify", r.s("classifyId")) || eq(b, "secondClassify", r.s("classifyId")))
                && (r.s("secondClassify") == null || eq(b, "secondClassify", r.s("secondClassify")))
                && (classes.isEmpty() || classes.contains(str(b, "firstClassify")))
                && (r.s("endState") == null || eq(b, "endState", r.s("endState")))
                && (r.s("isFee") == null || eq(b, "isFee", r.s("isFee")))
                && b.get("wordCount").getAsInt() >= from && b.get("wordCount").getAsInt() <= to);
    }

    private int metric(JsonObject b, String code) {
        int id = b.get("bookId").getAsInt();
        switch (code) {
            case "new":
                return id;
            case "word":
                return b.get("wordCount").getAsInt();
            case "score":
                return (int) (b.get("score").getAsDouble() * 10);
            case "fans":
                return fans(id).stream().mapToInt(f -> f.get("fansValue").getAsInt()).sum();
            default:
                return st.counters.getOrDefault("click:" + id, 0) + st.counters.getOrDefault("read:" + id, 0) * 2;
        }
    }

    /** A book's popularity in the asked period (周榜, 月榜, 总榜), which the popularity rank adds to its count. */
    private static int periodFigure(JsonObject b, String code, String period) {
        JsonElement figure = code.equals("hot") && b.has("hot") ? b.getAsJsonObject("hot").get(period) : null;
        return figure == null ? 0 : figure.getAsInt();
    }

    private List<JsonObject> ranks(String type) {
        return filter(st.arr("ranks"), k -> type == null || !k.has("bookType") || eq(k, "bookType", type));
    }

    /** The book's fans by value: chapter purchases and votes. */
    private List<JsonObject> fans(int bookId) {
        String prefix = "fans:" + bookId + ":";
        List<JsonObject> out = new ArrayList<>();
        st.counters.forEach((k, v) -> {
            if (k.startsWith(prefix)) {
                U u = st.users.get(Integer.parseInt(k.substring(prefix.length())));
                out.add(copy(profile(u, null), "fansValue", v, "bookId", bookId));
            }
        });
        out.sort(Comparator.comparing((JsonObject f) -> f.get("fansValue").getAsInt()).reversed());
        for (int i = 0; i < out.size(); i++) {
            out.get(i).addProperty("rank", i + 1);
        }
        return out;
    }

    private JsonObject rack(U u, int bookId) {
        return first(u.shelf, s -> s.get("bookId").getAsInt() == bookId);
    }

    private JsonObject shelfItem(U u, int rackId) {
        JsonObject s = first(u.shelf, x -> x.get("rackId").getAsInt() == rackId || x.get("bookId").getAsInt() == rackId);
        fail(s == null, "书架中没有该书");
        return s;
    }

    private JsonObject group(U u, int rackId) {
        JsonObject g = first(u.groups, x -> x.get("rackId").getAsInt() == rackId);
        fail(g == null, "分组不存在");
        return g;
    }

    private JsonObject record(U u, int readId, String bookId) {
        JsonObject rec = first(u.records, x -> x.get("readId").getAsInt() == readId || eq(x, "bookId", String.valueOf(bookId)));
        fail(rec == null, "阅读记录不存在");
        return rec;
    }

    private JsonObject gear(String id) {
        JsonObject g = first(st.arr("gears"), x -> eq(x, "gearId", id));
        fail(g == null, "档位不存在");
        return g;
    }

    private JsonObject post(int id) {
        return found(first(st.posts, p -> p.get("postId").getAsInt() == id), "帖子不存在");
    }

    private JsonObject comment(int id) {
        return found(first(st.comments, c -> c.get("commentId").getAsInt() == id), "评论不存在");
    }

    private JsonObject booklist(int id) {
        return found(first(st.lists, l -> l.get("listId").getAsInt() == id), "书单不存在");
    }

    private JsonObject tag(int id) {
        return found(first(st.tags, t -> t.get("tagId").getAsInt() == id), "标签不存在");
    }

    private JsonObject bag(int id) {
        return found(first(st.bags, b -> b.get("bagId").getAsInt() == id), "福袋不存在");
    }

    private List<JsonObject> takers(JsonObject bag) {
        return filter(bag.getAsJsonArray("takers"), t -> true);
    }

    private int remaining(JsonObject bag) {
        return bag.get("couponCount").getAsInt() - takers(bag).stream().mapToInt(t -> t.get("count").getAsInt()).sum();
    }

    private boolean bagTaken(JsonObject bag, U u) {
        return first(takers(bag), t -> t.get("cmUserId").getAsInt() == u.id) != null;
    }

    private boolean medalGot(JsonObject m, U u) {
        switch (str(m, "rule")) {
            case "post":
                return filter(st.posts, p -> p.get("cmUserId").getAsInt() == u.id).size() >= m.get("count").getAsInt();
            case "shelf":
                return u.shelf.size() >= m.get("count").getAsInt();
            default:
                return u.bought.size() >= m.get("count").getAsInt();
        }
    }

    private boolean locked(JsonObject c, U u) {
        return eq(c, "isFee", "1") && (u == null || !u.bought.contains(c.get("chapterId").getAsInt()));
    }

    private double discount(U u) {
        return eq(u.info, "isVip", "1") ? st.data.getAsJsonObject("globals").get("vipDiscount").getAsDouble() : 1.0;
    }

    private void sortComments(List<JsonObject> list, String rank) {
        if ("3".equals(rank)) {
            list.sort(Comparator.comparing((JsonObject c) -> st.count("thumb", c.get("commentId").getAsInt())).reversed());
        } else {
            list.sort(Comparator.comparing((JsonObject c) -> c.get("commentId").getAsInt()).reversed());
        }
    }

    private void sortPosts(List<JsonObject> list, String rank) {
        Comparator<JsonObject> order = "1".equals(rank)
                ? Comparator.comparing((JsonObject p) -> st.count("thumb", p.get("postId").getAsInt()))
                : Comparator.comparing((JsonObject p) -> p.get("postId").getAsInt());
        list.sort(Comparator.comparing((JsonObject p) -> eq(p, "isTop", "1")).thenComparing(order).reversed());
    }

    private void sortShelf(List<JsonObject> list, String rank) {
        Comparator<JsonObject> order = "2".equals(rank)
                ? Comparator.comparing((JsonObject s) -> s.has("bookId") ? metric(st.book(s.get("bookId").getAsInt()), "new") : 0)
                : Comparator.comparing((JsonObject s) -> s.get("sortTime").getAsInt());
        list.sort(Comparator.comparing((JsonObject s) -> eq(s, "isTop", "1")).thenComparing(order).reversed());
    }

    // ---- small helpers ----------------------------------------------------------------------------------

    /** Error 400 with the message when the condition holds. */
    static void fail(boolean when, String msg) {
        if (when) {
            throw new LocalServer.Fail(400, msg);
        }
    }

    static Object refuse(String msg) {
        throw new LocalServer.Fail(400, msg);
    }

    private String phone(Req r) {
        String phone = r.need("phone");
        fail(!phone.matches("1\\d{10}"), "手机号格式不正确");
        return phone;
    }

    private void checkCode(String phone, String code) {
        fail(!code.equals(st.phoneCodes.get(phone)), "验证码错误");
        st.phoneCodes.remove(phone);
    }

    private static String taskKey(JsonObject task) {
        return "task:" + str(task, "taskId") + (eq(task, "daily", "1") ? ":" + today() : "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A ListResult: one page of the list, with its total. */
    static JsonObject list(List<?> all, Req r) {
        return o("data", page(all, r), "total", all.size(), "pageNo", Math.max(1, r.i("pageNo", 1)));
    }

    static <T> List<T> page(List<T> all, Req r) {
        return page(all, r, 20);
    }

    /** One page of the list; size is the page size when the request names none. */
    static <T> List<T> page(List<T> all, Req r, int size) {
        size = Math.max(1, r.i("pageSize", size));
        long from = Math.min(all.size(), (long) (Math.max(1, r.i("pageNo", 1)) - 1) * size);
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], LocalServer.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** A copy of the object with the given fields added or replaced; a JsonObject argument adds all of its. */
    static JsonObject copy(JsonObject src, Object... kv) {
        JsonObject out = src.deepCopy();
        if (kv.length == 1) {
            ((JsonObject) kv[0]).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        } else {
            o(kv).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        }
        return out;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                out.add(k, src.get(k));
            }
        }
        return out;
    }

    static <T> T found(T x, String msg) {
        fail(x == null, msg);
        return x;
    }

    static List<JsonObject> filter(Iterable<? extends JsonElement> all, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        all.forEach(e -> {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        });
        return out;
    }

    static JsonObject first(Iterable<? extends JsonElement> all, Predicate<JsonObject> test) {
        List<JsonObject> hits = filter(all, test);
        return hits.isEmpty() ? null : hits.get(0);
    }

    static <T> List<JsonObject> map(Collection<T> all, Function<T, JsonObject> f) {
        return all.stream().map(f).collect(Collectors.toList());
    }

    static JsonArray ints(List<Integer> ids) {
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        return a;
    }

    static JsonArray limit(JsonArray a, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(n, a.size()); i++) {
            out.add(a.get(i));
        }
        return out;
    }

    static boolean eq(JsonObject o, String key, String value) {
        return value != null && value.equals(str(o, key));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
