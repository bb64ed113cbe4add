/*
 * Displays a gift-sending banner from a RoomInfo: the sender's avatar and name, a fixed phrase,
 * then the recipient's avatar and name in a CeshiView, beside the gift image and its count.
 * bindData takes the sender from the room's user data and the recipient, image and quantity from
 * its gift item. It then builds the text, starts the scroll one second later, and sizes the banner
 * height from the screen width. Objects of any other type are ignored.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.room.model.RoomInfo;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.roomspan.RoomSpanTools;
import com.lordalix.cn.activity.room.view.CeshiView;

public class PlaneNoticeCommonView extends BaseView implements DrawItemView {
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    public static final int STYLE_5 = 5;
    public static final int STYLE_6 = 6;

    private final View parentLayout = findView(R.id.cl_plane_parent);
    private final ImageView bgImage = findView(R.id.iv_plane_bg);
    private final CeshiView contentText = findView(R.id.tv_content);
    private final ImageView giftImage = findView(R.id.iv_gift_pic);
    private final TextView countView = findView(R.id.pn_4_gift_count);
    private CircleImageView avatarView;

    public PlaneNoticeCommonView(@NonNull Context context) {
        super(context);
    }

    private void applyBackground() {
        int bgResId = R.mipmap.anim_plane_big_gift_1;
        loadImageWithPlaceholder(bgResId, bgImage, 0);

        // height follows the screen width at a fixed ratio
        int scaledSize = (int) (AppUtils.getScreenWidthApp() / 4.687F);
        ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
        // With a 1080-pixel-wide screen the banner is (int)(1080 / 4.687) = 230 pixels tall.
        layoutParams.height = scaledSize;
        parentLayout.setLayoutParams(layoutParams);
    }

    public void bindData(Object object) {
        if (object instanceof RoomInfo) {
            RoomInfo info = (RoomInfo) object;
            // Both getUserData and getGiftItem must return non-null here, since their getters are
            // called without checks.
            RoomInfo.UserInfo user1 = info.getUserData();
            RoomInfo.GiftItem gift = info.getGiftItem();

            String user1Avatar = user1.getAvator();

            String user1Name = user1.getNickname();
            String user2Avatar = gift.getUserAvator();
            String user2Name = gift.getUserName();
            String giftUrl = gift.getGiftImg();
            int giftQuantity = gift.getGiftNum();

            int avatarSize = AppUtils.dp2px(20);
            CharacterHelper helper = new CharacterHelper();
            RoomSpanTools.appendSquareTextWithView(getContext(), avatarSize, user1Avatar, contentText, helper);
            helper.appendColor(user1Name, Color.WHITE);
            String actionText = "赠送给 ";
            helper.appendColor(actionText, Color.WHITE);
            RoomSpanTools.appendSquareTextWithView(getContext(), avatarSize, user2Avatar, contentText, helper);
            helper.appendColor(user2Name, Color.WHITE);

            // pause is called before the width and text change, and startScroll is not called
            // until the delayed post below runs.
            contentText.pause();
            // The width is fixed at 240dp whatever the length of the text.
            contentText.setWidth(AppUtils.dp2px(240));
            contentText.setText(helper.getBuilder());
            // new Handler() binds to the calling thread's Looper, so bindData must run on a thread
            // that has one, normally the main thread. The runnable fires about 1000 ms later, and
            // calling bindData again within that window queues a second start.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentText.startScroll();
                }
            }, 1000);

            AppUtils.loadImageFallback(getContext(), giftUrl, giftImage, 0);

            // A quantity of 3 is shown as "x3".
            countView.setText(String.format("x%s", giftQuantity));
            applyBackground();

            giftImage.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
        }
    }

    public void setViewElevation(float elevation) {
        setElevation(elevation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_plane_notice_common_2;
    }

    @Override
    public View getView() {
        return this;
    }
}
