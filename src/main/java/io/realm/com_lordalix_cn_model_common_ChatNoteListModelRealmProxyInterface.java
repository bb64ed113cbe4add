/*
 * Realm getter and setter for the chat note list record's single field, a RealmList of
 * ChatNoteModel entries.
 */
package io.realm;

import com.lordalix.cn.db.model.ChatNoteModel;

public interface com_lordalix_cn_model_common_ChatNoteListModelRealmProxyInterface {
    public RealmList<ChatNoteModel> realmGet$data();
    public void realmSet$data(RealmList<ChatNoteModel> value);
}
