/*
 * Shows a two-line reward banner with a round avatar, a top line congratulating the user and a
 * bottom line with the 紫金石 amount won. showZiJinWinner first sets the banner height from the
 * screen width, then loads the avatar. It fills both lines from one CharacterHelper that is
 * cleared between them.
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

public class PlaneZiJinView extends BaseView implements DrawItemView {

    private final View planeParentView;
    private CircleImageView headImageView ;
    private final ImageView bgImageView;
    private final TextView topTextView;
    private final TextView bottomTextView;


    public PlaneZiJinView(@NonNull Context context) {
        super(context);
        planeParentView = findView(R.id.cl_plane_parent);
        headImageView = (CircleImageView) findView(R.id.civ_head_portrait);
        bgImageView = (ImageView) findView(R.id.iv_plane_bg);
        topTextView = (TextView) findView(R.id.tv_top);
        bottomTextView = (TextView) findView(R.id.tv_bottom);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_plane_zi_jin;
    }

    @Override
    public View getView() {
        return this;
    }

    private void updateBgHeight() {
        // For example, a 1080 px screen width gives 1080 / 3.57 ≈ 302.5, which is truncated to 302
        // px.
        int height = (int) (AppUtils.getScreenWidthApp() / 3.57f);
        ViewGroup.LayoutParams layoutParams = planeParentView.getLayoutParams();
        layoutParams.height = height;
        planeParentView.setLayoutParams(layoutParams);
    }

    /**
     * userName must be non-null, since length() is called on it. Names longer than 6 chars are cut
     * to 6 plus '..'; for example, "abcdefgh" gives "abcdef.. ".
     */
    public void showZiJinWinner(String userName,String imgUrl,String ziJinCount,String text) {
        updateBgHeight();

        loadImageWithPlaceholder(imgUrl,headImageView,0);
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.WHITE);

        if (userName.length() > 6) {
            characterHelper.appendColor(userName.substring(0, 6) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(userName + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor(text, Color.WHITE);
        topTextView.setText(characterHelper.getBuilder());
        // The helper is reused: the top line is set first, then the helper is emptied before the
        // bottom line is built.
        characterHelper.clear();
        characterHelper.appendColor("获得 ", Color.WHITE);
        // For example, ziJinCount "50" gives "获得 50 紫金石！" with 50 in yellow.
        characterHelper.appendColor(ziJinCount + " ", Color.parseColor("#FFF222"));
        characterHelper.appendColor("紫金石！", Color.WHITE);
        bottomTextView.setText(characterHelper.getBuilder());
    }


    public void setViewElevation(float elevation) {
        this.setElevation(elevation);
    }

}
