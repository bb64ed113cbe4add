/*
 * Lists stored conversations copied out of Realm, newest first. findSessions is the one query that
 * subclasses override, and refresh, clearAllUnread and clearAllMessages all go through it. The
 * list reloads on every resume and on each EmptyNote event, which clearAllMessages also posts.
 * setOnMsgItemClick must be called before onViewReady, because the adapter receives the callback
 * when it is created.
 */
package com.lordalix.cn.activity.main.page.msgsub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.ext_kt.EventBus;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.main.page.msgsub.adapter.MessageListAdapter;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.model.im.LocalChatMessage;
import com.lordalix.cn.nav.event.EmptyNote;
import com.lordalix.cn.net.msg.view.BaseMsgFragment;
import com.lordalix.cn.user.DbHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmResults;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The conversations with strangers (users the current user doesn't follow), newest first. A tap
 * goes to the item listener when one is set, else opens the chat.
 */
public class StrangerFragment extends BaseMsgFragment {

    /**
     * Detached copies shared with the adapter and replaced in place on each refresh.
     */
    private final List<LocalChatMessage> sessions = new ArrayList<>();
    private MessageListAdapter adapter;
    private Function1<LocalChatMessage, Unit> onMsgItemClick;

    public void setOnMsgItemClick(Function1<LocalChatMessage, Unit> onMsgItemClick) {
        this.onMsgItemClick = onMsgItemClick;
    }

    /** The conversations this inbox lists. */
    protected RealmResults<LocalChatMessage> findSessions() {
        return DbHelper.findStrangers();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.include_refresh_recyclerview;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Registers this fragment so onSessionsChanged receives EmptyNote events on the main
        // thread.
        registerEventBus();
        adapter = new MessageListAdapter(sessions, onMsgItemClick);
        adapter.setFragment(this);
        RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // There is no adapter before onViewReady, so a refresh that early does nothing.
        if (adapter == null) {
            return;
        }
        sessions.clear();
        // copyFromRealm returns detached objects, so the list can be sorted and kept independently
        // of the live query results.
        sessions.addAll(DbHelper.getRealm().copyFromRealm(findSessions()));
        // Comparing b to a sorts in descending order: timestamps 300, 100, 200 become 300, 200,
        // 100.
        sessions.sort((a, b) -> Long.compare(b.getTimeStamp(), a.getTimeStamp()));
        adapter.notifyDataSetChanged();
    }

    /** Marks every conversation of this inbox read. */
    public void clearAllUnread() {
        // The query results are read before the write block and changed inside it.
        RealmResults<LocalChatMessage> found = findSessions();
        DbHelper.executeSafely(realm -> {
            for (LocalChatMessage session : found) {
                session.setUnread(0);
            }
        });
        // Unread totals have changed, so listeners are told before the list reloads.
        ImHelper.notifyUnreadChanged();
        refresh();
    }

    /** Deletes every conversation of this inbox with its messages. */
    public void clearAllMessages() {
        RealmResults<LocalChatMessage> found = findSessions();
        DbHelper.executeSafely(realm -> {
            // Iterates over a copy because deleting objects removes them from the live results,
            // which would otherwise shift under the loop.
            for (LocalChatMessage session : new ArrayList<>(found)) {
                ImHelper.getInstance().deleteChatHistory(session.getOtherId());
                session.deleteFromRealm();
            }
        });
        ImHelper.notifyUnreadChanged();
        // The EmptyNote event reloads every registered list, this one included, through
        // onSessionsChanged.
        EventBus.post(new EmptyNote());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionsChanged(EmptyNote event) {
        refresh();
    }
}
