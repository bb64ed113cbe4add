package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Backend stand-in: one-to-one chat. A message sent over HTTP is kept, numbered (sequenceId) and
 * pushed to the receiver's sockets ("oneChat") and the sender's ("returnOneChat"); the receiver
 * can later pull what came in after a sequence number (msg/chat/unreadList). Also the blacklist
 * that stops a chat, red packets paid with the trade password, revoking, the chat settings, the
 * customer-service account, and the official notices and news of the inbox.
 */
public final class Chats {

    /** msgType of a red packet; its "transfer" is {"diamond", "content", "password"}. */
    static final int RED_PACKET = 9;
    /** msgType of a paper note (小纸条). */
    static final int PAPER = 12;
    static final int REVOKED = 100;

    private final Backend b;
    private final Dynamics dynamics;
    private final List<JSONObject> messages = new CopyOnWriteArrayList<>();
    private final AtomicLong sequence = new AtomicLong();
    private final Map<String, Set<String>> blacklists = new ConcurrentHashMap<>();
    private final Map<String, String> tradePasswords = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> settings = new ConcurrentHashMap<>();
    private final List<JSONObject> notices = new CopyOnWriteArrayList<>();
    private final List<JSONObject> news = new CopyOnWriteArrayList<>();
    private String serviceUserId;

    Chats(Backend b, Dynamics dynamics) {
        this.b = b;
        this.dynamics = dynamics;
        b.on("msg/chat/sendChat", this::sendChat);
        b.on("msg/chat/unreadList", this::unreadList);
        b.on("msg/chat/revoke", this::revoke);
        b.on("msg/chat/contactCustomer", c -> Backend.publicInfo(customerService()));
        b.on("user/blacklist/isBlack", c -> isBlocked(c.userId(), c.need("userId")));
        b.on("user/blacklist/add", c -> {
            String otherId = b.userById(c.need("userId")).getString("userId");
            blacklistOf(c.userId()).add(otherId);
            return Community.ok();
        });
        b.on("user/blacklist/cancel", c -> {
            blacklistOf(c.userId()).remove(c.need("userId"));
            return Community.ok();
        });
        b.on("user/blacklist/list", this::blacklist);
        b.on("user/radAdmin/ifExistsPassWord", c -> {
            JSONObject exists = new JSONObject();
            exists.put("isExtPassWord", tradePasswords.containsKey(c.userId()));
            return exists;
        });
        b.on("user/radAdmin/addPassWord", c -> {
            tradePasswords.put(c.userId(), c.need("password"));
            return true;
        });
        b.on("finance/app/tbHomeTransfer/goldSetShow", c -> {
            JSONObject show = new JSONObject();
            show.put("show", true);
            return show;
        });
        b.on("msg/app/messageInteaction/getInfo", c -> settingsOf(c.userId()));
        b.on("msg/app/messageInteaction/saveInfo", c -> {
            JSONObject setting = settingsOf(c.userId());
            for (String key : setting.keySet()) {
                if (c.params.containsKey(key)) {
                    setting.put(key, c.params.getIntValue(key));
                }
            }
            return setting;
        });
        b.on("dynamic/admin/notice/getOfflineMsg", this::offlineCounts);
        b.on("dynamic/admin/notice/newNotice", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject notice : notices) {
                if (isNewer(notice, c.str("createTime"))) {
                    list.add(notice);
                }
            }
            return list;
        });
        b.on("dynamic/admin/notice/getNewsMsg", c -> {
            JSONArray records = new JSONArray();
            records.addAll(Dynamics.page(news, c));
            return Dynamics.pageResult(records, news.size(), c);
        });
    }

    // ---- messages -------------------------------------------------------------------------

    /**
     * Keeps the message and pushes it to both sides, each described as that side's app reads the
     * conversation. Refused when either side has blacklisted the other, and for a red packet when
     * the trade password is wrong or the diamonds don't cover it. The message is a stranger's when
     * the receiver doesn't follow the sender, unless either side is the customer service. Answers
     * the message as kept.
     */
    private Object sendChat(Backend.Call c) {
        JSONObject receiver = b.userById(c.need("toUid"));
        String toUid = receiver.getString("userId");
        String fromUid = c.userId();
        boolean service = toUid.equals(serviceUserId) || fromUid.equals(serviceUserId);
        if (isBlocked(fromUid, toUid)) {
            throw new Backend.Fail(1, blacklistOf(toUid).contains(fromUid) ? "对方已把你拉黑，暂不能与TA聊天" : "您已把对方拉黑，暂不能与TA聊天");
        }
        int msgType = c.params.getIntValue("msgType");
        String content = c.str("content") == null ? "" : c.str("content");
        if (msgType == 0 && content.trim().isEmpty()) {
            throw new Backend.Fail(1, "消息内容不能为空");
        }
        if (msgType == RED_PACKET) {
            payRedPacket(c.user, receiver, c.str("transfer"));
        }
        long now = System.currentTimeMillis();
        JSONObject message = new JSONObject(new LinkedHashMap<>());
        message.put("userId", fromUid);
        message.put("toUid", toUid);
        message.put("nickName", c.user.getString("nickname"));
        message.put("nickname", c.user.getString("nickname"));
        message.put("avator", c.user.getString("avator"));
        message.put("sex", c.user.getIntValue("sex"));
        message.put("age", c.user.getIntValue("age"));
        message.put("gradeId", c.user.getIntValue("gradeId"));
        message.put("content", content);
        message.put("msgType", msgType);
        message.put("messageId", c.params.getLongValue("messageId"));
        message.put("duration", c.params.getIntValue("duration"));
        message.put("transfer", c.str("transfer"));
        message.put("sessionId", fromUid + "_" + toUid);
        message.put("stranger", !service && !dynamics.isFollowing(toUid, fromUid));
        message.put("smallNotes", msgType == PAPER);
        message.put("timeStamp", now);
        message.put("sequenceId", sequence.incrementAndGet());
        messages.add(message);
        b.push(toUid, "oneChat", message);
        // The sender's copy describes the conversation from the sender's side: the receiver's
        // profile, and a stranger's when the sender doesn't follow the receiver (not the service).
        JSONObject echo = new JSONObject(new LinkedHashMap<>(message));
        for (String key : new String[]{"avator", "sex", "age", "gradeId"}) {
            echo.put(key, receiver.get(key));
        }
        echo.put("nickName", receiver.getString("nickname"));
        echo.put("nickname", receiver.getString("nickname"));
        echo.put("stranger", !service && !dynamics.isFollowing(fromUid, toUid));
        b.push(fromUid, "returnOneChat", echo);
        return message;
    }

    /**
     * A red packet moves its diamonds from the sender to the receiver; the sender's trade
     * password must match.
     */
    private void payRedPacket(JSONObject sender, JSONObject receiver, String transfer) {
        JSONObject packet = transfer == null ? null : JSONObject.parseObject(transfer);
        if (packet == null) {
            throw new Backend.Fail(1, "红包信息错误");
        }
        String password = tradePasswords.get(sender.getString("userId"));
        if (password == null || !password.equals(packet.getString("password"))) {
            throw new Backend.Fail(1, "交易密码错误");
        }
        long diamond = packet.getLongValue("diamond");
        synchronized (b) {
            if (diamond <= 0 || sender.getLongValue("diamond") < diamond) {
                throw new Backend.Fail(1, "余额不足");
            }
            sender.put("diamond", sender.getLongValue("diamond") - diamond);
            receiver.put("diamond", receiver.getLongValue("diamond") + diamond);
        }
    }

    /**
     * Up to limit messages the caller received after sequence maxChatId, oldest first; nextToken
     * tells that more follow. Each carries otherId, the sender.
     */
    private Object unreadList(Backend.Call c) {
        long after = c.params.getLongValue("maxChatId");
        int limit = c.params.containsKey("limit") ? c.params.getIntValue("limit") : 20;
        List<JSONObject> received = new ArrayList<>();
        for (JSONObject message : messages) {
            if (message.getString("toUid").equals(c.userId()) && message.getLongValue("sequenceId") > after) {
                received.add(message);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject message : received.subList(0, Math.min(limit, received.size()))) {
            JSONObject item = new JSONObject(new LinkedHashMap<>(message));
            item.put("otherId", message.getString("userId"));
            list.add(item);
        }
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("nextToken", received.size() > limit);
        page.put("msgList", list);
        return page;
    }

    /** The sender takes a message back; the receiver is told (user208). Answers the message as kept. */
    private Object revoke(Backend.Call c) {
        long messageId = c.params.getLongValue("messageId");
        for (JSONObject message : messages) {
            if (message.getLongValue("messageId") == messageId && message.getString("userId").equals(c.userId())) {
                message.put("msgType", REVOKED);
                message.put("isRevoke", 1);
                JSONObject notice = new JSONObject(new LinkedHashMap<>());
                notice.put("messageId", messageId);
                notice.put("userId", c.userId());
                b.push(message.getString("toUid"), "user208", notice);
                return message;
            }
        }
        throw new Backend.Fail(1, "消息不存在");
    }

    /**
     * The customer-service account users chat with (官方客服): an account of its own, opened the
     * first time someone contacts the service; it can't sign in.
     */
    public synchronized JSONObject customerService() {
        if (serviceUserId == null) {
            serviceUserId = b.addUser(null, null, "官方客服").getString("userId");
        }
        return b.userById(serviceUserId);
    }

    // ---- blacklist ------------------------------------------------------------------------

    private Set<String> blacklistOf(String userId) {
        return blacklists.computeIfAbsent(userId, k -> new CopyOnWriteArraySet<>());
    }

    /** Whether either of the two has blacklisted the other. */
    boolean isBlocked(String userId, String otherId) {
        return blacklistOf(userId).contains(otherId) || blacklistOf(otherId).contains(userId);
    }

    private Object blacklist(Backend.Call c) {
        JSONArray records = new JSONArray();
        for (String userId : blacklistOf(c.userId())) {
            JSONObject user = Backend.publicInfo(b.userById(userId));
            user.put("isBlack", true);
            records.add(user);
        }
        JSONObject state = new JSONObject(new LinkedHashMap<>());
        state.put("records", records);
        return state;
    }

    // ---- settings and inbox ---------------------------------------------------------------

    /** The chat settings: 1 = on for like, comment and fans notices, shock (sound) and stranger. */
    private JSONObject settingsOf(String userId) {
        return settings.computeIfAbsent(userId, k -> {
            JSONObject setting = new JSONObject(new LinkedHashMap<>());
            for (String key : new String[]{"like", "comment", "fans", "shock", "stranger"}) {
                setting.put(key, 1);
            }
            return setting;
        });
    }

    /** An official notice to every user (for tests and the start run). */
    public void addNotice(String title, String content) {
        JSONObject notice = new JSONObject(new LinkedHashMap<>());
        notice.put("title", title);
        notice.put("content", content);
        notice.put("url", "");
        notice.put("unread", true);
        Date now = new Date();
        notice.put("createDate", new SimpleDateFormat("yyyy-MM-dd").format(now));
        notice.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        notices.add(0, notice);
    }

    /** A piece of official news (for tests and the start run). */
    public void addNews(String title, String resume, String url) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("title", title);
        item.put("resume", resume);
        item.put("url", url);
        item.put("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        item.put("createTime", item.getString("sendTime"));
        news.add(0, item);
    }

    /** How many notices and news items are newer than the times the app saw last. */
    private Object offlineCounts(Backend.Call c) {
        JSONObject counts = new JSONObject(new LinkedHashMap<>());
        counts.put("noticeNum", newer(notices, c.str("noticeTime")));
        counts.put("newsNum", newer(news, c.str("newsTime")));
        return counts;
    }

    private static int newer(List<JSONObject> items, String since) {
        int count = 0;
        for (JSONObject item : items) {
            if (isNewer(item, since)) {
                count++;
            }
        }
        return count;
    }

    /** Whether the item came after since (a "yyyy-MM-dd HH:mm:ss" time; none: everything is). */
    private static boolean isNewer(JSONObject item, String since) {
        return since == null || since.isEmpty() || item.getString("createTime").compareTo(since) > 0;
    }
}
