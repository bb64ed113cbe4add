package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Backend stand-in: voice rooms with their seats and online users, the gift shop that moves
 * diamonds to charm (private chat: Chats).
 */
final class Rooms {

    static final int SEATS = 9;

    private Rooms() {
    }

    static void register(Backend b) {
        b.on("home/home/addHome", c -> addHome(b, c));
        b.on("home/home/joinHome", c -> joinHome(b, c));
        b.on("home/homeEvent/leaveHome", c -> leaveHome(b, c));
        b.on("home/homeEvent/upMic", c -> upMic(b, c));
        b.on("home/homeEvent/downMic", c -> downMic(b, c));
        b.on("home/app/giftmall/list", c -> gifts());
        b.on("home/reward/reward", c -> sendGift(b, c));
        b.on("home/aim/homeSendMsg", c -> roomMessage(b, c));
    }

    /** The gift shop: id, name and price in diamonds. */
    static JSONArray gifts() {
        JSONArray list = new JSONArray();
        list.add(gift(1, "玫瑰", 1));
        list.add(gift(2, "爱心", 10));
        list.add(gift(3, "跑车", 520));
        return list;
    }

    private static JSONObject gift(int id, String name, long price) {
        JSONObject gift = new JSONObject(new LinkedHashMap<>());
        gift.put("giftId", id);
        gift.put("id", id);
        gift.put("title", name);
        gift.put("price", price);
        return gift;
    }

    private static long priceOf(String giftId) {
        for (Object o : gifts()) {
            JSONObject gift = (JSONObject) o;
            if (gift.getString("giftId").equals(giftId)) {
                return gift.getLongValue("price");
            }
        }
        throw new Backend.Fail(1, "礼物不存在");
    }

    /** Opens a room owned by the caller; answers its id. */
    static Object addHome(Backend b, Backend.Call c) {
        JSONObject room = createRoom(b, c.userId(), c.need("homeName"));
        room.put("homeTypeId", c.params.getIntValue("homeTypeId"));
        room.put("templateId", c.params.getIntValue("templateId"));
        return room.getString("id");
    }

    /** Opens a room for the owner (also for tests and the start run). */
    static synchronized JSONObject createRoom(Backend b, String ownerId, String name) {
        JSONObject room = new JSONObject(new LinkedHashMap<>());
        String id = String.valueOf(1000 + b.rooms.size() + 1);
        room.put("id", id);
        room.put("homeName", name);
        room.put("userId", ownerId);
        room.put("seats", new JSONArray(new java.util.ArrayList<>(java.util.Collections.nCopies(SEATS, null))));
        room.put("online", new JSONArray());
        b.rooms.put(id, room);
        return room;
    }

    private static JSONObject room(Backend b, Backend.Call c) {
        JSONObject room = b.rooms.get(c.need("homeId"));
        if (room == null) {
            throw new Backend.Fail(1, "房间不存在");
        }
        return room;
    }

    private static Object joinHome(Backend b, Backend.Call c) {
        JSONObject room = room(b, c);
        synchronized (room) {
            JSONArray online = room.getJSONArray("online");
            if (!online.contains(c.userId())) {
                online.add(c.userId());
            }
            return roomInfo(b, room);
        }
    }

    private static JSONObject roomInfo(Backend b, JSONObject room) {
        JSONObject home = new JSONObject(new LinkedHashMap<>());
        home.put("id", room.getString("id"));
        home.put("homeName", room.getString("homeName"));
        home.put("userId", room.getString("userId"));
        home.put("onlineNum", room.getJSONArray("online").size());
        JSONArray seats = new JSONArray();
        JSONArray taken = room.getJSONArray("seats");
        for (int i = 0; i < SEATS; i++) {
            JSONObject seat = new JSONObject(new LinkedHashMap<>());
            seat.put("seat", i);
            String userId = taken.getString(i);
            if (userId != null) {
                JSONObject user = b.user(userId);
                seat.put("userId", userId);
                seat.put("nickname", user.getString("nickname"));
                seat.put("avator", user.getString("avator"));
            }
            seats.add(seat);
        }
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("homeInfoBean", home);
        info.put("seatUserList", seats);
        info.put("ownerInfo", Backend.publicInfo(b.user(room.getString("userId"))));
        return info;
    }

    private static Object leaveHome(Backend b, Backend.Call c) {
        JSONObject room = room(b, c);
        synchronized (room) {
            room.getJSONArray("online").remove(c.userId());
            JSONArray seats = room.getJSONArray("seats");
            for (int i = 0; i < SEATS; i++) {
                if (c.userId().equals(seats.getString(i))) {
                    seats.set(i, null);
                }
            }
        }
        return null;
    }

    private static Object upMic(Backend b, Backend.Call c) {
        JSONObject room = room(b, c);
        String userId = c.str("micUserId") == null ? c.userId() : c.str("micUserId");
        int seat = Integer.parseInt(c.need("seat"));
        synchronized (room) {
            JSONArray seats = room.getJSONArray("seats");
            if (seat < 0 || seat >= SEATS) {
                throw new Backend.Fail(1, "麦位不存在");
            }
            if (seats.getString(seat) != null) {
                throw new Backend.Fail(1, "麦位已有人");
            }
            for (int i = 0; i < SEATS; i++) {
                if (userId.equals(seats.getString(i))) {
                    seats.set(i, null);
                }
            }
            seats.set(seat, userId);
            return roomInfo(b, room);
        }
    }

    private static Object downMic(Backend b, Backend.Call c) {
        JSONObject room = room(b, c);
        String userId = c.str("micUserId") == null ? c.userId() : c.str("micUserId");
        synchronized (room) {
            JSONArray seats = room.getJSONArray("seats");
            for (int i = 0; i < SEATS; i++) {
                if (userId.equals(seats.getString(i))) {
                    seats.set(i, null);
                }
            }
            return roomInfo(b, room);
        }
    }

    /** Moves count x price diamonds from the sender, per receiver, to each receiver's charm. */
    private static Object sendGift(Backend b, Backend.Call c) {
        room(b, c);
        int count = Integer.parseInt(c.need("count"));
        long price = priceOf(c.need("giftId"));
        List<String> receivers = c.params.getJSONArray("userIds") != null
                ? c.params.getJSONArray("userIds").toJavaList(String.class)
                : java.util.Arrays.asList(c.need("userIds").split(","));
        long cost = price * count * receivers.size();
        synchronized (b) {
            long diamond = c.user.getLongValue("diamond");
            if (count <= 0 || receivers.isEmpty()) {
                throw new Backend.Fail(1, "参数错误");
            }
            if (diamond < cost) {
                throw new Backend.Fail(1, "余额不足");
            }
            c.user.put("diamond", diamond - cost);
            for (String receiverId : receivers) {
                JSONObject receiver = b.userById(receiverId);
                receiver.put("charm", receiver.getDoubleValue("charm") + price * count);
            }
        }
        return Backend.account(c.user);
    }

    private static Object roomMessage(Backend b, Backend.Call c) {
        JSONObject room = room(b, c);
        JSONObject message = new JSONObject(new LinkedHashMap<>());
        message.put("homeId", room.getString("id"));
        message.put("userId", c.userId());
        message.put("nickname", c.user.getString("nickname"));
        message.put("messageType", c.params.getIntValue("messageType"));
        message.put("msg", c.need("msg"));
        for (Object userId : room.getJSONArray("online")) {
            b.push((String) userId, "home" + c.params.getIntValue("messageType"), message);
        }
        return null;
    }
}
