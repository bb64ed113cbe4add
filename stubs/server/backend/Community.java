/*
 * Registers its HTTP routes with b.on and its socket events with b.onSocket when constructed, then
 * keeps all state in memory: the guilds map, the applications and radios lists, and fields written
 * straight onto each user's JSONObject (guildId, guildRole, guildMemberStatus, hallBound,
 * realNameApply, anchorApply). One nextId counter numbers guilds, applications, radio posts and
 * face orders alike. Some calls depend on earlier ones: join accepts only a guild that reviewGuild
 * has set to status 4, radio pushes reach only users who sent user205 with bind true, faceVerdict
 * matches the order applyFaceRealName opened, and applyAnchor requires realNameStatus 1. Refusals
 * are thrown as Backend.Fail, and list replies go through the shared page helper.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Backend stand-in: guilds (create, platform review, join and audit, quit, notice, managers),
 * the broadcast hall (posts over the socket as "radio11", pushed to the hall as "radio119";
 * the list, likes, deletes and the paid headline), reports, and the real-name and anchor state
 * the guild and settings pages read.
 * Guild status: 1 under review, 2 refused, 4 running. A member's role: 1 member, 2 manager,
 * 3 president. An application's status: 0 pending, 1 agreed, 2 refused.
 */
public final class Community {

    static final int GUILD_REVIEW = 1;
    static final int GUILD_REFUSED = 2;
    static final int GUILD_RUNNING = 4;

    private final Backend b;
    final Map<String, JSONObject> guilds = new ConcurrentHashMap<>();
    /** Join and quit applications, oldest first. */
    final List<JSONObject> applications = new CopyOnWriteArrayList<>();
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    /** Broadcast hall posts, oldest first. */
    final List<JSONObject> radios = new CopyOnWriteArrayList<>();
    private int nextId = 1;

    Community(Backend b) {
        this.b = b;
        b.on("user/app/guild/add", this::addGuild);
        b.on("user/app/guild/edit", this::editGuild);
        b.on("user/app/guild/info", c -> guildInfo(c.user, guild(c.need("guildId"))));
        b.on("user/app/guild/page", this::guildPage);
        b.on("user/app/guild/userGuildInfo", c -> createdGuild(c.userId()));
        b.on("user/app/guild/room", this::guildRooms);
        b.on("user/app/guildUser/belong", c -> belong(c.user));
        b.on("user/app/guildUser/join", this::join);
        b.on("user/app/guildUser/auditIn", this::auditIn);
        b.on("user/app/guildUser/page", this::members);
        b.on("user/app/guildUser/setAdmin", c -> setRole(c, 2));
        b.on("user/app/guildUser/cancelAdmin", c -> setRole(c, 1));
        b.on("user/app/guildNotices/getApplyList", c -> applicationPage(c, "join", true));
        b.on("user/app/guildNotices/getToProcessList", c -> applicationPage(c, "join", false));
        b.on("user/app/guildNotices/getLeaveList", c -> applicationPage(c, "quit", null));
        b.on("api/guildUser/applyQuit", this::applyQuit);
        b.on("api/guild/releaseNotice", this::releaseNotice);
        b.on("user/app/anchorqualifyapplys/info", c -> anchorQualify(c.user));
        b.on("user/app/anchorqualifyapplys/authentication", this::applyAnchor);
        b.on("user/app/faceRealName/applyFaceRealName", this::applyFaceRealName);
        b.on("user/app/faceRealName/validateResult", this::faceVerdict);
        b.on("user/app/userRealnames/checkIdentity", c -> identity(c.user));
        b.on("admin/dict/byType/user_reports_type", c -> reportTypes());
        b.on("user/reports/addReport", this::addReport);
        b.onSocket("user205", (user, data) -> {
            user.put("hallBound", data.getBooleanValue("bind"));
            return ok();
        });
        b.onSocket("radio11", this::postRadio);
        b.on("social/radio/radioList", this::radioList);
        b.on("social/radio/newRadioList", c -> radioPage(c, null));
        b.on("social/radio/fabulous", this::likeRadio);
        b.on("social/radio/deleteRadio", this::deleteRadio);
        b.on("social/radio/friendList", this::friends);
        b.on("social/radio/readAll", c -> ok());
        b.on("finance/app/tbHomeTransfer/getUserGold", c -> headlinePrice(c.user));
        b.on("user/app/user/gradeId", c -> Map.of("gradeId", c.user.getIntValue("gradeId")));
        b.on("social/newyearApp/everydayShareTask", c -> {
            if (!now().substring(0, 10).equals(c.user.getString("shareTaskDate"))) {
                b.roomFeatures.drawLuckySign(c.userId());
            }
            c.user.put("shareTaskDate", now().substring(0, 10));
            return ok();
        });
        // Each tap on an invite page's share panel counts (ShareDialog.onClick); the app reads nothing back.
        b.on("activity/app/inviteprize/shareCount", c -> {
            c.user.put("inviteShareCount", c.user.getIntValue("inviteShareCount") + 1);
            return Map.of("shareCount", c.user.getIntValue("inviteShareCount"));
        });
    }

    // ---- guilds ----------------------------------------------------------------------------

    /** The data of a reply that carries none: the app's request chain needs a non-null value. */
    static JSONObject ok() {
        return new JSONObject();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private JSONObject guild(String guildId) {
        JSONObject guild = guilds.get(guildId);
        if (guild == null) {
            throw new Backend.Fail(1, "公会不存在");
        }
        return guild;
    }

    private JSONObject myGuild(JSONObject user) {
        String guildId = user.getString("guildId");
        return guildId == null ? null : guilds.get(guildId);
    }

    private JSONObject managedGuild(Backend.Call c, String guildId) {
        JSONObject guild = guild(guildId);
        if (!guildId.equals(c.user.getString("guildId")) || c.user.getIntValue("guildRole") < 2) {
            throw new Backend.Fail(403, 403, "没有权限");
        }
        return guild;
    }

    private List<JSONObject> membersOf(String guildId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject user : b.users.values()) {
            if (guildId.equals(user.getString("guildId"))) {
                list.add(user);
            }
        }
        return list;
    }

    /** A new guild waits for the platform's review (approveGuild); its creator is its president. */
    private synchronized Object addGuild(Backend.Call c) {
        String name = c.need("name");
        if (myGuild(c.user) != null) {
            throw new Backend.Fail(1, "你已加入公会,无法创建");
        }
        String id = String.valueOf(nextId++);
        JSONObject guild = new JSONObject(new LinkedHashMap<>());
        guild.put("id", Integer.parseInt(id));
        guild.put("guildNumber", 10000 + Integer.parseInt(id));
        guild.put("name", name);
        guild.put("coverImg", c.str("coverImg"));
        guild.put("introduction", c.str("introduction"));
        guild.put("notice", "");
        guild.put("guildTypeName", "娱乐公会");
        guild.put("userId", c.user.getIntValue("userId"));
        guild.put("status", GUILD_REVIEW);
        guild.put("applyTime", now());
        guild.put("remark", "");
        guilds.put(id, guild);
        c.user.put("guildId", id);
        c.user.put("guildRole", 3);
        c.user.put("guildMemberStatus", 1);
        return ok();
    }

    /** The platform's verdict on a guild under review (its admin console; tests call it). */
    public void reviewGuild(String guildId, boolean pass, String remark) {
        JSONObject guild = guild(guildId);
        guild.put("status", pass ? GUILD_RUNNING : GUILD_REFUSED);
        guild.put("remark", remark);
    }

    private Object editGuild(Backend.Call c) {
        JSONObject guild = guild(c.need("id"));
        if (guild.getIntValue("userId") != c.user.getIntValue("userId")) {
            throw new Backend.Fail(403, 403, "没有权限");
        }
        guild.put("name", c.need("name"));
        if (c.str("coverImg") != null) {
            guild.put("coverImg", c.str("coverImg"));
        }
        if (c.str("introduction") != null) {
            guild.put("introduction", c.str("introduction"));
        }
        return ok();
    }

    private Object releaseNotice(Backend.Call c) {
        JSONObject guild = managedGuild(c, c.need("guild_id"));
        guild.put("notice", c.need("notice"));
        return ok();
    }

    private JSONObject pendingApplication(String userId, String type) {
        for (JSONObject app : applications) {
            if (app.getString("userId").equals(userId) && type.equals(app.getString("type"))
                    && app.getIntValue("status") == 0) {
                return app;
            }
        }
        return null;
    }

    private JSONObject lastApplication(String userId, String guildId) {
        JSONObject last = null;
        for (JSONObject app : applications) {
            if (app.getString("userId").equals(userId) && "join".equals(app.getString("type"))
                    && app.getIntValue("guildId") == Integer.parseInt(guildId)) {
                last = app;
            }
        }
        return last;
    }

    /**
     * A guild as one user sees it: a member gets the guild's status and role, an applicant the
     * state of the application (1 pending, 2 refused), and a manager the pending counts.
     */
    private JSONObject guildInfo(JSONObject user, JSONObject guild) {
        String guildId = guild.getString("id");
        JSONObject president = b.users.get(guild.getString("userId"));
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("guildId", guild.getIntValue("id"));
        info.put("name", guild.getString("name"));
        info.put("icon", guild.getString("coverImg"));
        info.put("coverImg", guild.getString("coverImg"));
        info.put("guildTypeName", guild.getString("guildTypeName"));
        info.put("guildNumber", guild.getIntValue("guildNumber"));
        info.put("notice", guild.getString("notice"));
        info.put("introduction", guild.getString("introduction"));
        info.put("applyTime", guild.getString("applyTime"));
        info.put("userId", guild.getIntValue("userId"));
        info.put("president", president == null ? "" : president.getString("nickname"));
        info.put("avator", president == null ? "" : president.getString("avator"));
        info.put("count", membersOf(guildId).size());
        boolean member = guildId.equals(user.getString("guildId"));
        JSONObject application = member ? null : lastApplication(user.getString("userId"), guildId);
        info.put("member", member);
        info.put("roleType", member ? user.getIntValue("guildRole") : 0);
        info.put("apply", application != null);
        info.put("status", application != null ? (application.getIntValue("status") == 2 ? 2 : 1)
                : guild.getIntValue("status"));
        info.put("anchorQualify", false);
        int joins = 0;
        int quits = 0;
        for (JSONObject app : applications) {
            if (app.getIntValue("guildId") == guild.getIntValue("id") && app.getIntValue("status") == 0) {
                if ("join".equals(app.getString("type"))) {
                    joins++;
                } else {
                    quits++;
                }
            }
        }
        boolean manager = member && user.getIntValue("guildRole") >= 2;
        info.put("applyCount", manager ? joins : 0);
        info.put("cancelCount", manager ? quits : 0);
        info.put("withdrawalCount", 0);
        return info;
    }

    /** The guild the caller created, with its review state; null when there is none. */
    private Object createdGuild(String userId) {
        for (JSONObject guild : guilds.values()) {
            if (guild.getString("userId").equals(userId)) {
                JSONObject info = new JSONObject(new LinkedHashMap<>(guild));
                info.put("userId", userId);
                return info;
            }
        }
        return null;
    }

    /** The caller's standing: flag when in a guild (under review or running). */
    private JSONObject belong(JSONObject user) {
        JSONObject guild = myGuild(user);
        JSONObject belong = new JSONObject(new LinkedHashMap<>());
        belong.put("flag", guild != null);
        if (guild != null) {
            belong.put("guildId", guild.getIntValue("id"));
            belong.put("roleType", user.getIntValue("guildRole"));
            belong.put("status", user.getIntValue("guildMemberStatus"));
            belong.put("guildStatus", guild.getIntValue("status"));
            belong.put("isQuit", 0);
            belong.put("guildName", guild.getString("name"));
            belong.put("guildIcon", guild.getString("coverImg"));
            belong.put("guildNumber", guild.getIntValue("guildNumber"));
            belong.put("guildIntroduction", guild.getString("introduction"));
            belong.put("guildRemark", guild.getString("remark"));
        }
        return belong;
    }

    /** Applies to join a running guild; a manager of the guild agrees or refuses (auditIn). */
    private synchronized Object join(Backend.Call c) {
        JSONObject guild = guild(c.need("guildId"));
        if (myGuild(c.user) != null) {
            throw new Backend.Fail(1, "你已加入公会");
        }
        if (guild.getIntValue("status") != GUILD_RUNNING) {
            throw new Backend.Fail(1, "该公会暂不可加入");
        }
        JSONObject pending = pendingApplication(c.userId(), "join");
        if (pending != null) {
            throw new Backend.Fail(1, "已申请加入公会，请等待审核");
        }
        applications.add(application(c.user, guild, "join", "申请加入公会"));
        JSONObject result = new JSONObject();
        result.put("isGuildBelong", false);
        return result;
    }

    private JSONObject application(JSONObject user, JSONObject guild, String type, String content) {
        JSONObject app = new JSONObject(new LinkedHashMap<>());
        app.put("id", nextId++);
        app.put("type", type);
        app.put("guildId", guild.getIntValue("id"));
        app.put("userId", user.getString("userId"));
        app.put("nickname", user.getString("nickname"));
        app.put("avator", user.getString("avator"));
        app.put("content", content);
        app.put("status", 0);
        app.put("updateTime", now());
        return app;
    }

    /** A manager's verdict on a join application, or (the 退出申请 tab, GuildManagementTabView) on a quit one. */
    private Object auditIn(Backend.Call c) {
        JSONObject guild = managedGuild(c, c.need("guildId"));
        JSONObject app = pendingApplication(c.need("userId"), "join");
        if (app == null) {
            app = pendingApplication(c.need("userId"), "quit");
        }
        if (app == null || app.getIntValue("guildId") != guild.getIntValue("id")) {
            throw new Backend.Fail(1, "申请不存在");
        }
        boolean agree = Boolean.parseBoolean(c.need("status"));
        boolean quit = "quit".equals(app.getString("type"));
        JSONObject applicant = b.userById(app.getString("userId"));
        if (agree && !quit && myGuild(applicant) != null) {
            throw new Backend.Fail(1, "该用户已加入其他公会");
        }
        app.put("status", agree ? 1 : 2);
        app.put("operateUserName", c.user.getString("nickname"));
        app.put("updateTime", now());
        if (agree && quit) {
            applicant.remove("guildId");
            applicant.remove("guildRole");
            applicant.remove("guildMemberStatus");
        } else if (agree) {
            applicant.put("guildId", guild.getString("id"));
            applicant.put("guildRole", 1);
            applicant.put("guildMemberStatus", 1);
        } else if (quit) {
            applicant.put("guildMemberStatus", 1); // refused: stays, no longer 审核中
        }
        return ok();
    }

    /**
     * A member asks to leave; the member stays until a manager handles the application (status 5
     * under review).
     */
    private Object applyQuit(Backend.Call c) {
        JSONObject guild = myGuild(c.user);
        if (guild == null) {
            throw new Backend.Fail(1, "你还未加入公会");
        }
        if (c.user.getIntValue("guildRole") == 3) {
            throw new Backend.Fail(1, "会长不能退出公会");
        }
        if (pendingApplication(c.userId(), "quit") == null) {
            String reason = c.str("reason");
            applications.add(application(c.user, guild, "quit", reason == null || reason.isEmpty() ? "申请退出公会" : reason));
        }
        c.user.put("guildMemberStatus", 5);
        return ok();
    }

    /** Join applications pending (pending=true) or handled (false), or quit ones (null). */
    private Object applicationPage(Backend.Call c, String type, Boolean pending) {
        JSONObject guild = myGuild(c.user);
        if (guild == null || c.user.getIntValue("guildRole") < 2) {
            throw new Backend.Fail(403, 403, "没有权限");
        }
        List<Object> rows = new ArrayList<>();
        for (JSONObject app : applications) {
            if (app.getIntValue("guildId") != guild.getIntValue("id") || !type.equals(app.getString("type"))) {
                continue;
            }
            if (pending != null && pending != (app.getIntValue("status") == 0)) {
                continue;
            }
            rows.add(app);
        }
        return page(rows, c);
    }

    private Object members(Backend.Call c) {
        String guildId = guild(c.need("guildId")).getString("id");
        String key = c.str("searchKey");
        JSONArray list = new JSONArray();
        for (JSONObject user : membersOf(guildId)) {
            if (key != null && !key.isEmpty() && !user.getString("nickname").contains(key)
                    && !user.getString("number").equals(key)) {
                continue;
            }
            JSONObject member = Backend.publicInfo(user);
            member.put("guildId", Integer.parseInt(guildId));
            member.put("roleType", user.getIntValue("guildRole"));
            list.add(member);
        }
        JSONObject data = new JSONObject();
        data.put("data", list);
        return data;
    }

    private Object setRole(Backend.Call c, int role) {
        JSONObject guild = guild(c.need("guildId"));
        if (guild.getIntValue("userId") != c.user.getIntValue("userId")) {
            throw new Backend.Fail(403, 403, "没有权限");
        }
        JSONObject member = b.userById(c.need("userId"));
        if (!guild.getString("id").equals(member.getString("guildId")) || member.getIntValue("guildRole") == 3) {
            throw new Backend.Fail(1, "该用户不是公会成员");
        }
        member.put("guildRole", role);
        return ok();
    }

    /** The guild square: running guilds, biggest first, filtered by name or number. */
    private Object guildPage(Backend.Call c) {
        String key = c.str("searchKey");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject guild : guilds.values()) {
            if (guild.getIntValue("status") != GUILD_RUNNING) {
                continue;
            }
            if (key != null && !key.isEmpty() && !guild.getString("name").contains(key)
                    && !guild.getString("guildNumber").equals(key)) {
                continue;
            }
            JSONObject row = new JSONObject(new LinkedHashMap<>(guild));
            row.put("guildId", guild.getIntValue("id"));
            row.put("userCount", membersOf(guild.getString("id")).size());
            list.add(row);
        }
        list.sort((x, y) -> y.getIntValue("userCount") - x.getIntValue("userCount"));
        return page(new ArrayList<>(list), c);
    }

    /** Rooms owned by the guild's members. */
    private Object guildRooms(Backend.Call c) {
        String guildId = guild(c.need("guildId")).getString("id");
        JSONArray list = new JSONArray();
        for (JSONObject room : b.rooms.values()) {
            JSONObject owner = b.users.get(room.getString("userId"));
            if (owner != null && guildId.equals(owner.getString("guildId"))) {
                list.add(room);
            }
        }
        JSONObject data = new JSONObject();
        data.put("data", list);
        return data;
    }

    /** One page of rows in the shapes the app reads (PageResult and PagingResp). */
    static JSONObject page(List<?> rows, Backend.Call c) {
        int current = intParam(c, 1, "current", "pageNum", "page");
        int size = intParam(c, 20, "size", "pageSize", "limit");
        int from = Math.min(rows.size(), (current - 1) * size);
        int to = Math.min(rows.size(), from + size);
        int pages = (rows.size() + size - 1) / size;
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("records", new JSONArray(new ArrayList<>(rows.subList(from, to))));
        page.put("current", current);
        page.put("size", size);
        page.put("total", rows.size());
        page.put("pages", pages);
        page.put("hasNextPage", current < pages);
        page.put("page", current);
        page.put("pageCount", pages);
        return page;
    }

    private static int intParam(Backend.Call c, int fallback, String... keys) {
        for (String key : keys) {
            String value = c.str(key);
            if (value != null && !value.isEmpty()) {
                return Math.max(1, Integer.parseInt(value));
            }
        }
        return fallback;
    }

    // ---- broadcast hall --------------------------------------------------------------------

    static final int RADIO_COMMON = 1;
    static final int RADIO_HEADLINE = 2;
    static final int RADIO_DELETE = 4;
    static final long HEADLINE_PRICE = 100;
    static final long HEADLINE_COVER_PRICE = 50;

    private JSONObject currentHeadline() {
        JSONObject last = null;
        for (JSONObject radio : radios) {
            if (radio.getIntValue("messageType") == RADIO_HEADLINE) {
                last = radio;
            }
        }
        return last;
    }

    /** What a headline costs this user: the price, and more to cover someone else's. */
    private JSONObject headlinePrice(JSONObject user) {
        JSONObject headline = currentHeadline();
        boolean cover = headline != null && !headline.getString("userId").equals(user.getString("userId"));
        JSONObject price = new JSONObject(new LinkedHashMap<>());
        price.put("pay", String.valueOf(HEADLINE_PRICE + (cover ? HEADLINE_COVER_PRICE : 0)));
        price.put("addDiamond", String.valueOf(HEADLINE_COVER_PRICE));
        price.put("freeRadioNum", 0);
        price.put("gold", user.getLongValue("diamond"));
        return price;
    }

    /**
     * A post to the hall: a common one is free, a headline costs diamonds. It is kept and sent to
     * every user on the hall page (bound by user205).
     */
    private synchronized Object postRadio(JSONObject user, JSONObject data) {
        String content = data.getString("content");
        // error code 1 is the app's "not enough diamonds" (BroadcastHallCommonView.sendMessage)
        if (content == null || content.trim().isEmpty()) {
            throw new Backend.Fail(2, "内容不能为空");
        }
        if (user.getBooleanValue("hallBanned")) {
            throw new Backend.Fail(2, "你已被禁言");
        }
        int type = data.getIntValue("messageType");
        if (type != RADIO_COMMON && type != RADIO_HEADLINE) {
            throw new Backend.Fail(2, "消息类型错误");
        }
        long price = 0;
        if (type == RADIO_HEADLINE) {
            price = Long.parseLong(headlinePrice(user).getString("pay"));
            if (user.getLongValue("diamond") < price) {
                throw new Backend.Fail(1, "钻石不足");
            }
            user.put("diamond", user.getLongValue("diamond") - price);
        }
        JSONObject radio = new JSONObject(new LinkedHashMap<>());
        radio.put("radioId", String.valueOf(nextId++));
        radio.put("userId", user.getString("userId"));
        radio.put("nickname", user.getString("nickname"));
        radio.put("avator", user.getString("avator"));
        radio.put("sex", user.getIntValue("sex"));
        radio.put("homeId", data.getString("homeId"));
        radio.put("content", content);
        radio.put("contentType", data.getIntValue("contentType"));
        radio.put("messageType", type);
        radio.put("price", (int) price);
        radio.put("replyContent", data.getString("replyContent"));
        radio.put("replyContentType", data.getIntValue("replyContentType"));
        radio.put("replyUserId", data.getString("replyUserId"));
        radio.put("reminds", data.getJSONArray("reminds"));
        radio.put("thumbsUpNumber", 0);
        radio.put("createTime", now());
        radio.put("likes", new JSONArray());
        radios.add(radio);
        JSONObject view = radioView(radio, null);
        for (String userId : b.onlineUsers()) {
            JSONObject listener = b.users.get(userId);
            if (listener != null && listener.getBooleanValue("hallBound")) {
                b.push(userId, "radio119", radioView(radio, listener));
            }
        }
        return view;
    }

    private static JSONObject radioView(JSONObject radio, JSONObject viewer) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(radio));
        view.remove("likes");
        view.put("isfabulous", viewer != null && radio.getJSONArray("likes").contains(viewer.getString("userId")));
        return view;
    }

    private JSONObject radio(String radioId) {
        for (JSONObject radio : radios) {
            if (radio.getString("radioId").equals(radioId)) {
                return radio;
            }
        }
        throw new Backend.Fail(1, "广播不存在");
    }

    /** The hall's posts of one kind, newest first, with the current headline and the admin flag. */
    private Object radioList(Backend.Call c) {
        String type = c.str("type");
        JSONObject page = radioPage(c, type == null || type.isEmpty() || "0".equals(type) ? null : Integer.parseInt(type));
        page.put("author", c.user.getBooleanValue("superAdmin") ? 1 : 0);
        JSONObject headline = currentHeadline();
        page.put("chargeInfo", headline == null ? null : radioView(headline, c.user));
        return page;
    }

    private JSONObject radioPage(Backend.Call c, Integer type) {
        List<Object> rows = new ArrayList<>();
        for (int i = radios.size() - 1; i >= 0; i--) {
            JSONObject radio = radios.get(i);
            if (type == null || radio.getIntValue("messageType") == type) {
                rows.add(radioView(radio, c.user));
            }
        }
        return page(rows, c);
    }

    /** fabulousType 1 likes, 2 takes the like back. */
    private Object likeRadio(Backend.Call c) {
        JSONObject radio = radio(c.need("radioId"));
        JSONArray likes = radio.getJSONArray("likes");
        String userId = c.userId();
        if ("1".equals(c.need("fabulousType"))) {
            if (!likes.contains(userId)) {
                likes.add(userId);
            }
        } else {
            likes.remove(userId);
        }
        radio.put("thumbsUpNumber", likes.size());
        return ok();
    }

    /** The author or an administrator deletes a post; the hall is told (messageType DELETE). */
    private Object deleteRadio(Backend.Call c) {
        JSONObject radio = radio(c.need("radioId"));
        if (!radio.getString("userId").equals(c.userId()) && !c.user.getBooleanValue("superAdmin")) {
            throw new Backend.Fail(403, 403, "没有权限");
        }
        radios.remove(radio);
        JSONObject notice = new JSONObject(new LinkedHashMap<>());
        notice.put("radioId", radio.getString("radioId"));
        notice.put("messageType", RADIO_DELETE);
        for (String userId : b.onlineUsers()) {
            JSONObject listener = b.users.get(userId);
            if (listener != null && listener.getBooleanValue("hallBound")) {
                b.push(userId, "radio119", notice);
            }
        }
        return ok();
    }

    /** Friends to mention in a post: the users who follow the caller back. */
    private Object friends(Backend.Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject user : b.users.values()) {
            String id = user.getString("userId");
            if (!id.equals(c.userId()) && b.dynamics.isFollowing(c.userId(), id) && b.dynamics.isFollowing(id, c.userId())) {
                list.add(Backend.publicInfo(user));
            }
        }
        return list;
    }

    // ---- real-name and anchor state ----------------------------------------------------------

    /** userRealNameState: 0 none, 1 verified; info: the anchor application, if any. */
    private Object anchorQualify(JSONObject user) {
        JSONObject detail = new JSONObject(new LinkedHashMap<>());
        detail.put("userRealNameState", user.getIntValue("realNameStatus"));
        detail.put("info", user.getJSONObject("anchorApply"));
        detail.put("dict", new JSONArray());
        return detail;
    }

    /**
     * A real-name application: the name and ID number are kept and a face-verification order is
     * opened for the face service, whose verdict sets realNameStatus (1 verified).
     */
    private synchronized Object applyFaceRealName(Backend.Call c) {
        String name = c.need("name");
        String cardNo = c.need("idCardNo");
        if (cardNo.length() != 18 && cardNo.length() != 15) {
            throw new Backend.Fail(1, "身份证号格式错误");
        }
        if (c.user.getIntValue("realNameStatus") == 1) {
            throw new Backend.Fail(1, "你已完成实名认证");
        }
        JSONObject realName = new JSONObject(new LinkedHashMap<>());
        realName.put("name", name);
        realName.put("cardNo", cardNo);
        realName.put("scene", c.str("authScene"));
        realName.put("orderNO", "face" + nextId++);
        realName.put("time", now());
        c.user.put("realNameApply", realName);
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("orderNO", realName.getString("orderNO"));
        order.put("faceId", java.util.UUID.randomUUID().toString());
        order.put("nonce", Long.toHexString(new java.util.Random().nextLong()));
        order.put("userId", c.userId());
        order.put("appId", "stand-in");
        order.put("version", "1.0.0");
        order.put("sign", Integer.toHexString(java.util.Objects.hash(order.values().toArray())));
        return order;
    }

    /**
     * The face service's verdict on an order: it passes when it is the order last opened for the
     * caller (the face stand-in has no camera to compare), and the caller is then verified.
     */
    private synchronized Object faceVerdict(Backend.Call c) {
        JSONObject apply = c.user.getJSONObject("realNameApply");
        boolean pass = apply != null && apply.getString("orderNO").equals(c.need("orderNo"));
        if (pass) {
            c.user.put("realNameStatus", 1);
        }
        return pass;
    }

    /** The caller's real-name record: the name and ID number it was made with. */
    private Object identity(JSONObject user) {
        JSONObject apply = user.getJSONObject("realNameApply");
        if (apply == null) {
            throw new Backend.Fail(1, "尚未实名认证");
        }
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("name", apply.getString("name"));
        info.put("cardNo", apply.getString("cardNo"));
        info.put("status", user.getIntValue("realNameStatus"));
        info.put("remark", "");
        return info;
    }

    /**
     * An anchor application from a verified user; status 0 under review, 1 passed, 2 refused
     * (the caller may apply again, as after 4).
     */
    private Object applyAnchor(Backend.Call c) {
        if (c.user.getIntValue("realNameStatus") != 1) {
            throw new Backend.Fail(1, "请先完成实名认证");
        }
        JSONObject apply = c.user.getJSONObject("anchorApply");
        if (apply != null && apply.getIntValue("status") != 2 && apply.getIntValue("status") != 4) {
            throw new Backend.Fail(1, "主播认证已提交");
        }
        apply = new JSONObject(new LinkedHashMap<>());
        apply.put("homeNumber", c.need("homeNumber"));
        apply.put("isLive", Boolean.parseBoolean(c.need("isLive")));
        apply.put("otherFans", Integer.parseInt(c.need("otherFans")));
        apply.put("wechat", c.need("wechat"));
        apply.put("status", 0);
        apply.put("createTime", now());
        c.user.put("anchorApply", apply);
        return ok();
    }

    // ---- reports ---------------------------------------------------------------------------

    static JSONArray reportTypes() {
        JSONArray types = new JSONArray();
        String[] labels = {"色情低俗", "政治敏感", "违法犯罪", "垃圾广告", "诈骗", "侮辱谩骂", "其他"};
        for (int i = 0; i < labels.length; i++) {
            JSONObject type = new JSONObject(new LinkedHashMap<>());
            type.put("label", labels[i]);
            type.put("value", i + 1);
            types.add(type);
        }
        return types;
    }

    private Object addReport(Backend.Call c) {
        int reason = Integer.parseInt(c.need("reportType"));
        if (reason < 1 || reason > reportTypes().size()) {
            throw new Backend.Fail(1, "举报类型不存在");
        }
        JSONObject report = new JSONObject(new LinkedHashMap<>());
        report.put("from", c.userId());
        report.put("type", c.need("type"));
        report.put("reportId", c.need("reportId"));
        report.put("reportType", reason);
        report.put("reportUserId", c.need("reportUserId"));
        report.put("content", c.str("content"));
        report.put("images", c.str("images"));
        report.put("time", now());
        reports.add(report);
        return ok();
    }
}
