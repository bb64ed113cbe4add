/*
 * Binds a gift message by parsing its JSON content into a gift model, whose image, price, count
 * and name fill the card. A direction line is built for each side. A received gift shows the
 * sender's name followed by a fixed phrase. A sent gift shows a fixed phrase followed by the
 * recipient's name. In both cases the name is highlighted in yellow. Both bubble resources are 0,
 * and recycling does nothing.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixrivex.common_data.XCRoundRectImageView;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.model.im.NewChatGiftModel;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

/**
 * 礼物
 */
public class GiftHolder extends BaseMessageViewHolder {

    private static final String TAG = "MsgViewHolderGift";
    private TextView infoText;
    private TextView countText;
    private TextView giftNameText;
    private TextView priceText;
    private XCRoundRectImageView giftImage;
    private CharacterHelper textBuilder;

    public GiftHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getLeftBubbleRes() {
        return 0;
    }

    @Override
    protected int getRightBubbleRes() {
        return 0;
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void initViews() {
        giftImage = (XCRoundRectImageView) findView(com.sysavia.common_lib.R.id.iv_img);
        infoText = (TextView) findView(R.id.tv_info);
        priceText = (TextView) findView(R.id.tv_num1);
        countText = (TextView) findView(R.id.tv_num2);
        giftNameText = (TextView) findView(R.id.tv_gift);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_gift;
    }

    @Override
    public void bindContent() {

        // A null parse result logs and returns before any view is touched, so the views stay as
        // they were.
        NewChatGiftModel giftModel = JSON.parseObject(message.getContent(), NewChatGiftModel.class);
        if (giftModel == null) {
            Logger.logDebugTag(TAG, "bindContentView: gift null !!");
            return;
        }
        // A fresh builder for each bind keeps spans from an earlier message out of the info line.
        textBuilder = new CharacterHelper();
        String giftImgUrl = giftModel.getGiftImg();
        String giftName = giftModel.getGiftName();
        int giftCount = giftModel.getNum();
        int giftValue = giftModel.getPrice();
        AppUtils.loadImageDefault(context, giftImgUrl, giftImage);
        priceText.setText(String.valueOf(giftValue));
        ViewUtils.setTextDrawable(priceText, R.mipmap.room_icon30, 12, 10);
        // The count is shown with a leading asterisk, e.g. 3 becomes "*3".
        countText.setText(String.format("*%d", giftCount));

        int color = Color.parseColor("#FFE000");

        if (message.isReceivedMsg()) { // 收到礼物
            String fromUserName = giftModel.getFromUserName();
            // Names longer than seven characters are cut to five characters plus an ellipsis. For
            // example, an eight-character name "abcdefgh" becomes "abcde...", while a
            // seven-character name is kept whole.
            if (fromUserName.length() > 7) {
                fromUserName = String.format("%s...", fromUserName.substring(0, 5));
            }
            textBuilder.appendColor(fromUserName, color);
            textBuilder.appendText(" 赠送你");
        } else { // 送礼物
            String toUserName = giftModel.getToUserName();
            textBuilder.appendText("你赠送 ");
            textBuilder.appendColor(toUserName, color);
        }
        infoText.setText(textBuilder.getBuilder());
        giftNameText.setText(giftName);
    }
}
