/*
 * Binds a shared-room card from the message's JSON map: the room image and name fill the card, and
 * the text color follows the side. The container is made wrap-content with 10 dp of padding.
 * Bubble resources come from the shared message manager's left and right values.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

/**
 * 分享房间卡片
 */
public class ShareRoomHolder extends BaseMessageViewHolder {
    private static final String TAG = "MsgViewHolderGroupChatShareRoomInfo";

    public ShareRoomHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    private TextView titleText;
    private ImageView headImage;

    @Override
    public void initViews() {
        titleText = (TextView) findView(R.id.tv_content);
        headImage = (ImageView) findView(R.id.iv_head);
    }

    @Override
    protected int getLeftBubbleRes() {
        return ImHelper.getMessageManager().leftBubbleRes;
    }

    @Override
    protected int getRightBubbleRes() {
        return ImHelper.getMessageManager().rightBubbleRes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_group_chat_share_room_info;
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void bindContent() {
        JSONObject object = null;
        // A parse exception or a null result returns before any view is changed, so nothing on the
        // card is updated for that message.
        try {
            object = JSON.parseObject(message.getH5map(), JSONObject.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (object == null) {
            return;
        }

        // Black text is used for received cards and white text for sent ones.
        if (isReceived()) {
            titleText.setTextColor(Color.BLACK);
        } else {
            titleText.setTextColor(Color.WHITE);
        }
        // The width is forced to wrap content on each bind, overriding the container's previous
        // width, and 10 dp of padding is set on all four sides.
        final ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentContainer.setLayoutParams(layoutParams);
        contentContainer.setPadding(AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 10));

        String homeImg = object.getString("homeImg");
        String homeName = object.getString("homeName");
        String homeId = object.getString("homeId");
        String homeTypeId = object.getString("homeTypeId");
        // Image loading and title setting run inside a catch that only prints the stack trace, so
        // a failure here leaves the card partly bound.
        try {
            AppUtils.loadImageDefault(context, homeImg, headImage);
            titleText.setText(homeName);

            contentContainer.setOnClickListener(view -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
