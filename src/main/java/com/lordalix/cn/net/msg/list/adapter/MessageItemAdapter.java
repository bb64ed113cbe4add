/*
 * A row's view type is the index of its holder class in MsgHolderFactory's list.
 * onCreateViewHolder inflates the shared frame, builds that class by reflection with this adapter,
 * and attaches it through setTag2. onBindViewHolder then casts holder.getTag() to
 * BaseMessageViewHolder and binds the message. A holder is created once per row view, so the same
 * holder serves every message recycled into that row.
 */
package com.lordalix.cn.net.msg.list.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.cn.R;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.net.msg.list.base.FetchLoadAdapter;
import com.lordalix.cn.net.msg.list.holder.BaseMessageViewHolder;
import com.lordalix.cn.net.msg.list.holder.ItemViewHolder;
import com.lordalix.cn.net.msg.list.holder.MsgHolderFactory;

import java.util.List;

/**
 * The chat list's adapter: each message is shown by the holder class MsgHolderFactory picks for
 * it, one view type per holder class. A row is the common message frame (avatar, time, bubble)
 * whose content area the holder fills.
 */
public class MessageItemAdapter extends FetchLoadAdapter<ImMessage, ItemViewHolder> {

    /**
     * Every class that getHolderClass returns must be in this list; otherwise indexOf yields -1
     * and get(-1) throws.
     */
    private final List<Class<? extends BaseMessageViewHolder>> holderClasses = MsgHolderFactory.getHolderClasses();

    public MessageItemAdapter(RecyclerView recyclerView, List<ImMessage> data) {
        super(recyclerView, data);
    }

    @Override
    public int getItemViewType(int position) {
        return holderClasses.indexOf(MsgHolderFactory.getHolderClass(data.get(position)));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nim_message_item, parent, false));
        try {
            // Each holder class needs a public constructor taking exactly a MessageItemAdapter,
            // the only kind getConstructor finds. The adapter passed may be a subclass such as
            // ChatListItem.
            holder.setTag2(holderClasses.get(viewType).getConstructor(MessageItemAdapter.class).newInstance(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClasses.get(viewType), e);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Called first so the paging checks for the first and last positions run before the row is
        // bound.
        super.onBindViewHolder(holder, position);
        ((BaseMessageViewHolder) holder.getTag()).bind(holder, data.get(position), position, false);
    }
}
