/*
 * Shows a single-line gift banner with the sender's head image, a colored message naming the
 * sender and the gift, the gift image and a count. bindData first sets the banner height from the
 * screen width, then loads the images and builds the message through buildMessage. It finishes by
 * applying equal start and end margins to the content area.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

public class PlaneOneLineHeadView extends BaseView implements DrawItemView {
    private final View parentLayout = findView(R.id.cl_plane_parent);
    private final View contentLayout = findView(R.id.cl_plane_content_parent);
    private final ImageView bgImage = findView(R.id.iv_plane_bg);
    private final TextView leftText = findView(R.id.tv_left);
    private final ImageView giftImage = findView(R.id.iv_gift_pic);
    private final TextView giftCountText = findView(R.id.iv_gift_count);
    private final ImageView headImage = findView(R.id.head_img);
    private int sideMargin = 30;

    public PlaneOneLineHeadView(@NonNull Context context) {
        super(context);
    }

    private CharacterHelper buildMessage(String nickname, String giftName, String avatarUrl) {
        CharacterHelper helper = new CharacterHelper();

        // A nickname longer than 6 characters is cut to its first 6 and followed by two dots, so
        // "ABCDEFGH" becomes "ABCDEF.."; a 6-character name is kept whole, and a null nickname
        // throws here.
        if (nickname.length() > 6) {
            helper.appendColor(nickname.substring(0, 6) + "..", Color.parseColor("#A41700"));
        } else {
            helper.appendColor(nickname, Color.parseColor("#A41700"));
        }

        // The nickname and gift name use the red color and the connecting words use the brown one,
        // with each phrase ending in a space to separate it from the next.
        helper.appendColor(" 赠送 ", Color.parseColor("#883600"));
        helper.appendColor(giftName + " ", Color.parseColor("#A41700"));
        helper.appendColor("房间全麦 ", Color.parseColor("#883600"));

        return helper;
    }

    private void applyHeight() {
        // height follows the screen width at a fixed ratio
        int scaledSize = (int) (AppUtils.getScreenWidthApp() / 3.57F);
        // On a 1080-pixel-wide screen the height is (int)(1080 / 3.57) = 302 pixels.
        ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
        layoutParams.height = scaledSize;
        parentLayout.setLayoutParams(layoutParams);
    }

    public void bindData(String nickname, String avatarUrl, String giftImgUrl, String giftCount, String giftName) {
        applyHeight();
        AppUtils.loadImageDefault(getContext(), avatarUrl, headImage);

        String truncatedName = nickname;
        CharacterHelper helper = buildMessage(truncatedName, giftName, avatarUrl);
        leftText.setText(helper.getBuilder());
        AppUtils.loadImageDefault(getContext(), giftImgUrl, giftImage);
        // A count of "5" is shown as "*5".
        giftCountText.setText(String.format("*%s", giftCount));

        // The cast requires contentLayout to sit in a ConstraintLayout; with sideMargin at 30,
        // both margins become 30dp converted to pixels.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.setMarginEnd(AppUtils.dp2px(sideMargin));
        layoutParams.setMarginStart(AppUtils.dp2px(sideMargin));
        contentLayout.setLayoutParams(layoutParams);
    }

    public void setViewElevation(float elevation) {
        setElevation(elevation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_plane_one_head_line;
    }

    @Override
    public View getView() {
        return this;
    }
}
