package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

/**
 * Backend stand-in for the voice room itself: entering a room (with its password), the
 * seats and the mic (up, down, hug, lock, mute), the mic queue and the public screen. A seat change
 * is pushed to every user in the room as "home102" ({"mic": seats}); a chat message as "home101"; the
 * mic queue, which a member joins by upMic while free mic is off, as "home143" ({"orderUserIds"}).
 * The app maps each seat and mic call's answer: it is the seat (or the seats, or the queue) as it now stands.
 * The rooms are those of {@link Rooms}; these endpoints replace its simpler room ones.
 */
public final class RoomCore {

    /** Normal seats 1..8; seat 88 is the owner's. */
    static final int SEATS = 8;
    static final int OWNER_SEAT = 88;

    private RoomCore() {
    }

    static void register(Backend b) {
        b.on("home/home/preJoin", c -> access(room(b, c), null, c.userId()));
        b.on("home/home/checkPwd", c -> access(room(b, c), c.str("homePwd"), c.userId()));
        b.on("home/home/joinHome", c -> join(b, c));
        b.on("home/homeEvent/leaveHome", c -> leave(b, c));
        b.on("home/homeEvent/upMic", c -> upMic(b, c));
        b.on("home/homeEvent/downMic", c -> downMic(b, c));
        b.on("home/homeAction/hugMic", c -> hugMic(b, c));
        b.on("home/homeEvent/closeMic", c -> lockSeat(b, c, true));
        b.on("home/homeEvent/openMic", c -> lockSeat(b, c, false));
        b.on("home/homeEvent/onOrOffMic", c -> muteSelf(b, c));
        b.on("home/aim/homeSendMsg", c -> sendMessage(b, c));
        b.on("home/homeOrder/list", c -> queue(b, room(b, c), c.userId()));
        b.on("home/homeEvent/cancelUpMic", c -> leaveQueue(b, room(b, c), c.userId()));
        b.on("home/app/giftmall/emoji", c -> emojis(b));
        b.on("home/home/userState", c -> userState(room(b, c), c.need("userId")));
        b.on("home/homeEvent/closeHome", c -> close(b, c, "closed"));
        b.on("home/home/cancelRoom", c -> close(b, c, "offline"));
    }

    /** userState: a user's role in the room and what they are kept from, for the seat user menu. */
    private static JSONObject userState(JSONObject room, String userId) {
        JSONObject state = new JSONObject(new LinkedHashMap<>());
        state.put("author", RoomFeatures.author(room, userId));
        state.put("isForbiddenWords", restriction(room, "mutes", userId));
        state.put("isForbiddenMic", restriction(room, "micBans", userId));
        state.put("isForbiddenRoom", restriction(room, "bans", userId));
        state.put("isForbiddenApp", restriction(room, "appBans", userId));
        return state;
    }

    private static JSONObject restriction(JSONObject room, String key, String userId) {
        JSONObject all = room.getJSONObject(key);
        JSONObject entry = all == null ? null : all.getJSONObject(userId);
        boolean on = entry != null && entry.getLongValue("until") > System.currentTimeMillis();
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("key", on ? 1 : 0);
        item.put("value", on ? "是" : "否");
        return item;
    }

    /** The emoji panel of the chat input: a message of an emoji carries its image address. */
    private static JSONArray emojis(Backend b) {
        JSONArray list = new JSONArray();
        String[] titles = {"微笑", "大笑", "爱心"};
        for (int i = 0; i < titles.length; i++) {
            JSONObject emoji = new JSONObject(new LinkedHashMap<>());
            emoji.put("id", i + 1);
            emoji.put("title", titles[i]);
            emoji.put("smallImg", b.apiUrl() + "emoji/" + (i + 1) + ".png");
            emoji.put("bigImg", b.apiUrl() + "emoji/" + (i + 1) + ".gif");
            list.add(emoji);
        }
        return list;
    }

    /** Opens a room owned by ownerId; answers its id (for tests and the start run). */
    public static String openRoom(Backend b, String ownerId, String name) {
        return Rooms.createRoom(b, ownerId, name).getString("id");
    }

    /** Sets a room's password (null: none), for tests and the start run. */
    public static void setPassword(Backend b, String roomId, String password) {
        b.rooms.get(roomId).put("pwd", password);
    }

    /** Puts a user on a seat as the server would on their upMic (for tests). */
    public static void seat(Backend b, String roomId, int seatNum, String userId) {
        JSONObject room = b.rooms.get(roomId);
        synchronized (room) {
            takeSeat(b, room, seatNum, userId);
        }
    }

    /** Turns the room's free mic on or off, as its owner would (for tests). */
    public static void setFreeMic(Backend b, String roomId, boolean on) {
        b.rooms.get(roomId).put("freeMic", on);
    }

    /** Whether the user is in the room (for tests). */
    public static boolean inRoom(Backend b, String roomId, String userId) {
        return b.rooms.get(roomId).getJSONArray("online").contains(userId);
    }

    /** The user on a seat, or null (for tests). */
    public static String userOn(Backend b, String roomId, int seatNum) {
        return mics(b.rooms.get(roomId)).getJSONObject(String.valueOf(seatNum)).getString("userId");
    }

    private static JSONObject room(Backend b, Backend.Call c) {
        JSONObject room = b.rooms.get(c.need("homeId"));
        if (room == null) {
            throw new Backend.Fail(1, "房间不存在");
        }
        return room;
    }

    /** The room's seats: seat number -> {userId, lock, openMic}; created on first use. */
    static JSONObject mics(JSONObject room) {
        JSONObject mics = room.getJSONObject("mics");
        if (mics == null) {
            mics = new JSONObject(new LinkedHashMap<>());
            for (int i = 1; i <= SEATS; i++) {
                JSONObject seat = new JSONObject(new LinkedHashMap<>());
                seat.put("lock", false);
                seat.put("openMic", true);
                mics.put(String.valueOf(i), seat);
            }
            room.put("mics", mics);
        }
        return mics;
    }

    /**
     * preJoin answers whether a password is asked; checkPwd whether the given one is right. A
     * user kicked out of the room (RoomFeatures) is told they may not enter.
     */
    private static JSONObject access(JSONObject room, String given, String userId) {
        String pwd = room.getString("pwd");
        String banned = keptOut(room, userId);
        JSONObject state = new JSONObject(new LinkedHashMap<>());
        state.put("forbidden", banned != null);
        state.put("forbiddenMsg", banned == null ? "" : banned);
        state.put("isPwd", pwd != null);
        state.put("validPwd", pwd != null && pwd.equals(given));
        return state;
    }

    /** Why the user may not enter: the room is offline, or closed and not theirs, or they were kicked out; else null. */
    private static String keptOut(JSONObject room, String userId) {
        if (room.getBooleanValue("offline")) {
            return "房间已下线";
        }
        if (room.getBooleanValue("closed") && !isOwner(room, userId)) {
            return "房间已关闭";
        }
        return RoomFeatures.banned(room, userId);
    }

    /** In a guild the stand-in holds (Community): the room's menu offers 全员警告, 关闭房间 and 房间下线. */
    static boolean guildUser(Backend b, JSONObject user) {
        return user.getString("guildId") != null && b.community.guilds.containsKey(user.getString("guildId"));
    }

    private static boolean isOwner(JSONObject room, String userId) {
        return userId.equals(room.getString("userId"));
    }

    private static JSONObject seatJson(Backend b, JSONObject room, int seatNum, JSONObject seat) {
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("seatNum", seatNum);
        json.put("homeId", room.getString("id"));
        json.put("lock", seat.getBooleanValue("lock"));
        json.put("openMic", seat.getBooleanValue("openMic"));
        String userId = seat.getString("userId");
        json.put("userId", userId == null ? "0" : userId);
        if (userId != null) {
            JSONObject user = b.user(userId);
            json.put("nickname", user.getString("nickname"));
            json.put("avator", user.getString("avator"));
            json.put("sex", user.getIntValue("sex"));
            json.put("author", RoomFeatures.author(room, userId));
        }
        json.put("charmNum", userId == null ? 0 : RoomFeatures.charm(room, userId));
        RoomFeatures.blindSeat(room, seatNum, userId, json);
        return json;
    }

    private static JSONArray seatList(Backend b, JSONObject room) {
        JSONArray list = new JSONArray();
        JSONObject owner = new JSONObject(new LinkedHashMap<>());
        owner.put("userId", room.getString("userId"));
        owner.put("openMic", true);
        list.add(seatJson(b, room, OWNER_SEAT, owner));
        JSONObject mics = mics(room);
        for (String seatNum : mics.keySet()) {
            list.add(seatJson(b, room, Integer.parseInt(seatNum), mics.getJSONObject(seatNum)));
        }
        return list;
    }

    /**
     * The room as the app holds it (joinHome's homeInfo; "home106" when its settings change): its
     * type, the template the type implies (Home.templateOf), and both kinds of PK (pkType 3).
     */
    static JSONObject homeInfo(Backend b, JSONObject room) {
        JSONObject owner = b.user(room.getString("userId"));
        JSONObject home = new JSONObject(new LinkedHashMap<>());
        home.put("id", room.getString("id"));
        home.put("homeNumber", room.getString("id"));
        home.put("homeName", room.getString("homeName"));
        home.put("homeUserId", Integer.parseInt(room.getString("userId")));
        home.put("homeHead", room.getString("homeHead") != null ? room.getString("homeHead") : owner.getString("avator"));
        home.put("homeImg", room.getString("homeImg") != null ? room.getString("homeImg") : owner.getString("avator"));
        home.put("homeImgId", room.getIntValue("homeImgId"));
        home.put("homeDesc", room.getString("homeDesc"));
        home.put("homeTypeId", Home.typeOf(room));
        home.put("pid", room.getIntValue("pid"));
        home.put("templateId", Home.templateOf(room));
        home.put("pkType", 3);
        home.put("isPublic", !Boolean.FALSE.equals(room.getBoolean("isPublic")));
        home.put("freeMic", freeMic(room));
        home.put("isPwd", room.getString("pwd") != null);
        home.put("upseat", true);
        home.put("agoraId", room.getString("id"));
        home.put("allowRandomPk", room.getBooleanValue("allowRandomPk"));
        home.put("shareChannelEnable", room.getBooleanValue("shareChannelEnable"));
        // The host's voice goes over in a cross-room PK unless the rival mutes it (social/pk/outRoom/setPkMic,
        // which nothing in the app calls yet).
        home.put("pkMicEnable", !Boolean.FALSE.equals(room.getBoolean("pkMicEnable")));
        return home;
    }

    /** What joinHome answers: the room, its seats, the caller's place in it, the voice channel, its sky-fall box page and the song that is up. */
    private static JSONObject roomInfo(Backend b, JSONObject room, JSONObject user) {
        String userId = user.getString("userId");
        JSONObject me = new JSONObject(new LinkedHashMap<>());
        me.put("userId", userId);
        me.put("nickname", user.getString("nickname"));
        me.put("avator", user.getString("avator"));
        me.put("author", RoomFeatures.author(room, userId));
        me.put("forbiddenMic", RoomFeatures.micBanned(room, userId)); // the app locks the mic by it on a seat update
        me.put("forbidenWord", RoomFeatures.muted(room, userId)); // the chat box refuses with 您已被禁言 by it (RoomBottomLeftView)
        me.put("diamond", user.getLongValue("diamond"));
        me.put("guildUser", guildUser(b, user));
        int mySeat = seatOf(room, userId);
        me.put("seatNum", mySeat);

        JSONObject agora = new JSONObject(new LinkedHashMap<>());
        agora.put("agoraId", room.getString("id"));
        agora.put("accessToken", "");

        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("homeInfo", homeInfo(b, room));
        info.put("seatUserList", seatList(b, room));
        info.put("ownerInfo", me);
        info.put("agora", agora);
        info.put("giftPlay", true);
        info.put("blindState", room.getIntValue("blindState"));
        info.put("homeCharm", String.valueOf(RoomFeatures.charm(room, null)));
        info.put("outRoomShowSkyFallBox", room.getBooleanValue("skyFallBox"));
        info.put("outRoomShowSkyFallBoxUrl", room.getString("skyFallBoxPage"));
        info.put("kSongModel", b.roomFeatures.songUp(room));
        return info;
    }

    private static int seatOf(JSONObject room, String userId) {
        JSONObject mics = mics(room);
        for (String seatNum : mics.keySet()) {
            if (userId.equals(mics.getJSONObject(seatNum).getString("userId"))) {
                return Integer.parseInt(seatNum);
            }
        }
        return -1;
    }

    private static Object join(Backend b, Backend.Call c) {
        JSONObject room = room(b, c);
        String banned = keptOut(room, c.userId());
        if (banned != null) {
            throw new Backend.Fail(1, banned);
        }
        synchronized (room) {
            room.remove("closed"); // its owner opens it again
            JSONArray online = room.getJSONArray("online");
            if (!online.contains(c.userId())) {
                online.add(c.userId());
            }
            return roomInfo(b, room, c.user);
        }
    }

    /** leaveHome: the app maps the answer (RoomNetRequest.clearUnread), so an empty object, not none. */
    private static Object leave(Backend b, Backend.Call c) {
        removeUser(b, room(b, c), c.userId());
        return new JSONObject();
    }

    /** The user leaves the room and any seat they held (also when kicked out, RoomFeatures). */
    static void removeUser(Backend b, JSONObject room, String userId) {
        synchronized (room) {
            room.getJSONArray("online").remove(userId);
            if (orders(room).remove(userId)) {
                pushQueue(b, room);
            }
            int seat = seatOf(room, userId);
            if (seat > 0) {
                mics(room).getJSONObject(String.valueOf(seat)).remove("userId");
                pushSeats(b, room);
            }
        }
    }

    /**
     * closeHome (the owner or a guild user) closes the room, cancelRoom (a guild user) takes it
     * offline: everyone in it is told "home112", which the app answers by leaving the room
     * (RoomEventHelper), the seats and the queue empty, and the room leaves the home list (Home).
     */
    private static Object close(Backend b, Backend.Call c, String state) {
        JSONObject room = room(b, c);
        synchronized (room) {
            if (!guildUser(b, c.user) && !("closed".equals(state) && isOwner(room, c.userId()))) {
                throw new Backend.Fail(1, "无权限");
            }
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("homeId", room.getString("id"));
            for (Object userId : room.getJSONArray("online")) {
                b.push((String) userId, "home112", data);
            }
            room.getJSONArray("online").clear();
            orders(room).clear();
            for (Object seat : mics(room).values()) {
                ((JSONObject) seat).remove("userId");
            }
            room.put(state, true);
        }
        return new JSONObject();
    }

    /** Sends the room's seats to everyone in it. */
    static void pushSeats(Backend b, JSONObject room) {
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("mic", seatList(b, room));
        for (Object userId : room.getJSONArray("online")) {
            b.push((String) userId, "home102", data);
        }
    }

    /**
     * Puts userId on the seat, its mic off until its user opens it (onOrOffMic), as the app seats them:
     * refused when the seat is locked or taken; leaves any seat held.
     */
    private static void takeSeat(Backend b, JSONObject room, int seatNum, String userId) {
        if (!mics(room).containsKey(String.valueOf(seatNum))) {
            throw new Backend.Fail(1, "麦位不存在");
        }
        JSONObject seat = mics(room).getJSONObject(String.valueOf(seatNum));
        if (seat.getBooleanValue("lock")) {
            throw new Backend.Fail(1, "麦位已锁");
        }
        if (seat.getString("userId") != null) {
            throw new Backend.Fail(1, "麦位已有人");
        }
        int held = seatOf(room, userId);
        if (held > 0) {
            mics(room).getJSONObject(String.valueOf(held)).remove("userId");
        }
        seat.put("userId", userId);
        seat.put("openMic", false);
        pushSeats(b, room);
        if (orders(room).remove(userId)) {
            pushQueue(b, room);
        }
    }

    /** The first seat neither locked nor taken, for an upMic that names none (seat 0: the bottom bar's 上麦). */
    private static int freeSeat(JSONObject room) {
        JSONObject mics = mics(room);
        for (String seatNum : mics.keySet()) {
            JSONObject seat = mics.getJSONObject(seatNum);
            if (!seat.getBooleanValue("lock") && seat.getString("userId") == null) {
                return Integer.parseInt(seatNum);
            }
        }
        throw new Backend.Fail(1, "麦位已满");
    }

    /** upMic: the caller (or, for an admin, micUserId) takes the seat (0: a free one), or queues; -1 ids stand for none. */
    private static Object upMic(Backend b, Backend.Call c) {
        JSONObject room = room(b, c);
        String micUser = c.str("micUserId");
        String userId = micUser == null || micUser.startsWith("-") ? c.userId() : micUser;
        synchronized (room) {
            if (!freeMic(room) && userId.equals(c.userId())
                    && RoomFeatures.author(room, userId) == RoomFeatures.MEMBER) {
                JSONArray orders = orders(room);
                if (!orders.contains(userId) && seatOf(room, userId) < 0) {
                    orders.add(userId);
                    pushQueue(b, room);
                }
                return queue(b, room, userId);
            }
            int seat = Integer.parseInt(c.need("seat"));
            return taken(b, room, seat == 0 ? freeSeat(room) : seat, userId);
        }
    }

    /** Puts userId on the seat; answers the seat as it now stands (the app maps the answer). */
    private static JSONObject taken(Backend b, JSONObject room, int seatNum, String userId) {
        takeSeat(b, room, seatNum, userId);
        return seatJson(b, room, seatNum, mics(room).getJSONObject(String.valueOf(seatNum)));
    }

    private static boolean freeMic(JSONObject room) {
        return !Boolean.FALSE.equals(room.getBoolean("freeMic"));
    }

    /** The users waiting for a seat, first come first. */
    private static JSONArray orders(JSONObject room) {
        JSONArray orders = room.getJSONArray("orders");
        if (orders == null) {
            orders = new JSONArray();
            room.put("orders", orders);
        }
        return orders;
    }

    private static void pushQueue(Backend b, JSONObject room) {
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("orderUserIds", orders(room));
        for (Object userId : room.getJSONArray("online")) {
            b.push((String) userId, "home143", data);
        }
    }

    /** homeOrder/list: the queue as users, with the caller's place in it (1-based, 0: not in it). */
    private static Object queue(Backend b, JSONObject room, String userId) {
        synchronized (room) {
            JSONArray list = new JSONArray();
            for (Object id : orders(room)) {
                JSONObject user = b.user((String) id);
                JSONObject item = new JSONObject(new LinkedHashMap<>());
                item.put("userId", id);
                item.put("nickname", user.getString("nickname"));
                item.put("avator", user.getString("avator"));
                item.put("sex", user.getIntValue("sex"));
                list.add(item);
            }
            JSONObject answer = new JSONObject(new LinkedHashMap<>());
            answer.put("list", list);
            answer.put("total", list.size());
            answer.put("hasInOrder", orders(room).contains(userId));
            answer.put("orderIndex", orders(room).indexOf(userId) + 1);
            return answer;
        }
    }

    private static Object leaveQueue(Backend b, JSONObject room, String userId) {
        synchronized (room) {
            if (orders(room).remove(userId)) {
                pushQueue(b, room);
            }
            return queue(b, room, userId);
        }
    }

    /** hugMic: the owner puts a user on a seat. */
    private static Object hugMic(Backend b, Backend.Call c) {
        JSONObject room = room(b, c);
        synchronized (room) {
            if (!isOwner(room, c.userId())) {
                throw new Backend.Fail(1, "无权限");
            }
            b.userById(c.need("userId"));
            return taken(b, room, Integer.parseInt(c.need("seatNum")), c.need("userId"));
        }
    }

    /** downMic: the caller leaves the seat, or the owner takes micUserId off it. */
    private static Object downMic(Backend b, Backend.Call c) {
        JSONObject room = room(b, c);
        String micUser = c.str("micUserId");
        String userId = micUser == null || micUser.isEmpty() ? c.userId() : micUser;
        synchronized (room) {
            if (!userId.equals(c.userId()) && !isOwner(room, c.userId())) {
                throw new Backend.Fail(1, "无权限");
            }
            int seat = seatOf(room, userId);
            if (seat > 0) {
                mics(room).getJSONObject(String.valueOf(seat)).remove("userId");
                pushSeats(b, room);
            }
            return seatList(b, room);
        }
    }

    /** closeMic/openMic: the owner locks or unlocks a seat; a locked seat can't be taken. */
    private static Object lockSeat(Backend b, Backend.Call c, boolean lock) {
        JSONObject room = room(b, c);
        synchronized (room) {
            if (!isOwner(room, c.userId())) {
                throw new Backend.Fail(1, "无权限");
            }
            JSONObject seat = mics(room).getJSONObject(c.need("seat"));
            if (seat == null) {
                throw new Backend.Fail(1, "麦位不存在");
            }
            seat.put("lock", lock);
            pushSeats(b, room);
            return seatJson(b, room, Integer.parseInt(c.need("seat")), seat);
        }
    }

    /** onOrOffMic: the caller turns the mic of the seat held on (state true) or off. */
    private static Object muteSelf(Backend b, Backend.Call c) {
        JSONObject room = room(b, c);
        synchronized (room) {
            int seat = seatOf(room, c.userId());
            if (seat > 0) {
                mics(room).getJSONObject(String.valueOf(seat))
                        .put("openMic", Boolean.parseBoolean(c.need("state")));
                pushSeats(b, room);
            }
            return seatList(b, room);
        }
    }

    /** A public-screen message: refused when empty; the others in the room get it as "home101". */
    private static Object sendMessage(Backend b, Backend.Call c) {
        JSONObject room = room(b, c);
        String msg = c.str("msg");
        if (msg == null || msg.trim().isEmpty()) {
            throw new Backend.Fail(1, "消息不能为空");
        }
        if (RoomFeatures.muted(room, c.userId())) {
            throw new Backend.Fail(1, "你已被禁言");
        }
        JSONObject userData = new JSONObject(new LinkedHashMap<>());
        userData.put("userId", c.userId());
        userData.put("nickname", c.user.getString("nickname"));
        userData.put("avator", c.user.getString("avator"));
        userData.put("sex", c.user.getIntValue("sex"));
        userData.put("gradeId", c.user.getIntValue("gradeId"));
        JSONObject message = new JSONObject(new LinkedHashMap<>());
        message.put("homeId", room.getString("id"));
        message.put("messageType", c.params.getIntValue("messageType"));
        message.put("chatRoomType", c.params.getIntValue("chatRoomType"));
        message.put("msg", msg);
        message.put("userData", userData);
        for (Object userId : room.getJSONArray("online")) {
            if (!c.userId().equals(userId)) {
                b.push((String) userId, "home101", message);
            }
        }
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("msg", msg);
        return answer;
    }
}
