/*
 * Live PK bar for a room: two avatars around a SideProgressBar, plus a fold button and a surrender
 * action. updateTeams sets avatars, border colors, zero starting scores and the label prefixes
 * that updateScore later joins with each new score; setTime, setState, setColorStyle and
 * startAnimation forward straight to the bar. Folding hides the inner progress layout and tells an
 * optional listener, and surrender asks for confirmation in a dialog before calling the listener
 * set by the host.
 */
package com.lordalix.cn.activity.room.view.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.RoundCornerImageView1;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.R;

public class PkProgressView extends BaseView {
    /**
     * Field initializers run after the BaseView constructor and before this class's constructor
     * body, so these lookups happen before the bar is configured there.
     */
    private RoundCornerImageView1 leftAvatar = findView(R.id.item_record_left);
    private RoundCornerImageView1 rightAvatar = findView(R.id.item_record_right);
    private SideProgressBar progressBar = findView(R.id.item_record_pb);
    private View tempProgressLayout = findView(R.id.ll_temp_pg_view);
    private ImageView foldButton = findView(R.id.iv_top_pk_fold);
    private TextView surrenderView = findView(R.id.tv_surrender);
    private OnFoldListener foldListener;
    private OnClickListener surrenderListener;
    /**
     * Prefixes for the bottom score texts; they stay null until updateTeams runs, and
     * String.format then prints "null" before the score.
     */
    private String leftLabel;
    private String rightLabel;

    public PkProgressView(@NonNull Context context) {
        this(context, null);
    }

    private void setLabels(String leftLabel, String rightLabel) {
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }

    public PkProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressBar.setAnimVernier(true);
        progressBar.setPlayShowVernier(true);
        progressBar.setVisibleBottomScore(false);
        foldButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means expanded: a tap on a selected button folds, and setFolded flips
                // the selection, so taps alternate. For example, selected true gives isFolded
                // true, the layout GONE and selection false, and the next tap shows the layout
                // again.
                boolean isFolded = foldButton.isSelected();
                setFolded(isFolded);
                if (foldListener != null)
                    foldListener.onFold(isFolded);
            }
        });
    }

    public void setTime(String time, int second) {
        progressBar.setTimeStr(time);
        progressBar.setTimeSecond(second);
    }

    public void startAnimation() {
        progressBar.refresh();
    }

    /**
     * The labels keep the full names while the bar's names are truncated in updateTeams; for
     * example leftLabel "Alpha" with leftScore 12 gives "Alpha12".
     */
    public void updateScore(int leftScore, int rightScore) {
        progressBar.updateScores(leftScore, rightScore);
        String leftContent = String.format("%s%s", leftLabel, leftScore);
        String rightContent = String.format("%s%s", rightLabel, rightScore);
        setScoreText(leftContent, rightContent);
    }

    public void setScoreText(String leftContent, String rightContent) {
        progressBar.setBottomTexts(leftContent, rightContent);
    }

    /**
     * Starts the bar's text animation for a fixed 1000 ms; no duration is taken as input.
     */
    public void setAnimDuration() {
        progressBar.startTextAnimation(1000L);
    }

    public void setFolded(boolean isFolded) {
        // Selection is stored as the opposite of isFolded, and the click handler reads it back as
        // the next fold value.
        foldButton.setSelected(!isFolded);
        if (isFolded) {
            tempProgressLayout.setVisibility(View.GONE);
        } else {
            tempProgressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * inverse swaps the sides: the end team's icon and name go left with the blue border and the
     * start team's go right with red; otherwise start is left with red. Scores restart at 0, names
     * pass through AppUtils.truncateEnd with 6, and the labels follow the same order.
     */
    public void updateTeams(boolean inverse, String startIcon, String startName, String endIcon,
                            String endName) {
        leftAvatar.setBorder(AppUtils.dp2px(5), AppUtils.dp2px(1),
                inverse ? getColor2(R.color.blue_receiver_pk) : getColor2(R.color.red_sponsor_pk));
        rightAvatar.setBorder(AppUtils.dp2px(5), AppUtils.dp2px(1),
                inverse ? getColor2(R.color.red_sponsor_pk) : getColor2(R.color.blue_receiver_pk));
        progressBar.setStripRes(R.mipmap.ic_pk_in_allred_strip_1,
                R.mipmap.ic_pk_in_allblue_strip_1);
        if (inverse) {
            ImageUtilsKt.loadRoundedWithRadius(leftAvatar, endIcon, 5);
            ImageUtilsKt.loadRoundedWithRadius(rightAvatar, startIcon, 5);
            progressBar.setScores(AppUtils.truncateEnd(endName, 6), 0L
                    , AppUtils.truncateEnd(startName, 6), 0L, -1, -1);
            progressBar.refreshVernier();
            setLabels(endName, startName);
        } else {
            ImageUtilsKt.loadRoundedWithRadius(leftAvatar, startIcon, 5);
            ImageUtilsKt.loadRoundedWithRadius(rightAvatar, endIcon, 5);
            progressBar.setScores(AppUtils.truncateEnd(startName, 6), 0L
                    , AppUtils.truncateEnd(endName, 6), 0L, -1, -1);
            progressBar.refreshVernier();
            setLabels(startName, endName);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_progress_pk;
    }

    public void setColorStyle(int colorStyle) {
        progressBar.setColorType(colorStyle);
    }

    public void setFoldListener(OnFoldListener foldListener) {
        this.foldListener = foldListener;
    }

    public void setState(int state) {
        progressBar.setTextType(state);
    }

    public void setSurrenderListener(OnClickListener surrenderListener) {
        this.surrenderListener = surrenderListener;
    }

    /**
     * When visible, a click handler is installed that opens a confirm dialog; when hidden,
     * INVISIBLE keeps the layout space and the handler is removed, so taps do nothing.
     */
    public void setSurrenderVisible(boolean visible) {
        if (surrenderView != null) {
            if (visible) {
                surrenderView.setVisibility(View.VISIBLE);
                surrenderView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
                        builder.setBottomActionText("确定投降吗?");
                        builder.setTreatyContent("取消");
                        builder.setTitle("确认");
                        builder.setIconRes(R.drawable.bg_bt_ensure);
                        builder.setBoldTitle(true);
                        builder.setButtonListener(new ConfirmDialogFragment.ButtonListenerAdapter() {
                            @Override
                            public void onConfirm(ConfirmDialogFragment dialogFragment) {
                                // The listener is read at confirm time, so one set after the
                                // dialog opened is still used; it receives the surrender view as
                                // the clicked view.
                                if (surrenderListener != null) {
                                    surrenderListener.onClick(v);
                                }
                            }
                        });
                        DialogManager.showConfirmWithParams(getFragmentManager(), builder);
                    }
                });
            } else {
                surrenderView.setVisibility(View.INVISIBLE);
                surrenderView.setOnClickListener(null);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // progressBar is null if this runs before the field initializers, as a call from a
        // superclass constructor would; otherwise the bar mirrors this view's visibility.
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    /**
     * Receives true when the progress layout was just folded and false when it was shown.
     */
    public interface OnFoldListener {
        void onFold(boolean fold);
    }
}
