/*
 * Stores the signed-in user's data in a local Realm database: the login row, wallet, base and OSS
 * config, friend list, chat contacts and messages. A lazily created singleton keeps in-memory
 * copies of the access tokens, user id and OSS settings. initInstance must run first, because
 * getInstance returns null until then and its constructor sets the default Realm configuration
 * that getRealm opens. Writes go through executeTransaction, executeSafely or manual begin/commit
 * pairs, and saveObject and clearAllData reset the cached fields along with the rows they replace
 * or delete. Contact queries are scoped to the current user id, and two cleanup methods remove
 * stale conversations together with their messages.
 */
package com.lordalix.cn.user;

import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.model.bean.ChatNoteList;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.model.im.LocalChatMessage;
import com.lordalix.cn.model.payment.AssetInfo;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.db.model.BaseInfoModel;
import com.lordalix.cn.db.model.ChatNoteModel;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.db.model.StatusModel;
import com.lordalix.cn.db.model.OssConfigModel;
import com.lordalix.cn.db.model.UserDressModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.lang.ref.SoftReference;

public class DbHelper {

    private static final String TAG = "DbHelper";
    private static int counter;

    /**
     * Volatile so that the double-checked locking in initInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile DbHelper instance;
    /**
     * Returned by getLoginInfo when no login row exists. The same unmanaged object is reused
     * across calls, so callers never get null.
     */
    private static LoginModel cachedLoginInfo;
    /**
     * Returned by getOssConfig when no BaseInfoModel row exists, and reused across calls like
     * cachedLoginInfo.
     */
    private static BaseInfoModel cachedOssConfig;
    /**
     * Returned by getFriendList when no ChatNoteList row is stored. replaceFriendList never
     * updates it.
     */
    private static ChatNoteList cachedFriendList;

    /**
     * Field names on LocalChatMessage. Each pair of flag values picks one contact category in the
     * queries below.
     */
    private static final String FIELD_IS_STRANGER = "isStranger";
    private static final String FIELD_IS_SMALL_NOTES = "isSmallNotes";

    /**
     * Exceptions from initRealm are printed and not rethrown, so the instance is still created
     * even if configuration failed.
     */
    private DbHelper() {
        try {
            initRealm();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnCompleteListener {

        void complete();
    }

    public interface ResultCallback<T> {

        void onResult(T res);
    }

    /**
     * Realm.init must run before the builder is used. Because deleteRealmIfMigrationNeeded is set,
     * a schema change deletes the whole file, login row included, instead of migrating it.
     */
    private void initRealm() {
        Realm.init(AppBase.getContext());
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(1)
                .name("awj_1.realm")
                .encryptionKey("0100100001000010001000100000100001000100100000000010001100101100".getBytes())
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .allowQueriesOnUiThread(true)
                .build();
        Realm.setDefaultConfiguration(config);
    }

    /**
     * Builds the same options as initRealm, but with a different file name and key. Only getRealm
     * calls this, after opening the default instance has failed. It replaces the process-wide
     * default, so every later getRealm call opens this second file.
     */
    private static void resetRealm() {
        Realm.init(AppBase.getContext());
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(1)
                .name("awj_2.realm")
                .encryptionKey("0100100001000010001000100000100001001100100001010010001100101100".getBytes())
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .allowQueriesOnUiThread(true)
                .build();
        Realm.setDefaultConfiguration(config);
    }

    /**
     * Each call returns a Realm reference from getDefaultInstance, and nothing in this class
     * closes them. If the second attempt after resetRealm also fails, its exception reaches the
     * caller.
     */
    public static Realm getRealm() {
        try {
            return Realm.getDefaultInstance();
        } catch (Exception e) {
            Logger.logWarn(TAG, "getDb: ", e);
        }

        // fall back to the second database configuration
        resetRealm();
        return Realm.getDefaultInstance();
    }

    /**
     * Checks twice, outside and inside the class lock, so that only one DbHelper is ever built
     * even if threads race here.
     */
    public static void initInstance() {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper();
                }
            }
        }
    }

    /**
     * Realm's createObjectFromJson needs an open write transaction on the calling thread, so
     * callers must wrap this call in one.
     */
    public static <T extends RealmModel> T createFromJson(Class<T> clazz, String json) {
        return getRealm().createObjectFromJson(clazz, json);
    }

    /**
     * If the transaction body throws, the exception is logged and not rethrown. The transaction is
     * cancelled, so isInTransaction is false and the commit below is skipped; committing after a
     * cancel would throw.
     */
    public static void executeSafely(Realm.Transaction transaction) {
        Realm realm = getRealm();
        realm.beginTransaction();
        try {
            transaction.execute(realm);
        } catch (Exception e) {
            Logger.logWithException(TAG, "exec: ", e);
            realm.cancelTransaction();
        }
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    /**
     * Returns null until initInstance has run, and the static members that dereference it would
     * then throw.
     */
    public static DbHelper getInstance() {
        return instance;
    }

    /**
     * Same as saveObject, with no completion listener.
     */
    public static void saveObjectSilently(RealmObject realmObject) {
        saveObject(realmObject, null);
    }

    /**
     * 保存数据到本地
     *
     * @param realmObject 需要保存的数据
     * @param listener    保存结果监听
     */
    public static void saveObject(RealmObject realmObject, OnCompleteListener listener) {
        // If get() returns null, nothing is inserted below, but the listener still runs.
        SoftReference<RealmObject> reference = new SoftReference<>(realmObject);
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmObject object = reference.get();
                // For each single-row type, the whole table is deleted before the insert, so only
                // the new row remains. A new login also loads both tokens into memory. It clears
                // the cached user id so getCachedUserId reads the new row.
                if (object instanceof LoginModel) {
                    realm.delete(LoginModel.class);
                    LoginModel loginModel = (LoginModel) object;
                    setToken(loginModel.getAccess_token());
                    setWsToken(loginModel.getAccess_token_ws());
                    getInstance().userId = null;

                    CommonManager.getInstance().setUserId(loginModel.getUserId());
                } else if (object instanceof BaseInfoModel) {
                    realm.delete(BaseInfoModel.class);
                } else if (object instanceof OssConfigModel) {
                    realm.delete(OssConfigModel.class);
                    // Dropping the cached settings makes the next getOssSettings or
                    // loadOssSettings call rebuild them from the database.
                    getInstance().ossSettings = null;
                } else if (object instanceof ChatNoteList) {
                    realm.delete(ChatNoteList.class);
                }

                if (object != null) {
                    realm.insertOrUpdate(object);
                }

                // The listener runs inside the transaction, before the commit, so it cannot yet
                // see the committed data from another thread.
                if (listener != null) {
                    listener.complete();
                }
            }
        });
    }

    private static void setWsToken(String accessTokenWs) {
        getInstance().setAccessTokenWs(accessTokenWs);
    }

    private static void setToken(String accessToken) {
        getInstance().setAccessToken(accessToken);
    }

    @NotNull
    public static LoginModel getLoginInfo() {
        // When a row exists the result is a managed Realm object; otherwise it is the shared
        // unmanaged fallback, whose changes are not persisted.
        LoginModel loginModel = getRealm().where(LoginModel.class).findFirst();
        if (loginModel == null) {
            if (cachedLoginInfo == null) {
                cachedLoginInfo = new LoginModel();
            }
            loginModel = cachedLoginInfo;
        }
        return loginModel;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenWs(String accessTokenWs) {
        this.accessTokenWs = accessTokenWs;
    }

    /**
     * Reloads only the access token from the login row; the websocket token is not touched. On the
     * main thread, the log marks the refresh as succeeded or failed by comparing the token before
     * and after. So a reload that yields the same value is logged as a failure.
     */
    @MainThread
    public static void refreshAccessToken() {
        // off the main thread: reload the token and trigger the IM login again
        if (!AppUtils.isMainThread()) {
            Logger.logDebugTag(TAG, "updateToken: not the main thread");

            LoginModel model = getRealm().where(LoginModel.class).findFirst();
            if (model != null) {
                setToken(model.getAccess_token());
                ImHelper.autoLogin();
            }
            return;
        }

        LoginModel model = getRealm().where(LoginModel.class).findFirst();
        if (model != null) {
            String oldToken = getInstance().accessToken;
            setToken(model.getAccess_token());
            String newToken = getInstance().accessToken;
            Logger.logFile(TAG, "updateToken: 更新"
                    + (TextUtils.equals(oldToken, newToken) ? "失败" : "成功"));
        } else {
            Logger.logDebug(TAG, "updateToken: firstModel == null ");
        }
    }

    /**
     * An empty or null token triggers a reload from the login row. The result can still be empty
     * when no login row exists.
     */
    public static String getAccessToken() {
        if (TextUtils.isEmpty(getInstance().accessToken)) {
            refreshAccessToken();
        }
        return getInstance().accessToken;
    }

    /**
     * Lazily fills the websocket token from the login row, without the IM re-login that
     * refreshAccessToken does off the main thread.
     */
    public static String getAccessTokenWs() {
        if (TextUtils.isEmpty(getInstance().accessTokenWs)) {
            LoginModel model = getRealm().where(LoginModel.class).findFirst();
            if (model != null) {
                getInstance().accessTokenWs = model.getAccess_token_ws();
            }
        }
        return getInstance().accessTokenWs;
    }

    /**
     * Clears only the in-memory tokens; the stored login row keeps its copies.
     */
    public static void clearTokens() {
        setToken(null);
        setWsToken(null);
    }

    /**
     * 更新用户余额钻石数
     */
    @SuppressLint("CheckResult")
    public static void refreshWallet() {
        // Fetches account info through the default request transformer. Charm and diamond are then
        // written in two separate transactions, so a failure in the second leaves the first saved.
        // The int diamond is widened to long for saveDiamond.
        ApiFactory.getAccountApi()
                .getUserAccountInfo()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<AssetInfo>() {
                    @Override
                    public void accept(AssetInfo assetInfo) throws Exception {
                        double charm = assetInfo.getCharm();
                        int diamond = assetInfo.getDiamond();
                        saveCharm(charm);
                        saveDiamond(diamond);
                    }
                });
    }

    /**
     * 更新数据库(余额,钻石数)
     */
    public static void saveDiamond(long diamond) {
        // getMyWallet returns a new unmanaged object when no MyInfoModel row exists. The setter
        // then changes only that object and nothing is stored.
        executeSafely(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getMyWallet().setDiamond(diamond);
            }
        });
    }

    /**
     * 更新数据库(魅力值)
     */
    public static void saveCharm(double charm) {
        executeSafely(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getMyWallet().setCharm(charm);
            }
        });
    }

    /**
     * 更新邀请码
     */
    public static void saveInviteCode(boolean writeInviteCode, String inviteCode) {
        // Both fields are set in one transaction. As with saveDiamond, nothing is stored when no
        // wallet row exists yet.
        executeSafely(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                MyInfoModel myWallet = getMyWallet();
                myWallet.setWriteInviteCode(writeInviteCode);
                myWallet.setInviteCode(inviteCode);
            }
        });
    }

    /**
     * Any exception, including one from opening the database, is logged and reported as not logged
     * in.
     */
    public static boolean isLogin() {
        try {
            if (getRealm().where(LoginModel.class).findFirst() != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.logWarn(TAG, "isLogin: ", e);
            return false;
        }
    }

    /**
     * 获取用户ID
     **/
    public static String getUserId2() {
        return getCachedUserId();
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric ids, and these
     * give 0. For example "123" gives 123, and "" gives 0.
     */
    public static int getUserIdInt() {
        String userId = getUserId2();
        try {
            return Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            Logger.logWithException(TAG, "getUidInt: ", e);
        }
        return 0;
    }

    /**
     * An empty id is not cached, so each call retries the login row. The id is also pushed to
     * CommonManager as its user id.
     */
    public static String getCachedUserId() {
        if (TextUtils.isEmpty(getInstance().userId)) {
            String value = getLoginInfo().getUserId();
            // The id is cached before it goes to CommonManager, so once it is non-empty, later
            // calls skip the database lookup.
            getInstance().userId = value;

            CommonManager.getInstance().setUserId(value);

            return value;
        }
        return getInstance().userId;
    }

    /**
     * Null or empty input never matches. Otherwise the ids are compared as strings against the
     * cached current id.
     */
    public static boolean isCurrentUser(String otherUserId) {
        if (TextUtils.isEmpty(otherUserId)) {
            return false;
        }
        if (otherUserId.equals(getUserId2())) {
            return true;
        }
        return false;
    }

    /**
     * The int is turned into its decimal string, so 42 matches only a current id of exactly "42".
     */
    public static boolean isCurrentUserInt(int otherUserId) {
        return isCurrentUser(String.valueOf(otherUserId));
    }

    @NotNull
    public static MyInfoModel getMyWallet() {
        // The new object is never inserted, so changes made to it are lost unless the caller saves
        // it.
        MyInfoModel myInfo = getRealm().where(MyInfoModel.class).findFirst();
        if (myInfo == null) {
            Logger.logVerbose(TAG, "getMyInfo: MyInfoModel == null");
            myInfo = new MyInfoModel();
        }
        return myInfo;
    }

    public static boolean hasMyWallet() {
        return getRealm().where(MyInfoModel.class).findFirst() != null;
    }

    /**
     * Returns the first UserDressModel row, or a new unmanaged one that is not stored.
     */
    @NotNull
    public static UserDressModel getMyInfo() {
        UserDressModel dressInfo = getRealm().where(UserDressModel.class).findFirst();
        if (dressInfo == null) {
            Logger.logVerbose(TAG, "getMyInfo: MyInfoModel == null");
            dressInfo = new UserDressModel();
        }
        return dressInfo;
    }

    /**
     * Reads through getMyWallet, so the result is the model's default when no wallet row exists.
     */
    public static long getDiamond2() {
        return getMyWallet().getDiamond();
    }

    public static double getCharm2() {
        return getMyWallet().getCharm();
    }

    /**
     * Only delegates to getOssConfig.
     */
    public static BaseInfoModel getOssConfigInstance() {
        return getOssConfig();
    }

    @NotNull
    public static BaseInfoModel getOssConfig() {
        // Same fallback pattern as getLoginInfo: a shared unmanaged object when no row is stored.
        BaseInfoModel baseInfo = getRealm().where(BaseInfoModel.class).findFirst();
        if (baseInfo == null) {
            if (cachedOssConfig == null) {
                cachedOssConfig = new BaseInfoModel();
            }
            baseInfo = cachedOssConfig;
        }
        return baseInfo;
    }

    /**
     * Inserts only when no BaseInfoModel row exists yet. An existing row is kept, and the given
     * model is dropped rather than merged.
     */
    public static void insertBaseInfoModel(BaseInfoModel model) {
        if (model == null) {
            Logger.logDebugTag(TAG, "insertBaseInfoModel: model null !!!");
            return;
        }
        SoftReference<BaseInfoModel> reference = new SoftReference<>(model);
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                BaseInfoModel model = reference.get();
                BaseInfoModel dbModel = realm.where(BaseInfoModel.class).findFirst();
                if (dbModel == null) {
                    realm.insert(model);
                }
            }
        });
    }

    /**
     * oss配置参数
     */
    @Nullable
    public static OssConfigModel getOssSettings() {
        // The cache is built from the base info row. The report bucket equals the bucket, the
        // protocol is fixed to http, and the domain is "bucket.endpoint", e.g. "b" and "e" give
        // "b.e". This cache is shared with loadOssSettings, so whichever runs first fills it.
        // Returns null, and caches nothing, while no base info row is stored.
        if (getInstance().ossSettings == null) {
            BaseInfoModel baseInfoModel = getRealm().where(BaseInfoModel.class).findFirst();
            if (baseInfoModel == null) return null;
            String bucketName = baseInfoModel.getBucketName();
            String endpoint = baseInfoModel.getEndpoint();
            String accessKeyId = baseInfoModel.getAccessKeyId();
            String accessKeySecret = baseInfoModel.getAccessKeySecret();

            OssConfigModel ossConfigModel = new OssConfigModel();
            ossConfigModel.setOSS_bucket(bucketName);
            ossConfigModel.setOSS_endpoint(endpoint);
            ossConfigModel.setOSS_KeyId(accessKeyId);
            ossConfigModel.setOSS_KeySecret(accessKeySecret);
            ossConfigModel.setOSS_bucket_report(bucketName);
            ossConfigModel.setOSS_domain(bucketName + "." + endpoint);
            ossConfigModel.setProtocolName("http");
            getInstance().ossSettings = ossConfigModel;
        }
        return getInstance().ossSettings;
    }

    /**
     * Unlike getOssSettings, this reads the OssConfigModel row. It copies five fields into an
     * unmanaged object, so the cache does not depend on the Realm row. Domain and protocol are
     * left unset here. Because the cache is shared, whichever of the two methods runs first
     * decides which fields are filled.
     */
    @Nullable
    public static OssConfigModel loadOssSettings() {
        if (getInstance().ossSettings == null) {
            OssConfigModel ossConfigModel = getRealm().where(OssConfigModel.class).findFirst();
            if (ossConfigModel == null) return null;

            OssConfigModel config = new OssConfigModel();
            config.setOSS_bucket(ossConfigModel.getOSS_bucket());
            config.setOSS_endpoint(ossConfigModel.getOSS_endpoint());
            config.setOSS_KeyId(ossConfigModel.getOSS_KeyId());
            config.setOSS_KeySecret(ossConfigModel.getOSS_KeySecret());
            config.setOSS_bucket_report(ossConfigModel.getOSS_bucket_report());
            getInstance().ossSettings = config;
        }
        return getInstance().ossSettings;
    }

    @NotNull
    public static ChatNoteList getFriendList() {
        // Same fallback pattern as getLoginInfo, using cachedFriendList.
        ChatNoteList chatNoteList = getRealm().where(ChatNoteList.class).findFirst();
        if (chatNoteList == null) {
            if (cachedFriendList == null) {
                cachedFriendList = new ChatNoteList();
            }
            chatNoteList = cachedFriendList;
        }
        return chatNoteList;
    }

    /**
     * The delete and insert run in one transaction, so other readers see either the old list or
     * the new one, never an empty table between them.
     */
    public static void replaceFriendList(ChatNoteList list) {
        Realm realm = getRealm();
        realm.beginTransaction();
        realm.delete(ChatNoteList.class);
        realm.insertOrUpdate(list);
        realm.commitTransaction();
    }

    /**
     * Shared cache for getOssSettings and loadOssSettings, reset by saveObject for OssConfigModel
     * and by clearAllData.
     */
    private OssConfigModel ossSettings;

    /**
     * Set from login rows by saveObject and refreshAccessToken, and cleared by clearTokens.
     */
    private String accessToken;

    private String accessTokenWs;

    /**
     * Filled by getCachedUserId, and reset to null on a new login and in clearAllData.
     */
    private String userId;

    /**
     * Unlike saveObject, this replaces the login row without updating the in-memory tokens, the
     * cached user id or CommonManager.
     */
    public static void replaceLoginInfo(LoginModel model) {
        Realm realm = getRealm();
        realm.beginTransaction();
        realm.delete(LoginModel.class);
        realm.insertOrUpdate(model);
        realm.commitTransaction();
    }

    @Nullable
    public static StatusModel getFirstEntry() {
        RealmQuery<StatusModel> query = getRealm().where(StatusModel.class);
        if (query.count() == 0) {
            return null;
        }
        return query.findFirst();
    }

    /**
     * The callback runs inside a write transaction, so it may change the managed object directly,
     * and the commit then stores those changes. With no row, the callback is skipped but the empty
     * transaction is still committed.
     */
    public static <T extends RealmObject> void consumeFirst(Class<? extends T> clazz, ResultCallback<T> callback) {
        Realm realm = getRealm();
        realm.beginTransaction();
        T modelSuppression = realm.where(clazz).findFirst();
        if (modelSuppression != null) {
            callback.onResult(modelSuppression);
        }
        realm.commitTransaction();
    }

    public static void consumeFirstLogin(ResultCallback<LoginModel> callback) {
        consumeFirst(LoginModel.class, callback);
    }

    /**
     * Only finds contacts owned by the current user, through queryContacts.
     */
    public static LocalChatMessage findContactByOtherId(String otherId) {
        return queryContacts().equalTo("otherId", otherId).findFirst();
    }

    /**
     * The owner id is read when the query is built, so a query built before a login change keeps
     * the old id.
     */
    public static RealmQuery<LocalChatMessage> queryContacts() {
        return getRealm().where(LocalChatMessage.class).equalTo("ownerId", getUserId2());
    }

    /**
     * Unlike the contact queries, message lookups are not limited to the current owner.
     */
    public static RealmQuery<ImMessage> queryMessagesBySession(String sessionId) {
        return getRealm().where(ImMessage.class).equalTo("sessionId", sessionId);
    }

    public static RealmResults<ImMessage> findMessagesBySession(String sessionId) {
        return getRealm().where(ImMessage.class).equalTo("sessionId", sessionId).findAll();
    }

    public static ImMessage findMessageById(long messageId) {
        return getRealm().where(ImMessage.class).equalTo("messageId", messageId).findFirst();
    }

    public static RealmResults<LocalChatMessage> findAllContacts() {
        return queryContacts().findAll();
    }

    /**
     * 非陌生人且非小纸条的会话
     */
    public static RealmResults<LocalChatMessage> findNormalContacts() {
        return queryContacts()
                .equalTo(FIELD_IS_STRANGER, false)
                .equalTo(FIELD_IS_SMALL_NOTES, false)
                .findAll();
    }

    /**
     * The same filters as findNormalContacts, left as a query so callers can add conditions, as
     * deleteExpiredContacts does.
     */
    public static RealmQuery<LocalChatMessage> queryNormalContacts() {
        return queryContacts()
                .equalTo(FIELD_IS_STRANGER, false)
                .equalTo(FIELD_IS_SMALL_NOTES, false);
    }

    /**
     * Contacts flagged both stranger and small note.
     */
    public static RealmResults<LocalChatMessage> findStrangerSmallNotes() {
        return queryContacts()
                .equalTo(FIELD_IS_SMALL_NOTES, true)
                .equalTo(FIELD_IS_STRANGER, true)
                .findAll();
    }

    /**
     * Strangers that are not small notes. deleteExpiredStrangers uses the same pair of filters.
     */
    public static RealmResults<LocalChatMessage> findStrangers() {
        return queryContacts().equalTo(FIELD_IS_STRANGER, true)
                .equalTo(FIELD_IS_SMALL_NOTES, false)
                .findAll();
    }

    /**
     * Clears everything in clearAllData's list, including the in-memory tokens.
     */
    public static void clearAll() {
        clearAllData(true);
    }

    /**
     * The caches are cleared before the transaction. BaseInfoModel, UserDressModel,
     * LocalChatMessage and ImMessage rows are not deleted. clearTokens only resets memory, so
     * running it inside the transaction writes nothing.
     */
    public static void clearAllData(boolean clearToken) {
        DbHelper.getInstance().userId = null;
        DbHelper.getInstance().ossSettings = null;
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(LoginModel.class);
                realm.delete(MyInfoModel.class);
                realm.delete(OssConfigModel.class);
                realm.delete(ChatNoteList.class);

                if (clearToken) {
                    clearTokens();
                }
            }
        });
    }

    /**
     * Scans the friend list in order and returns the first entry whose toUserId equals the
     * argument, or null if the list has no data or no entry matches.
     */
    public static ChatNoteModel findFriendByUserId(String toUserId) {
        if (getFriendList().getData() == null) {
            return null;
        }
        for (ChatNoteModel chatNoteModel : getFriendList().getData()) {
            if (chatNoteModel.getToUserId().equals(toUserId)) {
                return chatNoteModel;
            }
        }
        return null;
    }

    /**
     * Returns "" when the list has no data or no entry matches; otherwise returns the first
     * match's remark as stored.
     */
    public static String getRemarkByUserId(String otherUserId) {
        if (getFriendList().getData() == null) {
            return "";
        }
        for (ChatNoteModel chatNoteModel : getFriendList().getData()) {
            if (chatNoteModel.getToUserId().equals(otherUserId)) {
                return chatNoteModel.getRemark();
            }
        }
        return "";
    }

    /**
     * The limit is 72 hours back. 72 * 3600 * 1000 = 259,200,000 ms, which still fits in int
     * arithmetic. For each expired stranger, its session's messages are deleted first, because the
     * contact's sessionId cannot be read once the contact is gone. Exceptions outside the
     * transaction are printed and swallowed.
     */
    public static void deleteExpiredStrangers() {
        try {
            long timeLimit = System.currentTimeMillis() - 72 * 3600 * 1000;
            RealmResults<LocalChatMessage> expiredStrangerContacts = queryContacts()
                    .equalTo(FIELD_IS_STRANGER, true)
                    .equalTo(FIELD_IS_SMALL_NOTES, false)
                    .lessThan("timeStamp", timeLimit)
                    .findAll();
            executeSafely(realm -> {
                for (LocalChatMessage contact : expiredStrangerContacts) {
                    String sessionId = contact.getSessionId();
                    RealmResults<ImMessage> imMessages = findMessagesBySession(sessionId);
                    imMessages.deleteAllFromRealm();
                }

                expiredStrangerContacts.deleteAllFromRealm();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The limit is 7 days back. 7 * 24 * 3600 * 1000 = 604,800,000 ms, which also stays within int
     * range. The loop visits every normal contact, whatever its age, and deletes that contact's
     * messages older than the limit in both session ids. For example, user 12 and other user 34
     * give "12_34" and "34_12". After the loop, only normal contacts whose own timeStamp is older
     * than the limit are removed.
     */
    public static void deleteExpiredContacts() {
        try {
            long timeLimit = System.currentTimeMillis() - 7 * 24 * 3600 * 1000;
            RealmResults<LocalChatMessage> expiredContacts = findNormalContacts();
            executeSafely(realm -> {
                for (LocalChatMessage contact : expiredContacts) {
                    String userId = DbHelper.getUserId2();
                    String otherId = contact.getOtherId();
                    String sessionId = String.format("%s_%s", userId, otherId);
                    RealmResults<ImMessage> oldMessages = queryMessagesBySession(sessionId)
                            .lessThan("sendTime", timeLimit).findAll();
                    String reverseSessionId = String.format("%s_%s", otherId, userId);
                    RealmResults<ImMessage> reverseOldMessages = queryMessagesBySession(reverseSessionId)
                            .lessThan("sendTime", timeLimit).findAll();
                    oldMessages.deleteAllFromRealm();
                    reverseOldMessages.deleteAllFromRealm();
                }
                queryNormalContacts().lessThan("timeStamp", timeLimit).findAll().deleteAllFromRealm();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // intentionally empty
    public static void ignoreString(String value) {}

    // intentionally empty
    public static void ignoreAnotherString(String value) {}
}
