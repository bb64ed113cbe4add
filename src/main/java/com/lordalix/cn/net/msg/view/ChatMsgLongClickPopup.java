/*
 * Popup menu for a long-pressed chat message. Its content view comes from a layout whose root must
 * be a LinearLayoutCompat, and addMenuItems fills that root with one white TextView per MenuItem2,
 * attaching each item's click listener. compactStyle and itemHeight change padding, text size,
 * icon placement and container size. addMenuItems reads both while building, so they must be set
 * before it is called. Each call replaces the previous items.
 */
package com.lordalix.cn.net.msg.view;

import razerdp.basepopup.BasePopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;

import java.util.ArrayList;

public class ChatMsgLongClickPopup extends BasePopupWindow {
    private final LinearLayoutCompat itemContainer;
    /**
     * When true, icons sit above 10sp text and the container gets a fixed size and background;
     * when false, icons sit left of 12sp text.
     */
    private boolean                  compactStyle;
    /** Height of each menu item in dp; 0 leaves it wrapping its text. */
    private int                      itemHeight;

    private final CharacterHelper    characterHelper = new CharacterHelper();

    public ChatMsgLongClickPopup(Context context) {
        super(context);
        // The view from getContentView must be a LinearLayoutCompat; all menu items are added to it.
        itemContainer = (LinearLayoutCompat) getContentView();
        setPopupGravity(1);
        // A color value of 0 is fully transparent.
        setBackgroundColor(0);
    }

    private TextView createMenuItemView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = AppUtils.dpToPx(context, 5);
        int padding2 = AppUtils.dpToPx(context, 10);
        // Compact items get 5dp on every side here, but addMenuItems then resets them to 15dp
        // horizontal and 0 vertical.
        if (compactStyle) {
            view.setPadding(padding, padding, padding, padding);
        } else {
            // The label 复制 gets 5dp left and 10dp right, 删除 gets the reverse, and any other label
            // gets 10dp on both sides. Matching is by exact string, and vertical padding is 0.
            if (text.equals("复制")) {
                view.setPadding(padding, 0, padding2, 0);
            } else if (text.equals("删除")) {
                view.setPadding(padding2, 0, padding, 0);
            } else {
                view.setPadding(padding2, 0, padding2, 0);
            }
        }
        // Explicit WRAP_CONTENT params let addMenuItems change the height through getLayoutParams.
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_chat_msg_long_click);
    }

    public void setCompactStyle(boolean compactStyle) {
        this.compactStyle = compactStyle;
    }

    public void setItemHeight(int itemHeightDp) {
        this.itemHeight = itemHeightDp;
    }

    /**
     * A menu entry holding a label, a click listener and an icon resource, where 0 means no icon.
     */
    public static class MenuItem2 {
        int iconRes;

        public MenuItem2(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }

        public int getIconRes() {
            return iconRes;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public String getText() {
            return text;
        }

        String                             text;
        View.OnClickListener               listener;

        public void setIconRes(int rel) {
            this.iconRes = rel;
        }

        public MenuItem2(String text, int iconRes, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
            this.iconRes = iconRes;
        }

    }

    public void addMenuItems(ArrayList<MenuItem2> menuItems) {
        // Old items are removed first, so each call shows only the given list.
        itemContainer.removeAllViews();

        for (MenuItem2 item : menuItems) {
            String text = item.getText();
            View.OnClickListener listener = item.getListener();
            TextView itemView = createMenuItemView(getContext(), text);
            if (compactStyle) {
                int padding = AppUtils.dp2px(15);
                itemView.setPadding(padding, 0, padding, 0);
                itemView.setTextSize(10);
            } else {
                itemView.setTextSize(12);
                itemView.setCompoundDrawablePadding(AppUtils.dp2px(5));
            }

            // Bounds are set by hand because setCompoundDrawables draws with the drawable's
            // current bounds: 22dp above the text when compact, 12dp to the left otherwise.
            if (item.getIconRes() != 0) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), item.getIconRes());
                if (compactStyle) {
                    int size = AppUtils.dp2px(22);
                    drawable.setBounds(0, 0, size, size);
                    itemView.setCompoundDrawables(null, drawable, null, null);
                } else {
                    int size = AppUtils.dp2px(12);
                    drawable.setBounds(0, 0, size, size);
                    itemView.setCompoundDrawables(drawable, null, null, null);
                }
            }
            // itemHeight is in dp; for example, 40 sets the height to dp2px(40) pixels, with the
            // text centered vertically.
            if (itemHeight > 0) {
                itemView.getLayoutParams().height = AppUtils.dp2px(itemHeight);
                itemView.setGravity(android.view.Gravity.CENTER_VERTICAL);
            }
            itemView.setOnClickListener(listener);
            itemContainer.addView(itemView);
        }
        if (compactStyle) {
            int paddingTop = AppUtils.dp2px(10);
            int paddingBottom = AppUtils.dp2px(15);
            itemContainer.setPadding(0, paddingTop, 0, paddingBottom);
            ViewGroup.LayoutParams layoutParams = itemContainer.getLayoutParams();
            layoutParams.height = AppUtils.dp2px(60);
            // Exactly three items give a 180dp-wide container and any other count gives 300dp. The
            // height is a fixed 60dp, which includes the 10dp top and 15dp bottom padding.
            int width = menuItems.size() == 3 ? AppUtils.dp2px(180) : AppUtils.dp2px(300);
            layoutParams.width = width;
            itemContainer.setLayoutParams(layoutParams);
            itemContainer.setBackgroundResource(R.mipmap.broadcast_longclick_bg);
        }

    }
}
