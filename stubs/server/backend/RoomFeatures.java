package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Backend stand-in for the voice room's features: the gift shop, knapsack, blind boxes
 * and gift boxes, the lucky chest, guards, the room rankings, the owner's and admins' tools
 * (admins, kick with a ban, mute, blacklist, warnings, room switches and lock), the income
 * statistics per seat, in-room and cross-room PK, the karaoke song queue and the background music
 * list. A gift moves diamonds from the sender to each receiver's charm, counts for the rankings,
 * the seat statistics and a running PK, and reaches everyone in the room as "home105"; a box
 * draws from its pool; a PK adds up both sides' gifts and ends with a winner on its timer or on
 * the owner's word. The rooms are those of {@link Rooms}; these gift endpoints replace its simpler
 * ones. RoomCore asks {@link #banned}, {@link #muted}, {@link #micBanned} and {@link #author} when a user enters,
 * speaks or is listed.
 */
public final class RoomFeatures {

    /** Seats of the red and the blue side in an in-room PK (as the app draws them). */
    static final List<Integer> RED_SEATS = Arrays.asList(1, 2, 5, 6);
    static final List<Integer> BLUE_SEATS = Arrays.asList(3, 4, 7, 8);
    /** Roles ("author"): owner, admin (host), guest, everyone else. */
    static final int OWNER = 1;
    static final int ADMIN = 2;
    static final int GUEST = 3;
    static final int MEMBER = 4;

    /** How long an in-room PK runs unless the owner ends it; tests shorten it. */
    public static volatile int pkSeconds = 300;

    private final Backend b;
    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "room-features-timer");
        t.setDaemon(true);
        return t;
    });

    /** giftId -> gift (the shop, boxes included). */
    private final Map<String, JSONObject> gifts = new LinkedHashMap<>();
    /** box id -> gift ids it can hold with their weights. */
    private final Map<String, Map<String, Integer>> pools = new LinkedHashMap<>();
    /** userId -> (giftId -> count) of gifts kept in the knapsack. */
    private final Map<String, Map<String, Integer>> knapsacks = new ConcurrentHashMap<>();
    /** anchorId -> (userId -> guard). */
    private final Map<String, Map<String, JSONObject>> guards = new ConcurrentHashMap<>();
    /** Karaoke library. */
    private final List<JSONObject> songs = new ArrayList<>();
    /** Background music a room may play. */
    private final List<JSONObject> music = new ArrayList<>();

    RoomFeatures(Backend b) {
        this.b = b;
        shop();

        b.on("home/app/giftmall/list", c -> shopList("0", "9"));
        b.on("home/app/giftmall/lucky", c -> shopList("4"));
        b.on("home/app/knapsacks/knapsacksList", c -> knapsack(c.userId()));
        b.on("home/app/knapsacks/list", c -> Community.page(giftBag(c.userId()), c));
        b.on("home/app/knapsacks/giftNum", c -> counts(1, 10, 66, 99, 188, 520, 1314));
        b.on("home/app/workblindbox/BoxNum", c -> counts(1, 10, 66));
        b.on("home/app/workblindbox/BlindBoxGift", c -> shopList("3"));
        b.on("finance/app/giftmall/boxList", c -> shopList("9"));
        b.on("home/reward/reward", this::sendGift);
        b.on("home/app/workblindbox/sendBlindBox", this::sendBlindBox);
        b.on("social/homeGift/openBox", this::openBox);
        b.on("luckychest/openBox", this::openLuckyChest);

        b.on("social/app/guard/info", this::guardInfo);
        b.on("social/app/guard/open", this::openGuard);
        b.on("social/app/guard/rank", this::guardRank);

        b.on("home/home/ranking/list", this::ranking);
        b.on("social/ranking/homeTopList", c -> topContributors(room(c), 3));
        b.on("social/ranking/getHourRankByHomeId", c -> hourRank(room(c)));

        b.on("home/homeEvent/setHomeAdimin", this::setAdmin);
        b.on("home/homeEvent/getHomeAuthorLog", this::authorLog);
        b.on("home/homehandle/forbiddenRoomOptions", c -> durations());
        b.on("home/homehandle/forbiddenWordOptions", c -> durations());
        b.on("home/homehandle/forbiddenAppOptions", c -> durations());
        b.on("home/homehandle/forbiddenRoom", this::kick);
        b.on("home/homehandle/forbiddenWords", c -> restrict(c, "mutes", "user203"));
        b.on("home/homehandle/forbiddenMic", c -> restrict(c, "micBans", "user212"));
        b.on("home/homehandle/cancelForbiddenWord", c -> lift(c, "mutes", "user203"));
        b.on("home/homehandle/cancelForbiddenMic", c -> lift(c, "micBans", "user212"));
        b.on("home/homehandle/forbiddenWordsList", c -> restricted(c, "mutes"));
        b.on("home/homehandle/forbiddenMicList", c -> restricted(c, "micBans"));
        b.on("home/homehandle/roomBlackList", c -> restricted(c, "bans"));
        b.on("home/homehandle/cancelBlack", c -> lift(c, "bans", null));
        b.on("home/homehandle/warning", this::warn);
        b.on("home/homehandle/clearScreen", this::clearScreen);
        b.on("home/home/listHomeUsers", c -> users(c, false));
        b.on("home/home/upHomeUsers", c -> users(c, true));
        b.on("home/home/homeUsers", c -> users(c, false));
        b.on("home/home/lock", c -> lock(c, c.need("homePwd")));
        b.on("home/home/deblocking", c -> lock(c, null));
        b.on("home/home/publicScreen", c -> setting(c, "isPublic", "isOpen"));
        b.on("home/home/freeMic", c -> setting(c, "freeMic", "freeMic"));
        b.on("home/home/autoUpseat", c -> setting(c, "autoUpseat", "autoUpseat"));
        b.on("home/collection/add", this::collect);
        b.on("home/home/isCollection", this::collected);
        b.on("home/collection/list", this::collection);

        b.on("home/worktransferstatistics/transferStatisticsByUserId", c -> seatStatistics(c, false));
        b.on("home/worktransferstatistics/charmStatisticsLogList", c -> seatStatistics(c, true));
        b.on("home/worktransferstatistics/endTransferStatistics", this::endStatistics);
        b.on("home/worktransferstatistics/deleteTransferStatisticsList", this::deleteStatistics);
        b.on("home/worktransferstatistics/info", this::statisticGifts);

        b.on("social/pk/inRoom/start", this::startPk);
        b.on("social/pk/inRoom/finish", c -> finishPk(managedRoom(c)));
        b.on("social/pk/inRoom/overTime", this::overTimePk);
        b.on("social/pk/inRoom/list", c -> Community.page(new ArrayList<>(list(room(c), "pkRecords")), c));
        b.on("social/pk/inRoom/rank", this::pkRank);
        b.on("social/pk/outRoom/homeSearch", this::searchRooms);
        b.on("social/pk/outRoom/exactInvite", this::invite);
        b.on("social/pk/outRoom/exactInviteLog", c -> Community.page(invitesOf(c.need("homeId"), true), c));
        b.on("social/pk/outRoom/invitedLog", c -> Community.page(invitesOf(c.need("homeId"), false), c));
        b.on("social/pk/outRoom/accept", this::acceptInvite);
        b.on("social/pk/outRoom/reject", this::rejectInvite);
        b.on("social/pk/outRoom/giveUp", this::giveUp);
        b.on("social/pk/outRoom/randomInfo", this::outPkStatus);
        b.on("social/pk/outRoom/list", c -> Community.page(new ArrayList<>(list(room(c), "outPkRecords")), c));
        b.on("social/pk/outRoom/randomInvite", this::randomInvite);
        b.on("home/home/allowRandomPk", this::allowRandomPk);
        b.on("social/pk/outRoom/rank", this::outPkRank);
        b.on("social/pk/outRoom/setShareChannel", this::setShareChannel);
        b.on("social/pk/outRoom/pushOtherHost", this::pushOtherHost);
        b.on("social/pk/outRoom/agoraInfo", this::pkAgoraInfo);

        b.on("social/kSong/recommend", c -> songPage(c, songs));
        b.on("social/kSong/rank", c -> songPage(c, songsByOrders()));
        b.on("social/kSong/history", c -> songPage(c, history(c.userId())));
        b.on("social/kSong/search", this::searchSongs);
        b.on("social/kSong/orderList", this::songQueue);
        b.on("social/kSong/chose", this::chooseSong);
        b.on("social/kSong/setTop", this::setTopSong);
        b.on("social/kSong/delSong", this::deleteSong);
        b.on("social/kSong/next", this::nextSong);
        b.on("social/kSong/ok", this::confirmSong);
        b.on("social/kSong/pause", this::pauseSong);
        b.on("finance/app/homeMusic/list", this::musicList);
        b.on("social/kSong/settingInfo", c -> songSettings(c.userId()));
        b.on("social/kSong/setting", this::saveSongSettings);
        b.on("social/kSong/themeList", c -> themes());
        b.on("social/kSong/updateTheme", this::updateTheme);

        b.on("home/home/activityList", this::roomActivities);
        b.on("home/homeActivity/aboveList", this::roomLuckyActivities);

        b.on("home/home/bgList", this::backgrounds);
        b.on("home/app/workHomeBackgroundImg/queryListOnPage", c -> Community.page(list(room(c), "ownBackgrounds"), c));
        b.on("home/home/edit", this::editRoom);
        b.on("home/app/homeconsume/list", this::roomFlow);
        b.on("home/app/homeconsume/detail", this::roomFlowDetail);

        b.on("social/app/blind/next", this::nextBlind);
        b.on("social/app/blind/light", this::blindLight);
        b.on("social/app/blind/heartbeat", this::blindHeartbeat);
        b.on("social/app/blind/publish", this::publishBlind);
    }

    /**
     * home/app/homeconsume/list: the room's gift flow between startTime and endTime, paid in
     * diamonds (sourceType 1) or from knapsacks (2): the totals and one row a day, each with the
     * owner's share of it as income.
     */
    private Object roomFlow(Backend.Call c) {
        JSONObject room = managedRoom(c);
        String source = integer(c, "sourceType", 1) == 2 ? "knapsack" : "diamond";
        String from = c.str("startTime") == null ? "" : c.str("startTime");
        String to = c.str("endTime") == null || c.str("endTime").isEmpty() ? "9999" : c.str("endTime");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Map<String, Long> days = new TreeMap<>(Comparator.reverseOrder());
        long total = 0;
        for (JSONObject entry : list(room, "ledger")) {
            String time = format.format(new Date(entry.getLongValue("time")));
            if (source.equals(entry.getString("source")) && time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                days.merge(entry.getString("day"), entry.getLongValue("value"), Long::sum);
                total += entry.getLongValue("value");
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Long> day : days.entrySet()) {
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put("date", day.getKey());
            row.put("startTime", day.getKey() + " 00:00:00");
            row.put("endTime", day.getKey() + " 23:59:59");
            row.put("diamonds", String.valueOf(day.getValue()));
            row.put("income", String.valueOf(day.getValue() * Assets.ROOM_SHARE_PERCENT / 100));
            rows.add(row);
        }
        JSONObject answer = Community.page(rows, c);
        answer.put("list", answer.get("records"));
        answer.put("totalDiamonds", String.valueOf(total));
        answer.put("totalIncome", String.valueOf(total * Assets.ROOM_SHARE_PERCENT / 100));
        return answer;
    }

    /**
     * home/app/homeconsume/detail: the gifts of the room's flow between startTime and endTime, newest first;
     * with a keyword, only those of senders whose nickname holds it or whose number it is.
     */
    private Object roomFlowDetail(Backend.Call c) {
        JSONObject room = managedRoom(c);
        String keyword = c.str("keyword");
        String source = integer(c, "sourceType", 1) == 2 ? "knapsack" : "diamond";
        String from = c.str("startTime") == null ? "" : c.str("startTime");
        String to = c.str("endTime") == null || c.str("endTime").isEmpty() ? "9999" : c.str("endTime");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject entry : list(room, "ledger")) {
            String time = format.format(new Date(entry.getLongValue("time")));
            if (source.equals(entry.getString("source")) && time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                JSONObject row = brief(entry.getString("senderId"));
                if (keyword != null && !keyword.isEmpty() && !row.getString("nickname").contains(keyword)
                        && !row.getString("number").equals(keyword)) {
                    continue;
                }
                row.put("createTime", time);
                row.put("giftTitle", entry.getString("giftName"));
                row.put("giftImg", gifts.get(entry.getString("giftId")).getString("img"));
                row.put("giftCount", String.valueOf(entry.getIntValue("count")));
                row.put("diamonds", String.valueOf(entry.getLongValue("value")));
                row.put("homeAdminIncome", String.valueOf(entry.getLongValue("value") * Assets.ROOM_SHARE_PERCENT / 100));
                rows.add(0, row);
            }
        }
        return Community.page(rows, c);
    }

    // ---- room settings -----------------------------------------------------------------------

    /** home/home/bgList: the backgrounds a room template offers (ids are template x 100 + n), pictures it serves. */
    private Object backgrounds(Backend.Call c) {
        int template = integer(c, "homeTypeId", 0);
        JSONArray list = new JSONArray();
        for (int n = 1; n <= 3; n++) {
            String path = "/media/room/bg_" + template + "_" + n + ".png";
            int colour = BACKGROUND_COLOURS[n - 1];
            b.objects.computeIfAbsent(path, k -> RoomMedia.picture(colour));
            JSONObject background = new JSONObject(new LinkedHashMap<>());
            background.put("id", template * 100 + n);
            background.put("homeImg", b.objectUrl(path));
            list.add(background);
        }
        return list;
    }

    /** The colours of a template's three backgrounds: dark, so the room's white text stays readable. */
    private static final int[] BACKGROUND_COLOURS = {0x2E1A47, 0x1A3A47, 0x47321A};

    /** home/home/edit: the owner or an admin renames the room, sets its cover, background and notice; the room hears it ("home106"). */
    private Object editRoom(Backend.Call c) {
        JSONObject room = managedRoom(c);
        for (String key : new String[] {"homeName", "homeHead", "homeImg", "homeDesc"}) {
            if (c.str(key) != null) {
                room.put(key, c.str(key));
            }
        }
        room.put("homeImgId", integer(c, "homeImgId", -1));
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("homeInfo", RoomCore.homeInfo(b, room));
        pushRoom(room, "home106", data);
        return done();
    }

    // ---- the room's activities ---------------------------------------------------------------

    /**
     * home/home/activityList: the activity banners the room offers (a half-screen one opens as the
     * lottery panel) and whether its sky-fall box shows.
     */
    private Object roomActivities(Backend.Call c) {
        JSONObject room = room(c);
        JSONObject answer = new JSONObject();
        answer.put("activityList", list(room, "activities"));
        answer.put("showSkyFallBox", room.getBooleanValue("skyFallBox"));
        return answer;
    }

    /** The operator puts a half-screen activity banner (its page: parameter) in a room. */
    public void offerActivity(String roomId, String title, String page) {
        JSONObject banner = new JSONObject(new LinkedHashMap<>());
        banner.put("title", title);
        banner.put("url", "");
        banner.put("parameter", page);
        banner.put("urlType", 0);
        banner.put("eventType", 2);
        list(b.rooms.get(roomId), "activities").add(banner);
    }

    /** The operator starts a room's sky-fall box: its page shows to whoever enters (RoomCore's join answer). */
    public void startSkyFallBox(String roomId, String page) {
        b.rooms.get(roomId).put("skyFallBox", true);
        b.rooms.get(roomId).put("skyFallBoxPage", page);
    }

    /** The lucky signs a share of the new-year activity draws from: label id, name. */
    private static final String[][] LUCKY_SIGNS = {{"1", "福签"}, {"2", "禄签"}, {"3", "寿签"}};
    /** userId -> (label id -> count) of the lucky signs received. */
    private final Map<String, Map<String, Integer>> luckySigns = new ConcurrentHashMap<>();

    /**
     * The day's share task of the new-year activity draws a lucky sign; the user's socket hears all
     * their signs ("system304"), which the room they are in shows.
     */
    void drawLuckySign(String userId) {
        String[] drawn = LUCKY_SIGNS[random.nextInt(LUCKY_SIGNS.length)];
        Map<String, Integer> mine = luckySigns.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
        mine.merge(drawn[0], 1, Integer::sum);
        JSONArray details = new JSONArray();
        for (String[] sign : LUCKY_SIGNS) {
            if (mine.containsKey(sign[0])) {
                JSONObject detail = new JSONObject(new LinkedHashMap<>());
                detail.put("label", sign[0]);
                detail.put("labelName", sign[1]);
                detail.put("signImg", "");
                detail.put("signNum", mine.get(sign[0]));
                details.add(detail);
            }
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("detailVOList", details);
        b.push(userId, "system304", data);
    }

    /** home/homeActivity/aboveList: the room's lucky banners, shown above the others. */
    private Object roomLuckyActivities(Backend.Call c) {
        JSONObject answer = new JSONObject();
        answer.put("activityList", list(room(c), "luckyActivities"));
        return answer;
    }

    // ---- shared ----------------------------------------------------------------------------

    /** What an endpoint with nothing to tell answers: the app maps the data it gets, so an empty object, not none. */
    private static JSONObject done() {
        return new JSONObject();
    }

    private JSONObject room(Backend.Call c) {
        String id = c.str("homeId") != null ? c.str("homeId") : c.str("home_id") != null ? c.str("home_id") : c.need("id");
        JSONObject room = b.rooms.get(id);
        if (room == null) {
            throw new Backend.Fail(1, "房间不存在");
        }
        return room;
    }

    /** The room, when the caller is its owner or one of its admins; refused otherwise. */
    private JSONObject managedRoom(Backend.Call c) {
        JSONObject room = room(c);
        if (author(room, c.userId()) > ADMIN) {
            throw new Backend.Fail(1, "无权限");
        }
        return room;
    }

    private static JSONObject map(JSONObject room, String key) {
        JSONObject map = room.getJSONObject(key);
        if (map == null) {
            map = new JSONObject(new LinkedHashMap<>());
            room.put(key, map);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> list(JSONObject room, String key) {
        Object list = room.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<JSONObject>();
            room.put(key, list);
        }
        return (List<JSONObject>) list;
    }

    /** A list parameter the app sends as repeated fields, one value or a comma-separated text. */
    private static List<String> strings(Backend.Call c, String key) {
        Object value = c.params.get(key);
        List<String> out = new ArrayList<>();
        if (value instanceof Collection) {
            for (Object o : (Collection<?>) value) {
                out.add(String.valueOf(o));
            }
        } else if (value != null) {
            String text = value.toString().trim();
            if (text.startsWith("[") && JSON.isValidArray(text)) {
                out.addAll(JSON.parseArray(text, String.class));
            } else {
                for (String part : text.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
            }
        }
        return out;
    }

    private static int integer(Backend.Call c, String key, int fallback) {
        String value = c.str(key);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** The user's role in the room: 1 owner, 2 admin, 3 guest, 4 everyone else. */
    static int author(JSONObject room, String userId) {
        if (userId.equals(room.getString("userId"))) {
            return OWNER;
        }
        return map(room, "admins").containsKey(userId) ? map(room, "admins").getIntValue(userId) : MEMBER;
    }

    private static boolean active(JSONObject room, String key, String userId) {
        JSONObject until = map(room, key).getJSONObject(userId);
        return until != null && until.getLongValue("until") > System.currentTimeMillis();
    }

    /** Why the user may not enter the room (kicked and banned), or null. */
    static String banned(JSONObject room, String userId) {
        return active(room, "bans", userId) ? "你已被踢出该房间，暂时无法进入" : null;
    }

    /** Whether the user is kept out of the room (for tests). */
    public static boolean isBanned(Backend b, String roomId, String userId) {
        return banned(b.rooms.get(roomId), userId) != null;
    }

    /** Whether the user may not speak on the public screen. */
    static boolean muted(JSONObject room, String userId) {
        return active(room, "mutes", userId);
    }

    /** Whether the user's mic is banned (禁麦). */
    static boolean micBanned(JSONObject room, String userId) {
        return active(room, "micBans", userId);
    }

    private void pushRoom(JSONObject room, String key, Object data) {
        for (Object userId : room.getJSONArray("online")) {
            b.push((String) userId, key, data);
        }
    }

    private JSONObject brief(String userId) {
        JSONObject user = b.userById(userId);
        JSONObject brief = new JSONObject(new LinkedHashMap<>());
        brief.put("userId", userId);
        brief.put("number", user.getString("number"));
        brief.put("nickname", user.getString("nickname"));
        brief.put("avator", user.getString("avator"));
        brief.put("sex", user.getIntValue("sex"));
        brief.put("gradeId", user.getIntValue("gradeId"));
        return brief;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String today(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private static int seatOf(JSONObject room, String userId) {
        JSONObject mics = room.getJSONObject("mics");
        if (mics != null) {
            for (String seat : mics.keySet()) {
                if (userId.equals(mics.getJSONObject(seat).getString("userId"))) {
                    return Integer.parseInt(seat);
                }
            }
        }
        return userId.equals(room.getString("userId")) ? RoomCore.OWNER_SEAT : -1;
    }

    // ---- gifts -----------------------------------------------------------------------------

    /** The shop: plain gifts (type 0), a lucky gift (4), blind boxes (3) and gift boxes (9). */
    private void shop() {
        gift("1", "玫瑰", 1, "0");
        gift("2", "爱心", 10, "0");
        gift("3", "跑车", 520, "0");
        gift("4", "幸运星", 20, "4");
        gift("11", "盲盒", 30, "3");
        gift("21", "宝箱", 100, "9");
        pool("11", "1", 60, "2", 30, "3", 10);
        pool("21", "1", 50, "2", 35, "3", 15);
        pool("luckychest", "1", 70, "2", 25, "3", 5);
        for (int i = 1; i <= 6; i++) {
            JSONObject song = new JSONObject(new LinkedHashMap<>());
            song.put("songId", i);
            song.put("songCode", "S" + (1000 + i));
            song.put("name", "歌曲" + i);
            song.put("singer", "歌手" + (i % 3 + 1));
            song.put("poster", "");
            songs.add(song);
            b.objects.put("/ksong/" + i + ".wav", RoomMedia.silence(20));
            b.objects.put("/ksong/" + i + ".zip", RoomMedia.zipped(i + ".lrc",
                    "[00:00.00]歌曲" + i + " 第一句\n[00:05.00]歌曲" + i + " 第二句\n[00:10.00]歌曲" + i + " 第三句\n"));
            JSONObject track = new JSONObject(new LinkedHashMap<>());
            track.put("id", String.valueOf(i));
            track.put("name", "背景音乐" + i);
            track.put("author", "歌手" + (i % 3 + 1));
            track.put("url", "music/" + i + ".wav");
            music.add(track);
            b.objects.put("/music/" + i + ".wav", RoomMedia.silence(30));
            track.put("size", String.format(Locale.ROOT, "%.2f", b.objects.get("/music/" + i + ".wav").length / 1000000f));
        }
    }

    private void gift(String id, String title, int price, String type) {
        JSONObject gift = new JSONObject(new LinkedHashMap<>());
        gift.put("id", id);
        gift.put("giftId", id);
        gift.put("title", title);
        gift.put("price", price);
        gift.put("img", "");
        gift.put("svga", "");
        gift.put("type", type);
        // Blind boxes are sent with their own type; everything else by type.
        gift.put("sendType", "3".equals(type) ? 1 : 0);
        gift.put("isAnimation", true);
        gift.put("isEnable", true);
        gifts.put(id, gift);
    }

    private void pool(String boxId, Object... giftsAndWeights) {
        Map<String, Integer> pool = new LinkedHashMap<>();
        for (int i = 0; i < giftsAndWeights.length; i += 2) {
            pool.put((String) giftsAndWeights[i], (Integer) giftsAndWeights[i + 1]);
        }
        pools.put(boxId, pool);
    }

    private JSONArray shopList(String... types) {
        List<String> wanted = Arrays.asList(types);
        JSONArray list = new JSONArray();
        for (JSONObject gift : gifts.values()) {
            if (wanted.contains(gift.getString("type"))) {
                list.add(gift);
            }
        }
        return list;
    }

    private JSONObject giftById(String giftId) {
        JSONObject gift = gifts.get(giftId);
        if (gift == null) {
            throw new Backend.Fail(1, "礼物不存在");
        }
        return gift;
    }

    private Map<String, Integer> knapsackOf(String userId) {
        return knapsacks.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
    }

    /** Puts gifts in a user's knapsack (the box prizes; also for tests). */
    public void giveToKnapsack(String userId, String giftId, int count) {
        giftById(giftId);
        knapsackOf(userId).merge(giftId, count, Integer::sum);
    }

    private JSONArray knapsack(String userId) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> e : knapsackOf(userId).entrySet()) {
            if (e.getValue() > 0) {
                JSONObject item = new JSONObject(new LinkedHashMap<>(giftById(e.getKey())));
                item.put("giftNum", e.getValue());
                item.put("sendType", 2);
                list.add(item);
            }
        }
        return list;
    }

    /** home/app/knapsacks/list: the knapsack as the 背包's 我的礼物 page shows it. */
    private List<JSONObject> giftBag(String userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : knapsack(userId)) {
            JSONObject item = (JSONObject) o;
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put("giftId", item.getString("id"));
            row.put("title", item.getString("title"));
            row.put("imgUrl", item.getString("img"));
            row.put("price", item.getString("price"));
            row.put("count", item.getString("giftNum"));
            rows.add(row);
        }
        return rows;
    }

    private static JSONArray counts(int... numbers) {
        JSONArray list = new JSONArray();
        for (int number : numbers) {
            JSONObject count = new JSONObject(new LinkedHashMap<>());
            count.put("num", number);
            count.put("title", ""); // the row shows num, and title (none here) beside it (GiftDialog.bindCountItem)
            list.add(count);
        }
        return list;
    }

    /**
     * home/reward/reward: count of a gift to each receiver. Type "2" sends from the knapsack,
     * anything else is paid in diamonds; refused when either runs short.
     */
    private Object sendGift(Backend.Call c) {
        JSONObject room = room(c);
        int count = integer(c, "count", 0);
        List<String> receivers = strings(c, "userIds");
        if (count <= 0 || receivers.isEmpty()) {
            throw new Backend.Fail(1, "参数错误");
        }
        JSONObject gift = giftById(c.need("giftId"));
        boolean fromKnapsack = "2".equals(c.str("type"));
        synchronized (b) {
            for (String receiverId : receivers) {
                b.userById(receiverId);
            }
            int needed = count * receivers.size();
            if (fromKnapsack) {
                Map<String, Integer> knapsack = knapsackOf(c.userId());
                if (knapsack.getOrDefault(gift.getString("id"), 0) < needed) {
                    throw new Backend.Fail(1, "背包数量不足");
                }
                knapsack.merge(gift.getString("id"), -needed, Integer::sum);
            } else {
                pay(c.user, (long) gift.getIntValue("price") * needed);
            }
            JSONArray shown = new JSONArray();
            for (String receiverId : receivers) {
                shown.add(deliver(room, c.userId(), receiverId, gift, count, fromKnapsack ? "knapsack" : "diamond"));
            }
            announce(room, c.userId(), shown);
        }
        JSONObject answer = Backend.account(c.user);
        answer.put("giftId", gift.getString("id"));
        answer.put("giftCount", knapsackOf(c.userId()).getOrDefault(gift.getString("id"), 0));
        answer.put("clear", Boolean.parseBoolean(c.str("clear")));
        return answer;
    }

    private static void pay(JSONObject user, long cost) {
        long diamond = user.getLongValue("diamond");
        if (diamond < cost) {
            throw new Backend.Fail(1, "余额不足");
        }
        user.put("diamond", diamond - cost);
    }

    /**
     * One receiver gets count of the gift: their charm rises by its value, which also counts for
     * the sender's contribution, the receiver's seat statistics and a running PK.
     */
    private JSONObject deliver(JSONObject room, String senderId, String receiverId, JSONObject gift,
                               int count, String source) {
        long value = (long) gift.getIntValue("price") * count;
        JSONObject receiver = b.userById(receiverId);
        receiver.put("charm", receiver.getDoubleValue("charm") + value);

        JSONObject entry = new JSONObject(new LinkedHashMap<>());
        entry.put("time", System.currentTimeMillis());
        entry.put("day", today(System.currentTimeMillis()));
        entry.put("senderId", senderId);
        entry.put("receiverId", receiverId);
        entry.put("giftId", gift.getString("id"));
        entry.put("giftName", gift.getString("title"));
        entry.put("price", gift.getIntValue("price"));
        entry.put("count", count);
        entry.put("value", value);
        entry.put("source", source);
        list(room, "ledger").add(entry);
        countForStatistics(room, receiverId, value, source);
        countForPk(room, senderId, receiverId, value);
        countForOutPk(room, receiverId, value);

        JSONObject shown = new JSONObject(new LinkedHashMap<>());
        shown.put("giftName", gift.getString("title"));
        shown.put("giftImg", gift.getString("img"));
        shown.put("giftSvga", gift.getString("svga"));
        shown.put("price", String.valueOf(gift.getIntValue("price")));
        shown.put("giftNum", count);
        shown.put("userId", receiverId);
        shown.put("userName", receiver.getString("nickname"));
        return shown;
    }

    /** What the room's gifts gave userId (the seat's charm), or the whole room (null: its charm, the top bar's 热度). */
    static long charm(JSONObject room, String userId) {
        long charm = 0;
        for (JSONObject entry : list(room, "ledger")) {
            if (userId == null || userId.equals(entry.getString("receiverId"))) {
                charm += entry.getLongValue("value");
            }
        }
        return charm;
    }

    /**
     * Everyone in the room sees the gifts ("home105"), the seats with their charm ("home102"), the
     * room's charm ("home101" of messageType 6, which the public screen leaves out), the new top
     * contributors ("home108") and the room's hourly rank ("home130").
     */
    private void announce(JSONObject room, String senderId, JSONArray shown) {
        RoomCore.pushSeats(b, room);
        JSONObject charm = new JSONObject(new LinkedHashMap<>());
        charm.put("homeId", room.getString("id"));
        charm.put("homeCharm", String.valueOf(charm(room, null)));
        charm.put("messageType", 6);
        pushRoom(room, "home101", charm);
        JSONObject event = new JSONObject(new LinkedHashMap<>());
        event.put("homeId", room.getString("id"));
        event.put("gift", shown);
        event.put("userData", brief(senderId));
        event.put("isAnimation", !Boolean.FALSE.equals(room.getBoolean("giftPlay")));
        event.put("isPath", false);
        pushRoom(room, "home105", event);
        JSONObject ranks = new JSONObject(new LinkedHashMap<>());
        ranks.put("rankList", topContributors(room, 3));
        pushRoom(room, "home108", ranks);
        pushRoom(room, "home130", hourRank(room));
    }

    /** A blind box to each receiver: each gets a gift drawn from the box, worth the box's price. */
    private Object sendBlindBox(Backend.Call c) {
        JSONObject room = room(c);
        int count = integer(c, "count", 0);
        List<String> receivers = strings(c, "userIds");
        JSONObject box = giftById(c.need("boxId"));
        if (count <= 0 || receivers.isEmpty()) {
            throw new Backend.Fail(1, "参数错误");
        }
        JSONArray shown = new JSONArray();
        synchronized (b) {
            pay(c.user, (long) box.getIntValue("price") * count * receivers.size());
            for (String receiverId : receivers) {
                for (int i = 0; i < count; i++) {
                    shown.add(deliver(room, c.userId(), receiverId, giftById(draw(box.getString("id"))), 1, "blind"));
                }
            }
            announce(room, c.userId(), shown);
        }
        JSONObject answer = Backend.account(c.user);
        answer.put("gifts", shown);
        return answer;
    }

    /** Opens gift boxes bought with diamonds; what comes out goes into the knapsack. */
    private Object openBox(Backend.Call c) {
        JSONObject box = giftById(c.need("boxId"));
        int count = integer(c, "count", 1);
        if (count <= 0 || !pools.containsKey(box.getString("id"))) {
            throw new Backend.Fail(1, "参数错误");
        }
        synchronized (b) {
            pay(c.user, (long) box.getIntValue("price") * count);
        }
        JSONObject answer = Backend.account(c.user);
        answer.put("boxList", prizes(c.userId(), box.getString("id"), count));
        return answer;
    }

    /** The lucky chest: type is how many draws; each costs 20 diamonds and lands in the knapsack. */
    private Object openLuckyChest(Backend.Call c) {
        room(c);
        int times = Math.max(1, integer(c, "type", 1));
        synchronized (b) {
            pay(c.user, 20L * times);
        }
        JSONObject answer = Backend.account(c.user);
        answer.put("list", prizes(c.userId(), "luckychest", times));
        return answer;
    }

    private JSONArray prizes(String userId, String poolId, int count) {
        Map<String, Integer> won = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            won.merge(draw(poolId), 1, Integer::sum);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> e : won.entrySet()) {
            giveToKnapsack(userId, e.getKey(), e.getValue());
            JSONObject gift = giftById(e.getKey());
            JSONObject record = new JSONObject(new LinkedHashMap<>());
            record.put("giftName", gift.getString("title"));
            record.put("giftImg", gift.getString("img"));
            record.put("price", String.valueOf(gift.getIntValue("price")));
            record.put("count", String.valueOf(e.getValue()));
            list.add(record);
        }
        return list;
    }

    /** One gift id out of the pool, each as likely as its weight. */
    String draw(String poolId) {
        Map<String, Integer> pool = pools.get(poolId);
        int total = pool.values().stream().mapToInt(Integer::intValue).sum();
        int pick = random.nextInt(total);
        for (Map.Entry<String, Integer> e : pool.entrySet()) {
            pick -= e.getValue();
            if (pick < 0) {
                return e.getKey();
            }
        }
        throw new IllegalStateException();
    }

    /** The gift ids a box can hold (for tests). */
    public Collection<String> poolOf(String boxId) {
        return pools.get(boxId).keySet();
    }

    /** The gifts in a user's knapsack (for tests). */
    public Map<String, Integer> knapsackCounts(String userId) {
        return knapsackOf(userId);
    }

    // ---- guards ----------------------------------------------------------------------------

    /** Guard types with their options: guardTypeId, name (the app adds 守护) and (itemId, price, validity days). */
    private static final Object[][] GUARD_TYPES = {
            {1, "青铜", "g1", 100, 7},
            {2, "白银", "g2", 500, 30},
            {3, "黄金", "g3", 2000, 30},
    };

    private Map<String, JSONObject> guardsOf(String anchorId) {
        return guards.computeIfAbsent(anchorId, k -> new ConcurrentHashMap<>());
    }

    private JSONObject liveGuard(String anchorId, String userId) {
        JSONObject guard = guardsOf(anchorId).get(userId);
        return guard != null && guard.getLongValue("endMillis") > System.currentTimeMillis() ? guard : null;
    }

    private Object guardInfo(Backend.Call c) {
        String anchorId = c.need("ownerId");
        b.userById(anchorId);
        JSONObject mine = liveGuard(anchorId, c.userId());
        JSONArray types = new JSONArray();
        JSONArray opened = new JSONArray();
        for (Object[] type : GUARD_TYPES) {
            JSONObject item = new JSONObject(new LinkedHashMap<>());
            item.put("typeId", type[0]);
            item.put("name", type[1]);
            item.put("descImg", "");
            JSONObject option = new JSONObject(new LinkedHashMap<>());
            option.put("itemId", type[2]);
            option.put("price", String.valueOf(type[3]));
            option.put("validity", type[4]);
            JSONArray options = new JSONArray();
            options.add(option);
            item.put("options", options);
            if (mine != null && mine.getIntValue("guardTypeId") == (Integer) type[0]) {
                item.put("endTime", mine.getString("endTime"));
                opened.add(type[0]);
            }
            types.add(item);
        }
        List<JSONObject> ranked = rankedGuards(anchorId);
        JSONObject rank = new JSONObject(new LinkedHashMap<>());
        rank.put("guardCount", String.valueOf(ranked.size()));
        rank.put("guardRankIng", 0);
        rank.put("weekGuardValue", String.valueOf(ranked.stream().mapToLong(g -> g.getLongValue("guardValue")).sum()));
        int myOrder = mine == null ? 0 : ranked.indexOf(mine) + 1;
        rank.put("myTotalRanking", myOrder);
        rank.put("myWeekRanking", myOrder);
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("guardList", types);
        info.put("openedGuardIds", opened);
        info.put("currentGuardId", mine == null ? 0 : mine.getIntValue("guardTypeId"));
        info.put("guardDays", mine == null ? 0 : daysLeft(mine));
        info.put("rankInfo", rank);
        return info;
    }

    private static int daysLeft(JSONObject guard) {
        long left = guard.getLongValue("endMillis") - System.currentTimeMillis();
        return (int) Math.max(0, (left + TimeUnit.DAYS.toMillis(1) - 1) / TimeUnit.DAYS.toMillis(1));
    }

    /** Opening (or renewing) a guard costs the option's price and adds its days. */
    private Object openGuard(Backend.Call c) {
        String anchorId = c.need("ownerId");
        b.userById(anchorId);
        if (anchorId.equals(c.userId())) {
            throw new Backend.Fail(1, "不能守护自己");
        }
        Object[] type = null;
        for (Object[] t : GUARD_TYPES) {
            if (t[2].equals(c.need("itemId"))) {
                type = t;
            }
        }
        if (type == null) {
            throw new Backend.Fail(1, "守护不存在");
        }
        synchronized (b) {
            pay(c.user, (Integer) type[3]);
            JSONObject guard = guardsOf(anchorId).computeIfAbsent(c.userId(), k -> new JSONObject(new LinkedHashMap<>()));
            long from = Math.max(System.currentTimeMillis(), guard.getLongValue("endMillis"));
            long end = from + TimeUnit.DAYS.toMillis((Integer) type[4]);
            guard.put("userId", c.userId());
            guard.put("guardTypeId", Math.max(guard.getIntValue("guardTypeId"), (Integer) type[0]));
            guard.put("guardValue", guard.getLongValue("guardValue") + (Integer) type[3]);
            guard.put("endMillis", end);
            guard.put("endTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(end)));
            JSONObject anchor = b.userById(anchorId);
            anchor.put("charm", anchor.getDoubleValue("charm") + (Integer) type[3]);
        }
        return Backend.account(c.user);
    }

    private List<JSONObject> rankedGuards(String anchorId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject guard : guardsOf(anchorId).values()) {
            if (guard.getLongValue("endMillis") > System.currentTimeMillis()) {
                list.add(guard);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject g) -> g.getLongValue("guardValue")).reversed());
        return list;
    }

    private Object guardRank(Backend.Call c) {
        String anchorId = c.need("ownerId");
        List<JSONObject> ranked = rankedGuards(anchorId);
        List<JSONObject> rows = new ArrayList<>();
        JSONObject mine = null;
        for (int i = 0; i < ranked.size(); i++) {
            JSONObject guard = ranked.get(i);
            JSONObject row = brief(guard.getString("userId"));
            row.put("order", i + 1);
            row.put("guardValue", guard.getLongValue("guardValue"));
            row.put("guardDays", daysLeft(guard));
            rows.add(row);
            if (guard.getString("userId").equals(c.userId())) {
                mine = row;
            }
        }
        JSONObject page = Community.page(rows, c);
        page.put("myGuardInfo", mine);
        return page;
    }

    // ---- rankings --------------------------------------------------------------------------

    /**
     * Contribution (what users gave) or charm (what they received) in the room, biggest first:
     * type 1/2 today, 8/7 yesterday, 3/4 this week (contribution/charm).
     */
    private Object ranking(Backend.Call c) {
        JSONObject room = room(c);
        int type = integer(c, "type", 1);
        boolean charm = type == 2 || type == 4 || type == 7;
        String from = today(System.currentTimeMillis());
        String to = from;
        if (type == 7 || type == 8) {
            from = to = today(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        } else if (type == 3 || type == 4) {
            java.util.Calendar monday = java.util.Calendar.getInstance(Locale.CHINA);
            monday.setFirstDayOfWeek(java.util.Calendar.MONDAY);
            monday.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
            from = today(monday.getTimeInMillis());
        }
        List<Map.Entry<String, Long>> totals = totals(room, charm ? "receiverId" : "senderId", from, to);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < totals.size(); i++) {
            Map.Entry<String, Long> e = totals.get(i);
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put("rankValue", String.valueOf(e.getValue()));
            row.put("gapValue", i == 0 ? "0" : String.valueOf(totals.get(i - 1).getValue() - e.getValue()));
            row.put("userInfo", brief(e.getKey()));
            rows.add(row);
        }
        return Community.page(rows, c);
    }

    /** Sum of the ledger per sender or receiver (over the days from..to, or always: null), biggest first. */
    private static List<Map.Entry<String, Long>> totals(JSONObject room, String who, String from, String to) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JSONObject entry : list(room, "ledger")) {
            String day = entry.getString("day");
            if (from == null || day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                sums.merge(entry.getString(who), entry.getLongValue("value"), Long::sum);
            }
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(sums.entrySet());
        list.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        return list;
    }

    /** Moves the room's gifts so far back by days, as if given then (for tests). */
    public static void backdate(Backend b, String roomId, int days) {
        for (JSONObject entry : list(b.rooms.get(roomId), "ledger")) {
            entry.put("time", entry.getLongValue("time") - TimeUnit.DAYS.toMillis(days));
            entry.put("day", today(entry.getLongValue("time")));
        }
    }

    private JSONArray topContributors(JSONObject room, int n) {
        JSONArray top = new JSONArray();
        for (Map.Entry<String, Long> e : totals(room, "senderId", null, null)) {
            if (top.size() == n) {
                break;
            }
            top.add(brief(e.getKey()));
        }
        return top;
    }

    /** The room's place among all rooms by what was given in them this hour. */
    private JSONObject hourRank(JSONObject room) {
        long hourStart = System.currentTimeMillis() / TimeUnit.HOURS.toMillis(1) * TimeUnit.HOURS.toMillis(1);
        List<long[]> values = new ArrayList<>();
        long mine = 0;
        for (JSONObject r : b.rooms.values()) {
            long sum = 0;
            for (JSONObject entry : list(r, "ledger")) {
                if (entry.getLongValue("time") >= hourStart) {
                    sum += entry.getLongValue("value");
                }
            }
            values.add(new long[]{sum});
            if (r == room) {
                mine = sum;
            }
        }
        int place = 1;
        long above = -1;
        for (long[] v : values) {
            if (v[0] > mine) {
                place++;
                above = above < 0 ? v[0] : Math.min(above, v[0]);
            }
        }
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("homeId", room.getString("id"));
        info.put("homeName", room.getString("homeName"));
        info.put("homeNumber", room.getString("id"));
        info.put("rankValue", String.valueOf(place));
        info.put("differenceValue", above < 0 ? 0 : above - mine);
        info.put("hourRankUrl", "");
        return info;
    }

    // ---- the owner's and admins' tools -------------------------------------------------------

    /** The owner makes a user an admin (author 2) or a guest (3), or takes it back (4). */
    private Object setAdmin(Backend.Call c) {
        JSONObject room = room(c);
        if (author(room, c.userId()) != OWNER) {
            throw new Backend.Fail(1, "无权限");
        }
        String userId = c.need("userId");
        b.userById(userId);
        if (author(room, userId) == OWNER) {
            throw new Backend.Fail(1, "不能设置房主");
        }
        int before = author(room, userId);
        int author = integer(c, "author", MEMBER);
        if (author == ADMIN || author == GUEST) {
            map(room, "admins").put(userId, author);
        } else {
            map(room, "admins").remove(userId);
        }
        list(room, "authorLog").add(0, authorRecord(room, c.userId(), userId, before, author(room, userId)));
        JSONObject event = brief(userId);
        event.put("author", author(room, userId));
        pushRoom(room, "home6", event);
        return done();
    }

    /** home/homeEvent/getHomeAuthorLog: the room's role changes, newest first; with a keyword, those naming a user whose nickname holds it. */
    private Object authorLog(Backend.Call c) {
        String keyword = c.str("keyword");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : list(room(c), "authorLog")) {
            if (keyword == null || keyword.isEmpty() || record.getString("operatorUserNikeName").contains(keyword)
                    || record.getString("operatoredByUserNikeName").contains(keyword)) {
                rows.add(record);
            }
        }
        return Community.page(rows, c);
    }

    /** One line of the room's role changes, newest first, in the fields the app's AuthorRecord reads. */
    private JSONObject authorRecord(JSONObject room, String operatorId, String userId, int before, int after) {
        JSONObject record = new JSONObject(new LinkedHashMap<>());
        record.put("id", String.valueOf(list(room, "authorLog").size() + 1));
        record.put("homeId", room.getString("id"));
        record.put("operatorUserId", operatorId);
        record.put("operatorUserNikeName", b.userById(operatorId).getString("nickname"));
        record.put("operatorUserAuthor", OWNER);
        record.put("operatorUserAuthorStr", "房主");
        record.put("operatoredByUserId", userId);
        record.put("operatoredByUserNikeName", b.userById(userId).getString("nickname"));
        record.put("authorBefore", before);
        record.put("authorBeforeStr", roleName(before));
        record.put("authorAfter", after);
        record.put("authorAfterStr", roleName(after));
        record.put("createTime", now());
        return record;
    }

    /** A role as the app names it in its admin lists. */
    private static String roleName(int author) {
        return author == ADMIN ? "主持" : author == GUEST ? "嘉宾" : "大众";
    }

    /** Ban lengths an admin picks from: key = timeId, value = what the app shows. */
    private static final long[] DURATIONS = {0, TimeUnit.HOURS.toMillis(1), TimeUnit.DAYS.toMillis(1),
            TimeUnit.DAYS.toMillis(7), TimeUnit.DAYS.toMillis(36500)};
    private static final String[] DURATION_NAMES = {"", "1小时", "1天", "7天", "永久"};

    private static JSONArray durations() {
        JSONArray list = new JSONArray();
        for (int i = 1; i < DURATIONS.length; i++) {
            JSONObject item = new JSONObject(new LinkedHashMap<>());
            item.put("key", i);
            item.put("value", DURATION_NAMES[i]);
            list.add(item);
        }
        return list;
    }

    /** A managing user may act on someone below them; never on the owner or on themselves. */
    private String target(JSONObject room, Backend.Call c) {
        String userId = c.need("userId");
        b.userById(userId);
        if (userId.equals(c.userId()) || author(room, userId) <= author(room, c.userId())) {
            throw new Backend.Fail(1, "无权限操作该用户");
        }
        return userId;
    }

    private static long until(Backend.Call c) {
        int timeId = integer(c, "timeId", 1);
        if (timeId < 1 || timeId >= DURATIONS.length) {
            throw new Backend.Fail(1, "参数错误");
        }
        return System.currentTimeMillis() + DURATIONS[timeId];
    }

    private void putRestriction(JSONObject room, String key, String userId, long until) {
        JSONObject entry = brief(userId);
        entry.put("until", until);
        entry.put("forbiddenTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(until)));
        entry.put("lockTime", entry.getString("forbiddenTime")); // the blacklist reads it under this name
        map(room, key).put(userId, entry);
    }

    /**
     * Kicks a user out and keeps them out for the chosen time: they leave their seat and the room,
     * their app is told to close it ("user202"), and entering again is refused until then.
     */
    private Object kick(Backend.Call c) {
        JSONObject room = managedRoom(c);
        String userId = target(room, c);
        putRestriction(room, "bans", userId, until(c));
        RoomCore.removeUser(b, room, userId);
        b.push(userId, "user202", null);
        return done();
    }

    /**
     * Mutes the public screen (user203) or the mic (user212) of a user for the chosen time. The app
     * locks or frees the mic on the seats' update that follows the notice (RoomMidView.onMicUserUpdate).
     */
    private Object restrict(Backend.Call c, String key, String event) {
        JSONObject room = managedRoom(c);
        String userId = target(room, c);
        putRestriction(room, key, userId, until(c));
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("state", 1);
        data.put("msg", "mutes".equals(key) ? "你已被禁言" : "你已被禁麦");
        b.push(userId, event, data);
        if ("micBans".equals(key)) {
            RoomCore.pushSeats(b, room);
        }
        return done();
    }

    private Object lift(Backend.Call c, String key, String event) {
        JSONObject room = managedRoom(c);
        String userId = c.need("userId");
        map(room, key).remove(userId);
        if (event != null) {
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("state", 0);
            data.put("msg", "mutes".equals(key) ? "你已被解除禁言" : "你已被解除禁麦");
            b.push(userId, event, data);
        }
        if ("micBans".equals(key)) {
            RoomCore.pushSeats(b, room);
        }
        return done();
    }

    private Object restricted(Backend.Call c, String key) {
        JSONObject room = managedRoom(c);
        String keyword = c.str("keyword");
        List<JSONObject> rows = new ArrayList<>();
        for (String userId : map(room, key).keySet()) {
            JSONObject entry = map(room, key).getJSONObject(userId);
            if (entry.getLongValue("until") > System.currentTimeMillis()
                    && (keyword == null || keyword.isEmpty() || entry.getString("nickname").contains(keyword)
                    || entry.getString("number").equals(keyword))) {
                rows.add(entry);
            }
        }
        return Community.page(rows, c);
    }

    /** A warning to one user, or (no userId) to everyone on a seat ("user211"). */
    private Object warn(Backend.Call c) {
        JSONObject room = managedRoom(c);
        String text = c.need("warningMsg");
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("msg", text);
        String userId = c.str("userId");
        if (userId != null && !userId.isEmpty()) {
            b.push(target(room, c), "user211", data);
        } else {
            JSONObject mics = room.getJSONObject("mics");
            for (String seat : mics == null ? new ArrayList<String>() : mics.keySet()) {
                String seated = mics.getJSONObject(seat).getString("userId");
                if (seated != null && !seated.equals(c.userId())) {
                    b.push(seated, "user211", data);
                }
            }
        }
        return done();
    }

    private Object clearScreen(Backend.Call c) {
        managedRoom(c).put("screenClearedAt", System.currentTimeMillis());
        return done();
    }

    /** The room's users (or only those on a seat), managers first; with the count of admins. */
    private Object users(Backend.Call c, boolean seatedOnly) {
        JSONObject room = room(c);
        String keyword = c.str("keyword");
        List<JSONObject> rows = new ArrayList<>();
        for (Object id : room.getJSONArray("online")) {
            String userId = (String) id;
            if (seatedOnly && seatOf(room, userId) < 0) {
                continue;
            }
            JSONObject row = brief(userId);
            if (keyword != null && !keyword.isEmpty() && !row.getString("nickname").contains(keyword)
                    && !row.getString("number").equals(keyword)) {
                continue;
            }
            row.put("author", author(room, userId));
            row.put("isMic", seatOf(room, userId) > 0);
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt(r -> r.getIntValue("author")));
        JSONObject page = Community.page(rows, c);
        // The app labels the reception count 主持 (hosts, author 2) and the admin count 嘉宾 (guests, 3).
        page.put("adminCount", String.valueOf(map(room, "admins").values().stream().filter(a -> a.equals(GUEST)).count()));
        page.put("receptionCount", String.valueOf(map(room, "admins").values().stream().filter(a -> a.equals(ADMIN)).count()));
        page.put("total", rows.size());
        return page;
    }

    /** Locks the room with a password, or (null) unlocks it; owner only. */
    private Object lock(Backend.Call c, String password) {
        JSONObject room = room(c);
        if (author(room, c.userId()) != OWNER) {
            throw new Backend.Fail(1, "无权限");
        }
        if (password != null && !password.matches("\\d{4}")) {
            throw new Backend.Fail(1, "请输入4位数字密码");
        }
        room.put("pwd", password);
        return done();
    }

    /**
     * A room switch a manager turns on or off; everyone in the room hears of the public screen
     * ("home114") and free mic ("home113") ones.
     */
    private Object setting(Backend.Call c, String key, String param) {
        JSONObject room = managedRoom(c);
        boolean on = Boolean.parseBoolean(c.need(param));
        room.put(key, on);
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put(key, on);
        if ("freeMic".equals(key)) {
            pushRoom(room, "home113", data);
        } else if ("isPublic".equals(key)) {
            pushRoom(room, "home114", data);
        }
        return done();
    }

    private Object collect(Backend.Call c) {
        JSONObject room = room(c);
        JSONArray fans = room.getJSONArray("collectors");
        if (fans == null) {
            fans = new JSONArray();
            room.put("collectors", fans);
        }
        fans.remove(c.userId());
        if (Boolean.parseBoolean(c.need("state"))) {
            fans.add(c.userId());
        }
        return done();
    }

    /** home/collection/list: the rooms the caller keeps among their favourites, as the room lists show them. */
    private Object collection(Backend.Call c) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject room : b.rooms.values()) {
            JSONArray fans = room.getJSONArray("collectors");
            if (fans != null && fans.contains(c.userId())) {
                JSONObject row = RoomCore.homeInfo(b, room);
                row.put("homeCharm", charm(room, null));
                rows.add(row);
            }
        }
        return Community.page(rows, c);
    }

    /** Whether the caller keeps the room among their favourites. */
    private Object collected(Backend.Call c) {
        JSONArray fans = room(c).getJSONArray("collectors");
        JSONObject state = new JSONObject(new LinkedHashMap<>());
        state.put("hasCollection", fans != null && fans.contains(c.userId()));
        return state;
    }

    // ---- income statistics per seat ----------------------------------------------------------

    private void countForStatistics(JSONObject room, String receiverId, long value, String source) {
        JSONObject running = null;
        for (JSONObject stat : list(room, "statistics")) {
            if (receiverId.equals(stat.getString("userId")) && stat.getString("endTime").isEmpty()) {
                running = stat;
            }
        }
        if (running == null) {
            running = brief(receiverId);
            running.put("id", String.valueOf(list(room, "statistics").size() + 1));
            running.put("homeId", room.getString("id"));
            running.put("createTime", now());
            running.put("endTime", "");
            running.put("straightBrushValue", "0");
            running.put("knapsacksGiftValue", "0");
            running.put("luckyGiftValue", "0");
            running.put("giftTotalValue", "0");
            list(room, "statistics").add(running);
        }
        String field = "knapsack".equals(source) ? "knapsacksGiftValue" : "straightBrushValue";
        running.put(field, String.valueOf(Long.parseLong(running.getString(field)) + value));
        running.put("giftTotalValue", String.valueOf(Long.parseLong(running.getString("giftTotalValue")) + value));
    }

    /** The running statistics (or the finished ones), optionally of one user number. */
    private Object seatStatistics(Backend.Call c, boolean finished) {
        JSONObject room = managedRoom(c);
        String number = c.str("number");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject stat : list(room, "statistics")) {
            if (finished != stat.getString("endTime").isEmpty()
                    && (number == null || number.isEmpty() || number.equals(stat.getString("number")))) {
                rows.add(stat);
            }
        }
        return Community.page(rows, c);
    }

    private Object endStatistics(Backend.Call c) {
        JSONObject room = managedRoom(c);
        String userId = c.need("userId");
        for (JSONObject stat : list(room, "statistics")) {
            if (userId.equals(stat.getString("userId")) && stat.getString("endTime").isEmpty()) {
                stat.put("endTime", now());
            }
        }
        return done();
    }

    /** Deletes one user's statistics, or (no userId) all of the room's. */
    private Object deleteStatistics(Backend.Call c) {
        JSONObject room = managedRoom(c);
        String userId = c.str("userId");
        list(room, "statistics").removeIf(s -> userId == null || userId.isEmpty() || userId.equals(s.getString("userId")));
        return done();
    }

    /** The gifts a user received in the room between createTime and endTime (open-ended if empty). */
    private Object statisticGifts(Backend.Call c) {
        JSONObject room = managedRoom(c);
        String userId = c.need("userId");
        String from = c.str("createTime");
        String to = c.str("endTime");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject entry : list(room, "ledger")) {
            String time = format.format(new Date(entry.getLongValue("time")));
            if (userId.equals(entry.getString("receiverId"))
                    && (from == null || from.isEmpty() || time.compareTo(from) >= 0)
                    && (to == null || to.isEmpty() || time.compareTo(to) <= 0)) {
                JSONObject row = new JSONObject(new LinkedHashMap<>());
                row.put("createTime", time);
                row.put("giftMallId", Integer.parseInt(entry.getString("giftId")));
                row.put("giftMallTitle", entry.getString("giftName"));
                row.put("homeId", room.getString("id"));
                row.put("num", entry.getIntValue("count"));
                row.put("price", entry.getIntValue("price"));
                row.put("totalPrice", entry.getIntValue("value"));
                row.put("sendUserId", entry.getString("senderId"));
                row.put("userId", userId);
                rows.add(row);
            }
        }
        return Community.page(rows, c);
    }

    // ---- in-room PK --------------------------------------------------------------------------

    private static String side(int seat) {
        return RED_SEATS.contains(seat) ? "red" : BLUE_SEATS.contains(seat) ? "blue" : null;
    }

    /** A manager starts a PK between the red and the blue seats, with a task for the losers. */
    private Object startPk(Backend.Call c) {
        JSONObject room = managedRoom(c);
        synchronized (room) {
            JSONObject pk = room.getJSONObject("pk");
            if (pk != null && pk.getBooleanValue("running")) {
                throw new Backend.Fail(1, "PK进行中");
            }
            pk = new JSONObject(new LinkedHashMap<>());
            pk.put("running", true);
            pk.put("task", c.str("task") == null ? "" : c.str("task"));
            pk.put("red", 0L);
            pk.put("blue", 0L);
            pk.put("endAt", System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(pkSeconds));
            pk.put("members", new JSONObject(new LinkedHashMap<>()));
            room.put("pk", pk);
            JSONObject start = new JSONObject(new LinkedHashMap<>());
            start.put("task", pk.getString("task"));
            start.put("countDown", pkSeconds);
            pushRoom(room, "home400", start);
            pushPkScore(room, pk, true);
            schedulePkEnd(room, pk);
        }
        return done();
    }

    private void schedulePkEnd(JSONObject room, JSONObject pk) {
        long delay = pk.getLongValue("endAt") - System.currentTimeMillis();
        timers.schedule(() -> {
            synchronized (room) {
                if (room.get("pk") == pk && pk.getBooleanValue("running")
                        && pk.getLongValue("endAt") <= System.currentTimeMillis()) {
                    endPk(room, pk);
                }
            }
        }, Math.max(0, delay), TimeUnit.MILLISECONDS);
    }

    private static int secondsLeft(JSONObject pk) {
        return (int) Math.max(0, (pk.getLongValue("endAt") - System.currentTimeMillis() + 999) / 1000);
    }

    private void pushPkScore(JSONObject room, JSONObject pk, boolean refreshTime) {
        JSONObject score = new JSONObject(new LinkedHashMap<>());
        score.put("task", pk.getString("task"));
        score.put("countDown", secondsLeft(pk));
        score.put("red", pk.getLongValue("red"));
        score.put("blue", pk.getLongValue("blue"));
        score.put("refreshTime", refreshTime);
        score.put("redArmsImg", "");
        score.put("blueArmsImg", "");
        pushRoom(room, "home401", score);
    }

    /** A gift to someone on a PK seat counts for that seat's side, and for its sender's value. */
    private void countForPk(JSONObject room, String senderId, String receiverId, long value) {
        JSONObject pk = room.getJSONObject("pk");
        if (pk == null || !pk.getBooleanValue("running")) {
            return;
        }
        int seat = seatOf(room, receiverId);
        String side = side(seat);
        if (side == null) {
            return;
        }
        pk.put(side, pk.getLongValue(side) + value);
        JSONObject member = pk.getJSONObject("members").getJSONObject(receiverId);
        if (member == null) {
            member = new JSONObject(new LinkedHashMap<>());
            pk.getJSONObject("members").put(receiverId, member);
        }
        member.put("seatNum", seat);
        member.put("pkValue", member.getLongValue("pkValue") + value);
        pushPkScore(room, pk, false);
    }

    private Object overTimePk(Backend.Call c) {
        JSONObject room = managedRoom(c);
        synchronized (room) {
            JSONObject pk = room.getJSONObject("pk");
            if (pk == null || !pk.getBooleanValue("running")) {
                throw new Backend.Fail(1, "当前没有PK");
            }
            pk.put("endAt", pk.getLongValue("endAt") + TimeUnit.MINUTES.toMillis(1));
            pushPkScore(room, pk, true);
            schedulePkEnd(room, pk);
        }
        return done();
    }

    private Object finishPk(JSONObject room) {
        synchronized (room) {
            JSONObject pk = room.getJSONObject("pk");
            if (pk == null || !pk.getBooleanValue("running")) {
                throw new Backend.Fail(1, "当前没有PK");
            }
            endPk(room, pk);
        }
        return done();
    }

    /**
     * Ends the PK: the side with the larger total wins (1 red, 2 blue, 0 a draw), the member who
     * drew the most is the MVP; everyone in the room gets the result ("home402").
     */
    private void endPk(JSONObject room, JSONObject pk) {
        pk.put("running", false);
        long red = pk.getLongValue("red");
        long blue = pk.getLongValue("blue");
        int winner = red > blue ? 1 : blue > red ? 2 : 0;
        pk.put("winner", winner);
        JSONArray redList = new JSONArray();
        JSONArray blueList = new JSONArray();
        JSONObject mvp = null;
        JSONObject members = pk.getJSONObject("members");
        for (String userId : members.keySet()) {
            JSONObject member = members.getJSONObject(userId);
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            JSONObject user = b.userById(userId);
            row.put("userId", userId);
            row.put("nickName", user.getString("nickname"));
            row.put("avator", user.getString("avator"));
            row.put("seatNum", member.getIntValue("seatNum"));
            row.put("pkValue", String.valueOf(member.getLongValue("pkValue")));
            ("red".equals(side(member.getIntValue("seatNum"))) ? redList : blueList).add(row);
            if (mvp == null || member.getLongValue("pkValue") > Long.parseLong(mvp.getString("pkValue"))) {
                mvp = row;
            }
        }
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("winner", winner);
        result.put("mvp", mvp == null ? new JSONObject() : mvp);
        result.put("redList", redList);
        result.put("blueList", blueList);
        pushRoom(room, "home402", result);

        JSONObject record = new JSONObject(new LinkedHashMap<>());
        record.put("id", list(room, "pkRecords").size() + 1);
        record.put("createTime", now());
        record.put("serialNumber", "PK" + (list(room, "pkRecords").size() + 1));
        record.put("resultFlag", winner);
        record.put("sideInfo", pkSide(room, red, 1));
        record.put("rightInfo", pkSide(room, blue, 2));
        record.put("red", red);
        record.put("blue", blue);
        record.put("members", members);
        list(room, "pkRecords").add(0, record);
    }

    private static JSONObject pkSide(JSONObject room, long value, int team) {
        JSONObject home = new JSONObject(new LinkedHashMap<>());
        home.put("homeId", room.getString("id"));
        home.put("homeName", room.getString("homeName"));
        home.put("homeNumber", room.getString("id"));
        home.put("homeHead", "");
        JSONObject side = new JSONObject(new LinkedHashMap<>());
        side.put("homeInfo", home);
        side.put("pkValue", value);
        side.put("teamFlag", team);
        return side;
    }

    /** The room's PK contributors over all its PKs, biggest first. */
    private Object pkRank(Backend.Call c) {
        JSONObject room = room(c);
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JSONObject record : list(room, "pkRecords")) {
            JSONObject members = record.getJSONObject("members");
            for (String userId : members.keySet()) {
                sums.merge(userId, members.getJSONObject(userId).getLongValue("pkValue"), Long::sum);
            }
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put("order", i + 1);
            row.put("pkValue", String.valueOf(sorted.get(i).getValue()));
            row.put("gapVal", i == 0 ? "0" : String.valueOf(sorted.get(i - 1).getValue() - sorted.get(i).getValue()));
            row.put("userInfo", brief(sorted.get(i).getKey()));
            rows.add(row);
        }
        return Community.page(rows, c);
    }

    /** The PK state of a room (for tests). */
    public static JSONObject pkOf(Backend b, String roomId) {
        return b.rooms.get(roomId).getJSONObject("pk");
    }

    // ---- cross-room PK -----------------------------------------------------------------------

    /** All invitations between rooms: fromHomeId, toHomeId, state (0 asked, 1 accepted, 2 refused, 3 in PK, 4 done). */
    private final List<JSONObject> invites = new CopyOnWriteArrayList<>();

    private JSONObject homeCard(String roomId) {
        JSONObject room = b.rooms.get(roomId);
        JSONObject card = new JSONObject(new LinkedHashMap<>());
        card.put("homeId", roomId);
        card.put("homeName", room.getString("homeName"));
        card.put("homeNumber", roomId);
        card.put("homeHead", "");
        card.put("homeTypeName", "");
        card.put("tagUrl", "");
        return card;
    }

    private Object searchRooms(Backend.Call c) {
        String mine = c.need("homeId");
        String keyword = c.str("keyword") == null ? "" : c.str("keyword");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject room : b.rooms.values()) {
            String id = room.getString("id");
            if (!id.equals(mine) && (id.equals(keyword) || room.getString("homeName").contains(keyword))) {
                JSONObject card = homeCard(id);
                // 0 in a PK, 2 already invited by this room and not answered, else 1: it can be invited.
                JSONObject pk = room.getJSONObject("outPk");
                card.put("searchState", pk != null && pk.getIntValue("inviteState") == 3 ? 0
                        : invites.stream().anyMatch(i -> mine.equals(i.getString("fromHomeId"))
                        && id.equals(i.getString("toHomeId")) && i.getIntValue("inviteState") == 0) ? 2 : 1);
                rows.add(card);
            }
        }
        return Community.page(rows, c);
    }

    /** An exact invite: the invited room's owner and admins hear it ("user410"), wherever they are in the app. */
    private Object invite(Backend.Call c) {
        String from = c.need("fromHomeId");
        String to = c.need("toHomeId");
        JSONObject fromRoom = b.rooms.get(from);
        if (fromRoom == null || !b.rooms.containsKey(to) || from.equals(to)) {
            throw new Backend.Fail(1, "房间不存在");
        }
        if (author(fromRoom, c.userId()) > ADMIN) {
            throw new Backend.Fail(1, "无权限");
        }
        JSONObject invite = new JSONObject(new LinkedHashMap<>());
        invite.put("inviteId", String.valueOf(invites.size() + 1));
        invite.put("fromHomeId", from);
        invite.put("toHomeId", to);
        invite.put("inviteState", 0);
        invite.put("createTime", now());
        invites.add(invite);
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        JSONObject toRoom = b.rooms.get(to);
        data.put("redHomeHead", RoomCore.homeInfo(b, fromRoom).getString("homeHead"));
        data.put("blueHomeId", to);
        data.put("blueHomeHead", RoomCore.homeInfo(b, toRoom).getString("homeHead"));
        for (String userId : b.users.keySet()) {
            if (author(toRoom, userId) <= ADMIN) {
                b.push(userId, "user410", data);
            }
        }
        return done();
    }

    private List<JSONObject> invitesOf(String roomId, boolean sent) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject invite : invites) {
            if (roomId.equals(invite.getString(sent ? "fromHomeId" : "toHomeId"))) {
                JSONObject row = homeCard(invite.getString(sent ? "toHomeId" : "fromHomeId"));
                row.put("inviteId", invite.getString("inviteId"));
                row.put("inviteState", invite.getIntValue("inviteState"));
                row.put("createTime", invite.getString("createTime"));
                rows.add(0, row);
            }
        }
        return rows;
    }

    private JSONObject invitation(Backend.Call c) {
        JSONObject room = managedRoom(c);
        for (JSONObject invite : invites) {
            if (invite.getString("inviteId").equals(c.need("inviteId"))
                    && room.getString("id").equals(invite.getString("toHomeId"))) {
                if (invite.getIntValue("inviteState") != 0) {
                    throw new Backend.Fail(1, "邀请已失效");
                }
                return invite;
            }
        }
        throw new Backend.Fail(1, "邀请不存在");
    }

    /** Accepting starts the PK between the two rooms: each side's gifts count for its room. */
    private Object acceptInvite(Backend.Call c) {
        return startOutPk(invitation(c));
    }

    private Object startOutPk(JSONObject invite) {
        invite.put("inviteState", 3);
        JSONObject red = b.rooms.get(invite.getString("fromHomeId"));
        JSONObject blue = b.rooms.get(invite.getString("toHomeId"));
        JSONObject start = new JSONObject(new LinkedHashMap<>());
        start.put("countDown", pkSeconds);
        start.put("task", "");
        start.put("redHomeInfo", homeCard(red.getString("id")));
        start.put("blueHomeInfo", homeCard(blue.getString("id")));
        invite.put("red", 0L);
        invite.put("blue", 0L);
        invite.put("endAt", System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(pkSeconds));
        red.put("outPk", invite);
        blue.put("outPk", invite);
        pushRoom(red, "home411", start);
        pushRoom(blue, "home411", start);
        timers.schedule(() -> {
            synchronized (invites) {
                if (invite.getIntValue("inviteState") == 3) {
                    endOutPk(invite, null);
                }
            }
        }, pkSeconds, TimeUnit.SECONDS);
        return done();
    }

    /**
     * A gift in a room at cross-room PK counts for that room's side, and for its receiver's value
     * (the side's MVP draws the most); both rooms hear the score ("home413").
     */
    private void countForOutPk(JSONObject room, String receiverId, long value) {
        JSONObject invite = room.getJSONObject("outPk");
        if (invite == null || invite.getIntValue("inviteState") != 3) {
            return;
        }
        String side = room.getString("id").equals(invite.getString("fromHomeId")) ? "red" : "blue";
        invite.put(side, invite.getLongValue(side) + value);
        JSONObject drawn = map(invite, side + "Members");
        drawn.put(receiverId, drawn.getLongValue(receiverId) + value);
        JSONObject score = new JSONObject(new LinkedHashMap<>());
        score.put("countDown", secondsLeft(invite));
        score.put("red", invite.getLongValue("red"));
        score.put("blue", invite.getLongValue("blue"));
        score.put("redHomeInfo", homeCard(invite.getString("fromHomeId")));
        score.put("blueHomeInfo", homeCard(invite.getString("toHomeId")));
        pushRoom(b.rooms.get(invite.getString("fromHomeId")), "home413", score);
        pushRoom(b.rooms.get(invite.getString("toHomeId")), "home413", score);
    }

    /** Whether the room is in a cross-room PK, as the PK dialog asks on opening. */
    private Object outPkStatus(Backend.Call c) {
        JSONObject room = room(c);
        JSONObject invite = room.getJSONObject("outPk");
        JSONObject status = new JSONObject(new LinkedHashMap<>());
        status.put("isPking", invite != null && invite.getIntValue("inviteState") == 3);
        Long waitsUntil = randomWaiting.get(room.getString("id"));
        status.put("countDown", waitsUntil == null ? 0 : (int) Math.max(0, (waitsUntil - System.currentTimeMillis() + 999) / 1000));
        status.put("shareChannelEnable", room.getBooleanValue("shareChannelEnable"));
        return status;
    }

    /** How long a random invite waits for a match (randomInfo counts it down). */
    static final int RANDOM_SECONDS = 30;
    /** Rooms waiting for a random match: roomId -> until when. */
    private final Map<String, Long> randomWaiting = new ConcurrentHashMap<>();
    private int randomInvites;

    private static boolean inOutPk(JSONObject room) {
        JSONObject invite = room.getJSONObject("outPk");
        return invite != null && invite.getIntValue("inviteState") == 3;
    }

    /**
     * A random invite: the room is matched with a room waiting for a random match, else with one
     * whose managers allow random PK, and their PK starts at once; with no such room free it
     * waits RANDOM_SECONDS for one.
     */
    private Object randomInvite(Backend.Call c) {
        String from = c.need("fromHomeId");
        JSONObject room = b.rooms.get(from);
        if (room == null) {
            throw new Backend.Fail(1, "房间不存在");
        }
        if (author(room, c.userId()) > ADMIN) {
            throw new Backend.Fail(1, "无权限");
        }
        synchronized (invites) {
            if (inOutPk(room)) {
                throw new Backend.Fail(1, "PK进行中");
            }
            randomWaiting.values().removeIf(until -> until <= System.currentTimeMillis());
            List<String> waiting = new ArrayList<>();
            List<String> allowing = new ArrayList<>();
            for (JSONObject other : b.rooms.values()) {
                String id = other.getString("id");
                if (!id.equals(from) && !inOutPk(other)) {
                    if (randomWaiting.containsKey(id)) {
                        waiting.add(id);
                    } else if (other.getBooleanValue("allowRandomPk")) {
                        allowing.add(id);
                    }
                }
            }
            List<String> matches = waiting.isEmpty() ? allowing : waiting;
            if (matches.isEmpty()) {
                randomWaiting.put(from, System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(RANDOM_SECONDS));
                return done();
            }
            String to = matches.get(random.nextInt(matches.size()));
            randomWaiting.remove(from);
            randomWaiting.remove(to);
            JSONObject invite = new JSONObject(new LinkedHashMap<>());
            invite.put("inviteId", "R" + (++randomInvites));
            invite.put("fromHomeId", from);
            invite.put("toHomeId", to);
            invite.put("createTime", now());
            return startOutPk(invite);
        }
    }

    /** home/home/allowRandomPk: whether random invites may draw the room; the room hears it ("home127"). */
    private Object allowRandomPk(Backend.Call c) {
        JSONObject room = managedRoom(c);
        room.put("allowRandomPk", Boolean.parseBoolean(c.need("allowRandomPk")));
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("allowRandomPk", room.getBooleanValue("allowRandomPk"));
        pushRoom(room, "home127", data);
        return data;
    }

    /** Whether the room's voice goes over to the rival room in a cross-room PK; the room hears it ("home417"). */
    private Object setShareChannel(Backend.Call c) {
        JSONObject room = managedRoom(c);
        room.put("shareChannelEnable", Boolean.parseBoolean(c.need("shareChannelEnable")));
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("shareChannelEnable", room.getBooleanValue("shareChannelEnable"));
        pushRoom(room, "home417", data);
        return done();
    }

    private JSONObject rivalOf(JSONObject room) {
        JSONObject invite = room.getJSONObject("outPk");
        if (invite == null || invite.getIntValue("inviteState") != 3) {
            throw new Backend.Fail(1, "当前没有PK");
        }
        String id = room.getString("id");
        return b.rooms.get(id.equals(invite.getString("fromHomeId")) ? invite.getString("toHomeId") : invite.getString("fromHomeId"));
    }

    /**
     * The host of a room at cross-room PK shows on the rival room's side ("home412"): the rival
     * room gets the caller's seat and whether their voice comes over (the room shares its channel).
     */
    private Object pushOtherHost(Backend.Call c) {
        JSONObject room = managedRoom(c);
        JSONObject rival = rivalOf(room);
        JSONObject host = brief(c.userId());
        host.put("seatNum", seatOf(room, c.userId()));
        host.put("homeId", room.getString("id"));
        host.put("author", author(room, c.userId()));
        host.put("openMic", true);
        room.put("pkHost", c.userId());
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("otherHostInfo", host);
        data.put("otherPkMicEnable", room.getBooleanValue("shareChannelEnable"));
        pushRoom(rival, "home412", data);
        return done();
    }

    /** The voice channel of a room for a user: its id and a token signed for both. */
    private static String channelToken(String roomId, String userId) {
        return Crypto.encrypt(roomId + ":" + userId, "agora");
    }

    /** social/pk/outRoom/agoraInfo: to relay its voice, the host gets its own channel's token and the rival room's channel and token. */
    private Object pkAgoraInfo(Backend.Call c) {
        JSONObject room = b.rooms.get(c.need("srcHomeId"));
        if (room == null || author(room, c.userId()) > ADMIN) {
            throw new Backend.Fail(1, "无权限");
        }
        JSONObject rival = rivalOf(room);
        if (!rival.getString("id").equals(c.need("destHomeId"))) {
            throw new Backend.Fail(1, "不是PK对手");
        }
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("srcToken", channelToken(room.getString("id"), c.userId()));
        info.put("destAgoraId", rival.getString("id"));
        info.put("destToken", channelToken(rival.getString("id"), c.userId()));
        return info;
    }

    /**
     * social/pk/outRoom/rank: rooms by the scores of their finished cross-room PKs over the day
     * (type 1), the week (2) or the month (3); each row with the gap to the row above.
     */
    private Object outPkRank(Backend.Call c) {
        java.util.Calendar since = java.util.Calendar.getInstance(Locale.CHINA);
        since.set(java.util.Calendar.HOUR_OF_DAY, 0);
        since.set(java.util.Calendar.MINUTE, 0);
        since.set(java.util.Calendar.SECOND, 0);
        String type = c.str("type") == null ? "1" : c.str("type");
        if ("2".equals(type)) {
            since.set(java.util.Calendar.DAY_OF_WEEK, since.getFirstDayOfWeek());
        } else if ("3".equals(type)) {
            since.set(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        String from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(since.getTime());
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JSONObject room : b.rooms.values()) {
            for (JSONObject record : list(room, "outPkRecords")) {
                if (record.getString("createTime").compareTo(from) >= 0) {
                    sums.merge(room.getString("id"), record.getJSONObject("sideInfo").getLongValue("pkValue"), Long::sum);
                }
            }
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            JSONObject home = new JSONObject(new LinkedHashMap<>());
            JSONObject room = b.rooms.get(sorted.get(i).getKey());
            home.put("homeId", Integer.parseInt(room.getString("id")));
            home.put("homeName", room.getString("homeName"));
            home.put("homeHead", room.getString("homeHead") == null ? "" : room.getString("homeHead"));
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put("order", i + 1);
            row.put("homeInfo", home);
            row.put("pkValue", String.valueOf(sorted.get(i).getValue()));
            row.put("gapVal", String.valueOf(i == 0 ? 0 : sorted.get(i - 1).getValue() - sorted.get(i).getValue()));
            rows.add(row);
        }
        return Community.page(rows, c);
    }

    private Object rejectInvite(Backend.Call c) {
        invitation(c).put("inviteState", 2);
        return done();
    }

    /** Giving up ends the cross-room PK with the other room as the winner. */
    private Object giveUp(Backend.Call c) {
        JSONObject room = managedRoom(c);
        JSONObject invite = room.getJSONObject("outPk");
        if (invite == null || invite.getIntValue("inviteState") != 3) {
            throw new Backend.Fail(1, "当前没有PK");
        }
        synchronized (invites) {
            endOutPk(invite, room.getString("id"));
        }
        return done();
    }

    /**
     * Ends a cross-room PK: the room that gave up loses, else the room with the larger score wins
     * (resultFlag 1 won, 2 lost, 0 a draw); each room hears its result with the winners' MVP, who
     * drew the most on the winning side (on a draw, on its own), as both cards title it 胜方MVP
     * ("home414"), and keeps a record.
     */
    private void endOutPk(JSONObject invite, String loser) {
        invite.put("inviteState", 4);
        if (loser == null && invite.getLongValue("red") != invite.getLongValue("blue")) {
            loser = invite.getLongValue("red") < invite.getLongValue("blue") ? invite.getString("fromHomeId") : invite.getString("toHomeId");
        }
        for (String id : new String[]{invite.getString("fromHomeId"), invite.getString("toHomeId")}) {
            JSONObject r = b.rooms.get(id);
            r.remove("outPk");
            JSONObject result = new JSONObject(new LinkedHashMap<>());
            int flag = loser == null ? 0 : id.equals(loser) ? 2 : 1;
            String mvp = null;
            boolean red = id.equals(loser) ? !id.equals(invite.getString("fromHomeId")) : id.equals(invite.getString("fromHomeId"));
            JSONObject drawn = map(invite, (red ? "red" : "blue") + "Members");
            for (String userId : drawn.keySet()) {
                if (mvp == null || drawn.getLongValue(userId) > drawn.getLongValue(mvp)) {
                    mvp = userId;
                }
            }
            result.put("resultFlag", flag);
            result.put("homeName", r.getString("homeName"));
            result.put("homeImg", "");
            result.put("mvpName", mvp == null ? "" : b.userById(mvp).getString("nickname"));
            result.put("mvpAvator", mvp == null ? "" : b.userById(mvp).getString("avator"));
            result.put("awards", new JSONArray());
            pushRoom(r, "home414", result);
            JSONObject record = new JSONObject(new LinkedHashMap<>());
            record.put("id", list(r, "outPkRecords").size() + 1);
            record.put("createTime", now());
            record.put("serialNumber", "OPK" + invite.getString("inviteId"));
            record.put("resultFlag", flag);
            record.put("sideInfo", pkSide(r, invite.getLongValue(id.equals(invite.getString("fromHomeId")) ? "red" : "blue"), id.equals(invite.getString("fromHomeId")) ? 1 : 2));
            String other = id.equals(invite.getString("fromHomeId")) ? invite.getString("toHomeId") : invite.getString("fromHomeId");
            record.put("rightInfo", pkSide(b.rooms.get(other), invite.getLongValue(id.equals(invite.getString("fromHomeId")) ? "blue" : "red"), id.equals(invite.getString("fromHomeId")) ? 2 : 1));
            list(r, "outPkRecords").add(0, record);
        }
    }

    // ---- karaoke -----------------------------------------------------------------------------

    /** The operator makes a room a karaoke room (type 16, the karaoke template 5): RoomCore's join answer tells it. */
    public void holdKaraoke(String roomId) {
        b.rooms.get(roomId).put("pid", 16);
        b.rooms.get(roomId).put("templateId", 5);
    }

    private JSONObject songById(int songId) {
        for (JSONObject song : songs) {
            if (song.getIntValue("songId") == songId) {
                return song;
            }
        }
        throw new Backend.Fail(1, "歌曲不存在");
    }

    private static List<JSONObject> queue(JSONObject room) {
        return list(room, "songQueue");
    }

    private final Map<String, List<JSONObject>> sung = new ConcurrentHashMap<>();

    private List<JSONObject> history(String userId) {
        return sung.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    private List<JSONObject> songsByOrders() {
        Map<Integer, Integer> orders = new LinkedHashMap<>();
        for (List<JSONObject> list : sung.values()) {
            for (JSONObject song : list) {
                orders.merge(song.getIntValue("songId"), 1, Integer::sum);
            }
        }
        List<JSONObject> ranked = new ArrayList<>(songs);
        ranked.sort(Comparator.comparingInt((JSONObject s) -> orders.getOrDefault(s.getIntValue("songId"), 0)).reversed());
        return ranked;
    }

    /** One page of songs in the PageResult shape (pageNum, pageSize). */
    private static Object songPage(Backend.Call c, List<JSONObject> rows) {
        return Community.page(rows, c);
    }

    /** The room's queue, the song that is up marked as playing. */
    private Object songQueue(Backend.Call c) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : queue(room(c))) {
            JSONObject row = new JSONObject(new LinkedHashMap<>(order));
            row.put("playing", singing(order));
            rows.add(row);
        }
        return songPage(c, rows);
    }

    private Object searchSongs(Backend.Call c) {
        String keyword = c.str("keyword") == null ? "" : c.str("keyword");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject song : songs) {
            if (song.getString("name").contains(keyword) || song.getString("singer").contains(keyword)) {
                rows.add(song);
            }
        }
        return songPage(c, rows);
    }

    /**
     * Someone on a seat adds a song to the room's queue. With nothing being sung it comes up at
     * once: its singer gets ready (state 3) and starts it with "ok".
     */
    private Object chooseSong(Backend.Call c) {
        JSONObject room = room(c);
        if (seatOf(room, c.userId()) < 0) {
            throw new Backend.Fail(1, "仅支持麦上点歌");
        }
        JSONObject song = songById(integer(c, "songId", 0));
        synchronized (room) {
            JSONObject order = new JSONObject(new LinkedHashMap<>(song));
            int next = room.getIntValue("nextOrderId") + 1;
            room.put("nextOrderId", next);
            order.put("orderId", next);
            order.put("userInfo", brief(c.userId()));
            order.put("state", SONG_NONE);
            queue(room).add(order);
            history(c.userId()).add(0, song);
            if (queue(room).size() == 1) {
                comeUp(room, c.userId());
            }
        }
        return done();
    }

    /** Song states as the app reads them. */
    static final int SONG_NONE = 1;
    static final int SONG_PLAYING = 2;
    static final int SONG_READY = 3;
    static final int SONG_PAUSED = 4;

    /** The first song of the queue is up (or the queue is empty); the room hears which ("home200"). */
    private void comeUp(JSONObject room, String actorId) {
        JSONObject head = queue(room).isEmpty() ? null : queue(room).get(0);
        if (head != null && head.getIntValue("state") == SONG_NONE) {
            head.put("state", SONG_READY);
        }
        pushSong(room, head, actorId);
    }

    private void pushSong(JSONObject room, JSONObject head, String actorId) {
        JSONObject state = new JSONObject(new LinkedHashMap<>());
        state.put("state", head == null ? SONG_NONE : head.getIntValue("state"));
        state.put("waitTime", 0);
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("homeId", room.getString("id"));
        data.put("userInfo", head == null ? brief(actorId) : head.getJSONObject("userInfo"));
        data.put("orderId", head == null ? 0 : head.getIntValue("orderId"));
        data.put("stateInfo", state);
        if (head != null) {
            data.put("songInfo", songInfo(head));
        }
        pushRoom(room, "home200", data);
    }

    private JSONObject songInfo(JSONObject head) {
        JSONObject song = new JSONObject(new LinkedHashMap<>());
        song.put("songCode", head.getString("songCode"));
        song.put("name", head.getString("name"));
        song.put("singer", head.getString("singer"));
        song.put("poster", head.getString("poster"));
        song.put("orderId", head.getIntValue("orderId"));
        JSONObject urls = new JSONObject(new LinkedHashMap<>());
        urls.put("playUrl", b.apiUrl() + "ksong/" + head.getIntValue("songId") + ".wav");
        urls.put("lyric", b.apiUrl() + "ksong/" + head.getIntValue("songId") + ".zip");
        urls.put("lyricType", 0);
        song.put("urlInfo", urls);
        return song;
    }

    /** The song that is up (sung, paused or waiting for its singer) as joinHome hands it to who enters; none when nothing is. */
    JSONObject songUp(JSONObject room) {
        JSONObject head = queue(room).isEmpty() ? null : queue(room).get(0);
        if (head == null || !singing(head)) {
            return null;
        }
        JSONObject state = new JSONObject(new LinkedHashMap<>());
        state.put("state", head.getIntValue("state"));
        state.put("waitTime", 0);
        JSONObject up = new JSONObject(new LinkedHashMap<>());
        up.put("musicModel", songInfo(head));
        up.put("orderId", head.getIntValue("orderId"));
        up.put("stateInfo", state);
        up.put("userInfo", head.getJSONObject("userInfo"));
        return up;
    }

    private JSONObject order(JSONObject room, int orderId) {
        for (JSONObject order : queue(room)) {
            if (order.getIntValue("orderId") == orderId) {
                return order;
            }
        }
        throw new Backend.Fail(1, "歌曲不在队列中");
    }

    private static boolean singing(JSONObject order) {
        return order.getIntValue("state") != SONG_NONE;
    }

    /** The singer of the song that is up starts singing ("ok"). */
    private Object confirmSong(Backend.Call c) {
        JSONObject room = room(c);
        synchronized (room) {
            JSONObject head = queue(room).isEmpty() ? null : queue(room).get(0);
            if (head == null || !c.userId().equals(head.getJSONObject("userInfo").getString("userId"))) {
                throw new Backend.Fail(1, "还没轮到你");
            }
            head.put("state", SONG_PLAYING);
            pushSong(room, head, c.userId());
        }
        return done();
    }

    /** The singer (or a manager) pauses or resumes the song being sung. */
    private Object pauseSong(Backend.Call c) {
        JSONObject room = room(c);
        synchronized (room) {
            JSONObject order = order(room, integer(c, "orderId", 0));
            if (!singing(order)) {
                throw new Backend.Fail(1, "歌曲未在演唱");
            }
            order.put("state", integer(c, "state", SONG_PAUSED) == SONG_PLAYING ? SONG_PLAYING : SONG_PAUSED);
            pushSong(room, order, c.userId());
        }
        return done();
    }

    /** A manager moves a waiting song right after the one being sung. */
    private Object setTopSong(Backend.Call c) {
        JSONObject room = managedRoom(c);
        synchronized (room) {
            JSONObject order = order(room, integer(c, "orderId", 0));
            if (!singing(order)) {
                queue(room).remove(order);
                int at = !queue(room).isEmpty() && singing(queue(room).get(0)) ? 1 : 0;
                queue(room).add(at, order);
            }
        }
        return done();
    }

    /** A manager or whoever chose it takes a song off the queue; the next one comes up. */
    private Object deleteSong(Backend.Call c) {
        JSONObject room = room(c);
        synchronized (room) {
            JSONObject order = order(room, integer(c, "orderId", 0));
            if (author(room, c.userId()) > ADMIN
                    && !c.userId().equals(order.getJSONObject("userInfo").getString("userId"))) {
                throw new Backend.Fail(1, "无权限");
            }
            queue(room).remove(order);
            if (singing(order)) {
                comeUp(room, c.userId());
            }
        }
        return done();
    }

    /** The song being sung ends (or is skipped); the next one in the queue comes up. */
    private Object nextSong(Backend.Call c) {
        JSONObject room = room(c);
        synchronized (room) {
            queue(room).remove(order(room, integer(c, "orderId", 0)));
            comeUp(room, c.userId());
        }
        return done();
    }

    /** Each singer's own accompaniment, mic and effect settings. */
    private final Map<String, JSONObject> songSettings = new ConcurrentHashMap<>();

    private JSONObject songSettings(String userId) {
        return songSettings.computeIfAbsent(userId, k -> {
            JSONObject settings = new JSONObject(new LinkedHashMap<>());
            settings.put("userId", Integer.parseInt(userId));
            settings.put("accompanyVolume", 50);
            settings.put("micVolume", 50);
            settings.put("soundEffects", 0);
            settings.put("isBack", false);
            settings.put("isOriginal", false);
            settings.put("themeId", 1);
            return settings;
        });
    }

    private Object saveSongSettings(Backend.Call c) {
        JSONObject settings = songSettings(c.userId());
        settings.put("accompanyVolume", integer(c, "accompanyVolume", settings.getIntValue("accompanyVolume")));
        settings.put("micVolume", integer(c, "micVolume", settings.getIntValue("micVolume")));
        settings.put("soundEffects", integer(c, "soundEffects", settings.getIntValue("soundEffects")));
        settings.put("isBack", Boolean.parseBoolean(c.str("isBack")));
        settings.put("isOriginal", Boolean.parseBoolean(c.str("isOriginal")));
        return done();
    }

    private static JSONArray themes() {
        JSONArray list = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            JSONObject theme = new JSONObject(new LinkedHashMap<>());
            theme.put("themeId", i);
            theme.put("themeImg", "");
            theme.put("sourceUrl", "");
            theme.put("type", i);
            list.add(theme);
        }
        return list;
    }

    /** A manager picks the karaoke room's theme. */
    private Object updateTheme(Backend.Call c) {
        JSONObject room = managedRoom(c);
        int themeId = integer(c, "themeId", 0);
        if (themeId < 1 || themeId > 3) {
            throw new Backend.Fail(1, "主题不存在");
        }
        room.put("themeId", themeId);
        return done();
    }

    private Object musicList(Backend.Call c) {
        String keyword = c.str("keyword") == null ? "" : c.str("keyword");
        JSONArray list = new JSONArray();
        for (JSONObject track : music) {
            if (track.getString("name").contains(keyword) || track.getString("author").contains(keyword)) {
                JSONObject row = new JSONObject(new LinkedHashMap<>(track));
                row.put("url", b.apiUrl() + track.getString("url"));
                list.add(row);
            }
        }
        return list;
    }

    // ---- blind-date rooms (template 8) -------------------------------------------------------

    /** The blind-date guest's seat (交友); seat 1 is the host's and 31 the invited guest's: none of them lights. */
    static final int BLIND_GUEST_SEAT = 30;
    /** The stages the app's XqFlowControlView shows: 1 opening, 2 talents, 3 first pick, 4 two-way pick, 5 final. */
    static final int BLIND_LAST_STAGE = 5;
    /** A seat's light (the app's XqPlaceLightView): not yet lit, lit, burst, put out. */
    static final int LIGHT_NONE = 1;
    static final int LIGHT_ON = 2;
    static final int LIGHT_BURST = 3;
    static final int LIGHT_OUT = 4;

    /** The seats of a blind-date room beside the guest's: the app's CircleLayoutManager sets six on its arc, the guest's in the middle. */
    static final int BLIND_SEATS = 6;

    /**
     * The operator makes a room a blind-date room, as the server holds one opened with template 8
     * (addHome's templateId): at its opening stage, with its six seats and the blind-date guest's seat.
     */
    public void makeBlindDate(String roomId) {
        JSONObject room = b.rooms.get(roomId);
        synchronized (room) {
            room.put("templateId", 8);
            room.put("blindState", 1);
            for (int n = BLIND_SEATS + 1; n <= RoomCore.SEATS; n++) {
                RoomCore.mics(room).remove(String.valueOf(n));
            }
            JSONObject seat = new JSONObject(new LinkedHashMap<>());
            seat.put("lock", false);
            seat.put("openMic", true);
            RoomCore.mics(room).put(String.valueOf(BLIND_GUEST_SEAT), seat);
        }
    }

    private static boolean blind(JSONObject room) {
        return room.getIntValue("templateId") == 8;
    }

    /** What a seat of a blind-date room tells (RoomCore's seat list, home138): its user's light and whether the blind-date guest picked it. */
    static void blindSeat(JSONObject room, int seatNum, String userId, JSONObject json) {
        if (!blind(room)) {
            return;
        }
        JSONObject light = map(room, "blindLights").getJSONObject(String.valueOf(seatNum));
        int state = light != null && light.getString("userId").equals(userId) ? light.getIntValue("lightState") : LIGHT_NONE;
        boolean picked = userId != null && room.getIntValue("blindHeart") == seatNum;
        json.put("lightState", state);
        json.put("heartbeatFlag", picked);
        json.put("heartbeatState", picked && (state == LIGHT_ON || state == LIGHT_BURST));
        json.put("mask", false);
    }

    /** Everyone in the room hears the seats' lights and picks (home138). */
    private void pushBlindSeats(JSONObject room) {
        JSONArray list = new JSONArray();
        JSONObject mics = RoomCore.mics(room);
        for (String seatNum : mics.keySet()) {
            String userId = mics.getJSONObject(seatNum).getString("userId");
            JSONObject seat = new JSONObject(new LinkedHashMap<>());
            seat.put("seatNum", Integer.parseInt(seatNum));
            seat.put("userId", userId == null ? "0" : userId);
            blindSeat(room, Integer.parseInt(seatNum), userId, seat);
            list.add(seat);
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("list", list);
        pushRoom(room, "home138", data);
    }

    private static JSONObject blindRoom(JSONObject room, int fromStage) {
        if (!blind(room)) {
            throw new Backend.Fail(1, "不是相亲房间");
        }
        if (room.getIntValue("blindState") < fromStage) {
            throw new Backend.Fail(1, "当前环节不可操作");
        }
        return room;
    }

    /** The user on a seat that lights (not the host's, the blind-date guest's or the invited guest's), or null. */
    private static String lightingUser(JSONObject room, int seatNum) {
        JSONObject seat = RoomCore.mics(room).getJSONObject(String.valueOf(seatNum));
        return seat == null || seatNum == 1 || seatNum >= BLIND_GUEST_SEAT ? null : seat.getString("userId");
    }

    /** social/app/blind/next: the owner or an admin moves the room to its next stage; everyone hears it (home137). */
    private Object nextBlind(Backend.Call c) {
        JSONObject room = managedRoom(c);
        synchronized (room) {
            int stage = blindRoom(room, 1).getIntValue("blindState");
            if (stage >= BLIND_LAST_STAGE) {
                throw new Backend.Fail(1, "已是最后环节");
            }
            room.put("blindState", stage + 1);
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("blindState", stage + 1);
            pushRoom(room, "home137", data);
            return data;
        }
    }

    /**
     * social/app/blind/light: from the talent stage on, a seat's user lights, bursts or puts out
     * their light (the owner or an admin may put it out); a light put out stays out.
     */
    private Object blindLight(Backend.Call c) {
        JSONObject room = room(c);
        int seatNum = integer(c, "seatNum", -1);
        int state = integer(c, "lightState", 0);
        synchronized (room) {
            blindRoom(room, 2);
            String userId = lightingUser(room, seatNum);
            JSONObject seat = new JSONObject();
            blindSeat(room, seatNum, userId, seat);
            boolean own = c.userId().equals(userId);
            if (userId == null || seat.getIntValue("lightState") == LIGHT_OUT || state < LIGHT_ON || state > LIGHT_OUT
                    || !own && (state != LIGHT_OUT || author(room, c.userId()) > ADMIN)) {
                throw new Backend.Fail(1, "无法操作");
            }
            JSONObject light = new JSONObject(new LinkedHashMap<>());
            light.put("userId", userId);
            light.put("lightState", state);
            map(room, "blindLights").put(String.valueOf(seatNum), light);
            pushBlindSeats(room);
        }
        return done();
    }

    /** social/app/blind/heartbeat: from the two-way stage on, the blind-date guest picks the seat they are drawn to. */
    private Object blindHeartbeat(Backend.Call c) {
        JSONObject room = room(c);
        int seatNum = integer(c, "seatNum", -1);
        synchronized (room) {
            blindRoom(room, 4);
            if (seatOf(room, c.userId()) != BLIND_GUEST_SEAT) {
                throw new Backend.Fail(1, "仅交友嘉宾可选择");
            }
            if (lightingUser(room, seatNum) == null) {
                throw new Backend.Fail(1, "该麦位暂无用户");
            }
            room.put("blindHeart", seatNum);
            pushBlindSeats(room);
        }
        return done();
    }

    /**
     * social/app/blind/publish: at the final stage the owner or an admin publishes the pair. The
     * blind-date guest and the seat they picked hold hands when that seat's user has their light on
     * (home140, result 4) or burst (result 3); a guest yet to pick is still choosing (result 2).
     */
    private Object publishBlind(Backend.Call c) {
        JSONObject room = managedRoom(c);
        synchronized (room) {
            blindRoom(room, BLIND_LAST_STAGE);
            String guest = RoomCore.mics(room).getJSONObject(String.valueOf(BLIND_GUEST_SEAT)).getString("userId");
            int picked = room.getIntValue("blindHeart");
            String partner = guest == null || picked == 0 ? null : lightingUser(room, picked);
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            if (partner == null) {
                data.put("blindResult", 2);
            } else {
                JSONObject seat = new JSONObject();
                blindSeat(room, picked, partner, seat);
                int light = seat.getIntValue("lightState");
                if (light != LIGHT_ON && light != LIGHT_BURST) {
                    throw new Backend.Fail(1, "牵手失败");
                }
                data.put("blindResult", light == LIGHT_BURST ? 3 : 4);
                data.put("blindUserInfo", brief(guest));
                data.put("normalUserInfo", brief(partner));
            }
            pushRoom(room, "home140", data);
            return data;
        }
    }
}
