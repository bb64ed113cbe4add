/*
 * Bottom sheet that builds a FullDatePickerView or a DatePickerView into its container, chosen by
 * pickerType, and on confirm passes the picker's date string to the callback. Most setters store
 * options read in onContentReady, so they must be called before the content is ready;
 * updateConfirmText and updateMidTip also change the live views. setDate feeds parsed year, month
 * and day to the full date picker once it exists, and dismissal is forwarded to
 * OnViewDismissListener.
 */
package com.ixrivex.common_data.view.chooser.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.chooser.DatePickerView;
import com.ixrivex.common_data.view.chooser.FullDatePickerView;

public class DatePickerDialog extends BottomPickerDialog<String> {

    public final static int TYPE_FULL_DATE = 0;
    public final static int TYPE_DATE = 1;
    public final static int TYPE_FULL_DATE_BIRTHDAY = 2;


    private View rootView;
    private String confirmText = "确定";
    private TextView confirmView;
    private View pickerView;
    /**
     * Text for tv_mid_tip; empty or null leaves the layout's own text.
     */
    private String midTip;

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * 1 means keep the layout's text size for the cancel and confirm buttons.
     */
    private float textSize = 1;
    private boolean showDay = true;
    public void setCutOut2(boolean cutOut) {
        this.cutOut = cutOut;
    }

    /**
     * Passed to FullDatePickerView to limit months in the current year; defaults to false.
     */
    private boolean cutOut;

    public void setShowDay(boolean showDay) {
        this.showDay = showDay;
    }

    /**
     * Expects year, month and day separated by '-'; takes effect only after onContentReady has
     * created a FullDatePickerView.
     */
    public void setDate(String date) {
        String[] split = date.split("-");
        // A missing or non-numeric part stays 0; a year of 0 makes the call do nothing, and a
        // month or day of 0 leaves that wheel unchanged.
        int year = 0;
        try {
            year = Integer.parseInt(split[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int month = 0;
        try {
            if (split.length >= 2) {
                month = Integer.parseInt(split[1]);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int day = 0;
        try {
            if (split.length == 3) {
                day = Integer.parseInt(split[2]);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (pickerView instanceof FullDatePickerView) {
            if (year != 0) {
                ((FullDatePickerView) pickerView).setDate(year, month, day);
            }
        }
    }

    private DatePickerDialog.OnViewCreatedListener onViewCreatedListener;
    private DatePickerDialog.OnViewDismissListener dismissListener2;

    public void setMidTip(String midTip) {
        this.midTip = midTip;
    }

    public void setBirthdayMode(boolean birthdayMode) {
        this.birthdayMode = birthdayMode;
    }

    private boolean birthdayMode = true;
    /**
     * -1 means no year range; setYearRange is applied only when rangeEnd is not -1.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;
    private int pickerType;
    private boolean sortType = false;

    public void setPickerType(int pickerType) {
        this.pickerType = pickerType;
    }

    public void setSortType2(boolean sortType) {
        this.sortType = sortType;
    }

    /**
     * Stores the text for later and, once the confirm view exists, updates it directly unless
     * empty.
     */
    public void updateConfirmText(String text) {
        this.confirmText = text;
        if (confirmView != null && !TextUtils.isEmpty(text)) {
            confirmView.setText(text);
        }
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    @Override
    protected void onContentReady(View view) {
        this.rootView = view;

        TextView cancelView = view.findViewById(R.id.picker_cancel);
        confirmView = view.findViewById(R.id.picker_confirm);
        confirmView.setText(confirmText);
        FrameLayout flContainer = view.findViewById(R.id.fl_container);
        LinearLayout dateLL = view.findViewById(R.id.picker_date_ll);

        Context context = getContext();

        // Without a context no picker can be built, so the dialog closes at once.
        if (context == null) {
            dismiss();
            return;
        }
        switch (pickerType) {
            // Falls through to TYPE_FULL_DATE after forcing the day wheel visible.
            case TYPE_FULL_DATE_BIRTHDAY:
                showDay = true;
            case TYPE_FULL_DATE:
                // The one-argument constructor leaves the picker's cutOut true, the boolean one
                // sets it false.
                if (cutOut) {
                    pickerView = new FullDatePickerView(context);
                } else {
                    pickerView = new FullDatePickerView(context, false);
                }
                break;
            case TYPE_DATE:
                pickerView = new DatePickerView(context);
        }
        // An unknown pickerType leaves pickerView null and the container empty.
        if (pickerView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            flContainer.addView(pickerView, layoutParams);
        }
        cancelView.setOnClickListener(v -> onCancelClick(v));
        confirmView.setOnClickListener(new View.OnClickListener() {
            // Resolved on the first click and reused; stays null for a picker that is not a
            // DateProvider, in which case only dismissal happens.
            DatePickerDialog.DateProvider provider;

            @Override
            public void onClick(View view) {
                if (provider == null) {
                    if (pickerView != null && pickerView instanceof DatePickerDialog.DateProvider) {
                        provider = (DatePickerDialog.DateProvider) pickerView;
                    }
                }
                if (provider != null) {
                    callback.onPicked(provider.getDate());
                }
                if (autoDismiss) {
                    dismiss();
                }
            }
        });
        // Runs after the picker is added, so the listener can use getPickerView.
        if (onViewCreatedListener != null) {
            onViewCreatedListener.onViewCreated();
        }
        if (!TextUtils.isEmpty(midTip)) {
            ((TextView) rootView.findViewById(R.id.tv_mid_tip)).setText(midTip);
        }
        if (textSize != 1) {
            cancelView.setTextSize(textSize);
            confirmView.setTextSize(textSize);
        }
        // 0 means keep the layout's cancel text color.
        if (textColor != 0) {
            cancelView.setTextColor(textColor);
        }
        if (backgroundRes != 0) {
            dateLL.setBackground(getResources().getDrawable(backgroundRes));
        }
        // These options apply only to the full date picker; setCutOut here also clears any month
        // limit set during construction.
        if (pickerView instanceof FullDatePickerView) {
            if (!showDay) {
                ((FullDatePickerView) pickerView).setDayVis(View.GONE);
            }
            if (rangeEnd != -1) {
                ((FullDatePickerView) pickerView).getYearPickerView().setYearRange(rangeStart, rangeEnd);
            }
            ((FullDatePickerView) pickerView).setCutOut(cutOut);
            ((FullDatePickerView) pickerView).getYearPickerView().setSortType(sortType);
            ((FullDatePickerView) pickerView).getYearPickerView().setIsBirthday(birthdayMode);
        }
        setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismissListener2 != null) {
                    dismissListener2.onViewDismissed();
                }
            }
        });

    }


    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_picker_date;
    }

    private int backgroundRes;

    /**
     * Reads rootView, so it needs onContentReady to have run.
     */
    public void updateMidTip(String text) {
        if (!TextUtils.isEmpty(text)) {
            ((TextView) rootView.findViewById(R.id.tv_mid_tip)).setText(text);
        }
    }

    private int textColor;

    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
    }

    public interface DateProvider {
        String getDate();
    }

    //自动销毁选择器，默认
    private boolean autoDismiss = true;

    /**
     * When false, confirm reports the date but leaves the dialog open.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }


    public void setRange(int rangeStart, int rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    public View getPickerView() {
        return pickerView;
    }

    public View getRootView() {
        return rootView;
    }

    public void setBackgroundRes(@DrawableRes int res) {
        backgroundRes = res;
    }

    public static interface OnViewCreatedListener {
        void onViewCreated();
    }

    public void setOnViewCreatedListener(DatePickerDialog.OnViewCreatedListener onViewCreatedListener) {
        this.onViewCreatedListener = onViewCreatedListener;
    }

    public static interface OnViewDismissListener {
        void onViewDismissed();
    }

    public void setOnViewDismissListener(DatePickerDialog.OnViewDismissListener dismissListener2) {
        this.dismissListener2 = dismissListener2;
    }


}
