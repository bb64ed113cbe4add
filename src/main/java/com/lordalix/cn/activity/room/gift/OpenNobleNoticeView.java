/*
 * Shows a banner announcing that a user has reached a top grade. showNobleNotice first sizes the
 * banner from the screen width, then builds one white styled line from the user's avatar, nickname
 * and grade id. That line goes to the scrolling CeshiView content, which is paused before its
 * width and text change and restarted one second later through a Handler. Callers therefore need a
 * thread with a Looper, normally the main thread.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.CeshiView;
import com.lordalix.cn.activity.roomspan.RoomSpanTools;
import com.lordalix.cn.model.bean.UserBrief;

public class OpenNobleNoticeView extends BaseView implements DrawItemView {

    private final View planeParent;
    private final ImageView planeBg;
    private final CeshiView content;


    public OpenNobleNoticeView(@NonNull Context context) {
        super(context);
        planeParent = findView(R.id.cl_plane_parent);
        planeBg = (ImageView) findView(R.id.iv_plane_bg);
        content = (CeshiView) findView(R.id.tv_content);
    }

    /**
     * 设置贵族升级弹幕布局图片
     */
    private void setBgInfo(UserBrief userBrief) {
        loadImageWithPlaceholder(R.mipmap.upgrade_notice, planeBg, 0);
        //按屏幕宽度手动设置高度
        int imgH = (int) (AppUtils.getScreenWidthApp() / 3.57f);
        ViewGroup.LayoutParams layoutParams = planeParent.getLayoutParams();
        layoutParams.height = imgH;
        planeParent.setLayoutParams(layoutParams);
    }

    public void showNobleNotice(UserBrief userBrief) {
        setBgInfo(userBrief);
        int size = AppUtils.dp2px(20);
        CharacterHelper helper = new CharacterHelper();
        // The avatar goes into the helper first, with the 20 dp size, so it comes before the
        // greeting text in the same builder.
        RoomSpanTools.appendSquareTextWithView(getContext(), size, userBrief.getAvator(), content, helper);
        helper.appendColor("恭喜 ", Color.WHITE);
        helper.appendColor(userBrief.getNickName(), Color.WHITE);
        // This holds the grade text, not a room name; a gradeId of 5 yields "已达到巅峰 5级".
        String roomName = String.format("已达到巅峰 %s级", userBrief.getGradeId());
        helper.appendColor(roomName, Color.WHITE);

        // Scrolling stops before the width and text are replaced and resumes only through the
        // delayed task below.
        content.pause();
        content.setWidth(AppUtils.dp2px(180));
        content.setText(helper.getBuilder());
        // The no-argument Handler binds to the calling thread's Looper. Each call posts its own
        // task, so two calls within one second each end in startScroll.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                content.startScroll();
            }
        }, 1000);

    }

    public void setViewElevation(float elevation) {
        setElevation(elevation);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_open_noble_notice;
    }

    @Override
    public View getView() {
        return this;
    }


}
