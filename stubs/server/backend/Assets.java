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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backend stand-in: the wallet side of a user. Diamonds are bought through recharge orders that
 * stay unpaid (no payment service exists here; only a test's own call to {@link #markPaid} pays
 * one), charm is exchanged for diamonds, every move is kept in the user's records, bank cards are
 * kept for withdrawals, and the dress-up mall sells items for diamonds into the user's bag, where
 * they are worn, taken off, renewed or given to another user. Spending diamonds raises the wealth
 * level; nobles are bought by the month with diamonds; a room's owner takes a share of what is
 * given in their rooms.
 */
public final class Assets {

    /** The key the app's @CryptoConfig recharge requests and replies use. */
    static final String RECHARGE_KEY = "YOUR_CRYPTO_KEY";
    /** Charm given for one diamond in an exchange. */
    static final int CHARM_PER_DIAMOND = 1;

    private static final String DIAMOND_IN = "diamondIn";
    private static final String DIAMOND_OUT = "diamondOut";
    private static final String CHARM_IN = "charmIn";
    private static final String CHARM_OUT = "charmOut";

    private final Backend b;
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Recharge packages: itemId, moneyValue (yuan), diamondValue. */
    private final List<JSONObject> packages = new ArrayList<>();
    /** Charm exchange packages: itemId, charmValue, diamondValue. */
    private final List<JSONObject> exchanges = new ArrayList<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> records = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> bankCards = new ConcurrentHashMap<>();
    /** Dress-up types: dressUpId, title. */
    private final List<JSONObject> dressTypes = new ArrayList<>();
    /** The mall: dressUpMallId, dressUpId (type), dressUpName, dressUpImg, color, specList. */
    private final List<JSONObject> mall = new ArrayList<>();
    /** Each user's bag of dress-up items. */
    private final Map<String, List<JSONObject>> bags = new ConcurrentHashMap<>();
    /** Nobles, lowest first: nobleId, title, price in diamonds a month, icon (its badge in objects). */
    private final List<JSONObject> nobles = new ArrayList<>();
    /** What each room owner took of their rooms' share: pickUpTime, claimAmount. */
    private final Map<String, List<JSONObject>> claims = new ConcurrentHashMap<>();

    Assets(Backend b) {
        this.b = b;
        addPackage(1, "6", 60);
        addPackage(2, "30", 300);
        addPackage(3, "98", 980);
        addExchange(1, 10);
        addExchange(2, 100);
        addExchange(3, 1000);
        addDressType(1, "头像框");
        addDressType(2, "资料卡");
        addDressType(3, "公屏气泡");
        addDressType(8, "座驾");
        addMallItem(1, "星光头像框", "#FFC94D", new int[][]{{7, 100}, {30, 300}});
        addMallItem(2, "星空资料卡", "#8D7AFB", new int[][]{{7, 50}, {30, 150}});
        addMallItem(3, "泡泡气泡", "#FF5A8C", new int[][]{{7, 500}, {30, 1500}});
        addMallItem(8, "流星座驾", "#4DB6FF", new int[][]{{7, 800}, {30, 2400}});
        addNoble("1", "男爵", 300, 0xB87333);
        addNoble("2", "子爵", 1000, 0xA8A9AD);
        addNoble("3", "伯爵", 3000, 0xFFC94D);

        b.on("user/app/useraccounts/info", c -> account(c.user));
        b.onEncrypted("finance/app/recharge/diamondExchangeList", RECHARGE_KEY, c -> payConfig());
        b.onEncrypted("finance/app/recharge/buyDiamond", RECHARGE_KEY, this::placeOrder);
        b.on("finance/app/recharge/beforeBuyDiamond", c -> {
            JSONObject info = new JSONObject(new LinkedHashMap<>());
            info.put("type", 1);
            info.put("returnUrl", b.apiUrl() + "finance/cashier");
            return info;
        });
        b.on("user/app/useraccounts/charmExchangeList", c -> exchangeConfig(c.user));
        b.on("finance/app/useraccounts/quickExchange", this::exchangeCharm);
        b.on("user/app/useraccounts/diamondIncomeDetail", c -> recordPage(c, DIAMOND_IN));
        b.on("user/app/useraccounts/diamondPaymentDetail", c -> recordPage(c, DIAMOND_OUT));
        b.on("user/app/useraccounts/charmIncomeDetail", c -> recordPage(c, CHARM_IN));
        b.on("user/app/useraccounts/charmPaymentDetail", c -> recordPage(c, CHARM_OUT));
        b.on("user/app/userBankCard/getUserBankCard", c -> new JSONArray(new ArrayList<>(cardsOf(c.userId()))));
        b.on("user/app/userBankCard/addUserBankCard", this::addCard);
        b.on("user/app/userBankCard/upUserBankCard", this::updateCard);
        b.on("user/app/userBankCard/delUserBankCard", c -> {
            return cardsOf(c.userId()).removeIf(card -> card.getString("id").equals(c.need("id")));
        });
        b.on("index/app/dressUp/getOnlineList", c -> new JSONArray(new ArrayList<>(dressTypes)));
        b.on("index/app/dressUp/getAllList", c -> new JSONArray(new ArrayList<>(dressTypes)));
        b.on("index/app/dressUp/mallDressPage", c -> page(c, itemsOfType(mall, c.params.getIntValue("dressUpId"))));
        b.on("index/app/dressUp/dressUpPurchase", c -> buyDress(c.user, c.user, c.params.getIntValue("dressUpConfigId")));
        b.on("index/app/dressUp/dressUpForFree", this::giveDress);
        b.on("index/app/dressUpKnapsack/dressUpKnapsackPage", c -> page(c, itemsOfType(bagOf(c.userId()), c.params.getIntValue("dressUpId"))));
        b.on("index/app/dressUpKnapsack/clothing", this::wear);
        b.on("index/app/dressUpKnapsack/renew", this::renew);
        b.on("user/app/user/dressUp", c -> worn(b.userById(c.need("userId")).getString("userId")));
        b.on("index/app/dressUpKnapsack/info", c -> renewOptions(owned(c.userId(), c.params.getIntValue("id"))));
        b.on("home/homehandle/selectUserByNumber", c -> Backend.publicInfo(byNumber(c.need("number"))));
        b.on("user/app/userVip/userEXP", c -> levelInfo(c.user));
        b.on("user/app/userVip/list", c -> levelRanges());
        b.on("user/app/userVip/listInfo", c -> gradeInfo(c.user));
        b.on("user/app/userVip/levelPrivileges", c -> privilegesOf(c.params.getIntValue("levelId")));
        b.on("user/app/userVip/nobleList", c -> nobleList());
        b.on("user/app/userVip/noblePrivilegeInfo", c -> nobleInfo(c.user, noble(c.need("nobleId"))));
        b.on("finance/app/useraccounts/buyNoble", this::buyNoble);
        b.on("home/home/myList", c -> page(c, myRooms(c.userId())));
        b.on("finance/app/discountRatio/earnings", c -> earnings(c.need("id")));
        b.on("finance/app/discountRatio/record", c -> new JSONArray(new ArrayList<>(claimsOf(c.need("id")))));
        b.on("finance/app/discountRatio/receive", c -> claim(c.user));
    }

    // ---- catalogue ---------------------------------------------------------------------------

    private void addPackage(int itemId, String money, int diamonds) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("itemId", itemId);
        item.put("moneyValue", money);
        item.put("diamondValue", diamonds);
        packages.add(item);
    }

    private void addExchange(int itemId, int diamonds) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("itemId", itemId);
        item.put("diamondValue", diamonds);
        item.put("charmValue", diamonds * CHARM_PER_DIAMOND);
        exchanges.add(item);
    }

    /** The noble's badge is a plain picture of its colour, kept with the uploaded files. */
    private void addNoble(String nobleId, String title, int price, int colour) {
        JSONObject noble = new JSONObject(new LinkedHashMap<>());
        noble.put("nobleId", nobleId);
        noble.put("title", title);
        noble.put("price", price);
        noble.put("icon", "/media/noble/" + nobleId + ".png");
        b.objects.put(noble.getString("icon"), Backend.picture(72, 32, colour));
        nobles.add(noble);
    }

    private void addDressType(int dressUpId, String title) {
        JSONObject type = new JSONObject(new LinkedHashMap<>());
        type.put("dressUpId", dressUpId);
        type.put("title", title);
        dressTypes.add(type);
    }

    /** specs: {validity in days, price in diamonds}. */
    private void addMallItem(int dressUpId, String name, String color, int[][] specs) {
        int mallId = nextId.getAndIncrement();
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("dressUpMallId", mallId);
        item.put("dressUpId", dressUpId);
        item.put("dressUpName", name);
        item.put("dressUpImg", "");
        item.put("color", color);
        item.put("status", true);
        JSONArray specList = new JSONArray();
        for (int[] spec : specs) {
            JSONObject s = new JSONObject(new LinkedHashMap<>());
            s.put("dressUpConfigId", nextId.getAndIncrement());
            s.put("dressUpMallId", mallId);
            s.put("validity", spec[0]);
            s.put("price", spec[1]);
            specList.add(s);
        }
        item.put("specList", specList);
        mall.add(item);
    }

    // ---- balance and records ---------------------------------------------------------------

    private static JSONObject account(JSONObject user) {
        JSONObject account = Backend.account(user);
        account.put("charmGuild", 0);
        account.put("charmGuildStatus", false);
        return account;
    }

    public long diamonds(String userId) {
        return b.userById(userId).getLongValue("diamond");
    }

    private void record(String userId, String kind, String content, String value) {
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.put("kind", kind);
        row.put("content", content);
        row.put("value", value);
        row.put("createTime", now());
        records.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(0, row);
    }

    private void spend(JSONObject user, long diamonds, String what) {
        if (user.getLongValue("diamond") < diamonds) {
            throw new Backend.Fail(1, "钻石余额不足");
        }
        user.put("diamond", user.getLongValue("diamond") - diamonds);
        record(user.getString("userId"), DIAMOND_OUT, what, "-" + diamonds);
        user.put("experience", user.getLongValue("experience") + diamonds);
        user.put("gradeId", levelOf(user));
    }

    private Object recordPage(Backend.Call c, String kind) {
        List<JSONObject> rows = new ArrayList<>();
        long sum = 0;
        for (JSONObject row : records.getOrDefault(c.userId(), List.of())) {
            if (row.getString("kind").equals(kind)) {
                rows.add(row);
                sum += Math.abs(Long.parseLong(row.getString("value").replace("+", "")));
            }
        }
        JSONObject page = page(c, rows);
        page.put(kind.startsWith("diamond") ? "sumDiamond" : "sumCharm", String.valueOf(sum));
        return page;
    }

    // ---- recharge --------------------------------------------------------------------------

    private Object payConfig() {
        JSONObject config = new JSONObject(new LinkedHashMap<>());
        config.put("weChat", true);
        config.put("aliPay", true);
        config.put("bankCard", false);
        config.put("wxAppId", "");
        config.put("exchangeList", new JSONArray(new ArrayList<>(packages)));
        return config;
    }

    /** A recharge order for one package; it waits, unpaid, for the payment service. */
    private Object placeOrder(Backend.Call c) {
        JSONObject pack = null;
        for (JSONObject p : packages) {
            if (p.getIntValue("itemId") == c.params.getIntValue("itemId")) {
                pack = p;
            }
        }
        if (pack == null || !pack.getString("moneyValue").equals(c.str("moneyValue"))) {
            throw new Backend.Fail(1, "充值项不存在");
        }
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("mer_order_no", "R" + System.currentTimeMillis() + nextId.getAndIncrement());
        order.put("order_amt", pack.getString("moneyValue"));
        order.put("goods_name", pack.getIntValue("diamondValue") + "钻石");
        order.put("create_time", now());
        order.put("product_code", String.valueOf(c.params.getIntValue("payType")));
        order.put("pay_extra", "{}");
        order.put("sign", "");
        JSONObject kept = new JSONObject(new LinkedHashMap<>(order));
        kept.put("userId", c.userId());
        kept.put("diamond", pack.getIntValue("diamondValue"));
        kept.put("paid", false);
        orders.put(order.getString("mer_order_no"), kept);
        return order;
    }

    /** The user's recharge orders, oldest first (for tests). */
    public List<JSONObject> ordersOf(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.getString("userId").equals(userId)) {
                list.add(order);
            }
        }
        return list;
    }

    /**
     * What the payment service would report: the order is paid and its diamonds reach the user.
     * Nothing in the app calls this; only a test does.
     */
    public synchronized void markPaid(String orderNo) {
        JSONObject order = orders.get(orderNo);
        if (order == null || order.getBooleanValue("paid")) {
            return;
        }
        order.put("paid", true);
        JSONObject user = b.userById(order.getString("userId"));
        user.put("diamond", user.getLongValue("diamond") + order.getLongValue("diamond"));
        record(user.getString("userId"), DIAMOND_IN, "充值", "+" + order.getLongValue("diamond"));
    }

    // ---- charm exchange ----------------------------------------------------------------------

    private Object exchangeConfig(JSONObject user) {
        JSONObject config = new JSONObject(new LinkedHashMap<>());
        config.put("charm", (int) user.getDoubleValue("charm"));
        config.put("rate", (float) CHARM_PER_DIAMOND);
        config.put("exchangeList", new JSONArray(new ArrayList<>(exchanges)));
        return config;
    }

    /** Turns charm into the asked number of diamonds. */
    private synchronized Object exchangeCharm(Backend.Call c) {
        long diamonds = c.params.getLongValue("diamond");
        double charm = diamonds * (double) CHARM_PER_DIAMOND;
        if (diamonds <= 0) {
            throw new Backend.Fail(1, "兑换数量错误");
        }
        if (c.user.getDoubleValue("charm") < charm) {
            throw new Backend.Fail(1, "魅力值不足");
        }
        c.user.put("charm", c.user.getDoubleValue("charm") - charm);
        c.user.put("diamond", c.user.getLongValue("diamond") + diamonds);
        record(c.userId(), CHARM_OUT, "兑换钻石", "-" + (long) charm);
        record(c.userId(), DIAMOND_IN, "魅力兑换", "+" + diamonds);
        return account(c.user);
    }

    // ---- bank cards --------------------------------------------------------------------------

    private List<JSONObject> cardsOf(String userId) {
        return bankCards.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    private Object addCard(Backend.Call c) {
        JSONObject card = new JSONObject(new LinkedHashMap<>());
        card.put("id", String.valueOf(nextId.getAndIncrement()));
        fillCard(card, c);
        card.put("bankName", c.str("bankName"));
        cardsOf(c.userId()).add(card);
        return card;
    }

    private Object updateCard(Backend.Call c) {
        for (JSONObject card : cardsOf(c.userId())) {
            if (card.getString("id").equals(c.need("id"))) {
                fillCard(card, c);
                return card;
            }
        }
        throw new Backend.Fail(1, "银行卡不存在");
    }

    private static void fillCard(JSONObject card, Backend.Call c) {
        String number = c.need("bankCardNo");
        if (number.length() < 16) {
            throw new Backend.Fail(1, "银行卡号不正确");
        }
        card.put("bankCardNo", number);
        card.put("cardName", c.need("cardName"));
        card.put("openingBank", c.str("openingBank"));
        card.put("idCardNo", c.need("idCardNo"));
        card.put("phone", c.need("phone"));
    }

    // ---- dress-up ----------------------------------------------------------------------------

    private List<JSONObject> bagOf(String userId) {
        return bags.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    /** The bag of a user (for tests). */
    public List<JSONObject> dressBagOf(String userId) {
        return new ArrayList<>(bagOf(userId));
    }

    private static List<JSONObject> itemsOfType(List<JSONObject> items, int dressUpId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : items) {
            if (dressUpId == 0 || item.getIntValue("dressUpId") == dressUpId) {
                list.add(item);
            }
        }
        return list;
    }

    /** The mall item and spec of a dressUpConfigId: {item, spec}. */
    private JSONObject[] spec(int dressUpConfigId) {
        for (JSONObject item : mall) {
            for (Object s : item.getJSONArray("specList")) {
                JSONObject spec = (JSONObject) s;
                if (spec.getIntValue("dressUpConfigId") == dressUpConfigId) {
                    return new JSONObject[]{item, spec};
                }
            }
        }
        throw new Backend.Fail(1, "装扮不存在");
    }

    /**
     * payer pays the spec's price; the item goes, not yet activated, into owner's bag (an item
     * already there gets the days added). Answers the bag item's id.
     */
    private synchronized Object buyDress(JSONObject payer, JSONObject owner, int dressUpConfigId) {
        JSONObject[] found = spec(dressUpConfigId);
        JSONObject item = found[0];
        JSONObject spec = found[1];
        spend(payer, spec.getLongValue("price"), "购买装扮 " + item.getString("dressUpName"));
        for (JSONObject owned : bagOf(owner.getString("userId"))) {
            if (owned.getIntValue("dressUpMallId") == item.getIntValue("dressUpMallId")) {
                extend(owned, spec.getIntValue("validity"));
                return owned.getIntValue("dressUpKnapsackId");
            }
        }
        JSONObject owned = new JSONObject(new LinkedHashMap<>());
        owned.put("dressUpKnapsackId", nextId.getAndIncrement());
        owned.put("dressUpMallId", item.getIntValue("dressUpMallId"));
        owned.put("dressUpId", item.getIntValue("dressUpId"));
        owned.put("dressUpName", item.getString("dressUpName"));
        owned.put("dressUpImg", item.getString("dressUpImg"));
        owned.put("color", item.getString("color"));
        owned.put("validity", spec.getIntValue("validity"));
        owned.put("activate", false);
        owned.put("used", false);
        owned.put("status", true);
        bagOf(owner.getString("userId")).add(owned);
        return owned.getIntValue("dressUpKnapsackId");
    }

    private static void extend(JSONObject owned, int days) {
        owned.put("validity", owned.getIntValue("validity") + days);
        if (owned.getBooleanValue("activate")) {
            long end = owned.getLongValue("expirationTime") * 1000 + days * 86_400_000L;
            owned.put("expirationTime", (int) (end / 1000));
            owned.put("expirationDateTime", format(end));
        }
    }

    /** The caller buys an item for the user with the given number. */
    private Object giveDress(Backend.Call c) {
        String number = c.need("userId");
        JSONObject receiver = null;
        for (JSONObject user : b.users.values()) {
            if (number.equals(user.getString("number"))) {
                receiver = user;
            }
        }
        if (receiver == null) {
            throw new Backend.Fail(1, "用户不存在");
        }
        if (receiver.getString("userId").equals(c.userId())) {
            throw new Backend.Fail(1, "不可赠送给自己");
        }
        return buyDress(c.user, receiver, c.params.getIntValue("dressUpConfigId"));
    }

    private JSONObject owned(String userId, int knapsackId) {
        for (JSONObject owned : bagOf(userId)) {
            if (owned.getIntValue("dressUpKnapsackId") == knapsackId) {
                return owned;
            }
        }
        throw new Backend.Fail(1, "装扮不存在");
    }

    /** status 1 activates and wears, 2 wears, 3 takes off; one item of a type is worn at a time. */
    private synchronized Object wear(Backend.Call c) {
        JSONObject owned = owned(c.userId(), c.params.getIntValue("dressUpKnapsackId"));
        int status = c.params.getIntValue("status");
        if (status == 3) {
            owned.put("used", false);
            return owned;
        }
        if (status == 1 && !owned.getBooleanValue("activate")) {
            long end = System.currentTimeMillis() + owned.getIntValue("validity") * 86_400_000L;
            owned.put("activate", true);
            owned.put("expirationTime", (int) (end / 1000));
            owned.put("expirationDateTime", format(end));
        } else if (!owned.getBooleanValue("activate")) {
            throw new Backend.Fail(1, "请先激活");
        }
        for (JSONObject other : bagOf(c.userId())) {
            if (other.getIntValue("dressUpId") == owned.getIntValue("dressUpId")) {
                other.put("used", false);
            }
        }
        owned.put("used", true);
        return owned;
    }

    private Object renew(Backend.Call c) {
        JSONObject owned = owned(c.userId(), c.params.getIntValue("dressUpKnapsackId"));
        JSONObject[] found = spec(c.params.getIntValue("dressUpConfigId"));
        if (found[0].getIntValue("dressUpMallId") != owned.getIntValue("dressUpMallId")) {
            throw new Backend.Fail(1, "续费项不匹配");
        }
        spend(c.user, found[1].getLongValue("price"), "续费装扮 " + owned.getString("dressUpName"));
        extend(owned, found[1].getIntValue("validity"));
        return owned.getString("expirationDateTime");
    }

    /** The durations an item in the bag can be renewed for: those of its mall item. */
    private Object renewOptions(JSONObject owned) {
        JSONObject options = new JSONObject(new LinkedHashMap<>());
        for (JSONObject item : mall) {
            if (item.getIntValue("dressUpMallId") == owned.getIntValue("dressUpMallId")) {
                options.put("specifList", item.getJSONArray("specList"));
            }
        }
        options.put("renew", true);
        options.put("status", 1);
        return options;
    }

    private JSONObject byNumber(String number) {
        for (JSONObject user : b.users.values()) {
            if (number.equals(user.getString("number"))) {
                return user;
            }
        }
        throw new Backend.Fail(1, "用户不存在");
    }

    /** What a user wears, by the slots of the profile: avatar frame, name card (资料卡), bubble (公屏气泡) and mount (座驾). */
    private Object worn(String userId) {
        JSONObject dress = new JSONObject(new LinkedHashMap<>());
        for (JSONObject owned : bagOf(userId)) {
            if (!owned.getBooleanValue("used")) {
                continue;
            }
            switch (owned.getIntValue("dressUpId")) {
                case 1:
                    dress.put("androidAvatarFrame", owned.getString("dressUpImg"));
                    break;
                case 2:
                    dress.put("businessCard", owned.getString("dressUpImg"));
                    break;
                case 8:
                    dress.put("car", owned.getString("dressUpImg"));
                    break;
                default:
                    dress.put("androidBubble", owned.getString("dressUpImg"));
            }
        }
        return dress;
    }

    // ---- wealth level --------------------------------------------------------------------------

    /** Every diamond spent is a point of experience; each level takes LEVEL_STEP more. */
    static final int LEVEL_STEP = 1000;
    static final int TOP_LEVEL = 30;

    private static int levelOf(JSONObject user) {
        return (int) Math.min(TOP_LEVEL, user.getLongValue("experience") / LEVEL_STEP + 1);
    }

    private static Object levelInfo(JSONObject user) {
        int level = levelOf(user);
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("id", level);
        info.put("title", String.valueOf(level));
        info.put("icon", "");
        info.put("startExperience", (level - 1) * LEVEL_STEP);
        info.put("endExperience", level * LEVEL_STEP);
        info.put("userExperience", user.getLongValue("experience"));
        info.put("lastEXP", Math.max(0, level * LEVEL_STEP - user.getLongValue("experience")));
        return info;
    }

    /** The levels in groups of RANGE_SIZE, each titled "first-last" ("1-10", "11-20", ...). */
    static final int RANGE_SIZE = 10;

    private static Object levelRanges() {
        JSONArray ranges = new JSONArray();
        for (int first = 1; first <= TOP_LEVEL; first += RANGE_SIZE) {
            JSONObject range = new JSONObject(new LinkedHashMap<>());
            range.put("title", first + "-" + Math.min(TOP_LEVEL, first + RANGE_SIZE - 1));
            ranges.add(range);
        }
        return ranges;
    }

    private static Object gradeInfo(JSONObject user) {
        JSONArray levels = new JSONArray();
        for (int level = 1; level <= TOP_LEVEL; level++) {
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put("id", level);
            row.put("level", level);
            row.put("title", "Lv" + level);
            row.put("experienceValue", (level - 1) * LEVEL_STEP);
            row.put("acquired", level <= levelOf(user));
            row.put("icon", "");
            row.put("textIcon", "");
            levels.add(row);
        }
        JSONObject me = Backend.publicInfo(user);
        me.put("experienceValue", user.getLongValue("experience"));
        me.put("gradeId", levelOf(user));
        me.put("gradePid", levelOf(user));
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("gradeDesc", "每消费1丸子得1点经验，每" + LEVEL_STEP + "点经验升一级");
        info.put("gradeUrl", "");
        info.put("levelList", levels);
        info.put("userInfo", me);
        return info;
    }

    /** What a level brings: one privilege every five levels. */
    private static Object privilegesOf(int level) {
        String[] names = {"等级勋章", "进场提示", "专属气泡", "进场座驾", "防禁言", "防踢出房间"};
        JSONArray list = new JSONArray();
        for (int i = 0; i < names.length && i * 5 < level; i++) {
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put("icon", "");
            row.put("text", names[i]);
            list.add(row);
        }
        return list;
    }

    // ---- nobles ----------------------------------------------------------------------------------

    private Object nobleList() {
        JSONArray list = new JSONArray();
        for (JSONObject noble : nobles) {
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put("nobleId", noble.getString("nobleId"));
            row.put("title", noble.getString("title"));
            list.add(row);
        }
        return list;
    }

    /** The config's noble badges (user/base/info "nobleList"): id and icon. */
    JSONArray nobleIcons() {
        JSONArray list = new JSONArray();
        for (JSONObject noble : nobles) {
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put("id", noble.getString("nobleId"));
            row.put("icon", b.objectUrl(noble.getString("icon")));
            list.add(row);
        }
        return list;
    }

    private JSONObject noble(String nobleId) {
        for (JSONObject noble : nobles) {
            if (noble.getString("nobleId").equals(nobleId)) {
                return noble;
            }
        }
        throw new Backend.Fail(1, "爵位不存在");
    }

    /** What buying, renewing or upgrading a noble gives back in diamonds: a share of its price. */
    static final int NOBLE_REBATE_PERCENT = 10;

    private static long rebate(JSONObject noble) {
        return noble.getLongValue("price") * NOBLE_REBATE_PERCENT / 100;
    }

    /** 1 buy (no noble yet), 2 renew (this one), 3 upgrade (a lower one), 4 a higher one is held. */
    private int buyType(JSONObject user, JSONObject noble) {
        String held = user.getString("nobleId");
        if (held == null || held.isEmpty() || user.getLongValue("nobleExpire") < System.currentTimeMillis()) {
            return 1;
        }
        int compare = Integer.compare(nobles.indexOf(noble(held)), nobles.indexOf(noble));
        return compare == 0 ? 2 : compare < 0 ? 3 : 4;
    }

    private Object nobleInfo(JSONObject user, JSONObject noble) {
        JSONObject style = new JSONObject(new LinkedHashMap<>());
        style.put("id", noble.getString("nobleId"));
        style.put("title", noble.getString("title"));
        for (String key : new String[]{"icon", "iconSecond", "medal", "headFrame", "card", "cardPreview"}) {
            style.put(key, "");
        }
        JSONArray privileges = new JSONArray();
        String[] names = {"爵位勋章", "专属头像框", "进场特效", "防踢出房间"};
        for (int i = 0; i < names.length; i++) {
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put("title", names[i]);
            row.put("remark", names[i]);
            row.put("icon", "");
            row.put("img", "");
            row.put("bright", i <= nobles.indexOf(noble) + 1 ? 1 : 0);
            privileges.add(row);
        }
        int type = buyType(user, noble);
        long from = type == 2 ? user.getLongValue("nobleExpire") : System.currentTimeMillis();
        JSONObject product = new JSONObject(new LinkedHashMap<>());
        product.put("type", type);
        product.put("price", noble.getString("price"));
        product.put("validity", format(from + 30 * 86_400_000L));
        product.put("nobleExpire", format(user.getLongValue("nobleExpire")));
        product.put("leftDay", String.valueOf(Math.max(0, (user.getLongValue("nobleExpire") - System.currentTimeMillis()) / 86_400_000L)));
        product.put("giving", String.valueOf(rebate(noble)));
        product.put("give", String.valueOf(rebate(noble)));
        product.put("conversionDiamond", noble.getString("price"));
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("tbNoble", style);
        info.put("tbNoblePrivilege", privileges);
        info.put("userNobleInfoVo", product);
        return info;
    }

    /**
     * A month of the noble for its price in diamonds. Answers code 1 when the balance is too low
     * (nothing changes), else 2 with the noble held until a month after the current end and its
     * rebate given back.
     */
    private synchronized Object buyNoble(Backend.Call c) {
        JSONObject noble = noble(c.need("nobleId"));
        int type = buyType(c.user, noble);
        if (type == 4) {
            throw new Backend.Fail(1, "已拥有更高爵位");
        }
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        if (c.user.getLongValue("diamond") < noble.getLongValue("price")) {
            answer.put("code", 1);
            return answer;
        }
        spend(c.user, noble.getLongValue("price"), "开通爵位 " + noble.getString("title"));
        c.user.put("diamond", c.user.getLongValue("diamond") + rebate(noble));
        record(c.userId(), DIAMOND_IN, "爵位返还 " + noble.getString("title"), "+" + rebate(noble));
        long from = type == 2 ? c.user.getLongValue("nobleExpire") : System.currentTimeMillis();
        c.user.put("nobleId", noble.getString("nobleId"));
        c.user.put("nobleName", noble.getString("title"));
        c.user.put("nobleExpire", from + 30 * 86_400_000L);
        answer.put("code", 2);
        return answer;
    }

    // ---- my rooms and their share --------------------------------------------------------------

    /** The owner's share of what is given in their rooms. */
    static final int ROOM_SHARE_PERCENT = 10;

    private List<JSONObject> myRooms(String userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject room : b.rooms.values()) {
            if (userId.equals(room.getString("userId"))) {
                JSONObject row = new JSONObject(new LinkedHashMap<>());
                row.put("id", room.getString("id"));
                row.put("homeNumber", Integer.parseInt(room.getString("id")));
                row.put("homeName", room.getString("homeName"));
                row.put("homeUserId", Integer.parseInt(userId));
                row.put("hostName", b.userById(userId).getString("nickname"));
                row.put("homeImg", "");
                row.put("homeCharm", flowOf(room));
                row.put("ownerType", 1);
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<JSONObject> ledger(JSONObject room) {
        List<JSONObject> list = new ArrayList<>();
        Object ledger = room.get("ledger");
        for (Object entry : ledger instanceof List ? (List<?>) ledger : List.of()) {
            list.add((JSONObject) entry);
        }
        return list;
    }

    private static long flowOf(JSONObject room) {
        long sum = 0;
        for (JSONObject entry : ledger(room)) {
            sum += entry.getLongValue("value");
        }
        return sum;
    }

    private List<JSONObject> claimsOf(String userId) {
        return claims.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    /** The owner's share of all their rooms, less what was already taken. */
    private long unclaimed(String userId) {
        long share = 0;
        for (JSONObject room : b.rooms.values()) {
            if (userId.equals(room.getString("userId"))) {
                share += flowOf(room) * ROOM_SHARE_PERCENT / 100;
            }
        }
        for (JSONObject claim : claimsOf(userId)) {
            share -= claim.getLongValue("claimAmount");
        }
        return share;
    }

    private Object earnings(String userId) {
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("earnings", unclaimed(userId));
        info.put("freezeEarnings", 0);
        info.put("claimed", unclaimed(userId) > 0);
        return info;
    }

    /** The share is taken as charm. */
    private synchronized Object claim(JSONObject user) {
        long amount = unclaimed(user.getString("userId"));
        if (amount <= 0) {
            throw new Backend.Fail(1, "暂无可领取收益");
        }
        user.put("charm", user.getDoubleValue("charm") + amount);
        JSONObject claim = new JSONObject(new LinkedHashMap<>());
        claim.put("claimAmount", amount);
        claim.put("pickUpTime", now());
        claimsOf(user.getString("userId")).add(0, claim);
        record(user.getString("userId"), CHARM_IN, "房间分成", "+" + amount);
        return claim;
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static JSONObject page(Backend.Call c, List<JSONObject> rows) {
        int pageNum = Math.max(1, c.params.getIntValue("pageNum"));
        int pageSize = c.params.getIntValue("pageSize") > 0 ? c.params.getIntValue("pageSize") : 10;
        JSONArray records = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(rows.size(), pageNum * pageSize); i++) {
            records.add(rows.get(i));
        }
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("records", records);
        page.put("total", rows.size());
        page.put("current", pageNum);
        page.put("size", pageSize);
        page.put("hasNextPage", pageNum * pageSize < rows.size());
        return page;
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
