/*
 * Shows one row of a gift banner. bindData sets the container height from the screen width and
 * fills four styled text lines through fillTexts. It then loads the sender's avatar and the gift
 * image and shows the gift count. The views are found once in the constructor and receive content
 * only when the caller invokes bindData.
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
import com.lordalix.cn.R;

public class PlaneGiftBoxLineView extends BaseView implements DrawItemView {

    public static final int LINE_TYPE = 1;

    private final View planeParent;
    private final ImageView planeBg;
    private final TextView topLeftText;
    private final TextView bottomLeftText;
    private final TextView topRightText;
    private final TextView bottomRightText;
    private final ImageView giftPic;
    private final TextView countText;
    private CircleImageView headPortrait;


    public PlaneGiftBoxLineView(@NonNull Context context) {
        super(context);
        planeParent = findView(R.id.cl_plane_parent);
        headPortrait = (CircleImageView) findView(R.id.civ_head_portrait);
        planeBg = (ImageView) findView(R.id.iv_plane_bg);
        topLeftText = (TextView) findView(R.id.tv_top_left);
        bottomLeftText = (TextView) findView(R.id.tv_bottom_left);
        topRightText = (TextView) findView(R.id.tv_top_right);
        bottomRightText = (TextView) findView(R.id.tv_bottom_right);
        giftPic = (ImageView) findView(R.id.iv_gift_pic);
        countText = (TextView) findView(R.id.tv_title);
    }

    /**
     * 填装文本
     */
    private void fillTexts(Object avator, String userName, String nickNameRight, String giftName, String charmValue) {

        // One helper is reused for all four lines and cleared after each setText, so each TextView
        // gets only its own segment.
        CharacterHelper helper = new CharacterHelper();

        helper.appendColor("恭喜 ",Color.WHITE);
        // Highlighted values such as the user name and gift name use yellow #FFE400, while the
        // connecting words stay white.
        helper.appendColor(userName, Color.parseColor("#FFE400"));
        topLeftText.setText(helper.getBuilder());
        helper.clear();
        helper.appendColor("打赏 ",Color.WHITE);
        helper.appendColor(giftName, Color.parseColor("#FFE400"));
        bottomLeftText.setText(helper.getBuilder());
        helper.clear();
        // A nickNameRight of "A" renders as "在房间A".
        helper.appendColor(String.format("在房间%s", nickNameRight),Color.WHITE);
        topRightText.setText(helper.getBuilder());
        helper.clear();
        // This parameter receives the fifth argument from bindData, which is styleTitle; a
        // styleTitle of "X" gives "X中开出".
        helper.appendColor(charmValue + "中开出",Color.WHITE);
        bottomRightText.setText(helper.getBuilder());

    }

    /**
     * 按屏幕宽度设置飘屏高度
     */
    private void setBgInfo(int type) {
        // On a 720 px wide screen this gives 720 / 3.57 ≈ 201.7, which the cast truncates to 201
        // px for the container height.
        int imgH = (int) (AppUtils.getScreenWidthApp() / 3.57f);
        ViewGroup.LayoutParams layoutParams = planeParent.getLayoutParams();
        layoutParams.height = imgH;
        planeParent.setLayoutParams(layoutParams);
    }

    public void bindData(int mWidth, Object avator, String userName, String nickNameRight, String giftName, String charmValue, String giftUrl, int giftCount, String styleTitle) {
        setBgInfo(mWidth);
        // styleTitle fills the bottom-right line here; the charmValue argument of bindData is not
        // passed on.
        fillTexts(avator, userName, nickNameRight, giftName, styleTitle);
        // The avatar loads through the BaseView helper with placeholder 0, while the gift image
        // uses AppUtils' default loader.
        loadImageWithPlaceholder(avator, headPortrait, 0);
        AppUtils.loadImageDefault(getContext(), giftUrl, giftPic);
        // A giftCount of 3 renders as "X3".
        countText.setText(String.format("X%s", giftCount));
    }

    public void setViewElevation(float elevation) {
        setElevation(elevation);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_plane_gift_box_line;
    }

    @Override
    public View getView() {
        return this;
    }

}
