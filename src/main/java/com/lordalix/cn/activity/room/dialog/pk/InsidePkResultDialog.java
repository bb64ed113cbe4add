/*
 * Shows the result of an in-room PK as rows that pair red-side and blue-side members. setResult
 * builds these rows from the two member lists, filling in default names and formatted values and
 * marking the winning side from the result code; it must run before the view is created, because
 * onViewCreated hands the rows to the list adapter. The view also shows an optional host avatar,
 * an optional "PK again" button and a countdown label that closes the dialog when tapped or when
 * the timer finishes. The timer is reset in onDestroyView.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.helper.TimerHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.R;
import com.lordalix.cn.pk.bean.PkContestInfo;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for displaying PK results inside a room.
 */
public class InsidePkResultDialog extends BaseDialogFragment {
    private static final String TAG = "InsidePkResultDialogFra";

    /**
     * Result codes passed to setResult; with a draw, neither side's win label is shown.
     */
    public static final int STATE_DRAW = 0;
    public static final int STATE_RED_WIN = 1;
    public static final int STATE_BLUE_WIN = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface PkResultMarker {
    }

    /**
     * One row: the left side holds a red member and the right side a blue member. A side with no
     * member keeps empty strings and no win mark.
     */
    class PkSeatResult {
        String leftAvatar = "";
        String leftName = "";
        String leftCharm = "";
        boolean isLeftWin = false;

        String rightAvatar = "";
        String rightName = "";
        String rightCharm = "";
        boolean isRightWin = false;
    }

    public int resultType = STATE_DRAW;
    private String headAvatarUrl;

    /**
     * Null until setResult runs; bindSeatList gives this list to the adapter.
     */
    private ArrayList<PkSeatResult> seatResults;

    private TimerHelper countdownTimer;
    private View.OnClickListener pkAgainListener;

    /**
     * Puts seatNum into the pattern; if formatting throws, the bare seat number is returned
     * instead.
     */
    private String formatSeatName(String formatPre, String seatNum) {
        String format;
        try {
            format = String.format(formatPre, seatNum);
        } catch (Exception e) {
            Logger.logWarn(TAG, "getFormatSeatName: ", e);
            format = seatNum;
        }
        return format;
    }

    private void bindSeatList(MListView mListView) {
        LayoutAdapter<PkSeatResult> adapter = LayoutAdapter.create(getContext(), R.layout.view_item_inside_pk_result, seatResults, new IoItemBinder<PkSeatResult>() {
            @Override
            public void bind(CommonViewHolder holder, PkSeatResult item, int position) throws IOException {
                CircleImageView civLeft = (CircleImageView)holder.findViewTyped(R.id.civ_left_head);
                TextView nickLeft = (TextView)holder.findViewTyped(R.id.tv_left_name);
                TextView charmLeft = (TextView)holder.findViewTyped(R.id.tv_left_charm);

                CircleImageView civRight = (CircleImageView)holder.findViewTyped(R.id.civ_right_head);
                TextView nickRight = (TextView)holder.findViewTyped(R.id.tv_right_name);
                TextView charmRight = (TextView)holder.findViewTyped(R.id.tv_right_charm);

                // An empty avatar, as on a side with no member, falls back to the app's round
                // launcher icon.
                AppUtils.loadImageFallback(getContext(), item.leftAvatar, civLeft, R.mipmap.ic_launcher_round);
                AppUtils.loadImageFallback(getContext(), item.rightAvatar, civRight, R.mipmap.ic_launcher_round);
                nickLeft.setText(item.leftName);
                nickRight.setText(item.rightName);
                charmLeft.setText(item.leftCharm);
                charmRight.setText(item.rightCharm);

                // Win labels are made INVISIBLE rather than GONE, so they keep their space and the
                // rows stay aligned.
                ImageView ivLeftWinLabel = (ImageView)holder.findViewTyped(R.id.iv_red_win);
                ImageView ivRightWinLabel = (ImageView)holder.findViewTyped(R.id.iv_blue_win);
                // 设置胜负状态
                ivLeftWinLabel.setVisibility(item.isLeftWin ? View.VISIBLE : View.INVISIBLE);
                ivRightWinLabel.setVisibility(item.isRightWin ? View.VISIBLE : View.INVISIBLE);
            }
        });
        mListView.matchParentHeight();
        mListView.setAdapters(adapter);
    }
    private void setupButtons(TextView tvOnceMore, TextView tvCountdown) {
        // Without a "PK again" action the button stays hidden.
        if (pkAgainListener != null) {
            tvOnceMore.setVisibility(View.VISIBLE);
            tvOnceMore.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Checked again because the listener may be changed after the button was
                    // wired.
                    if (pkAgainListener != null) {
                        pkAgainListener.onClick(v);
                    }
                }
            });
        }

        tvCountdown.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { dismissAllowingStateLoss(); }
        });

        // Dismisses automatically when the countdown finishes.
        countdownTimer = new TimerHelper(1, 10, 0, "%s");
        countdownTimer.setListener(new TimerHelper.TimerCallbackAdapter() {
            @Override
            public void finish(TimerHelper helper) {
                super.finish(helper);
                dismissAllowingStateLoss();
            }

            @Override
            public void update(String text, int second) {
                super.update(text, second);
                // For example, a timer text of "7" shows as "7S  |  ✕".
                tvCountdown.setText(String.format("%sS  |  ✕", text));
            }
        });
    }

    /**
     * For seat 5 this gives "5号麦位".
     */
    private String defaultSeatName(int seatNum) {
        return formatSeatName("%s号麦位", String.valueOf(seatNum));
    }

    @androidx.annotation.NonNull
    private String formatPkValue(String pkValue) {
        String value;
        try {
            value = AppConfig.NumberFormatter.formatWanCount(Integer.parseInt(pkValue));
        } catch (Exception e) {
            Logger.logWarn(TAG, "init: ", e);
            value = pkValue;
        }
        if (value == null) {
            value = "0";
        }
        return value;
    }

    @Override
    public void applyLayoutParams(WindowManager.LayoutParams attributes) {
        super.applyLayoutParams(attributes);
        attributes.windowAnimations = R.style.DialogAnimCenterScale;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the timer here stops a countdown that would otherwise call dismiss after the
        // view is gone.
        if (countdownTimer != null) {
            countdownTimer.reset();
        }
    }

    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        CircleImageView imageView = (CircleImageView) contentView.findViewById(R.id.civ_head_portrait);
        MListView mListView = (MListView) contentView.findViewById(R.id.m_list_view);
        View tempView = contentView.findViewById(R.id.fl_temp_1);

        ImageView ivResultTitle = (ImageView) contentView.findViewById(R.id.iv_result_title);

        TextView tvOnceMore = (TextView) contentView.findViewById(R.id.tv_one_more_game);
        TextView tvCountdown = (TextView) contentView.findViewById(R.id.tv_close_countdown);

        // The container holding the host avatar is shown only when an avatar URL was given.
        if (!isEmptyString(headAvatarUrl)) {
            AppUtils.loadImageDefault(getContext(), headAvatarUrl, imageView);
            tempView.setVisibility(View.VISIBLE);
        }

        int currentResultType = resultType;

        bindSeatList(mListView);
        setupButtons(tvOnceMore, tvCountdown);
    }

    /**
     * Builds as many rows as the longer list, treating a null list as empty. For example, 3 red
     * and 2 blue members give 3 rows, and the third row's right side stays blank. If both lists
     * are empty, the rows list stays empty and no row is shown.
     */
    public void setResult(int resultType, String headAvatarUrl, List<PkContestInfo.PkMember> red, List<PkContestInfo.PkMember> blue) {
        this.resultType = resultType;
        this.headAvatarUrl = headAvatarUrl;
        this.seatResults = new ArrayList<>();
        int maxSize = 0;
        int leftSize = red == null ? 0 : red.size();
        int rightSize = blue == null ? 0 : blue.size();
        if (leftSize > rightSize) {
            maxSize = leftSize;
        } else {
            maxSize = rightSize;
        }
        if (maxSize == 0) {
            return;
        }

        for (int i = 0; i < maxSize; i++) {
            PkContestInfo.PkMember leftMember = null;
            PkContestInfo.PkMember rightMember = null;

            // Index i exists on this side only while it is below the list size; past that, the
            // side stays empty.
            if (red != null && (red.size() - 1) >= i) {
                leftMember = red.get(i);
            }

            if (blue != null && (blue.size() - 1) >= i) {
                rightMember = blue.get(i);
            }

            PkSeatResult data = new PkSeatResult();
            if (leftMember != null) {
                int leftSeatNum = leftMember.getSeatNum();
                String leftHeadPortrait = leftMember.getAvator();
                String leftNickName = leftMember.getNickName();
                String leftPkValue = leftMember.getPkValue();
                // An empty PK value counts as "0", and an empty nickname is replaced with the seat
                // label.
                if (isEmptyString(leftPkValue)) {
                    leftPkValue = "0";
                }
                if (isEmptyString(leftNickName)) {
                    leftNickName = defaultSeatName(leftSeatNum);
                }
                String valueWan = formatPkValue(leftPkValue);
                data.leftAvatar = leftHeadPortrait;
                data.leftName = leftNickName;
                data.leftCharm = valueWan;
                // Only a red win marks the left side; a draw or a blue win leaves it false.
                data.isLeftWin = resultType == STATE_RED_WIN;
            }

            if (rightMember != null) {
                int rightSeatNum = rightMember.getSeatNum();
                String rightHeadPortrait = rightMember.getAvator();
                String rightNickName = rightMember.getNickName();
                String rightPkValue = rightMember.getPkValue();
                if (isEmptyString(rightPkValue)) {
                    rightPkValue = "0";
                }
                if (isEmptyString(rightNickName)) {
                    rightNickName = defaultSeatName(rightSeatNum);
                }
                String valueWan = formatPkValue(rightPkValue);
                data.rightAvatar = rightHeadPortrait;
                data.rightName = rightNickName;
                data.rightCharm = valueWan;
                data.isRightWin = resultType == STATE_BLUE_WIN;
            }
            this.seatResults.add(data);
        }

    }

    public void setPkAgainClickListener(View.OnClickListener listener) {
        this.pkAgainListener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_inside_pk_result;
    }

    @Override
    public float getWidthRatio() {
        return 1f;
    }
}
