/*
 * Reuses StrangerFragment's list, refresh and clear actions, but lists the stored contacts whose
 * isSmallNotes flag is set.
 */
package com.lordalix.cn.activity.main.page.msgsub;

import com.lordalix.cn.model.im.LocalChatMessage;
import com.lordalix.cn.user.DbHelper;

import io.realm.RealmResults;

/**
 * The paper-note (小纸条) conversations.
 */
public class PaperFragment extends StrangerFragment {

    @Override
    protected RealmResults<LocalChatMessage> findSessions() {
        return DbHelper.queryContacts().equalTo("isSmallNotes", true).findAll();
    }
}
