/*
 * Builds a colored banner line that congratulates a user for guarding a goddess title a number of
 * times. setNotice first sizes the plane container to a ratio of the screen width. It then appends
 * white and yellow segments in order with CharacterHelper and sets them on one text view. As a
 * DrawItemView it returns itself from getView, and inherited view methods meet the rest of that
 * interface.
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
import com.lordalix.cn.R;

public class GoddessNoticeView extends BaseView implements DrawItemView{


    private final View planeParent;
    private final ImageView planeBg;
    private final TextView leftText ;

    public GoddessNoticeView(@NonNull Context context) {
        super(context);
        planeParent = findView(R.id.cl_plane_parent);
        planeBg = findView(R.id.iv_plane_bg);

        leftText = findView(R.id.goddess_left_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_plane_notice_goddess;
    }

    private void setPlaneHeight() {
        int width = AppUtils.getScreenWidthApp();
        // Height follows a 3.57 width ratio, truncated; for example, a 1080 px screen gives 1080 /
        // 3.57 = 302.5, so 302 px.
        int height = (int) (width / 3.57f);
        ViewGroup.LayoutParams layoutParams = planeParent.getLayoutParams();
        layoutParams.height = height;
        planeParent.setLayoutParams(layoutParams);
    }

    public void setNotice(String nickname, String title, int count) {
        setPlaneHeight();

        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ",Color.WHITE);
        int color = Color.parseColor("#FEDE0D");
        // Names and titles longer than four characters are cut to four plus "...", so a
        // six-character name keeps its first four. Both the nickname and the title must be
        // non-null.
        if (nickname.length() > 4) {
            String name = nickname.substring(0,4) + "...";
            characterHelper.appendColor(name,color);
        } else {
            characterHelper.appendColor(nickname,color);
        }
        characterHelper.appendColor(" 为女神 ", Color.WHITE);

        if (title.length() > 4) {
            String t = title.substring(0,4) + "...";
            characterHelper.appendColor(t,color);
        } else {
            characterHelper.appendColor(title,color);
        }

        characterHelper.appendColor("  守护*" + count + " ", Color.WHITE);

        leftText.setText(characterHelper.getBuilder());
    }

    @Override
    public View getView() {
        return this;
    }

    public void setViewElevation(float viewElevation) {
        setElevation(viewElevation);
    }
}
