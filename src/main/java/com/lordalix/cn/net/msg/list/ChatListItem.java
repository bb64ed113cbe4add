package com.lordalix.cn.net.msg.list;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.cn.chat.input.PageParams;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The one-to-one chat's message adapter: knows the peer of the session, which messages carry a
 * time label, and hands row events to its EventListener.
 */
public class ChatListItem extends MessageItemAdapter {

    /** A time label is shown when this long has passed since the last labelled message. */
    private static final long TIME_LABEL_GAP = 5 * 60 * 1000;

    /** Row events; every method does nothing unless overridden. */
    public static class EventListener {
        public void onAvatarClicked(Context context, ImMessage message) {
        }

        public void onAvatarLongClicked(Context context, ImMessage message) {
        }

        public void onFooterClick(ImMessage message) {
        }

        /** Returns whether the long click was consumed. */
        public boolean onViewHolderLongClick(View contentView, View anchorView, ImMessage message) {
            return false;
        }

        public void onFailedBtnClick(ImMessage message) {
        }

        public void onMultiCheckChanged(int position, boolean checked) {
        }
    }

    /** The peer of the session. */
    public static class PeerInfo {
        public final String avatar;

        PeerInfo(String avatar) {
            this.avatar = avatar;
        }
    }

    private final PeerInfo peer;
    private final Set<ImMessage> timeShown = new HashSet<>();
    private ImMessage lastTimeShown;
    private EventListener eventListener;

    public ChatListItem(RecyclerView recyclerView, List<ImMessage> data, PageParams session) {
        super(recyclerView, data);
        peer = new PeerInfo(session.content);
    }

    public PeerInfo getUserInfo() {
        return peer;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public boolean shouldShowTime(ImMessage message) {
        return timeShown.contains(message);
    }

    /**
     * Marks which of items get a time label: the first, then each one more than five minutes
     * after the last labelled message. fromStart forgets the earlier labels (items is then the
     * whole list); update redraws the list.
     */
    public void updateTimeItems(List<ImMessage> items, boolean fromStart, boolean update) {
        if (fromStart) {
            timeShown.clear();
            lastTimeShown = null;
        }
        for (ImMessage message : items) {
            if (message == null) {
                continue;
            }
            if (lastTimeShown == null || message.getTimeStamp() - lastTimeShown.getTimeStamp() > TIME_LABEL_GAP) {
                timeShown.add(message);
                lastTimeShown = message;
            }
        }
        if (update) {
            notifyDataSetChanged();
        }
    }

    /** The message was revoked (by this user when isSelf); its row now shows the revoke notice. */
    public void updateRevoked(ImMessage message, boolean isSelf) {
        message.setIsRevoke(1);
        int index = data.indexOf(message);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }
}
