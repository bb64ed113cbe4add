/*
 * Realm-persisted wrapper around one list of chat note models. The public accessors delegate to
 * realmGet$data and realmSet$data, so a Realm-generated proxy can override those two and serve the
 * list from the database. On an unmanaged object they simply read and write the plain field.
 */
package com.lordalix.cn.model.bean;

import com.lordalix.cn.db.model.ChatNoteModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_lordalix_cn_model_common_ChatNoteListModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ChatNoteList extends RealmObject implements com_lordalix_cn_model_common_ChatNoteListModelRealmProxyInterface {
    private RealmList<ChatNoteModel> data;

    public ChatNoteList() {
        // Realm proxies need their object context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<ChatNoteModel> getData() {
        return realmGet$data();
    }

    public void setData(RealmList<ChatNoteModel> data) {
        realmSet$data(data);
    }

    @Override
    public RealmList realmGet$data() {
        return data;
    }

    @Override
    public void realmSet$data(RealmList data) {
        this.data = data;
    }
}
