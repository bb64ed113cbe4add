package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.db.model.BaseInfoModel;
import com.lordalix.cn.db.model.ChatNoteModel;
import com.lordalix.cn.db.model.NobleIconModel;
import com.lordalix.cn.db.model.OssConfigModel;
import com.lordalix.cn.model.bean.ChatNoteList;
import com.lordalix.cn.model.user3.MyInfoModel;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.RealmObjectProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * The Realm rules the app's storage rests on, in the in-memory store: writes only in a write
 * transaction and undone by cancelling it, proxies reading their row, primary keys, live queries.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmStoreTest {

    private Realm realm;

    @Before
    public void open() {
        Realm.init(RuntimeEnvironment.getApplication());
        realm = Realm.getInstance(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
    }

    private static OssConfigModel oss(String bucket) {
        OssConfigModel model = new OssConfigModel();
        model.setOSS_bucket(bucket);
        return model;
    }

    @Test
    public void managedObjectsAreProxiesOfTheirRowAndChangeOnlyInATransaction() {
        OssConfigModel unmanaged = oss("b1");
        realm.executeTransaction(r -> r.insertOrUpdate(unmanaged));
        unmanaged.setOSS_bucket("changed after insert");

        OssConfigModel stored = realm.where(OssConfigModel.class).findFirst();
        assertTrue(stored instanceof RealmObjectProxy);
        assertEquals("b1", stored.getOSS_bucket());
        try {
            stored.setOSS_bucket("b2");
            fail("a managed object changed outside a write transaction");
        } catch (IllegalStateException expected) {
        }

        realm.beginTransaction();
        stored.setOSS_bucket("b2");
        realm.cancelTransaction();
        assertEquals("b1", stored.getOSS_bucket());

        realm.executeTransaction(r -> stored.setOSS_bucket("b3"));
        assertEquals("b3", realm.where(OssConfigModel.class).findFirst().getOSS_bucket());

        OssConfigModel copy = realm.copyFromRealm(stored);
        assertFalse(RealmObject.isManaged(copy));
        realm.executeTransaction(r -> r.delete(OssConfigModel.class));
        assertEquals("b3", copy.getOSS_bucket());
        assertFalse(stored.isValid());
    }

    @Test
    public void linkedObjectsAreStoredWithTheObjectThatLinksThem() {
        BaseInfoModel info = new BaseInfoModel();
        info.setApiUrl("http://api/");
        BannerModel splash = new BannerModel();
        splash.setTitle("splash");
        info.setStartupdiagram(splash);
        NobleIconModel icon = new NobleIconModel();
        icon.setIcon("i1");
        info.setNobleList(new RealmList<>(icon));
        realm.executeTransaction(r -> r.insertOrUpdate(info));

        BaseInfoModel stored = realm.where(BaseInfoModel.class).findFirst();
        assertEquals("http://api/", stored.getApiurl());
        assertTrue(stored.getStartupdiagram() instanceof RealmObjectProxy);
        assertEquals("splash", stored.getStartupdiagram().getTitle());
        assertEquals("i1", stored.getNobleList().get(0).getIcon());

        BaseInfoModel copy = realm.copyFromRealm(stored);
        realm.executeTransaction(r -> r.delete(BannerModel.class));
        assertNull(stored.getStartupdiagram());
        assertEquals("splash", copy.getStartupdiagram().getTitle());
    }

    @Test
    public void aFailingTransactionIsUndoneAndItsErrorPassedOn() {
        realm.executeTransaction(r -> r.insert(oss("kept")));
        try {
            realm.executeTransaction(r -> {
                r.delete(OssConfigModel.class);
                r.insert(oss("lost"));
                throw new IllegalArgumentException("boom");
            });
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertFalse(realm.isInTransaction());
        assertEquals(1, realm.where(OssConfigModel.class).count());
        assertEquals("kept", realm.where(OssConfigModel.class).findFirst().getOSS_bucket());
    }

    @Test
    public void aPrimaryKeyHoldsOneRow() {
        MyInfoModel first = new MyInfoModel();
        first.setUserId("7");
        first.setNickname("a");
        realm.executeTransaction(r -> r.insert(first));

        MyInfoModel second = new MyInfoModel();
        second.setUserId("7");
        second.setNickname("b");
        realm.beginTransaction();
        try {
            realm.insert(second);
            fail("a second row with primary key 7");
        } catch (RealmPrimaryKeyConstraintException expected) {
        }
        try {
            realm.createObject(MyInfoModel.class, "7");
            fail("a second row with primary key 7");
        } catch (RealmPrimaryKeyConstraintException expected) {
        }
        realm.insertOrUpdate(second);
        realm.commitTransaction();

        assertEquals(1, realm.where(MyInfoModel.class).count());
        assertEquals("b", realm.where(MyInfoModel.class).equalTo("userId", "7").findFirst().getNickname());
    }

    @Test
    public void queriesFollowTheStoreAndDeletedRowsLeaveTheirLists() {
        ChatNoteModel note1 = new ChatNoteModel();
        note1.setToUserId("1");
        ChatNoteModel note2 = new ChatNoteModel();
        note2.setToUserId("2");
        ChatNoteList list = new ChatNoteList();
        list.setData(new RealmList<>(note1, note2));
        realm.executeTransaction(r -> r.insertOrUpdate(list));

        RealmResults<ChatNoteModel> notes = realm.where(ChatNoteModel.class)
                .equalTo("toUserId", "1").or().equalTo("toUserId", "2").findAll();
        assertEquals(2, notes.size());
        ChatNoteList stored = realm.where(ChatNoteList.class).findFirst();
        assertTrue(stored.getData().isManaged());

        realm.executeTransaction(r -> r.where(ChatNoteModel.class).equalTo("toUserId", "1").findFirst().deleteFromRealm());
        assertEquals(1, notes.size());
        assertEquals(1, stored.getData().size());
        assertEquals("2", stored.getData().get(0).getToUserId());
        assertNull(realm.where(ChatNoteModel.class).equalTo("toUserId", "1").findFirst());
    }
}
