/*
 * Renders a single draw result, putting the nickname into one text view and a two-colored line
 * describing where and what was obtained into another. Its views are looked up in field
 * initializers, which run only after the superclass constructor returns.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

public class PlaneInterstellarDrawView extends BaseView implements DrawItemView {
    private final TextView planeInfo = findView(R.id.plane_info);
    private final TextView gifInfo = findView(R.id.gif_info);

    public PlaneInterstellarDrawView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_plane_interstellar_draw;
    }

    @Override
    public View getView() {
        return this;
    }

    public void showDrawInfo(String nick,String aName, String gifName, int num){
        planeInfo.setText(nick);
        CharacterHelper helper = new CharacterHelper();
        // The fixed white phrase wraps the activity name; with gifName "Star" and num 3, the
        // yellow part that follows reads "Star*3".
        helper.appendColor("在"+aName+"中获得", Color.WHITE);
        helper.appendColor(gifName+"*"+num,Color.parseColor("#FEDE0D"));
        gifInfo.setText(helper.getBuilder());
    }
}
