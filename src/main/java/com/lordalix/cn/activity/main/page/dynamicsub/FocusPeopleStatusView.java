/*
 * Turns a check toggle into a follow or unfollow call on the account API for the bound user. The
 * view's clickable flag acts as an armed flag: notifyChecked ignores any change made while it is
 * false. Programmatic state changes are made with it cleared, and it stays cleared while a request
 * is in flight. On success the optional listener hears the new state; on failure the toggle is put
 * back. A blacklisted user gets a toast and an immediate revert instead of a request.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import rx.core.functions.Callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.status.SimpleStatusView;
import com.lordalix.cn.callback.ApiFactory;

public class FocusPeopleStatusView extends SimpleStatusView {

    public static final String STATUS_FOLLOWING = "1";
    public static final String STATUS_FOLLOWED = "2";


    private String userId;
    private FollowListener followListener;
    /**
     * Set only through setIsBlack; while true, every user toggle is reverted without a request.
     */
    private boolean isBlack = false;

    @SuppressLint("CheckResult")
    public FocusPeopleStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Default labels are applied only when hasEmptyText() reports true, so labels set by other
        // means are kept.
        if (hasEmptyText()) {
            updateTexts("  已关注  ", "    关注    ");
        }
        // Starts disarmed, so toggles do nothing until bindUser supplies a non-empty user id.
        setClickable(false);
        setCheckedListener((v, isChecked) -> notifyChecked(v,isChecked));
    }

    private void notifyChecked(CompoundButton buttonView, boolean isChecked) {
        // Skips programmatic changes, which are made while clickable is false, and toggles on a
        // view with no user bound.
        if (!isClickable() || TextUtils.isEmpty(userId)) {
            return;
        }

        if (isBlack) {
            showCenterToast("该用户已被您加入黑名单");
            // Clickable is cleared while the check is reverted, so no request is sent.
            setClickable(false);
            buttonView.setChecked(!isChecked);
            setClickable(true);
            return;
        }

        // Stays false until the request finishes, which blocks repeat toggles and lets the error
        // handler revert the check without sending a second request.
        setClickable(false);
        updateFollowState(buttonView,isChecked);
    }

    @SuppressLint("CheckResult")
    private void updateFollowState(CompoundButton buttonView, boolean isChecked) {
        // Unchecked sends removeFollow; checked sends addFollow.
        if (!isChecked) {
            ApiFactory.getAccountApi()
                    .removeFollow(userId)
                    .compose(RequestTransformer.singleWithFlag(getContext(), false))
                    .subscribe(new Callback<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Re-arms the toggle before reporting; isChecked is the state the user
                            // chose.
                            setClickable(true);
                            if (followListener != null) {
                                followListener.onFollowChanged(userId, isChecked);
                            }
                        }
                    }, new Callback<Throwable>() {
                        @Override
                        public void accept(Throwable error) throws Exception {
                            // Clickable is still false at this point, so reverting the check
                            // returns early in notifyChecked and sends no request.
                            buttonView.setEnabled(false);
                            buttonView.setChecked(!isChecked);
                            buttonView.setEnabled(true);
                            setClickable(true);
                        }
                    });
        } else {
            ApiFactory.getAccountApi().addFollow(userId)
                    .compose(RequestTransformer.singleWithFlag(getContext(), false))
                    .subscribe(new Callback<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            setClickable(true);
                            if (followListener != null) {
                                followListener.onFollowChanged(userId, isChecked);
                            }
                        }
                    }, new Callback<Throwable>() {
                        @Override
                        public void accept(Throwable error) throws Exception {
                            buttonView.setEnabled(false);
                            buttonView.setChecked(!isChecked);
                            buttonView.setEnabled(true);
                            setClickable(true);
                        }
                    });
        }
    }


    public void setFollowStatus(String userId, int followStatus) {
        // A status of 0 binds the view as checked; any other value binds it unchecked.
        bindUser(userId, followStatus == 0);
    }

    public void bindUser(String userId, boolean isChecked) {
        // Disarmed first so setChecked sends no request. An empty id returns here, leaving the
        // view disarmed and the old userId in place.
        setClickable(false);
        if(TextUtils.isEmpty(userId)){return;}
        setChecked(isChecked);
        this.userId = userId;
        setClickable(true);

    }

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    public void setIsBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public interface FollowListener {
        void onFollowChanged(String userId, boolean isFollow);
    }

}
