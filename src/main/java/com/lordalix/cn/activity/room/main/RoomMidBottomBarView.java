/*
 * Bottom bar of the room screen, holding a left and a right panel in two frames. When onHomeInfo
 * delivers the controller inside a RoomActivity, it builds both panels from that controller. The
 * public methods then pass mic, visibility and red-dot changes on to those panels. The panels stay
 * null until onHomeInfo has run.
 */
package com.lordalix.cn.activity.room.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.main.sub.RoomBottomLeftView;
import com.lordalix.cn.activity.room.main.sub.RoomBottomRightView;

import java.util.List;

public class RoomMidBottomBarView extends RoomMidBaseSubView {
    @BindView(R.id.fl_bottom_left)
    FrameLayout flBottomLeft;
    @BindView(R.id.fl_bottom_right)
    FrameLayout flBottomRight;

    @BindView(R.id.scroll_view_ll)
    LinearLayout scrollViewLl;

    @BindView(R.id.scroll_view)
    HorizontalScrollView scrollView;

    private RoomBottomLeftView leftBottomView;
    private RoomBottomRightView rightBottomView;

    public RoomMidBottomBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onHomeInfo(RoomHomeController controller) {
        super.onHomeInfo(controller);
        // Outside a RoomActivity no panels are built. In that case only refreshRightView and
        // resetRightView, which check for null, can still be called.
        if (!(getContext() instanceof RoomActivity)) {
            return;
        }

        // Stops a multi-touch gesture from being split across several children of one frame, so a
        // single panel receives the whole gesture.
        flBottomLeft.setMotionEventSplittingEnabled(false);
        flBottomRight.setMotionEventSplittingEnabled(false);

        // Both panels get the same controller that was just cached by the base class.
        leftBottomView = new RoomBottomLeftView(getContext(), controller);
        flBottomLeft.addView(leftBottomView);

        rightBottomView = new RoomBottomRightView(getContext(), controller);
        flBottomRight.addView(rightBottomView);

        // The left panel is set up only after it has been attached to its frame.
        leftBottomView.initBottomLayout();

    }

    public RoomBottomLeftView getRoomBottomLeftView(){
        return leftBottomView;
    }

    public void refreshRightView() {
        if(rightBottomView!=null){
            rightBottomView.onShow();
        }
    }

    /**
     * Unlike refreshRightView, this has no null check, so it needs the right panel to have been
     * built.
     */
    public void showRightRedDot() {
        rightBottomView.showRedDot(null);
    }


    public void resetLeftView() {
        leftBottomView.refreshBottomBar();
    }

    public void resetRightView() {
        if(rightBottomView!=null){
            rightBottomView.onHide();
        }
    }

    //左下角
    public void setLeftViewVisible(boolean isShow) {
        leftBottomView.setBottomEnabled(isShow);
    }

    /**
     * Passes the flag on to the left panel's mic layout refresh.
     */
    protected void setBottomBarState(boolean isShow) {
        leftBottomView.refreshMicLayout(isShow);
    }

    @SuppressLint("CheckResult")
    public void handleMessageList(List<String> messageList) {

    }

    public void setMicState(boolean mute) {
        leftBottomView.setMicState(mute);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_bottom_bar;
    }

}
