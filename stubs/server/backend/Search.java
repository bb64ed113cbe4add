package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Backend stand-in: the search of the search screen (index/index/search). A keyword finds the
 * users whose nickname contains it or whose number is it, and the rooms whose name contains it or
 * whose number is it; users come a page at a time, rooms all at once.
 */
final class Search {

    private final Backend b;

    Search(Backend b) {
        this.b = b;
        b.on("index/index/search", this::search);
    }

    private Object search(Backend.Call c) {
        String keyword = c.need("keyword").trim();
        int pageSize = Math.max(1, c.params.getIntValue("pageSize"));
        int pageNum = Math.max(1, c.params.getIntValue("pageNum"));

        List<JSONObject> users = new ArrayList<>();
        for (JSONObject user : b.users.values()) {
            String nickname = user.getString("nickname");
            if (keyword.equals(user.getString("number")) || (nickname != null && nickname.contains(keyword))) {
                users.add(user);
            }
        }
        users.sort((u1, u2) -> Long.compare(u1.getLongValue("number"), u2.getLongValue("number")));
        int from = Math.min(users.size(), (pageNum - 1) * pageSize);
        int to = Math.min(users.size(), from + pageSize);
        JSONArray records = new JSONArray();
        for (JSONObject user : users.subList(from, to)) {
            JSONObject record = Backend.publicInfo(user);
            record.put("isFollowed", b.dynamics.isFollowing(c.userId(), user.getString("userId")));
            record.put("isLive", roomOf(user.getString("userId")) != null);
            records.add(record);
        }
        JSONObject userSearch = new JSONObject(new LinkedHashMap<>());
        userSearch.put("records", records);
        userSearch.put("total", users.size());
        userSearch.put("current", String.valueOf(pageNum));
        userSearch.put("size", String.valueOf(pageSize));
        userSearch.put("pages", String.valueOf((users.size() + pageSize - 1) / pageSize));
        userSearch.put("hasNextPage", to < users.size());

        JSONArray homeList = new JSONArray();
        for (JSONObject room : b.rooms.values()) {
            if (keyword.equals(room.getString("id")) || room.getString("homeName").contains(keyword)) {
                homeList.add(roomItem(room));
            }
        }
        JSONObject homeSearch = new JSONObject(new LinkedHashMap<>());
        homeSearch.put("homeList", homeList);
        homeSearch.put("total", homeList.size());

        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("userSearchVO", userSearch);
        result.put("homeSearchVO", homeSearch);
        return result;
    }

    /** A room as the room lists show it. */
    private JSONObject roomItem(JSONObject room) {
        JSONObject owner = b.user(room.getString("userId"));
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("id", room.getString("id"));
        item.put("homeNumber", room.getIntValue("id"));
        item.put("homeName", room.getString("homeName"));
        item.put("homeUserId", room.getIntValue("userId"));
        item.put("hostName", owner == null ? "" : owner.getString("nickname"));
        item.put("homeHead", owner == null ? "" : owner.getString("avator"));
        item.put("homeCharm", room.getJSONArray("online").size());
        return item;
    }

    /** The room the user is in, or null. */
    private JSONObject roomOf(String userId) {
        for (JSONObject room : b.rooms.values()) {
            if (room.getJSONArray("online").contains(userId)) {
                return room;
            }
        }
        return null;
    }
}
