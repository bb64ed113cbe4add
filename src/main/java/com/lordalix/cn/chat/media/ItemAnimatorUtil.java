/*
 * Switches a RecyclerView's change animations on or off when its animator supports that setting.
 */
package com.lordalix.cn.chat.media;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class ItemAnimatorUtil {
    
    public static void setChangeAnimations(RecyclerView recyclerView, boolean enable) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Any other animator type, or a null animator, is left as is, since instanceof is false
        // for null.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(enable);
        }
    }
}
