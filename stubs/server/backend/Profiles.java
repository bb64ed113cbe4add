package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in: a user's home page (profile with follow counts and the caller's follow state),
 * the fans / follows / friends lists, who visited whom, the notes a user keeps about others and a
 * user's voice introduction, the wall of the gifts a user received and whether they are muted on
 * the whole platform, and the WeChat account a user bound (none unless a "UsersWechat" is kept).
 */
public final class Profiles {

    private final Backend b;
    /** visitor -> visited user ids, newest last; a home page view records one. */
    private final Map<String, List<String>> visits = new ConcurrentHashMap<>();
    /** "visitor:visited" -> when the last visit was (millis). */
    private final Map<String, Long> visitTimes = new ConcurrentHashMap<>();
    /** owner -> (other user id -> note {toUserId, remark, friendUserDescribe, friendUserImg}). */
    private final Map<String, Map<String, JSONObject>> notes = new ConcurrentHashMap<>();

    Profiles(Backend b) {
        this.b = b;
        b.on("user/userInfo/infoById", this::home);
        b.on("user/follows/fansList", c -> page(c, fansOf(c.userId())));
        b.on("user/follows/followsList", c -> page(c, new ArrayList<>(b.dynamics.followsOf(c.userId()))));
        b.on("user/userInfo/friendList", this::friends);
        b.on("user/app/visits/viewList", c -> visitPage(c, visitorsOf(c.userId()), true));
        b.on("user/app/visits/list", c -> visitPage(c, new ArrayList<>(visits.getOrDefault(c.userId(), List.of())), false));
        b.on("user/app/userRemark/queryList", c -> new JSONArray(new ArrayList<>(notesOf(c.userId()).values())));
        b.on("user/app/userRemark/saveOrUpdate", this::saveNote);
        b.on("user/app/user/getUserVoice", c -> voice(c.user));
        b.on("user/app/user/saveUserVoice", this::saveVoice);
        b.on("user/app/userBans/allStopTimeEnum", c -> banTimes());
        b.on("user/app/userBans/isUserForbid", c -> forbidStatus(b.userById(c.need("userId"))));
        b.on("user/userInfo/giftWall", c -> giftWall(b.userById(c.need("userId")).getString("userId")));
        b.on("user/admin/user/getWeChatInfo", c -> weChatInfo(c.user));
    }

    /** type 0: no WeChat bound; type 1 with UsersWechat {nickname}: the bound one. */
    private static JSONObject weChatInfo(JSONObject user) {
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("type", user.containsKey("UsersWechat") ? 1 : 0);
        info.put("UsersWechat", user.getJSONObject("UsersWechat"));
        return info;
    }

    List<String> fansOf(String userId) {
        List<String> fans = new ArrayList<>();
        for (String other : b.users.keySet()) {
            if (b.dynamics.isFollowing(other, userId)) {
                fans.add(other);
            }
        }
        return fans;
    }

    private List<String> visitorsOf(String userId) {
        List<String> visitors = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : visits.entrySet()) {
            if (e.getValue().contains(userId)) {
                visitors.add(e.getKey());
            }
        }
        return visitors;
    }

    private Map<String, JSONObject> notesOf(String userId) {
        return notes.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
    }

    /**
     * The home page of a user as the caller sees it; looking at someone else's page counts as a
     * visit.
     */
    private Object home(Backend.Call c) {
        JSONObject user = b.userById(c.need("userId"));
        String userId = user.getString("userId");
        if (!userId.equals(c.userId())) {
            List<String> seen = visits.computeIfAbsent(c.userId(), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
            seen.remove(userId);
            seen.add(userId);
            visitTimes.put(c.userId() + ":" + userId, System.currentTimeMillis());
        }
        JSONObject info = Backend.publicInfo(user);
        JSONArray images = user.getJSONArray("images");
        info.put("images", images == null ? new JSONArray() : images);
        info.put("fansCount", fansOf(userId).size());
        info.put("followCount", b.dynamics.followsOf(userId).size());
        info.put("followed", b.dynamics.isFollowing(c.userId(), userId));
        info.put("registerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(Long.parseLong(user.getString("registerTime")))));
        info.put("voiceUrl", user.getString("voiceUrl"));
        info.put("voiceTime", user.getIntValue("voiceTime"));
        info.put("city", user.getString("city"));
        info.put("live", false);
        info.put("blockedStatus", user.getBooleanValue("banned"));
        // the dress worn: name card and head frame (none: empty)
        info.put("businessCard", user.getString("businessCard") == null ? "" : user.getString("businessCard"));
        info.put("avatar", user.getString("avatar") == null ? "" : user.getString("avatar"));
        return info;
    }

    /** How long a platform-wide mute may last: key, label. */
    private static Object banTimes() {
        JSONArray times = new JSONArray();
        String[] labels = {"1小时", "1天", "7天", "永久"};
        for (int i = 0; i < labels.length; i++) {
            JSONObject time = new JSONObject(new LinkedHashMap<>());
            time.put("key", i + 1);
            time.put("value", labels[i]);
            times.add(time);
        }
        return times;
    }

    /** Whether a user is muted or kept off the mic on the whole platform. */
    private static Object forbidStatus(JSONObject user) {
        JSONObject status = new JSONObject(new LinkedHashMap<>());
        status.put("isAllPlatformForbidSay", user.getBooleanValue("forbidSay"));
        status.put("allPlatformForbidSayTime", user.getIntValue("forbidSayTime"));
        status.put("isAllPlatformForbidMicrophone", user.getBooleanValue("forbidMic"));
        status.put("allPlatformForbidMicrophoneTime", user.getIntValue("forbidMicTime"));
        return status;
    }

    /**
     * The gifts a user has received in any room: one lit gift per kind with its count, and the
     * sender who gave the most (by value) with the kinds they gave.
     */
    private Object giftWall(String userId) {
        Map<String, JSONObject> lit = new LinkedHashMap<>();
        Map<String, Long> bySender = new LinkedHashMap<>();
        Map<String, Map<String, JSONObject>> senderGifts = new LinkedHashMap<>();
        for (JSONObject room : b.rooms.values()) {
            Object ledger = room.get("ledger");
            for (Object o : ledger instanceof List ? (List<?>) ledger : List.of()) {
                JSONObject entry = (JSONObject) o;
                if (!userId.equals(entry.getString("receiverId"))) {
                    continue;
                }
                JSONObject gift = lit.computeIfAbsent(entry.getString("giftId"), k -> {
                    JSONObject g = new JSONObject(new LinkedHashMap<>());
                    g.put("giftName", entry.getString("giftName"));
                    g.put("lightImg", "");
                    g.put("giftNum", 0);
                    return g;
                });
                gift.put("giftNum", gift.getIntValue("giftNum") + entry.getIntValue("count"));
                bySender.merge(entry.getString("senderId"), entry.getLongValue("value"), Long::sum);
                senderGifts.computeIfAbsent(entry.getString("senderId"), k -> new LinkedHashMap<>())
                        .putIfAbsent(entry.getString("giftId"), gift);
            }
        }
        JSONObject wall = new JSONObject(new LinkedHashMap<>());
        wall.put("feedHomeId", 0);
        wall.put("lightNum", lit.size());
        wall.put("lightList", new JSONArray(new ArrayList<>(lit.values())));
        String best = null;
        for (Map.Entry<String, Long> e : bySender.entrySet()) {
            if (best == null || e.getValue() > bySender.get(best)) {
                best = e.getKey();
            }
        }
        wall.put("hasFeeder", best != null);
        if (best != null) {
            JSONObject feeder = new JSONObject(new LinkedHashMap<>());
            feeder.put("userInfo", Backend.publicInfo(b.user(best)));
            JSONArray feedList = new JSONArray();
            for (JSONObject gift : senderGifts.get(best).values()) {
                JSONObject feed = new JSONObject(new LinkedHashMap<>());
                feed.put("lightImg", gift.getString("lightImg"));
                feedList.add(feed);
            }
            feeder.put("feedList", feedList);
            wall.put("bestFeeder", feeder);
        }
        return wall;
    }

    /** Users who follow the caller and whom the caller follows, matched by nickname or number. */
    private Object friends(Backend.Call c) {
        String keyword = c.str("keyword");
        List<String> friends = new ArrayList<>();
        for (String other : b.dynamics.followsOf(c.userId())) {
            JSONObject user = b.user(other);
            boolean matches = keyword == null || keyword.isEmpty()
                    || user.getString("nickname").contains(keyword) || user.getString("number").equals(keyword);
            if (b.dynamics.isFollowing(other, c.userId()) && matches) {
                friends.add(other);
            }
        }
        return page(c, friends);
    }

    /** One page of visits (to the caller, or the caller's): the other user, when, and whether the caller follows them. */
    private JSONObject visitPage(Backend.Call c, List<String> userIds, boolean toCaller) {
        JSONObject page = page(c, userIds);
        JSONArray visits = new JSONArray();
        for (Object row : page.getJSONArray("records")) {
            JSONObject visit = new JSONObject(new LinkedHashMap<>());
            visit.put("visitId", ((JSONObject) row).getIntValue("userId"));
            String other = ((JSONObject) row).getString("userId");
            long time = visitTimes.get(toCaller ? other + ":" + c.userId() : c.userId() + ":" + other);
            visit.put("visitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
            visit.put("isFollowed", b.dynamics.isFollowing(c.userId(), ((JSONObject) row).getString("userId")));
            visit.put("userInfo", row);
            visits.add(visit);
        }
        page.put("records", visits);
        return page;
    }

    /** One page of users as the lists show them, each with whether the follow goes both ways. */
    private JSONObject page(Backend.Call c, List<String> userIds) {
        int pageNum = Math.max(1, c.params.getIntValue("pageNum"));
        int pageSize = c.params.getIntValue("pageSize") > 0 ? c.params.getIntValue("pageSize") : 10;
        JSONArray records = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(userIds.size(), pageNum * pageSize); i++) {
            JSONObject user = b.user(userIds.get(i));
            JSONObject row = Backend.publicInfo(user);
            row.put("mutual", b.dynamics.isFollowing(c.userId(), userIds.get(i))
                    && b.dynamics.isFollowing(userIds.get(i), c.userId()));
            records.add(row);
        }
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("records", records);
        page.put("total", userIds.size());
        page.put("current", pageNum);
        page.put("size", pageSize);
        page.put("hasNextPage", pageNum * pageSize < userIds.size());
        return page;
    }

    private Object saveNote(Backend.Call c) {
        String other = b.userById(c.need("toUserId")).getString("userId");
        JSONObject note = notesOf(c.userId()).computeIfAbsent(other, k -> {
            JSONObject n = new JSONObject(new LinkedHashMap<>());
            n.put("toUserId", other);
            n.put("friendUserDescribe", "");
            n.put("friendUserImg", "");
            return n;
        });
        note.put("remark", c.params.getString("remark") == null ? "" : c.params.getString("remark"));
        note.put("updateTime", String.valueOf(System.currentTimeMillis()));
        return note;
    }

    /**
     * voiceType: 1 none yet (a recording may be submitted), 2 under review, 3 approved. number is
     * how many more times it may change this month.
     */
    private Object voice(JSONObject user) {
        JSONObject voice = new JSONObject(new LinkedHashMap<>());
        voice.put("voiceUrl", user.getString("voiceUrl") == null ? "" : user.getString("voiceUrl"));
        voice.put("voiceTime", user.getLongValue("voiceTime"));
        voice.put("voiceType", user.containsKey("voiceType") ? user.getIntValue("voiceType") : 1);
        voice.put("number", Math.max(0, 3 - user.getIntValue("voiceChanges")));
        return voice;
    }

    private Object saveVoice(Backend.Call c) {
        if (c.user.getIntValue("voiceChanges") >= 3) {
            throw new Backend.Fail(1, "本月修改次数已用完");
        }
        c.user.put("voiceUrl", c.need("voiceUrl"));
        c.user.put("voiceTime", c.params.getLongValue("voiceTime"));
        c.user.put("voiceType", 2);
        c.user.put("voiceChanges", c.user.getIntValue("voiceChanges") + 1);
        return voice(c.user);
    }

    /** The counts of the user's relations that the Mine tab shows: follows, fans, friends, visitors. */
    void putRelationCounts(JSONObject info, String userId) {
        info.put("followCount", b.dynamics.followsOf(userId).size());
        info.put("fansCount", fansOf(userId).size());
        info.put("friendCount", b.dynamics.followsOf(userId).stream().filter(other -> b.dynamics.isFollowing(other, userId)).count());
        info.put("visitorCount", visitorsOf(userId).size());
    }
}
