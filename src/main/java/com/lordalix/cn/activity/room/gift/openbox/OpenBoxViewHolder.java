/*
 * Holds a banner page whose root view is itself the OpenBoxGifView, so the adapter can reach the
 * view directly.
 */
package com.lordalix.cn.activity.room.gift.openbox;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.cn.activity.room.gift.OpenBoxGifView;

public class OpenBoxViewHolder extends RecyclerView.ViewHolder {

    public OpenBoxGifView gifView;
    public OpenBoxViewHolder(@NonNull View itemView) {
        super(itemView);
        // The cast throws ClassCastException unless itemView is an OpenBoxGifView, and
        // OpenBoxPageAdapter always passes one.
        gifView=(OpenBoxGifView)itemView;
    }
}
