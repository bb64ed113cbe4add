/*
 * Lets callers get an item's view and set its position and layout parameters.
 */
package com.lordalix.cn.activity.room.gift;

import android.view.View;
import android.view.ViewGroup;

public interface DrawItemView {
    View getView();
    void setY(float y);
    void setX(float left);
    void setLayoutParams(ViewGroup.LayoutParams params);
}
