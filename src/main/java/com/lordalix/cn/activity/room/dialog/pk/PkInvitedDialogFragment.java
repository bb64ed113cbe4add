/*
 * Shows a centered, content-sized invitation dialog with two room images and a message in which a
 * fixed character range is recolored. Callers pass the image URLs and a home id through
 * setRoomInfo, and an accept handler through setSkipToRoomListener, before the view is created,
 * because onViewCreated reads them then. A click on close or accept dismisses the dialog, and
 * accept runs the handler first.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.XCRoundRectImageView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;

public class PkInvitedDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "PkDialogFragment";
    /**
     * Called with the accept view when accept is clicked. It may stay null, and then accept only
     * dismisses the dialog.
     */
    private View.OnClickListener skipToRoomListener;

    private ImageView closeButton;
    private TextView acceptButton;

    private XCRoundRectImageView leftRoomImage, rightRoomImage;

    private String leftRoomImageUrl, rightRoomImageUrl;

    private TextView messageInfo;
    /**
     * Used only to decide whether to show the dialog at all: an empty value makes onViewCreated
     * dismiss it at once.
     */
    private String homeId;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_pk_invited_fragment;
    }

    @Override
    protected int computeWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int computeHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    private void loadRoomImages() {
        // Runs after onViewCreated has looked up the image views, so both targets are assigned by
        // this point.
        AppUtils.loadImageDefault(getContext(), leftRoomImageUrl, leftRoomImage);
        AppUtils.loadImageDefault(getContext(), rightRoomImageUrl, rightRoomImage);
    }


    private void initMessageInfo() {
        try {
            // Colors characters 8 through 11 (start inclusive, end exclusive) of the text the
            // layout already set. If that text has fewer than 12 characters, setSpan throws; the
            // exception is logged and the text keeps its plain color.
            CharSequence text = messageInfo.getText();
            SpannableString flag = new SpannableString(text);
            flag.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6062")),
                    8, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            messageInfo.setText(flag);
        }catch (Exception e){
            Logger.logWithException(TAG, "initMessageInfo: ", e);
        }
    }


    /**
     * Must be called before the view is created, because onViewCreated checks homeId and
     * loadRoomImages reads both URLs.
     */
    public void setRoomInfo(String leftRoomImageUrl, String homeId, String rightRoomImageUrl) {
        this.leftRoomImageUrl = leftRoomImageUrl;
        this.homeId = homeId;
        this.rightRoomImageUrl = rightRoomImageUrl;
    }

    @Override
    public void onClick(View v) {

        // Only accept runs the handler, and a click on close goes straight to the dismissal. A
        // handler exception is logged, so the dialog is still dismissed.
        if (v.getId() == acceptButton.getId()) {
            if (skipToRoomListener != null){
                try {
                    skipToRoomListener.onClick(v);
                }catch (Exception e){
                    Logger.logWithException(TAG, "onClick: ", e);
                }
            }

        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns before any view is looked up. The view fields stay null and no click listener is
        // set on a dialog that is already being dismissed.
        if (isEmptyString(homeId)) {
            Logger.logVerbose(TAG, "onViewCreated: homeId is empty");
            dismissAllowingStateLoss();
            return;
        }
        closeButton = view.findViewById(R.id.close_pk);
        leftRoomImage = view.findViewById(R.id.left_room_img);
        rightRoomImage = view.findViewById(R.id.right_room_img);
        acceptButton = view.findViewById(R.id.check_accept_pk);
        messageInfo = view.findViewById(R.id.message_info);
        // The order matters: all view fields must be assigned before the images, the message span
        // and the listeners use them.
        loadRoomImages();
        initMessageInfo();
        bindClickListeners();
    }

    public void setSkipToRoomListener(View.OnClickListener skipToRoomListener) {
        this.skipToRoomListener = skipToRoomListener;
    }


}
