/*
 * Exercises DbHelper against its Realm store under Robolectric. Every test starts from emptyStore,
 * which sets the helper up again, wipes the six model tables the tests touch and clears stored
 * data, so no row or cached setting carries over from an earlier test. Tests write through
 * DbHelper's save methods or through direct Realm transactions. They read the results back through
 * its query and getter methods.
 */
package com.lordalix.cn.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrivex.common_data.upload.FileUploader;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.App;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.db.model.BaseInfoModel;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.db.model.OssConfigModel;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.model.im.LocalChatMessage;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.luck.picture.lib.entity.LocalMedia;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored session the app runs on: the login row, the start-up config (before it is stored, an
 * upload ends without settings), the wallet and the chat sessions, through DbHelper as App sets it up.
 */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Before
    public void emptyStore() {
        DbHelper.initInstance();
        // Storing upload settings drops the ones cached by an earlier test; the row goes below.
        DbHelper.saveObjectSilently(new OssConfigModel());
        // One transaction wipes every table these tests write, including the OssConfigModel row
        // just saved, so each test begins with no login, config, wallet or chat rows.
        DbHelper.getRealm().executeTransaction(realm -> {
            realm.delete(LoginModel.class);
            realm.delete(BaseInfoModel.class);
            realm.delete(OssConfigModel.class);
            realm.delete(MyInfoModel.class);
            realm.delete(LocalChatMessage.class);
            realm.delete(ImMessage.class);
        });
        // Runs after the wipe, with the same argument the session test uses to end a login.
        DbHelper.clearAllData(true);
    }

    /**
     * Builds an unsaved login row whose ws token is the access token plus "-ws". One argument
     * therefore checks both getters: "bearer b" gives "bearer b-ws".
     */
    private static LoginModel login(String userId, String token) {
        LoginModel model = new LoginModel();
        model.setUserId(userId);
        model.setAccess_token(token);
        model.setAccess_token_ws(token + "-ws");
        return model;
    }

    @Test
    public void aSavedLoginIsTheSessionUntilItIsCleared() {
        assertFalse(DbHelper.isLogin());
        DbHelper.saveObjectSilently(login("11", "bearer a"));
        // Two logins are saved. The count below shows the second replaces the first instead of
        // adding a row, so user "12" and "bearer b" become the session.
        DbHelper.saveObjectSilently(login("12", "bearer b"));

        assertTrue(DbHelper.isLogin());
        assertEquals(1, DbHelper.getRealm().where(LoginModel.class).count());
        assertEquals("12", DbHelper.getUserId2());
        assertEquals("bearer b", DbHelper.getAccessToken());
        assertEquals("bearer b-ws", DbHelper.getAccessTokenWs());
        assertTrue(DbHelper.isCurrentUser("12"));

        DbHelper.clearAllData(true);
        assertFalse(DbHelper.isLogin());
        // A cleared session reads differently per getter: the user id comes back as "" but the
        // token as null.
        assertEquals("", DbHelper.getUserId2());
        assertNull(DbHelper.getAccessToken());
    }

    @Test
    public void theFirstStartUpConfigStaysAndGivesTheUploadSettings() {
        BaseInfoModel info = new BaseInfoModel();
        info.setApiUrl("http://127.0.0.1:1/");
        info.setBucketName("bucket");
        info.setEndpoint("oss.example");
        info.setAccessKeyId("id");
        DbHelper.insertBaseInfoModel(info);
        BaseInfoModel later = new BaseInfoModel();
        later.setApiUrl("http://other/");
        // The second config has another API URL, and the asserts below show that the first stored
        // config is the one kept.
        DbHelper.insertBaseInfoModel(later);

        assertEquals("http://127.0.0.1:1/", DbHelper.getOssConfig().getApiurl());
        OssConfigModel oss = DbHelper.getOssSettings();
        assertEquals("bucket", oss.getOSS_bucket());
        // The domain joins bucket and endpoint with a dot: "bucket" and "oss.example" give
        // "bucket.oss.example". The asserted protocol "http" matches the scheme of the stored API
        // URL.
        assertEquals("bucket.oss.example", oss.getOSS_domain());
        assertEquals("http", oss.getProtocolName());
        assertEquals("id", oss.getOSS_KeyId());
    }

    @Test
    public void beforeTheStartUpConfigIsStoredAnUploadEndsWithoutSettings() throws Exception {
        AppUtils.getInstance().setAgreeTreaty();
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        // The app's base set-up runs after the treaty flag is set, yet with the config tables
        // emptied there are still no upload settings.
        assertNull(DbHelper.getOssSettings());

        // A one-element array lets the callback lambda set the flag, since a captured local must
        // stay effectively final.
        boolean[] done = new boolean[1];
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(SignedIn.picture(RuntimeEnvironment.getApplication().getCacheDir(), "hill.png"));
        new FileUploader(RuntimeEnvironment.getApplication()).uploadList(picked, () -> done[0] = true);
        // Fails unless waitFor reports the flag set, so the upload has to call its completion
        // callback even when it has no settings to use.
        assertTrue(SignedIn.waitFor(() -> done[0]));
    }

    @Test
    public void theWalletChangesOnlyWhenItIsStored() {
        // With no MyInfoModel row, saveDiamond changes nothing: hasMyWallet stays false and
        // getDiamond2 reads 0.
        DbHelper.saveDiamond(50);
        assertFalse(DbHelper.hasMyWallet());
        assertEquals(0, DbHelper.getDiamond2());

        MyInfoModel wallet = new MyInfoModel();
        wallet.setUserId("12");
        DbHelper.saveObjectSilently(wallet);
        DbHelper.saveDiamond(50);
        DbHelper.saveCharm(2.5);
        assertEquals(50, DbHelper.getDiamond2());
        // Once the wallet row exists, both values are written to it. The charm compares with delta
        // 0 because 2.5 is exact as a double.
        assertEquals(2.5, DbHelper.getCharm2(), 0);
    }

    /**
     * Needs an open write transaction, since createObject and insert require one. Creates a
     * contact keyed by the other user's id, plus one message in session "other_owner" whose id
     * adds the name's hash to the time, so the id varies per contact.
     */
    private static void contact(Realm realm, String owner, String other, boolean stranger, long time) {
        LocalChatMessage contact = realm.createObject(LocalChatMessage.class, other);
        contact.setOwnerId(owner);
        contact.setStranger(stranger);
        contact.setTimeStamp(time);
        contact.setSessionId(other + "_" + owner);
        ImMessage message = new ImMessage();
        message.setMessageId(time + other.hashCode());
        message.setSessionId(other + "_" + owner);
        realm.insert(message);
    }

    @Test
    public void sessionsBelongToTheLoggedInUserAndOldStrangersExpire() {
        DbHelper.saveObjectSilently(login("12", "bearer b"));
        long now = System.currentTimeMillis();
        // Four days in milliseconds, 4 × 24 × 3600 × 1000 = 345,600,000, computed in long.
        long fourDaysAgo = now - 4L * 24 * 3600 * 1000;
        DbHelper.getRealm().executeTransaction(realm -> {
            contact(realm, "12", "friend", false, now);
            contact(realm, "12", "old stranger", true, fourDaysAgo);
            contact(realm, "12", "new stranger", true, now);
            // A row owned by user "99", which the lookups for the logged-in user "12" leave out.
            contact(realm, "99", "someone else's", false, now);
        });

        // For owner "12": 3 contacts in all, 1 normal (friend) and 2 strangers (old and new).
        assertEquals(3, DbHelper.findAllContacts().size());
        assertEquals(1, DbHelper.findNormalContacts().size());
        assertEquals(2, DbHelper.findStrangers().size());

        // Only the four-day-old stranger expires, and its messages go with it, while the new
        // stranger and the friend's message stay. The expiry age therefore lies above zero and at
        // most four days.
        DbHelper.deleteExpiredStrangers();
        assertNull(DbHelper.findContactByOtherId("old stranger"));
        assertEquals(0, DbHelper.findMessagesBySession("old stranger_12").size());
        assertEquals(1, DbHelper.findStrangers().size());
        assertEquals(1, DbHelper.findMessagesBySession("friend_12").size());
    }
}
