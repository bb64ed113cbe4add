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
 * they are worn, taken off, renewed or given to another user.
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

    Assets(Backend b) {
        this.b = b;
        addPackage(1, "6", 60);
        addPackage(2, "30", 300);
        addPackage(3, "98", 980);
        addExchange(1, 10);
        addExchange(2, 100);
        addExchange(3, 1000);
        addDressType(1, "头像框");
        addDressType(2, "聊天气泡");
        addDressType(3, "座驾");
        addMallItem(1, "星光头像框", "#FFC94D", new int[][]{{7, 100}, {30, 300}});
        addMallItem(2, "泡泡气泡", "#8D7AFB", new int[][]{{7, 50}, {30, 150}});
        addMallItem(3, "跑车", "#FF5A8C", new int[][]{{7, 500}, {30, 1500}});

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
            cardsOf(c.userId()).removeIf(card -> card.getString("id").equals(c.need("id")));
            return null;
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
        return null;
    }

    private Object updateCard(Backend.Call c) {
        for (JSONObject card : cardsOf(c.userId())) {
            if (card.getString("id").equals(c.need("id"))) {
                fillCard(card, c);
                return null;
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
            long end = owned.getLongValue("expirationTime") + days * 86_400_000L;
            owned.put("expirationTime", end);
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
        buyDress(c.user, receiver, c.params.getIntValue("dressUpConfigId"));
        return null;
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
            return null;
        }
        if (status == 1 && !owned.getBooleanValue("activate")) {
            long end = System.currentTimeMillis() + owned.getIntValue("validity") * 86_400_000L;
            owned.put("activate", true);
            owned.put("expirationTime", end);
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
        return null;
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

    /** What a user wears, by the slots of the profile: avatar frame, bubble and car. */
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
                    dress.put("androidBubble", owned.getString("dressUpImg"));
                    break;
                default:
                    dress.put("car", owned.getString("dressUpImg"));
            }
        }
        return dress;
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
