/*
 * Shows one seat's light controls: a left and a right action text plus a heartbeat text, whose
 * labels, enabled state and click handlers depend on a numeric light state. setLightState stores
 * the heartbeat number and the isMutual and hasSelfLight flags, then calls updateLightState. That
 * method picks a layout by state and by whether the seat's user id is the current user, checked
 * through DbHelper. Every click is forwarded to the LightClickListener, which is read and
 * null-checked at click time, so it can be set before or after the state.
 */
package com.lordalix.cn.activity.room.view.xq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;

public class XqPlaceLightView extends BaseView {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;

    private LightClickListener lightListener;
    private int lightState = 0;
    private final TextView leftText;
    private final TextView rightText;
    private TextView heartbeatText;
    /**
     * Read when the heartbeat text is clicked, so a click always reports the number from the most
     * recent setLightState call.
     */
    private int heartbeatIndex;
    private final String TAG = "XqPlaceLightView";
    private boolean isMutual;
    private boolean hasSelfLight;

    public interface LightClickListener {
        void onLightAction(boolean isSelfLight);

        void onHeartbeatClick(int heartbeatIndex);

        void onLeftAction();

        void onRightAction();
    }

    /**
     * Delegates with null attributes, so code-built and layout-inflated instances share one setup
     * path.
     */
    public XqPlaceLightView(@NonNull Context context) {
        this(context, null);
    }

    public XqPlaceLightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        leftText = findView(R.id.tv_left);
        rightText = findView(R.id.tv_right);
        heartbeatText = findView(R.id.tv_heartbeat);
        heartbeatText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lightListener != null) {
                    lightListener.onHeartbeatClick(heartbeatIndex);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_place_light;
    }

    /**
     * Each state branch first drops both click handlers, so a handler bound for an earlier state
     * cannot fire under the new labels. For other users, isMutual is checked before hasSelfLight,
     * so a mutual seat never gets the clickable option even if the user also has their own light
     * on. A state outside 1–4 matches no case and leaves the texts and handlers unchanged.
     */
    private void updateLightState(int principalState, String placeHeardUserId) {
        switch (principalState) {
            case STATE_ONE:
                clearClickListeners();
                // In state one the seat owner gets two enabled actions, with the left forwarded to
                // onLeftAction and the right to onRightAction.
                if (DbHelper.isCurrentUser(placeHeardUserId)) {
                    leftText.setEnabled(true);
                    rightText.setEnabled(true);
                    leftText.setText("爆灯");
                    rightText.setText("亮灯");
                    leftText.setOnClickListener(v -> {
                        if (lightListener != null) {
                            lightListener.onLeftAction();
                        }
                    });
                    rightText.setOnClickListener(v -> {
                        if (lightListener != null) {
                            lightListener.onRightAction();
                        }
                    });
                    AppUtils.setVisible(true, leftText, rightText);
                } else {
                    // For a non-owner in state one, only a mutual seat shows a disabled label, and
                    // otherwise both texts are hidden.
                    if (isMutual) {
                        leftText.setEnabled(false);
                        leftText.setText("心动");
                        leftText.setVisibility(VISIBLE);
                        rightText.setVisibility(GONE);
                    } else {
                        AppUtils.setVisible(false, leftText, rightText);
                    }
                }
                break;
            case STATE_TWO:
                clearClickListeners();
                if (DbHelper.isCurrentUser(placeHeardUserId)) {
                    leftText.setEnabled(true);
                    rightText.setEnabled(true);
                    leftText.setText("爆灯");
                    rightText.setText("灭灯");
                    leftText.setOnClickListener(v -> {
                        if (lightListener != null) {
                            lightListener.onLeftAction();
                        }
                    });
                    rightText.setOnClickListener(v -> {
                        if (lightListener != null) {
                            // For the seat owner the right action reports onLightAction(false).
                            // The non-owner branches below pass true, which lets the listener tell
                            // the two callers apart.
                            lightListener.onLightAction(false);
                        }
                    });
                    AppUtils.setVisible(true, leftText, rightText);
                } else {
                    if (isMutual) {
                        leftText.setEnabled(false);
                        leftText.setText("互选");
                        leftText.setVisibility(VISIBLE);
                        rightText.setVisibility(GONE);
                    } else if (hasSelfLight) {
                        leftText.setEnabled(true);
                        leftText.setText("灭灯");
                        leftText.setVisibility(VISIBLE);
                        leftText.setOnClickListener(v -> {
                            if (lightListener != null) {
                                lightListener.onLightAction(true);
                            }
                        });
                        rightText.setEnabled(false);
                        rightText.setText("亮灯");
                        rightText.setVisibility(VISIBLE);
                    } else {
                        leftText.setEnabled(false);
                        leftText.setText("亮灯");
                        leftText.setVisibility(VISIBLE);
                        rightText.setVisibility(GONE);
                    }
                }
                break;
            case STATE_THREE:
                clearClickListeners();
                // In state three the owner keeps only the left action, while the right text is
                // hidden and its enabled flag is left as the previous state set it.
                if (DbHelper.isCurrentUser(placeHeardUserId)) {
                    leftText.setEnabled(true);
                    leftText.setText("灭灯");
                    leftText.setOnClickListener(v -> {
                        if (lightListener != null) {
                            lightListener.onLightAction(false);
                        }
                    });
                    leftText.setVisibility(VISIBLE);
                    rightText.setVisibility(GONE);
                } else {
                    if (isMutual) {
                        leftText.setEnabled(false);
                        leftText.setText("互选");
                        leftText.setVisibility(VISIBLE);
                        rightText.setVisibility(GONE);
                    } else if (hasSelfLight) {
                        leftText.setEnabled(true);
                        leftText.setText("灭灯");
                        leftText.setVisibility(VISIBLE);
                        leftText.setOnClickListener(v -> {
                            if (lightListener != null) {
                                lightListener.onLightAction(true);
                            }
                        });
                        rightText.setEnabled(false);
                        rightText.setText("爆灯");
                        rightText.setVisibility(VISIBLE);
                    } else {
                        leftText.setEnabled(false);
                        leftText.setText("爆灯");
                        leftText.setVisibility(VISIBLE);
                        rightText.setVisibility(GONE);
                    }
                }
                break;
            // State four ignores who owns the seat: the left label is always shown disabled, and
            // the right label appears, also disabled, only when isMutual is set, so no action is
            // clickable.
            case STATE_FOUR:
                clearClickListeners();
                leftText.setEnabled(false);
                leftText.setText("灭灯");
                leftText.setVisibility(VISIBLE);
                if (isMutual) {
                    rightText.setEnabled(false);
                    rightText.setText("心动");
                    rightText.setVisibility(VISIBLE);
                } else {
                    rightText.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * Passing null removes the handlers set in any earlier state.
     */
    private void clearClickListeners() {
        leftText.setOnClickListener(null);
        rightText.setOnClickListener(null);

    }

    public void setShowHeartbeat(boolean show) {
        heartbeatText.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLightClickListener(LightClickListener listener) {
        this.lightListener = listener;
    }

    /**
     * Fields are assigned before updateLightState runs because its branches read isMutual and
     * hasSelfLight instead of taking them as arguments.
     */
    public void setLightState(int state, String placeHeardUserId, int heartbeatNumber, boolean isMutual, boolean hasSelfLight) {
        lightState = state;
        heartbeatIndex = heartbeatNumber;
        this.isMutual = isMutual;
        this.hasSelfLight = hasSelfLight;
        updateLightState(state, placeHeardUserId);
    }
}
