/*
 * Binds interaction rows for broadcast posts: who acted, their avatar, time, an unread dot, and a
 * top line built from @-mentions and content. One CharacterHelper is reused across rows, so
 * convert clears it and then appends mentions, colouring the current user's in purple. radioType
 * picks the shape: 1 shows mentions plus content, 2 the user's own content after "我:", and 3 adds
 * the reply as a bottom line.
 */
package com.lordalix.cn.activity.main.page.msgsub.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.chat.transfer.BroadcastHallManager;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.entity.InteractMsgPage;
import com.lordalix.cn.model.entity.RemindUser;
import com.lordalix.cn.R;

import java.util.List;

public class InteractBroadAdapter extends BaseQuickAdapter<InteractMsgPage.InteractMsg, BaseViewHolder> {
    /**
     * Shared by every bind, so convert clears it before appending a row's text.
     */
    CharacterHelper characterHelper = new CharacterHelper();

    public InteractBroadAdapter(@Nullable List<InteractMsgPage.InteractMsg> data) {
        super(R.layout.adapter_interact_broad_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InteractMsgPage.InteractMsg item) {
        if (item == null) return;
        characterHelper.clear();
        if (!item.getReminds().isEmpty()) {
            for (RemindUser user : item.getReminds()) {
                String text = String.format("@%s ", user.getNickname());
                if (DbHelper.isCurrentUser(user.getUserId())) {
                    characterHelper.appendColor(text, ContextCompat.getColor(mContext, R.color.purple));
                    continue;
                }
                characterHelper.appendText(text);
            }
        }
        // Picture and emotion replies are rewritten on the item itself as placeholder text,
        // matched by the enum's ordinal, so the order of ContentType values decides the match.
        if (item.getReplyContentType() == BroadcastHallManager.ContentType.PIC.ordinal()) {
            item.setReplyContent("[图片]");
        } else if (item.getReplyContentType() == BroadcastHallManager.ContentType.EMOTION.ordinal()) {
            item.setReplyContent("[表情]");
        }
        // This bottom line visibility holds only for radioType values other than 1, 2 and 3; each
        // case below sets it again.
        holder.setVisible(R.id.tv_bottom_msg, !TextUtils.isEmpty(item.getReplyContent()))
            .setText(R.id.tv_action, item.getTitle())
            .setVisible(R.id.view_red, item.isUnread())
            .setText(R.id.tv_time, item.getCreateTime());

        // A non-empty remark stored for the user is shown in place of the nickname.
        if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(item.getUserInfo().getUserId()))) {
            holder.setText(R.id.tv_username, item.getUserInfo().getNickname());
        } else {
            holder.setText(R.id.tv_username, DbHelper.getRemarkByUserId(item.getUserInfo().getUserId()));
        }
        ImageView view = holder.getView(R.id.iv_head);
        AppUtils.loadImageDefault(mContext, item.getUserInfo().getAvator(), view);
        switch (item.getRadioType()) {
            case 1:
                // Content follows the mentions after a space, so mention text "@x " and content
                // "hi" give "@x  hi".
                characterHelper.appendText(String.format(" %s", item.getContent()));
                holder.setVisible(R.id.tv_bottom_msg, false)
                    .setText(R.id.tv_top_msg, characterHelper.getBuilder());
                break;
            case 2:
                holder.setVisible(R.id.tv_bottom_msg, false)
                    .setText(R.id.tv_top_msg, String.format("我:%s", item.getContent()));
                break;
            case 3:
                characterHelper.appendText(String.format(" %s", item.getContent()));
                holder.setVisible(R.id.tv_bottom_msg, true)
                    .setText(R.id.tv_bottom_msg, String.format("我:%s", item.getReplyContent()))
                    .setText(R.id.tv_top_msg, characterHelper.getBuilder());
                break;
        }
    }
}
