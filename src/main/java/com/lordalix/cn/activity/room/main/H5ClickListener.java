package com.lordalix.cn.activity.room.main;

import android.view.View;

import com.lordalix.cn.nav.RouterManager;

/**
 * Opens the goddess banner's H5 page in a web view, using the room view's context.
 */
class H5ClickListener implements View.OnClickListener{
    final GoddessBannerOwner goddessBannerOwner;

    H5ClickListener(GoddessBannerOwner goddessBannerOwner) {
        this.goddessBannerOwner = goddessBannerOwner;
    }

    @Override
    public void onClick(View v) {
        // goddessBean is read when clicked, not when this listener is created.
        RouterManager.openWebLink(
                goddessBannerOwner.roomMidView.getContext(),
                goddessBannerOwner.goddessBean.getH5Url(),
                "",
                false);
    }
}
