package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Backend stand-in: what the home tab shows. The room types and the rooms of a type (a room's
 * type is the homeTypeId it was opened with, 1 otherwise), the banners of a page, the anchors
 * (users who own a room) and the anchors the caller follows, and greetings to anchors.
 */
public final class Home {

    private final Backend b;
    private final List<JSONObject> banners = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> greeted = new ConcurrentHashMap<>();

    Home(Backend b) {
        this.b = b;
        b.on("home/homeType/list", c -> types());
        b.on("home/home/listByType", this::roomsByType);
        b.on("cms/app/adsenseContent/banner", c -> bannersOf(c.need("code")));
        b.on("user/app/anchorList", c -> anchors(c.userId()));
        b.on("index/index/starRecommendation", c -> anchors(c.userId()));
        b.on("user/follows/anchor/followsList", this::followedAnchors);
        b.on("index/index/sayHello", c -> {
            String toUid = b.userById(c.need("toUid")).getString("userId");
            greeted.computeIfAbsent(c.userId(), k -> new CopyOnWriteArraySet<>()).add(toUid);
            return true;
        });
    }

    /** A banner of page {@code code} (for tests and the start run): its picture and the page it opens. */
    public JSONObject addBanner(String code, String title, String picture, String link) {
        JSONObject banner = new JSONObject(new LinkedHashMap<>());
        banner.put("code", code);
        banner.put("title", title);
        banner.put("url", picture);
        banner.put("parameter", link);
        banner.put("eventType", 2);
        banner.put("urlType", 1);
        banner.put("showTitle", true);
        banners.add(banner);
        return banner;
    }

    /** Opens a room of type {@code typeId} for the owner (for tests and the start run); answers its id. */
    public String openRoom(String ownerId, String name, int typeId) {
        JSONObject room = Rooms.createRoom(b, ownerId, name);
        room.put("homeTypeId", typeId);
        return room.getString("id");
    }

    private static JSONArray types() {
        JSONArray types = new JSONArray();
        types.add(type(1, "交友"));
        types.add(type(2, "娱乐"));
        return types;
    }

    private static JSONObject type(int id, String name) {
        JSONObject type = new JSONObject(new LinkedHashMap<>());
        type.put("id", id);
        type.put("typeName", name);
        return type;
    }

    private JSONArray bannersOf(String code) {
        JSONArray list = new JSONArray();
        for (JSONObject banner : banners) {
            if (code.equals(banner.getString("code"))) {
                list.add(banner);
            }
        }
        return list;
    }

    static int typeOf(JSONObject room) {
        int type = room.getIntValue("homeTypeId");
        return type == 0 ? 1 : type;
    }

    /**
     * A room's seat template: the one it was opened with (addHome's templateId), else the one its
     * type implies. Both types hold rooms of RoomCore's eight seats, the app's template 1 (seat 1
     * the host's 主持, a grid of seats).
     */
    static int templateOf(JSONObject room) {
        int template = room.getIntValue("templateId");
        return template != 0 ? template : 1;
    }

    /** The rooms of type "pid" that are open (RoomCore.close), a page at a time (pageNum/current and pageSize/size), busiest first. */
    private Object roomsByType(Backend.Call c) {
        int pid = c.params.getIntValue("pid");
        List<JSONObject> rooms = new ArrayList<>();
        for (JSONObject room : b.rooms.values()) {
            if (typeOf(room) == pid && !room.getBooleanValue("closed") && !room.getBooleanValue("offline")) {
                rooms.add(room);
            }
        }
        rooms.sort((r1, r2) -> Integer.compare(r2.getJSONArray("online").size(), r1.getJSONArray("online").size()));
        int pageNum = Math.max(1, first(c.params, "pageNum", "current", 1));
        int pageSize = Math.max(1, first(c.params, "pageSize", "size", 20));
        int from = Math.min(rooms.size(), (pageNum - 1) * pageSize);
        int to = Math.min(rooms.size(), from + pageSize);
        JSONArray list = new JSONArray();
        for (JSONObject room : rooms.subList(from, to)) {
            list.add(roomItem(room));
        }
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("list", list);
        page.put("page", pageNum);
        page.put("pageCount", Math.max(1, (rooms.size() + pageSize - 1) / pageSize));
        return page;
    }

    private static int first(JSONObject params, String name, String otherName, int fallback) {
        if (params.containsKey(name)) {
            return params.getIntValue(name);
        }
        return params.containsKey(otherName) ? params.getIntValue(otherName) : fallback;
    }

    private JSONObject roomItem(JSONObject room) {
        JSONObject owner = b.user(room.getString("userId"));
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("id", room.getString("id"));
        item.put("homeNumber", room.getIntValue("id"));
        item.put("homeName", room.getString("homeName"));
        item.put("homeUserId", room.getIntValue("userId"));
        item.put("homeTypeId", typeOf(room));
        item.put("hostName", owner == null ? "" : owner.getString("nickname"));
        item.put("homeHead", owner == null ? "" : owner.getString("avator"));
        item.put("homeCharm", room.getJSONArray("online").size());
        item.put("isPwd", room.getString("pwd") != null);
        return item;
    }

    /** Each user who owns a room, once, with their room: one with users in it, else the first. */
    private Map<String, JSONObject> anchorRooms() {
        Map<String, JSONObject> rooms = new LinkedHashMap<>();
        for (JSONObject room : b.rooms.values()) {
            String ownerId = room.getString("userId");
            if (b.user(ownerId) != null && (!rooms.containsKey(ownerId) || rooms.get(ownerId).getJSONArray("online").isEmpty())) {
                rooms.put(ownerId, room);
            }
        }
        return rooms;
    }

    /** Users who own a room, with that room and whether the caller greeted them. */
    private JSONArray anchors(String callerId) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONObject> e : anchorRooms().entrySet()) {
            if (!e.getKey().equals(callerId)) {
                list.add(anchor(callerId, b.user(e.getKey()), e.getValue()));
            }
        }
        return list;
    }

    private JSONObject anchor(String callerId, JSONObject owner, JSONObject room) {
        JSONObject anchor = Backend.publicInfo(owner);
        anchor.put("homeId", room.getString("id"));
        anchor.put("isLive", !room.getJSONArray("online").isEmpty());
        anchor.put("isHello", greeted.getOrDefault(callerId, Set.of()).contains(owner.getString("userId")) ? "yes" : "no");
        return anchor;
    }

    private Object followedAnchors(Backend.Call c) {
        List<JSONObject> followed = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : anchorRooms().entrySet()) {
            if (b.dynamics.isFollowing(c.userId(), e.getKey())) {
                followed.add(anchor(c.userId(), b.user(e.getKey()), e.getValue()));
            }
        }
        int pageNum = Math.max(1, first(c.params, "pageNum", "current", 1));
        int pageSize = Math.max(1, first(c.params, "pageSize", "size", 20));
        int from = Math.min(followed.size(), (pageNum - 1) * pageSize);
        int to = Math.min(followed.size(), from + pageSize);
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("records", new JSONArray(new ArrayList<>(followed.subList(from, to))));
        page.put("total", followed.size());
        page.put("current", pageNum);
        page.put("hasNextPage", to < followed.size());
        return page;
    }
}
