/*
 * Binds twelve views of a RoomMidView layout into that view's fields and later clears them. The
 * constructor looks up each id under the source view and casts it to the field's type;
 * ButterKnife's required lookup throws if an id is missing or the view has the wrong type. unbind
 * nulls every field and may run only once.
 */
package com.lordalix.cn.activity.room.main;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.banner.BannerView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.main.gift.RoomEffectView;
import com.lordalix.cn.activity.room.view.RoomCommentBarrageView;

public class RoomMidView_ViewBinding implements Unbinder {
    private RoomMidView target;

    @UiThread
    public RoomMidView_ViewBinding(RoomMidView target) {
        // Uses the target itself as the search root, for a view whose layout is already inflated
        // into it.
        this(target, target);
    }

    @UiThread
    public RoomMidView_ViewBinding(RoomMidView target, View source) {
        // Kept so unbind can reach the target; a null value later marks the bindings as cleared.
        this.target = target;

        // Both stubs are bound as ViewStub, so they must still be present as stubs under source
        // when binding runs.
        target.topBarStub = Utils.findRequiredViewAsType(source, R.id.top_title_bar_stub, "field 'topBarStub'", ViewStub.class);
        target.mRoomMidUserViewStub = Utils.findRequiredViewAsType(source, R.id.room_user_view_stub, "field 'mRoomMidUserViewStub'", ViewStub.class);
        target.roomPlaceView = Utils.findRequiredViewAsType(source, R.id.room_place_view, "field 'roomPlaceView'", RoomMidPlaceView.class);
        target.roomCommentBarrageView = Utils.findRequiredViewAsType(source, R.id.comment_barrage_view, "field 'roomCommentBarrageView'", RoomCommentBarrageView.class);
        target.mVpChatView = Utils.findRequiredViewAsType(source, R.id.vp_room_chat_view, "field 'mVpChatView'", MidChatParentView.class);
        target.roomBottomBar = Utils.findRequiredViewAsType(source, R.id.room_bottom_bar, "field 'roomBottomBar'", RoomMidBottomBarView.class);
        target.parentRoomMiddleView = Utils.findRequiredViewAsType(source, R.id.parent_room_middle_view, "field 'parentRoomMiddleView'", ViewGroup.class);
        // This effect layer is where SignMicUpRunnable adds its sign image and where
        // PkMatchRemoveListener and SvgaGiftParseCallback remove finished animation views.
        target.roomEffectAnim = Utils.findRequiredViewAsType(source, R.id.room_effect_anim, "field 'roomEffectAnim'", RoomEffectView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.action_banner, "field 'banner'", BannerView.class);
        target.bannerLucky = Utils.findRequiredViewAsType(source, R.id.lucky_banner, "field 'bannerLucky'", BannerView.class);
        target.vpRoom_genduo = Utils.findRequiredViewAsType(source, R.id.vp_room_genduo, "field 'vpRoom_genduo'", ImageView.class);
        target.gameContainer=Utils.findRequiredViewAsType(source, R.id.game_container, "field 'gameContainer'",FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomMidView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any second unbind hit the exception
        // above.
        this.target = null;
        // After this, code in RoomMidView that reads any bound field sees null.
        target.topBarStub = null;
        target.mRoomMidUserViewStub = null;
        target.roomPlaceView = null;
        target.roomCommentBarrageView = null;
        target.mVpChatView =null;
        target.roomBottomBar = null;
        target.parentRoomMiddleView = null;
        target.roomEffectAnim = null;
        target.banner = null;
        target.bannerLucky = null;
        target.vpRoom_genduo = null;
        target.gameContainer=null;
    }
}
