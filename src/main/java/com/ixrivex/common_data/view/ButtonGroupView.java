/*
 * A two-button bar built on BaseView. BaseView's constructor inflates the layout; this constructor
 * then reads the left and right labels from XML attributes, finds the cancel and ok buttons, sets
 * their text and routes both clicks to onClick. onClick forwards the clicked view and its text to
 * the registered OnButtonClickListener. configureRightButton and setSingleButton turn the bar into
 * a single right button with its own click listener.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;

public class ButtonGroupView extends BaseView implements View.OnClickListener {
    private final CommonButton leftButton;
    private final CommonButton rightButton;
    private final String leftText;
    private final String rightText;
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onButtonClick(View view, String title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_button_group;
    }

    public void reset() {

    }

    /**
     * Assumes the right button's layout params are LinearLayout params. Setting weight to 0 and
     * the width to 200 dp stops the button stretching to fill the space the hidden left button
     * leaves.
     */
    public void hideLeftButton() {
        leftButton.setVisibility(GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        layoutParams.weight = 0;
        layoutParams.width = AppUtils.dp2px(200);
    }

    @Override
    public void onClick(View v) {
        // A click is ignored while no listener is set. The title stays empty if the view is not a
        // CommonButton or if getText throws.
        if (listener != null) {
            String title = "";
            if (v instanceof CommonButton) {
                try {
                    title = ((CommonButton) v).getText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            listener.onButtonClick(v, title);
        }
    }

    /**
     * A null or empty title keeps the current right label. The given listener replaces this view's
     * listener, so the OnButtonClickListener no longer receives right-button clicks.
     */
    public void configureRightButton(String title, OnClickListener listener) {
        leftButton.setVisibility(GONE);
        if (!TextUtils.isEmpty(title)) {
            rightButton.setText(title);

        }
        rightButton.setOnClickListener(listener);
    }


    public void setLeftTitle(String title) {
        leftButton.setText(title);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setRightTitle(String rightTitle) {
        rightButton.setText(rightTitle);
    }

    public void setSingleButton(OnClickListener listener) {
        configureRightButton("", listener);
    }

    public ButtonGroupView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ButtonGroupView);
        leftText = ta.getString(R.styleable.ButtonGroupView_btn_view_left);
        rightText = ta.getString(R.styleable.ButtonGroupView_btn_view_right);

        ta.recycle();

        // These lookups work in the constructor because BaseView's constructor has already
        // inflated the layout.
        leftButton = findView(R.id.common_cancel);
        rightButton = findView(R.id.common_ok);

        leftButton.setText(leftText);
        rightButton.setText(rightText);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }
}
