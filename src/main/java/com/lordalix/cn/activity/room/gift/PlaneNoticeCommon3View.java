/*
 * Displays a banner notice for an ActivityInfo2 entry, with an avatar image span and the username
 * in yellow followed by a fixed white phrase, next to a fixed gift icon. bindData builds the text,
 * loads the gift image, then loads the background and resizes the banner height from the screen
 * width, and finally shows the gift image and count views. An object of any other type leaves the
 * view unchanged.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.room.model.ActivityInfo2;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.roomspan.RoomSpanTools;

public class PlaneNoticeCommon3View extends BaseView implements DrawItemView {
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    public static final int STYLE_5 = 5;
    public static final int STYLE_6 = 6;

    private final View parentLayout = findView(R.id.cl_plane_parent);
    private final ImageView bgImage = findView(R.id.iv_plane_bg);
    private final TextView contentText = findView(R.id.tv_content);
    private final ImageView giftImage = findView(R.id.iv_gift_pic);
    private final TextView countView = findView(R.id.pn_4_gift_count);
    private CircleImageView avatarView;

    public PlaneNoticeCommon3View(@NonNull Context context) {
        super(context);
    }

    private void applyBackground() {
        int bgResId = R.mipmap.clsl_ppbg2;
        loadImageWithPlaceholder(bgResId, bgImage, 0);
        // height follows the screen width at a fixed ratio
        int scaledSize = (int) (AppUtils.getScreenWidthApp() / 4.687F);
        // For a 1080-pixel-wide screen the height becomes (int)(1080 / 4.687) = 230 pixels; only
        // the height is changed, and the width in the layout params is left as it was.
        ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
        layoutParams.height = scaledSize;
        parentLayout.setLayoutParams(layoutParams);
    }

    public void bindData(Object object) {
        // Input that is not an ActivityInfo2, including null, fails the instanceof check and is
        // ignored without error.
        if (object instanceof ActivityInfo2) {
            ActivityInfo2 info = (ActivityInfo2) object;
            String avatar = info.getAvatar();
            String nickname = info.getUsername();
            int avatarSize = AppUtils.dp2px(20);
            CharacterHelper helper = new CharacterHelper();
            // The 20dp avatar span is appended before the name, so it leads the line.
            RoomSpanTools.appendSquareTextWithView(getContext(), avatarSize, avatar, contentText, helper);
            helper.appendColor(nickname, Color.parseColor("#FFEA00"));
            String actionText = "奖励翻倍获得";
            helper.appendColor(actionText, Color.WHITE);
            contentText.setText(helper.getBuilder());
            int defaultImgRes = R.mipmap.wulianjieshi_icon2;
            AppUtils.loadImageFallback(getContext(), defaultImgRes, giftImage, 0);
            applyBackground();
            giftImage.setVisibility(View.VISIBLE);
            // The count view is made visible, but its text is not set here, so it keeps whatever
            // the layout or an earlier bind gave it.
            countView.setVisibility(View.VISIBLE);
        }
    }

    public void setViewElevation(float elevation) {
        setElevation(elevation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_plane_notice_common_3;
    }

    @Override
    public View getView() {
        return this;
    }
}
